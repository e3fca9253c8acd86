/*
 * Draws a frame-based blood splash centred on the point pWidth away from (pPosX, pPosY) along the
 * angle pRotation, turned by that same angle. The constructor fixes the position once. Each draw
 * call runs update() first and then draws inside a saved canvas state.
 */
package com.rentalia.zombiedefender;

import android.graphics.Bitmap;
import android.graphics.Canvas;

//blood hit animation
public class BloodHit extends AnimatedSprite {
	private float mRotation;
	
	//image of bloodhit
    private Bitmap mImage;
    private int mFrames;
	
	/**
	 * Centring subtracts half of one frame, using integer division: a 400 px strip of 4 frames
	 * gives 400 / 8 = 50 px.
	 */
	public BloodHit(Bitmap pImage, int pMaxFrame, float pPosX, float pPosY, float pRotation, float pWidth, int pDelay) {
		//setting positin of bloodhit
        super(pImage, pMaxFrame, 2, pDelay, (float)(pPosX + pWidth * Math.cos(pRotation)) - pImage.getWidth() / (pMaxFrame * 2), (float)(pPosY + pWidth * Math.sin(pRotation)) - pImage.getHeight() / 2);
        mRotation = pRotation;
        mImage = pImage;
        mFrames = pMaxFrame;
	}
	
	public void draw(Canvas pCanvas, int pCanvasWidth, int pCanvasHeight) {
		update();
		
		//rotating bloodhit (radians to degrees)
		pCanvas.save();
        // The pivot is the centre of one frame, the same point the constructor centred on, so the
        // splash turns in place; restore() keeps the rotation from reaching later draws.
        pCanvas.rotate((float) (mRotation * 57.29577951308232), getPosX() + mImage.getWidth() / (mFrames * 2), getPosY() + mImage.getHeight() / 2);
        super.draw(pCanvas, 1, 1);
        pCanvas.restore();
	}
	
	//set rotation of bloodhit
    public void setRotation(float pRotation) {
        mRotation = pRotation;
    }
}
