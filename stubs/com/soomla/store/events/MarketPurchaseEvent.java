// Stand-in store event: posted once on BusProvider's bus when a currency pack purchase completes. Not the real SDK.
package com.soomla.store.events;

import com.soomla.store.domain.virtualCurrencies.VirtualCurrencyPack;

public class MarketPurchaseEvent {
	private VirtualCurrencyPack mCurrencyPack;

	public MarketPurchaseEvent(VirtualCurrencyPack currencyPack) {
		mCurrencyPack = currencyPack;
	}

	public VirtualCurrencyPack getCurrencyPack() {
		return mCurrencyPack;
	}
}
