/*
 * Counts kills toward a goal, but only kills made with one chosen weapon. The constructor picks a
 * title from that weapon's ID. addDeadZombie(Weapon) passes a kill on to the inherited counter
 * only when the killing weapon's ID matches the stored one.
 */
package JalnoTro;

import com.rentalia.zombiedefender.GameView;
import com.rentalia.zombiedefender.Weapon;

public class Kill_X_Zombies_Weapon extends Kill_X_Zombies{
	
	private Weapon mWeapon;
	
	public Kill_X_Zombies_Weapon(GameView view, int ID, int xZombies, Weapon weapon) {
		super(view, ID, xZombies);
		
		//Specific achievements
		if(weapon.getWeaponID() == TURRET){
			this.setName("Never send a human to do a machines job");
		}else if(weapon.getWeaponID() == FLAMETHROWER){
			this.setName("Some men just want to watch the world burn");
		}else if(weapon.getWeaponID() == AIRSTRIKE){
			this.setName("It's the only way to be sure");
		}else{
			this.setName("?");
		}
		
		this.setDescription("Kill "+xZombies+" zombies with the "+weapon.getName()+"! {progress}");
		this.setReward(new int[]{10000,0,0});
		
		mWeapon = weapon;
		
	}
	public void addDeadZombie(Weapon weapon){
		// A null weapon is ignored, not counted. Matching is by weapon ID, so any Weapon object
		// with the same ID counts.
		if(weapon != null && weapon.getWeaponID() == mWeapon.getWeaponID()){
			this.addDeadZombie();
		}
	}

}
