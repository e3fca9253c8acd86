/*
 * Button whose touch area and drawing both come from an ImprovedRectangle. getBounds() converts it
 * with GameView's canvas size, not the sizes passed to draw().
 */
package com.rentalia.zombiedefender;

import android.graphics.Canvas;
import android.graphics.Rect;

//rectangular button
public class ButtonRectangle extends Button {
    private ImprovedRectangle mRectangle;

    public ButtonRectangle(GameView pGameView, ImprovedRectangle pRectangle) {
        super(pGameView);

        mRectangle = pRectangle;
    }

    // draw rectangle
    public void draw(Canvas pCanvas, int pCanvasWidth, int pCanvasHeight) {
        mRectangle.draw(pCanvas, pCanvasWidth, pCanvasHeight);
    }

    // get rectangle bounds
    public Rect getBounds() { return mRectangle.getBounds(mGameView.getCanvasWidth(), mGameView.getCanvasHeight()); }
    public ImprovedRectangle getRectangle() { return mRectangle; }
}
