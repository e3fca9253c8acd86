/*
 * Single-level achievement with a 1000 reward in its first slot; track and getProgress do nothing,
 * so only earnAchievement completes it.
 */
package JalnoTro;

import com.rentalia.zombiedefender.GameView;

public class Buy_A_Weapon extends Achievement {

	public Buy_A_Weapon(GameView gameView, int ID) {
		
		super(gameView, ID);
		
		setName("I ain't no bum");
		setDescription("Buy a weapon!");
        setReward(new int[]{1000, 0, 0});
		
	}
	
	public void track() {
		
	}
	
	public String getProgress() {
		
		return "";
		
	}

}
