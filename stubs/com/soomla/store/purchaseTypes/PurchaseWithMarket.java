// Stand-in for the store SDK's market purchase type: holds the market product. Not the real SDK.
package com.soomla.store.purchaseTypes;

import com.soomla.store.domain.GoogleMarketItem;

public class PurchaseWithMarket {
	private GoogleMarketItem mMarketItem;

	public PurchaseWithMarket(GoogleMarketItem marketItem) {
		mMarketItem = marketItem;
	}

	public GoogleMarketItem getMarketItem() {
		return mMarketItem;
	}
}
