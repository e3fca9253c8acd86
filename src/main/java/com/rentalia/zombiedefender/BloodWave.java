/*
 * Shows the between-waves caption, a blood image with "Wave N" text. Each reset() arms it, and
 * update() then plays two stages. State 0 moves the image down by mDescendSpeed per call and fades
 * the text in by 10 alpha per call until mMaxPosY. State 1 fades the image and text out together
 * by 3 per call and clears mActive at zero. Positions are fractions of the canvas size.
 */
package com.rentalia.zombiedefender;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.beldazo.hankzombiehunter.R;

//background for wave splash
public class BloodWave {
	private float mPosX, mPosY;
	private float mStartPosX, mStartPosY;
	private int mAlpha;
	private GameView mGameView;
	private ImprovedString mWaveString;
	private Sprite mBloodImage;
	private float mDescendSpeed;
	private float mMaxPosY;
	/**
	 * Starts false by default, so nothing is drawn until reset() is called.
	 */
	private boolean mActive;
	private int mState;
	
	public BloodWave(GameView pGameView, ResourceManager pResourceManager) {
		mGameView = pGameView;
		
		//default image for wave bloodsplash
		Bitmap image = pResourceManager.getBitmap(R.drawable.captionblood);
		mStartPosX = 0.5f;
		// Minus half the image height as a fraction of the canvas height.
		mStartPosY = -((float)image.getHeight() / (float)mGameView.getCanvasHeight()) / 2;
		mDescendSpeed = 0.005f;
		mMaxPosY = (float)image.getHeight() / (float)mGameView.getCanvasHeight();
		mBloodImage = new Sprite(image, true, mStartPosX, mStartPosY);
		mWaveString = new ImprovedString(mGameView, "Wave 1", 60, Color.WHITE, Paint.Align.CENTER, pResourceManager.getFont(), mStartPosX, 0.05f);
	}
	
	//update blood splash image and wave string
	public void update() {
		switch(mState) {
			//descend animation
			case 0: {
				if(mPosY < mMaxPosY) {
					mPosY += mDescendSpeed;
					mBloodImage.offSet(mPosX, mPosY);
					mAlpha += 10;
					if(mAlpha > 255) {
						mAlpha = 255;
					}
					mWaveString.setAlpha(mAlpha);
				}
				else {
					mPosY = mMaxPosY;
					mBloodImage.offSet(mPosX, mPosY);
					mAlpha = 255;
					mWaveString.setAlpha(mAlpha);
					mState = 1;
				}
				
				break;
			}
			//disappear animation
			case 1: {
				// From 255, the fade-out takes 85 calls at 3 alpha each.
				mAlpha -= 3;
				if(mAlpha <= 0) {
					mAlpha = 0;
					mActive = false;
				}
				mBloodImage.setAlpha(mAlpha);
				mWaveString.setAlpha(mAlpha);
				
				break;
			}
		}
	}
	
	public void draw(Canvas pCanvas, int pX, int pY) {
		if(mActive) {
			mBloodImage.draw(pCanvas, pX, pY);
			mWaveString.draw(pCanvas, pX, pY);
		}
	}
	
	//check if bloodsplash is currently visible
	public boolean isActive() {
		return mActive;
	}
	
	//reset bloodsplash animation, enable bloodsplash for next wave
	public void reset(String pWaveNumber) {
		mPosX = 0;
		mPosY = 0;
		mBloodImage.offSet(mPosX, mPosY);
		mAlpha = 0;
		// The image must be opaque again because state 1 left it at alpha 0. The text starts
		// hidden and fades in during the descent.
		mBloodImage.setAlpha(255);
		mWaveString.setAlpha(0);
		mWaveString.setText(pWaveNumber);
		mState = 0;
		mActive = true;
	}
}
