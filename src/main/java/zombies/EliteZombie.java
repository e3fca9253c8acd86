/*
 * Runs a zombie that walks to the barricade, damages it every update, and can be killed outright
 * by a headshot. getDamage() maps the hit height to 1–3 damage and rolls a headshot flag only for
 * upper-third hits. doDamage() then either removes that damage or calls headshot(), which jumps
 * straight to the headshot death animation. Both die() and headshot() set the DIE state, and
 * update() watches it to deactivate the zombie once its fading animation ends.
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

public class EliteZombie extends Zombie {

	// Animation Types
	private static final int ANIMATION_WALK = 0;
	private static final int ANIMATION_ATTACK = 1;
	private static final int ANIMATION_DIE = 2;
	private static final int ANIMATION_DIE_HEADSHOT = 3;
	
	// State
	private static final int STATE_WALK = 1;
	private static final int STATE_ATTACK = 4;
	private static final int STATE_DIE = 2;
	private static final int STATE_FORCE_WALK = 5;

	// Attributes
	private float mSpeed;
	private float mHeadshotChance;

	public EliteZombie(int newID, GameView gameView, GamePlay gamePlay,
			ResourceManager resourceManager, Barricade barricade, float posX,
			float posY, int level, int bonusLvl) {
		super(newID, 1, gameView, gamePlay, resourceManager, barricade, posX, posY, level);

		mSpeed = 0.005f;
		// Example: level 2 with bonusLvl 1 gives strength 9 and 30 health.
		mStrength = 3 * (mLevel + bonusLvl);

		initHealth(10 * (mLevel + bonusLvl)); // 10 health per level
		// Used as the bound for mRandom.nextInt, so 10 means a 1 in 10 chance per upper-third hit.
		mHeadshotChance = 10f;
		mScoreWorth = 2;
		mScoreMultiplier = 1.1f;

		Bitmap[] images = getImages();
		int[] frames = getFrames();

		mAnimations = new AnimatedSprite[images.length];

		for (int i = 0; i < images.length; i++) {
			int aniType = AnimatedSprite.ANI_LOOP;
			// Both death animations get ANI_FADE. update() removes the zombie only once the active
			// one reports inactive.
			if (i == ANIMATION_DIE || i == ANIMATION_DIE_HEADSHOT) {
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

		// Once the barricade is down, every living state gives way to forced walking, changed only
		// once.
		if (mBarricade.getHealthPercentage() <= 0.0f && getState() != STATE_FORCE_WALK && !isDead()) {
			changeState(STATE_FORCE_WALK, ANIMATION_WALK);
		}

		switch (getState()) {
		case STATE_WALK:
			if (move(mSpeed, 1.0f, ANIMATION_WALK)) { // Zombie at barricade
				changeState(STATE_ATTACK, ANIMATION_ATTACK);
				setMeleeRange(true);
			} 
			break;
		case STATE_ATTACK:
			damageBarricade(mStrength);
			break;
		case STATE_DIE:
			if (!getAnimation().isActive()) {
				setActive(false);
			}
			break;
		case STATE_FORCE_WALK:
			move(mSpeed, 2.0f, ANIMATION_WALK);
			break;
		}
	}

	@Override
	public int[] getDamage(float projectileXPos, float projectileYPos,
			float[] projectileVelocity, ArrayList<Integer> damageLocation, Weapon weapon) {
		super.getDamage(projectileXPos, projectileYPos, projectileVelocity,
				damageLocation, weapon);

		final int DAMAGE = 0, HEADSHOT = 1;
		int[] damageDone = new int[3];

		// Only a walking or attacking zombie is given damage. While force-walking or dying the
		// returned array stays all zero, even though super.getDamage() has already run.
		switch (getState()) {
		case STATE_WALK:
		case STATE_ATTACK:
			// Upper third
			if (projectileYPos > getBounds().top
					&& projectileYPos < getBounds().top + getBounds().height()
							/ 3) {
				// Worked zones with top 0 and height 60: y 10 gives 3, y 30 is below 40 and gives
				// 2, and y 50 gives 1.
				damageDone[DAMAGE] = 3;

				// Headshot.
				if (mRandom.nextInt((int) mHeadshotChance) == 0) {
					damageDone[HEADSHOT] = 1;
				}

				addBloodHit(projectileVelocity);// Blood!!!
			} 
			// Middle
			else if (projectileYPos > getBounds().top
					&& projectileYPos < getBounds().top + getBounds().height()
							/ 1.5) {
				damageDone[DAMAGE] = 2;

				addBloodHit(projectileVelocity);// Blood!!!
			} 
			// Rest
			else {
				damageDone[DAMAGE] = 1;

				addBloodHit(projectileVelocity);// Blood!!!
			}
			break;
		}

		return damageDone;
	}

	@Override
	public void doDamage(int[] damageDone, Weapon weapon) {
		final int DAMAGE = 0, HEADSHOT = 1;

		// A headshot flag overrides the damage value: the zombie dies through headshot() and
		// removeHealth is skipped.
		if (damageDone[HEADSHOT] > 0) {
			headshot();
		} else {
			removeHealth(damageDone[DAMAGE], weapon);
		}
	}

	@Override
	public void die() {
		super.die();
		// After a headshot the state is already DIE, so the regular death animation does not
		// replace the headshot one.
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
		// Cropped only in live states.
		return getBodyBounds(getState() == STATE_WALK || getState() == STATE_ATTACK);
	}

	/**************************
	 * Special Attacks
	 **************************/

	@Override
	public void headshot() {
		super.headshot();
		// Health is zeroed directly rather than through removeHealth.
		setHealth(0);
		changeState(STATE_DIE, ANIMATION_DIE_HEADSHOT);
		addCombatTextImage(HEADSHOT_CT);
		setDead(true);
	}

	/********************************
	 * Load animations for the zombie
	 *******************************/

	public Bitmap[] getImages() {
		Bitmap[] images = { mResourceManager.getBitmap(R.drawable.zombie_2_walk),
				mResourceManager.getBitmap(R.drawable.zombie_2_attack),
				mResourceManager.getBitmap(R.drawable.zombie_2_die),
				mResourceManager.getBitmap(R.drawable.zombie_2_headshot)
		};

		return images;
	}

	public int[] getFrames() {
		final int WALK_FRAMES = 8;
		final int ATTACK_FRAMES = 6;
		final int DEATH_FRAMES = 5;
		final int DEATH_HEADSHOT_FRAMES = 5;
		final int[] frames = { WALK_FRAMES, ATTACK_FRAMES, DEATH_FRAMES,
				DEATH_HEADSHOT_FRAMES };
		return frames;
	}

}
