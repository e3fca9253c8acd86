/*
 * Plays rounds through the running program with GameHost and checks the results against GamePlay,
 * GameView, ZombieHandeler and ComboMeter. Each test first calls launch() to reach the menu and
 * load() to unlock and enter a level. It then taps canvas fractions, or calls game methods
 * directly to force outcomes such as a kill or a fallen barricade. framesUntil() and shootUntil()
 * advance frames until a condition holds, and fail the test if it never does within their frame
 * limit.
 */
package com.rentalia.zombiedefender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import JalnoTro.Achievement;

import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import zombies.BossChef;
import zombies.BossGiga;
import zombies.BossLeif;
import zombies.EliteZombie;
import zombies.GigaHandZombie;
import zombies.RegularZombie;

/**
 * A round of play through the running program: a normal level, weapons, pause, the end of a level
 * and the boss levels, then the rules they rest on (stars, best score, waves per level).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamePlayTest {
	/**
	 * Canvas fractions of the in-game weapon slot row: slot 0 is at x 0.241 * 800 = 192.8 px and y
	 * 0.875 * 480 = 420 px.
	 */
	private static final float SLOT_Y = 0.875f;
	private static final float[] SLOT_X = {0.241f, 0.414f, 0.586f, 0.759f};
	/**
	 * A point in the open field that is used as a shot or throw target away from the buttons.
	 */
	private static final float FIRE_X = 0.6f, FIRE_Y = 0.45f;

	private GameHost host;
	private GameView view;
	private GamePlay play;

	/** Starts the program; the level-1 tutorial hints stay on only when asked for. */
	private void launch(boolean tutorial) {
		host = GameHost.startToMenu();
		view = host.view;
		if (!tutorial) {
			view.setTutorialHints(false);
		}
	}

	/** Unlocks the level (a score of 100 for each level before it), loads it, taps Continue. */
	private void load(int level) {
		// Records a score of 100 for each level from the last level reached up to the one before
		// the target. For example, with the last level at 11 and a target of 20, levels 11 to 19
		// get scores. If the target has already been unlocked, the loop does nothing.
		for (int i = view.getLastLevel(); i < level; i++) {
			view.setSurvivalLevel(i);
			view.addScores(100);
		}
		view.setSurvivalLevel(level);
		assertEquals(level, view.getSurvivalLevel());
		// State 2 is gameplay; continueLoader() taps the loader's Continue button and fails unless
		// gameplay is reached.
		view.prepareLoad(2);
		host.continueLoader(2);
		play = view.getGamePlay();
	}

	private void framesUntil(BooleanSupplier done, int max) {
		for (int i = 0; i < max && !done.getAsBoolean(); i++) {
			host.frame();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Holds a finger on the zombie, following it, until done, then lifts it. */
	private void shootUntil(Zombie z, BooleanSupplier done) {
		Rect b = z.getBounds();
		host.touch(MotionEvent.ACTION_DOWN, b.exactCenterX() / GameHost.WIDTH, b.exactCenterY() / GameHost.HEIGHT);
		// The finger is moved to the zombie's current centre after every frame, so a walking
		// target stays under it, for at most 300 frames.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			host.frame();
			b = z.getBounds();
			host.touch(MotionEvent.ACTION_MOVE, b.exactCenterX() / GameHost.WIDTH, b.exactCenterY() / GameHost.HEIGHT);
		}
		host.touch(MotionEvent.ACTION_UP, b.exactCenterX() / GameHost.WIDTH, b.exactCenterY() / GameHost.HEIGHT);
		host.frame();
		assertTrue(done.getAsBoolean());
	}

	private Weapon weapon(int id) {
		return view.getWeaponsHolder().getWeaponByID(id);
	}

	/** Puts the weapon in the slot as the loadout does (owned and equipped). */
	private void equip(int slot, int id) {
		weapon(id).setPurchased(true, host.main);
		view.changeWeapon(slot, id);
	}

	/** A level-1 regular zombie standing at the given place (canvas fractions). */
	private RegularZombie zombieAt(float x, float y) {
		// The ID is 1000 plus the list size, which keeps ids unique among zombies the test adds.
		RegularZombie z = new RegularZombie(1000 + play.getZombies().size(), view, play, play.mResourceManager,
				play.getBarricade(), x, y, 1, 0);
		play.getZombies().add(z);
		return z;
	}

	private int deadZombies() {
		int dead = 0;
		for (Zombie z : play.getZombies()) {
			if (z.isDead()) {
				dead++;
			}
		}
		return dead;
	}

	/** Every achievement already earned far beyond reach, so none pays coins during the test. */
	private void noAchievementRewards() {
		for (Achievement a : view.getAchievements().getAchievements()) {
			// Level 11 for every achievement is taken to be beyond any that a round can reach.
			a.setLevel(11);
		}
	}

	// ---- a normal level ----

	@Test
	public void normalLevelZombiesWalkInGetShotAndHitTheBarricade() {
		launch(false);
		load(1);
		assertNotNull(play.getZombieHandeler());
		assertNull(play.getBossHandeler());
		int coins = view.getCurrency();
		// Selecting the handgun before the wave keeps the fists' melee from acting on the zombies.
		host.tap(SLOT_X[1], SLOT_Y); // the handgun

		// After the "Wave 1" banner the first zombie comes in from the right.
		framesUntil(() -> !play.getZombies().isEmpty(), 200);
		assertEquals(1, play.getZombieHandeler().getCurrentWave());
		Zombie first = play.getZombies().get(0);
		float x = first.getPosX();
		host.frames(3);
		assertTrue(first.getPosX() < x);

		// A kill (worth 2) scores 2 at the combo meter's x1 and pays 3 coins (level 1 * 3).
		shootUntil(first, first::isDead);
		// The kills are counted rather than assumed to be one, because other zombies may also fall
		// while the finger is held.
		int dead = deadZombies();
		assertEquals(2 * dead, play.getScore());
		assertEquals(3 * dead, play.getCurrencyCollected());
		assertEquals(coins + 3 * dead, view.getCurrency());

		// The next zombie walks up to the barricade and hits it.
		framesUntil(() -> play.getBarricade().getHealthPercentage() < 1, 400);
		assertTrue(play.isRunning());
	}

	// ---- reload and switch weapons ----

	@Test
	public void slotsSwitchReloadAndUseMeleeGrenadeAirstrikeTurret() {
		launch(false);
		equip(3, Constants.GRENADES);
		load(1);
		Player player = play.getPlayer();

		// Fists (slot 0) hit a zombie at the barricade twice a swing, 2 * 2 each (the barricade
		// itself hits back for 1 a second).
		RegularZombie z = zombieAt(0.1f, 0.6f);
		int health = z.getHealth();
		host.tap(FIRE_X, FIRE_Y);
		host.frames(15);
		// At least two swings' worth, 2 * 4, must have landed within the 15 frames.
		assertTrue(z.getHealth() <= health - 2 * 4);
		// The zombie is killed directly, so the barricade health read next stays fixed for the
		// grenade checks below.
		z.doDamage(new int[] {100, 0, 0}, null);
		float wallHealth = play.getBarricade().getHealthPercentage();

		// Another slot switches: the handgun fires a round; its own slot again reloads it.
		assertEquals(16, player.getCurrentAmmo(1));
		host.tap(SLOT_X[1], SLOT_Y);
		host.tap(FIRE_X, FIRE_Y);
		host.frames(10);
		assertEquals(15, player.getCurrentAmmo(1));
		// 10 spare magazines of 16 plus the 15 left in the one in use. The reload below refills
		// the magazine to 16 without changing this total.
		assertEquals(16 * 10 + 15, player.getTotalAmmunition(1));
		host.tap(SLOT_X[1], SLOT_Y);
		framesUntil(() -> player.getCurrentAmmo(1) == 16, 40);
		assertEquals(16 * 10 + 15, player.getTotalAmmunition(1));

		// Grenades explode where the finger touches: far off the barricade is spared, on it it is hit.
		host.tap(SLOT_X[3], SLOT_Y);
		host.tap(FIRE_X, FIRE_Y);
		framesUntil(() -> player.getTotalAmmunition(3) == 10, 40);
		host.frames(5);
		// A throw at FIRE_X and FIRE_Y lands far from the barricade, so its health must not have
		// changed at all.
		assertEquals(wallHealth, play.getBarricade().getHealthPercentage(), 0f);
		Rect wall = play.getBarricade().getBounds();
		// The y is capped at 0.7 of the height, above the slot row at SLOT_Y, so the tap reaches
		// the field and not a slot.
		host.tap(wall.exactCenterX() / GameHost.WIDTH, Math.min(0.7f, wall.exactCenterY() / GameHost.HEIGHT));
		framesUntil(() -> play.getBarricade().getHealthPercentage() < wallHealth, 40);

		// Airstrike and turret go off as soon as their slot is chosen.
		equip(3, Constants.AIRSTRIKE);
		// The round is restarted after each change to slot 3 and before that slot is tapped, and
		// only then is the new item checked.
		play.restart();
		host.tap(SLOT_X[3], SLOT_Y);
		framesUntil(() -> play.getPlayer().getTotalAmmunition(3) == 10, 60);

		equip(3, Constants.TURRET);
		play.restart();
		assertNull(play.getTurret());
		host.tap(SLOT_X[3], SLOT_Y);
		framesUntil(() -> play.getTurret() != null, 60);
	}

	// ---- pause ----

	@Test
	public void tutorialThenPauseByButtonAndKeysWithContinueReplayExit() {
		launch(true);
		load(1);
		// The first level opens with the tutorial hints: three taps step through and close them.
		assertTrue(play.isPaused());
		host.tap(0.5f, 0.5f);
		host.tap(0.5f, 0.5f);
		assertTrue(play.isPaused());
		host.tap(0.5f, 0.5f);
		assertFalse(play.isPaused());
		assertFalse(view.getTutorialHints());
		assertEquals(1, host.main.getPreference("TutorialHints"));

		framesUntil(() -> !play.getZombies().isEmpty(), 200);
		Zombie z = play.getZombies().get(0);

		// The pause button freezes the world; Continue lets it go on.
		host.tap(0.075f, 0.05f);
		assertTrue(play.isPaused());
		float x = z.getPosX();
		host.frames(5);
		// A delta of 0 demands exactly the same position, so any movement while paused fails the
		// test.
		assertEquals(x, z.getPosX(), 0f);
		host.tap(0.5f, 0.319f);
		assertFalse(play.isPaused());
		host.frames(3);
		assertTrue(z.getPosX() < x);

		// Replay starts the round over.
		host.tap(0.075f, 0.05f);
		host.tap(0.5f, 0.5f);
		assertFalse(play.isPaused());
		assertTrue(play.isRunning());
		assertEquals(0, play.getZombieHandeler().getCurrentWave());
		assertTrue(play.getZombies().isEmpty());

		// Exit gives the round up: it ends as lost and no score is kept.
		host.tap(0.075f, 0.05f);
		host.tap(0.5f, 0.681f);
		assertFalse(play.isPaused());
		assertFalse(play.isRunning());
		assertEquals(0, view.getScores());
		assertEquals(1, view.getLastLevel());
	}

	// ---- end of level ----

	@Test
	public void lastWaveClearedWinsStoresScoreAndContinuesToTheNextLevel() {
		launch(false);
		load(1);
		noAchievementRewards();
		Weapon handgun = weapon(Constants.M9);
		ZombieHandeler waves = play.getZombieHandeler();
		assertEquals(2, waves.getTotalWaves());

		// Straight to the last wave once the first has begun; each zombie is shot as it comes.
		framesUntil(() -> waves.getCurrentWave() == 1, 200);
		// Skips ahead to the last wave. Every living zombie is killed each frame until the round
		// stops running, for at most 900 frames.
		waves.setNextWave();
		for (int i = 0; i < 900 && play.isRunning(); i++) {
			// The list is copied because doDamage may change the game's zombie list during the
			// loop.
			for (Zombie z : new ArrayList<Zombie>(play.getZombies())) {
				if (!z.isDead()) {
					z.doDamage(new int[] {100, 0, 0}, handgun);
				}
			}
			host.frame();
		}
		assertFalse(play.isRunning());
		assertEquals(21, deadZombies());

		// Score and stars from score / max; the best score is saved; the round's coins paid once.
		int percent = (int) (100f * play.getScore() / play.getTotalScore());
		assertTrue(percent > 0);
		assertEquals(percent, view.getScores());
		assertEquals(percent, host.main.getPreference("scoresAtLevel-1"));
		assertEquals(Math.min(5, (int) (percent / (100 / 6f))), view.calculateStars());
		// Level 1 pays 3 coins for each of the 21 kills, which is 63.
		assertEquals(21 * 3, play.getCurrencyCollected());
		assertEquals(view.getCurrency(), host.main.getPreference("currency"));
		int coinsAtStart = play.getCurrentCurrency(), coinsWon = play.getCurrencyCollected(), coins = view.getCurrency();

		// Continue: level 2, through the loader to the loadout.
		host.tap(0.658f, 0.756f);
		assertEquals(0, view.getState());
		assertEquals(2, view.getSurvivalLevel());
		host.continueLoader(1);
		assertEquals(Constants.LOADOUT_MENU, view.getMenu().getCurrentMenu());
		// The kills paid their coins as they fell; the win must not pay them a second time.
		assertEquals(coinsAtStart + coinsWon, coins);
	}

	// ---- boss levels ----

	@Test
	public void bossLevelsBringLeifChefAndGigaAndEndWhenTheBossOrTheBarricadeFalls() {
		launch(false);

		// Level 10: Leif, no waves. Shot, he takes damage; killed, the stage is won.
		load(10);
		assertEquals(Constants.GAMEMODE_BOSS_LEIF, view.getGamemode());
		assertNull(play.getZombieHandeler());
		assertNotNull(play.getBossHandeler());
		assertNull(play.getComboMeter());
		assertEquals(1, play.getZombies().size());
		Zombie leif = play.getZombies().get(0);
		assertTrue(leif instanceof BossLeif);
		assertEquals(100, play.getTotalScore());
		host.tap(SLOT_X[1], SLOT_Y);
		// The shot only has to dent his health; doDamage with his full health then kills him, so
		// the frame count does not depend on his health.
		shootUntil(leif, () -> leif.getHealth() < leif.getMaxHealth());
		leif.doDamage(new int[] {leif.getHealth(), 0, 0}, null);
		assertTrue(leif.isDead());
		framesUntil(() -> !play.isRunning(), 200);
		assertTrue(view.getScores() > 0);
		// Winning level 10 unlocks level 11. The lost Chef round below leaves the last level at
		// 20.
		assertEquals(11, view.getLastLevel());

		// Level 20: Chef. The barricade falls: the stage is lost and no score is kept.
		load(20);
		assertEquals(Constants.GAMEMODE_BOSS_CHEF, view.getGamemode());
		assertEquals(1, play.getZombies().size());
		assertTrue(play.getZombies().get(0) instanceof BossChef);
		host.frames(2);
		// Taking the whole maximum health ends the round at once, without a frame in between.
		play.getBarricade().addHealth(-play.getBarricade().getMaxHealth(), null);
		assertFalse(play.isRunning());
		host.frames(2);
		assertEquals(0, view.getScores());
		assertEquals(20, view.getLastLevel());

		// Level 30: Giga between his two hands.
		load(30);
		assertEquals(Constants.GAMEMODE_BOSS_GIGA, view.getGamemode());
		List<Zombie> giga = play.getZombies();
		assertEquals(3, giga.size());
		assertTrue(giga.get(0) instanceof GigaHandZombie);
		assertTrue(giga.get(1) instanceof BossGiga);
		assertTrue(giga.get(2) instanceof GigaHandZombie);
		// The boss handler's hand 0 must be the very same object as the first zombie in the list.
		assertSame(giga.get(0), play.getBossHandeler().getGigaHand(0));
		host.frames(3);
		assertTrue(play.isRunning());

		// Killed, then the barricade falls: a hand, Leif and an elite zombie die where they are
		// and go, and none walks on dead.
		Zombie hand = giga.get(0);
		// A Leif and an elite zombie are added to the Giga round, so three kinds are checked dying
		// in place when the barricade falls after their deaths.
		Zombie leif30 = new BossLeif(98, view, play, play.mResourceManager, play.getBarricade(), 0.8f, 0.6f, 1);
		Zombie elite = new EliteZombie(99, view, play, play.mResourceManager, play.getBarricade(), 0.8f, 0.7f, 1, 0);
		giga.add(leif30);
		giga.add(elite);
		for (Zombie z : new Zombie[] {hand, leif30, elite}) {
			z.doDamage(new int[] {z.getHealth(), 0, 0}, null);
		}
		play.getBarricade().addHealth(-play.getBarricade().getMaxHealth(), null);
		host.frame();
		assertEquals(BossLeif.STATE_DIE, leif30.getState());
		framesUntil(() -> !hand.isActive() && !leif30.isActive() && !elite.isActive(), 60);
		// A delta of 0 proves the dead elite zombie never moved from 0.8, even though the
		// barricade fell.
		assertEquals(0.8f, elite.getPosX(), 0f);
	}

	// ---- rules ----

	@Test
	public void starsFromScoresAndOnlyABetterScoreIsKept() {
		launch(false);
		view.setAchPops(false);
		// One star per full 16.67 points of a level's score, at most 5 a level.
		int[] scores = {0, 16, 17, 49, 50, 83, 84, 100, 150};
		for (int i = 0; i < scores.length; i++) {
			view.setSurvivalLevel(i + 1);
			view.addScores(scores[i]);
		}
		assertEquals(0 + 0 + 1 + 2 + 3 + 4 + 5 + 5 + 5, view.calculateStars());

		// Level 2 holds 16. A won round at 50% replaces it.
		load(2);
		int total = play.getTotalScore();
		int before = view.calculateStars();
		play.setScore(total / 2);
		play.endGame(true);
		host.frame();
		assertEquals(50, view.getScores());
		assertEquals(50, host.main.getPreference("scoresAtLevel-2"));
		assertEquals(before + 3, view.calculateStars());

		// Replay, won again with less: the better score stays.
		host.tap(0.342f, 0.756f);
		assertTrue(play.isRunning());
		assertEquals(0, play.getScore());
		play.setScore(total / 5);
		play.endGame(true);
		play.endGame(false); // only the first end of a round counts
		host.frame();
		assertEquals(50, view.getScores());

		// Replay, won with 83%: four stars earned.
		host.tap(0.342f, 0.756f);
		// ceil makes the truncated percentage land on 83: for a total of 210, ceil(174.3) = 175,
		// and 100 * 175 / 210 = 83.3, which truncates to 83.
		int score83 = (int) Math.ceil(total * 0.83);
		play.setScore(score83);
		play.endGame(true);
		host.frame();
		int percent = (int) (100f * score83 / total);
		assertEquals(83, percent);
		assertEquals(83, view.getScores());
		assertEquals(before + 4, view.calculateStars());

		// A lost round keeps nothing, whatever its score; Exit goes back to the loadout.
		host.tap(0.342f, 0.756f);
		play.setScore(total);
		// The score is at its maximum, yet removing the barricade's health loses the round and the
		// stored 83 remains.
		play.getBarricade().addHealth(-play.getBarricade().getMaxHealth(), null);
		assertFalse(play.isRunning());
		assertEquals(83, view.getScores());
		host.frame();
		host.tap(0.658f, 0.756f);
		host.continueLoader(1);
		assertEquals(Constants.LOADOUT_MENU, view.getMenu().getCurrentMenu());
		assertEquals(2, view.getSurvivalLevel());
	}

	@Test
	public void wavesPerLevel() {
		launch(false);
		load(1);
		// Level 1: two waves of 21 regular zombies, worth 2 each; later waves count 4x and 8x.
		ZombieHandeler waves = play.getZombieHandeler();
		assertEquals(2, waves.getTotalWaves());
		// Wave 1 counts x1 and wave 2 counts x4: 21 kills * 2 points * (1 + 4) = 210.
		assertEquals(21 * 2 * (1 + 4), play.getTotalScore());
		waves.setNextWave();
		assertEquals(21, waves.getWaveSize());

		// Waves: level / 5 + 2.
		int[][] levels = {{4, 2}, {5, 3}, {12, 4}, {29, 7}};
		for (int[] l : levels) {
			// A new ZombieHandeler is built for each level, so the running round's handler is not
			// touched.
			assertEquals(l[1], new ZombieHandeler(view, play.mResourceManager, play, play.getBarricade(), l[0]).getTotalWaves());
		}
	}

	@Test
	public void shotsHurtByZoneAndTheComboMeterMultipliesScore() {
		launch(false);
		load(1);
		Weapon handgun = weapon(Constants.M9);
		RegularZombie z = zombieAt(0.5f, 0.6f);
		// 1000 health keeps the zombie alive through the body, leg and head shots, so each loss
		// can be read exactly.
		z.setHealth(1000);
		// Body and legs: 2 and 1 times the weapon's damage, doubled for a weapon hit.
		fire(z.getBounds().exactCenterY(), handgun);
		assertEquals(1000 - 4, z.getHealth());
		fire(z.getBounds().bottom - 2, handgun);
		assertEquals(1000 - 4 - 2, z.getHealth());
		// Head: 3 times, unless it is a headshot, which kills.
		fire(z.getBounds().top + 2, handgun);
		// Either result passes, because the head shot may or may not count as a headshot.
		assertTrue(z.getHealth() == 1000 - 4 - 2 - 6 || (z.isDead() && z.getHealth() == 0));

		// Combo meter: x2 from 100, x4 from 200, x8 from 300 and no higher; never below x1.
		ComboMeter combo = play.getComboMeter();
		// Resetting starts from x1, so calculateScore(2) is 2 and each 100 added doubles it, up to
		// 16.
		combo.reset();
		assertEquals(2, combo.calculateScore(2));
		combo.addCombometerValue(100, false);
		assertEquals(4, combo.calculateScore(2));
		combo.addCombometerValue(100, false);
		assertEquals(8, combo.calculateScore(2));
		combo.addCombometerValue(1000, false);
		assertEquals(16, combo.calculateScore(2));
		combo.addCombometerValue(-2000, false);
		assertEquals(2, combo.calculateScore(2));
		// A miss costs combo: back from x2 to x1.
		combo.addCombometerValue(101, false);
		// Row 5 px is near the top edge, above the zombie, so the shot misses.
		fire(5, handgun);
		assertEquals(2, combo.calculateScore(2));
	}

	/** A handgun shot straight to the right along the pixel row y. */
	private void fire(float y, Weapon w) {
		play.getPlayer().fire(10, y, 0, 1, 0, 0, new ArrayList<Integer>(), null, w);
	}
}
