/*
 * Drives the game end to end under Robolectric through a GameHost, tapping canvas fractions and
 * sending keys, then checks the menu index, alert and popup flags, saved preferences, started
 * intents and music state that each step leaves behind. Each test builds its own host, either
 * fresh at the loader or already at the main menu through startToMenu, so nothing carries over
 * between tests. Private helpers read drawn text and star images out of private fields through
 * GameHost.field. The last test checks level clamping and the mode, zombie list, background and
 * music each level picks.
 */
package com.rentalia.zombiedefender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.beldazo.hankzombiehunter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import menu.MenuStages;

/**
 * Start, the main menu, the stage select, the options and the keys, driven through Main; then the
 * level rules the stage select rests on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

	@Test
	public void startGoesThroughTheLoaderToTheMainMenuWithMusic() {
		GameHost host = new GameHost();
		// the first surface starts the loader
		assertEquals(0, host.view.getState());
		assertNull(host.view.getMenu());

		// framesUntilState runs at most 300 frames waiting for state 1, and its boolean result is
		// asserted, so a loader that never finishes fails here instead of hanging the test.
		assertTrue(host.framesUntilState(1, 300));
		assertEquals(0, host.view.getMenu().getCurrentMenu());
		// The music is read on the frame the menu appears, so it must already be playing by then.
		MediaPlayer music = host.view.getSoundHandeler().getMediaPlayer();
		assertNotNull(music);
		assertTrue(music.isPlaying());
	}

	@Test
	public void mainMenuButtonsOpenTheirScreensTheMarketAndTheRateReward() {
		GameHost host = GameHost.startToMenu();
		Main main = host.main;
		Menu menu = host.view.getMenu();

		// Menu indices seen here are 0 for the main menu, 1 for the stage select, 2 for the
		// loadout, 3 for the middle left button and 4 for the options; the tap at (0.065, 0.050)
		// is the top-left Back that each of these screens uses.
		host.tap(0.500f, 0.906f);
		assertEquals(1, menu.getCurrentMenu());
		host.tap(0.065f, 0.050f);
		assertEquals(0, menu.getCurrentMenu());

		// Loadout opens with its first-visit alert
		host.tap(0.175f, 0.610f);
		assertEquals(2, menu.getCurrentMenu());
		assertTrue(host.view.isAlertWindowActive());
		// (0.763, 0.727) dismisses the alert; the stage-select test uses the same spot for the
		// same alert.
		host.tap(0.763f, 0.727f);
		assertFalse(host.view.isAlertWindowActive());
		host.tap(0.065f, 0.050f);
		assertEquals(0, menu.getCurrentMenu());

		host.tap(0.175f, 0.763f);
		assertEquals(3, menu.getCurrentMenu());
		host.tap(0.065f, 0.050f);
		host.tap(0.175f, 0.915f);
		assertEquals(4, menu.getCurrentMenu());
		host.tap(0.065f, 0.050f);
		assertEquals(0, menu.getCurrentMenu());

		// Rate: the market page, and "Every bit helps" pays 2500 coins once
		assertEquals(0, host.view.getCurrency());
		// Currency is 0 on a fresh host, so the 2500 after this tap comes wholly from the rate
		// reward, and it must also be written to the "currency" preference.
		host.tap(0.825f, 0.915f);
		assertMarket(main, "market://details?id=" + main.getPackageName());
		assertTrue(host.view.getAchievements().getRateAchievement().isComplete());
		assertEquals(2500, host.view.getCurrency());
		assertEquals(2500, main.getPreference("currency"));
		// A second tap still starts the market intent but leaves currency at 2500, so the reward
		// is paid once.
		host.tap(0.825f, 0.915f);
		assertMarket(main, "market://details?id=" + main.getPackageName());
		assertEquals(2500, host.view.getCurrency());

		// (0.825, 0.763) opens the listing of the full app rather than this package.
		host.tap(0.825f, 0.763f);
		assertMarket(main, "market://details?id=com.beldazo.hankzombiehunterfull");

		// the top bar shows the totals
		assertEquals("2500", text(menu, "mCurrencyString"));
		// Reading the strings through text() checks what the top bar would draw, not only the
		// stored totals.
		assertEquals("" + host.view.getStars(), text(menu, "mStarsString"));
	}

	@Test
	public void stageSelectArrowsStayWithinTheUnlockedLevelsAndStartPlaysTheChosenOne() {
		// This host is fresh rather than started to the menu, so the levels are scored before
		// framesUntilState lets the loader build the menu.
		GameHost host = new GameHost();
		GameView view = host.view;
		// levels 1 and 2 played (100% and 50%), so 3 is the last unlocked, as a saved game has it
		view.setSurvivalLevel(1);
		view.addScores(100);
		view.setSurvivalLevel(2);
		view.addScores(50);
		// getLastLevel() is 3 at this point, so the stage select opens on 3, as the next assertion
		// shows.
		view.setSurvivalLevel(view.getLastLevel());
		assertTrue(host.framesUntilState(1, 300));

		host.tap(0.500f, 0.906f);
		MenuStages stages = view.getMenu().getSurvivalMenu();
		assertEquals(1, view.getMenu().getCurrentMenu());
		assertEquals("3", text(stages, "mSurvivalLevelString"));

		// (0.912, 0.298) is the right arrow and (0.497, 0.298) the left; right at 3 stays at 3
		// because 3 is the last unlocked level, and left at 1 stays at 1.
		host.tap(0.912f, 0.298f);
		assertEquals(3, view.getSurvivalLevel());
		host.tap(0.497f, 0.298f);
		assertEquals(2, view.getSurvivalLevel());
		assertEquals("2", text(stages, "mSurvivalLevelString"));
		// Level 2, scored 50, shows 3 green stars, and level 1, scored 100, shows 5; greenStars
		// counts them from the star sprites' images.
		assertEquals(3, greenStars(view, stages));
		host.tap(0.497f, 0.298f);
		assertEquals(1, view.getSurvivalLevel());
		assertEquals(5, greenStars(view, stages));
		host.tap(0.497f, 0.298f);
		assertEquals(1, view.getSurvivalLevel());
		host.tap(0.912f, 0.298f);
		assertEquals(2, view.getSurvivalLevel());
		assertEquals("2", text(stages, "mSurvivalLevelString"));

		// the loadout box opens the loadout, whose Back returns here
		host.tap(0.221f, 0.396f);
		// (0.221, 0.396) is the loadout box; the same first-visit alert is closed at (0.763,
		// 0.727), then (0.500, 0.900) is the loadout's Back.
		assertEquals(2, view.getMenu().getCurrentMenu());
		host.tap(0.763f, 0.727f);
		host.tap(0.500f, 0.900f);
		assertEquals(1, view.getMenu().getCurrentMenu());
		// The detour through the loadout must not reset the chosen level.
		assertEquals(2, view.getSurvivalLevel());

		// (0.500, 0.808) is Start; after continueLoader(2) the level must still be 2 and the game
		// running.
		host.tap(0.500f, 0.808f);
		host.continueLoader(2);
		assertEquals(2, view.getSurvivalLevel());
		assertTrue(view.getGamePlay().isRunning());
		// the loader asked for the banner again: still one banner view beside the game
		assertEquals(2, ((ViewGroup) view.getParent()).getChildCount());
	}

	@Test
	public void optionsCheckboxesAndTheSoundToggleChangeAndSaveTheSettings() {
		GameHost host = GameHost.startToMenu();
		GameView view = host.view;
		Main main = host.main;
		host.tap(0.175f, 0.915f);
		assertEquals(4, view.getMenu().getCurrentMenu());

		// The four (0.9375, y) checkboxes, top to bottom, are music, SFX, image quality and
		// achievement pops; each tap flips the GameView flag and saves 0 or 1 under its preference
		// key.
		host.tap(0.9375f, 0.240f);
		assertFalse(view.getPlayMusic());
		assertEquals(0, main.getPreference("playMusic"));
		// After 22 frames the player is null, so music off releases it rather than only pausing
		// it; the same 22-frame wait comes after each sound change below.
		host.frames(22);
		assertNull(view.getSoundHandeler().getMediaPlayer());
		host.tap(0.9375f, 0.240f);
		assertTrue(view.getPlayMusic());
		assertEquals(1, main.getPreference("playMusic"));
		assertPlaying(view);

		host.tap(0.9375f, 0.447f);
		assertFalse(view.getPlaySFX());
		assertEquals(0, main.getPreference("playSFX"));

		host.tap(0.9375f, 0.653f);
		assertFalse(view.getHQGFX());
		assertEquals(0, main.getPreference("imageQuality"));

		host.tap(0.9375f, 0.860f);
		assertFalse(view.getAchPops());
		assertEquals(0, main.getPreference("viewAchPops"));

		// the top bar's sound toggle: off and straight back on keeps the music
		host.tap(0.950f, 0.050f);
		// (0.950, 0.050) is the top-bar sound toggle, saved under "playSound", apart from
		// "playMusic".
		assertFalse(view.getPlaySound());
		assertEquals(0, main.getPreference("playSound"));
		host.tap(0.950f, 0.050f);
		assertTrue(view.getPlaySound());
		assertEquals(1, main.getPreference("playSound"));
		host.frames(22);
		assertPlaying(view);

		// off stops the music, and toggling the Music box while it fades out does not restart it
		host.tap(0.950f, 0.050f);
		// With sound off, music is switched off and on again, leaving playMusic true; the music
		// must still stay silent, because playSound is false, and it must play again only once
		// sound comes back on.
		host.tap(0.9375f, 0.240f);
		host.tap(0.9375f, 0.240f);
		assertFalse(view.getPlaySound());
		assertTrue(view.getPlayMusic());
		host.frames(22);
		MediaPlayer music = view.getSoundHandeler().getMediaPlayer();
		// A released player (null) and a stopped one both pass.
		assertTrue("music plays with the sound off", music == null || !music.isPlaying());
		host.tap(0.950f, 0.050f);
		assertPlaying(view);

		// low-quality graphics: the level's background is decoded without alpha
		host.tap(0.065f, 0.050f);
		// Stage select, then Start, reaches gameplay at level 1 with imageQuality now 0.
		host.tap(0.500f, 0.906f);
		host.tap(0.500f, 0.808f);
		host.continueLoader(2);
		// RGB_565 has no alpha channel, so this config is how the low-quality setting shows in the
		// loaded background.
		assertEquals(Bitmap.Config.RGB_565, ((Bitmap) GameHost.field(view.getGamePlay(), "mBackgroundImage")).getConfig());
	}

	@Test
	public void backClosesAlertsAndPopupsThenGoesBackPausesInGameplayAndFinishesFromTheMainMenu() {
		GameHost host = GameHost.startToMenu();
		GameView view = host.view;
		Menu menu = view.getMenu();

		// Loadout: the first-visit alert, then the buy popup, then the upgrade list close first
		host.tap(0.175f, 0.610f);
		assertTrue(view.isAlertWindowActive());
		// BACK closes layers from the inside out: the alert, then the buy popup, then the upgrade
		// list, and only then the loadout, back to menu 0.
		host.key(KeyEvent.KEYCODE_BACK);
		assertFalse(view.isAlertWindowActive());
		assertEquals(2, menu.getCurrentMenu());
		// (0.625, 0.560) opens the upgrade list and (0.160, 0.254) then opens the buy popup within
		// it.
		host.tap(0.625f, 0.560f);
		host.tap(0.160f, 0.254f);
		assertTrue(menu.getLoadoutMenu().getUpgradeMenu().getBuyWeaponActive());
		host.key(KeyEvent.KEYCODE_BACK);
		assertFalse(menu.getLoadoutMenu().getUpgradeMenu().getBuyWeaponActive());
		assertTrue(menu.getLoadoutMenu().getShowUpgradeMenu());
		host.key(KeyEvent.KEYCODE_BACK);
		assertFalse(menu.getLoadoutMenu().getShowUpgradeMenu());
		assertEquals(2, menu.getCurrentMenu());
		host.key(KeyEvent.KEYCODE_BACK);
		assertEquals(0, menu.getCurrentMenu());

		host.tap(0.500f, 0.906f);
		// From the stage select, BACK returns to the main menu without finishing the activity.
		host.key(KeyEvent.KEYCODE_BACK);
		assertEquals(0, menu.getCurrentMenu());
		assertFalse(host.main.isFinishing());

		// gameplay: the first level opens with the tutorial; BACK closes it, then pauses and resumes
		host.tap(0.500f, 0.906f);
		host.tap(0.500f, 0.808f);
		host.continueLoader(2);
		GamePlay game = view.getGamePlay();
		assertTrue(game.isPaused());
		host.key(KeyEvent.KEYCODE_BACK);
		assertFalse(game.isPaused());
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(game.isPaused());
		// touches that hit no button leave the pause screen up
		host.tap(0.05f, 0.90f);
		host.tap(0.05f, 0.90f);
		host.tap(0.05f, 0.90f);
		assertTrue("the closed tutorial's third touch resumed the game", game.isPaused());
		host.key(KeyEvent.KEYCODE_BACK);
		assertFalse(game.isPaused());
		// During play, MENU toggles the pause the same way BACK does.
		host.key(KeyEvent.KEYCODE_MENU);
		assertTrue(game.isPaused());
		host.key(KeyEvent.KEYCODE_MENU);
		assertFalse(game.isPaused());

		// after the end (Exit on the pause screen) BACK goes to the main menu
		host.key(KeyEvent.KEYCODE_MENU);
		// (0.5, 0.681) is Exit on the pause screen, and it ends the run, so isRunning turns false.
		host.tap(0.5f, 0.681f);
		assertFalse(game.isRunning());
		// With the run over, BACK goes through the loader, and continueLoader(1) carries it on to
		// the main menu.
		host.key(KeyEvent.KEYCODE_BACK);
		host.continueLoader(1);
		assertEquals(0, view.getMenu().getCurrentMenu());

		// BACK on the main menu finishes the activity.
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(host.main.isFinishing());
	}

	@Test
	public void levelsClampToTheUnlockedRangeAndPickZombiesModeBackgroundAndMusic() {
		// A fresh game has only level 1 unlocked, so asking for level 2 clamps down to 1.
		GameView view = new GameHost().view;
		assertEquals(1, view.getLastLevel());
		view.setSurvivalLevel(2);
		assertEquals(1, view.getSurvivalLevel());
		// The loop must go in order: setSurvivalLevel clamps to the last unlocked level, so level
		// n can be set only after level n-1 is scored, and 50 scored levels make 51 the last.
		for (int level = 1; level <= 50; level++) {
			view.setSurvivalLevel(level);
			view.addScores(10);
		}
		assertEquals(51, view.getLastLevel());
		// Out-of-range values clamp to both ends: 0 becomes 1 and 99 becomes 51.
		view.setSurvivalLevel(0);
		assertEquals(1, view.getSurvivalLevel());
		view.setSurvivalLevel(99);
		assertEquals(51, view.getSurvivalLevel());

		// In mode 0 the zombie list grows as levels rise, while levels 10, 20, 30 and 40 use
		// gamemodes 1 to 3 with an empty list; backgrounds run from level1 upward and are back at
		// level1 by level 30, and getMusicID(2) gives the gameplay or boss track.
		assertLevel(view, 1, 0, Arrays.asList(0, 0), R.drawable.level1, R.raw.music_gameplay_1);
		assertLevel(view, 5, 0, Arrays.asList(0, 0, 1), R.drawable.level2, R.raw.music_gameplay_1);
		assertLevel(view, 10, 1, Collections.<Integer>emptyList(), R.drawable.level3, R.raw.music_boss_1);
		assertLevel(view, 15, 0, Arrays.asList(0, 0, 1, 1, 3), R.drawable.level4, R.raw.music_gameplay_2);
		assertLevel(view, 20, 2, Collections.<Integer>emptyList(), R.drawable.level5, R.raw.music_boss_2);
		assertLevel(view, 23, 0, Arrays.asList(0, 0, 1, 1, 3, 3), R.drawable.level5, R.raw.music_gameplay_3);
		assertLevel(view, 29, 0, Arrays.asList(0, 0, 1, 1, 3, 3, 2), R.drawable.level6, R.raw.music_gameplay_3);
		assertLevel(view, 30, 3, Collections.<Integer>emptyList(), R.drawable.level1, R.raw.music_boss_3);
		assertLevel(view, 35, 0, Arrays.asList(0, 0, 1, 1, 3, 3, 2, 2, 9), R.drawable.level2, R.raw.music_gameplay_1);
		assertLevel(view, 40, 1, Collections.<Integer>emptyList(), R.drawable.level3, R.raw.music_boss_1);
		assertLevel(view, 51, 0, Arrays.asList(0, 0, 1, 1, 3, 3, 2, 2, 9, 9, 4, 4), R.drawable.level5, R.raw.music_gameplay_3);
		// With level 51 set, getMusicID(1) still gives the menu track.
		assertEquals(R.raw.music_menu, view.getMusicID(1));
	}

	/**
	 * Each message names the level, so a failing row can be told apart from the others.
	 */
	private static void assertLevel(GameView view, int level, int gamemode, List<Integer> zombies, int background, int music) {
		view.setSurvivalLevel(level);
		String at = "level " + level;
		assertEquals(at, level, view.getSurvivalLevel());
		assertEquals(at, gamemode, view.getGamemode());
		assertEquals(at, zombies, view.getZombieTypes());
		assertEquals(at, background, view.getBackgroundID());
		assertEquals(at, music, view.getMusicID(2));
	}

	private static void assertMarket(Main main, String uri) {
		// getNextStartedActivity takes the intent off Robolectric's queue, so each call checks
		// only what was started since the previous one; null means no activity was started.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(uri, intent.getData().toString());
	}

	private static void assertPlaying(GameView view) {
		MediaPlayer music = view.getSoundHandeler().getMediaPlayer();
		assertNotNull(music);
		assertTrue(music.isPlaying());
	}

	/** How many of the stage's five stars show the green image. */
	@SuppressWarnings("unchecked")
	private static int greenStars(GameView view, MenuStages stages) {
		// The match is by reference: a star counts only if it holds the very Bitmap the
		// ResourceManager returns for star_green.
		Bitmap green = ((ResourceManager) GameHost.field(view, "mResourceManager")).getBitmap(R.drawable.star_green);
		int count = 0;
		for (Sprite star : (List<Sprite>) GameHost.field(stages, "mStars")) {
			if (GameHost.field(star, "mImage") == green) {
				count++;
			}
		}
		return count;
	}

	/** The text an ImprovedString field of the owner draws. */
	private static String text(Object owner, String name) {
		// Two field reads: first the owner's named field, then that object's mText.
		return (String) GameHost.field(GameHost.field(owner, name), "mText");
	}
}
