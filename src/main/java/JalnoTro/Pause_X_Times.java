/*
 * Counts game pauses toward a fixed goal of five. Each addPauses call increments the counter and
 * runs track, which earns the achievement once the goal is met and it is not yet complete. save
 * stores the count under a preference key built from the ID, and load reads it back.
 */
package JalnoTro;

import com.rentalia.zombiedefender.GameView;

public class Pause_X_Times extends Achievement{

	//Amount of pauses
	private int mTimesPaused;
	
	//The goal
	private int mTimesPausedGoal;
		
	public Pause_X_Times(GameView view, int ID) {
		super(view, ID);
		
		//The goal
		mTimesPausedGoal = 5;
		this.setName("When you gotta go, you gotta go");
		this.setDescription("Pause the game "+mTimesPausedGoal+" times! {progress}");
		this.setReward(new int[]{0,0,0});;
	}

	public void addPauses(){
		mTimesPaused++;
		this.track();
	}
	@Override
	public void track() {
		if(this.mTimesPaused >= this.mTimesPausedGoal && !this.isComplete()){
			this.earnAchievement();
		}
	}

	@Override
	public String getProgress() {
		// Float division keeps the fraction: 2 of 5 pauses gives 0.4, so 40. The cap means 7
		// pauses, which would give 140, shows as 99%.
		int progress=(int) ((mTimesPaused/(float) mTimesPausedGoal)*100);
		
		if(progress>=100){
			progress=99;
		}
		
		return progress+"%";
	}	
	@Override
	public void save() {
		super.save();
		
		//Save the paused amount
		mGameView.getMain().addPreference("achievement-"+this.getID()+"-timesPaused", mTimesPaused);
	}

	@Override
	public void load() {
		super.load();
		
		mTimesPaused = mGameView.getMain().getPreference("achievement-"+this.getID()+"-timesPaused");
		// A stored value of -1 from getPreference is treated as nothing saved and becomes zero.
		mTimesPaused = (mTimesPaused != -1) ? mTimesPaused : 0;
	}
}
