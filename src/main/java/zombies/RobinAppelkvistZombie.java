/*
 * A per-update state machine drives the slime thrower: it walks to a stand-off, plays the attack
 * animation, throws once during it, then idles on a wall-clock cooldown before attacking again.
 * Each throw builds a Projectile that is added to mProjectiles. update steps every active slime
 * after the state logic and removes finished ones, and draw paints them over the body. Death waits
 * for both the fade and an empty list before the zombie goes inactive.
 */
package zombies;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.beldazo.hankzombiehunter.R;
import com.rentalia.zombiedefender.AnimatedSprite;
import com.rentalia.zombiedefender.Barricade;
import com.rentalia.zombiedefender.GamePlay;
import com.rentalia.zombiedefender.GameView;
import com.rentalia.zombiedefender.Projectile;
import com.rentalia.zombiedefender.ResourceManager;
import com.rentalia.zombiedefender.Weapon;
import com.rentalia.zombiedefender.Zombie;

import java.util.ArrayList;
import java.util.List;

/**
 * Slime thrower. Walks to a stand-off, then throws slime at the barricade, idles, and throws
 * again. It updates and draws its own projectiles, and stays active after death until they are
 * done.
 */
public class RobinAppelkvistZombie extends Zombie {

	// Animation Types
	private static final int ANIMATION_WALK = 0;
	/**
	 * Indexes into mAnimations, in the order that getImages and getFrames build them.
	 */
	private static final int ANIMATION_ATTACK = 1;
	private static final int ANIMATION_DIE = 2;
	private static final int ANIMATION_IDLE = 3;

	// State
	private static final int STATE_WALK = 1;
	private static final int STATE_DIE = 2;
	private static final int STATE_ATTACK = 4;
	private static final int STATE_FORCE_WALK = 5;
	/**
	 * Between throws; isLiving counts it, so an idling zombie can be hit.
	 */
	private static final int STATE_IDLE = 6;

	// Frames count from 0: the slime leaves the hand on the fifth of six attack frames.
	private static final int THROW_FRAME = 4;

	/**
	 * Fetched once in the constructor and shared by every throw.
	 */
	private Bitmap mProjectile;
	private int mProjectileFrames;
	private Bitmap mProjectileSplash;
	private int mProjectileSplashFrames;

	/**
	 * Slimes still flying or splashing; only the removal loop in update takes them out.
	 */
	private List<Projectile> mProjectiles;
	/**
	 * Wall-clock milliseconds at which idling began; read only in STATE_IDLE.
	 */
	private double mThrowTimer;
	private double mThrowCD;

	// Attributes
	private float mSpeed;
	private float mStandOff;

	public RobinAppelkvistZombie(int newID, GameView gameView, GamePlay gamePlay,
			ResourceManager resourceManager, Barricade barricade, float posX,
			float posY, int level, int bonusLvl) {
		super(newID, ID_ROBIN_APPELKVIST_ZOMBIE, gameView, gamePlay, resourceManager, barricade, posX, posY, level);

		mProjectiles = new ArrayList<Projectile>();

		mSpeed = 0.005f;
		// Each slime hits the barricade with this.
		mStrength = 3 * (mLevel + bonusLvl);
		// Stops at 0.7875, where Leif throws from.
		mStandOff = 0.25f;

		initHealth(10 * (mLevel + bonusLvl)); // 10 health per level
		mScoreWorth = 2;
		mScoreMultiplier = 1.1f;

		// Milliseconds of idling between throws.
		mThrowCD = 1000 * 3;

		mProjectile = mResourceManager.getBitmap(R.drawable.projectile_slime);
		mProjectileFrames = 6;
		mProjectileSplash = mResourceManager.getBitmap(R.drawable.projectile_slime_splash);
		// Frame counts for the flying and splash strips, passed to every Projectile.
		mProjectileSplashFrames = 2;

		Bitmap[] images = getImages();
		int[] frames = getFrames();

		mAnimations = new AnimatedSprite[images.length];

		for (int i = 0; i < images.length; i++) {
			int aniType = AnimatedSprite.ANI_LOOP;
			// The death animation fades. update() removes the zombie once it reports inactive.
			if (i == ANIMATION_DIE) {
				aniType = AnimatedSprite.ANI_FADE;
			}
			mAnimations[i] = new AnimatedSprite(images[i], frames[i],
					2, aniType, posX, posY);
		}

		changeState(STATE_WALK, ANIMATION_WALK);
	}

	@Override
	public void draw(Canvas canvas, int canvasWidth, int canvasHeight) {
		// The slimes are drawn after the body, so they appear in front of it.
		super.draw(canvas, canvasWidth, canvasHeight);

		for (int i = 0; i < mProjectiles.size(); i++) {
			mProjectiles.get(i).draw(canvas, canvasWidth, canvasHeight);
		}
	}

	@Override
	public void update() {
		super.update();

		// Once the barricade is down, every living state gives way to forced walking.
		if (mBarricade.getHealthPercentage() <= 0.0f && getState() != STATE_FORCE_WALK && !isDead()) {
			changeState(STATE_FORCE_WALK, ANIMATION_WALK);
		}

		switch (getState()) {
		case STATE_WALK:
			// Unlike the zombies that walk up to the barricade, it never calls setMeleeRange.
			if (move(mSpeed, mStandOff, DIRECTION_LEFT)) { // At the stand-off
				changeState(STATE_ATTACK, ANIMATION_ATTACK);
			}
			break;
		case STATE_ATTACK:
			// Firing is tested before the last-frame check, so an update that fires never switches
			// to idle in the same step.
			if (getAnimation().getCurrentFrame() == THROW_FRAME && getAnimation().getNextFrame() == 0) {
				fire(mStrength);
			} else if (getAnimation().isLastFrame()) {
				changeState(STATE_IDLE, ANIMATION_IDLE);
				// The cooldown counts from the end of the attack animation, not from the moment of
				// the throw.
				mThrowTimer = System.currentTimeMillis();
			}
			break;
		case STATE_IDLE:
			// Strictly greater: with the timer at t and a cooldown of 3000, the attack restarts on
			// the first update after t + 3000.
			if (System.currentTimeMillis() > mThrowTimer + mThrowCD) {
				changeState(STATE_ATTACK, ANIMATION_ATTACK);
			}
			break;
		case STATE_DIE:
			// Slime still in the air is seen through before the zombie is removed.
			if (!getAnimation().isActive() && mProjectiles.isEmpty()) {
				setActive(false);
			}
			break;
		case STATE_FORCE_WALK:
			move(mSpeed, 2.0f, DIRECTION_LEFT);
			break;
		}

		// Runs in every state, including death and forced walking, so slimes already thrown still
		// fly and splash.
		for (int i = 0; i < mProjectiles.size(); i++) {
			// An inactive slime is removed without a final update.
			if (mProjectiles.get(i).isActive()) {
				mProjectiles.get(i).update();
			} else {
				// Step back after removal so the element shifted into slot i is not skipped.
				mProjectiles.remove(i);
				i--;
			}
		}
	}

	@Override
	public int[] getDamage(float projectileXPos, float projectileYPos,
			float[] projectileVelocity, ArrayList<Integer> damageLocation, Weapon weapon) {
		super.getDamage(projectileXPos, projectileYPos, projectileVelocity,
				damageLocation, weapon);

		final int DAMAGE = 0;
		int[] damageDone = new int[3];

		// Only living zombies take damage or bleed. In other states the result stays all zeros.
		if (isLiving()) {
			Rect bounds = getBounds();
			// Upper third 3, middle 2, rest 1
			if (projectileYPos > bounds.top
					&& projectileYPos < bounds.top + bounds.height() / 3) {
				damageDone[DAMAGE] = 3;
			} else if (projectileYPos > bounds.top
					&& projectileYPos < bounds.top + bounds.height() / 1.5) {
				damageDone[DAMAGE] = 2;
			} else {
				damageDone[DAMAGE] = 1;
			}
			addBloodHit(projectileVelocity);// Blood!!!
		}

		return damageDone;
	}

	@Override
	public void doDamage(int[] damageDone, Weapon weapon) {
		final int DAMAGE = 0;
		// Applied in every state; outside the living states, getDamage leaves slot 0 at zero.
		removeHealth(damageDone[DAMAGE], weapon);
	}

	@Override
	public void die() {
		super.die();
		// Switch only from a living state.
		if (isLiving()) {
			changeState(STATE_DIE, ANIMATION_DIE);
		}
		setDead(true);
	}

	@Override
	public Rect getBounds() {
		// Cropped only in living states.
		return getBodyBounds(isLiving());
	}

	private boolean isLiving() {
		// STATE_FORCE_WALK and STATE_DIE are not living, so hits then score nothing.
		return getState() == STATE_WALK || getState() == STATE_ATTACK || getState() == STATE_IDLE;
	}

	/**************************
	 * Weapons
	 **************************/

	private void fire(int damage) {
		// The slime leaves 70% of the zombie's height above its position.
		float posFromZombie = mGamePlay.getFloatHeight(getHeight()) * .7f;

		// x comes from the zombie's position and y from above it: with posY 0.8 and a height worth
		// 0.2 of the canvas, the slime starts at 0.8 - 0.14 = 0.66. The Projectile registers
		// itself with GamePlay.
		mProjectiles.add(new Projectile(mGamePlay, mProjectile, mProjectileFrames, mProjectileSplash,
				mProjectileSplashFrames, getPosX(), getPosY() - posFromZombie,
				mBarricade, damage));
	}

	/********************************
	 * Load animations for the zombie
	 *******************************/

	public Bitmap[] getImages() {
		// Order must match the ANIMATION_ constants and getFrames.
		Bitmap[] images = { mResourceManager.getBitmap(R.drawable.robinappelkvist_walk),
				mResourceManager.getBitmap(R.drawable.robinappelkvist_attack),
				mResourceManager.getBitmap(R.drawable.robinappelkvist_death),
				mResourceManager.getBitmap(R.drawable.robinappelkvist_idle)
		};

		return images;
	}

	/**
	 * Each count pairs with the image at the same index in getImages.
	 */
	public int[] getFrames() {
		final int WALK_FRAMES = 8;
		final int ATTACK_FRAMES = 6;
		final int DEATH_FRAMES = 5;
		final int IDLE_FRAMES = 4;
		final int[] frames = { WALK_FRAMES, ATTACK_FRAMES, DEATH_FRAMES, IDLE_FRAMES };
		return frames;
	}

}
