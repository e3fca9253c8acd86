/*
 * Builds and draws a modal popup: a full-screen black layer at 191 alpha, a centred popup image, a
 * column of message lines and a continue button that calls closeAlertWindow() on the GameView.
 * Positions are fractions of the canvas, made by dividing bitmap pixel sizes by the canvas size,
 * and draw() scales them back to the screen. The caller runs update() so the button can react, and
 * draw() each frame.
 */
package com.rentalia.zombiedefender;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.beldazo.hankzombiehunter.R;

import java.util.ArrayList;
import java.util.List;

public class Alert
{
	private ImprovedRectangle mBackground;
	
	private List < Sprite > mSprites;
	private List < Button > mButtons;
	private List < ImprovedString > mStrings;
	
	private GameView mGameView;
	private ResourceManager mResourceManager;
	
	private String [] mMessages;
	
	public Alert(GameView gameView, ResourceManager resourceManager, String [] messages)
	{
		mSprites = new ArrayList < Sprite >();
		mButtons = new ArrayList < Button >();
		mStrings = new ArrayList < ImprovedString >();
		
		mGameView = gameView;
		mResourceManager = resourceManager;
		mMessages = messages;
		
		initialize();
	}
	
	public void initialize()
	{
		mSprites.clear();
		mButtons.clear();
		
		Bitmap popup = mResourceManager.getBitmap(R.drawable.popup2);
		// Example: a 400 px wide popup on an 800 px canvas gives 0.5, so x below becomes 0.25 and
		// the popup is centred.
		float popupW = (float)popup.getWidth() / mGameView.getCanvasWidth();
		float popupH = (float)popup.getHeight() / mGameView.getCanvasHeight();
		
		Bitmap button = mResourceManager.getBitmap(R.drawable.continue_popup);
		Bitmap buttonPressed = mResourceManager.getBitmap(R.drawable.continue_popup_pressed);
		float buttonW = (float)button.getWidth() / mGameView.getCanvasWidth();
		float buttonH = (float)button.getHeight() / mGameView.getCanvasHeight();
		
		mBackground = new ImprovedRectangle(0,0,1,1,Color.BLACK);
		mBackground.setAlpha(191);//3/4 alpha
		float x = 0.5f - popupW / 2f;
		float startX = x;
		float y = 0.5f - popupH / 2f;
		float startY = y;
		mSprites.add(new Sprite(popup, x, y));

		x = startX + 0.025f;
		y = startY + 0.04f;
		ImprovedString tempString;
		
		// the first message is the title; "|" entries only add spacing
		for (int i = 0; i < mMessages.length; i++)
		{
			tempString = new ImprovedString(mGameView, mMessages[i], i == 0 ? 40 : 30, 
											Color.WHITE, Paint.Align.LEFT, 
											mResourceManager.getFont(), x, y);
			// Entries equal to "|" are built but not kept, yet y still advances below, leaving a
			// blank gap.
			if (!"|".equals(mMessages[i]))
			{
				mStrings.add(tempString);
			}
			// Each line moves y down by its text height as a canvas fraction plus a 0.01 gap; the
			// title adds 0.005 more.
			y += ((float)tempString.getBounds().height() / mGameView.getCanvasHeight()) + 0.01f; 
			if (i == 0)
			{
				y += 0.005f;
			}
		}
		
		// Places the button's bottom-right corner inside the popup, 0.0125 from its right edge and
		// 0.025 from its bottom.
		x = startX + popupW - buttonW - 0.0125f;
		y = startY + popupH - buttonH - 0.025f;
		mButtons.add(new ButtonBitmap(mGameView, new Sprite(button, x, y), button, buttonPressed) 
		{
			@Override public void onClicked() 
			{
				mGameView.closeAlertWindow();
			}
		});
		mButtons.get(mButtons.size() - 1).setSuperButton(true);
	}
	
	public void update()
	{
		for (int i = 0; i < mButtons.size(); i++)
		{
			mButtons.get(i).update();
		}
	}
	
	public void draw(Canvas canvas, int screenWidth, int screenHeight)
	{
		mBackground.draw(canvas, screenWidth, screenHeight);
		for (int i = 0; i < mSprites.size(); i++)
		{
			mSprites.get(i).draw(canvas, screenWidth, screenHeight);
		}
		for (int i = 0; i < mButtons.size(); i++)
		{
			mButtons.get(i).draw(canvas, screenWidth, screenHeight);
		}
		// Strings are drawn last so the text sits over the popup and button images.
		for (int i = 0; i < mStrings.size(); i++)
		{
			mStrings.get(i).draw(canvas, screenWidth, screenHeight);
		}
	}
}
