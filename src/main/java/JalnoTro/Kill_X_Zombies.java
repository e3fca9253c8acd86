package JalnoTro;

import com.rentalia.zombiedefender.GameView;

public class Kill_X_Zombies extends Achievement {

	public static final int TYPE_CATHEGORY 		= 0;
	public static final int TYPE_ZOMBIE			= 1;
	
	/**
	 * No initializer, because load() from the superclass constructor has already filled it.
	 */
	private int mZombiesKilled;
	private int mGoal;
	
	public Kill_X_Zombies(GameView gameView, int ID) {
		
		super(gameView, ID);
		
		setName("Hankinator");
		setDescription("Kill {rate} zombies! {progress}");
        setReward(new int[]{1, 0, 0});
        // Repeatable: the target comes from getRate(level), so mGoal stays 0 and is not used.
        setMaxLevel(-1);
		
	}
	
	public Kill_X_Zombies(GameView gameView, int ID, int amount) {
		
		super(gameView, ID);
		
		setName("Slaughterhouse");
		setDescription("Kill " + amount + " zombies! {progress}");
        setReward(new int[]{5000, 10, 0});
        setMaxLevel(1);
		
		mGoal = amount;
		
	}
	
	public void track() {
		
		if (mGameView.getSurvivalLevel() >= getStageLevel()) {
			
			if (mZombiesKilled >= getTargetAmount() && (isRepeatable() || !isComplete())) {

				earnAchievement();
				
			}
			
		}
		
		
	}
	
	// Returns the number of zombies that need to be killed to earn the achievement
	public int getTargetAmount() {
		
		int target;
		
		// If the achievement is repeatable, set the target amount to the rate of the current level
		if (isRepeatable()) {
			// The counter is never reset, so targets are cumulative totals: 100, 500, 1000, 2500,
			// 5000, then 10000.
			target = getRate(getLevel());
		} else {
			target = mGoal;
		}
		
		return target;
		
	}
	
	// Updates the zombie kill counter
	public void addDeadZombie() {
		
		// Kills count at every stage; only earning is gated on the stage level in track().
		mZombiesKilled++;
		track();
		
	}
	
	// Save achievement stats
	public void save() {
		
		super.save();
		
		// Save zombies killed count
		mGameView.getMain().addPreference("achievement-" + getID() + "-zombiesKilled", mZombiesKilled);
		
	}
	
	// Load achievement stats
	public void load() {
		
		super.load();

		// Load zombies killed count
		mZombiesKilled = mGameView.getMain().getPreference("achievement-" + getID() + "-zombiesKilled");
		mZombiesKilled = mZombiesKilled != -1 ? mZombiesKilled : 0;

	}
	
	@Override
	public int getRate(int lvl) {
		// Base rates times 100, e.g. level 2 → 500.
		return super.getRate(lvl) * 100;
	}
	
	@Override
	public String getProgress() {
        
        // Calculate the percentage of zombies killed
        int percent = (int) (((float)mZombiesKilled / (float)getTargetAmount()) * 100.0f);
        
        if (percent >= 100) {
        	percent = 99;
        }
        
        // Return the progress as a string
        return percent + "%";
		
	}

}
