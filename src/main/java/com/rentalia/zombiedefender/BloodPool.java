package com.rentalia.zombiedefender;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Random;

public class BloodPool {
    private int mPosX;
    private int mPosY;
    private int mWidth;
    private int mHeight;

    private Bitmap mImage;
    private Paint mPaint;

    private int mAlpha;

    private long mTimer;
    private int mActiveTimer;

    private boolean mActive;

    //type of bloodpool
    private int mType;
    private int mFrames;
    
    //position of the drawable
    public BloodPool(Bitmap pImage, int pPosX, int pPosY) {
        mImage = pImage;
        mPosX = pPosX;
        mPosY = pPosY;

        //number of different type of bloodpools
        mFrames = 3;
        // The sheet holds three variants side by side, so one variant is a third of the width,
        // e.g. 300 px gives 100 px.
        mWidth = mImage.getWidth() / mFrames;
        mHeight = mImage.getHeight();
        
        //set type of bloodpool randomly
        Random rand = new Random();
        mType = rand.nextInt(mFrames);

        mAlpha = 255;
        mPaint = new Paint();
        mPaint.setAlpha(mAlpha);
        
        //set time before bloodpool disappearing
        mTimer = System.currentTimeMillis();
        mActiveTimer = 3000;

        mActive = true;
    }
    
    //reduce alpha if time's up
    public void update() {
        // After 3000 ms, alpha drops 30 per call. From 255 it reaches 0 on the 9th call (15 is
        // clamped to 0), and the 10th call marks the pool inactive.
        if(System.currentTimeMillis() > mTimer + mActiveTimer) {
        	//partially disappear
            if(mAlpha > 0) {
                mAlpha -= 30;
                if(mAlpha < 0) {
                    mAlpha = 0;
                }
                mPaint.setAlpha(mAlpha);
            }
            // completely disappear
            else {
                mActive = false;
            }
        }
    }
    
	//draw bloodpool
    public void draw(Canvas pCanvas) {
        // Source column mType picks this pool's variant, drawn at its own size with no scaling.
        Rect src = new Rect(mType * mWidth, 0, (mType * mWidth) + mWidth, mHeight);
        Rect dst = new Rect(mPosX, mPosY, mPosX + mWidth, mPosY + mHeight);
        pCanvas.drawBitmap(mImage, src, dst, mPaint);
    }
    
    //check if bloodpool is still present
    public boolean isActive() {
        return mActive;
    }
}
