/*
 * Single-level achievement earned when comboKill reports at least five kills at once; track is
 * empty.
 */
package JalnoTro;

import com.rentalia.zombiedefender.GameView;

public class Combo_Explosion extends Achievement {

	private int mTargetCombo;
	
	public Combo_Explosion(GameView gameView, int ID) {
		
		super(gameView, ID);
		
		setName("5 in a row!");
		setDescription("Kill 5 enemies with one single explosion!");
        setReward(new int[]{1000, 0, 0});
        mTargetCombo = 5;
		
	}
	
	public void comboKill(int amount) {

			// A count of 7 also earns it; repeat calls are ignored once it is complete.
			if (amount >= mTargetCombo) {
				earnAchievement();
			}
		
	}
	
	public void track() {
		
	}
	
	public String getProgress() {
		
		return "";
		
	}

}
