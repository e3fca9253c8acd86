/*
 * A per-update state machine drives the common zombie. It walks to the barricade and attacks; a
 * leg shot sends it through STATE_LOSE_LEGS into crawling and crawl attacks, and a forced walk
 * takes over once the barricade falls. getDamage scores a hit by height and rolls the headshot and
 * leg-shot chances; doDamage applies the result, with a headshot taking priority. The death
 * animation depends on how the zombie died: headshot, explosive or normal, each with a legless
 * variant chosen by mLegless.
 */
package zombies;

import JalnoTro.Achievement;
import JalnoTro.Shoot_X_Legs;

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
 * The common zombie. Upper-third hits can trigger a headshot and lower-third hits can shoot its
 * legs off, after which it crawls and attacks without them. Explosives blow it apart.
 */
public class RegularZombie extends Zombie {

	// Animation Types
	private static final int ANIMATION_WALK = 0;
	/**
	 * Indexes into mAnimations, in the order that getImages and getFrames build them.
	 */
	private static final int ANIMATION_ATTACK = 1;
	private static final int ANIMATION_DIE = 2;
	private static final int ANIMATION_DIE_HEADSHOT = 3;
	private static final int ANIMATION_DIE_EXPLODE = 4;
	private static final int ANIMATION_LOSE_LEGS = 5;
	private static final int ANIMATION_CRAWL = 6;
	private static final int ANIMATION_CRAWL_ATTACK = 7;
	private static final int ANIMATION_CRAWL_DIE = 8;
	private static final int ANIMATION_CRAWL_DIE_HEADSHOT = 9;

	// State
	private static final int STATE_WALK = 1;
	private static final int STATE_DIE = 2;
	private static final int STATE_ATTACK = 4;
	private static final int STATE_FORCE_WALK = 5;
	/**
	 * The legless states; isLiving counts them together with walking and attacking.
	 */
	private static final int STATE_LOSE_LEGS = 6;
	private static final int STATE_CRAWL = 7;
	private static final int STATE_CRAWL_ATTACK = 8;

	// Attributes
	private float mSpeed;
	/**
	 * Used as the bound of nextInt, so 10 means a 1 in 10 chance on each qualifying hit.
	 */
	private float mHeadshotChance;
	private float mLegShotChance;
	/**
	 * Set only by loseLegs and never cleared; it selects the crawl variants of all later
	 * animations.
	 */
	private boolean mLegless;

	public RegularZombie(int newID, GameView gameView, GamePlay gamePlay,
			ResourceManager resourceManager, Barricade barricade, float posX,
			float posY, int level, int bonusLvl) {
		super(newID, ID_REGULAR_ZOMBIE, gameView, gamePlay, resourceManager, barricade, posX, posY, level);

		mSpeed = 0.005f;
		// Level 2 with bonus 1 gives 9 strength and, below, 30 health.
		mStrength = 3 * (mLevel + bonusLvl);

		initHealth(10 * (mLevel + bonusLvl)); // 10 health per level
		mHeadshotChance = 10f;
		mLegShotChance = 10f;
		mScoreWorth = 2;
		mScoreMultiplier = 1.1f;

		Bitmap[] images = getImages();
		int[] frames = getFrames();

		mAnimations = new AnimatedSprite[images.length];

		for (int i = 0; i < images.length; i++) {
			int aniType = AnimatedSprite.ANI_LOOP;
			// Only the final deaths fade. Losing the legs is a one-shot ended by isLastFrame.
			if (i == ANIMATION_DIE || i == ANIMATION_DIE_HEADSHOT || i == ANIMATION_DIE_EXPLODE
					|| i == ANIMATION_CRAWL_DIE || i == ANIMATION_CRAWL_DIE_HEADSHOT) {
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
			// A legless zombie is forced on with the crawl animation, not the walk.
			changeState(STATE_FORCE_WALK, mLegless ? ANIMATION_CRAWL : ANIMATION_WALK);
		}

		switch (getState()) {
		case STATE_WALK:
			if (move(mSpeed, 1.0f, DIRECTION_LEFT)) { // Zombie at barricade
				changeState(STATE_ATTACK, ANIMATION_ATTACK);
				setMeleeRange(true);
			}
			break;
		case STATE_CRAWL:
			if (move(mSpeed, 1.0f, DIRECTION_LEFT)) { // Zombie at barricade
				changeState(STATE_CRAWL_ATTACK, ANIMATION_CRAWL_ATTACK);
				setMeleeRange(true);
			}
			break;
		case STATE_ATTACK:
		// Both attack states share the same barricade damage; they differ only in animation.
		case STATE_CRAWL_ATTACK:
			damageBarricade(mStrength);
			break;
		case STATE_LOSE_LEGS:
			if (getAnimation().isLastFrame()) {
				// Crawls on, and straight into the attack if it already stands at the barricade.
				changeState(STATE_CRAWL, ANIMATION_CRAWL);
			}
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
		super.getDamage(projectileXPos, projectileYPos, projectileVelocity,
				damageLocation, weapon);

		final int DAMAGE = 0, HEADSHOT = 1, LEG_SHOT = 2;
		int[] damageDone = new int[3];

		// Only living zombies at or on their way to the barricade take damage or bleed.
		if (isLiving()) {
			Rect bounds = getBounds();
			// Upper third
			if (projectileYPos > bounds.top
					&& projectileYPos < bounds.top + bounds.height() / 3) {
				damageDone[DAMAGE] = 3;

				// Headshot.
				if (mRandom.nextInt((int) mHeadshotChance) == 0) {
					damageDone[HEADSHOT] = 1;
				}
			}
			// Middle
			else if (projectileYPos > bounds.top
					&& projectileYPos < bounds.top + bounds.height() / 1.5) {
				damageDone[DAMAGE] = 2;
			}
			// Legs
			else {
				damageDone[DAMAGE] = 1;

				// The roll is skipped once the zombie is legless, so its legs come off only once.
				if (!mLegless && mRandom.nextInt((int) mLegShotChance) == 0) {
					damageDone[LEG_SHOT] = 1;
				}
			}
			addBloodHit(projectileVelocity);// Blood!!!
		}

		return damageDone;
	}

	@Override
	public void doDamage(int[] damageDone, Weapon weapon) {
		final int DAMAGE = 0, HEADSHOT = 1, LEG_SHOT = 2;

		// A headshot kills through headshot() and skips the normal damage.
		if (damageDone[HEADSHOT] > 0) {
			headshot();
		} else {
			// The legs come off before the health is taken, so when a hit both severs and kills,
			// die already sees mLegless and picks the crawl death.
			if (damageDone[LEG_SHOT] > 0 && !mLegless) {
				loseLegs();
			}
			removeHealth(damageDone[DAMAGE], weapon);
			// Killed by an explosive: blown apart instead of the normal death.
			if (getState() == STATE_DIE && weapon != null && (weapon.getWeaponID() == GRENADES
					|| weapon.getWeaponID() == RPG || weapon.getWeaponID() == AIRSTRIKE)) {
				changeState(STATE_DIE, ANIMATION_DIE_EXPLODE);
			}
		}
	}

	@Override
	public void die() {
		super.die();
		// Switch only from a living state, so a headshot death is not overwritten.
		if (isLiving()) {
			changeState(STATE_DIE, mLegless ? ANIMATION_CRAWL_DIE : ANIMATION_DIE);
		}
		setDead(true);
	}

	@Override
	public Rect getBounds() {
		// Cropped only in living states.
		return getBodyBounds(isLiving());
	}

	/**
	 * STATE_FORCE_WALK and STATE_DIE are not living, so in those states getDamage scores nothing
	 * and getBounds is not cropped.
	 */
	private boolean isLiving() {
		switch (getState()) {
		case STATE_WALK:
		case STATE_ATTACK:
		case STATE_LOSE_LEGS:
		case STATE_CRAWL:
		case STATE_CRAWL_ATTACK:
			return true;
		}
		return false;
	}

	/**************************
	 * Special Attacks
	 **************************/

	@Override
	public void headshot() {
		super.headshot();
		// Health 0 and STATE_DIE, so update() removes the zombie once the headshot animation ends.
		setHealth(0);
		changeState(STATE_DIE, mLegless ? ANIMATION_CRAWL_DIE_HEADSHOT : ANIMATION_DIE_HEADSHOT);
		addCombatTextImage(HEADSHOT_CT);
		setDead(true);
	}

	/**
	 * Shoots the legs off: plays the fall and counts the leg shot for Shoot_X_Legs.
	 */
	public void loseLegs() {
		// Set before the state change, so every animation chosen from now on uses the legless
		// variants.
		mLegless = true;
		changeState(STATE_LOSE_LEGS, ANIMATION_LOSE_LEGS);
		// The match on exact class counts every Shoot_X_Legs in the list, but none of its
		// subclasses.
		for (Achievement achievement : mGameView.getAchievements().getAchievements()) {
			if (achievement.getClass().equals(Shoot_X_Legs.class)) {
				((Shoot_X_Legs) achievement).addDeadZombie();
			}
		}
	}

	/********************************
	 * Load animations for the zombie
	 *******************************/

	public Bitmap[] getImages() {
		// Order must match the ANIMATION_ constants and getFrames.
		Bitmap[] images = { mResourceManager.getBitmap(R.drawable.zombie_1_walk),
				mResourceManager.getBitmap(R.drawable.zombie_1_attack),
				mResourceManager.getBitmap(R.drawable.zombie_1_die),
				mResourceManager.getBitmap(R.drawable.zombie_1_headshot),
				mResourceManager.getBitmap(R.drawable.zombie_1_explode),
				mResourceManager.getBitmap(R.drawable.zombie_1_lose_legs),
				mResourceManager.getBitmap(R.drawable.zombie_1_walk_without_legs),
				mResourceManager.getBitmap(R.drawable.zombie_1_attack_without_legs),
				mResourceManager.getBitmap(R.drawable.zombie_1_without_legs_death),
				mResourceManager.getBitmap(R.drawable.zombie_1_without_legs_headshot)
		};

		return images;
	}

	/**
	 * Ten entries, one per ANIMATION_ index: the legs-off fall uses the death count, and crawling
	 * reuses the walk and attack counts.
	 */
	public int[] getFrames() {
		final int WALK_FRAMES = 8;
		final int ATTACK_FRAMES = 6;
		final int DEATH_FRAMES = 5;
		final int[] frames = { WALK_FRAMES, ATTACK_FRAMES, DEATH_FRAMES, DEATH_FRAMES,
				DEATH_FRAMES, DEATH_FRAMES, WALK_FRAMES, ATTACK_FRAMES, DEATH_FRAMES, DEATH_FRAMES };
		return frames;
	}

}
