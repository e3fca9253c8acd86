package JalnoTro;

import com.rentalia.zombiedefender.GameView;

import java.util.List;

public class Deathray extends Achievement {

	public Deathray(GameView gameView, int ID) {
		
		super(gameView, ID);
		
		setName("We can take these Deadites, we can take 'em! With science!");
		setDescription("Earn all general achievements (except Contributor)! {progress}");
        setReward(new int[]{0, 0, 13});
        
	}
	
	/**
	 * Exclusion uses an exact class match, so subclasses of Contributor or Deathray are still
	 * counted. Deathray excludes itself, so its own state never blocks it.
	 */
	public void track() {
		
        // Flag to mark all achievements as earned
        boolean earned = true;
		
        // Get achievements list
        List<Achievement> aList = mGameView.getAchievements().getAchievements();
        
        // Check achievements
        for (Achievement achievement : aList) {
        	
        	// If an achievement is not complete, set the flag to false
        	if (!achievement.isRepeatable() && !achievement.isComplete() && !achievement.getClass().equals(Contributor.class) && !achievement.getClass().equals(Deathray.class)) {
        		earned = false;
        	}
        	
        }
        
        // If all achievements are earned, reward points
        if (earned) { 
			
        	earnAchievement();      	
			
        }
		
	}

	@Override
	public String getProgress() {
        
        // Get achievements list
        List<Achievement> aList = mGameView.getAchievements().getAchievements();
        
        // Scan all achievements and find number of earned achievements
        int totalAchievements = 0;
        int earnedAchievements = 0;
        for (Achievement achievement : aList) {
        	
        	// If the achievement isnt repeatable and isnt Deathray or Contributor
        	if (!achievement.isRepeatable() && !achievement.getClass().equals(Contributor.class) && !achievement.getClass().equals(Deathray.class)) {
        		
            	totalAchievements += 1;

            	if (achievement.isComplete()) {
            		earnedAchievements += 1;
            	}
        		
        		
        	}
        	
        }
        
        // Calculate the percentage of earned achievements
        int percent = (int) (((float)earnedAchievements / (float)totalAchievements) * 100.0f);
        
        // With nothing counted, 0/0 is NaN and the cast gives 0%. The cap keeps 100% from showing.
        if (percent >= 100) {
        	percent = 99;
        }
        
        // Return the progress as a string
        return percent + "%";

	}

}
