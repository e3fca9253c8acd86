/*
 * Lays out and runs the main menu screen. It has navigation buttons down the left edge, rate,
 * full-version and more-games buttons down the right, two logos, and a start button centred at the
 * bottom, all placed in 0..1 screen fractions. initialize() fills the lists once from the
 * constructor. update() forwards to every list button and the start button. Clicks either call
 * mMenu.changeMenu with a constant from Constants or go to the GameView's main object.
 */
package menu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.beldazo.hankzombiehunter.R;
import com.rentalia.zombiedefender.Button;
import com.rentalia.zombiedefender.ButtonBitmap;
import com.rentalia.zombiedefender.Constants;
import com.rentalia.zombiedefender.GameView;
import com.rentalia.zombiedefender.ImprovedRectangle;
import com.rentalia.zombiedefender.ImprovedString;
import com.rentalia.zombiedefender.Menu;
import com.rentalia.zombiedefender.ResourceManager;
import com.rentalia.zombiedefender.Sprite;

import java.util.ArrayList;
import java.util.List;

public class MenuMain implements Constants
{
	private List<Button> mButtons = new ArrayList<Button>();
	private List<ImprovedRectangle> mRectangles = new ArrayList<ImprovedRectangle>();
	private List<ImprovedString> mStrings = new ArrayList<ImprovedString>();
	private List<Sprite> mSprites = new ArrayList<Sprite>();
	
	/**
	 * The start button is kept outside mButtons so it can be drawn after the sprites, and so above
	 * the logos.
	 */
	private ButtonBitmap mStartButton;
	
	private Menu mMenu;
	
	protected ResourceManager mResourceManager;
	protected GameView mGameView;
	
	public MenuMain(GameView pGameView, Menu pMenu, ResourceManager pResourceManager)
	{
		mGameView = pGameView;
		mMenu = pMenu;
		mResourceManager = pResourceManager;
		
		initialize();
	}
	
	public void update()
	{
		for (int i = 0; i < mButtons.size(); i++)
		{
			mButtons.get(i).update();
		}
		
		// The start button is not in mButtons, so it needs its own update call.
		mStartButton.update();
	}
	
	/**
	 * Paint order is rectangles, buttons, sprites, start button, then strings, so every label sits
	 * above its button.
	 */
	public void draw(Canvas pCanvas, final int pCanvasWidth, final int pCanvasHeight)
	{
		for (int i = 0; i < mRectangles.size(); i++)
		{
			mRectangles.get(i).draw(pCanvas, pCanvasWidth, pCanvasHeight);
		}
		
		for (int i = 0; i < mButtons.size(); i++)
		{
			mButtons.get(i).draw(pCanvas, pCanvasWidth, pCanvasHeight);
		}
		
		for (int i = 0; i < mSprites.size(); i++)
		{
			mSprites.get(i).draw(pCanvas, pCanvasWidth, pCanvasHeight);
		}
		
		mStartButton.draw(pCanvas, pCanvasWidth, pCanvasHeight);
		
		for (int i = 0; i < mStrings.size(); i++)
		{
			mStrings.get(i).draw(pCanvas, pCanvasWidth, pCanvasHeight);
		}
	}
	public void initialize()
	{
		Bitmap logo = mResourceManager.getBitmap(R.drawable.hank_logo);
		final float logoW = mMenu.getFloatWidth(logo.getWidth());
		float logoH = mMenu.getFloatHeight(logo.getHeight());
		
		Bitmap button = mResourceManager.getBitmap(R.drawable.mainmenu_button);
		Bitmap buttonPressed = mResourceManager.getBitmap(R.drawable.mainmenu_button_pressed);
		float buttonW = mMenu.getFloatWidth(button.getWidth());
		float buttonH = mMenu.getFloatHeight(button.getHeight());

		Bitmap buttonStart = mResourceManager.getBitmap(R.drawable.button_start);
		Bitmap buttonStartPressed = mResourceManager.getBitmap(R.drawable.button_start_pressed);
		float buttonStartW = mMenu.getFloatWidth(buttonStart.getWidth());
		float buttonStartH = mMenu.getFloatHeight(buttonStart.getHeight());
		
		Bitmap hankLogo = mResourceManager.getBitmap(R.drawable.main_logo);	
		float hankLogoW = mMenu.getFloatWidth(hankLogo.getWidth());
		
		Bitmap moregames = mResourceManager.getBitmap(R.drawable.button_more_games);
		Bitmap moregamespressed = mResourceManager.getBitmap(R.drawable.button_more_games_pressed);
		final float moregamesW = mMenu.getFloatWidth(moregames.getWidth());
		final float moregamesH = mMenu.getFloatHeight(moregames.getHeight());
		
		// The margin is 1.25% of the screen; vertical gaps between buttons use 1.5 times it.
		float space = 0.0125f;
		// Right-aligns this logo one margin from the edge, 20% down the screen.
		float x = 1.0f - hankLogoW - space;
		float y = 0.2f;
		mSprites.add(new Sprite(hankLogo, x, y));
		
		x = 0.055f;
		// The bottom of this logo touches the bottom of the screen.
		y = 1.0f - logoH;
		mSprites.add(new Sprite(logo, x, y));
		
		// Options
		x = space;
		// The left column is built bottom-up. With a buttonH of 0.1, Options sits at 1 − 0.01875 −
		// 0.1 = 0.88125, Achievements at 0.7625 and Loadout at 0.64375.
		y = 1.0f - space * 1.5f - buttonH;
		mButtons.add(new ButtonBitmap(mGameView, new Sprite(button, x, y), button, buttonPressed)
		{
			@Override
			public void onClicked()
			{
				mMenu.changeMenu(OPTIONS_MENU);
			}
		});
		
		// Labels are inset two margins from the button edge and vertically centred; x2 is shared
		// by all three left-column labels.
		float x2 = x + space * 2.0f;
		float y2 = y + buttonH / 2.0f;
		mStrings.add(new ImprovedString(mGameView, "Options", 40, Color.rgb(197, 197, 197), Paint.Align.LEFT, mResourceManager.getFont(), x2, y2));
		
		// Achievements
		y = y - space * 1.5f - buttonH;
		mButtons.add(new ButtonBitmap(mGameView, new Sprite(button, x, y), button, buttonPressed)
		{
			@Override
			public void onClicked()
			{
				mMenu.changeMenu(ACHIEVEMENT_MENU);
			}
		});
		
		y2 = y + buttonH / 2.0f;
		mStrings.add(new ImprovedString(mGameView, "Achievements", 40, Color.rgb(197, 197, 197), Paint.Align.LEFT, mResourceManager.getFont(), x2, y2));
				
		// Loadout
		y = y - space * 1.5f - buttonH;
		mButtons.add(new ButtonBitmap(mGameView, new Sprite(button, x, y), button, buttonPressed)
		{
			@Override
			public void onClicked()
			{
				mMenu.changeMenu(LOADOUT_MENU);
			}
		});
		
		y2 = y + buttonH / 2.0f;
		mStrings.add(new ImprovedString(mGameView, "Loadout", 40, Color.rgb(197, 197, 197), Paint.Align.LEFT, mResourceManager.getFont(), x2, y2));
		
		// The right column starts at the same bottom height and stacks upward the same way.
		x = 1.0f - space - buttonW;
		y = 1.0f - space * 1.5f - buttonH;
		
		// Rate
		mButtons.add(new ButtonBitmap(mGameView, new Sprite(button, x, y), button, buttonPressed)

		{
			@Override
			public void onClicked()
			{
				mGameView.getMain().rateApplication();
				// Opens the rating flow first, then grants the rate achievement.
				mGameView.getAchievements().getRateAchievement().earnAchievement();
			}
		});
		
		// Right-column labels are inset one margin and split into two lines at 33% and 66% of the
		// button height.
		x2 = x + space;
		y2 = y + 0.33f * buttonH;
		mStrings.add(new ImprovedString(mGameView, "Rate game, opinions matter", 30, Color.rgb(197, 197, 197), Paint.Align.LEFT, mResourceManager.getFont(), x2, y2));
		
		y2 = y + 0.66f * buttonH;
		mStrings.add(new ImprovedString(mGameView, "Earn achievement worth $2500!", 25, Color.rgb(197, 197, 197), Paint.Align.LEFT, mResourceManager.getFont(), x2, y2));
		
		// Full Version
		y = y - space * 1.5f - buttonH;
		
		// Kept in a variable so it can be deactivated when the full version is owned.
		Button temp = new ButtonBitmap(mGameView, new Sprite(button, x, y), button, buttonPressed)
		{
			@Override
			public void onClicked()
			{
				mGameView.getMain().openFullVersion();
			}
		};
		
		mButtons.add(temp);
		
		// Without the full version, two promo lines are shown. With it, a single centred "Thank
		// you!" line is shown and the button is set inactive.
		if (mGameView.isFullVersion()==false)
		{
			y2 = y + 0.33f * buttonH;
			mStrings.add(new ImprovedString(mGameView, "Get full version (GooglePlay)", 30, Color.rgb(197, 197, 197), Paint.Align.LEFT, mResourceManager.getFont(), x2, y2));
			
			y2 = y + 0.66f * buttonH;
			mStrings.add(new ImprovedString(mGameView, "Access flamethrower and no ads!", 25, Color.rgb(197, 197, 197), Paint.Align.LEFT, mResourceManager.getFont(), x2, y2));
		}
		else
		{
			y2 = y + 0.50f * buttonH;
			mStrings.add(new ImprovedString(mGameView, "Thank you!", 40, Color.rgb(197, 197, 197), Paint.Align.LEFT, mResourceManager.getFont(), x2, y2));
			
			temp.setActive(false);
		}

		// MORE to other games
		y = y - space * 1.5f - moregamesH;
		
		mButtons.add(new ButtonBitmap(mGameView, new Sprite(moregames, x, y), moregames, moregamespressed)
		{
			@Override
			public void onClicked()
			{
				mGameView.getMain().openBeldaZo();
			}
		});
		
		// START
		x = 0.5f - buttonStartW / 2.0f;
		// Centred horizontally and sitting the same 1.5-margin gap above the bottom as the other
		// bottom rows.
		y = 1.0f - space * 1.5f - buttonStartH;
		mStartButton = new ButtonBitmap(mGameView, new Sprite(buttonStart, x, y), buttonStart, buttonStartPressed)
		{
			@Override
			public void onClicked()
			{
				mMenu.changeMenu(SURVIVAL_MENU);
			}
		};

		// The label is centred on the button's midpoint with Align.CENTER.
		x2 = x + buttonStartW * 0.5f;
		y2 = y + buttonStartH * 0.5f;
		mStrings.add(new ImprovedString(mGameView, "Start Game", 40, Color.BLACK, Paint.Align.CENTER, mResourceManager.getFont(), x2, y2));
	}
	
}
