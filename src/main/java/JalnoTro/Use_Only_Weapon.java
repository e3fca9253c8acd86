/*
 * Earns an achievement when only one weapon scored kills in a stage. track(int[][]) scans the
 * first four rows of the usage table, reading column 0 as weapon ID and column 1 as kill count.
 */
package JalnoTro;

import com.rentalia.zombiedefender.GameView;
import com.rentalia.zombiedefender.Weapon;

public class Use_Only_Weapon extends Achievement{

	private Weapon mWeapon;
	
	public Use_Only_Weapon(GameView view, int ID, Weapon weapon) {
		super(view, ID);
		
		if(weapon.getWeaponID() == TURRET){
			this.setName("I'm just chillin'");
		}else{
			this.setName("Use only "+weapon.getName()+"!?");
		}
		
		this.setDescription("Complete a whole stage only using the "+weapon.getName()+"!");
		this.setReward(new int[]{5000,0,0});
		
		mWeapon = weapon;
		
	}
	public void track(int[][] weaponsUsed) {
		//Loop all weapons, check if they are all 0, except 1
		boolean onlyUsedWeapon = true;
		for(int i=0;i < 4;i++){
			// Rows are matched by weapon ID, not by position. The chosen weapon's row may hold any
			// count, so a stage with zero kills also earns.
			if(weaponsUsed[i][0] != mWeapon.getWeaponID() && weaponsUsed[i][1] > 0){
				onlyUsedWeapon = false;
			}
		}
		
		if(onlyUsedWeapon){
			this.earnAchievement();
		}
	}

	@Override
	public void track() {}

	@Override
	public String getProgress() {
		return "";
	}

}
