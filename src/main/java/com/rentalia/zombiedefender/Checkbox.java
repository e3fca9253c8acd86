/*
 * On/off toggle made of a visible sprite and a ButtonRectangle that is never drawn but supplies
 * the touch area. update() polls the button. A click calls onChanged(), which flips mChecked
 * through setChecked() and swaps the sprite image. It starts checked with the checked image.
 */
package com.rentalia.zombiedefender;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

public class Checkbox {
    private Sprite mCheckboxSprite;
    private GameView mGameView;

    /**
     * Lets the anonymous button subclass below call back into this checkbox.
     */
    private Checkbox mThis = this;
    private Bitmap mCheckedImage, mUncheckedImage;

    private Button mButton;

    private boolean mChecked;

    //determine X Y position of the checkbox
    public Checkbox(GameView pGameView, Bitmap pCheckedImage, Bitmap pUncheckedImage, float pPositionX, float pPositionY) {
        mGameView = pGameView;
        mCheckedImage = pCheckedImage;
        mUncheckedImage = pUncheckedImage;

        mCheckboxSprite = new Sprite(pCheckedImage, pPositionX, pPositionY);

        // touch area slightly larger than the checkbox image
        float bitmapWidth = (float)mCheckboxSprite.getWidth() / (float)mGameView.getCanvasWidth();
        float bitmapHeight = (float)mCheckboxSprite.getHeight() / (float)mGameView.getCanvasHeight();
        // The area starts 5% of the image width left of pPositionX and, being 1.05 widths wide,
        // ends at pPositionX plus one width; it is enlarged only to the left and top. With a 40 px
        // image on an 800 px canvas, the width 0.05 starts 0.0025 to the left.
        ImprovedRectangle rectangle = new ImprovedRectangle(pPositionX - bitmapWidth * 0.05f, pPositionY - bitmapHeight * 0.1f, bitmapWidth * 1.05f, bitmapHeight * 1.1f, Color.RED);

        mButton = new ButtonRectangle(mGameView, rectangle) {
            public void onClicked() {
                mThis.onChanged();
            }
        };

        // This matches the checked image the sprite was created with.
        mChecked = true;
    }
    
    // update touch button
    public void update() {
        mButton.update();
    }
    
    // draw checkbox
    public void draw(Canvas pCanvas, int pCanvasWidth, int pCanvasHeight) {
        mCheckboxSprite.draw(pCanvas, pCanvasWidth, pCanvasHeight);
    }
    
    // check if checkbox is checked
    public boolean isChecked() {
        return mChecked;
    }
    
    //checked
    public void setChecked(boolean pChecked) {
        mChecked = pChecked;
        if(pChecked) {
            mCheckboxSprite.setImage(mCheckedImage);
        }
        else {
            mCheckboxSprite.setImage(mUncheckedImage);
        }
    }
    
    // toggle checked state
    public void onChanged() {
        setChecked(!isChecked());
    }
}
