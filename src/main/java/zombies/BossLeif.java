/*
 * Runs a boss zombie as a state machine driven by update(): it walks left to the barricade and
 * attacks it, and doDamage() switches it to fleeing right once a hit leaves health between 33% and
 * 66%. After fleeing it alternates between throwing rocks and a tanking pose in which getDamage()
 * deflects hits. Each rock becomes a Projectile that the boss keeps in mProjectiles and updates
 * and draws itself. Below 33% health while throwing or tanking it walks back with more strength.
 * getImages() and getFrames() also fill the projectile bitmap and frame fields, so they must run
 * before any rock is fired.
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

public class BossLeif extends Zombie {
	
	// Animation 
	private static final int ANIMATION_ATTACK = 0;
	private static final int ANIMATION_DIE = 1;
	private static final int ANIMATION_FLEE = 2;
	private static final int ANIMATION_PROJECTILE = 3;
	private static final int ANIMATION_ROCK = 4;
	private static final int ANIMATION_TANK = 5;
	private static final int ANIMATION_WALK = 6;
	private static final int ANIMATION_PROJECTILE_SPLASH = 7;
	
	public static final int STATE_WALK = 0;
	public static final int STATE_DIE = 1;
	public static final int STATE_ATTACK = 2;
	public static final int STATE_FLEE = 3;
	public static final int STATE_ROCK = 4;
	public static final int STATE_TANK = 5;
	public static final int STATE_FORCE_WALK = 6;
	
	private Bitmap mProjectile;
	private int mProjectileFrames;
	private Bitmap mProjectileSplash;
	private int mProjectileSplashFrames;
	
	private List<Projectile> mProjectiles;
	/**
	 * mRockTimer holds the System.currentTimeMillis() value at which tanking began, and mRockCD is
	 * the pause in milliseconds before the next throw.
	 */
	private double mRockTimer;
	private double mRockCD;
	
	// Attributes
	private float mSpeed;
	private int mStrength;
	private int mRockStrength;

	
	public BossLeif(int newID, GameView gameView, GamePlay gamePlay,
			ResourceManager resourceManager, Barricade barricade, float posX,
			float posY, int level) {
		super(newID, 5, gameView, gamePlay, resourceManager, barricade, posX,
				posY, level);
		
		mProjectiles = new ArrayList<Projectile>();
		
		mSpeed = 0.0075f;
		mStrength = 1 * mLevel;
		// Example: at level 3 mStrength is 3 and each rock carries 60 damage.
		mRockStrength = 20 * mStrength;
		
		initHealth(600 * mLevel); // health
		mScoreWorth = 1;
		mAttackSpeed = 250;
		
		mRockCD = 1000 * 3;
		mScoreMultiplier = 10f;
		
		Bitmap[] images = getImages();
		int[] frames = getFrames();

		// One sprite per bitmap; the ANIMATION_ constants index this array, so getImages() and
		// getFrames() must list their entries in that same order.
		mAnimations = new AnimatedSprite[images.length];

		for (int i = 0; i < images.length; i++) {
			int aniType = AnimatedSprite.ANI_LOOP;
			// The death animation gets ANI_FADE. update() removes the boss only once that animation
			// reports inactive.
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
		super.draw(canvas, canvasWidth, canvasHeight);
		
		for (int i = 0; i < mProjectiles.size(); i++)
		{
			mProjectiles.get(i).draw(canvas, canvasWidth, canvasHeight);
		}
	}
	
	@Override
	public void update() {
		// The forced-walk check runs before the switch, so a boss switched this tick already takes
		// the forced-walk branch below.
		super.update();
		
		// Once the barricade is down, every living state gives way to forced walking. The state
		// check makes the change happen only once.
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
			damageBarricade(mStrength);
			break;
		case STATE_DIE:
			if (!getAnimation().isActive()) {
				// Remove zombie
				setActive(false);
			}
			break;
		case STATE_FLEE:
			// Flees rightwards, and when move() reports arrival the boss starts its rock throw.
			if (move(mSpeed, 0.25f, DIRECTION_RIGHT))
			{
				changeState(STATE_ROCK, ANIMATION_ROCK);
			}
			break;
		case STATE_ROCK:
			// A rock leaves only on the tick where frame 10 is current and the next frame is 0.
			// Only on other ticks does the last-frame test switch the boss to tanking.
			if (getAnimation().getCurrentFrame() == 10 && getAnimation().getNextFrame() == 0)
			{
				// Fire rock @10
				fire(mRockStrength);
			}
			else if (getAnimation().isLastFrame())
			{
				changeState(STATE_TANK, ANIMATION_TANK);
				// The cooldown is measured from the end of the throw animation.
				mRockTimer = System.currentTimeMillis();
			}
			break;
		case STATE_TANK:
			// Example: tanking started at time t, so the next throw begins once the clock passes t
			// + 3000.
			if (System.currentTimeMillis() > mRockTimer + mRockCD)
			{
				changeState(STATE_ROCK, ANIMATION_ROCK);
			}
			break;
		case STATE_FORCE_WALK:
			move(mSpeed, 2.0f, DIRECTION_LEFT);
			break;
		}
		
		// Updates live projectiles and drops finished ones. The i-- after remove keeps the element
		// that slid into slot i from being skipped.
		for (int i = 0; i < mProjectiles.size(); i++)
		{
			if (mProjectiles.get(i).isActive())
			{
				mProjectiles.get(i).update();
			}
			else
			{
				mProjectiles.remove(i);
				i--;
			}
		}
		
		
	}

	@Override
	public int[] getDamage(float projectileXPos, float projectileYPos,
			float[] projectileVelocity, ArrayList<Integer> damageLocation, Weapon weapon) {

		final int DAMAGE = 0, VELOCITY_Z = 2;
		int[] damageDone = new int[3];

		// Deflect bullets while tanking
		if ((getState() == STATE_TANK))
		{
			// While tanking the hit goes to deflect() and damageDone stays all zero, so no health
			// is lost and no blood is drawn.
			deflect(projectileXPos, projectileYPos, projectileVelocity[VELOCITY_Z], damageLocation, weapon);
		}
		else
		{
			// Upper third
			if (projectileYPos > getBounds().top
					&& projectileYPos < getBounds().top + getBounds().height() / 3) {
				// Zones are measured from the top of getBounds(): with top 0 and height 90, y 20
				// lands in the upper third for 3, y 50 is below 60 for 2, and y 70 falls through
				// to 1.
				damageDone[DAMAGE] = 3;

				addBloodHit(projectileVelocity);// Blood!!!
				super.getDamage(projectileXPos, projectileYPos, projectileVelocity,
						damageLocation, weapon);
			} 
			// Middle
			else if (projectileYPos > getBounds().top
					&& projectileYPos < getBounds().top + getBounds().height()
							/ 1.5) {
				damageDone[DAMAGE] = 2;

				addBloodHit(projectileVelocity);// Blood!!!
				super.getDamage(projectileXPos, projectileYPos, projectileVelocity,
						damageLocation, weapon);
			} 
			// Rest
			else {
				// Includes any y at or above the top edge, because both tests above require y to
				// be greater than top.
				damageDone[DAMAGE] = 1;

				addBloodHit(projectileVelocity);// Blood!!!
				super.getDamage(projectileXPos, projectileYPos, projectileVelocity,
						damageLocation, weapon);
			}
		}

		if (getState() == STATE_ROCK)
		{
			// Applied after the zone choice, so an upper-third hit during a throw counts 6. It can
			// never follow a deflect, since the states differ.
			damageDone[DAMAGE] *= 2; // Takes 2x damage while throwing a rock
			addCombatTextImage(HEADSHOT_CT);
		}
		
		return damageDone;
	}

	@Override
	public void doDamage(int[] damageDone, Weapon weapon) {
		final int DAMAGE = 0;
		removeHealth(damageDone[DAMAGE],weapon);
		
		// Health is read after the damage is removed. A single hit that skips the whole band, for
		// example from 70% to 30%, leaves the boss walking or attacking.
		if (((getState() == STATE_ATTACK) || (getState() == STATE_WALK))
				&& (getHealthPercentage() < 0.66f) && (getHealthPercentage() > 0.33f))
		{
			changeState(STATE_FLEE, ANIMATION_FLEE);
			setMeleeRange(false);
			// The doubled speed stays for the rest of the boss's life, including the later walk
			// back.
			mSpeed *= 2;
		}
		else if (((getState() == STATE_TANK) || (getState() == STATE_ROCK)) && (getHealthPercentage() < 0.33f))
		{
			changeState(STATE_WALK, ANIMATION_WALK);
			// Example: strength 3 becomes 5, because 4.5 rounds up, and strength 1 becomes 2.
			mStrength = Math.round(mStrength * 1.5f);
		}
		
		
	}

	@Override
	public void die() {
		super.die();
		// update() watches the DIE state to deactivate the boss after the fade, and setDead(true)
		// keeps the forced-walk check from overriding it.
		changeState(STATE_DIE, ANIMATION_DIE);
		setDead(true);
	}

	@Override
	public Rect getBounds() {
		// Cropped body bounds are used in every state.
		return getBodyBounds(true);
	}

	/**************************
	 * Weapons
	 **************************/

	private void fire(int damage)
	{
		// The rock starts 70% of the boss's height above its position, converted with
		// getFloatHeight, and is given mBarricade and the damage to deal.
		float posFromZombie = mGamePlay.getFloatHeight(getHeight()) * .7f;
		
		mProjectiles.add(new Projectile(mGamePlay, mProjectile, mProjectileFrames, mProjectileSplash, 
				mProjectileSplashFrames, getPosX(), getPosY() - posFromZombie, 
				mBarricade, damage));
	}
	
	/********************************
	 * Load animations for the zombie
	 *******************************/

	public Bitmap[] getImages() {
		// The assignments inside the initializer also store the projectile and splash bitmaps that
		// fire() uses.
		Bitmap[] images = { 
				mResourceManager.getBitmap(R.drawable.leif_attack),
				mResourceManager.getBitmap(R.drawable.leif_death),
				mResourceManager.getBitmap(R.drawable.leif_flee),
				mProjectile = mResourceManager.getBitmap(R.drawable.leif_projectile),
				mResourceManager.getBitmap(R.drawable.leif_rock),
				mResourceManager.getBitmap(R.drawable.leif_tank),
				mResourceManager.getBitmap(R.drawable.leif_walk),
				mProjectileSplash = mResourceManager.getBitmap(R.drawable.leif_projectile_splash)
		};

		return images;
	}

	public int[] getFrames() {
		final int ATTACK_FRAMES = 6;
		final int DEATH_FRAMES = 3;
		final int FLEE_FRAMES = 6;
		// Stored in fields as well as returned, so fire() gives each Projectile the same frame
		// counts.
		mProjectileFrames = 6;
		final int ROCK_FRAMES = 12;
		final int TANK_FRAMES = 4;
		final int WALK_FRAMES = 6;
		mProjectileSplashFrames = 2;
		
		final int[] frames = { ATTACK_FRAMES, DEATH_FRAMES, FLEE_FRAMES,
				mProjectileFrames, ROCK_FRAMES, TANK_FRAMES, WALK_FRAMES, mProjectileSplashFrames };
		
		return frames;
	}

}
