/*
 * Combat feedback, either an image or centred text, chosen by which constructor runs. Each
 * update() moves it up by 1 and lowers the alpha by mFadeSpeed, 10 by default. It becomes inactive
 * at 0, which takes 26 calls from 255. draw() skips it once inactive.
 */
package com.rentalia.zombiedefender;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

//rising and fading combat image or text
public class CombatText {
    /**
     * mPosY starts at 0 and only decreases; after 10 updates offSet receives -10.
     */
    private float mPosX, mPosY;
    private int mAlpha;
    private int mFadeSpeed;

    private Sprite mSprite;
    private ImprovedString mString;

    private int IMAGE = 0;
    private int TEXT = 1;
    private int mType;

    private boolean mActive;

	public CombatText(Bitmap pImage, float pPositionX, float pPositionY) {
		mSprite = new Sprite(pImage, true, pPositionX, pPositionY);

		mType = IMAGE;

        // Calling init() again restores opacity and also resets any custom fade speed to 10.
        init();
	}

    public CombatText(GameView pGameView, String pString, int pColor, int pTextSize, Typeface pFont, float pPositionX, float pPositionY) {
        mString = new ImprovedString(pGameView, pString, pTextSize, pColor, Paint.Align.CENTER, pFont, pPositionX, pPositionY);

        mType = TEXT;

        init();
    }
	
    // initiate fade animation
	public void init() {
        mFadeSpeed = 10;

        mActive = true;

        mAlpha = 255;
	}
	
	// move up and fade out
    public void update() {
        mPosY -= 1;
        mAlpha -= mFadeSpeed;
        if(mAlpha <= 0) {
            mAlpha = 0;
            mActive = false;
        }
        if(mType == IMAGE) {
            mSprite.setAlpha(mAlpha);
            mSprite.offSet(0, mPosY);
        }
        else if(mType == TEXT) {
            mString.setAlpha(mAlpha);
            mString.offSet(0, mPosY);
        }
    }
    
    // draw image or text
    public void draw(Canvas pCanvas) {
        if(mActive) {
            if(mType == IMAGE) {
                mSprite.draw(pCanvas, 1, 1);
            }
            else {
                mString.draw(pCanvas, 1, 1);
            }
        }
    }
    
    // check if it is still visible
    public boolean isActive() {
        return mActive;
    }
    
    // speed of fading
    public void setFadeSpeed(int pFadeSpeed) {
        // Takes effect only if called after the constructor, since init() sets the speed to 10.
        mFadeSpeed = pFadeSpeed;
    }
    
    // text of the combat text
    public ImprovedString getString() {
        // Null for the image type.
        return mString;
    }
}
