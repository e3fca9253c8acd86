/*
 * Declares the rating achievement's name, description and reward; track does nothing and
 * getProgress returns null, where some sibling classes return an empty string.
 */
package JalnoTro;

import com.rentalia.zombiedefender.GameView;

public class Rater extends Achievement{

	public Rater(GameView view, int ID) {
		super(view, ID);
		
		this.setName("Every bit helps");
		this.setDescription("Rate the game (button at main menu)!");
		this.setReward(new int[]{2500,0,0});

	}
	@Override
	public void track() {
	}
	@Override
	public String getProgress() {
		return null;
	}

}
