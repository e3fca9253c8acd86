// Stand-in for the store SDK's market product: its price. Not the real SDK.
package com.soomla.store.domain;

public class GoogleMarketItem {
	public enum Managed {
		UNMANAGED
	}

	private double mPrice;

	public GoogleMarketItem(String productId, Managed managed, double price) {
		mPrice = price;
	}

	public double getPrice() {
		return mPrice;
	}
}
