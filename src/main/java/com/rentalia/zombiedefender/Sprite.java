package com.rentalia.zombiedefender;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

/**
 * Positions and offsets are fractions of the canvas, multiplied by the width and height passed to
 * draw. Sizes and source rects are in bitmap pixels.
 */
public class Sprite {
	// Possible types of sprites.
	public static final int NORMAL = 0;
	public static final int CENTER = 1;
	public static final int FRAME = 2;
	public static final int SIDEPERCENTAGE = 3;
	public static final int TOPPERCENTAGEFRAME = 4;
	public static final int SCALED = 5;
	
	private float mPosX;
	private float mPosY;
	
	private boolean mCenter;
	private Bitmap mImage;
	private int mWidth;
	private int mHeight;
	/**
	 * mOldWidth is the truncated frame width and gives a frame's source edges. mWidth gives its
	 * drawn width.
	 */
	private int mOldWidth;
	
	private float mOffsetX = 0;
	private float mOffsetY = 0;
	
	private float mScale = 1f;
	
	private int mMaxFrames;
	/**
	 * -1 means no frame or percent was given.
	 */
	private int mCurrFrame = -1;
	private int mPercent = -1;

	private int mType;
	
	private Paint mPaint = new Paint();
	
	/**
	 * Used to create a scaled sprite.
	 * @param image
	 * @param scale
	 * @param posX
	 * @param posY
	 * @param type
	 */
	public Sprite(Bitmap image, float scale, float posX, float posY, int type){
		mImage = image;
		
		mPosX = posX;
		mPosY = posY;
		
		mWidth = mImage.getWidth();
		mHeight = mImage.getHeight();
		
		// Any type other than SCALED falls back to NORMAL, and the scale is then ignored.
		if(type == SCALED){
			mType = SCALED;
			mScale = scale;
		}
		else{
			mType = NORMAL;
		}
	}
	
	/**
	 * Used to create a basic sprite.
	 * @param image
	 * @param posX
	 * @param posY
	 */
	public Sprite(Bitmap image, float posX, float posY){
		mImage = image;
		
		mPosX = posX;
		mPosY = posY;
		
		mWidth = mImage.getWidth();
		mHeight = mImage.getHeight();
		
		mType = NORMAL;
	}
	
	/**
	 * Used to create a new sprite with a location drawn from its center point.
	 * @param image
	 * @param center
	 * @param posX
	 * @param posY
	 */
	public Sprite(Bitmap image, boolean center, float posX, float posY){
		mImage = image;
		mCenter = center;
		
		mPosX = posX;
		mPosY = posY;
		
		mWidth = mImage.getWidth();
		mHeight = mImage.getHeight();
		
		// The type is CENTER whatever value center holds.
		mType = CENTER;
	}
	
	/**
	 * Used to create a sprite that is drawn by percentage from side.
	 * @param image
	 * @param percent
	 * @param posX
	 * @param posY
	 */
	public Sprite(Bitmap image, int percent, float posX, float posY){
		mImage = image;
		mPercent = percent;
		
		mPosX = posX;
		mPosY = posY;
		
		mWidth = mImage.getWidth();
		mHeight = mImage.getHeight();
		
		mType = SIDEPERCENTAGE;
	}
	
	/**
	 * Used to create a new sprite with multiple frames of animation.
	 * @param image
	 * @param frame
	 * @param maxFrames
	 * @param posX
	 * @param posY
	 */
	public Sprite(Bitmap image, int frame, int maxFrames, float posX, float posY){
		mImage = image;
		mCurrFrame = frame;
		mMaxFrames = maxFrames;
		
		mPosX = posX;
		mPosY = posY;
		
		// For a 100 px strip of 3 frames, mOldWidth is 33 and mWidth is 34. Frame 1 then reads
		// source x 33..66 and draws 34 px wide.
		mOldWidth = (int)((float)mImage.getWidth() / (float)mMaxFrames);
		mWidth = (int)Math.ceil((float)mImage.getWidth() / (float)mMaxFrames);
		mHeight = mImage.getHeight();
		
		mType = FRAME;
	}
	
	/**
	 * Used to create a new sprite with multiple frames of animation and a percentage.
	 * @param image
	 * @param frame
	 * @param maxFrames
	 * @param percent
	 * @param posX
	 * @param posY
	 */
	public Sprite(Bitmap image, int frame, int maxFrames, int percent, float posX, float posY){
		mImage = image;
		mCurrFrame = frame;
		mMaxFrames = maxFrames;
		mPercent = percent;

		mPosX = posX;
		mPosY = posY;
		
		mOldWidth = (int)((float)mImage.getWidth() / (float)mMaxFrames);
		// For positive widths, floor equals the int cast, so here mWidth equals mOldWidth.
		mWidth = (int)Math.floor((float)mImage.getWidth() / (float)mMaxFrames);
		mHeight = mImage.getHeight();
		
		mType = TOPPERCENTAGEFRAME;
	}
	
	/**
	 * Draws the sprite according to its type.
	 * @param canvas
	 * @param width
	 * @param height
	 */
	public void draw(Canvas canvas, int width, int height){
		// The offset only shifts drawing. getBounds ignores it.
		float x = mPosX + mOffsetX;
		float y = mPosY + mOffsetY;
		
		if(mType == NORMAL){
			canvas.drawBitmap(mImage, (width * x), (height * y), mPaint);
		}
		else if(mType == CENTER){
			// Centres the bitmap on the point, using half its pixel size.
			canvas.drawBitmap(mImage, (width * x) - (mWidth/2), (height * y) - (mHeight/2), mPaint);
		}
		else if(mType == FRAME){
			Rect src = new Rect(mCurrFrame*mOldWidth,0,mCurrFrame*mOldWidth + mOldWidth,mHeight);
			Rect dst = new Rect((int)(width * x), (int)(height * y), (int)(width * x + mWidth), (int)(height * y + mHeight));
	    	canvas.drawBitmap(mImage, src, dst, mPaint);
		}
		else if(mType == SIDEPERCENTAGE){
			// Percent is out of 100. At 50 with a 200 px image, the left 100 px are drawn
			// unscaled.
			float draw = mPercent / 100f;
			
			Rect src = new Rect(0,0,(int)(mWidth * draw),mHeight);
			Rect dst = new Rect((int)(width * x), (int)(height * y), (int)(width * x + mWidth * draw), (int)(height * y + mHeight));
	    	canvas.drawBitmap(mImage, src, dst, mPaint);
		}
		else if(mType == TOPPERCENTAGEFRAME){
			float draw = mPercent / 100f;

			// Shows the bottom part of the current frame, anchored to the bottom. With mHeight 80
			// and percent 25, h is 20 and drawing starts 60 px below y.
			int h = (int)(mHeight * draw);
			int py = (int)(height * y + (mHeight - h));
			
			Rect src = new Rect(mCurrFrame*mWidth,mHeight - h,mCurrFrame*mOldWidth + mOldWidth,mHeight);
			Rect dst = new Rect((int)(width * x), py, (int)(width * x + mWidth), py + h);
	    	canvas.drawBitmap(mImage, src, dst, mPaint);
		}
		else if(mType == SCALED){
			Log.v("x", x+"");
	    	Log.v("y", y+"");
	    	Log.v("w", mWidth+"");
	    	Log.v("h", mHeight+"");
			// The source is the whole bitmap, drawn at its own pixel size.
			Rect src = new Rect(0,0,mWidth,mHeight);
			Rect dst = new Rect((int)(width * x), (int)(height * y), (int)(width * x + mWidth), (int)(height * y + mHeight));
	    	canvas.drawBitmap(mImage, src, dst, mPaint);
		}
	}
	
	public void offSet(float x, float y){
		mOffsetX = x;
		mOffsetY = y;
	}
	
	public int getFrame(){
		return mCurrFrame;
	}
	
	public int getWidth(){
		return mWidth;
	}
	
	public int getHeight(){
		return mHeight;
	}
	
	public void setFrame(int frame){
		mCurrFrame = frame;
	}
	
	/**
	 * Bounds of the sprite in pixels, without offset.
	 * @param width
	 * @param height
	 * @return
	 */
	public Rect getBounds(int width, int height){
		return new Rect((int)(width * mPosX), (int)(height * mPosY),
				(int)(width * mPosX) + mWidth, (int)(height * mPosY) + mHeight);
	}
	
	public float getPosX(){
		return mPosX;
	}
	
	public float getPosY(){
		return mPosY;
	}
	
	/**
	 * Clamps alpha to 0..255 before it reaches the Paint.
	 */
	public void setAlpha(int alpha){
		if(alpha <= 0)
			alpha = 0;
		else if(alpha > 255)
			alpha = 255;
		
		mPaint.setAlpha(alpha);
	}
	
	public int getAlpha(){
		return mPaint.getAlpha();
	}
	
	public void setPosition(float x, float y){
		mPosX = x;
		mPosY = y;
	}
	
	/**
	 * Only mWidth is recomputed here (rounded up). mOldWidth keeps its constructor value.
	 */
	public void setMaxFrames(int max){
		mMaxFrames = max;
		mWidth = (int)Math.ceil((float)mImage.getWidth() / (float)mMaxFrames);
	}
	
	public void setPercent(int percent){
		mPercent = percent;
	}
	
	/**
	 * Resets mWidth to the full bitmap width, not to a frame width.
	 */
	public void setImage(Bitmap image){
		mImage = image;
		mWidth = mImage.getWidth();
		mHeight = mImage.getHeight();
	}
}
