/*
 * Declares the explosive-suicide achievement's name, description and zero reward; track does
 * nothing and getProgress returns an empty string.
 */
package JalnoTro;

import com.rentalia.zombiedefender.GameView;

public class Suicide_Explosion extends Achievement{

	public Suicide_Explosion(GameView view, int ID) {
		super(view, ID);
				
		this.setName("Oops..");
		this.setDescription("Kill yourself with explosives!");
		this.setReward(new int[]{0,0,0});
	}
	@Override
	public void track() {

	}
	@Override
	public String getProgress() {
		return "";
	}

}
