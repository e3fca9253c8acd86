/*
 * Builds one configured instance of each weapon and stores it in an array indexed by the weapon ID
 * constants from Constants, then answers lookups against that array. Callers pass an int array of
 * equipped IDs to get the matching Weapon objects per slot, or a flat array of their image
 * resource IDs. Each weapon is an inner class whose constructor sets every stat through Weapon's
 * setters. The same instances are shared: getAllWeapons and getWeaponByID hand out the array's
 * objects themselves. The getHighest* methods scan all entries to find maxima for damage, fire
 * rate and magazine size.
 */
package com.rentalia.zombiedefender;

import com.beldazo.hankzombiehunter.R;

public class Weapons implements Constants {

	/**
	 * One instance per weapon, stored at the index given by its ID constant. Its length is
	 * TOTAL_WEAPONS. The getHighest* loops dereference every entry, so the constructor must fill
	 * each index below TOTAL_WEAPONS.
	 */
	Weapon[] mWeapons;
	
	public Weapons(){
		// Every slot starts null. The assignments below fill a slot only if the ID constants cover
		// it, so each index from 0 to TOTAL_WEAPONS-1 needs its own constant and class.
		mWeapons = new Weapon[TOTAL_WEAPONS];
		
		// FOR EACH WEAPON
		// setName, setWeaponImagePaths (idle, firing, reloading), setBaseDamage, setAnimationFrames, setMagazineSize, set (un)penetrable
		// 		setCost, set(Un)Purchased, setUpgradeCost
		//		add sfx
		
		mWeapons[M9] = new M9();
		mWeapons[SHOTGUN] = new Shotgun();
		mWeapons[AK47] = new AK47();
		mWeapons[MAGNUM] = new Magnum();
		mWeapons[UZI] = new Uzi();
		mWeapons[SNIPER] = new Sniper();
		mWeapons[MACHINE_GUN] = new MachineGun();
		mWeapons[GRENADES] = new Grenades();
		
		mWeapons[CHAINSAW] = new Chainsaw();
		mWeapons[FISTS] = new Fists();
		mWeapons[BASEBALL_BAT] = new BaseballBat();
		mWeapons[FLAMETHROWER] = new Flamethrower();
		mWeapons[RPG] = new RPG();
		mWeapons[LASERCANNON] = new LaserCannon();
		mWeapons[AIRSTRIKE] = new Airstrike();
		mWeapons[TURRET] = new Turret();
	}
	
	/**
	 * Maps slot indices to shared Weapon instances. equippedWeapons must hold at least MAX_WEAPONS
	 * entries, and any non-negative entry must be a valid index into mWeapons. A negative entry
	 * marks an empty slot and yields null. For example, {SHOTGUN, -1, …} gives the Shotgun
	 * instance in slot 0 and null in slot 1.
	 */
	public Weapon[] getEquippedWeapons(int[] equippedWeapons) {
		Weapon[] weapons = new Weapon[MAX_WEAPONS];
		for (int i=0;i<MAX_WEAPONS;i++){
			if (equippedWeapons[i]>=0) weapons[i] = mWeapons[equippedWeapons[i]];
			else weapons[i] = null;
		}
		return weapons;
	}
	
	/**
	 * Flattens the image IDs of the equipped weapons into one array with four entries per slot.
	 * Slot i, image j lands at index i*4+j, so slot 2, image 1 is index 9. Empty slots are filled
	 * with -1. Each weapon's path array is read at indices 0 to 3, so it must hold at least four
	 * entries.
	 */
	public int[] getEquippedWeaponPaths(int[] equippedWeapons) {
		Weapon[] weapons = getEquippedWeapons(equippedWeapons);
		int maxImages = 4;
		int[] allPaths = new int[weapons.length*maxImages];
		for (int i=0;i<weapons.length;i++){
			for (int j=0;j<maxImages;j++){
				int currPath = -1;
				if (weapons[i]!=null){
					int[] weaponsPaths = weapons[i].getWeaponImagePaths();
					currPath = weaponsPaths[j];
				}
				// Runs for null slots too, so every position in allPaths is written and empty
				// slots read as -1 rather than 0.
				allPaths[i * maxImages + j] = currPath;
			}
		}
		return allPaths;
	}
	
	/**
	 * Returns the backing array itself, so changes made through it affect later lookups here.
	 */
	public Weapon[] getAllWeapons() {
		return mWeapons;
	}
	
	/**
	 * This is one of two weapons, along with Fists, that calls setPurchased(true, null) instead of
	 * setCost. It is also one of only two that never calls setPreviousWeaponID.
	 */
	public class M9 extends Weapon {
		public M9() {
			setWeaponID(M9);
			setCathegory(SECONDARY);
			setName("Handgun");
			setWeaponIconID(R.drawable.m9_icon);
			setWeaponImagePaths(R.drawable.hank_m9_idle, R.drawable.hank_m9_fire, R.drawable.hank_m9_reload);
			setBaseDamage(1);							// Base Damage
			setAnimationFrames(4, 3, 6);		// Weapon Animation Frame Amounts
			setMagazineSize(16);						// MagazineSize (-1 for melee)
			this.setRecoil(1);
			setPurchased(true, null);
			setPositions(0.9f, -0.35f, 0.005f, -0.7f);
			setUpgradeCost(250,250,-1,-1);
			
			setSFX(R.raw.m9fire, R.raw.smallgunreload); // Add SFX
		}
	}
	
	/**
	 * Only the shotgun calls setBaseBulletAmount, here with 5.
	 */
	public class Shotgun extends Weapon {
		public Shotgun() {
			setWeaponID(SHOTGUN);
			setCathegory(PRIMARY);
			setName("Shotgun");
			setWeaponIconID(R.drawable.shotgun_icon);
			setWeaponImagePaths(R.drawable.hank_shotgun_idle, R.drawable.hank_shotgun_fire, R.drawable.hank_shotgun_reload);
			setBaseDamage(1);
			setAnimationFrames(5,4,9);
			setBaseBulletAmount(5);
			setMagazineSize(6);
			this.setRecoil(10);
			setCost(15);
			setPositions(0.875f, -0.2f, 0.005f, -0.7f);
			setUpgradeCost(1000,250,25000,-1);
			
			setSFX(R.raw.shotgunfire, R.raw.shotgunreload);
		}
	}
	
	public class AK47 extends Weapon {
		public AK47() {
			setWeaponID(AK47);
			setCathegory(PRIMARY);
			setName("Assault Rifle");
			setWeaponIconID(R.drawable.ak47_icon);
			setWeaponImagePaths(R.drawable.hank_ak47_idle, R.drawable.hank_ak47_fire, R.drawable.hank_ak47_reload);
			setBaseDamage(2);
			setAnimationFrames(6,2,10);
			setMagazineSize(20);
			this.setRecoil(1);
			setCost(30);
			// setPreviousWeaponID links weapons into chains. Shotgun leads to AK47, Sniper,
			// MachineGun, RPG and LaserCannon; Magnum leads to Uzi; Fists leads to BaseballBat,
			// Chainsaw and Flamethrower; Grenades leads to Airstrike and Turret.
			setPreviousWeaponID(SHOTGUN);
			setPositions(0.875f, -0.25f, 0.005f, -0.7f);
			setUpgradeCost(750,1000,-1,-1);
			
			setSFX(R.raw.akfire, R.raw.akreload);
		}
	}
	
	public class Magnum extends Weapon {
		public Magnum() {
			setWeaponID(MAGNUM);
			setCathegory(SECONDARY);
			setName("Magnum");
			setWeaponIconID(R.drawable.magnum_icon);
			setWeaponImagePaths(R.drawable.hank_magnum_idle, R.drawable.hank_magnum_fire, R.drawable.hank_magnum_reload);
			setBaseDamage(3);
			setAnimationFrames(4,4,8);
			// Three weapons set bullet penetration: Magnum with 2, Sniper with 3 and LaserCannon
			// with 2.
			setBulletPenetration(2, null);
			setMagazineSize(6);
			this.setRecoil(2);
			setCost(30);
			setPositions(0.9f, -0.325f, 0.005f, -0.7f);
			setUpgradeCost(750,250,-1,100000);
			
			setSFX(R.raw.m9fire, R.raw.magnumreload);
		}
	}
	
	public class Uzi extends Weapon {
		public Uzi() {
			setWeaponID(UZI);
			setCathegory(SECONDARY);
			setName("Uzi");
			setWeaponIconID(R.drawable.uzi_icon);
			setWeaponImagePaths(R.drawable.hank_uzi_idle, R.drawable.hank_uzi_fire, R.drawable.hank_uzi_reload);
			setBaseDamage(1);
			setAnimationFrames(4,2,6);
			// Speeds follow the same idle, fire, reload order as setAnimationFrames. Only the fire
			// speed differs from the default here.
			setAnimationSpeeds(mDefaultAnimationSpeed, 2, mDefaultAnimationSpeed);
			setMagazineSize(30);
			this.setRecoil(3);
			setCost(45);
			setPreviousWeaponID(MAGNUM);
			setPositions(0.875f, -0.225f, 0.0f, -0.7f);
			setUpgradeCost(500,1000,-1,-1);
			
			setSFX(R.raw.uzifire, R.raw.smallgunreload);
		}
	}
	
	public class Sniper extends Weapon {
		public Sniper() {
			setWeaponID(SNIPER);
			setCathegory(PRIMARY);
			setName("Sniper");
			setWeaponIconID(R.drawable.icon_sniper);
			setWeaponImagePaths(R.drawable.hank_sniper_idle, R.drawable.hank_sniper_fire, R.drawable.hank_sniper_reload);
			setBaseDamage(5);
			setAnimationFrames(4,6,5);
			setAnimationSpeeds(mDefaultAnimationSpeed, 4, mDefaultAnimationSpeed);
			setBulletPenetration(3, null);
			setMagazineSize(10);
			this.setRecoil(1);
			setCost(45);
			setPreviousWeaponID(AK47);
			setPositions(1.125f, -0.325f, 0.15f, -0.7f);
			setUpgradeCost(1000,1000,-1,100000);
			
			setSFX(R.raw.sniperfire, R.raw.akreload);
		}
	}
	
	public class MachineGun extends Weapon {
		public MachineGun() {
			setWeaponID(MACHINE_GUN);
			setCathegory(PRIMARY);
			setName("Machine Gun");
			setWeaponIconID(R.drawable.machinegun_icon);
			setWeaponImagePaths(R.drawable.hank_machinegun_idle, R.drawable.hank_machinegun_fire, R.drawable.hank_machinegun_reload);
			setBaseDamage(1);
			setAnimationFrames(4,4,8);
			// These frame numbers refer to the fire animation, which setAnimationFrames gives 4
			// frames for this weapon.
			setFireAtFrame(new int[]{1, 2, 3});
			setMagazineSize(75);
			this.setRecoil(3);
			setCost(60);
			setPreviousWeaponID(SNIPER);
			setPositions(0.9f, -0.15f, 0.04f, -0.7f);
			setUpgradeCost(750,2500,-1,-1);
			
			setSFX(R.raw.machinegunfire, R.raw.akreload);
		}
	}
	
	public class Grenades extends Weapon {
		public Grenades() {
			setWeaponID(GRENADES);															
			setCathegory(TOOL);
			setName("Grenades");
      setWeaponIconID(R.drawable.grenades_icon);
			// Weapons without a reload pass -1 for the reload image and reload frame count. That
			// -1 also lands in getEquippedWeaponPaths' output for this weapon.
			setWeaponImagePaths(R.drawable.hank_idle, R.drawable.hank_grenade_fire, -1);
			setBulletIconID(-1);	
			setBaseDamage(15);							// Base Damage
			setAnimationFrames(4, 9, -1);
			setAnimationSpeeds(mDefaultAnimationSpeed, 2, mDefaultAnimationSpeed);
			setFireAtFrame(new int[]{7});
			setMagazineSize(1);						// MagazineSize (-1 for melee)
			setCost(15);
			// No setPositions or setSFX call is made here, so this weapon keeps whatever Weapon
			// holds when those setters are not called.
			setUpgradeCost(1000,1000,-1,-1);
		}
	}
	
	public class Fists extends Weapon {
		public Fists() {
			setWeaponID(FISTS);															
			setCathegory(MELEE);
			setName("Fists");
			setWeaponIconID(R.drawable.icon_fists);
			setWeaponImagePaths(R.drawable.hank_idle, R.drawable.hank_fist, -1);
			setBulletIconID(-1);
			setBaseDamage(2);						// Base Damage
			setAnimationFrames(4, 5, -1);
			setAnimationSpeeds(mDefaultAnimationSpeed, mDefaultAnimationSpeed, mDefaultAnimationSpeed);
			setFireAtFrame(new int[]{3, 5});
			// Each melee weapon sets the magazine amount to 0 and the reload sound to -1,
			// alongside the -1 magazine size. The LaserCannon does the same.
			setMagazineAmount(0, null);
			setMagazineSize(-1);						// MagazineSize (-1 for melee)
			setPurchased(true, null);
			setPositions(0.9f, -0.35f, 0.05f, -0.7f);
			setUpgradeCost(250,-1,-1,-1);
			
			setSFX(R.raw.fist, -1); // Add SFX
		}
	}
	
	public class BaseballBat extends Weapon {
		public BaseballBat() {
			setWeaponID(BASEBALL_BAT);															
			setCathegory(MELEE);
			setName("Baseball Bat");
			setWeaponIconID(R.drawable.icon_baseballbat);
			setBulletIconID(-1);
			setWeaponImagePaths(R.drawable.hank_bat_idle, R.drawable.hank_bat_attack, -1);
			setBaseDamage(8);							// Base Damage
			setAnimationFrames(4, 7, -1);
			setAnimationSpeeds(mDefaultAnimationSpeed, 2, mDefaultAnimationSpeed);
			setFireAtFrame(new int[]{5});
			setMagazineAmount(0, null);
			setMagazineSize(-1);						// MagazineSize (-1 for melee)
			setCost(20);
			setPreviousWeaponID(FISTS);
			setPositions(0.9f, -0.35f, 0.025f, -0.75f);
			// Set upgrade Cost
			setUpgradeCost(1000,-1,-1,-1);
			
			setSFX(R.raw.bat, -1);
		}
	}
	
	public class Chainsaw extends Weapon {
		public Chainsaw() {
			setWeaponID(CHAINSAW);															
			setCathegory(MELEE);
			setName("Chainsaw");
			setWeaponIconID(R.drawable.icon_chainsaw);
			setBulletIconID(-1);
			setWeaponImagePaths(R.drawable.hank_chainsaw_idle, R.drawable.hank_chainsaw_attack, -1);
			setBaseDamage(4);							// Base Damage
			setAnimationFrames(4, 3, -1);
			setAnimationSpeeds(mDefaultAnimationSpeed, 4, mDefaultAnimationSpeed);
			setFireAtFrame(new int[]{1, 2, 3});
			setMagazineAmount(0, null);
			setMagazineSize(-1);						// MagazineSize (-1 for melee)
			setCost(35);
			setPreviousWeaponID(BASEBALL_BAT);
			setPositions(0.9f, -0.35f, 0.06f, -0.7f);
			// Set upgrade Cost
			setUpgradeCost(2500,-1,-1,-1);
			
			setSFX(R.raw.chainsaw, -1);
		}
	}
	
	public class Flamethrower extends Weapon {
		public Flamethrower() {
			setWeaponID(FLAMETHROWER);															
			setCathegory(MELEE);
			setName("Flamethrower");
			setWeaponIconID(R.drawable.icon_flamethrower);
			setBulletIconID(-1);
			setWeaponImagePaths(R.drawable.hank_flamethrower_idle, R.drawable.hank_flamethrower_fire, -1);
			setBaseDamage(4);							// Base Damage
			setAnimationFrames(4, 3, -1);
			setAnimationSpeeds(mDefaultAnimationSpeed, mDefaultAnimationSpeed, mDefaultAnimationSpeed);
			setFireAtFrame(new int[]{1, 2, 3, 4});
			setMagazineAmount(0, null);
			setMagazineSize(-1);						// MagazineSize (-1 for melee)
			setCost(50);
			setPreviousWeaponID(CHAINSAW);
			setPositions(0.9f, -0.35f, 0.06f, -0.7f);
			// This is the only weapon that calls setMeleeRange. The others keep Weapon's own
			// range.
			setMeleeRange(0.22500001f);
			// Set upgrade Cost
			setUpgradeCost(5000,-1,-1,-1);
			
			setSFX(R.raw.flamethrower, -1);
		}
	}
	
	public class RPG extends Weapon {
		public RPG() {
			setWeaponID(RPG);
			setCathegory(PRIMARY);
			setName("RPG");
			setWeaponIconID(R.drawable.icon_rpg);
			setBulletIconID(R.drawable.ammo_heavy);
			setWeaponImagePaths(R.drawable.hank_rpg_idle, R.drawable.hank_rpg_fire, R.drawable.hank_rpg_reload);
			setBaseDamage(30);
			setAnimationFrames(4,8,9);
			setAnimationSpeeds(mDefaultAnimationSpeed, 2, 2);
			setFireAtFrame(new int[]{7});
			setMagazineAmount(10, null);
			setMagazineSize(1);
			setCost(75);
			// Only the RPG sets both a heavy bullet icon and this explode-on-collision flag.
			addFlag(FLAG_EXPLODE_ON_COLLISION);
			setPreviousWeaponID(MACHINE_GUN);
			setPositions(0.9f, -0.4f, 0.025f, -0.7f);
			setUpgradeCost(750, 50,-1,-1);
			
			setSFX(R.raw.rpgfire, R.raw.rpgreload);
		}
	}
	
	public class LaserCannon extends Weapon {
		public LaserCannon() {
			setWeaponID(LASERCANNON);
			setCathegory(PRIMARY);
			setName("Deathray");
			setWeaponIconID(R.drawable.icon_deathray);
			setBulletIconID(-1);
			setWeaponImagePaths(R.drawable.hank_deathray_idle, R.drawable.hank_deathray_fire, -1);
			setBaseDamage(1);
			setAnimationFrames(4,6,-1);
			setAnimationSpeeds(mDefaultAnimationSpeed, mDefaultAnimationSpeed, mDefaultAnimationSpeed);
			setFireAtFrame(new int[]{4, 5, 6});
			setMagazineAmount(0, null);
			setMagazineSize(-1);
			setBulletPenetration(2, null);
			setCost(90);
			// The LaserCannon is the only weapon with these two flags and is treated as
			// magazine-less, like the melee weapons.
			addFlag(FLAG_FIRE_AT_ALL_FRAMES);
			addFlag(FLAG_ONLY_LOOP_FIREFRAMES);
			setPreviousWeaponID(RPG);
			setPositions(0.9f, -0.05f, 0.08f, -0.7f);
			setUpgradeCost(5000,-1,-1,100000);
			
			setSFX(R.raw.deathray, -1);
		}
	}
	
	public class Airstrike extends Weapon {
		public Airstrike() {
			setWeaponID(AIRSTRIKE);
			setCathegory(TOOL);
			setName("Airstrike");
			setWeaponIconID(R.drawable.icon_airstrike);
			setBulletIconID(-1);
			setWeaponImagePaths(R.drawable.hank_idle, R.drawable.hank_airstrike, -1);
			setBaseDamage(3);
			setAnimationFrames(4,8,-1);
			setAnimationSpeeds(mDefaultAnimationSpeed, mDefaultAnimationSpeed, mDefaultAnimationSpeed);
			setFireAtFrame(new int[]{5});
			setMagazineSize(1);						// MagazineSize (-1 for melee)
			setCost(30);
			setPreviousWeaponID(GRENADES);
			// Airstrike and Turret both add FLAG_FIRE_DIRECTLY.
			addFlag(FLAG_FIRE_DIRECTLY);
			setPositions(0.9f, -0.35f, 0.005f, -0.7f);
			// Set upgrade Cost
			setUpgradeCost(2500,2500,-1,-1);
		}
	}
	
	/**
	 * The turret reuses the airstrike's firing image. Like Grenades, it never calls setPositions.
	 */
	public class Turret extends Weapon {
		public Turret() {
			setWeaponID(TURRET);
			setCathegory(TOOL);
			setName("Turret");
			setWeaponIconID(R.drawable.icon_turret);
			setBulletIconID(-1);
			setWeaponImagePaths(R.drawable.hank_idle, R.drawable.hank_airstrike, -1);
			setBaseDamage(1);
			setAnimationFrames(4,8,-1);
			setAnimationSpeeds(mDefaultAnimationSpeed, mDefaultAnimationSpeed, mDefaultAnimationSpeed);
			setFireAtFrame(new int[]{5});
			setMagazineSize(1);						// MagazineSize (-1 for melee)
			setCost(45);
			setPreviousWeaponID(AIRSTRIKE);
			addFlag(FLAG_FIRE_DIRECTLY);
			// Set upgrade Cost
			setUpgradeCost(5000,1000,-1,-1);
			
			setSFX(R.raw.turretfire, R.raw.smallgunreload);
		}
	}
	
	/**
	 * Returns the largest base damage of any weapon except GRENADES, with 0 as the floor. With the
	 * values set above, the RPG's 30 wins. Grenades' 15 is skipped regardless of its size.
	 */
	public int getHighestBaseDamage() {
		int highestBaseDamage = 0;
		for (int i=0;i<TOTAL_WEAPONS;i++){
			// The strict > means ties keep the first value found, which does not change the
			// result.
			if (mWeapons[i].getBaseDamage()>highestBaseDamage && i!=GRENADES) highestBaseDamage = mWeapons[i].getBaseDamage();
		}
		return highestBaseDamage;
	}
	
	/**
	 * There is no bounds check here. id must be one of the weapon ID constants, otherwise indexing
	 * throws.
	 */
	public Weapon getWeaponByID(int id){
    return mWeapons[id];
	}
	
	/**
	 * Fire rate is never set in this file, so the result depends entirely on what
	 * Weapon.getFireRate computes. Starting at 0 means a non-positive rate never wins.
	 */
	public int getHighestFirerate() {
		int highestFirerate = 0;
		for (int i=0;i<TOTAL_WEAPONS;i++){
			if (mWeapons[i].getFireRate()>highestFirerate) highestFirerate = mWeapons[i].getFireRate();
		}
		return highestFirerate;
	}
	
	/**
	 * Returns the largest magazine size, starting from 0. The melee weapons and LaserCannon, set
	 * to -1 above, can never win. Among the sizes set here, the machine gun's 75 is highest.
	 */
	public int getHighestCapacity() {
		int highestCapacity = 0;
		for (int i=0;i<TOTAL_WEAPONS;i++){
			if (mWeapons[i].getMagazineSize()>highestCapacity) highestCapacity = mWeapons[i].getMagazineSize();
		}
		return highestCapacity;
	}
}
