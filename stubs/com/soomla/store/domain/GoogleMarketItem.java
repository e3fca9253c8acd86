// Stand-in for the store SDK's market product: a product id and a price. Not the real SDK.
package com.soomla.store.domain;

public class GoogleMarketItem {
	public enum Managed {
		UNMANAGED
	}

	private String mProductId;
	private double mPrice;

	public GoogleMarketItem(String productId, Managed managed, double price) {
		mProductId = productId;
		mPrice = price;
	}

	public String getProductId() {
		return mProductId;
	}

	public double getPrice() {
		return mPrice;
	}
}
