/*
 * A rectangle held as fractions of the surface size, drawn as a fill with one of three border
 * styles. The five-argument constructor adds a one-pixel top line, the nine-argument one draws
 * four one-pixel edges with separate colours, and the four-argument one has no border. Start
 * values let callers animate the setters and read back the originals. The Y offset moves only the
 * drawn rectangle; getBounds ignores it.
 */
package com.rentalia.zombiedefender;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class ImprovedRectangle {
	/**
	 * Every position and size here is a fraction of the surface, not pixels.
	 */
	private float mLeft, mTop, mWidth, mHeight, mStartTop, mStartHeight;
	private float mStartWidth, mStartLeft;
	private Paint mPaint, mBorderTop, mBorderRight, mBorderBottom,mBorderLeft;
	private boolean mUseBorder, mUseMultipleBorders;
	private GameView mGameView;
	private float mOffsetY;

	public ImprovedRectangle(float pLeft, float pTop, float pWidth, 
			float pHeight, int pColor, int pBorderColor){
		mLeft = pLeft;
		mTop = pTop;
		mWidth = pWidth;
		mHeight = pHeight;
		mStartTop = mTop;
		mStartLeft = mLeft;
		mStartHeight = mHeight;
		mStartWidth = mWidth;
		
		mPaint = new Paint();
		mPaint.setColor(pColor);
		mBorderTop = new Paint();
		mBorderTop.setColor(pBorderColor);
		mUseBorder = true;
		mUseMultipleBorders = false;
	}
	/**
	 * Records only the start top and height; getStartLeft and getStartWidth return 0 for
	 * rectangles built here.
	 */
	public ImprovedRectangle(float pLeft, float pTop, float pWidth, 
			float pHeight, int pColor){
		mLeft = pLeft;
		mTop = pTop;
		mWidth = pWidth;
		mHeight = pHeight;
		mStartTop = mTop;
		mStartHeight = mHeight;
		
		mPaint = new Paint();
		mPaint.setColor(pColor);
		
		mUseBorder = false;
		mUseMultipleBorders = false;
	}
	
	/**
	 * Like the borderless constructor, this records only the start top and height.
	 */
	public ImprovedRectangle(float pLeft, float pTop, float pWidth, 
			float pHeight, int pColor, int pBorderColor0, int pBorderColor1, int pBorderColor2, int pBorderColor3){
		mLeft = pLeft;
		mTop = pTop;
		mWidth = pWidth;
		mHeight = pHeight;
		mStartTop = mTop;
		mStartHeight = mHeight;
		
		mPaint = new Paint();
		mPaint.setColor(pColor);
		mBorderTop = new Paint();
		mBorderTop.setColor(pBorderColor0);
		mBorderRight = new Paint();
		mBorderRight.setColor(pBorderColor1);
		mBorderBottom = new Paint();
		mBorderBottom.setColor(pBorderColor2);
		mBorderLeft = new Paint();
		mBorderLeft.setColor(pBorderColor3);
		
		mUseBorder = false;
		mUseMultipleBorders = true;
	}
	
	/**
	 * Converts fractions to pixel edges: left 0.1 and width 0.5 on an 800 px surface give x 80 and
	 * a right edge of 480. w and h are the right and bottom edges, not sizes.
	 */
	public void draw(Canvas pCanvas, int pWidth, int pHeight){
		int x = (int)(mLeft * pWidth);
		int y = (int)((mTop+mOffsetY) * pHeight);
		
		int w = (int)((mLeft+mWidth)*pWidth);
		int h = (int)((mTop+mOffsetY+mHeight)*pHeight);
		
		Rect itemRect = new Rect(x,y,w,h);
		pCanvas.drawRect(itemRect, mPaint);
		if (mUseBorder){
			// A one-pixel line along the top edge, drawn over the fill.
			Rect borderRect = new Rect(x,y,w,y+1);
			pCanvas.drawRect(borderRect, mBorderTop);
		}else if (mUseMultipleBorders){
			Rect borderTop = new Rect(x,y,w,y+1);
			pCanvas.drawRect(borderTop, mBorderTop);

			// Each edge is one pixel thick and lies inside the filled area.
			Rect borderRight = new Rect(w-1,y,w,h);
			pCanvas.drawRect(borderRight, mBorderRight);
			
			Rect borderBottom = new Rect(x, h-1, w, h);
			pCanvas.drawRect(borderBottom, mBorderBottom);
			
			Rect borderLeft = new Rect(x,y,x+1,h);
			pCanvas.drawRect(borderLeft, mBorderLeft);
		}
	}
	
	/**
	 * Truncates the same way draw does but leaves out the Y offset, so hit tests use the
	 * undisplaced position.
	 */
	public Rect getBounds(int pWidth, int pHeight){
		return new Rect((int)(pWidth*mLeft),(int)(pHeight*mTop),(int)(pWidth*(mLeft+mWidth)),(int)(pHeight*(mTop+mHeight)));
	}
	
	public float getLeft(){
		return mLeft;
	}
	public float getTop(){
		return mTop;
	}
	public float getWidth(){
		return mWidth;
	}
	public float getHeight(){
		return mHeight;
	}
	public void setColor(int pColor){
		mPaint.setColor(pColor);
	}
	/**
	 * Needs the four-border constructor; the others leave the right, bottom and left paints null.
	 */
	public void setColor(int pItemColor, int pBorder1Color, int pBorder2Color, int pBorder3Color, int pBorder4Color){
		mPaint.setColor(pItemColor);
		mBorderTop.setColor(pBorder1Color);
		mBorderRight.setColor(pBorder2Color);
		mBorderBottom.setColor(pBorder3Color);
		mBorderLeft.setColor(pBorder4Color);
	}
	public void setTop(float pTop){
		mTop = pTop;
	}
	public void setHeight(float pHeight){
		mHeight = pHeight;
	}
	public void setLeft(float pLeft){
		mLeft = pLeft;
	}
	public void setWidth(float pWidth){
		mWidth = pWidth;
	}
	public float getStartTop(){
		return mStartTop;
	}
	public float getStartHeight(){
		return mStartHeight;
	}
	public float getStartWidth(){
		return mStartWidth;
	}
	public float getStartLeft(){
		return mStartLeft;
	}
	/**
	 * Affects only the fill paint; borders keep their own alpha.
	 */
	public void setAlpha(int pAlpha){
		mPaint.setAlpha(pAlpha);
	}
	public void setOffsetY(float pOffsetY){
		mOffsetY = pOffsetY;
	}
}
