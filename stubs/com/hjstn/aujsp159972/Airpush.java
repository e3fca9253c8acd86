// Stand-in for the push/icon ad SDK: shows and pushes nothing. Not the real SDK.
package com.hjstn.aujsp159972;

import android.content.Context;

public class Airpush {
	public Airpush(Context context, Object listener) {
	}

	public void startPushNotification(boolean test) {
	}

	public void startIconAd() {
	}

	public void showRichMediaInterstitialAd() {
	}
}
