// Stand-in for the ad SDK's request: requests nothing. Not the real SDK.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
	}
}
