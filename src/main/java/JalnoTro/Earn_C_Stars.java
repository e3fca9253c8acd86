/*
 * Single-level achievement earned when track(int) reports a star count equal to the goal; a zero
 * goal has no reward.
 */
package JalnoTro;

import com.rentalia.zombiedefender.GameView;

public class Earn_C_Stars extends Achievement {

	int mGoal;
	
	public Earn_C_Stars(GameView gameView, int ID, int amount) {
		
		super(gameView, ID);
		
		if (amount == 0) {
			setName("Well..");
	        setReward(new int[]{0, 0, 0});
		} else {
			setName("Perfectionist");
	        setReward(new int[]{500, 0, 0});
		}
		setDescription("Earn " + amount + " stars in one stage!");

		mGoal = amount;
        
	}
	
	public void track(int amount) {
		
			// Exact match: with a goal of 3, a count of 4 does not earn it.
			if (amount == mGoal) {
				earnAchievement();
			}
		
	}
	
	public void track() {
		
	}

	@Override
	public String getProgress() {
		
		return "";
		
	}

}
