/*
 * Defines a zombie that walks left to the barricade, attacks it, falls back to forced walking once
 * the barricade is down, and fades out when it dies. update() drives a small state machine over
 * the walk, attack, die and forced-walk states, and each state change also picks the animation at
 * the matching index. getDamage() scores a hit by how high it lands in the body bounds and
 * forwards hits below the helmet to the superclass. doDamage() then removes only the first entry
 * of the array that getDamage() returned.
 */
package zombies;

import android.graphics.Bitmap;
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
 * Zombie in riot gear. Its helmet deflects shots to the head, so it takes no headshots.
 */
public class SwatZombie extends Zombie {

	// Animation Types
	private static final int ANIMATION_WALK = 0;
	private static final int ANIMATION_ATTACK = 1;
	private static final int ANIMATION_DIE = 2;

	// State
	private static final int STATE_WALK = 1;
	private static final int STATE_DIE = 2;
	private static final int STATE_ATTACK = 4;
	private static final int STATE_FORCE_WALK = 5;

	// Attributes
	private float mSpeed;

	public SwatZombie(int newID, GameView gameView, GamePlay gamePlay,
			ResourceManager resourceManager, Barricade barricade, float posX,
			float posY, int level, int bonusLvl) {
		super(newID, ID_SWAT_ZOMBIE, gameView, gamePlay, resourceManager, barricade, posX, posY, level);

		mSpeed = 0.005f;
		// Strength and health both scale with mLevel plus bonusLvl: at level 2 with bonus 1 that
		// is 9 strength and 30 health.
		mStrength = 3 * (mLevel + bonusLvl);

		initHealth(10 * (mLevel + bonusLvl)); // 10 health per level
		mScoreWorth = 2;
		mScoreMultiplier = 1.1f;

		Bitmap[] images = getImages();
		int[] frames = getFrames();

		// The animation indices must follow the order of getImages() and getFrames(), because
		// ANIMATION_WALK, ANIMATION_ATTACK and ANIMATION_DIE index into these arrays.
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
	public void update() {
		super.update();

		// Once the barricade is down, every living state gives way to forced walking.
		if (mBarricade.getHealthPercentage() <= 0.0f && getState() != STATE_FORCE_WALK && !isDead()) {
			changeState(STATE_FORCE_WALK, ANIMATION_WALK);
		}

		switch (getState()) {
		case STATE_WALK:
			if (move(mSpeed, 1.0f, DIRECTION_LEFT)) { // Zombie at barricade
				changeState(STATE_ATTACK, ANIMATION_ATTACK);
				setMeleeRange(true);
			}
			break;
		case STATE_ATTACK:
			// Hits the barricade on every update while the zombie stays in this state, with no
			// cooldown here.
			damageBarricade(mStrength);
			break;
		case STATE_DIE:
			if (!getAnimation().isActive()) {
				setActive(false);
			}
			break;
		case STATE_FORCE_WALK:
			move(mSpeed, 2.0f, DIRECTION_LEFT);
			break;
		}
	}

	@Override
	public int[] getDamage(float projectileXPos, float projectileYPos,
			float[] projectileVelocity, ArrayList<Integer> damageLocation, Weapon weapon) {

		final int DAMAGE = 0, VELOCITY_Z = 2;
		// All three entries stay zero for a helmet hit and for any state other than walk or
		// attack.
		int[] damageDone = new int[3];

		switch (getState()) {
		case STATE_WALK:
		case STATE_ATTACK:
			Rect bounds = getBounds();
			// Helmet: the upper third deflects the shot and takes nothing.
			if (projectileYPos > bounds.top
					&& projectileYPos < bounds.top + bounds.height() / 3) {
				deflect(projectileXPos, projectileYPos, projectileVelocity[VELOCITY_Z], damageLocation, weapon);
			} else {
				// Middle 2, rest 1
				if (projectileYPos > bounds.top
						&& projectileYPos < bounds.top + bounds.height() / 1.5) {
					damageDone[DAMAGE] = 2;
				} else {
					damageDone[DAMAGE] = 1;
				}
				addBloodHit(projectileVelocity);// Blood!!!
				super.getDamage(projectileXPos, projectileYPos, projectileVelocity,
						damageLocation, weapon);
			}
			break;
		}

		return damageDone;
	}

	@Override
	public void doDamage(int[] damageDone, Weapon weapon) {
		final int DAMAGE = 0;
		removeHealth(damageDone[DAMAGE], weapon);
	}

	@Override
	public void die() {
		super.die();
		// Switch only from a living state.
		switch (getState()) {
		case STATE_WALK:
		case STATE_ATTACK:
			changeState(STATE_DIE, ANIMATION_DIE);
			break;
		}
		setDead(true);
	}

	@Override
	public Rect getBounds() {
		// Cropped only in living states.
		return getBodyBounds(getState() == STATE_WALK || getState() == STATE_ATTACK);
	}

	/********************************
	 * Load animations for the zombie
	 *******************************/

	public Bitmap[] getImages() {
		Bitmap[] images = { mResourceManager.getBitmap(R.drawable.zombie_3_walk),
				mResourceManager.getBitmap(R.drawable.zombie_3_attack),
				mResourceManager.getBitmap(R.drawable.zombie_3_die)
		};

		return images;
	}

	public int[] getFrames() {
		final int WALK_FRAMES = 8;
		final int ATTACK_FRAMES = 6;
		final int DEATH_FRAMES = 5;
		final int[] frames = { WALK_FRAMES, ATTACK_FRAMES, DEATH_FRAMES };
		return frames;
	}

}
