/*
 * Earns an achievement when a stage's kills all came from one category. The category index picks
 * the display text from CATHEGORY_NAMES, and track(int[][]) skips the row with that index.
 */
package JalnoTro;

import com.rentalia.zombiedefender.GameView;

public class Use_Only_Cathegory extends Achievement{

	private int mCathegory;
	
	public Use_Only_Cathegory(GameView view, int ID, int cathegory) {
		super(view, ID);

		if(cathegory == MELEE){
			this.setName("Hammertime");
		}else{
			this.setName("Use only "+CATHEGORY_NAMES[cathegory]+"!?");
		}
		
		this.setDescription("Complete a whole stage only using the "+CATHEGORY_NAMES[cathegory]+"!");
		this.setReward(new int[]{1000,0,0});
		
		mCathegory = cathegory;
		
	}
	public void track(int[][] weaponsUsed) {
		//Check that no other category has any kills
		boolean onlyUsedWeapon = true;
		for(int i=0;i < 4;i++){
			// Rows are indexed by category here, and column 1 holds kills. If every row is zero,
			// the chosen one included, it still earns.
			if(i != mCathegory && weaponsUsed[i][1] > 0){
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
