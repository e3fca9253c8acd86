// Stand-in for the store SDK's virtual currency. Not the real SDK.
package com.soomla.store.domain.virtualCurrencies;

public class VirtualCurrency {
	public VirtualCurrency(String name, String description, String itemId) {
	}
}
