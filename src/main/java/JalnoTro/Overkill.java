/*
 * Declares the Overkill achievement with its name, description and reward; track does nothing and
 * getProgress returns an empty string.
 */
package JalnoTro;

import com.rentalia.zombiedefender.GameView;

public class Overkill extends Achievement{

	public Overkill(GameView view, int ID) {
		super(view, ID);
		
		this.setName("Overkill");
		this.setDescription("Damage an enemy x10 of its max HP");
		this.setReward(new int[]{1000,0,0});
	}

	@Override
	public void track() {
	}

	@Override
	public String getProgress() {
		return "";
	}

}
