/*
 * Drives the loadout, the weapon and barricade upgrades, weapon purchases and achievements through
 * the running program by tapping canvas fractions with GameHost. Most tests open the loadout from
 * the main menu and close its first-visit alert. They then check results both in GameView getters
 * and in the values Main saved as preferences, and sometimes in screen pixels compared with the
 * drawable resources. progressSurvivesStoppingTheActivity stops one host and starts another, to
 * check what is read back after a restart.
 */
package com.rentalia.zombiedefender;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.beldazo.hankzombiehunter.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import JalnoTro.Achievement;
import JalnoTro.Buy_A_Weapon;
import JalnoTro.Earn_X_Stars;
import menu.MenuLoadout;

/**
 * Loadout, weapon upgrades, buying weapons, the barricade's upgrades, achievements and what is
 * kept across restarts, driven through the running program.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoadoutTest {
	// main menu
	private static final float[] LOADOUT = {0.175f, 0.610f};
	private static final float[] ACHIEVEMENTS = {0.175f, 0.763f};
	private static final float[] RATE = {0.825f, 0.915f};
	private static final float[] ALERT_CONTINUE = {0.763f, 0.727f};
	// loadout
	private static final float[] EQUIPMENT_TAB = {0.350f, 0.175f};
	private static final float[] BARRICADE_TAB = {0.650f, 0.175f};
	private static final float SLOT_Y = 0.560f;
	private static final float[] SLOT_X = {0.131f, 0.378f, 0.625f, 0.872f};
	private static final float[] BOTTOM_BUTTON = {0.500f, 0.900f};
	private static final float[] OFFENSIVE = {0.194f, 0.578f};
	private static final float[] BALANCED = {0.500f, 0.578f};
	private static final float[] DEFENSIVE = {0.806f, 0.578f};
	// weapon upgrade: rows at 0.254 + 0.25 * i, tiles on the row
	private static final float WEAPON_X = 0.160f;
	private static final float[] TILE_X = {0.393f, 0.610f, 0.826f};
	// popups
	private static final float[] BUY_WEAPON = {0.5f, 0.673f};
	private static final float[] BUY_STARS = {0.5f, 0.773f};
	private static final float[] GET_SOME_NOW = {0.5f, 0.643f};
	private static final float[] DEFENSE_HEALTH = {0.350f, 0.717f};
	private static final float[] DEFENSE_DAMAGE = {0.650f, 0.717f};
	private static final float[] DEFENSE_GET_SOME_NOW = {0.5f, 0.473f};
	// achievements menu
	private static final float[] CONTINUOUS_TAB = {0.650f, 0.175f};

	@Test
	public void loadoutShowsTheSlotsAndChoosesTheBarricade() {
		GameHost host = GameHost.startToMenu();
		GameView view = host.view;
		MenuLoadout loadout = openLoadout(host);

		// Equipment: one slot per category, each opening that category's weapons.
		Weapon[] slots = view.getEquippedWeaponObjects();
		assertEquals(0, slots[0].getCathegory());
		assertEquals(1, slots[1].getCathegory());
		tap(host, SLOT_X[1], SLOT_Y);
		assertTrue(loadout.getShowUpgradeMenu());
		host.key(KeyEvent.KEYCODE_BACK);
		assertFalse(loadout.getShowUpgradeMenu());

		// Barricade tab, with its own first-visit alert.
		tap(host, BARRICADE_TAB);
		assertTrue(view.isAlertWindowActive());
		tap(host, ALERT_CONTINUE);
		assertFalse(view.isAlertWindowActive());
		assertEquals(0, view.getBarricadeType());
		tap(host, DEFENSIVE);
		assertEquals(1, view.getBarricadeType());
		assertEquals(1, host.main.getPreference("barricadeType"));
		tap(host, OFFENSIVE);
		assertEquals(2, view.getBarricadeType());
		tap(host, BALANCED);
		assertEquals(0, view.getBarricadeType());
		assertEquals(0, host.main.getPreference("barricadeType"));

		// Upgrade opens the defense upgrade; back closes it.
		tap(host, BOTTOM_BUTTON);
		assertTrue(loadout.getShowDefenseUpgradeMenu());
		host.key(KeyEvent.KEYCODE_BACK);
		assertFalse(loadout.getShowDefenseUpgradeMenu());

		// The Equipment tab's bottom button goes back to the main menu.
		tap(host, EQUIPMENT_TAB);
		tap(host, BOTTOM_BUTTON);
		assertEquals(0, view.getMenu().getCurrentMenu());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void weaponUpgradesEquipAndSpendCoins() {
		GameHost host = GameHost.startToMenu();
		GameView view = host.view;
		Weapon magnum = weapon(view, 3);
		Weapon shotgun = weapon(view, 1);
		magnum.setPurchased(true, host.main);
		shotgun.setPurchased(true, host.main);
		// Magnum: damage 750, magazines 2500, penetration 200000; shotgun pellets 25000.
		view.addCurrency(228250, true);
		MenuLoadout loadout = openLoadout(host);

		// Secondary slot: the owned Magnum (row 1) is equipped in place of the handgun.
		tap(host, SLOT_X[1], SLOT_Y);
		tap(host, WEAPON_X, row(1));
		assertEquals(3, view.getWeapons()[1]);
		assertEquals(3, host.main.getPreference("equippedWeapon-1"));

		tap(host, TILE_X[0], row(1));
		assertEquals(227500, view.getCurrency());
		// the clicked tile keeps its background
		Rect tile = null;
		// The unchecked cast reads the upgrade menu's private mUpgradeButtons list by reflection.
		// The button containing the tapped pixel gives the tile's bounds.
		for (Button b : (List<Button>) GameHost.field(loadout.getUpgradeMenu(), "mUpgradeButtons")) {
			if (b.getBounds().contains((int) (TILE_X[0] * GameHost.WIDTH), (int) (row(1) * GameHost.HEIGHT))) {
				tile = b.getBounds();
			}
		}
		// The tile's pixel 10 px in from its top-right corner must equal pixel (10, 10) of the
		// gray background drawable.
		assertEquals(pixelOf(host, R.drawable.menu_upgrade_weapon_bg_gray, 10, 10), host.screen.getPixel(tile.right - 10, tile.top + 10));
		assertEquals(2, magnum.getDamageMultiplier());
		assertEquals(2, host.main.getPreference("weapon-3-damageMultiplier"));
		tap(host, TILE_X[1], row(1));
		assertEquals(225000, view.getCurrency());
		assertEquals(11, magnum.getMagazineAmount());
		assertEquals(11, host.main.getPreference("weapon-3-magazineAmount"));
		tap(host, TILE_X[2], row(1));
		assertEquals(25000, view.getCurrency());
		assertEquals(3, magnum.getBulletPenetration());
		assertEquals(3, host.main.getPreference("weapon-3-penetration"));

		// Primary slot (empty): equip the shotgun (row 0) and buy a pellet.
		host.key(KeyEvent.KEYCODE_BACK);
		tap(host, SLOT_X[2], SLOT_Y);
		tap(host, WEAPON_X, row(0));
		assertEquals(1, view.getWeapons()[2]);
		tap(host, TILE_X[2], row(0));
		assertEquals(0, view.getCurrency());
		assertEquals(0, host.main.getPreference("currency"));
		// After one pellet upgrade the shotgun fires 6, and the saved additional bullet amount is
		// 1.
		assertEquals(6, shotgun.getTotalBulletAmount());
		assertEquals(1, host.main.getPreference("weapon-1-additionalBulletAmount"));

		// Not enough coins for the shotgun's damage (1000): the popup, and its store button.
		tap(host, TILE_X[0], row(0));
		assertTrue(loadout.getUpgradeMenu().getBuyWeaponActive());
		assertEquals(1, shotgun.getDamageMultiplier());
		// The damage multiplier is still 1, so no coins were spent. The popup's button must open a
		// new store dialog.
		assertStoreOpensOnTap(host, GET_SOME_NOW);
	}

	@Test
	public void buyingAWeaponSpendsStarsAndEquipsIt() {
		GameHost host = GameHost.startToMenu();
		GameView view = host.view;
		Weapon shotgun = weapon(view, 1);
		view.addAdditionalStars(15);
		MenuLoadout loadout = openLoadout(host);

		// Primary slot -> the shotgun (15 stars): its buy popup; Buy stars opens the store.
		tap(host, SLOT_X[2], SLOT_Y);
		tap(host, WEAPON_X, row(0));
		assertTrue(loadout.getUpgradeMenu().getBuyWeaponActive());
		// The store dialog is dismissed inside the helper, so the buy popup is still there for the
		// BUY_WEAPON tap.
		assertStoreOpensOnTap(host, BUY_STARS);

		Achievement bum = achievement(view, Buy_A_Weapon.class);
		int coins = view.getCurrency();
		tap(host, BUY_WEAPON);
		assertFalse(loadout.getUpgradeMenu().getBuyWeaponActive());
		assertEquals(15, view.getUsedStars());
		assertEquals(0, view.getStars());
		assertEquals(15, host.main.getPreference("usedStars"));
		assertTrue(shotgun.getPurchased());
		assertEquals(1, host.main.getPreference("weapon-1-purchased"));
		assertEquals(1, view.getWeapons()[2]);
		assertEquals(1, host.main.getPreference("equippedWeapon-2"));
		assertTrue(bum.isComplete());
		// The Buy_A_Weapon achievement's level-1 reward is paid in coins on top of the coins held
		// before the purchase.
		assertEquals(coins + bum.getReward(1)[0], view.getCurrency());

		// The sniper (row 2) needs the assault rifle first: "Item locked", whose button is the store.
		tap(host, WEAPON_X, row(2));
		assertTrue(loadout.getUpgradeMenu().getBuyWeaponActive());
		// The sniper is weapon 5; it stays unowned after the store opens.
		assertStoreOpensOnTap(host, GET_SOME_NOW);
		assertFalse(weapon(view, 5).getPurchased());
	}

	@Test
	public void defenseUpgradeBuysLevelsWithCoins() {
		GameHost host = GameHost.startToMenu();
		GameView view = host.view;
		view.addCurrency(500, true);
		MenuLoadout loadout = openLoadout(host);
		tap(host, BARRICADE_TAB);
		tap(host, ALERT_CONTINUE);
		tap(host, BOTTOM_BUTTON);
		assertTrue(loadout.getShowDefenseUpgradeMenu());

		// Health level 2 costs 500.
		tap(host, DEFENSE_HEALTH);
		// The 500 coins are spent exactly, and health level 2 gives a barricade health of 200.
		assertEquals(0, view.getCurrency());
		assertEquals(2, view.getBarricadeHealthUpgrade());
		assertEquals(200, view.getBarricadeHealth());
		assertEquals(2, host.main.getPreference("barricadeHPUpgrade"));
		assertEquals(0, host.main.getPreference("currency"));

		// Damage (250) is out of reach: "Not enough coins", whose button is the store.
		tap(host, DEFENSE_DAMAGE);
		// Damage level 2 costs 250 and 0 coins remain, so only the store popup may react, and the
		// upgrade stays at 1.
		assertStoreOpensOnTap(host, DEFENSE_GET_SOME_NOW);
		assertEquals(1, view.getBarricadeDamageUpgrade());
		assertTrue(loadout.getShowDefenseUpgradeMenu());
	}

	@Test
	public void achievementsPopUpPayAndAreListed() {
		GameHost host = GameHost.startToMenu();
		GameView view = host.view;
		Achievement stars = achievement(view, Earn_X_Stars.class);

		// 10 stars from the store; the menu counts them and "Mamma mia!" is earned: a popup in the
		// top-left corner and the reward (10 x 10) in coins, saved.
		view.addStoreStars(10, true);
		host.frame();
		assertEquals(2, stars.getLevel());
		assertEquals(100, view.getCurrency());
		assertEquals(100, host.main.getPreference("currency"));
		assertEquals(2, host.main.getPreference("achievement-" + stars.getID() + "-level"));
		assertEquals(pixelOf(host, R.drawable.achpop_green, 4, 4), host.screen.getPixel(4, 4));
		// a name cut to a box with room for no letter at all shows none
		ImprovedString name = new ImprovedString(view, stars.getName(stars.getLevel()), 35, Color.WHITE, Paint.Align.CENTER, null, 0, 0);
		// Compressing to a width of 1 must leave the bounds 0 wide rather than keeping a letter.
		name.compressString(1);
		assertEquals(0, name.getBounds().width());

		// The menu: General has none earned (a gray first row), Continuous lists the earned one
		// first (a green row).
		tap(host, ACHIEVEMENTS);
		assertEquals(3, view.getMenu().getCurrentMenu());
		// The first row is 4 px below its top edge, sampled at x 400 px.
		int firstRowY = firstAchievementRowY(host) + 4;
		assertEquals(pixelOf(host, R.drawable.row_gray, 4, 4), host.screen.getPixel(400, firstRowY));
		Bitmap general = rows(host);

		// A drag scrolls the list and it stays there; dragging past the top stops at the top.
		drag(host, 0.5f, 0.9f, 0.4f);
		Bitmap scrolled = rows(host);
		assertFalse(general.sameAs(scrolled));
		tap(host, 0.5f, 0.6f);
		assertTrue(scrolled.sameAs(rows(host)));
		// Dragging down past the top must give exactly the rows of the unscrolled list.
		drag(host, 0.5f, 0.4f, 0.95f);
		assertTrue(general.sameAs(rows(host)));

		tap(host, CONTINUOUS_TAB);
		assertEquals(pixelOf(host, R.drawable.row_green, 4, 4), host.screen.getPixel(400, firstRowY));
		assertFalse(general.sameAs(rows(host)));
	}

	@Test
	public void progressSurvivesStoppingTheActivity() {
		GameHost first = GameHost.startToMenu();
		GameView view = first.view;
		Main main = first.main;
		// Tapping Rate completes the rate achievement, which is checked after the restart.
		tap(first, RATE);
		view.setPlaySound(false);
		view.setPlayMusic(false);
		view.setPlaySFX(false);
		view.setAchPops(false);
		view.setHQGFX(false);
		Weapon magnum = weapon(view, 3);
		magnum.setPurchased(true, main);
		magnum.setDamageMultiplier(3, main);
		magnum.setMagazineAmount(12, main);
		magnum.setBulletPenetration(4, main);
		weapon(view, 1).setAdditionalBulletAmount(2, main);
		view.changeWeapon(1, 3);
		view.setBarricadeType(2);
		view.setBarricadeHealthUpgrade(3);
		view.setBarricadeDamageUpgrade(2);
		view.addAdditionalStars(20);
		view.setUsedStars(5);
		view.addScores(60);
		view.setSurvivalLevel(2);
		// Levels 1 and 2 hold 60 and 90, worth 3 and 5 stars, and the last level becomes 3.
		view.addScores(90);
		view.addCurrency(1234, true);
		int stars = view.getStars();
		int coins = view.getCurrency();
		// After stop(), a new GameHost builds a new activity, so everything checked below comes
		// from saved preferences.
		first.stop();

		// A new start reads all of it back.
		GameView again = new GameHost().view;
		assertFalse(again.getPlayMusic());
		assertFalse(again.getPlaySFX());
		assertFalse(again.getAchPops());
		assertFalse(again.getHQGFX());
		assertFalse(again.getPlaySound());
		Weapon magnumAgain = weapon(again, 3);
		assertTrue(magnumAgain.getPurchased());
		assertEquals(3, magnumAgain.getDamageMultiplier());
		assertEquals(12, magnumAgain.getMagazineAmount());
		assertEquals(4, magnumAgain.getBulletPenetration());
		// The shotgun fires 7 with 2 additional bullets, one more per level than the 6 with 1
		// above. Its upgrades are kept even though it is not owned.
		assertEquals(7, weapon(again, 1).getTotalBulletAmount());
		assertFalse(weapon(again, 1).getPurchased());
		// Slot 0 holds weapon 8, slot 1 holds the Magnum (3), and -1 marks the two empty slots.
		assertArrayEquals(new int[] {8, 3, -1, -1}, again.getWeapons());
		assertEquals(2, again.getBarricadeType());
		// Health upgrade 3 gives 300, at 100 per level.
		assertEquals(300, again.getBarricadeHealth());
		assertEquals(2, again.getBarricadeDamage());
		assertEquals(coins, again.getCurrency());
		assertEquals(5, again.getUsedStars());
		assertEquals(3, again.getLastLevel());
		// 3 + 5 stars from the two level scores plus the 20 extra stars, with the 5 used stars
		// subtracted in the line that follows.
		assertEquals(3 + 5 + 20, again.getTotalStars());
		assertEquals(stars, again.getTotalStars() - again.getUsedStars());
		assertTrue(again.getAchievements().getRateAchievement().isComplete());
	}

	// rule: costs grow with the level (a step every 5 levels)
	@Test
	public void upgradeCostsGrowWithTheLevel() {
		GameHost host = GameHost.startToMenu();
		GameView view = host.view;
		Weapon handgun = weapon(view, 0);
		// handgun damage: 250 x level, doubled from level 5; barricade health: 500 x level
		view.addCurrency(250 + 500 + 750 + 1000 + 2500 + 500 + 1000, true);
		openLoadout(host);

		tap(host, SLOT_X[1], SLOT_Y);
		int[] costs = {250, 500, 750, 1000, 2500};
		for (int i = 0; i < costs.length; i++) {
			int before = view.getCurrency();
			tap(host, TILE_X[0], row(0));
			assertEquals("damage level " + (i + 1), costs[i], before - view.getCurrency());
		}
		// Five purchases raise the multiplier from 1 to 6, and 1500 coins are left for the
		// barricade.
		assertEquals(6, handgun.getDamageMultiplier());
		assertEquals(1500, view.getCurrency());

		// Barricade health: 500, then 1000.
		host.key(KeyEvent.KEYCODE_BACK);
		tap(host, BARRICADE_TAB);
		tap(host, ALERT_CONTINUE);
		tap(host, BOTTOM_BUTTON);
		tap(host, DEFENSE_HEALTH);
		assertEquals(1000, view.getCurrency());
		tap(host, DEFENSE_HEALTH);
		assertEquals(3, view.getBarricadeHealthUpgrade());
		assertEquals(0, view.getCurrency());
	}

	// rule: a weapon is bought only with enough stars and every requirement met
	@Test
	public void shortStarsOrUnmetRequirementsBuyNoWeapon() {
		GameHost host = GameHost.startToMenu();
		GameView view = host.view;
		Weapon shotgun = weapon(view, 1);
		view.addAdditionalStars(14);
		MenuLoadout loadout = openLoadout(host);

		// 14 stars for the 15-star shotgun: Buy does nothing and the popup stays.
		tap(host, SLOT_X[2], SLOT_Y);
		tap(host, WEAPON_X, row(0));
		tap(host, BUY_WEAPON);
		assertTrue(loadout.getUpgradeMenu().getBuyWeaponActive());
		assertFalse(shotgun.getPurchased());
		assertEquals(0, view.getUsedStars());
		assertEquals(14, view.getStars());
		// -1 is read back for the purchase flag, so nothing was saved for it.
		assertEquals(-1, host.main.getPreference("weapon-1-purchased"));
		host.key(KeyEvent.KEYCODE_BACK);
		assertFalse(loadout.getUpgradeMenu().getBuyWeaponActive());

		// The flamethrower needs the chainsaw and an achievement (Contributor). With the chainsaw
		// owned and equipped (the loadout is rebuilt when the upgrade menu closes; its row is then
		// scrolled into view, the flamethrower's below it at 0.844) and stars enough, it stays
		// locked.
		weapon(view, 10).setPurchased(true, host.main);
		view.changeWeapon(0, 10);
		view.addAdditionalStars(50);
		host.key(KeyEvent.KEYCODE_BACK);
		assertFalse(view.getAchievements().getFlameThrowerAchievement().isComplete());
		tap(host, SLOT_X[0], SLOT_Y);
		// 0.844 is where the flamethrower's row stands after the loadout is rebuilt and the
		// chainsaw row is scrolled into view.
		tap(host, WEAPON_X, 0.844f);
		assertTrue(loadout.getUpgradeMenu().getBuyWeaponActive());
		tap(host, BUY_WEAPON);
		assertFalse(weapon(view, 11).getPurchased());
		assertEquals(0, view.getUsedStars());
	}

	// achievement rules: popups follow the option, a one-off pays once, a repeatable one per level
	@Test
	public void achievementRewardsArePaidOncePerLevelWithOrWithoutPopup() {
		GameHost host = GameHost.startToMenu();
		GameView view = host.view;
		view.setAchPops(false);

		// "Mamma mia!": 10 stars pays 10 x 10, then 20 stars pays 10 x 20, each once.
		Achievement stars = achievement(view, Earn_X_Stars.class);
		view.addAdditionalStars(9);
		// getStars() is called after each change, and the achievement level is then read as it
		// stands. With 9 stars the level stays 1.
		view.getStars();
		assertEquals(1, stars.getLevel());
		view.addAdditionalStars(1);
		view.getStars();
		// A second getStars() call pays nothing more: the coins stay at 100.
		view.getStars();
		assertEquals(2, stars.getLevel());
		assertEquals(100, view.getCurrency());
		host.frame();
		// With popups off, the corner pixel must differ from the popup's pixel.
		assertNotEquals(pixelOf(host, R.drawable.achpop_green, 4, 4), host.screen.getPixel(4, 4));
		view.addAdditionalStars(10);
		view.getStars();
		assertEquals(3, stars.getLevel());
		// 20 stars pay 10 x 20 = 200 on top of the earlier 100.
		assertEquals(300, view.getCurrency());
		assertEquals(3, host.main.getPreference("achievement-" + stars.getID() + "-level"));
	}

	// --- helpers ---

	/** Main menu -> Loadout, closing the weapon upgrade's first-visit alert. */
	private static MenuLoadout openLoadout(GameHost host) {
		tap(host, LOADOUT);
		// Menu 2 is the loadout; its weapon-upgrade alert shows on the first visit and must be
		// closed before taps reach the slots.
		assertEquals(2, host.view.getMenu().getCurrentMenu());
		assertTrue(host.view.isAlertWindowActive());
		tap(host, ALERT_CONTINUE);
		assertFalse(host.view.isAlertWindowActive());
		return host.view.getMenu().getLoadoutMenu();
	}

	private static float row(int i) {
		// Row i's centre as a height fraction: row 1 is 0.504, which is 241.9 px.
		return 0.254f + 0.25f * i;
	}

	private static void tap(GameHost host, float[] at) {
		host.tap(at[0], at[1]);
	}

	private static void tap(GameHost host, float x, float y) {
		host.tap(x, y);
	}

	/** Finger down, moved, lifted: one frame each. */
	private static void drag(GameHost host, float x, float fromY, float toY) {
		host.touch(MotionEvent.ACTION_DOWN, x, fromY);
		host.frame();
		host.touch(MotionEvent.ACTION_MOVE, x, toY);
		host.frame();
		host.touch(MotionEvent.ACTION_UP, x, toY);
		host.frame();
	}

	/** Taps a store button: Main.openStore shows the storefront stand-in's dialog. */
	private static void assertStoreOpensOnTap(GameHost host, float[] at) {
		// The latest dialog before the tap is compared by identity with the one after it. A dialog
		// left over from earlier therefore fails the check, and the new one is dismissed so later
		// taps reach the view.
		Dialog before = ShadowDialog.getLatestDialog();
		tap(host, at);
		Dialog store = ShadowDialog.getLatestDialog();
		assertNotNull(store);
		assertTrue(store != before && store.isShowing());
		store.dismiss();
	}

	private static Weapon weapon(GameView view, int id) {
		return view.getWeaponsHolder().getWeaponByID(id);
	}

	private static Achievement achievement(GameView view, Class<? extends Achievement> type) {
		for (Achievement a : view.getAchievements().getAchievements()) {
			if (a.getClass() == type) {
				return a;
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	private static Bitmap drawable(GameHost host, int id) {
		return BitmapFactory.decodeResource(host.main.getResources(), id);
	}

	/**
	 * The resource is decoded at its own size, so the coordinates are pixels of the drawable and
	 * not of the screen.
	 */
	private static int pixelOf(GameHost host, int id, int x, int y) {
		return drawable(host, id).getPixel(x, y);
	}

	/** The achievements menu's first row: under the tabs, their strip and their border. */
	private static int firstAchievementRowY(GameHost host) {
		int tabs = drawable(host, R.drawable.tabactive).getHeight();
		int border = drawable(host, R.drawable.tabborder).getHeight();
		// 0.15 of 480 is 72 px, plus the tab and border heights, gives the top of the first row.
		return (int) ((0.125f + 0.025f) * GameHost.HEIGHT) + tabs + border;
	}

	/** The achievement rows' part of the screen, below the header. */
	private static Bitmap rows(GameHost host) {
		// Copies the screen from y 200 down to the bottom, a 280 px strip, so that two copies can
		// be compared with sameAs.
		return Bitmap.createBitmap(host.screen, 0, 200, GameHost.WIDTH, GameHost.HEIGHT - 200);
	}
}
