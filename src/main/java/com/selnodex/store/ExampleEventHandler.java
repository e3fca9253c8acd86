/*
 * Purchase handling is posted to the given Handler, so GameView is changed on that Handler's
 * thread and not on the thread that delivered the event. Creating a new instance moves the bus
 * registration to it.
 */
package com.selnodex.store;

import android.os.Handler;

import com.rentalia.zombiedefender.GameView;
import com.rentalia.zombiedefender.Main;
import com.soomla.store.BusProvider;
import com.soomla.store.domain.virtualCurrencies.VirtualCurrencyPack;
import com.soomla.store.events.MarketPurchaseEvent;
import com.squareup.otto.Subscribe;

/**
 * Listens on the store's bus and credits the game for each completed purchase.
 */
public class ExampleEventHandler {
	// The bus outlives an activity; only the newest Main's handler stays registered, so a
	// purchase is credited once, to the game on screen.
	private static ExampleEventHandler sRegistered;

	private Handler mHandler;
	private GameView mGameView;

	public ExampleEventHandler(Handler handler, Main main, GameView gameView) {
		mHandler = handler;
		mGameView = gameView;
		if (sRegistered != null) {
			BusProvider.getInstance().unregister(sRegistered);
		}
		sRegistered = this;
		BusProvider.getInstance().register(this);
	}

	@Subscribe
	public void onMarketPurchase(MarketPurchaseEvent event) {
		// Read before posting, because the Runnable can reach only a final local.
		final VirtualCurrencyPack pack = event.getCurrencyPack();
		mHandler.post(new Runnable() {
			public void run() {
				// A pack with any other currency id credits nothing, but the contributor
				// achievement below is still earned.
				if (IAP.STARS_CURRENCY_ITEM_ID.equals(pack.getCurrencyItemId())) {
					mGameView.addStoreStars(pack.getCurrencyAmount(), true);
				} else if (IAP.COINS_CURRENCY_ITEM_ID.equals(pack.getCurrencyItemId())) {
					mGameView.addCurrency(pack.getCurrencyAmount(), true);
				}
				mGameView.earnContributorAchievement();
			}
		});
	}
}
