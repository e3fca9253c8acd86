/*
 * Draws a bullet trail or bullet hole as the left mWidth pixels of the image, rotated about its
 * left-middle point, so it extends from (mPosX, mPosY) along mRotation. Lifetime depends on mType
 * and is applied in draw(). TYPE_FADE fades on each draw, TYPE_ONCE becomes inactive after its
 * first draw, and TYPE_INFINITE stays active. Target coordinates are set only by the second
 * constructor; otherwise they stay 0.
 */
package com.rentalia.zombiedefender;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

//bullets and bulletholes
public class Bullet {
    private float mPosX;
    private float mPosY;

    private float mWidth;

    private float mRotation;

    private float mTargetX, mTargetY;

    private Bitmap mImage;
    private Paint mPaint;
    private int mType;
    private int mAlpha;
    private boolean mActive;

    public static final int TYPE_FADE = 1;
    public static final int TYPE_ONCE = 2;
    public static final int TYPE_INFINITE = 3;
    
    // bullet
    public Bullet(Bitmap pImage, float pPosX, float pPosY, float pRotation, float pWidth, int pType) {
        mImage = pImage;
        mPosX = pPosX;
        mPosY = pPosY;
        mRotation = pRotation;
        mWidth = pWidth;
        mType = pType;
        // 191 is the starting opacity for every type.
        mAlpha = 191;
        mPaint = new Paint();
        mPaint.setAlpha(mAlpha);

        mActive = true;
    }
    
    // bullethole
    public Bullet(Bitmap pImage, float pPosX, float pPosY, float pRotation, float pWidth, int pType, float pTargetPosX, float pTargetPosY) {
        this(pImage, pPosX, pPosY, pRotation, pWidth, pType);
        mTargetX = pTargetPosX;
        mTargetY = pTargetPosY;
    }
    
    // update bullethole
    public void update() {
        // Starting from 191, the alpha goes 151, 111, 71, 31, 0 over five calls. The sixth call
        // clears mActive, and that draw still paints at alpha 0.
        if(mAlpha > 0) {
            mAlpha -= 40;
            if(mAlpha < 0) {
                mAlpha = 0;
            }
            mPaint.setAlpha(mAlpha);
        }
        else {
            mActive = false;
        }
    }
    
    // get target X position
    public float getTargetX() {
        return mTargetX;
    }
    
    // get target Y position
    public float getTargetY() {
        return mTargetY;
    }
    
    // draw bullet/bullethole
    public void draw(Canvas pCanvas) {
        if(mType == TYPE_FADE) {
            update();
        }
        else if(mType == TYPE_ONCE) {
            // It is cleared before drawing, so the bullet still appears in this frame and the
            // owner drops it afterwards.
            mActive = false;
        }
        Rect source = new Rect(0, 0, (int)mWidth, mImage.getHeight());
        Rect destination = new Rect((int)mPosX, (int)mPosY, (int)mPosX + (int)mWidth, (int)mPosY + mImage.getHeight());
        pCanvas.save();
        // radians to degrees
        pCanvas.rotate((float)(mRotation * 57.29577951308232), mPosX, mPosY + mImage.getHeight() / 2);
        pCanvas.drawBitmap(mImage, source, destination, mPaint);
        pCanvas.restore();
    }
    
    // check if it is still active
    public boolean isActive() {
        return mActive;
    }
}
