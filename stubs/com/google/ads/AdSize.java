// Stand-in for the ad SDK's ad sizes. Not the real SDK.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
