/*
 * Resolves all of an explosion's effects when it is constructed: it plays a random sound, damages
 * each live zombie whose bounds overlap its own, passes the kill count to explosive achievements,
 * and may damage the barricade. The order matters, because the barricade test changes the
 * explosion rectangle, so it must come after the zombie loop.
 */
package com.rentalia.zombiedefender;

import JalnoTro.Achievement;
import JalnoTro.Combo_Explosion;
import JalnoTro.Kill_X_Zombies_Explosives;
import JalnoTro.Suicide_Explosion;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.beldazo.hankzombiehunter.R;

import java.util.List;
import java.util.Random;

public class Explosion extends AnimatedSprite implements Constants {
	
	private GamePlay mGamePlay;
	private Random mRandom = new Random();

	public Explosion(GamePlay gameplay, Bitmap bitmap, float posX, float posY, int damage, boolean affectGround, Weapon weapon) {
		// The sprite is centred on the impact point: the width is split into four frames and then
		// halved, so a 400-wide bitmap moves 50 to the left.
		super(bitmap, 4, 2, ANI_ONCE, posX - gameplay.getFloatWidth(bitmap.getWidth()) / 4 / 2, posY - gameplay.getFloatHeight(bitmap.getHeight()) / 2);
		mGamePlay = gameplay;
		sound();
		List<Zombie> zombies = mGamePlay.getZombies();
		Barricade barricade = mGamePlay.getBarricade();
		Rect r = getBounds(mGamePlay.getCanvasWidth(), mGamePlay.getCanvasHeight());
		int zombiesKilled = 0;
		for(int i = 0, s = zombies.size(); i < s; i++){
			Rect zR = zombies.get(i).getAnimation().getBounds(mGamePlay.getCanvasWidth(), mGamePlay.getCanvasHeight());
			// Dead zombies are skipped, so a kill counts only when this blast causes it.
			if(!zombies.get(i).isDead() && Rect.intersects(r, zR)){
				int dmg = damage;
				// Zombie type 6 takes no damage from weapon explosions; others take a quarter from non-weapon ones
				if(zombies.get(i).getZombieID() == ID_BOSS_CHEF && weapon != null)
					dmg = 0;
				else if(zombies.get(i).getZombieID() != ID_BOSS_CHEF && weapon == null)
					dmg *= 0.25F;
				zombies.get(i).doDamage(new int[] {dmg, 0, 0}, weapon);
				if(zombies.get(i).isDead()) zombiesKilled++;
			}
		}
		List<Achievement> aList = gameplay.getGameView().getAchievements().getAchievements();
		for(Achievement a: aList)
		{	
			// The match is on the exact class, so subclasses are ignored; both achievements are
			// notified even when zombiesKilled is 0.
			if (a.getClass().equals(Kill_X_Zombies_Explosives.class)) {
				Kill_X_Zombies_Explosives k = (Kill_X_Zombies_Explosives) a;
				k.zombiesExploded(zombiesKilled);
			}
			else if(a.getClass().equals(Combo_Explosion.class))
			{
				Combo_Explosion k = (Combo_Explosion)a;
				k.comboKill(zombiesKilled);
			}
		}
		// intersect() overwrites r with the overlap.
		if(affectGround && r.intersect(barricade.getBounds())) {
			int dmg = damage;
			// Weapon blasts do half damage to the barricade, truncated, so 15 becomes 7.
			if(weapon != null) dmg *= 0.5F;
			barricade.addHealth(-dmg, null);
			if(weapon != null && barricade.getHealthPercentage() <= 0) {
				aList = gameplay.getGameView().getAchievements().getAchievements();
				for(Achievement a: aList)
				{	
					if(a.getClass().equals(Suicide_Explosion.class))
					{
						Suicide_Explosion k = (Suicide_Explosion)a;
						k.earnAchievement();
					}
				}
			}
		}
	}
	
	public void sound() {
		// nextInt(4) always hits a case, so -1 is never played.
		int explosion = -1;
		switch (mRandom.nextInt(4)) {
			case 0:
				explosion = R.raw.explosion1;
				break;
			case 1:
				explosion = R.raw.explosion2;
				break;
			case 2:
				explosion = R.raw.explosion3;
				break;
			case 3:
				explosion = R.raw.explosion4;
				break;
		}
		mGamePlay.getGameView().getSoundHandeler().playSFX(explosion);
	}

}
