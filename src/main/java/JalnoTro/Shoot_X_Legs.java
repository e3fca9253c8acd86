/*
 * Reuses the kill-count achievement with xZombies as the goal, changing only the name, description
 * and reward for leg shots.
 */
package JalnoTro;

import com.rentalia.zombiedefender.GameView;

public class Shoot_X_Legs extends Kill_X_Zombies{
	
	public Shoot_X_Legs(GameView view, int ID, int xZombies) {
		super(view, ID, xZombies);
		
		this.setName("I gave him this limp");
		this.setDescription("Shoot off "+xZombies+" legs (regular zombies only)! {progress}");
		this.setReward(new int[]{10000,0,0});
		
	}

}
