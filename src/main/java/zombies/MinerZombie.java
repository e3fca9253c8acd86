/*
 * A per-update state machine drives the miner. update first lets Zombie.update run, then forces
 * walking once the barricade is down, then acts on the current state. The miner starts hidden and
 * invulnerable and moves left until move reports the surfacing point. It becomes vulnerable as the
 * jump-up starts, then walks to the barricade and attacks. getDamage scores a hit by its height on
 * the body and doDamage applies it; both do nothing while the miner is underground. getBounds
 * returns null while hidden, so callers must handle a missing rectangle.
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
import com.rentalia.zombiedefender.ResourceManager;
import com.rentalia.zombiedefender.Weapon;
import com.rentalia.zombiedefender.Zombie;

import java.util.ArrayList;

/**
 * Digs its way in underground, where it is neither drawn nor hit, then jumps up halfway to the
 * barricade and walks the rest. Once up it never hides again.
 */
public class MinerZombie extends Zombie {

	// Animation Types
	private static final int ANIMATION_WALK = 0;
	/**
	 * Indexes into mAnimations, in the order that getImages and getFrames build them.
	 */
	private static final int ANIMATION_ATTACK = 1;
	private static final int ANIMATION_DIE = 2;
	private static final int ANIMATION_JUMP_UP = 3;

	// State
	private static final int STATE_WALK = 1;
	/**
	 * Values returned by getState; STATE_HIDDEN and STATE_JUMP_UP exist only in this class.
	 */
	private static final int STATE_DIE = 2;
	private static final int STATE_ATTACK = 4;
	private static final int STATE_FORCE_WALK = 5;
	private static final int STATE_HIDDEN = 6;
	private static final int STATE_JUMP_UP = 7;

	// Attributes
	private float mSpeed;
	private float mSurfacePosition;

	public MinerZombie(int newID, GameView gameView, GamePlay gamePlay,
			ResourceManager resourceManager, Barricade barricade, float posX,
			float posY, int level, int bonusLvl) {
		super(newID, ID_MINER_ZOMBIE, gameView, gamePlay, resourceManager, barricade, posX, posY, level);

		mSpeed = 0.005f;
		// Both strength and health grow with level plus bonus: level 2 with bonus 1 gives 9
		// strength and 30 health.
		mStrength = 3 * (mLevel + bonusLvl);
		// move() position 0.5 surfaces at 0.575 of the width.
		mSurfacePosition = 0.5f;

		initHealth(10 * (mLevel + bonusLvl)); // 10 health per level
		mScoreWorth = 2;
		mScoreMultiplier = 1.1f;

		Bitmap[] images = getImages();
		int[] frames = getFrames();

		mAnimations = new AnimatedSprite[images.length];

		for (int i = 0; i < images.length; i++) {
			int aniType = AnimatedSprite.ANI_LOOP;
			// The death animation fades. The jump up is a one-shot ended by isLastFrame.
			if (i == ANIMATION_DIE) {
				aniType = AnimatedSprite.ANI_FADE;
			}
			mAnimations[i] = new AnimatedSprite(images[i], frames[i],
					2, aniType, posX, posY);
		}

		// Starts underground with the walk animation loaded; being invulnerable makes doDamage
		// ignore every hit until the miner surfaces.
		changeState(STATE_HIDDEN, ANIMATION_WALK);
		setInvulnerable(true);
	}

	@Override
	public void draw(Canvas canvas, int canvasWidth, int canvasHeight) {
		if (getState() == STATE_HIDDEN) {
			// Not drawn, but the sprite follows the miner as Zombie.draw does (Explosion tests it).
			getAnimation().setPosition(mPosX, mPosY - mGamePlay.getFloatHeight(getSizeY()));
		} else {
			super.draw(canvas, canvasWidth, canvasHeight);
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
		case STATE_HIDDEN:
			if (move(mSpeed, mSurfacePosition, DIRECTION_LEFT)) { // Surfacing point reached
				// Vulnerable from the first jump frame, which matches isAboveGround counting
				// STATE_JUMP_UP as up.
				changeState(STATE_JUMP_UP, ANIMATION_JUMP_UP);
				setInvulnerable(false);
			}
			break;
		case STATE_JUMP_UP:
			// Leaves on the last frame, so the looping jump-up never plays a second time.
			if (getAnimation().isLastFrame()) {
				changeState(STATE_WALK, ANIMATION_WALK);
			}
			break;
		case STATE_WALK:
			// Melee range is set once, on the switch to attacking.
			if (move(mSpeed, 1.0f, DIRECTION_LEFT)) { // Zombie at barricade
				changeState(STATE_ATTACK, ANIMATION_ATTACK);
				setMeleeRange(true);
			}
			break;
		case STATE_ATTACK:
			// Repeats on every update; only death or the barricade falling takes the miner out of
			// this state.
			damageBarricade(mStrength);
			break;
		case STATE_DIE:
			// Removal waits until the fading death animation reports inactive.
			if (!getAnimation().isActive()) {
				setActive(false);
			}
			break;
		case STATE_FORCE_WALK:
			// The return value is ignored, so forced walking never ends by itself.
			move(mSpeed, 2.0f, DIRECTION_LEFT);
			break;
		}
	}

	@Override
	public int[] getDamage(float projectileXPos, float projectileYPos,
			float[] projectileVelocity, ArrayList<Integer> damageLocation, Weapon weapon) {
		// Called for its side effects; its return value is dropped.
		super.getDamage(projectileXPos, projectileYPos, projectileVelocity,
				damageLocation, weapon);

		final int DAMAGE = 0;
		// Three slots, as in the other zombies; only slot 0 is ever set here.
		int[] damageDone = new int[3];

		// Only living zombies above ground take damage or bleed.
		if (isAboveGround()) {
			// Compared against the shot's y. With top 100 and height 90, y 120 scores 3, y 150
			// scores 2, and y 170 scores 1; a y of exactly 100 fails both tests and scores 1.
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
		// Underground it cannot be hurt, by melee, explosions or the barricade.
		if (!mInvulnerable) {
			final int DAMAGE = 0;
			// Slot 0 holds the points from getDamage.
			removeHealth(damageDone[DAMAGE], weapon);
		}
	}

	@Override
	public void die() {
		super.die();
		// Switch only from a living state.
		if (getState() == STATE_HIDDEN || isAboveGround()) {
			changeState(STATE_DIE, ANIMATION_DIE);
		}
		// Marked dead even when the state was not switched.
		setDead(true);
	}

	/**
	 * Null while hidden underground, so bullets and the turret pass it by.
	 */
	@Override
	public Rect getBounds() {
		if (getState() == STATE_HIDDEN) {
			return null;
		}
		// Cropped only in living states.
		return getBodyBounds(isAboveGround());
	}

	/**
	 * Alive and up: jumping up, walking or attacking.
	 */
	private boolean isAboveGround() {
		return getState() == STATE_JUMP_UP || getState() == STATE_WALK || getState() == STATE_ATTACK;
	}

	/********************************
	 * Load animations for the zombie
	 *******************************/

	public Bitmap[] getImages() {
		// Order must match the ANIMATION_ constants and getFrames.
		Bitmap[] images = { mResourceManager.getBitmap(R.drawable.miner_walk),
				mResourceManager.getBitmap(R.drawable.miner_attack),
				mResourceManager.getBitmap(R.drawable.miner_death),
				mResourceManager.getBitmap(R.drawable.miner_jumpup)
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
		final int JUMP_UP_FRAMES = 6;
		final int[] frames = { WALK_FRAMES, ATTACK_FRAMES, DEATH_FRAMES, JUMP_UP_FRAMES };
		return frames;
	}

}
