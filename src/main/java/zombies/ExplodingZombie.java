/*
 * Runs a fast, fragile zombie that walks to the barricade and explodes on arrival, leaving fire
 * behind on set walk frames. Dying while walking also triggers the explosion, which makes the
 * zombie inactive at once instead of playing a death animation, so it needs only a walk animation.
 * explode() hands the explosion to mGamePlay and gives every bullet in mBullets to the player.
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

public class ExplodingZombie extends Zombie {

	// Animation Types
	private static final int ANIMATION_WALK = 0;

	// State
	private static final int STATE_WALK = 1;
	private static final int STATE_FORCE_WALK = 2;

	// Attributes
	private float mSpeed;

	public ExplodingZombie(int newID, GameView gameView, GamePlay gamePlay,
			ResourceManager resourceManager, Barricade barricade, float posX,
			float posY, int level, int bonusLvl) {
		super(newID, 3, gameView, gamePlay, resourceManager, barricade, posX, posY,
				level);

		mSpeed = 0.020f;
		// Example: level 1 with no bonus gives strength 10 and 4 health, so two hits of 2 kill it.
		mStrength = 10 * (mLevel + bonusLvl);

		initHealth(4 * (mLevel + bonusLvl)); // 4 health per level
		mScoreWorth = 3;
		mScoreMultiplier = 1.2f;

		Bitmap[] images = getImages();
		int[] frames = getFrames();

		mAnimations = new AnimatedSprite[images.length];

		for (int i = 0; i < images.length; i++) {
			int aniType = AnimatedSprite.ANI_LOOP;
			mAnimations[i] = new AnimatedSprite(images[i], frames[i],
					2, aniType, posX, posY);
		}

		changeState(STATE_WALK, ANIMATION_WALK);
	}

	@Override
	public void update() {
		super.update();

		if (mBarricade.getHealthPercentage() <= 0.0f && getState() != STATE_FORCE_WALK) {
			changeState(STATE_FORCE_WALK, ANIMATION_WALK);
		}

		switch (getState()) {
		case STATE_WALK:
			if (move(mSpeed, 1.0f, ANIMATION_WALK)) { // Zombie at barricade
				// Arriving at the barricade ends in the explosion rather than in an attack state.
				explode(); // 'Suicide'
			} 
			// Leave fire behind on frames 5 and 6
			else if ((getAnimation().getCurrentFrame() == 4 || getAnimation().getCurrentFrame() == 5) && (getAnimation().getNextFrame() == 0))
			{
				// The fire is placed at the horizontal centre of the sprite, with the width
				// converted by getFloatWidth.
				mGamePlay.addFire(getPosX() + (mGamePlay.getFloatWidth(getWidth()) / 2.0f), getPosY());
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

		final int DAMAGE = 0;
		int[] damageDone = new int[3];

		switch (getState()) {
		case STATE_WALK:
			// Each hit does a flat 2 damage whatever its height. In forced walking the result
			// stays all zero.
			damageDone[DAMAGE] = 2;

			addBloodHit(projectileVelocity);// Blood!!!
			break;
		}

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
		// Only a walking zombie explodes when it dies; in forced walking die() leaves the state
		// unchanged.
		switch(getState()){
		case STATE_WALK:
			explode();
			break;
		}
	}

	@Override
	public Rect getBounds() {
		return getBodyBounds(getState() == STATE_WALK);
	}
	
	/**************************
	 * Special Attacks
	 **************************/

	public void explode()
	{
		setDead(true);
		setActive(false);
		
		// The explosion is centred on the sprite, half its width right of posX and half its height
		// above posY, and uses mStrength as its strength.
		mGamePlay.addExplosion(getPosX() + (mGamePlay.getFloatWidth(getWidth()) / 2.0f),
				getPosY() - (mGamePlay.getFloatHeight(getHeight()) / 2.0f), mStrength, true, null);
		
		// Each bullet in mBullets is passed on to the player through addBullet.
		for (int i = 0; i < mBullets.size(); i++)
		{
			mGamePlay.getPlayer().addBullet(mBullets.get(i));
		}
	}
	/********************************
	 * Load animations for the zombie
	 *******************************/

	public Bitmap[] getImages() {
		Bitmap[] images = { mResourceManager.getBitmap(R.drawable.zombie_4_walk) };

		return images;
	}

	public int[] getFrames() {
		final int WALK_FRAMES = 8;
		final int[] frames = { WALK_FRAMES };
		return frames;
	}

}
