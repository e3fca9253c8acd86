/*
 * Runs one hand of a giant zombie. The hand argument chooses left or right, which picks that
 * hand's bitmaps and frame counts. The hand moves left until move() reports it is at the
 * barricade, then damages the barricade every update. Once dead it plays a fading death animation,
 * and update() deactivates it when that animation ends. Every hit deals a flat 1 damage wherever
 * it lands.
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

public class GigaHandZombie extends Zombie {

	// Animation Types
	private final int ANIMATION_WALK = 0;
	private final int ANIMATION_ATTACK = 1;
	private final int ANIMATION_DIE = 2;
	
	// State
	private final int STATE_WALK = 0;
	private final int STATE_ATTACK = 1;
	private final int STATE_DIE = 2;
	private final int STATE_FORCE_WALK = 3;
	
	/**
	 * These are the values accepted for the hand argument. Any other value leaves every image null
	 * and every frame count 0.
	 */
	public static final int LEFT_HAND = 0;
	public static final int RIGHT_HAND = 1;

	// Attributes
	private float mSpeed;
	private int mStrength;

	public GigaHandZombie(int newID, GameView gameView, GamePlay gamePlay,
			ResourceManager resourceManager, Barricade barricade, float posX,
			float posY, int level, int hand) {
		super(newID, 8, gameView, gamePlay, resourceManager, barricade, posX, posY, level);

		mSpeed = 0.01f;
		// The cast truncates: level 25 gives 2, and any level below 10 gives 0.
		mStrength = (int) (0.1f * mLevel);

		// At 1 damage per hit, a level-2 hand needs 200 hits.
		initHealth(100 * mLevel); // 100 health per level
		mScoreWorth = 1;
		mAttackSpeed = 1500;

		Bitmap[] images = getImages(hand);
		int[] frames = getFrames(hand);

		mAnimations = new AnimatedSprite[images.length];

		for (int i = 0; i < images.length; i++) {
			int aniType = AnimatedSprite.ANI_LOOP;
			// The death animation gets ANI_FADE. update() removes the hand only once it reports
			// inactive.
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

		// Once the barricade is down, every living state gives way to forced walking, changed only
		// once.
		if (mBarricade.getHealthPercentage() <= 0.0f && getState() != STATE_FORCE_WALK && !isDead()) {
			// Switched only once, and never for a dead hand, so the death animation still plays
			// out.
			changeState(STATE_FORCE_WALK, ANIMATION_WALK);
		}

		switch (getState()) {
		case STATE_WALK:
			if (move(mSpeed, 1.0f, DIRECTION_LEFT)) { // Arm at barricade
				changeState(STATE_ATTACK, ANIMATION_ATTACK);
				setMeleeRange(true);
			} 
			break;
		case STATE_ATTACK:
			damageBarricade(mStrength);
			break;
		case STATE_DIE:
			if (!getAnimation().isActive()) {
				//Remove arm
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

		final int DAMAGE = 0;
		int[] damageDone = new int[3];

		// The hit location is ignored and each hit counts 1.
		damageDone[DAMAGE] = 1;

		addBloodHit(projectileVelocity);// Blood!!!

		return damageDone;
	}

	@Override
	public void doDamage(int[] damageDone, Weapon weapon) {
		final int DAMAGE = 0;
		removeHealth(damageDone[DAMAGE],weapon);
	}

	@Override
	public void die() {
		super.die();
		changeState(STATE_DIE, ANIMATION_DIE);
		setDead(true);
	}

	@Override
	public Rect getBounds() {
		// Cropped body bounds are used in every state.
		return getBodyBounds(true);
	}

	/********************************
	 * Load animations for the zombie
	 *******************************/

	public Bitmap[] getImages(int hand) {
		// Entries are stored by ANIMATION_ index so the constructor's loop pairs each bitmap with
		// its frame count.
		Bitmap[] images = new Bitmap[3];

		if (hand == LEFT_HAND) {
			images[ANIMATION_WALK] = mResourceManager.getBitmap(R.drawable.giga_lefthand_idle);
			images[ANIMATION_ATTACK] = mResourceManager.getBitmap(R.drawable.giga_lefthand_fisthit);
			images[ANIMATION_DIE] = mResourceManager.getBitmap(R.drawable.giga_lefthand_death);
		} else if (hand == RIGHT_HAND){
			images[ANIMATION_WALK] = mResourceManager.getBitmap(R.drawable.giga_righthand_idle);
			images[ANIMATION_ATTACK] = mResourceManager.getBitmap(R.drawable.giga_righthand_fisthit);
			images[ANIMATION_DIE] = mResourceManager.getBitmap(R.drawable.giga_righthand_death);
		}

		return images;
	}

	public int[] getFrames(int hand) {
		final int[] frames = new int[3];

		if (hand == LEFT_HAND) {
			// Left hand: 5 frames for each animation. Right hand: 4 walk, 5 attack and 6 death
			// frames.
			frames[ANIMATION_WALK] = 5;
			frames[ANIMATION_ATTACK] = 5;
			frames[ANIMATION_DIE] = 5;
		} else if (hand == RIGHT_HAND){
			frames[ANIMATION_WALK] = 4;
			frames[ANIMATION_ATTACK] = 5;
			frames[ANIMATION_DIE] = 6;
		}

		return frames;
	}

}
