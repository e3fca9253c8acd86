package JalnoTro;

import com.rentalia.zombiedefender.GameView;
import com.rentalia.zombiedefender.Weapon;

public class Kill_X_Zombies_Cathegory extends Kill_X_Zombies {

	private int mCathegory;
	
	
	/**
	 * cathegory indexes CATHEGORY_NAMES from Constants, so it must be a valid index. A null weapon
	 * is never counted.
	 */
	public Kill_X_Zombies_Cathegory(GameView gameView, int ID, int amount, int cathegory) {
		
		super(gameView, ID, amount);

		// If the achievement is a melee achievement, set the name to a melee-related name
		if (cathegory == MELEE) {
			setName("Come get some");
		} else {
			setName("cathegory!?");
		}
		
		// Set the description (the amount depends on the amount of zombies to kill to perform the achievement)
		setDescription("Kill " + amount + " zombies with the " + CATHEGORY_NAMES[cathegory] + "{atstage}! {progress}");
		// Replaces the reward set by the superclass constructor.
		setReward(new int[]{10000, 0, 0});
		
		// Set the cathegory of this achievement
		mCathegory = cathegory;
		
	}
	
	// Whenever a zombie dies, check to see if the weapon used was within the correct cathegory
	public void addDeadZombie(Weapon weapon) {
		
			// If the weapon is within the correct cathegory...
			if (weapon != null && weapon.getCathegory() == mCathegory) {
				
				// Add the zombie to the dead zombie count
				addDeadZombie();
			}
		
		
	}

}
