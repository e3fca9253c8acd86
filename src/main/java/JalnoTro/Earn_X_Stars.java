package JalnoTro;

import com.rentalia.zombiedefender.GameView;

public class Earn_X_Stars extends Achievement {

	public Earn_X_Stars(GameView gameView, int ID) {
		
		super(gameView, ID);
		
		setName("Mamma mia!");
		setDescription("Earn {rate} stars! {progress}");
        setReward(new int[]{10, 0, 0});
        
        // This achievement doesn't have a max level (since it's repeatable)
		setMaxLevel(-1);
        
        // Load achievement stats
        load();
        
	}
	
	public void track() {
		
		if (getRate(getLevel()) <= mGameView.getTotalStars()) {
			
			// Earn the achievement
			earnAchievement();
			
		}
		
	}
	/**
	 * Double the base rate of the next level: level 1 → 10, 2 → 20, 3 → 50, 4 → 100, 5 → 200. The
	 * reward of 10 scales by this, giving 100 at level 1.
	 */
	@Override
	public int getRate(int level) {
		
		// Twice the base rate of the next level
		return super.getRate(level + 1) * 2;
	}
	
	@Override
	public String getProgress() {
        
        // Calculate the percentage of stars earned
        int percent = (int) (((float)mGameView.getTotalStars() / (float)getRate(getLevel())) * 100.0f);
        
        if (percent >= 100) {
        	percent = 99;
        }
        
        // Return the progress as a string
        return percent + "%";
		
	}

}
