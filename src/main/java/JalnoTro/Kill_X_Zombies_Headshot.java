/*
 * Fixed-goal kill achievement reusing the inherited counter, persistence and progress; only its
 * name, description and reward differ.
 */
package JalnoTro;

import com.rentalia.zombiedefender.GameView;

public class Kill_X_Zombies_Headshot extends Kill_X_Zombies {

	public Kill_X_Zombies_Headshot(GameView gameView, int ID, int amount) {
		
		super(gameView, ID, amount);
		
		setName("Headhunter");
		setDescription("Kill " + amount + " zombies with a headshot! {progress}");
        setReward(new int[]{7500, 0, 0});
		
	}


}
