/*
 * Earns an achievement once the last level reached meets a target stage. One constructor builds an
 * open-ended version whose target comes from the rate of the current level. The other fixes the
 * stage and sets max level 1. track earns it when it is not complete or is repeatable.
 */
package JalnoTro;

import com.rentalia.zombiedefender.Constants;
import com.rentalia.zombiedefender.GameView;

public class Reach_X_Stage extends Achievement implements Constants{

	int mGoalStage;
	
	public Reach_X_Stage(GameView view, int ID) {
		super(view, ID);
		
		this.setName("Only the beginning");
		this.setDescription("Complete stage {rate}! {progress}");
		this.setReward(new int[]{100,0,0});
		
		this.setMaxLevel(-1);
		mGoalStage = -1;
	}
	public Reach_X_Stage(GameView view, int ID, int goalStage) {
		super(view, ID);
		this.setName("I am invincible!");
		this.setDescription("Complete stage "+goalStage+"! {progress}");
		this.setReward(new int[]{10000,0,0});
		
		this.setMaxLevel(1);
		mGoalStage = goalStage;
	}
	@Override
	public void track() {
		if(mGameView.getLastLevel() >= this.getTargetLevel() && (!this.isComplete() || isRepeatable())){
			this.earnAchievement();
		}
	}
	public int getTargetLevel(){
		// The target is the stage plus one: a goal stage of 10 gives a target level of 11.
		return (mGoalStage != -1) ? mGoalStage+1 : this.getRate(this.getLevel())+1;
	}
	@Override
	public String getProgress() {
		// Both sides subtract one, so a last level of 1 reads 0%. With target 11 and last level 6,
		// (5/10)*100 = 50%.
		int progress=(int) (((mGameView.getLastLevel()-1)/(float) (this.getTargetLevel()-1))*100);
		
		if(progress>=100){
			progress=99;
		}
		return progress+"%";
	}	
}
