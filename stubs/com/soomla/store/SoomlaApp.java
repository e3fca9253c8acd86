// Stand-in for the store SDK's application class: only hands out the running application. Not the real SDK.
package com.soomla.store;

import android.app.Application;
import android.content.Context;

public class SoomlaApp extends Application {
	private static SoomlaApp sInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
	}

	public static Context getAppContext() {
		return sInstance;
	}
}
