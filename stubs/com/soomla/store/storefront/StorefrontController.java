// Stand-in for the store SDK's storefront and billing: a plain dialog listing the currency packs.
// Purchases answer unpaid (fail, credit nothing) unless a test has called setPaid(true). Not the real SDK.
package com.soomla.store.storefront;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.soomla.store.BusProvider;
import com.soomla.store.Soomla;
import com.soomla.store.domain.virtualCurrencies.VirtualCurrencyPack;
import com.soomla.store.events.MarketPurchaseEvent;

import java.util.Locale;

public class StorefrontController {
	private static final StorefrontController INSTANCE = new StorefrontController();

	private boolean mPaid;

	public static StorefrontController getInstance() {
		return INSTANCE;
	}

	/** For tests only: nothing in the app calls this. */
	public void setPaid(boolean paid) {
		mPaid = paid;
	}

	public void openStore(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				final VirtualCurrencyPack[] packs = Soomla.getStoreAssets().getCurrencyPacks();
				String[] labels = new String[packs.length];
				for (int i = 0; i < packs.length; i++) {
					labels[i] = String.format(Locale.US, "%s - %.2f", packs[i].getName(),
							packs[i].getPurchaseType().getMarketItem().getPrice());
				}
				new AlertDialog.Builder(activity)
						.setTitle("Store")
						.setItems(labels, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								purchase(packs[which].getItemId());
							}
						})
						.show();
			}
		});
	}

	/**
	 * Buys the currency pack with this item id. Unpaid: fails and posts nothing. Paid: posts one
	 * MarketPurchaseEvent for the pack.
	 */
	public void purchase(String id) {
		for (VirtualCurrencyPack pack : Soomla.getStoreAssets().getCurrencyPacks()) {
			if (id.equals(pack.getItemId())) {
				if (!mPaid) {
					Log.w("StorefrontController", "Purchase of " + id + " failed: not paid");
					return;
				}
				BusProvider.getInstance().post(new MarketPurchaseEvent(pack));
				return;
			}
		}
	}
}
