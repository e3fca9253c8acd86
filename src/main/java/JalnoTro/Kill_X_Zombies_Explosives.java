/*
 * Fixed-goal kill achievement that credits explosion kills through the inherited counter.
 */
package JalnoTro;

import com.rentalia.zombiedefender.GameView;

public class Kill_X_Zombies_Explosives extends Kill_X_Zombies {

	public Kill_X_Zombies_Explosives(GameView gameView, int ID, int amount) {
		
		super(gameView, ID, amount);
		
		setName("BOOM GOES THE DYNAMITE");
		setDescription("Kill " + amount + " zombies with explosives! {progress}");
        setReward(new int[]{10000, 0, 0});
		
	}
	
    public void zombiesExploded(int amount) {
    	
    	// Each addDeadZombie call re-runs track, so the goal can be hit mid-batch; zero or
    	// negative amounts add nothing.
    	for (int i = 0; i < amount; i++) {
    		addDeadZombie();
    	}
    	
    }

}
