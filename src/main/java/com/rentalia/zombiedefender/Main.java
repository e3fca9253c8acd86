/*
 * Hosts the GameView inside a RelativeLayout and ties it to ad networks, analytics and an in-app
 * store. onCreate builds the layout, adds an AdMob banner and sets up AppFlood, Chartboost and
 * RevMob. For the non-full version it shows their interstitials, then starts Airpush and
 * initialises the Soomla store. The lifecycle callbacks forward to Chartboost, the analytics
 * sessions and the GameView's pause and unpause. Game code calls showBannerAd, hideBannerAd and
 * showFullScreenAd, which post their work to the UI thread. As the AdListener, onReceiveAd marks a
 * banner as received or shows a loaded interstitial.
 */
package com.rentalia.zombiedefender;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.appflood.AppFlood;
import com.chartboost.sdk.Chartboost;
import com.flurry.android.FlurryAgent;
import com.selnodex.store.ExampleEventHandler;
import com.selnodex.store.IAP;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.google.analytics.tracking.android.EasyTracker;
import com.hjstn.aujsp159972.Airpush;
import com.revmob.RevMob;
import com.revmob.ads.fullscreen.RevMobFullscreen;
import com.soomla.store.BusProvider;
import com.soomla.store.IStoreAssets;
import com.soomla.store.Soomla;
import com.soomla.store.SoomlaApp;
import com.soomla.store.data.ObscuredSharedPreferences;
import com.soomla.store.hooks.IStoreHook;
import com.soomla.store.storefront.StorefrontController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Main extends Activity implements Constants, AdListener {
	/**
	 * These are static, so the banner, request and interstitial references outlive a single
	 * activity instance; createBannerAds replaces mAdView each time it runs.
	 */
	private static AdView mAdView;
	private static AdRequest mAdRequest;
	private static InterstitialAd mFullScreenAd;
	private boolean mPaused;
	private Activity mThis = this;
	/**
	 * This is set only in onReceiveAd for the current banner and is never cleared in this class,
	 * so it means a banner has loaded, not that one is visible.
	 */
	private boolean mBannerRecieved;
	private RelativeLayout mLayout;
	private Airpush airpush;
	private AppFlood af;
	private RevMob revmob;
	private RevMobFullscreen fullscreen;


	// *** SOOMLA START ***
	private ExampleEventHandler mEventHandler;
	private static final String PREFS_NAME = "store.prefs";
	private static final String FIRST_RUN  = "first_run";
	private Handler mHandler = new Handler();



	// *** SOOMLA END ***
	private GameView mGameView;
	private ImageView mRobotView;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mGameView = new GameView(this, getAssets());
		mLayout = new RelativeLayout(this);
		mLayout.addView(mGameView);
		setContentView(mLayout);
		// This runs after mLayout holds the GameView, because the banner is added to that layout
		// and the GameView is asked whether this is the full version.
		createBannerAds();

		// *** APPFLOOD START ***
		// initialize appflood
		AppFlood.initialize(this, "YOUR_APPFLOOD_APP_KEY",
				"YOUR_APPFLOOD_SECRET_KEY",
				255);

		// *** APPFLOOD END ***


		// *** CHARTBOOST START ***

		// Configure Chartboost
		cb = Chartboost.sharedChartboost();
		// cb must be set in onCreate because onStart, onStop, onDestroy and onBackPressed all use
		// it, and they run after onCreate.
		String appId = "YOUR_CHARTBOOST_APP_ID";
		String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
		cb.onCreate(this, appId, appSignature, null);

		// *** CHARTBOOST END ***

		// Initialize the SDK
	    revmob = RevMob.start(this);

	    // Create a fullscreen object
	     fullscreen = revmob.createFullscreen(this, null);

		// In the non-full version, three full-screen ads are requested at every launch.
		if (!mGameView.isFullVersion()) {
			//////////////
			// Appflood//
			//////////////
			AppFlood.showFullScreen(this);
			/////////////////
			// Chartboost //
			///////////////
			cb.showInterstitial();
			/////////////
			// Revmob//
			/////////////
			fullscreen.show();

		}

		// *** AIRPUSH START ***

		if (airpush == null) {
			// airpush starts as null on each new activity instance, so push notifications and icon
			// ads start once per onCreate; createFullScreenAd later relies on this object.
			Log.w("airpush  NULL", "Air Push called....");
			airpush = new Airpush(this, null);

			// Enable Push Notification
			airpush.startPushNotification(true);


			// Enable Icon Ads
			airpush.startIconAd();

		}

		// *** AIRPUSH END ***


		// *** SOOMLA START ***
		// Get a reference to a SharedPreferences instance
		SharedPreferences prefs = new ObscuredSharedPreferences(
				SoomlaApp.getAppContext().getSharedPreferences(PREFS_NAME,
						Context.MODE_PRIVATE));

		SharedPreferences.Editor editor = prefs.edit();

		// The event handler gets the UI Handler, this activity and the GameView, and the activity
		// itself registers on the store's event bus before the store starts.
		mEventHandler = new ExampleEventHandler(mHandler, this,mGameView);
		BusProvider.getInstance().register(this);

		IStoreAssets storeAssets = new IAP();

		// This anonymous HashMap subclass fills the store parameters in its instance initialiser.
		HashMap<String, Object> storeParams = new HashMap<String, Object>() {{

			put("androidPublicKey", "YOUR_GOOGLE_PLAY_PUBLIC_KEY");
			put("customSecret", "YOUR_CUSTOM_SECRET");
			put("masterKey", "YOUR_MASTER_KEY");
			put("genTime",	1391536526660L);


		}};

		List<IStoreHook> storeHooks = new ArrayList<IStoreHook>() {
		};

		Soomla.initialize(storeAssets, storeParams, storeHooks);

	}

	@Override
	protected void onStart() {
		super.onStart();

		// Notify Chartboost of the activity
		cb.startSession();
		// The Chartboost session and the EasyTracker and Flurry sessions open here and close in
		// onStop, so they pair with each visible period.
		cb.onStart(this);


		EasyTracker.getInstance(this).activityStart(this);
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

	}

	@Override
	protected void onStop() {
		super.onStop();

		// Notify Chartboost of the activity
		cb.onStop(this);

		EasyTracker.getInstance(this).activityStop(this);
		FlurryAgent.onEndSession(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Notify Chartboost of the activity
		cb.onDestroy(this);

		AppFlood.destroy();

	}

	/**
	 * Chartboost's onBackPressed returns true when it closed an interstitial, and only otherwise
	 * does normal back handling run.
	 */
	@Override
	public void onBackPressed() {
		// If an interstitial is on screen, close it. Otherwise, continue as normal.
		if (!cb.onBackPressed())
			super.onBackPressed();
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys are ignored while the view is loading, and the method always returns false,
		// reporting the key as not handled.
		if (mGameView != null && !mGameView.isLoading()) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK: {
					// In gameplay, back toggles pause while a game is running and otherwise loads
					// the MENU state. In the menu it steps back. Other states do nothing.
					switch (mGameView.getState()) {
						case GAMEPLAY: {
							GamePlay game = mGameView.getGamePlay();
							if (game.isRunning()) {
								if (!game.isPaused()) {
									game.pause();
								} else {
									game.unPause();
								}
							} else {
								mGameView.prepareLoad(MENU);
							}
							break;
						}
						case MENU: {
							mGameView.getMenu().goBack();
							break;
						}
					}
					break;
				}
				// The menu key only toggles pause during a running game and has no menu fallback.
				case KeyEvent.KEYCODE_MENU: {
					if (mGameView.getState() == GAMEPLAY) {
						GamePlay game = mGameView.getGamePlay();
						if (game.isRunning()) {
							if (!game.isPaused()) {
								game.pause();
							} else {
								game.unPause();
							}
						}
					}
					break;
				}
			}
		}
		return false;
	}



	public void addPreference(String place, int value) {
		// getPreferences uses a file private to this activity, and commit writes it synchronously.
		SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(place, value);
		editor.commit();
	}

	public int getPreference(String place) {
		SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
		// -1 is returned when the key has never been stored.
		return preferences.getInt(place, -1);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mGameView != null) {
			// The GameView pauses and resumes with the activity, and mPaused lets game code query
			// the activity state.
			mGameView.pause();
		}
		mPaused = true;

	}

	@Override
	public void onResume() {
		super.onResume();
		if (mGameView != null) {
			mGameView.unpause();
		}
		mPaused = false;
	}

	public boolean isPaused() {
		return mPaused;
	}

	public void hideBannerAd() {
		// The banner is only made invisible, not removed, and only after one has been received.
		if (isShowingBannerAds()) {
			runOnUiThread(new Runnable() {
				public void run() {
					mAdView.setVisibility(View.INVISIBLE);
				}
			});
		}
	}

	public void showBannerAd() {
		runOnUiThread(new Runnable() {
			public void run() {
				// The check runs on the UI thread. If no banner has been received yet, a new one
				// is created instead of revealed.
				if (isShowingBannerAds()) {
					mAdView.setVisibility(View.VISIBLE);
				} else {
					createBannerAds();
				}
			}
		});

	}

	public void showFullScreenAd() {
		runOnUiThread(new Runnable() {
			public void run() {
				createFullScreenAd();
			}
		});
	}

	public void createFullScreenAd() {
		// getMemoryLimit always returns 1000, so both this 56 threshold and the 40 threshold in
		// createBannerAds pass, and only the full-version flag decides.
		if (getMemoryLimit() > 56 && !mGameView.isFullVersion()) {
			mFullScreenAd = new InterstitialAd(this,
					"YOUR_ADMOB_INTERSTITIAL_UNIT_ID");

			// Create an ad request.
			mAdRequest = new AdRequest();
			mFullScreenAd.loadAd(mAdRequest);
			mAdRequest = null;
			// The listener makes onReceiveAd show this interstitial once loaded. The three other
			// networks' interstitials are requested at the same time.
			mFullScreenAd.setAdListener(this);
			AppFlood.showFullScreen(this);
			cb.showInterstitial();
			fullscreen.show();
			airpush.showRichMediaInterstitialAd();
		}
		
	}

	public void createBannerAds() {
		if (getMemoryLimit() > 40 && !mGameView.isFullVersion()) {
			// a banner that was never received makes way for the new one
			mLayout.removeView(mAdView);
			mAdView = new AdView(mThis, AdSize.BANNER,
					"YOUR_ADMOB_BANNER_UNIT_ID");
			mAdRequest = new AdRequest();

			mAdView.loadAd(mAdRequest);
			mAdRequest = null;
			mAdView.setAdListener(this);

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// The banner is anchored bottom-centre, the same edge where Loader places the continue
			// button at y = 1 minus the button height.
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			mAdView.setLayoutParams(lp);
			mLayout.addView(mAdView);

			// A new banner starts invisible, and showBannerAd makes it visible later.
			mAdView.setVisibility(View.INVISIBLE);

		}
	}

	public void rateApplication() {
		Uri uri = Uri
				.parse("market://details?id="
						+ mGameView.getContext().getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// With no store app to handle the market URI, the exception is swallowed and nothing
		// happens.
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {

		}
	}

	public void openFullVersion() {
		Uri uri = Uri
				.parse("market://details?id=com.beldazo.hankzombiehunterfull");
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {

		}
	}

	public void openBeldaZo() {
		
		AppFlood.showPanel(this,0);
	}

	@Override
	public void onDismissScreen(Ad ad) {

	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode err) {
	}

	@Override
	public void onLeaveApplication(Ad ad) {

	}

	@Override
	public void onPresentScreen(Ad ad) {

	}

	@Override
	public void onReceiveAd(Ad ad) {
		// Identity comparison against the current fields means callbacks from a banner or
		// interstitial that has since been replaced are ignored.
		if (ad == mFullScreenAd) {
			mFullScreenAd.show();
		}

		if (ad == mAdView) {
			mBannerRecieved = true;

		}
	}

	public int getMemoryLimit() {
		return 1000;
	}

	public boolean isShowingBannerAds() {
		return mBannerRecieved;
	}
	
	int purchase;

	////////////////
	// Chartboost//
	//////////////		
	private Chartboost cb;

	public void openStore() {
		// Opens the Soomla storefront over this activity.
		StorefrontController.getInstance().openStore(this);
	}

	

}
