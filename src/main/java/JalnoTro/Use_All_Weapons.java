/*
 * Earns an achievement from a per-stage weapon usage table passed to track(int[][]); the
 * no-argument track does nothing.
 */
package JalnoTro;

import com.rentalia.zombiedefender.GameView;

public class Use_All_Weapons extends Achievement{
	
	public Use_All_Weapons(GameView view, int ID) {
		super(view, ID);
		
		this.setName("I dont know, I'm makig this up as I go");
		this.setDescription("Kill atleast 10 zombies with 4 different weapons in one stage!");
		this.setReward(new int[]{5000,0,0});
		
	}
	public void track(int[][] weaponsUsed) {
		//Loop all weapons, check if they all have at least 10 kills
		boolean onlyUsedWeapon = true;
		// Rows 0 to 3 are checked, with column 1 as the kill count. Any row under 10 blocks
		// earning, so the table needs at least four rows.
		for(int i=0;i < 4;i++){
			if(weaponsUsed[i][1] < 10){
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
		return null;
	}

}
