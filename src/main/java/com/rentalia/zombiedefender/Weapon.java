package com.rentalia.zombiedefender;

import com.beldazo.hankzombiehunter.R;

import java.util.ArrayList;
import java.util.List;

public abstract class Weapon implements Constants {
	private int mWeaponID;
	private String mName = "";
	
	private List<Integer> mFlags = new ArrayList<Integer>();
	/**
	 * Flags are separate values, not bits. hasFlag compares whole values, so 3 does not mean 1
	 * plus 2.
	 */
	public final static int 
		FLAG_EXPLODE_ON_COLLISION = 1,
		FLAG_FIRE_AT_ALL_FRAMES = 2,
		FLAG_ONLY_LOOP_FIREFRAMES = 3,
		FLAG_FIRE_DIRECTLY = 4;

	/**Paths to all image files/resources that are needed by this weapon.
	 * weaponImagePaths[0] = idleSpritesheet
	 * weaponImagePaths[1] = fireSpritesheet 
	 * weaponImagePaths[2] = reloadingSpritesheet
	*/
	private int[] mWeaponImagePaths = {-1, -1, -1};
	
	/**Icon resource of the weapon.*/
	private int mWeaponIconID;
	
	/**Icon resource of the bullet.*/
	private int mBulletIconID;

	/**Damage of the bullet. Is calculated with mDamageMultiplier.*/
	private int mBaseDamage;
	private int mDamageMultiplier = 1;
	
	/**Base amount of bullets that will be fired.*/
	private int mBaseBulletAmount = -1;
	
	/**Additional amount of bullets that will be trown. Can also be negative.*/
	private int mAdditionalBulletAmount = 0;

	/**Amount of bullets that are needed at the start to fire. The gun is reloading after some shots.*/
	private int mMagazineSize = -1;
	
	/**Amount partitions that the gun can fire. (Has to be multiplied with mMagazineSize for total amount).*/
	private int mMagazineAmount = 10;
	
	/**How often the bullets are pierced through zombies.*/
	private int mBulletPenetration = -1;
	
	/**Price of the weapon.*/
	private int mCost = -1;
	
	/**ID of the weapon that you need before you can buy this weapon. (-1) if no one*/
	private int mPreviousWeaponID = -1;

	/** Will hold the information if the weapon has been purchased */
	private boolean mPurchased = false;
	
	/** Recoil */
	private int mRecoil = 0;
	
	/**How much the combo meter will be reduced when this weapon is not used. Default = 1.
	 */
	protected int mComboMeterLoss = 1;

	/**Default value for the animation speeds.*/
	protected int mDefaultAnimationSpeed = 3; 
	
	/**Order: Idle, Fire, Reload.*/
	private int[] mAnimationSpeeds = {mDefaultAnimationSpeed, mDefaultAnimationSpeed, mDefaultAnimationSpeed};

	private int mCathegory;
	
	/**Which of the firingAnimationFrames should be shot*/
	private int[] mFireAtFrame = {2};
	
	/**How many frames the idle, firing and reloading animations have.*/
	private int[] mAnimationFrames;
	
	/**Sound effects of the weapon: fire, reload.*/
	private int[] mSFX = {R.raw.m9fire, R.raw.smallgunreload};

	/**Distance that the weapon can reach in meeles.*/
	private float mMeleeRange = 0.17500001f;
	
	/**Upgrade costs, indexed by the COST_ constants.*/
	private int[] mUpgradeCost = {100, 100, -1, -1};

	/**
	 * Indexes into mUpgradeCost. Pellet and penetration costs default to -1.
	 */
	public final static int 
		COST_DMG = 0,
		COST_AMMO = 1,
		COST_PELLETS = 2,
		COST_PENETRATION = 3;
	
	/**Position where the weapon is placed.*/
	private float[] mPositions = {0.9f, -0.35f, 0.005f, -0.7f};
	
	public void setWeaponID(int weaponID){ mWeaponID = weaponID; }
	public int getWeaponID(){ return mWeaponID; }
	
	public void setName(String name){ mName = name; }
	public String getName(){ return mName; }
	
	public void setWeaponIconID(int imageID) { mWeaponIconID = imageID; }
	public int getWeaponIconID(){ return mWeaponIconID; } 
	
	public void setBulletIconID(int imageID) { mBulletIconID = imageID; }
	public int getBulletIconID(){ return mBulletIconID; }
	
	public void setBaseDamage(int damage) { mBaseDamage = damage; }
	public int getBaseDamage() { return mBaseDamage; }

	public void setDamageMultiplier(int damageMultiplier, Main main){ 
		mDamageMultiplier = damageMultiplier;
		// Persisted only when main is given, keyed by the weapon ID. Set the ID before calling
		// this, or the value is stored under the wrong key.
		if(main != null) main.addPreference("weapon-" + mWeaponID + "-damageMultiplier", mDamageMultiplier);
	}
	public int getDamageMultiplier() { return mDamageMultiplier; }
	
	public void setAnimationFrames(int idleAminationFrames, int firingAnimationFrames, int reloadingAnimationFrames){ 
		mAnimationFrames = new int[3];
		mAnimationFrames[0] = idleAminationFrames;
		mAnimationFrames[1] = firingAnimationFrames;
		mAnimationFrames[2] = reloadingAnimationFrames;
	}
	public int[] getAnimationFrames(){
		return mAnimationFrames;
	}
	
	public void setAnimationSpeeds(int idleSpeed, int fireSpeed, int reloadSpeed){
		mAnimationSpeeds = new int[3];
		mAnimationSpeeds[0] = idleSpeed;
		mAnimationSpeeds[1] = fireSpeed;
		mAnimationSpeeds[2] = reloadSpeed;
	}
	public int[] getAnimationSpeeds(){ return mAnimationSpeeds; }
	
	/**Needed till the next bullet could fire.*/
	public int getFireRate(){
		// Steps between shots. The fire-animation length is divided over the fire frames. Each
		// frame counts as the fire speed unless FLAG_FIRE_AT_ALL_FRAMES is set, in which case it
		// counts as 1. Example: speed 3, 6 frames and fire frames {2} give 18; two fire frames
		// give 9. setAnimationFrames must run first, and the fire-frame array must not be empty,
		// or this throws.
		return ((!hasFlag(FLAG_FIRE_AT_ALL_FRAMES) ? mAnimationSpeeds[1] : 1) * mAnimationFrames[1]) / mFireAtFrame.length;
	}
	
	public void setBaseBulletAmount(int bulletAmount){ mBaseBulletAmount = bulletAmount; }
	public int getBaseBulletAmount(){ return mBaseBulletAmount; }

	public void setAdditionalBulletAmount(int additionalBulletAmount, Main main){ 
		mAdditionalBulletAmount = additionalBulletAmount; 
		if(main != null) main.addPreference("weapon-" + mWeaponID + "-additionalBulletAmount", mAdditionalBulletAmount);
	}
	public int getAdditionalBulletAmount(){ return mAdditionalBulletAmount; }
	
	public int getTotalBulletAmount(){ 
		int totalAmount = mBaseBulletAmount + mAdditionalBulletAmount; 
		// Never returns less than one bullet. Base 1 with additional -3 gives -2, so 1 is
		// returned; the defaults (-1 and 0) also give 1.
		if(totalAmount <= 0) totalAmount = 1;
		return totalAmount;
	}
	
	public void setBulletPenetration(int zombiePiercing, Main main){ 
		mBulletPenetration = zombiePiercing; 
		if(main != null) main.addPreference("weapon-" + mWeaponID + "-penetration", mBulletPenetration);
	}
	public int getBulletPenetration(){ return mBulletPenetration; }
	
	public void setMagazineSize(int magazineSize){ mMagazineSize = magazineSize; }
	public int getMagazineSize(){ return mMagazineSize; }
	
	public void setMagazineAmount(int magazineAmount, Main main){ 
		mMagazineAmount = magazineAmount; 
		if(main != null) main.addPreference("weapon-" + mWeaponID + "-magazineAmount", mMagazineAmount);
	}
	public int getMagazineAmount(){ return mMagazineAmount; }
	
	/** Sets the frames that the game should fire at. */
	public void setFireAtFrame(int[] firingFrame) {
		// The caller's array is kept by reference, not copied.
		mFireAtFrame = firingFrame;
	}
	public int[] getFireAtFrame() {
		return mFireAtFrame;
	}
	
	public void setCathegory(int category){ mCathegory = category; }
	public int getCathegory(){ return mCathegory; }
	
	public int getCost(){ return mCost; }
	public int getPreviousWeaponID(){ return mPreviousWeaponID; }
	public boolean getPurchased(){ return mPurchased; }
	
	public void setCost(int cost){ mCost = cost; }
	public void setPreviousWeaponID(int id){ mPreviousWeaponID = id; }
	public void setPurchased(boolean value, Main main){ 
		mPurchased = value; 
		if(main != null) main.addPreference("weapon-" + mWeaponID + "-purchased", (mPurchased == true) ? 1 : 0);
	}
	
	public void setPositions(float riflePositionX, float riflePositionY, float bitmapPositionX, float bitmapPositionY){
		// Writes into the existing array, so arrays already returned by getPositions see the new
		// values.
		mPositions[RIFLE_PIPE_X] = riflePositionX;
		mPositions[RIFLE_PIPE_Y] = riflePositionY;
		mPositions[BITMAP_POS_X] = bitmapPositionX;
		mPositions[BITMAP_POS_Y] = bitmapPositionY;
	}
	public float[] getPositions(){ return mPositions; }
	
	
	public void setRecoil(int recoil){ mRecoil = recoil; }
	public int getRecoil(){ return mRecoil; }
	
	public int getTotalDamage(){
		// Example: base 25 with multiplier 2 gives 50.
		return mBaseDamage * mDamageMultiplier;
	}
	
	/** You have to add flags with addFlag to define which behaviour the bullet has. */
	public void addFlag(int flag){
		// Duplicates are kept; hasFlag only checks presence.
		mFlags.add(flag);
	}
	
	public boolean hasFlag(int flag){
		return mFlags.contains(flag);
	}
	
	/** Each id can be -1. */
	public void setWeaponImagePaths(int idleSpritesheet, int fireSpritesheet, int reloadingSpritesheet){
		mWeaponImagePaths[WEAPON_PATH_IDLE] = idleSpritesheet;
		mWeaponImagePaths[WEAPON_PATH_FIRE] = fireSpritesheet;
		mWeaponImagePaths[WEAPON_PATH_RELOAD] = reloadingSpritesheet;
	}
	/** Returns the idle, fire and reloading spritesheets followed by the weapon icon. */
	public int[] getWeaponImagePaths(){
		// Three sheet slots plus the icon at index 3. This is a fresh copy, so callers can change
		// it freely.
		int[] imagePaths = new int[4];
		
		for(int n = 0; n < mWeaponImagePaths.length; n++) imagePaths[n] = mWeaponImagePaths[n]; 
		imagePaths[mWeaponImagePaths.length] = getWeaponIconID();
		
		return imagePaths;
	}
	
	/**You should also override this method if you have custom stats to save.
	 * Do never forget to add a call to super.saveWeapon() in this overwritten method!!!*/
	public void saveWeapon(Main main){
		// Only the purchase state is written here. The upgrade stats are stored by their own
		// setters when main is passed.
		main.addPreference("weapon-" + mWeaponID + "-purchased", (mPurchased == true) ? 1 : 0);
	}
	
	public void setMeleeRange(float dist){
		mMeleeRange = dist;
	}
	public float getMeleeRange(){
		return mMeleeRange;
	}
	
	/** Defines the upgrade costs for every level. */
	public void setUpgradeCost(int damageUpgradeCost, int ammoUpgradeCost, int pelletUpgradeCost, int penetrationUpgradeCost){
		mUpgradeCost = new int[] {damageUpgradeCost, ammoUpgradeCost, pelletUpgradeCost, penetrationUpgradeCost};
	}
	public int[] getUpgradeCost(){
		return mUpgradeCost;
	}

	
	/**Order 1.Fire 2.Reload*/
	public void setSFX(int sfxFire, int sfxReload){
		mSFX = new int[] {sfxFire, sfxReload};
	}
	public int[] getSFX(){
		return mSFX;
	}

	public int getComboMeterLoss(){
		return mComboMeterLoss;
	}
	public void setComboMeterLoss(int comboMeterLoss){
		mComboMeterLoss = comboMeterLoss;
	}

}
