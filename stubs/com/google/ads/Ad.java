// Stand-in for the ad SDK's Ad type: shows nothing. Not the real SDK.
package com.google.ads;

public interface Ad {
}
