/*
 * Counts player deaths and earns a single-level achievement once the count reaches a goal of one,
 * saving the death count beside the level under its own preference key.
 */
package JalnoTro;

import com.rentalia.zombiedefender.GameView;

public class Die_X_Times extends Achievement {

	/**
	 * Set by load() during the super constructor; having no field initializer keeps that loaded
	 * value from being reset afterward.
	 */
	private int mTimesDied;
	private int mTimesDiedGoal;
	
	public Die_X_Times(GameView gameView, int ID) {
		
		super(gameView, ID);
		
		mTimesDiedGoal = 1;
		
		setName("If he dies, he dies");
		setDescription("Die " + mTimesDiedGoal + " times! {progress}");
        setReward(new int[]{0, 0, 0});
		
	}
	
	public void addDeaths() {
		
		mTimesDied++;
		
		track();
		
	}
	
	public void track() {
		
		if (mTimesDied >= mTimesDiedGoal && !isComplete()) {
			
			earnAchievement();
			
		}
		
	}
	
	public String getProgress() {
        
        // Calculate the percentage of deaths reached
        int percent = (int) (((float)mTimesDied / (float)mTimesDiedGoal) * 100.0f);
        
        if (percent >= 100) {
        	percent = 99;
        }
        
        // Return the progress as a string
        return percent + "%";
		
	}
	
	
	public void save() {
		
		// Save stats
		super.save();
		mGameView.getMain().addPreference("achievement-" + getID() + "-timesDied", mTimesDied);
		
	}
	
	public void load() {
		
		// Load stats
		super.load();
		mTimesDied = mGameView.getMain().getPreference("achievement-" + getID() + "-timesDied");
		// A stored -1 means no saved value, so the count starts at 0.
		mTimesDied = mTimesDied != -1 ? mTimesDied : 0;
		
	}
	
	
	
}
