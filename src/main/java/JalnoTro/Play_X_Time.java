/*
 * Adds up in-game play time in seconds, but only while a running, unpaused game is shown. The
 * achievement is earned when the total reaches the current level's target in hours. Each track
 * call adds at most one second, so track has to be called again and again. Seconds are saved when
 * play stops and restored by load.
 */
package JalnoTro;

import com.rentalia.zombiedefender.Constants;
import com.rentalia.zombiedefender.GameView;

public class Play_X_Time extends Achievement implements Constants{

	//Seconds passed this game session
	private int mSecondsPassed;
	
	//toggled if we should track this achievement
	private boolean mTrack;
	
	//Time counter
	private long mTimer;
		
	public Play_X_Time(GameView view, int ID) {
		super(view, ID);
		
		this.setName("It's not the years, honey, it's the mileage");
		this.setDescription("Play the game for {rate} hour{plural} (ingame)! {progress}");
		this.setReward(new int[]{500,5,0});
		
		this.setMaxLevel(-1);
		this.setRealtimeTracking(true);
		
	}

	@Override
	public void track() {
		//Count seconds only while a running, unpaused game is shown
		if(mGameView.getState() == GAMEPLAY && mGameView.getGamePlay().isRunning() && !mGameView.getGamePlay().isPaused()){
			// On the first call after play resumes, the timer restarts, so time spent outside
			// gameplay is not counted.
			if(!mTrack){
				mTimer = System.currentTimeMillis();
				mTrack = true;
			}
			// Only one second is added per call, even when more has passed. The timer then resets
			// to now, so any gap between calls longer than a second is partly lost.
			if(System.currentTimeMillis() > mTimer+1000){
				mSecondsPassed++;
				if(mSecondsPassed >= this.getTargetTime()){
					this.earnAchievement();
				}
				mTimer = System.currentTimeMillis();
			}
		}else{
			// Saves once when gameplay is left, then clears the flag so later calls don't save
			// again.
			if(mTrack){
				this.save();
				mTrack = false;
			}
		}
	}
	public long getTargetTime(){
		// The rate is in hours: a rate of 2 gives 2*60*60 = 7200 seconds.
		return this.getRate(this.getLevel())*60*60;
	}
	@Override
	public void save() {
		super.save();
		
		//Save the seconds
		mGameView.getMain().addPreference("achievement-"+this.getID()+"-currentTime", mSecondsPassed);
	}

	@Override
	public void load() {
		super.load();
		
		//Load the seconds
		mSecondsPassed = mGameView.getMain().getPreference("achievement-"+this.getID()+"-currentTime");
		mSecondsPassed = (mSecondsPassed != -1) ? mSecondsPassed : 0;
	}

	@Override
	public String getProgress() {
		int progress=(int) ((mSecondsPassed/(float) this.getTargetTime())*100);
		
		if(progress>=100){
			progress=99;
		}
		return progress+"%";
	}	
}
