/*
 * Single-level achievement earned on track once the game view reports the full version; its reward
 * fills only the third slot.
 */
package JalnoTro;

import com.rentalia.zombiedefender.GameView;

public class Contributor extends Achievement {

	public Contributor(GameView gameView, int ID) {
		
		super(gameView, ID);
		
		setName("Contributor");
		setDescription("Buy the game!");
        setReward(new int[]{0, 0, 11});
        
	}
	
	public void track() {
		
		// If the game is bought, reward points
		if (mGameView.isFullVersion()) { 
			
			earnAchievement();      	
        }
		
	}

	@Override
	public String getProgress() {

		return null;
		
	}

}
