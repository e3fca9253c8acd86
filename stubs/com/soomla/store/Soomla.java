// Stand-in for the store SDK's entry point: only keeps the store assets. Not the real SDK.
package com.soomla.store;

import com.soomla.store.hooks.IStoreHook;

import java.util.HashMap;
import java.util.List;

public class Soomla {
	private static IStoreAssets sStoreAssets;

	public static void initialize(IStoreAssets storeAssets, HashMap<String, Object> params, List<IStoreHook> hooks) {
		sStoreAssets = storeAssets;
	}

	public static IStoreAssets getStoreAssets() {
		return sStoreAssets;
	}
}
