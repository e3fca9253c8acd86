package JalnoTro;

import com.rentalia.zombiedefender.GameView;
import com.rentalia.zombiedefender.Weapon;

public class Buy_X_Weapons_Cathegory extends Achievement {

	private int mCathegory;
	
	/**
	 * cathegory must be 0 to 3, or -1 for every category. Any other value leaves name, description
	 * and reward unset.
	 */
	public Buy_X_Weapons_Cathegory(GameView gameView, int ID, int cathegory) {
		
		super(gameView, ID);
		
		// Set achievement properties depending on the cathegory to track
		if (cathegory == MELEE) {
			setName("Battlemaster");
			setDescription("Buy all the Melee weapons (except the Flamethrower)!");
	        setReward(new int[]{10000, 0, 0});
		}
		if (cathegory == SECONDARY) {
			setName("Good to go");
			setDescription("Buy all the Secondary weapons!");
	        setReward(new int[]{15000, 0, 0});
		}
		if (cathegory == PRIMARY) {
			setName("Locked and loaded");
			setDescription("Buy all the Primary weapons (except the Deathray)!");
	        setReward(new int[]{20000, 0, 0});
		}
		if (cathegory == TOOL) {
			setName("Who needds a tank.. When you've got Hank?");
			setDescription("Buy all the Equipment!");
	        setReward(new int[]{10000, 0, 0});
		}
		if (cathegory == -1) {
			setName("Warlord");
			setDescription("Buy all the Weapons (except the Flamethrower and the Deathray)!");
	        setReward(new int[]{5000, 0, 0});
		}
		
		mCathegory = cathegory;
		
	}
	
	/**
	 * Earns once every weapon in the category is bought. Repeat calls are harmless, because
	 * earnAchievement skips a completed single-level achievement.
	 */
	@Override
	public void track() {
        
        // Flag to mark all weapons as purchased
        boolean earned = true;
        
        // Get weapon list
    	Weapon[] weapons = mGameView.getWeaponsHolder().getAllWeapons();
        
        // Check weapons
        for (int i = 0; i < weapons.length; i++) {
        	
        	// If the weapon is of the appropriate cathegory (or all cathegories are tracked)
        	if (weapons[i].getCathegory() == mCathegory || mCathegory == -1) {
        		
        		// If we haven't purchased a weapon, set the flag to false (weapons 11 and 13 are not tracked)
        		if (     !weapons[i].getPurchased() && weapons[i].getWeaponID() != FLAMETHROWER && weapons[i].getWeaponID() != LASERCANNON     ) {
        			earned = false;
        		}
        		
        	}
        	
        }
        
        // If all weapons are purchased, reward points
        if (earned) {
        	
        	earnAchievement();
        	
        }
		
	}
	@Override
	public String getProgress() {
	        
	        // Get weapons list
	        Weapon[] weapons = mGameView.getWeaponsHolder().getAllWeapons();
	
	        // Number of weapons bought within the cathegory tracked
	        int boughtWeapons = 0;
	        
	        // Number of weapons within the cathegory tracked
	        int totalWeapons = 0;
			
	        // Scan all weapons and find number of purchased weapons
	        for (int i = 0; i < weapons.length; i++) {
	        	
	        	// If the weapon is of the appropriate cathegory (or all cathegories are tracked)
	        	if (weapons[i].getCathegory() == mCathegory || mCathegory == -1) {
	        		
	        		// Add to the total weapons count
	        		totalWeapons += 1;
	        		
	        		// If the weapon is purchased, add to the bought weapons count
	        		if (weapons[i].getPurchased()) {
	        			boughtWeapons += 1;
	        		}
	        		
	        	}
	        	
	        }
	        
	        // Calculate the percentage of bought weapons
	        int percent = (int) (((float)boughtWeapons / (float)totalWeapons) * 100.0f);
	        
	        // Weapons 11 and 13 count here even though track() skips them. With no weapons, 0/0
	        // gives NaN, which the int cast turns into 0%. The cap keeps 100% from ever being
	        // shown.
	        if (percent >= 100) {
	        	percent = 99;
	        }
	        
	        // Return the progress as a string
	        return percent + "%";
	        
	}

}
