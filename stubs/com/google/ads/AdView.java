// Stand-in for the ad SDK's banner view: an empty view that shows nothing. Not the real SDK.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View implements Ad {
	public AdView(Activity activity, AdSize size, String unitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}
}
