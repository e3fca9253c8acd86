package JalnoTro;

import com.rentalia.zombiedefender.Constants;
import com.rentalia.zombiedefender.GameView;

/**
 * Base for every achievement. Level starts at 1, which means not yet earned. Each earn adds one,
 * so any level above 1 means complete.
 */
public abstract class Achievement implements Constants {
	
	protected GameView mGameView;
	
	private int 	mID;
	private int 	mLevel;
	private int 	mMaxLevel;
	private int 	mStageLevel;
	private String 	mName;
	private String 	mDescription;
	private int[]	mReward;
	private boolean	mRealtimeTracking;
	private boolean	mEarning;
	
	/**
	 * load() is called while a subclass is still being built, so subclass load() overrides run
	 * before their constructor bodies. Fields they fill must have no initializer, or the
	 * initializer would overwrite the loaded value.
	 */
	public Achievement (GameView gameView, int ID) {
		
		// Set the GameView instance
		mGameView = gameView;
		
		// Set the ID of the achievement
		mID = ID;
		
		// Set the achievement level
		mLevel = 1;
		
		// Set max level to 1 by default (single-level achievement)
		mMaxLevel = 1;
		
		// Set stage level to 1 by default
		mStageLevel = 1;
		
		// Load achievement stats
		load();
		
	}
	
	// Sets if the achievement should be tracked in realtime
	public void setRealtimeTracking(boolean state) {
		mRealtimeTracking = state;
	}
	
	// Returns true if this achievement should be tracked in realtime
	public boolean isRealtimeTracking() {
		return mRealtimeTracking;
	}
	
	// Assigns an ID to the achievement
	public void setID(int ID) {
		mID = ID;
	}
	
	// Return the ID of the achievement
	public int getID() {
		return mID;
	}
	
	// Returns the maximum level of this achievement
	public int getMaxLevel() {
		return mMaxLevel;
	}
	
	// Sets the maximum level of this achievement (-1 if no limit)
	public void setMaxLevel(int lvl) {
		mMaxLevel = lvl;
	}
	
	// Return the level of the achievement
	public int getLevel() {
		return mLevel;
	}
	
	public void earnAchievement() {
		
		// Only earn the achievement if it isn't complete yet or is repeatable, and not again while
		// its reward is being credited (crediting can track it again before the increment)
		if ((!isComplete() || isRepeatable()) && !mEarning) {
			
			// Called before the increment, so it sees the level being earned.
			mEarning = true;
			mGameView.achievementEarned(this);
			
			setLevel(getLevel() + 1);
			mEarning = false;

			mGameView.reloadAchievementsMenu();
			
			save();
			
			// Runs after saving, so a repeatable achievement whose next target is already met
			// earns again within this same call.
			track();
			
		}
		
		
	}
	
	// Assigns a level to the achievement
	public void setLevel(int lvl) {
		
		mLevel = lvl;
		
	}
	
	// Sets the achievement name
	public void setName(String name) {
		
		mName = name;
		
	}
	
	// Sets the achievement description
	public void setDescription(String description) {
		
		mDescription = description;
		
	}
	
	// Sets the achievement reward
	public void setReward(int[] reward) {
		mReward = reward;
	}
	
	// Returns true if the achievement is complete
	public boolean isComplete() {
		
		// Level 1 is the unearned state; any earned level makes this true.
		return mLevel > 1;
		
	}
	
	// Return true if this achievement is repeatable
	public boolean isRepeatable() {
		
		// Only -1 is checked; other max levels do not cap the level here.
		return mMaxLevel == -1;
		
	}
	
	// Returns the name of the achievement
	public String getName(int lvl) {
		
		String name = mName;
		
		if (lvl > 1) {
			// Level 3 gives "Name (3)"; level 1 shows the plain name.
			name += " (" + lvl + ")";
		}
		
		return name;
	}
	
	// Returns the description of the achievement
	public String getDescription(int lvl) {
		
		// setDescription() must have been called before this.
		String description = mDescription;
		
		// If the description contains the string "{rate}" replace it with the achievement rate
		description = description.replace("{rate}", getRate(lvl) + "");
		
		// If the description contains the string "{progress}" replace it with the achievement progress
		if (getLevel() == lvl) {
			// Only the level currently being worked on shows progress; other levels drop the
			// placeholder.
			description = description.replace("{progress}", "(" + getProgress() + ")");
		} else {
			description = description.replace("{progress}", "");
		}
		
		// If the description contains the string "{atstage}" replace it with the achievement stage level
		if (getStageLevel() > 1) {
			description = description.replace("{atstage}", " at stage " + getStageLevel() + " or higher");
		} else {
			description = description.replace("{atstage}", "");
		}
		
		// If the description contains the string "{plural}" replace it with an 's'. Requires level above 1. Otherwise replace with nothing
		description = description.replace("{plural}", lvl > 1 ? "s" : "");
		
		return description;
	}
	
	public int[] getReward(int lvl) {
		
		int[] reward;
		
		// Scale the prize with the rate above the first level or for repeatable achievements, otherwise show the original prize
		if (lvl > 1 || mMaxLevel == -1) {
			// The reward needs at least three entries. Entries 0 and 1 scale with the rate and
			// entry 2 never does. Subclass getRate overrides apply here. A new array is returned
			// on every call.
			reward = new int[]{mReward[0] * getRate(lvl), mReward[1] * getRate(lvl), mReward[2]};			
		} else {
			reward = new int[]{mReward[0], mReward[1], mReward[2]};
		}
		
		return reward;
	}
	
	// Returns the progress of the achievement (example: "50%")
	public abstract String getProgress();
	
	// Get the rate of this level of the achievement
	public int getRate(int level) {
		
		// level must be at least 1; level 0 gives index -1 and throws.
		int lvl = level - 1;
		
		int[] mRates = {1, 5, 10, 25, 50};
		// Rates cycle 1, 5, 10, 25, 50 and grow 100 times each cycle: level 1 → 1, level 5 → 50,
		// level 6 → 100, level 7 → 500. From level 24 (25 × 100^4) the value passes int range and
		// the cast clamps to Integer.MAX_VALUE.
		int rate = (int) ( mRates[lvl%mRates.length] * Math.pow(100, lvl/mRates.length) );
		return rate;
	}
	
	// Update and track the achievement
	public abstract void track();
	
	// Save achievement stats
	public void save() {
		
		// Save achievement level
		mGameView.getMain().addPreference("achievement-" + getID() + "-level", getLevel());
	}
	
	// Load achievement stats
	public void load() {

		int lvl = mGameView.getMain().getPreference("achievement-" + getID() + "-level");
		// -1 means nothing is stored, so start at level 1.
		lvl = lvl != -1 ? lvl : 1;
		setLevel(lvl);
		
	}

	
	// Sets the minimum stage level needed for this achievement to trigger
	public void setStageLevel(int stageLevel) {
		mStageLevel = stageLevel;
	}

	// Return the stage level of this achievement
	public int getStageLevel() {
		return mStageLevel;
	}

}
