// Stand-in for the store SDK's currency pack: an amount of one currency sold on the market. Not the real SDK.
package com.soomla.store.domain.virtualCurrencies;

import com.soomla.store.purchaseTypes.PurchaseWithMarket;

public class VirtualCurrencyPack {
	private String mName;
	private String mItemId;
	private int mCurrencyAmount;
	private String mCurrencyItemId;
	private PurchaseWithMarket mPurchaseType;

	public VirtualCurrencyPack(String name, String description, String itemId, int currencyAmount,
			String currencyItemId, PurchaseWithMarket purchaseType) {
		mName = name;
		mItemId = itemId;
		mCurrencyAmount = currencyAmount;
		mCurrencyItemId = currencyItemId;
		mPurchaseType = purchaseType;
	}

	public String getName() {
		return mName;
	}

	public String getItemId() {
		return mItemId;
	}

	public int getCurrencyAmount() {
		return mCurrencyAmount;
	}

	public String getCurrencyItemId() {
		return mCurrencyItemId;
	}

	public PurchaseWithMarket getPurchaseType() {
		return mPurchaseType;
	}
}
