/*
 * Each thrown object moves left by a fixed fraction of the canvas width per update. It stops when
 * it crosses the barricade line or overlaps the barricade's rectangle, deals its damage once, then
 * plays a one-shot splash. The constructor registers the object with GamePlay, so every instance
 * built takes part in hit tests. Both an arrival and destroy go through splash. Splash sets the
 * flag that stops movement, further damage and further shots.
 */
package com.rentalia.zombiedefender;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Something a zombie throws at the barricade. It flies left from where it was thrown, damages the
 * barricade once on arrival and splashes. A player's shot destroys it in flight: it splashes
 * without doing damage. Positions are fractions of the canvas. The thrower updates and draws it;
 * GamePlay keeps it for the player's hit test until the splash has played.
 */
public class Projectile implements Constants {
	private GamePlay mGamePlay;
	private Barricade mBarricade;
	private AnimatedSprite mProjectile;
	private AnimatedSprite mSplash;
	private float mPosX;
	private float mPosY;
	/**
	 * Fraction of the canvas width moved left per update; at 0.01, crossing half the canvas takes
	 * 50 updates.
	 */
	private float mSpeed;
	private int mDamage;
	/**
	 * Set only by splash and never cleared; update and draw use it to choose between the flying
	 * sprite and the splash sprite.
	 */
	private boolean mSplashing;

	public Projectile(GamePlay gamePlay, Bitmap projectile, int frames, Bitmap splash, int splashFrames,
			float posX, float posY, Barricade barricade, int damage) {
		mGamePlay = gamePlay;
		mBarricade = barricade;
		mPosX = posX;
		mPosY = posY;
		mDamage = damage;
		mSpeed = 0.01f;
		// Both sprites start at the throw point. The flying sprite loops, while the splash plays
		// once so that isActive can eventually turn false.
		mProjectile = new AnimatedSprite(projectile, frames, 2, AnimatedSprite.ANI_LOOP, posX, posY);
		mSplash = new AnimatedSprite(splash, splashFrames, 2, AnimatedSprite.ANI_ONCE, posX, posY);
		// Registering in the constructor means the player can hit the projectile from its first
		// frame, before the thrower's first update.
		mGamePlay.addProjectile(this);
	}

	public void update() {
		if (mSplashing) {
			mSplash.update();
		} else {
			mPosX -= mSpeed;
			mProjectile.setPosition(mPosX, mPosY);
			mProjectile.update();
			// Either test ends the flight. The x test catches a projectile whose rectangle never
			// meets the barricade's, and the rectangle test catches one that touches it earlier.
			// Once splash has run, this branch is skipped, so the barricade is damaged only once.
			if (mPosX <= BARRICADE_POS || Rect.intersects(getBounds(), mBarricade.getBounds())) {
				// The damage is passed as a negative health change.
				mBarricade.addHealth(-mDamage, null);
				splash();
			}
		}
	}

	public void draw(Canvas canvas, int canvasWidth, int canvasHeight) {
		if (mSplashing) {
			mSplash.draw(canvas, canvasWidth, canvasHeight);
		} else {
			mProjectile.draw(canvas, canvasWidth, canvasHeight);
		}
	}

	/**
	 * False once the splash has played.
	 */
	public boolean isActive() {
		return !mSplashing || mSplash.isActive();
	}

	/**
	 * The projectile in flight, in pixels.
	 */
	public Rect getBounds() {
		return mProjectile.getBounds(mGamePlay.getCanvasWidth(), mGamePlay.getCanvasHeight());
	}

	/**
	 * A splashing projectile can no longer be shot.
	 */
	public boolean isImmune() {
		return mSplashing;
	}

	/**
	 * Shot down by the player: splashes where it is without hurting the barricade.
	 */
	public void destroy() {
		// No damage here: only the arrival branch of update calls addHealth.
		splash();
	}

	private void splash() {
		mSplashing = true;
		// The splash is centred on the projectile.
		Rect bounds = getBounds();
		// Half the splash size is subtracted from the pixel centre, then the result is converted
		// back to canvas fractions. For example, a projectile spanning 100..140 by 200..240 has
		// its centre at (120, 220), so a 60 by 60 splash starts at pixel (90, 190).
		mSplash.setPosition(mGamePlay.getFloatWidth(bounds.centerX() - mSplash.getWidth() / 2),
				mGamePlay.getFloatHeight(bounds.centerY() - mSplash.getHeight() / 2));
	}
}
