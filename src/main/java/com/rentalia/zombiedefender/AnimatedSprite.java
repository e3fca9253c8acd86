package com.rentalia.zombiedefender;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * One bitmap holds the frames side by side in equal widths. Position is a fraction of the screen,
 * but the frame is drawn at its bitmap pixel size. The state runs ANI_ANIMATE, then optionally
 * ANI_FADE, then ANI_END, after which the sprite goes inactive and draws nothing.
 */
public class AnimatedSprite
{
	public static final int ANI_LOOP  = 0;
	public static final int ANI_ONCE  = 1;
	public static final int ANI_FADE  = 2;

	/**
	 * Same value as ANI_FADE, so the two names are interchangeable.
	 */
	public static final int ANI_ONCE_FADE = 2;

	/**
	 * State values reuse the type numbers: ANI_ANIMATE equals ANI_LOOP, ANI_END equals ANI_ONCE,
	 * and ANI_FADE also serves as the fading state.
	 */
	public static final int ANI_ANIMATE = 0;
	public static final int ANI_END  = 1;

	private Bitmap mBitmap;
	private int mFrames;
	private int mWidth;
	private int mOldWidth;
	private int mHeight;
	private int mCurrentFrame;
	private float mPosX;
	private float mPosY;

	private int mNextFrame;
	private int mAnimationSpeed;
	private boolean mActive;
	private int mAniState;

	private boolean mAnimate;
	private int mAlpha;
	private Paint mPaint;

	private int mAniType; // LOOP / ONCE / FADE
	private int mFadeSpeed;
	private float mPercent;

	//sprite, frame, animationspeed, ANI_LOOP/ANI_ONCE, position
	public AnimatedSprite(Bitmap bitmap, int frames, int animationSpeed, int aniType, float posX, float posY)
	{
		mBitmap = bitmap;
		mFrames = frames;

		mAnimationSpeed = animationSpeed;
		mAniType = aniType;

		mPosX = posX;
		mPosY = posY;

		// frame width rounded down and rounded up
		mOldWidth = (int)((float) mBitmap.getWidth() / mFrames);

		// Example: 100 px over 3 frames gives mOldWidth 33 and mWidth 34. frames must be positive.
		mWidth = (int)(Math.ceil((float) mBitmap.getWidth() / mFrames));

		mHeight = mBitmap.getHeight();
		mCurrentFrame = 0;
		// Starting at -1 gives frame 0 one extra tick. With speed 3, the first advance happens on
		// the 4th update.
		mNextFrame = -1;
		mAniState = ANI_ANIMATE;

		mAnimate = true;
		mAlpha = 255;
		mPaint = new Paint();
		mPaint.setAlpha(mAlpha);
		mPercent = 1;

		// At 10 per update, alpha goes from 255 to 0 in 26 updates.
		mFadeSpeed = 10;
		mActive = true;
	}

	/**
	 * After stopAnimation the ANI_ANIMATE state does nothing, so the sprite holds its frame.
	 * ANI_END only clears mActive on the next update, not when the state is set.
	 */
	public void update()
	{
		//The update() method should be called between each drawing
		//to make sure that all of the needed updates for the sprite
		//are done and the sprite will be ready for drawing
		if (mAnimate && mAniState == ANI_ANIMATE)
		{
			animate(mAnimationSpeed);
		}
		else if (mAniState == ANI_FADE)
		{
			fade();
		}
		else if (mAniState == ANI_END)
		{
			mActive = false;
		}
	}
	public void setAniState(int state)
	{
		mAniState = state;	
	}
	
	/*----------------------------------------------------------------------------
	 |  Function animate(int speed)
	 |
	 |  Purpose:  Steps the animation controller one frame at a time
	 |
	 |  Parameters:
	 |      speed (IN) --> The speed that the animation is played at
	 |
	 |  Returns:
	 |       void
	 *--------------------------------------------------------------------------*/
	public void animate(int speed)
	{
		// Advances one frame every `speed` calls. A speed of 0 or less advances on every call.
		mNextFrame++;
		if (mNextFrame >= speed)
		{
			mCurrentFrame++;
			if (mCurrentFrame >= mFrames)
			{
				// Past the last frame: ONCE holds the last frame and ends, FADE holds it and
				// starts fading, and any other type wraps to frame 0.
				if(mAniType == ANI_ONCE)
				{
					mAniState = ANI_END;
					mCurrentFrame--;
				}
				else if(mAniType == ANI_FADE)
				{
					mAniState = ANI_FADE;
					mCurrentFrame--;
				}
				else
				{
					mCurrentFrame = 0;
				}
			}
			mNextFrame = 0;
		}
	}

	/*----------------------------------------------------------------------------
	 |   Function draw(Canvas canvas, int screenWidth, int screenHeight)
	 |
	 |  Purpose:  Draws the sprite into the specified canvas.
	 |
	 |  Parameters:
	 |       canvas (IN) --> The canvas to draw the sprite into.
	 |		   screenWidth (IN) --> the screens width using to scale the IMAGE
	 |		   screenHeight (IN) --> the screens Height usding to scale the IMAGE
	 |  Returns:
	 |       void
	 *--------------------------------------------------------------------------*/
	public void draw(Canvas canvas, int screenWidth, int screenHeight)
	{
		if (mActive)
		{
			//Calculate the top left corner of the sprite
			int x = (int)(mPosX * screenWidth);
			// Only the position scales with the screen size.
			int y = (int)(mPosY * screenHeight);

			// Both source edges use the rounded-down width, the right one times mPercent. Example:
			// frame 1, widths 34 and 33, percent 0.5 gives src 33..49 and a dst width of 17.
			Rect src = new Rect(mCurrentFrame * mOldWidth, 0, 
								(int)(mCurrentFrame * mOldWidth + mOldWidth * mPercent), mHeight);
			Rect dst = new Rect(x, y, (int)(x + mWidth * mPercent), mHeight + y);		

			//Draw the sprite
			canvas.drawBitmap(mBitmap, src, dst, mPaint);
		}
	}

	/*----------------------------------------------------------------------------
	 |  Function fade()
	 |
	 |  Purpose:  Fades the alpha value of the sprite to 0. After the alpha value hits
	 |			  0, the state of the sprite is set to ANI_END
	 |
	 |  Parameters:
	 |       void
	 |
	 |  Returns:
	 |       void
	 *--------------------------------------------------------------------------*/
	public void fade()
	{
		// Alpha is clamped at 0 so the paint never gets a negative value.
		mAlpha -= mFadeSpeed;
		if (mAlpha <= 0)
		{
			mAlpha = 0;
			mAniState = ANI_END;
		}
		mPaint.setAlpha(mAlpha);
	}
	
	/*----------------------------------------------------------------------------
	 |  Function getBounds(int screenWidth, int screenHeight)
	 |
	 |  Purpose:  Returns a Rect representing the bounding rectangle for detecting
	 |			  collision of this sprite with another object.
	 |			  Can be used for several things, drawing the sprite, checking other 
     |			  objects are colliding with this sprite, etc.
	 |
	 |  Parameters:
	 |       screenWidth (IN) --> The width of the screen.
	 |		 screenHeight (IN) --> The height of the screen
	 |
	 |  Returns:
	 |       A Rect representing the bounding rectangle around this sprite
	 *--------------------------------------------------------------------------*/
	public Rect getBounds(int screenWidth, int screenHeight)
	{
		//Calculate the top left corner of the sprite
		int x = (int)(screenWidth * mPosX);
		int y = (int)(screenHeight * mPosY);
		
		// The bounds use the full frame width whatever mPercent is.
		Rect rect = new Rect(x,				//Top left x
							 y,				//Top left y
							 x + mWidth,	//Bottom right x
							 y + mHeight);	//Bottom right y
		return rect;
	}
	
	/*----------------------------------------------------------------------------
	 |  Function setAlpha(int alpha)
	 |
	 |  Purpose:  Sets the alpha value. Used to show and hide the sprite
	 |
	 |  Parameters:
	 |       alpha (IN) --> The alpha value (0-255) to set to.
	 |						0 = invisible and 255 = fully opaque
	 |
	 |  Returns:
	 |       void
	 *--------------------------------------------------------------------------*/
	public void setAlpha(int alpha)
	{
		// Clamps to the 0..255 range that Paint alpha accepts.
		if (alpha <= 0)
		{
			alpha = 0;
		}
		else if (alpha > 255)
		{
			alpha = 255;
		}
		
		mPaint.setAlpha(alpha);
		mAlpha = alpha;
	}
	
	/*----------------------------------------------------------------------------
	 |  Function setPosition(float posX, float posY)
	 |
	 |  Purpose:  Set the position of the sprite
	 |
	 |  Parameters:
	 |       posX (IN) --> The x coordinate of the top left corner of the sprite
	 |       posY (IN) --> The y coordinate of the top left corner of the sprite
	 |
	 |  Returns:
	 |       void
	 *--------------------------------------------------------------------------*/
	public void setPosition(float posX, float posY)
	{
		mPosX = posX;
		mPosY = posY;
	}
	
	/*----------------------------------------------------------------------------
	 |  Function isActive()
	 |
	 |  Purpose:  Returns whether or not this sprite is active. A sprite becomes
	 |			  inactive once it is updated in the ANI_END state.
	 |
	 |  Parameters:
	 |      void
	 |
	 |  Returns:
	 |       A boolean that indicates whether this sprite is active
	 *--------------------------------------------------------------------------*/
	public boolean isActive()
	{
		return mActive;
	}
	
	/*----------------------------------------------------------------------------
	 |  Function reset()
	 |
	 |  Purpose:  Resets the sprite back to the first frame 
	 |			  and sets it to active.
	 |
	 |  Parameters:
	 |      void
	 |
	 |  Returns:
	 |       void
	 *--------------------------------------------------------------------------*/
	public void reset()
	{
		// State and alpha are restored too, so an ended or faded sprite plays again.
		mCurrentFrame = 0;
		mNextFrame = -1;
		mActive = true;
		mAniState = ANI_ANIMATE;
		setAlpha(255);
	}
	
	/*----------------------------------------------------------------------------
	 |  Function getCurrentFrame()
	 |
	 |  Purpose:  Returns the sprites current frame
	 |
	 |  Parameters:
	 |      void
	 |
	 |  Returns:
	 |       The current frame index
	 *--------------------------------------------------------------------------*/
	public int getCurrentFrame()
	{
		return mCurrentFrame;
	}
	
	/*----------------------------------------------------------------------------
	 |  Function getNextFrame()
	 |
	 |  Purpose:  Returns the sprites next frame
	 |
	 |  Parameters:
	 |      void
	 |
	 |  Returns:
	 |       The tick counter towards the next frame
	 *--------------------------------------------------------------------------*/
	public int getNextFrame()
	{
		return mNextFrame;
	}
	
	/*----------------------------------------------------------------------------
	 |  Function isLastFrame()
	 |
	 |  Purpose:  Returns whether the sprite is on its last frame of animation
	 |
	 |  Parameters:
	 |      void
	 |
	 |  Returns:
	 |       A boolean for whether the sprite is on its last frame
	 *--------------------------------------------------------------------------*/
	public boolean isLastFrame()
	{
		// True for exactly one update: the last tick before the last frame ends, wraps or starts
		// fading.
		return mCurrentFrame == mFrames-1 && mNextFrame == mAnimationSpeed-1;
	}
	
	/*----------------------------------------------------------------------------
	 |  Function stopAnimation()
	 |
	 |  Purpose:  Stops the animation of this sprite
	 |
	 |  Parameters:
	 |      void
	 |
	 |  Returns:
	 |       void
	 *--------------------------------------------------------------------------*/
	public void stopAnimation()
	{
		mAnimate = false;
	}
	
	/*----------------------------------------------------------------------------
	 |  Function setLastFrame()
	 |
	 |  Purpose:  Sets the current frame as the last frame
	 |
	 |  Parameters:
	 |      void
	 |
	 |  Returns:
	 |       void
	 *--------------------------------------------------------------------------*/
	public void setLastFrame()
	{
		// The tick counter is left unchanged.
		mCurrentFrame = mFrames-1;
	}

	public int getWidth()
	{
		return mWidth;
	}

	public int getHeight()
	{
		return mHeight;
	}
	
	public float getPosX()
	{
		return mPosX;
	}

	public float getPosY()
	{
		return mPosY;
	}
	
	public void setActive(boolean state)
	{
		mActive = state;
	}

	public void setFrame(int frame)
	{
		// The counter restarts at 0, not -1, so the next advance comes after `speed` updates.
		mCurrentFrame = frame;
		mNextFrame = 0;
	}

	public void setPercent(int percent)
	{
		// Whole-number percent: 50 becomes 0.5.
		mPercent = (float)percent / 100f;
	}

	public float getPercent()
	{
		return mPercent;
	}

	public void setAnimationType(int type)
	{
		mAniType = type;
	}

	public int getAlpha()
	{
		return mAlpha;
	}
	
	public void setFadeSpeed(int speed)
	{
		mFadeSpeed = speed;
	}
}
