// Stand-in for the ad SDK's full-screen ad: shows nothing. Not the real SDK.
package com.revmob.ads.fullscreen;

public class RevMobFullscreen {
	public void show() {
	}
}
