// Stand-in for the ad SDK's session: shows nothing. Not the real SDK.
package com.revmob;

import android.app.Activity;

import com.revmob.ads.fullscreen.RevMobFullscreen;

public class RevMob {
	public static RevMob start(Activity activity) {
		return new RevMob();
	}

	public RevMobFullscreen createFullscreen(Activity activity, Object listener) {
		return new RevMobFullscreen();
	}
}
