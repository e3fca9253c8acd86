package com.rentalia.zombiedefender;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.beldazo.hankzombiehunter.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@SuppressLint("FloatMath")
public class Player implements Constants{
	
	private ResourceManager mResourceManager;
	private GamePlay mGamePlay;
	private GameView mGameView;
	private Weapon[] mEquippedWeapons;
	private Random mRandom = new Random();
	
	private Sprite mLegs;
	
	private final int IDLE = 0;
	private final int FIRE = 1;
	private final int RELOAD = 2;
	private final int READY = 3;
	private int mState;
	private int mAnimationImage;
	
	private final int CURRENT_AMMUNITION = 0;
	private final int MAX_AMMUNITION = 1;
	private final int TOTAL_AMMUNITION = 2;
	
	private float mPosX, mPosY;
	private float mRotationPointX, mRotationPointY, mRadiusBetweenOriginAndRifle, mRotationBetweenOriginAndRifle;
	private float mRotation = 0;
	
	private final int PLAYER_POS_X = 2, PLAYER_POS_Y = 3;
	private final int RIFLE_PIPE_X = 0, RIFLE_PIPE_Y = 1;
	private int[][] mAmmunition;
	private List<Bullet> mBullets = new ArrayList<Bullet>();
	public int[][] mWeaponsUsed;
	private int mWeapon = -1; // Current weapon equipped
	private Weapon mLastWeapon;
	
	private AnimatedSprite[][] mWeaponImages; // Array containing all animations of currently equipped weapons
	                                          // an animation is null if its bitmap is missing or it has
	                                          // no animation frames
	
	/**
	 * Player constructor.
	 * 
	 * @param gameView
	 * @param resourceManager
	 * @param gamePlay
	 */
	public Player(GameView gameView, ResourceManager resourceManager, GamePlay gamePlay, ZombieHandeler zombiehandeler, BossHandeler bosshandeler) {
		mGameView = gameView;
		mGamePlay = gamePlay;
		mResourceManager = resourceManager;
		mEquippedWeapons = mGameView.getEquippedWeaponObjects();
		
		mLegs = new Sprite(mResourceManager.getBitmap(R.drawable.hank_legs), 0, 0.55f);
		// Positions are fractions of the canvas, scaled by width and height when drawn. The pivot
		// sits 45% across the legs and 20% down from their top at Y 0.55.
		mRotationPointX =  0 + gamePlay.getFloatWidth(mLegs.getWidth()) * 0.45f;
		mRotationPointY =  0.55f + gamePlay.getFloatHeight(mLegs.getHeight()) * 0.2f;

		// init ammunition
		mAmmunition = new int[MAX_WEAPONS][3];
		for (int w=0; w<MAX_WEAPONS; w++) {
			if (mEquippedWeapons[w] != null) {
				mAmmunition[w][CURRENT_AMMUNITION] = mEquippedWeapons[w].getMagazineSize(); // Fill magazine of weapon
				mAmmunition[w][MAX_AMMUNITION] = mEquippedWeapons[w].getMagazineSize(); // Current magazine size
				// Total counts the loaded magazine plus the reserve. Example: magazine 30 and 3
				// magazines give 30*3+30 = 120. Because the loaded rounds are included, reload
				// never subtracts from the total.
				mAmmunition[w][TOTAL_AMMUNITION] = mAmmunition[w][MAX_AMMUNITION] * mEquippedWeapons[w].getMagazineAmount() + mAmmunition[w][CURRENT_AMMUNITION]; // Total ammunition for this weapon
			}
		}

		// init weapon animations
		mWeaponImages = new AnimatedSprite[MAX_WEAPONS][3];
		for (int w=0; w<MAX_WEAPONS; w++) {
			if (mEquippedWeapons[w] != null) {
				int[] imagePaths = mEquippedWeapons[w].getWeaponImagePaths();
				Bitmap[] imagesTemp = new Bitmap[3];
				for (int i=0; i<imagesTemp.length; i++) {
					imagesTemp[i] = mResourceManager.getBitmap(imagePaths[i]);
				}
				for (int j=0; j<imagesTemp.length; j++) {
					if (imagesTemp[j]!= null && mEquippedWeapons[w].getAnimationFrames()[j] > 0) {
						// Positions are still 0 here; resetAnimation places the sprite when its
						// state is entered.
						mWeaponImages[w][j] = new AnimatedSprite(imagesTemp[j], mEquippedWeapons[w].getAnimationFrames()[j], mEquippedWeapons[w].getAnimationSpeeds()[j], AnimatedSprite.ANI_LOOP, mPosX, mPosY);
					} else {
						mWeaponImages[w][j] = null;
					}
				}
			}
		}
		// filling array for menu cathegory buttons
		mWeaponsUsed = new int[][] {
			{ (mEquippedWeapons[0] != null ? mEquippedWeapons[0].getWeaponID() : -1), 0 },
			{ (mEquippedWeapons[1] != null ? mEquippedWeapons[1].getWeaponID() : -1), 0 },
			{ (mEquippedWeapons[2] != null ? mEquippedWeapons[2].getWeaponID() : -1), 0 },
			{ (mEquippedWeapons[3] != null ? mEquippedWeapons[3].getWeaponID() : -1), 0 },
		};
		// Slot 0 must be equipped with a non-null idle animation; until this call mWeapon is -1.
		changeWeapon(0);
	}
	
	/**
	 * Update player class object.
	 * 
	 * @param updateZombies
	 */
	public void update(boolean updateZombies) {
		// The animation keeps running while the player fades out.
		mWeaponImages[mWeapon][mAnimationImage].update();
		if (updateZombies) {
	        // pre shoot
			if (mGameView.getTouching() && (mGameView.getTouchY() < mGameView.getCanvasHeight() * 0.75f) && (mGameView.getTouchY() > mGameView.getCanvasHeight() * 0.10f)) {
				if (mState == IDLE) {
					changeState(READY);
				}
			}
			
	    	// if there are no bullets in clip we have to reload
	    	if (mAmmunition[mWeapon][CURRENT_AMMUNITION] <= 0 && mState != RELOAD) {
	    		// if total ammunition isn't 0 (bullets left) we can reload
	    		if (mAmmunition[mWeapon][TOTAL_AMMUNITION] > 0) {
					prepareReload();
	    		// if not and we're shooting, switch to weapon cathegory 0
	    		} else if (mEquippedWeapons[mWeapon].getMagazineSize() != -1 && (mState == READY || mState == FIRE)) {
	    			mGamePlay.getGUI().GUIButtonPressed(0);
	    		}
	    	}
	    
	    	// player state handeler
			switch (mState) {
	    	case IDLE: {
	    		break;
	    	}
		    	
	    	case FIRE: {
	    		// checks if (current frame +1)  is a fireAtFrame, if so, player shoots
	    		if (arrayContains(mEquippedWeapons[mWeapon].getFireAtFrame(), mWeaponImages[mWeapon][mAnimationImage].getCurrentFrame()+1)) {
	    			// if current +1 frame is fireAt + if flag set (2) or if next frame is 0 (rewind startes), player shoots
	    			if (mEquippedWeapons[mWeapon].hasFlag(Weapon.FLAG_FIRE_AT_ALL_FRAMES) || mWeaponImages[mWeapon][mAnimationImage].getNextFrame() == 0) {
	    				shoot();
	    			}
	    		}
			    		
	        	// if animation is finished
	    		if (mWeaponImages[mWeapon][mAnimationImage].isLastFrame()) {
		        	// if flag 4 is set, switch back to the cathegory of the last weapon
	    			if (mEquippedWeapons[mWeapon].hasFlag(Weapon.FLAG_FIRE_DIRECTLY)) { 
	    				// Flag 4 weapons fire once on selection (see changeWeapon) and then hand
	    				// back to the previous weapon's category.
	    				mGamePlay.getGUI().GUIButtonPressed(mLastWeapon.getCathegory());
	    			// if user not touching screen = player reset to idle
	    			} else if (!mGameView.getTouching()) {
	    				changeState(IDLE);
	    				// loop anim if flag is active
	    			} else if (mEquippedWeapons[mWeapon].hasFlag(Weapon.FLAG_ONLY_LOOP_FIREFRAMES)) {
	    				//reset animation
	    				mWeaponImages[mWeapon][mAnimationImage].setFrame(mEquippedWeapons[mWeapon].getFireAtFrame()[0]);
	    			}
	    		}
	    		break;
	    	}
	    		
	    	case RELOAD: {
	    		// reload sfx is played at the first frame of the reload animation
	    		if (mWeaponImages[mWeapon][mAnimationImage].getCurrentFrame() == 0) {
	    			mGameView.getSoundHandeler().playSFX(this.mEquippedWeapons[mWeapon].getSFX()[1]);
	    		}
	    		
	    		// if reload animation is finished
	    		if (mWeaponImages[mWeapon][mAnimationImage].isLastFrame()) {
	    			reload();
	    			// if user is touching screen player fires
	    			if (mGameView.getTouching()) {
	    				changeState(READY);
	    				// if not, player changes back to idle
	    			} else {
	    				changeState(IDLE);
	    			}
	    		}
	    		break;
	    	}
	    	
	    	case READY: {
	    		changeState(FIRE);
	    		// READY lasts a single update: it always enters FIRE, then drops to IDLE if the
	    		// touch ended or moved into the lower quarter.
	    		if (!mGameView.getTouching() || mGameView.getTouchY() > mGameView.getCanvasHeight() * 0.75f) {
	    			changeState(IDLE);
	    		}
	    		break;
	    	}
			}
			
			// player always follows touch event (if not in interface zone)
			if (mGameView.getTouching() && (mGameView.getTouchY() < mGameView.getCanvasHeight() * 0.75f) && (mGameView.getTouchY() > mGameView.getCanvasHeight() * 0.10f)) {
				setRotation();
			}
			
		} else { // fade out player
			// Alpha drops by 10 on each update during the fade.
			getAnimation().setAlpha(getAnimation().getAlpha() - 10);
			mLegs.setAlpha(getAnimation().getAlpha() - 10);
		}
	}
	
	/**
	 * Sets player to reload state and shows reload animation.
	 */
	public void prepareReload() {
		// Does nothing while already reloading or when the magazine is full.
		if (mState != RELOAD && this.getCurrentAmmo(mWeapon) != this.getMaxAmmo(mWeapon)) {
			// Animation index 2 is the reload animation; without frames for it, the refill happens
			// at once.
			if (mEquippedWeapons[mWeapon].getAnimationFrames()[2] > 0) { // if reload animation is added
				changeState(RELOAD);
			} else {
				reload();
			}
		}
	}
	
	public void draw(Canvas c) {
		final int cW = mGameView.getCanvasWidth();
		final int cH = mGameView.getCanvasHeight();
		for (int i=0; i<mBullets.size(); i++) {
			if (mBullets.get(i).isActive()) {
				mBullets.get(i).draw(c);
			} else {
				// Removing shifts later bullets down, so i is stepped back to avoid skipping one.
				mBullets.remove(i);
				i--;
			}
		}
		mLegs.draw(c, cW, cH);
		// save/restore limits the rotation to the weapon; bullets and legs are drawn unrotated.
		c.save();
		c.rotate(mGameView.radiansToDegrees(mRotation), mRotationPointX*cW, mRotationPointY*cH);
		mWeaponImages[mWeapon][mAnimationImage].draw(c, cW, cH);
		c.restore();
	}
	
	/**
	 * @return Bullet X spawn position of current weapon.
	 */
	public float getBulletSpawnX() {
		// Spawn point is the pivot plus a fixed polar offset from reValue, turned by the current
		// aim. It is only current if reValue ran after the last weapon change.
		return (float) (mRotationPointX * mGameView.getCanvasWidth() + mRadiusBetweenOriginAndRifle * Math.cos(mRotationBetweenOriginAndRifle+mRotation));
	}

	/**
	 * @return Bullet Y spawn position of current weapon.
	 */
	public float getBulletSpawnY() {
		return (float) (mRotationPointY * mGameView.getCanvasHeight() + mRadiusBetweenOriginAndRifle * Math.sin(mRotationBetweenOriginAndRifle+mRotation));
	}
	
	/**
	 * Sets current rotation of player to rotate between origin and current touch position.
	 * Mainly used for rotating the rifle between origin and touch position. Implemented in update.
	 */
	public void setRotation() {
		float pX = mRotationPointX * mGameView.getCanvasWidth();
		// The aim angle is measured from the pivot X but the rifle's Y.
		float pY = getRiflePosY() * mGameView.getCanvasHeight();

		mRotation = (float) Math.atan2( (mGameView.getTouchY() - pY), (mGameView.getTouchX() - pX));
		// Aim is clamped to -40..45 degrees whatever the touch position.
		if (mRotation < -0.6981317007977318) mRotation = -0.6981317f; // -40 rot
		if (mRotation > 0.7853981633974483) mRotation = 0.7853982f; // 45 rot
	}
	
	/**
	 * Reloads weapon by refilling current ammunition to max ammunition.
	 */
	public void reload() {
		if (mAmmunition[mWeapon][TOTAL_AMMUNITION] > 0) {
			// The magazine is refilled from the total, never beyond it. Example: total 12 with max
			// 30 leaves current at 12.
			if (mAmmunition[mWeapon][TOTAL_AMMUNITION] >= mAmmunition[mWeapon][MAX_AMMUNITION]) {
				mAmmunition[mWeapon][CURRENT_AMMUNITION] = mAmmunition[mWeapon][MAX_AMMUNITION];
			} else {
				mAmmunition[mWeapon][CURRENT_AMMUNITION] = mAmmunition[mWeapon][TOTAL_AMMUNITION];
			}
		}
		mGamePlay.getGUI().resetAmmo(mWeapon, mAmmunition[mWeapon][CURRENT_AMMUNITION]);
	}
	
	/**
	 * Uses the current weapon depending on its cathegory and decreases current ammunition.
	 */
	public void shoot() {
		if (mEquippedWeapons[mWeapon].getCathegory() == TOOL) { // items
			if (mEquippedWeapons[mWeapon].getWeaponID() == GRENADES) {
				// The explosion is placed at the touch point, converted to canvas fractions.
				mGamePlay.addExplosion(mGamePlay.getFloatWidth((int) mGameView.getTouchX()),
						mGamePlay.getFloatHeight((int) mGameView.getTouchY()), mEquippedWeapons[mWeapon].getTotalDamage(), true, mEquippedWeapons[mWeapon]);
			} else if (mEquippedWeapons[mWeapon].getWeaponID() == AIRSTRIKE) {
				mGamePlay.airstrike(mEquippedWeapons[mWeapon].getTotalDamage());
				mGameView.getSoundHandeler().playSFX(R.raw.devicebutton);
			} else if (mEquippedWeapons[mWeapon].getWeaponID() == TURRET) {
				// At most one turret exists at a time.
				if (mGamePlay.getTurret() == null) {
					mGamePlay.addTurret(mEquippedWeapons[mWeapon].getTotalDamage());
					mGameView.getSoundHandeler().playSFX(R.raw.devicebutton);
				}
			}
		} else if (mEquippedWeapons[mWeapon].getCathegory() == MELEE) { // melee weapons
			melee();
		} else {
			fire(getBulletSpawnX(), getBulletSpawnY(), mRotation, mEquippedWeapons[mWeapon].getTotalBulletAmount(), -(mEquippedWeapons[mWeapon].getRecoil() * 0.01f), (mEquippedWeapons[mWeapon].getRecoil() * 0.01f), new ArrayList<Integer>(), null, mEquippedWeapons[mWeapon]);
		}
		// A magazine size of -1 starts current ammunition at -1, so such weapons skip this
		// decrement and keep their counts.
		if (mAmmunition[mWeapon][CURRENT_AMMUNITION] > 0) {
			mAmmunition[mWeapon][CURRENT_AMMUNITION]--;
			mAmmunition[mWeapon][TOTAL_AMMUNITION]--;
			mGamePlay.getGUI().updateCurrentAmmo(mWeapon, getCurrentAmmo(mWeapon), getTotalAmmunition(mWeapon));
		}
	}
	
	public int getTotalAmmunition(int weapon) {
		return mAmmunition[weapon][TOTAL_AMMUNITION];
	}
	
	public void melee() {
		int hit = 0;
		List<Zombie> listZombies = mGamePlay.getZombies();
		for (int i=0; i<listZombies.size() && hit == 0; i++) {
			// Zombie is only hit when x position is smaller than the range,
			// only a single zombie is hit by melee weapons
			if (!listZombies.get(i).isDead() && listZombies.get(i).getPosX() < mEquippedWeapons[mWeapon].getMeleeRange()) {
				// Melee damage never counts as a headshot or leg shot.
				listZombies.get(i).doDamage(new int[]{ mEquippedWeapons[mWeapon].getTotalDamage(), 0, 0 }, mEquippedWeapons[mWeapon]);
				hit++;
			}
		}
		// Weapons 8 and 9 sound only on a hit; 10 and 11 sound on every swing.
		if (hit > 0 && (mEquippedWeapons[mWeapon].getWeaponID() == FISTS || mEquippedWeapons[mWeapon].getWeaponID() == BASEBALL_BAT)) {
			mGameView.getSoundHandeler().playSFX(mEquippedWeapons[mWeapon].getSFX()[0]);
		}
		if (mEquippedWeapons[mWeapon].getWeaponID() == FLAMETHROWER || mEquippedWeapons[mWeapon].getWeaponID() == CHAINSAW) {
			mGameView.getSoundHandeler().playSFX(mEquippedWeapons[mWeapon].getSFX()[0]);
		}
	}

	public void fire(float bsPosX, float bsPosY, float rotation, int bulletsamount, float recoilMin, float recoilMax, ArrayList<Integer> ignoreList, Zombie ammoSource, Weapon w) {
		final int ZOMBIE = 0, DAMAGE = 1, HEADSHOT =2, LEG_SHOT = 3;
		// One row per pellet. ZOMBIE stays -1 in rows whose pellet hit nothing, or whose hit was
		// merged into an earlier row.
		int[][] damageDone = new int[w.getTotalBulletAmount()][4];
		for (int i=0; i<w.getTotalBulletAmount(); i++) {
			damageDone[i][ZOMBIE] = -1;
		}

		// bulleetrail type: 1 = bullet, 2 = laser beam
		Bitmap bulletTrail;
		int type;
		if (w.getWeaponID() == LASERCANNON) { // laser beam bullettrail (effect)
			bulletTrail = mResourceManager.getBitmap(R.drawable.bulleettrail_laser);
			type = Bullet.TYPE_ONCE;
		} else if (w.getWeaponID() == RPG) {
			bulletTrail = mResourceManager.getBitmap(R.drawable.bulleettrail_rpg);
			type = Bullet.TYPE_FADE;
		} else {
			bulletTrail = mResourceManager.getBitmap(R.drawable.bulleettrail_normal); // normal bullettrail
			type = Bullet.TYPE_FADE;
		}

		for (int i=0; i<bulletsamount; i++) {
			// add weapon recoil to rotation
			float recoilRotation = (mRandom.nextFloat() * (recoilMax - recoilMin) + recoilMin);
			float rot = rotation + recoilRotation;
			
			// direction of the bullettrail
			float dirX = (float) Math.cos(rot);
			float dirY = (float) Math.sin(rot);
			float length;
			
			// Case A: if given rotation <= 90 degrees
			// and bullet spawn position x allows bullettrail to go all the way, set max length to screen
			if (rot <= 1.5707963267948966 && (bsPosX >= 4.71238898038469)) {
				length = mGameView.getCanvasWidth();
				
			// Case B: if given rotation > 90 degrees OR bullet spawn position x out of range
			} else {
				length = bsPosX;
			}
			
			// zombie hit by this bullet
			Zombie zombie = null;
			
			// circle-o-meter collision detection
			collision:
			for (int j=0; j<length; j+=10) {
				float pointX = bsPosX + j * dirX;
				float pointY = bsPosY + j * dirY;
				
				// projectile collision detection
				// circle-o-meter is used for collision with bullettrail, 
				// 10 in every round of the loop (see above)
				List<Projectile> listProjectiles = mGamePlay.getProjectiles();
				for (int m=0; m<listProjectiles.size(); m++) {
					if (!listProjectiles.get(m).isImmune() && listProjectiles.get(m).getBounds().contains((int) pointX, (int) pointY)) {
						listProjectiles.get(m).destroy();
					}
				}
				
				// zombie collision detection
				// bounds are used to avaoid detection of Z collision if bullettrail didn't hit zombie when
				// it's not hidden (not drawned).
				List<Zombie> listZombies = mGamePlay.getZombies();
				// Zombies are scanned from the end of the list, so where bounds overlap, the
				// later-listed zombie takes the hit.
				for (int k=listZombies.size()-1; k>=0; k--) {
					if (!listZombies.get(k).isDead() && !ignoreList.contains(listZombies.get(k).getID())
							&& listZombies.get(k).getBounds() != null && listZombies.get(k).getBounds().contains((int) pointX, (int) pointY)) {
						// if we hit we don't have to check other zombies
						// Pythagoras is used to calculate the length betwees spawnpoint and zombie
						length = (float) Math.sqrt((float) Math.pow(pointX-bsPosX, 2) + (float) Math.pow(pointY-bsPosY-(bulletTrail.getHeight()/2), 2));
						// subtracting bulletTrail.getHeight()/2 from bullet spawn Y corrects the end point of bullet trail
						zombie = listZombies.get(k);
						if (w.hasFlag(Weapon.FLAG_EXPLODE_ON_COLLISION)) {
							mGamePlay.addExplosion(mGamePlay.getFloatWidth((int) pointX), mGamePlay.getFloatHeight((int) pointY), w.getTotalDamage(), true, w);
						} else {
							int zID = zombie.getID();
							int[] dD = zombie.getDamage(pointX, pointY, new float[] {bsPosX, bsPosY, rot, length}, ignoreList, w);
							// Pellets that hit a zombie already in the table are merged into that
							// zombie's first row, so each zombie gets a single doDamage call per
							// fire().
							int indexID = getFirstIndexOfArrayContainingAtSecondIndex(damageDone, ZOMBIE, zID);
							if (indexID == -1) {
								damageDone[i][ZOMBIE] = zID;
								damageDone[i][DAMAGE] = dD[0];
								damageDone[i][HEADSHOT] = dD[1];
								damageDone[i][LEG_SHOT] = dD[2];
							} else {
								damageDone[indexID][DAMAGE] += dD[0];
								damageDone[indexID][HEADSHOT] += dD[1];
								damageDone[indexID][LEG_SHOT] += dD[2];
							}
						}
						// A bullet stops at the first zombie it touches; later sample points and
						// other zombies are not checked.
						break collision;
					}
				}
			}
			Bullet b = new Bullet(bulletTrail, bsPosX, bsPosY, rot, length, type);
			// With an ammoSource the trail belongs to that zombie and is drawn by it, not by this
			// player.
			if (ammoSource == null) {
				mBullets.add(b);
			} else {
				ammoSource.addBullet(b);
			}
			// Only missed shots from a call with an empty ignoreList lower the combo meter.
			// Example: fire rate 10 costs 5 normally and 1 for weapon 13.
			if (mGamePlay.getComboMeter() != null && zombie == null && ignoreList.size() == 0) {
				mGamePlay.getComboMeter().addCombometerValue(-w.getFireRate() * (w.getWeaponID() == LASERCANNON ? 0.1f : 0.5f), true);
			}
		}
		if (damageDone.length > 0) {
			for (int d=0; d<damageDone.length; d++) {
				Zombie responsableZombie = getZombieAtID(damageDone[d][ZOMBIE]);
				if (responsableZombie != null) {
					// DAMAGE holds what getDamage returned, not final damage; it is multiplied
					// here. Example: three pellets from a weapon with total damage 20 each hit the
					// same zombie with dD[0] = 1, giving one doDamage call of 60.
					responsableZombie.doDamage(new int[] { damageDone[d][DAMAGE] * w.getTotalDamage(), damageDone[d][HEADSHOT], damageDone[d][LEG_SHOT] }, w);
				}
			}
		}

		// Calls with a non-empty ignoreList play no shot sound; only calls with an empty list do.
		if (ignoreList.size() == 0) {
			mGameView.getSoundHandeler().playSFX(w.getSFX()[0]);
		}
	}
	
	/**
	 * Checks if array contains value.
	 * 
	 * @param array
	 * @param value
	 * @return True if value is found in array, if not it returns false;
	 */
	public boolean arrayContains(int[] array, int value) {
		boolean match = false;
		// No early exit; an empty array returns false.
		for (int i=0; i<array.length; i++) {
			if (array[i] == value) {
				match = true;
			}
		}
		return match;
	}
	
	public String arrayToString(int[][] array, int elements) {
		String text = "";
		for (int i=0; i<array.length; i++) {
			text += "[";
			// elements must not exceed the length of any inner array.
			for (int j=0; j<elements; j++) {
				text += "[" + array[i][j] + "]";
			}
			text += "]";
		}
		return text;
	}
	
	/**
	 * Returns the first zombie with this ID, or null if none has it.
	 */
	public Zombie getZombieAtID(int id) {
		Zombie zombie = null;
		List<Zombie> listZombies = mGamePlay.getZombies();
		for (int z=0; z<listZombies.size(); z++) {
			Zombie currZombie = listZombies.get(z);
			if (id == currZombie.getID()) {
				zombie = currZombie;
				break;
			}
		}
		return zombie;
	}
	
	/**
	 * Returns first index of at secondArray[n][secoundIndex]
	 * @param array
	 * @param secondIndex
	 * @param value
	 * @return First index at seoncd array[i][] with (value);
	 */
	public int getFirstIndexOfArrayContainingAtSecondIndex(int[][] array, int secondIndex, int value) {
		// Returns -1 when no row matches.
		int idx = -1;
		for (int i=0; i<array.length; i++) {
			if (array[i][secondIndex] == value) {
				idx = i;
				break;
			}
		}
		return idx;
	}
	
	/**
	 * Recalculates player values to determine length and rotation inbetween bullet spawn position
	 * and rotation point.
	 */
	public void reValue() {
		float bsPosX = this.getRiflePosX() * mGameView.getCanvasWidth();
		float bsPosY = this.getRiflePosY() * mGameView.getCanvasHeight();
		float rpPosX = mRotationPointX * mGameView.getCanvasWidth();
		float rpPosY = mRotationPointY * mGameView.getCanvasHeight();
		
		mRotationBetweenOriginAndRifle = (float) Math.atan2( (bsPosY - rpPosY), (bsPosX - rpPosX));
		mRadiusBetweenOriginAndRifle = (float) Math.sqrt( (float) Math.pow(bsPosX-rpPosX, 2) + (float) Math.pow(bsPosY-rpPosY,2) );
	}
	
	public void changeState(int state) {
		mState = state;
		resetAnimation();
	}
	
	/**
	 * Sets the animation belonging to the current state of the player to its beginning
	 * and positions the weapon.
	 */
	public void resetAnimation() {
		// READY has no animation of its own and reuses the fire animation, so the animation index
		// always stays within 0..2 (idle, fire, reload) even though mState can be 3.
		mAnimationImage = (mState == READY ? FIRE : mState);
		mWeaponImages[mWeapon][mAnimationImage].setPosition(getPlayerPosX(), getPlayerPosY());
		mWeaponImages[mWeapon][mAnimationImage].reset();
	}
	
	public float getPlayerPosX() {
		return mLegs.getPosX() + mEquippedWeapons[mWeapon].getPositions()[PLAYER_POS_X] * mGamePlay.getFloatWidth(mWeaponImages[mWeapon][mAnimationImage].getWidth());
	}
	
	public float getPlayerPosY() {
		return mLegs.getPosY() + mEquippedWeapons[mWeapon].getPositions()[PLAYER_POS_Y] * mGamePlay.getFloatHeight(mWeaponImages[mWeapon][mAnimationImage].getHeight());
	}
	
	public float getRiflePosX() {
		return mLegs.getPosX() + mEquippedWeapons[mWeapon].getPositions()[RIFLE_PIPE_X] * mGamePlay.getFloatWidth(mWeaponImages[mWeapon][mAnimationImage].getWidth());
	}
	
	public float getRiflePosY() {
		return mLegs.getPosY() + mEquippedWeapons[mWeapon].getPositions()[RIFLE_PIPE_Y] * mGamePlay.getFloatHeight(mWeaponImages[mWeapon][mAnimationImage].getHeight());
	}
	
	public void changeWeapon(int newWeapon) {
		// On the first call from the constructor mWeapon is still -1, so mLastWeapon becomes the
		// new weapon and is never null afterwards.
		if (mWeapon != -1) {
			mLastWeapon = mEquippedWeapons[mWeapon];
		} else {
			mLastWeapon = mEquippedWeapons[newWeapon];
		}
		// mWeapon must be set before changeState, because resetAnimation indexes the animations by
		// it.
		mWeapon = newWeapon;
		changeState(IDLE);
		// Runs after changeState so the rifle offset is measured from the new weapon's current
		// animation size.
		this.reValue();
		// weapons with flag 4 fire as soon as they are selected
		if (this.mEquippedWeapons[mWeapon].hasFlag(Weapon.FLAG_FIRE_DIRECTLY)) {
			this.changeState(FIRE);
		}
	}
	
	public int getMaxAmmo(int pWeapon) {
		return mAmmunition[pWeapon][MAX_AMMUNITION];
	}
	
	public int getCurrentAmmo(int pWeapon) {
		return mAmmunition[pWeapon][CURRENT_AMMUNITION];
	}

	public void addBullet(Bullet b) {
		mBullets.add(b);
	}
	
	public AnimatedSprite getAnimation() {
		return mWeaponImages[mWeapon][mAnimationImage];
	}
	
	public int[][] getWeaponsUsed() {
		return mWeaponsUsed;
	}
}
