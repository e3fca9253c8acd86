/*
 * Draws a bitmap at a relative screen position that starts 1.5 times too large and
 * semi-transparent. Each update call shrinks it by 0.1 down to 1.0 and raises its alpha by 10 up
 * to 255, so the icon settles into place; after that update changes nothing.
 */
package com.rentalia.zombiedefender;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class CrossIcon {
	
	private Bitmap mImage;
	private float mPosX;
	private float mPosY;
	private int mImageWidth;
	private int mImageHeight;	
	private float mScale;
	private Paint mPaint;
	private int mAlpha;
	private boolean mScaling = true;
	private boolean mIncreaseAlpha = true;
	
	public CrossIcon(Bitmap image, float posX, float posY){
		mImage = image;
		mPosX = posX;
		mPosY = posY;
		mImageWidth = mImage.getWidth();
		mImageHeight = mImage.getHeight();
		mScale = 1.5f;
		
		mAlpha = 150;
		
		mPaint = new Paint();
		mPaint.setAlpha(mAlpha);
	}
	
	public void update(){
		//scaling
		if(mScaling){
			// Takes about five updates to go from 1.5 to 1.0; the clamp absorbs float rounding and
			// stops further shrinking.
			mScale -= 0.1;
			if(mScale <= 1.0){
				mScale = 1.0f;
				mScaling = false;
			}
		}
		//Alpha increase
		if(mIncreaseAlpha){
			// From 150 the alpha reaches 250 after ten steps, and the eleventh step goes over and
			// is clamped to 255.
			mAlpha += 10;
			if(mAlpha > 255){
				mAlpha = 255;
				mIncreaseAlpha = false;
			}
			mPaint.setAlpha(mAlpha);
		}
	}
	
	public void draw(Canvas canvas, int canvasWidth, int canvasHeight){
		// relative position to pixels, without altering the stored position
		float posX = mPosX * canvasWidth;
		float posY = mPosY * canvasHeight;
		
		Rect src = new Rect(0,0,mImageWidth, mImageHeight);
		// The destination rectangle grows right and down from the stored top-left corner, so
		// scaling is anchored at that corner, not at the centre.
		Rect dst = new Rect((int)posX, (int)posY, (int)(posX + (mImageWidth * mScale)), 
				(int)(posY + (mImageHeight * mScale)));
		
		canvas.drawBitmap(mImage, src, dst, mPaint);
	}
	
	

}
