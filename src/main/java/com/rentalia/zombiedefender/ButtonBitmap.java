package com.rentalia.zombiedefender;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

//button drawn with a sprite
public class ButtonBitmap extends Button {
    private Sprite mSprite;
    private Bitmap mBitmapDefault;
    private Bitmap mBitmapPressed;
    
    // sprite only, no image swapping
    public ButtonBitmap(GameView pGameView, Sprite pSprite) {
        // Null bitmaps turn off all image swapping.
        super(pGameView);

        mSprite = pSprite;
        mBitmapDefault = null;
        mBitmapPressed = null;
    }
    
    //pressed image and default image set
    public ButtonBitmap(GameView pGameView, Sprite pSprite, Bitmap pBitmapDefault, Bitmap pBitmapPressed) {
        super(pGameView);

        mSprite = pSprite;
        mBitmapDefault = pBitmapDefault;
        mBitmapPressed = pBitmapPressed;
    }
    
    //draw button
    public void draw(Canvas pCanvas, int pCanvasWidth, int pCanvasHeight) {
        mSprite.draw(pCanvas, pCanvasWidth, pCanvasHeight);
    }
    
    /**
     * Bounds are recomputed in pixels from the current canvas size on each call.
     */
    public Rect getBounds() { return mSprite.getBounds(mGameView.getCanvasWidth(), mGameView.getCanvasHeight()); }
    public Sprite getSprite() { return mSprite; }
    
    //change image if its ON PRESSED
    public void onPressed() {
        super.onPressed();

        if(mBitmapPressed != null) {
            mSprite.setImage(mBitmapPressed);
        }
    }
    
    //change image if its ON RELEASED
    public void onReleased() {
        super.onReleased();

        // An inactive button keeps its pressed image after release, matching setActive(false).
        if(mBitmapDefault != null && isActive()) {
            mSprite.setImage(mBitmapDefault);
        }
    }
    
    //change image if the button is ACTIVE/INACTIVE
    public void setActive(boolean pActive) {
        super.setActive(pActive);

        // A deactivated button shows the pressed image; null bitmaps leave the current image
        // alone.
        if(pActive && mBitmapDefault != null) {
            mSprite.setImage(mBitmapDefault);
        }
        else if(!pActive && mBitmapPressed != null) {
            mSprite.setImage(mBitmapPressed);
        }
    }
    
    //set default image
    public void setDefaultBitmap(Bitmap pBitmap) {
        mBitmapDefault = pBitmap;
        // Shown immediately, even if the button is pressed or inactive.
        mSprite.setImage(mBitmapDefault);
    }

    public void setPressedBitmap(Bitmap pBitmap) {
        // Not shown until the next press or deactivation.
        mBitmapPressed = pBitmap;
    }
}
