/*
 * Shows a loading screen while the resource manager loads the images for a target state. The
 * constructor starts that load, builds the hint and memory texts with one random hint, and places
 * a continue button. Each update advances the load by one step until the loaded count reaches the
 * count to load. On a first launch it then switches state directly; otherwise it reveals the
 * continue button, which leads to the same switch. Draw shows progress as a bright icon that fills
 * over a dark one.
 */
package com.rentalia.zombiedefender;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.beldazo.hankzombiehunter.R;

import java.util.Random;

public class Loader extends Base implements Constants {

	private Random mRandom;
	/**
	 * Each row is two lines: the first is drawn at 17.5% of the height with "HINT: " in front, the
	 * second at 22.5%. An empty second line draws nothing visible.
	 */
	private final String[][] TOOL_TIPS = {
			{ "Feeling overwhelmed?",
					"Upgrade your barricade for HP and damage bonuses!" },
			{ "Kill zombies quickly and efficiently to get more stars,",
					"stars will let you unlock new weapons!" },
			{
					"Short on cash? Achievements are rewarded",
					"and can give you a quick boost toward your next upgrade!" },
			{
					"Be versatile! Keep your melee and secondary weapon up to speed,",
					"magazine upgrades are expensive." },
			{ "Is your current weapon getting old?",
					"Go back and achieve 5 stars on earlier levels!" },
			{ "Aim for the head!", "Make your ammunition count." },
			{ "Equipment upgrades can get you out of desperate situations.", "" },
			{ "Know your enemy!",
					"Bosses have unique weaknesses and strengths." },
			{ "Tap your selected weapon to reload!", "" },
			{ "Do not underestimate Melee.", "" } };

	private Bitmap mLoadingIcon;
	private Bitmap mLoadingIconDark;
	private int mLoadingIconWidth;
	private int mLoadingIconHeight;
	private int mWantedState;
	private boolean mShowButton;
	private Button mContinueButton;
	/**
	 * In the mCheatAds path, this is the height fraction the continue button moves up to once the
	 * banner is shown.
	 */
	private final float BUTTON_Y_WITH_ADS = .725f;
	private boolean mCheatAds;

	private ImprovedString mErrorString;
	private ImprovedString mHelpString;
	private ImprovedString mHelpString2;
	private ImprovedString mTitle;
	private ImprovedString mToolTip;
	private ImprovedString mToolTip2;
	/**
	 * Milliseconds between the button appearing at the bottom edge and moving up to
	 * BUTTON_Y_WITH_ADS.
	 */
	private final int MOVE_BUTTON_TIME = 500;
	private long mMoveButtonTimer;
	private int mAbortCounter;
	private long mAbortTimer;
	private boolean mWaitingForMemory;

	public Loader(GameView gameView, ResourceManager resourceManager,
			int wantedState, int[] extraImages) {
		super(gameView, resourceManager, -1, true);
		mMoveButtonTimer = -1;
		mRandom = new Random();
		mLoadingIcon = mResourceManager.getBitmap(R.drawable.loader_icon);
		mLoadingIconDark = mResourceManager
				.getBitmap(R.drawable.load_icon_dark);
		mLoadingIconWidth = mLoadingIcon.getWidth();
		mLoadingIconHeight = mLoadingIcon.getHeight();
		mWantedState = wantedState;
		// The load must start here because update and draw compare the counts that the resource
		// manager reports for this load.
		mResourceManager.initializeLoad(mWantedState, extraImages);
		mAbortCounter = 20;
		mTitle = new ImprovedString(mGameView, "Waiting for more memory... ",
				40, Color.WHITE, Paint.Align.CENTER, mResourceManager.getFont(),
				.5f, .09f);
		mErrorString = new ImprovedString(mGameView, "Aborting in: "
				+ mAbortCounter, 30, Color.WHITE, Paint.Align.CENTER,
				mResourceManager.getFont(), .5f, .15f);
		mHelpString = new ImprovedString(mGameView,
				"Try closing other applications", 30, Color.WHITE,
				Paint.Align.CENTER, mResourceManager.getFont(), .5f, .2f);
		mHelpString2 = new ImprovedString(mGameView,
				"or get the full version (ads uses "
						+ " loads of memory) ", 30, Color.WHITE, Paint.Align.CENTER,
				mResourceManager.getFont(), .5f, .25f);
		int tip = mRandom.nextInt(TOOL_TIPS.length);
		mToolTip = new ImprovedString(mGameView, "HINT: " + TOOL_TIPS[tip][0],
				30, Color.WHITE, Paint.Align.CENTER, mResourceManager.getFont(), .5f,
				.175f);
		mToolTip2 = new ImprovedString(mGameView, TOOL_TIPS[tip][1], 30,
				Color.WHITE, Paint.Align.CENTER, mResourceManager.getFont(), .5f,
				.225f);
		Bitmap continueButton = mResourceManager
				.getBitmap(R.drawable.continue_popup);
		Bitmap continueButtonPressed = mResourceManager
				.getBitmap(R.drawable.continue_popup_pressed);
		// This centres the button horizontally: a 200 px button on an 800 px canvas gives x = 0.5
		// - 0.125 = 0.375.
		float x = .5f
				- (continueButton.getWidth() / (float) mGameView
						.getCanvasWidth()) / 2;
		float y = .725f;
		// A last state of -1 means no earlier state, and update then changes state without ever
		// showing the button. Placement and ads only matter after an earlier state.
		if (mGameView.getLastState() != -1) {
			// When a banner has been received, and a random 50% roll succeeds past level 2, the
			// button sits flush with the bottom edge. A 100 px button on a 480 px canvas gives y =
			// 1 - 0.208 = 0.792. The banner is then shown later by update.
			if (mGameView.getMain().isShowingBannerAds()
					&& mRandom.nextInt(2) == 0 && mGameView.getLastLevel() > 2) {
				y = 1f - (continueButton.getHeight() / (float) mGameView
						.getCanvasHeight());
				mCheatAds = true;
			} else {
				// With no banner received yet, the button also sits at the bottom edge.
				// showBannerAd then reveals the current banner or creates one.
				if (!mGameView.getMain().isShowingBannerAds())
					y = 1f - (continueButton.getHeight() / (float) mGameView
							.getCanvasHeight());
				mGameView.getMain().showBannerAd();
			}
		}
		// Clicking hides the banner before the state changes.
		mContinueButton = new ButtonBitmap(mGameView, new Sprite(
				continueButton, x, y), continueButton, continueButtonPressed) {
			@Override
			public void onClicked() {
				mGameView.getMain().hideBannerAd();
				Loader.this.loadContinue();
			}
		};
	}

	@Override
	public void reValue() {

	}

	@Override
	public int getDebuggerPosX() {
		return 0;
	}

	@Override
	public int getDebuggerPosY() {
		return 0;
	}

	@Override
	public void update() {
		// While the button is hidden, each frame performs one load step until the loaded count
		// matches the count to load.
		if (!mShowButton) {
			mWaitingForMemory = false;
			if (mResourceManager.getImagesToLoad() != mResourceManager
					.getLoadedImagesAmount()) {
				mResourceManager.update();
			} else {
				if (mGameView.getLastState() == -1) {
					mGameView.doChangeState(mWantedState);
				} else {
					mShowButton = true;
				}
			}
		} else {
			// In the mCheatAds path, the first frame stores the time. Once 500 ms have passed, the
			// button keeps its x but moves up to 72.5% of the height, and the banner is shown.
			// Clearing the flag makes this run only once.
			if (mCheatAds) {
				if (mMoveButtonTimer == -1) {
					mMoveButtonTimer = System.currentTimeMillis();
				} else if (System.currentTimeMillis() >= mMoveButtonTimer
						+ MOVE_BUTTON_TIME) {
					Sprite sp = ((ButtonBitmap) mContinueButton).getSprite();
					sp.setPosition(sp.getPosX(), BUTTON_Y_WITH_ADS);
					mGameView.getMain().showBannerAd();
					mCheatAds = false;
				}
			}
			mContinueButton.update();
		}
	}

	@Override
	public void draw(Canvas canvas, int canvasWidth, int canvasHeight) {
		super.draw(canvas, canvasWidth, canvasHeight);
		int posX = canvasWidth / 2 - mLoadingIconWidth / 2;
		// The icon is centred horizontally and centred vertically at 47.5% of the canvas height.
		int posY = (int) (canvasHeight * .475f - mLoadingIconHeight * .5f);

		// With 30 of 120 images loaded, the fraction is 0.25, so only the top quarter of the
		// bright icon is copied over the dark one.
		float percentage = mResourceManager.getLoadedImagesAmount()
				/ (float) mResourceManager.getImagesToLoad();

		Rect src = new Rect(0, 0, mLoadingIconWidth,
				(int) (mLoadingIconHeight * percentage));
		Rect dst = new Rect(posX, posY, mLoadingIconWidth + posX,
				(int) (posY + (mLoadingIconHeight * percentage)));

		canvas.drawBitmap(mLoadingIconDark, posX, posY, null);
		canvas.drawBitmap(mLoadingIcon, src, dst, null);

		// The memory-warning texts appear only while mWaitingForMemory is set and the counter is
		// below 10; otherwise the hint lines are drawn.
		if (mWaitingForMemory && mAbortCounter < 10) {
			mTitle.draw(canvas, canvasWidth, canvasHeight);
			mErrorString.draw(canvas, canvasWidth, canvasHeight);
			mHelpString.draw(canvas, canvasWidth, canvasHeight);
			if (mGameView.getMain().isShowingBannerAds()) {
				mHelpString2.draw(canvas, canvasWidth, canvasHeight);
			}
		} else {
			mToolTip.draw(canvas, canvasWidth, canvasHeight);
			mToolTip2.draw(canvas, canvasWidth, canvasHeight);
		}

		if (mShowButton) {
			mContinueButton.draw(canvas, canvasWidth, canvasHeight);
		}

	}

	public void loadContinue() {
		mGameView.doChangeState(mWantedState);
	}
}
