// Stand-in for the store SDK's event bus provider: hands on one Otto bus. Not the real SDK.
package com.soomla.store;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class BusProvider {
	private static final Bus BUS = new Bus(ThreadEnforcer.ANY);

	public static Bus getInstance() {
		return BUS;
	}
}
