// Stand-in for the ad SDK's interstitials: shows nothing. Not the real SDK.
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {
	private static final Chartboost INSTANCE = new Chartboost();

	public static Chartboost sharedChartboost() {
		return INSTANCE;
	}

	public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {
	}

	public void showInterstitial() {
	}

	public void startSession() {
	}

	public void onStart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	/** Nothing is ever on screen, so back is never consumed. */
	public boolean onBackPressed() {
		return false;
	}
}
