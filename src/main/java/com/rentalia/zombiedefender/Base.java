/*
 * Abstract screen base that loads one background bitmap at construction and draws it at the
 * top-left. When that load gave null, it draws a full-screen solid rectangle instead, black unless
 * setBackgroundColor() changes it. Subclasses supply update, reValue and the debugger position.
 */
package com.rentalia.zombiedefender;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

public abstract class Base
{
	protected ResourceManager mResourceManager;
	protected GameView mGameView;

	private Bitmap mBackgroundImage;
	private ImprovedRectangle mSolidBackground;

	private boolean mStretchBG;
	
	public Base(GameView gameView, ResourceManager resourceManager,int imageID, boolean stretchBG)
	{
		mGameView = gameView; 
		mResourceManager = resourceManager;
		
		mBackgroundImage = null;
		mStretchBG = stretchBG;
		mBackgroundImage = resourceManager.instantLoadSingleBitmap(imageID);
		mSolidBackground = new ImprovedRectangle(0,0,1,1,Color.BLACK);
	}
	
	public abstract void update();

	public abstract void reValue();

	public abstract int getDebuggerPosX();

	public abstract int getDebuggerPosY();
	
	public void draw(Canvas canvas, int screenWidth,int screenHeight)
	{
		if (mBackgroundImage != null)
		{
			canvas.drawBitmap(mBackgroundImage, 0, 0, null);
		}
		else
		{
			mSolidBackground.draw(canvas, screenWidth, screenHeight);
		}
	}

	public void updateBackground(int screenWidth, int screenHeight)
	{
		if (mBackgroundImage != null)
		{
			if (mStretchBG)
			{
				// Each call rescales the current bitmap and replaces it, to full screen height
				// when stretching or three quarters of it otherwise.
				mBackgroundImage = Bitmap.createScaledBitmap(mBackgroundImage, screenWidth, 
						screenHeight, true);
			}
			else
			{
				mBackgroundImage = Bitmap.createScaledBitmap(mBackgroundImage, screenWidth, 
																			(int)(screenHeight*0.75), true);
			}
		}
	}
	/**
	 * Needs a loaded background; with a null image this call fails.
	 */
	public float getBGWidth()
	{
		return mBackgroundImage.getWidth();
	}
	
	public float getBGHeight()
	{
		return mBackgroundImage.getHeight();
	}
	
	public void setBackgroundColor(int color)
	{
		mSolidBackground = new ImprovedRectangle(0,0,1,1,color);
	}
}
