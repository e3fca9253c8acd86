/*
 * Draws a health bar that appears when show is called and then fades. show stores the health and
 * an absolute time in milliseconds, and makes the bar fully opaque. Once that time has passed,
 * each update lowers alpha by 10 until it reaches 0, after which draw does nothing. The image is
 * the frame, with a red rectangle inside scaled to current over max health.
 */
package com.rentalia.zombiedefender;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class HealthBar {  
    private float mCurrentHealth, mMaxHealth, mWidth, mHeight;  
    private Bitmap mImage;
    private Paint mBGPaint, mBarPaint;
    private int mAlpha;
    private long mTimer;
      
    public HealthBar(Bitmap pImage, float pMaxHealth) {  
        mImage = pImage;
        mMaxHealth = pMaxHealth;
        mCurrentHealth = mMaxHealth;
        mWidth = mImage.getWidth();
        mHeight = mImage.getHeight();
        mAlpha = 0;
        mBGPaint = new Paint();
        mBGPaint.setAlpha(mAlpha);
        mBarPaint = new Paint();
        mBarPaint.setColor(0xffff0000);
        mBarPaint.setAlpha(mAlpha);
    }  
    
    public void update(){
    	// From full alpha, 255, it takes 26 updates to reach 0.
    	if (System.currentTimeMillis()>mTimer){
    		mAlpha-=10;
    		if (mAlpha<=0) mAlpha=0;
    		mBGPaint.setAlpha(mAlpha);
    		mBarPaint.setAlpha(mAlpha);
    	}
    }
      
    public void draw(Canvas pCanvas, float pPosX, float pPosY) {
    	if (mAlpha>0){
    		// draw calls update itself, so the fade advances once per draw.
    		update();
    		
    		// Centres the image horizontally over the point, with its bottom edge on it.
    		pPosX -= mWidth/2;
    		pPosY -= mHeight;
    		
    		// The bar is inset 9% from the sides and 25% from the top and bottom; a 100x40 image
    		// gives a bar 82 px wide and 20 px tall at offset (9, 10).
    		float barPosX = pPosX+mWidth*0.09f;
    		float barPosY = pPosY+mHeight*0.25f;
    		
    		float barWidth = mWidth - mWidth*0.18f;
    		float barHeight = mHeight - mHeight*0.5f;
    		
    		pCanvas.drawBitmap(mImage, pPosX, pPosY, mBGPaint);
    		
    		// The right edge scales with current over max health, so half health on that 82 px bar
    		// draws 41 px.
    		Rect healthBar = new Rect(
    				(int)barPosX, 
    				(int)barPosY, 
    				(int)(barPosX+(mCurrentHealth/mMaxHealth)*barWidth), 
    				(int)(barPosY+barHeight));
    		pCanvas.drawRect(healthBar,mBarPaint);
    	}
    }
    
    public void show(float pHealth,long pTime){
    	mCurrentHealth = pHealth;
    	mTimer = pTime;
    	mAlpha = 255;
    	mBGPaint.setAlpha(mAlpha);
		mBarPaint.setAlpha(mAlpha);
    }
}
