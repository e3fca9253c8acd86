package com.rentalia.zombiedefender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.selnodex.store.IAP;
import com.soomla.store.storefront.StorefrontController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import JalnoTro.Achievement;
import JalnoTro.Contributor;

/**
 * The store (the storefront stand-in), through the running program.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreTest {

	@Before
	@After
	public void unpaid() {
		StorefrontController.getInstance().setPaid(false);
	}

	@Test
	public void storePacksCreditOnlyWhenPaidWhileTheMenuIsOnScreen() {
		GameHost host = GameHost.startToMenu();
		GameView view = host.view;

		// Main menu -> Loadout (closing the first-visit alert) -> Primary slot -> Shotgun (15
		// stars, unaffordable) -> MenuBuyWeapon.
		host.tap(0.17f, 0.61f);
		host.key(KeyEvent.KEYCODE_BACK);
		host.tap(0.62f, 0.55f);
		host.tap(0.16f, 0.25f);
		assertTrue(view.getMenu().getLoadoutMenu().getUpgradeMenu().getBuyWeaponActive());

		int stars = view.getStars();
		assertEquals(-1, host.main.getPreference("additionalStars"));

		// Unpaid: the purchase fails and credits nothing.
		tapBuyStarsAndPick(host, IAP.BUY_STARS_STUD_PACK_PACK.getName());
		assertEquals(stars, view.getStars());
		assertEquals(-1, host.main.getPreference("additionalStars"));
		assertFalse(contributor(view).isComplete());

		// Paid: the pack's 20 stars, once, saved.
		StorefrontController.getInstance().setPaid(true);
		tapBuyStarsAndPick(host, IAP.BUY_STARS_STUD_PACK_PACK.getName());
		assertEquals(stars + 20, view.getStars());
		assertEquals(20, host.main.getPreference("additionalStars"));
		assertTrue(contributor(view).isComplete());

		// A coins pack credits coins.
		int coins = view.getCurrency();
		tapBuyStarsAndPick(host, IAP.BUY_COINS_STUD_PACK_PACK.getName());
		assertEquals(coins + 10, view.getCurrency());
		assertEquals(stars + 20, view.getStars());

		assertEquals(1, view.getState());
		assertTrue(view.getMenu().getLoadoutMenu().getUpgradeMenu().getBuyWeaponActive());
		assertFalse(view.isFullVersion());
	}

	/** Taps MenuBuyWeapon's "Buy stars" button, then picks the pack in the store dialog. */
	private static void tapBuyStarsAndPick(GameHost host, String packName) {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		host.tap(0.5f, 0.775f);
		AlertDialog store = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(store);
		assertTrue(store != before && store.isShowing());
		CharSequence[] items = shadowOf(store).getItems();
		int index = -1;
		for (int i = 0; i < items.length; i++) {
			if (items[i].toString().startsWith(packName + " - ")) {
				index = i;
			}
		}
		assertTrue("no " + packName + " in the store", index >= 0);
		shadowOf(store).clickOnItem(index);
		host.frames(2);
	}

	private static Achievement contributor(GameView view) {
		for (Achievement a : view.getAchievements().getAchievements()) {
			if (a instanceof Contributor) {
				return a;
			}
		}
		throw new AssertionError("no Contributor achievement");
	}
}
