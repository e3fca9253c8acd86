package zombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import JalnoTro.Achievement;
import JalnoTro.Shoot_X_Legs;

import android.graphics.Rect;

import com.rentalia.zombiedefender.Constants;
import com.rentalia.zombiedefender.GameHost;
import com.rentalia.zombiedefender.GamePlay;
import com.rentalia.zombiedefender.GameView;
import com.rentalia.zombiedefender.Projectile;
import com.rentalia.zombiedefender.ResourceManager;
import com.rentalia.zombiedefender.Weapon;
import com.rentalia.zombiedefender.Zombie;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Each zombie kind and the thrown projectiles in a running level: spawn, walk, hit the barricade,
 * die. Shots go in through Player.fire as a handgun shot along one pixel row.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZombiesTest {
	private GameHost host;
	private GamePlay play;

	/** Opens the level (only zombies of type, or all its kinds for -1) behind a strong barricade. */
	private void start(int level, int type) {
		host = GameHost.startToMenu();
		GameView view = host.view;
		view.setTutorialHints(false);
		view.setBarricadeHealthUpgrade(20);
		for (int i = 1; i < level; i++) {
			view.setSurvivalLevel(i);
			view.addScores(100);
		}
		view.setSurvivalLevel(level);
		if (type >= 0) {
			view.getZombieTypes().retainAll(Collections.singleton(type));
		}
		view.prepareLoad(2);
		host.continueLoader(2);
		play = view.getGamePlay();
	}

	private <T extends Zombie> T spawned(Class<T> kind) {
		for (int i = 0; i < 600; i++) {
			for (Zombie z : play.getZombies()) {
				if (kind.isInstance(z)) {
					return kind.cast(z);
				}
			}
			host.frame();
		}
		throw new AssertionError("no " + kind.getSimpleName());
	}

	private void untilAttacking(Zombie z) {
		for (int i = 0; i < 600 && !(z.getMeleeRange() && barricade() < 1); i++) {
			host.frame();
		}
		assertTrue(z.getMeleeRange());
		assertTrue(z.getPosX() <= Constants.BARRICADE_POS);
		assertTrue(barricade() < 1);
	}

	private float barricade() {
		return play.getBarricade().getHealthPercentage();
	}

	/** A handgun shot from the left edge along the row y (pixels). */
	private void shoot(float y) {
		Weapon handgun = host.view.getWeaponsHolder().getWeaponByID(Constants.M9);
		play.getPlayer().fire(10, y, 0, 1, 0, 0, new ArrayList<Integer>(), null, handgun);
	}

	/** Shoots at the given height of the zombie (0 top, 1 bottom) until it dies, then lets it go. */
	private void shootDead(Zombie z, float height) {
		for (int i = 0; i < 1000 && !z.isDead(); i++) {
			Rect b = z.getBounds();
			shoot(b.top + b.height() * height);
		}
		assertTrue(z.isDead());
		for (int i = 0; i < 300 && z.isActive(); i++) {
			host.frame();
		}
		assertFalse(z.isActive());
	}

	@Test
	public void regularLosesLegsAndDies() {
		start(1, -1);
		RegularZombie z = spawned(RegularZombie.class);
		assertEquals(Constants.ID_REGULAR_ZOMBIE, z.getZombieID());
		untilAttacking(z);
		Achievement legs = null;
		for (Achievement a : host.view.getAchievements().getAchievements()) {
			if (a.getClass() == Shoot_X_Legs.class) {
				legs = a;
			}
		}
		assertEquals("0%", legs.getProgress());
		z.setHealth(1000);
		for (int i = 0; i < 300 && legs.getProgress().equals("0%"); i++) {
			shoot(z.getBounds().bottom - 2);
		}
		assertEquals("1%", legs.getProgress());
		host.frames(30); // falls, crawls on
		z.setHealth(1);
		shootDead(z, 0.9f);
	}

	@Test
	public void swatHelmetDeflects() {
		start(25, Constants.ID_SWAT_ZOMBIE);
		SwatZombie z = spawned(SwatZombie.class);
		untilAttacking(z);
		int health = z.getHealth();
		shoot(z.getBounds().top + 2);
		assertEquals(health, z.getHealth());
		shootDead(z, 0.5f);
	}

	@Test
	public void aRicochetBetweenTwoHelmetsEnds() {
		start(1, -1);
		// Two SWAT zombies in one place: whichever helmet the shot hits, its ricochet starts
		// inside the other's.
		ResourceManager resources = (ResourceManager) GameHost.field(play, "mResourceManager");
		SwatZombie[] swats = new SwatZombie[2];
		for (int i = 0; i < swats.length; i++) {
			swats[i] = new SwatZombie(1000 + i, host.view, play, resources, play.getBarricade(), 0.5f, 0.5f, 1, 0);
			play.getZombies().add(swats[i]);
		}
		int health = swats[0].getHealth();
		shoot(swats[0].getBounds().top + 2);
		assertEquals(health, swats[0].getHealth());
		assertEquals(health, swats[1].getHealth());
	}

	@Test
	public void robinAppelkvistSlimesTheBarricade() {
		start(45, Constants.ID_ROBIN_APPELKVIST_ZOMBIE);
		RobinAppelkvistZombie z = spawned(RobinAppelkvistZombie.class);
		for (int i = 0; i < 300 && play.getProjectiles().isEmpty(); i++) {
			host.frame();
		}
		Projectile slime = play.getProjectiles().get(0);
		assertTrue(z.getPosX() < 1);
		// Killed with the slime in the air: it stays until the slime has hit.
		shootDead(z, 0.9f);
		assertFalse(slime.isActive());
		assertTrue(barricade() < 1);
	}

	@Test
	public void minerIsHiddenThenComesUp() {
		start(35, Constants.ID_MINER_ZOMBIE);
		MinerZombie z = spawned(MinerZombie.class);
		assertNull(z.getBounds());
		int health = z.getHealth();
		z.doDamage(new int[] {100, 0, 0}, host.view.getWeaponsHolder().getWeaponByID(Constants.FISTS));
		assertEquals(health, z.getHealth());
		for (int i = 0; i < 300 && z.getBounds() == null; i++) {
			host.frame();
		}
		assertNotNull(z.getBounds());
		assertTrue(z.getPosX() > 0.5f && z.getPosX() < 0.6f);
		untilAttacking(z);
		shootDead(z, 0.5f);
	}

	@Test
	public void leifRockShotDownThenHits() {
		start(10, -1);
		BossLeif leif = spawned(BossLeif.class);
		untilAttacking(leif);
		// Hurt to half health it flees and starts throwing.
		leif.setHealth(leif.getMaxHealth() / 2);
		shoot(leif.getBounds().exactCenterY());
		for (int i = 0; i < 300 && play.getProjectiles().isEmpty(); i++) {
			host.frame();
		}
		Projectile rock = play.getProjectiles().get(0);
		shoot(rock.getBounds().exactCenterY());
		assertTrue(rock.isImmune());
		float health = barricade();
		for (int i = 0; i < 60 && rock.isActive(); i++) {
			host.frame();
		}
		assertFalse(rock.isActive());
		assertEquals(health, barricade(), 0f);

		Projectile next = null;
		for (int i = 0; i < 300 && next == null; i++) {
			host.frame();
			for (Projectile p : play.getProjectiles()) {
				if (p != rock) {
					next = p;
				}
			}
		}
		for (int i = 0; i < 200 && next.isActive(); i++) {
			host.frame();
		}
		assertFalse(next.isActive());
		assertTrue(barricade() < health);
	}
}
