package com.rentalia.zombiedefender;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import com.beldazo.hankzombiehunter.R;

import java.util.ArrayList;
import java.util.List;

import menu.MenuAchievements;
import menu.MenuLoadout;
import menu.MenuMain;
import menu.MenuOptions;
import menu.MenuStages;
import menu.MenuUpgrade;

/**
 * Hosts the menu screens and the shared top bar. mCurrentMenu picks the sub-menu: 0 main, 1
 * stages, 2 loadout, 3 achievements, 4 options. Any other value updates and draws only the bar.
 */
public class Menu extends Base implements Constants {
	private int mCurrentMenu; // The current menu
	
	private MenuMain mMainMenu; // The main menu
	private MenuStages mSurvivalMenu; // The survival menu
	private MenuLoadout mLoadoutMenu; // The loadout menu
	private MenuAchievements mAchievementMenu; // The achievement menu
	private MenuOptions mOptionsMenu; // The options menu
	
	private List<Button> mButtons = new ArrayList<Button>();
	private List<Sprite> mSprites = new ArrayList<Sprite>();
	private List<ImprovedString> mStrings = new ArrayList<ImprovedString>();
	private List<CombatText> mCombatText = new ArrayList<CombatText>();
	private List<ImprovedRectangle> mRectangles = new ArrayList<ImprovedRectangle>();
	
	private ImprovedString mStarsString; // The string that displays the quantity of stars
	private ImprovedString mCurrencyString; // The string that displays the quantity of currency
	
	private ButtonBitmap mSoundButton; // The button that toggles sound
	
	private boolean mAlertUpgrade; // Tells if the alert windows explaining the upgrade system will show
	private int mLastMenu; // Saves the last menu before changing
	
	// Main constructor
	public Menu(GameView gameView, ResourceManager resourceManager) {
		super(gameView, resourceManager, -1, true);
		
		// Change the background color
		setBackgroundColor(Color.rgb(26, 26, 26));
		
		// Initialize the different menus
		mMainMenu = new MenuMain(mGameView, this, mResourceManager);
		mSurvivalMenu = new MenuStages(mGameView, this, mResourceManager);
		mLoadoutMenu = new MenuLoadout(mGameView, this, mResourceManager);
		mAchievementMenu = new MenuAchievements(mGameView, this, mResourceManager);
		mOptionsMenu = new MenuOptions(mGameView, this, mResourceManager);
		
		mAlertUpgrade = mGameView.getShowWeaponUpgradeAlertBox(); // Whether the upgrade alert window still has to be shown
		
		mLastMenu = -1; // As we don't have a last menu at the start, put -1
		
		// This runs while mCurrentMenu is still 0, so if GameView has no wanted last menu, the
		// last menu becomes 0. Starting on menu 2 can open the upgrade alert here.
		changeMenu(mGameView.getWantedMenu()); // Go to the wanted first menu
		
		initialize();
	}
	
	// Initialize the screen
	public void initialize() {
		// Remove everything first
		mButtons.clear();
		// mCombatText is not cleared, so floating texts survive a re-layout.
		mSprites.clear();
		mStrings.clear();
		mRectangles.clear();
		
		// Declare and initialize all the requiered images
		Bitmap objSound = mResourceManager.getBitmap(R.drawable.button_sound);
		Bitmap objBack = mResourceManager.getBitmap(R.drawable.button_back);
		Bitmap objGoldStar = mResourceManager.getBitmap(R.drawable.star_gold);
		Bitmap objCoin = mResourceManager.getBitmap(R.drawable.coin);
		
		mRectangles.add(new ImprovedRectangle(0, 0, 1, 0.1f, Color.BLACK));
		
		// Positions are fractions of the canvas size, not pixels.
		float x, y; // Position of the object being placed
		float spaceX = 0.025f, spaceY = 0.05f; // This represents the space between objects
		
		// Add the sound button
		x = 1 - getFloatWidth(objSound.getWidth() / 2) - spaceX;
		// Right edge: with a 1000 px canvas and an 80 px bitmap, x = 1 - 0.04 - 0.025 = 0.935. The
		// y term puts the icon's vertical centre on spaceY, the line the strings use; the icons
		// and back button below do the same.
		y = -getFloatHeight(objSound.getHeight() / 2) + spaceY;
		
		mButtons.add(mSoundButton = new ButtonBitmap(mGameView, new Sprite(objSound, 0, 2, x, y)) {
			@Override
			public void onClicked() {
				mGameView.setPlaySound(!mGameView.getPlaySound());
			}
		});
		
		// Only the starting frame is set here: 0 with sound on, 1 with sound off.
		mSoundButton.getSprite().setFrame(mGameView.getPlaySound() ? 0 : 1);
		
		// Stars string
		x -= spaceX;
		y = spaceY;
		
		// The text is right-aligned, so x marks where it ends.
		mStrings.add(mStarsString = new ImprovedString(mGameView, "" + mGameView.getStars(), 50, Color.rgb(213, 185, 71), Paint.Align.RIGHT, mResourceManager.getFont(), x, y));
		
		// Moves left past the text and the icon, plus a quarter gap. The width is measured now, so
		// the icon keeps this spot until initialize runs again.
		x -= getFloatWidth(mStarsString.getBounds().width() + objGoldStar.getWidth()) + (spaceX * 0.25);
		y = -getFloatHeight(objGoldStar.getHeight() / 2) + spaceY;
		
		mSprites.add(new Sprite(objGoldStar, x, y));
		
		// Currency string
		x -= spaceX;
		y = spaceY;
		
		mStrings.add(mCurrencyString = new ImprovedString(mGameView, "" + mGameView.getCurrency(), 50, Color.rgb(213, 185, 71), Paint.Align.RIGHT, mResourceManager.getFont(), x, y));
		
		x -= getFloatWidth(mCurrencyString.getBounds().width() + objCoin.getWidth()) + (spaceX * 0.25);
		y = -getFloatHeight(objCoin.getHeight() / 2) + spaceY;
		
		mSprites.add(new Sprite(objCoin, x, y));
		
		// Back button
		x = spaceX;
		y = spaceY - getFloatHeight(objBack.getHeight() / 2);
		
		mButtons.add(new ButtonBitmap(mGameView, new Sprite(objBack, x, y)) {
			@Override
			public void onClicked() {
				Menu.this.goBack();
			}
		});
	}
	
	@Override
	public void update() {
		switch(mCurrentMenu) { // Run update on the current menu
		case SURVIVAL_MENU:
			mSurvivalMenu.update();
			break;
		case LOADOUT_MENU:
			mLoadoutMenu.update();
			break;
			
		case ACHIEVEMENT_MENU:
			mAchievementMenu.update();
			break;
			
		case OPTIONS_MENU:
			mOptionsMenu.update();
			break;
		}
		
		// Update buttons
		for(int i = 0; i < mButtons.size(); i++) {
			mButtons.get(i).update();
		}
		
		// Update combat text
		for(int i = 0; i < mCombatText.size(); i++) {
			if(mCombatText.get(i).isActive()) {
				mCombatText.get(i).update();
			}else{
				// Stepping i back after the removal keeps the next entry from being skipped.
				mCombatText.remove(i);
				i--;
			}
		}
		
		// The main menu updates after the bar's buttons and draws last, over the bar; the other
		// menus draw under it.
		if(mCurrentMenu == MAIN_MENU) {
			mMainMenu.update();
		}
	}
	
	@Override
	public void draw(Canvas canvas, int canvasWidth, int canvasHeight) {
		super.draw(canvas, canvasWidth, canvasHeight);
		
		switch(mCurrentMenu) { // Draw the current menu
		case SURVIVAL_MENU:
			mSurvivalMenu.draw(canvas, canvasWidth, canvasHeight);
			break;
		case LOADOUT_MENU:
			mLoadoutMenu.draw(canvas, canvasWidth, canvasHeight);
			break;
		case ACHIEVEMENT_MENU:
			mAchievementMenu.draw(canvas, canvasWidth, canvasHeight);
			break;
		case OPTIONS_MENU:
			mOptionsMenu.draw(canvas, canvasWidth, canvasHeight);
			break;
		}
		
		// Draw rectangles
		for(int i = 0; i < mRectangles.size(); i++) {
			mRectangles.get(i).draw(canvas, canvasWidth, canvasHeight);
		}
		
		// Draw buttons
		for(int i = 0; i < mButtons.size(); i++) {
			mButtons.get(i).draw(canvas, canvasWidth, canvasHeight);
		}
		
		// Draw sprites
		for(int i = 0; i < mSprites.size(); i++) {
			mSprites.get(i).draw(canvas, canvasWidth, canvasHeight);
		}
		
		// Draw strings
		for(int i = 0; i < mStrings.size(); i++) {
			mStrings.get(i).draw(canvas, canvasWidth, canvasHeight);
		}
		
		// Draw combat text
		for(int i = 0; i < mCombatText.size(); i++) {
			mCombatText.get(i).draw(canvas);
		}
		
		// Draw the main menu on top of everything
		if(mCurrentMenu == MAIN_MENU) {
			mMainMenu.draw(canvas, canvasWidth, canvasHeight);
		}
	}
	
	public void changeMenu(int menu) { // Changes menu
		// Stores the last menu
		mLastMenu = mGameView.getWantedLastMenu() != -1 ? mGameView.getWantedLastMenu() : mCurrentMenu;
		
		// A last menu requested through GameView wins once. Resetting it to -1 makes later changes
		// fall back to the menu being left.
		mGameView.setWantedLastMenu(-1);
		mCurrentMenu = menu; // Change the menu
		
		// The first time shows the alert box explaining the upgrade system
		if(mAlertUpgrade && menu == LOADOUT_MENU) {
			// Shown only on the first entry into menu 2. The false flag is also saved to GameView
			// so it stays off.
			mGameView.openAlertWindow(new String[]{
					"Welcome to the weapon upgrade!",
					"Select a cathegory to purchase a new weapon",
					"or upgrade an already available weapon!",
					"|",
					"You can also go to the defense upgrade from",
					"here by tapping the \"Barricade\" tab!"
			});
			
			mAlertUpgrade = false;
			mGameView.setShowWeaponUpgradeAlertBox(false);
		}
	}
	
	public int getCurrentMenu() {
		return mCurrentMenu;
	}
	
	@Override
	public void reValue() {
		
	}
	
	// Debugger positions
	@Override
	public int getDebuggerPosX() {
		// Three quarters of the way across the canvas.
		return (int)(mGameView.getCanvasWidth() * 0.75f);
	}
	
	@Override
	public int getDebuggerPosY() {
		return 0;
	}
	
	/**
	 * Converts pixels to a fraction of the canvas width: 100 px on an 800 px canvas gives 0.125. A
	 * zero width gives infinity or NaN, not an exception.
	 */
	public float getFloatWidth(int width) {
		return (float)width / mGameView.getCanvasWidth();
	}
	
	public float getFloatHeight(int height) {
		return (float)height / mGameView.getCanvasHeight();
	}
	
	// Goes to the 0 menu if in another or finishes the activity if in the 0
	public void goBack() {
		// Checks run in priority order. An open alert closes first. The main menu finishes the
		// activity. Loadout unwinds the buy window, then the upgrade menu, then the defense
		// upgrade, then returns to the last menu, finishing when mLastMenu is -1. Any other menu
		// returns to 0.
		if(mGameView.isAlertWindowActive()) {
			mGameView.closeAlertWindow(); // Close the alert window
		}else if(mCurrentMenu == MAIN_MENU) {
			mGameView.getMain().finish();
		}else if(mCurrentMenu == LOADOUT_MENU) { // If in the loadout menu go back to the last menu
			if(mLoadoutMenu.getShowUpgradeMenu()) { // If in the upgrade menu go back to the upgrades list
				MenuUpgrade menu = mLoadoutMenu.getUpgradeMenu();
				
				if(menu.getBuyWeaponActive()) { // If buying a weapon close the window
					menu.closeBuyWeaponWindow();
				}else{ // Else close the upgrade menu
					// Loadout and stages are rebuilt before the upgrade screen is hidden.
					mLoadoutMenu.initialize();
					mSurvivalMenu.initialize();
					mLoadoutMenu.setShowUpgradeMenu(false, -1, null);
				}
			}else if(mLoadoutMenu.getShowDefenseUpgradeMenu()){ // If in the defense upgrade menu close it
				mLoadoutMenu.initialize();
				mSurvivalMenu.initialize();
				mLoadoutMenu.setShowDefenseUpgradeMenu(false);
			}else if(mLastMenu != -1) { // If not go back to the last menu or finish
				changeMenu(mLastMenu);
			}else{
				mGameView.getMain().finish();
			}
		}else{
			changeMenu(MAIN_MENU);
		}
	}
	
	public MenuStages getSurvivalMenu() {
		return mSurvivalMenu;
	}
	
	public MenuAchievements getAchievementMenu() {
		Log.v("asd","2");
		return mAchievementMenu;
	}
	
	/**
	 * Adds a combat text object to the list from parameters
	 * @param str - Text string
	 * @param color - Text color
	 * @param textSize - Text size
	 * @param x - x position of the start of the object
	 * @param y - y position of the start of the object
	 */
	public void addCombatText(String str, int color, int textSize, float x, float y) {
		CombatText text = new CombatText(mGameView, str, color, textSize, mResourceManager.getFont(), x, y);
		
		mCombatText.add(text);
	}
	
	public void addCurrencyCT(int val) {
		// addCombatText takes pixels, so the string's fractional position is scaled back by the
		// canvas size.
		addCombatText("+" + val, Color.GREEN, 30, mCurrencyString.getPosX() * mGameView.getCanvasWidth(), mCurrencyString.getPosY() * mGameView.getCanvasHeight());
	}
	
	public void addStarsCT(int val) {
		addCombatText("+" + val, Color.GREEN, 30, mStarsString.getPosX() * mGameView.getCanvasWidth(), mStarsString.getPosY() * mGameView.getCanvasHeight());
	}
	
	public void setLastMenu(int val) {
		mLastMenu = val;
	}
	
	public Button getSoundButton() {
		return mSoundButton;
	}
	
	public MenuLoadout getLoadoutMenu() {
		return mLoadoutMenu;
	}
}
