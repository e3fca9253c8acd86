// Stand-in for the ad SDK's full-screen ads and panel: shows nothing. Not the real SDK.
package com.appflood;

import android.app.Activity;

public class AppFlood {
	public static void initialize(Activity activity, String appKey, String secretKey, int adType) {
	}

	public static void showFullScreen(Activity activity) {
	}

	public static void showPanel(Activity activity, int type) {
	}

	public static void destroy() {
	}
}
