/*
 * Abstract touch button, polled once per frame through update() using the touch state held by
 * GameView. A touch that begins inside getBounds() presses it. A touch that begins outside marks
 * it off-bounds, so sliding onto the button does nothing until the finger lifts. Lifting inside
 * the bounds while pressed plays the click sound and calls onClicked(), and any lift releases it.
 * Subclasses supply getBounds() and draw().
 */
package com.rentalia.zombiedefender;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.beldazo.hankzombiehunter.R;

//all onscreen buttons
public abstract class Button {
    private boolean mTouchingInBounds;
    private boolean mTouchingOffBounds;
    private boolean mActive;
    private boolean mSuperButton;
    protected GameView mGameView;
    
    //initialize button as active
    public Button(GameView pGameView) {
        mGameView = pGameView;
        mActive = true;
    }
    
    //check whether it is pressed, released
    public void update() {
        // While an alert window is open, only super buttons react.
        if(mActive && (mSuperButton || !mGameView.isAlertWindowActive())) {
            // Both flags must be clear, so a held touch presses only once per touch.
            if(!mTouchingOffBounds && !mTouchingInBounds && mGameView.getTouching()) {
                if(getBounds().contains((int)mGameView.getTouchX(), (int)mGameView.getTouchY())) {
                    onPressed();
                }
                else  {
                    mTouchingOffBounds = true;
                }
            }

            //check if its clicked
            if(mTouchingInBounds && !mGameView.getTouching() && getBounds().contains((int)mGameView.getTouchX(), (int)mGameView.getTouchY())) {
                mGameView.getSoundHandeler().playSFX(R.raw.buttonclick);
                onClicked();
            }

            if(!mGameView.getTouching()) {
                mTouchingOffBounds = false;
                if(mTouchingInBounds) {
                    onReleased();
                }
            }
        }
    }
    
    public abstract Rect getBounds();
    public abstract void draw(Canvas pCanvas, int pCanvasWidth, int pCanvasHeight);
    public void onClicked() { }
    
    //still pressing
    public boolean getTouching() {
    	return mTouchingInBounds;
    }
    
    //starts pressing
    public void onPressed() {
    	mTouchingInBounds = true;
    }
    
    //stops pressing
    public void onReleased() {
    	mTouchingInBounds = false;
    }
    
    //set whether button is active
    public void setActive(boolean pActive) {
    	mActive = pActive;
    }
    
    public boolean isActive() {
        return mActive;
    }
    
    public void setSuperButton(boolean pSuperButton) {
        mSuperButton = pSuperButton;
    }
}
