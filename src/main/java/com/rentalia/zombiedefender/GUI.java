/*
 * Builds and drives the in-game overlay: a top bar with pause and sound buttons, score meter,
 * stars and currency, a bottom strip with the barricade gauge, weapon slot buttons with ammo
 * icons, and wave and enemy counters. The constructor stores the game objects and calls Initiate,
 * which lays everything out once into the drawing lists. After that, update() runs per tick for
 * buttons, the wave banner and barricade blinking, and draw() paints the lists in a fixed order.
 * Game code pushes changes in through the update and reset methods, which only change frames,
 * percents, text and positions of objects built in Initiate.
 */
package com.rentalia.zombiedefender;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.beldazo.hankzombiehunter.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class GUI implements Constants {
	private List<ImprovedRectangle> mRectangles = new ArrayList<ImprovedRectangle>();
	private List<Button> mButtons = new ArrayList<Button>();
	private List<ImprovedString> mStrings = new ArrayList<ImprovedString>();
	private List<ImprovedString> mAmmoStrings = new ArrayList<ImprovedString>();
	private List<Sprite> mSprites = new ArrayList<Sprite>();
	private List<Sprite> mEnemyIcons = new ArrayList<Sprite>();
	
	private List<Sprite> mGreenCross = new ArrayList<Sprite>();
	private List<Sprite> mWaveStars = new ArrayList<Sprite>();
	
	/**
	 * One list of ammo icons per weapon slot, indexed like mEquippedWeapons; slots without a
	 * magazine keep an empty list.
	 */
	private List<List<Sprite>> mAmmoSprites = new ArrayList<List<Sprite>>();
	
	/**
	 * Incremented by each setNextWave call.
	 */
	int count = 0;
	
	private GameView mGameView;
	private Sprite mCoinSprite;
	private Sprite mScoreMeter;

	private GamePlay mGamePlay;
	private ResourceManager mResourceManager;

	private ImprovedString mCurrencyString;
	private ImprovedString mStarsString;
	private ImprovedString mHPString;
	private ImprovedString mWaveString;

	private ImprovedString mToolString;
	
	private ButtonBitmap mPauseButton, mSoundButton, mQuitButton;
	private Player mPlayer;
	private ZombieHandeler mZombieHandeler;
	private BossHandeler mBossHandeler;
	private ImprovedRectangle mBarricadeRectangle;
	private ImprovedRectangle mWaveRectangle;
	private float mCoinWidth;
	/**
	 * Self-reference so the anonymous slot buttons can call GUIButtonPressed.
	 */
	private GUI mGUI;
	
	private Weapon[] mEquippedWeapons;
	private ButtonBitmap[] mWeaponButtons;
	
	private int[] mWeapons;
	private Sprite mToolSprite;
	private boolean mTutorial;
	private Sprite mDefenceFull;
	private Sprite mDefenceEmpty;
	
	/**
	 * True while the barricade is below half health; update() then toggles the full gauge's frame
	 * every 500 ms.
	 */
	private boolean mDefenceBlinking;
	private long mDefenceBlinkingTimer;
	/**
	 * Set by setNextWave and cleared by update() once the wave banner finishes, at which point the
	 * next wave or boss fight is started.
	 */
	private boolean mWaveChange;
	private BloodWave mBloodWave;	
	
	/**
	 * Slot whose button shows the selected bitmaps; starts at 0 to match the selected bitmaps
	 * given to slot 0 in Initiate.
	 */
	private int mSelectedSlot;
	private int mSlots;
	private float mGUIWidth;
	private float mGUIHeight;
	private float mGUIPosX;
	private float mGUIPosY;
	
	public GUI(GameView gameView, ResourceManager resources, GamePlay gamePlay, Player player, ZombieHandeler zombieHandeler, BossHandeler bossHandeler, int[] weapons) {
		this.mGameView = gameView;
		this.mGamePlay = gamePlay;
		this.mResourceManager = resources;
		this.mPlayer = player;
		this.mZombieHandeler = zombieHandeler;
		this.mBossHandeler = bossHandeler;
		mWeapons = weapons;
		new Timer();
		mGUI = this;
		mEquippedWeapons = mGameView.getEquippedWeaponObjects();
		mTutorial = mGameView.getTutorialHints();
		mSelectedSlot = 0;
		mGUIWidth = 1.0f;
		mGUIHeight = 0.25f;
		mGUIPosX = 0;
		mGUIPosY = 0.75f;
		mSlots = 6;
		
		Initiate();
	}
	
	public void update() {
		
		mPauseButton.update();
		mSoundButton.update();
		// check null on turret
		for (int i = 0; i < mWeaponButtons.length; i++) {
			if (mEquippedWeapons[i] != null) {
				if (!(mEquippedWeapons[i].getWeaponID() == TURRET && mGamePlay.getTurret() != null)) {
					mWeaponButtons[i].update();
				}
			}
		}
		if (mWaveChange) {
			// The banner animates first; only after it stops does play resume, through the zombie
			// handler or, when there is none, the boss handler.
			if (mBloodWave.isActive()) {
				mBloodWave.update();
			} else {
				mWaveChange = false;
				if(mZombieHandeler != null){
					mZombieHandeler.setNextWave();
				} else {
					mBossHandeler.start();
				}
			}
		}
		if (mDefenceBlinking) {
			// Every 500 ms the gauge flips between frame 0 and frame 2, so a blink cycle lasts one
			// second.
			if(System.currentTimeMillis() > mDefenceBlinkingTimer + 500){
				mDefenceFull.setFrame(mDefenceFull.getFrame() != 0 ? 0 : 2);
				mDefenceBlinkingTimer = System.currentTimeMillis();
			}
			
		} else {
			// When blinking stops mid-cycle, the gauge is put back on frame 0 so it is not left on
			// frame 2.
			if(mDefenceFull.getFrame() == 2){
				mDefenceFull.setFrame(0);
			}
		}
		
	}

	public void draw(Canvas canvas, int gameWidth, int gameHeight) {
		
		int i;
		// Layering follows list order: background rectangles first, then buttons, sprites, ammo
		// icons and text, enemy icons with their crosses, and the wave banner last so it covers
		// everything.
		for (i = 0; i < mRectangles.size(); i++) {
			mRectangles.get(i).draw(canvas, gameWidth, gameHeight);
		}
		for (i = 0; i < mButtons.size(); i++) {
			mButtons.get(i).draw(canvas, gameWidth, gameHeight);
		}

		for (i = 0; i < mSprites.size(); i++) {
			mSprites.get(i).draw(canvas, gameWidth, gameHeight);
		}
		
		for (i = 0; i < mAmmoSprites.size(); i++) {
			for (int s = 0; s < mAmmoSprites.get(i).size(); s++) {
				mAmmoSprites.get(i).get(s).draw(canvas, gameWidth, gameHeight);
			}
		}

		for (i = 0; i < mAmmoStrings.size(); i++) {
			// Slots with an infinite magazine or no weapon hold null here, so they are skipped.
			if (mAmmoStrings.get(i) != null) {
				mAmmoStrings.get(i).draw(canvas, gameWidth, gameHeight);
			}

		}
		
		
		for (i = 0; i < mStrings.size(); i++) {

			mStrings.get(i).draw(canvas, gameWidth, gameHeight);
		}
		
		for (i = 0; i < mEnemyIcons.size(); i++) {

			mEnemyIcons.get(i).draw(canvas, gameWidth, gameHeight);
		}
		
		for (i = 0; i < mGreenCross.size(); i++) {

			mGreenCross.get(i).draw(canvas, gameWidth, gameHeight);
		}
		for (i = 0; i < mWaveStars.size(); i++) {
			mWaveStars.get(i).draw(canvas, gameWidth, gameHeight);
		}
		
		mBloodWave.draw(canvas, gameWidth, gameHeight);
	}

	/**
	 * Initiates the variables for this object
	 */
	private void Initiate() {

		// Loading bitmaps from resource manager.
		mResourceManager.getBitmap(R.drawable.score_star);
		Bitmap bmpShadowTop = mResourceManager.getBitmap(R.drawable.shadow_top);
		Bitmap bmpPause = mResourceManager.getBitmap(R.drawable.pause);
		Bitmap bmpSound = mResourceManager.getBitmap(R.drawable.button_sound);
		Bitmap bmpStarBar = mResourceManager.getBitmap(R.drawable.starbar);
		Bitmap bmpStarBar_full = mResourceManager.getBitmap(R.drawable.starbar_full);
		Bitmap bmpCoin = mResourceManager.getBitmap(R.drawable.coin);
		Bitmap bmpStarGold = mResourceManager.getBitmap(R.drawable.star_gold);
		Bitmap bmpShadowRight = mResourceManager.getBitmap(R.drawable.ingame_rightside);
		Bitmap bmpShadowLeft = mResourceManager.getBitmap(R.drawable.ingame_leftside);
		Bitmap bmpButton = mResourceManager.getBitmap(R.drawable.loadout_button);
		Bitmap bmpButtonPressed = mResourceManager.getBitmap(R.drawable.loadout_button_pressed);
		mResourceManager.getBitmap(R.drawable.loadout_button_selected);
		Bitmap bmpAmmoIcon = mResourceManager.getBitmap(R.drawable.ammo_heavy);
		Bitmap bmpInfinityIcon = mResourceManager.getBitmap(R.drawable.infinite_icon_small);
		
		Bitmap bmpQuittutorial;
		float x = 0, y = 0;
		x = y = 0;
		float width = 1.0f;
		float height = 0.1f;
		// Black strip across the top 10% of the screen; positions are fractions of the game area,
		// so 1.0 spans the full width.
		mRectangles.add(new ImprovedRectangle(x,y, width, height, Color.BLACK));
		/**
		 * Top GUI
		 */
		x = y = 0;
		y += height;
		
		float shadowTopWidth = mGamePlay.getFloatWidth((bmpShadowTop.getWidth()));
		float GUI_WIDTH = 1;
		// Enough copies of the shadow to span the width, e.g. a tile width of 0.3 gives ceil(3.33)
		// = 4 copies.
		int GUI_NUM_SHADOWS = (int) Math.ceil(GUI_WIDTH / shadowTopWidth);
		for(int i = 0; i < GUI_NUM_SHADOWS; i++){
			mSprites.add(new Sprite(bmpShadowTop, x + i * shadowTopWidth, y));
		}
		
		x = 0;
		x += 0.05;
		// Centres the pause button vertically in the top strip.
		y = height/2 - mGamePlay.getFloatHeight((bmpPause.getHeight()/2));
		mButtons.add(mPauseButton = new ButtonBitmap(mGameView, new Sprite(bmpPause, x, y)){
			public void onClicked() {
				mGamePlay.pause();
			}	
		});

		bmpQuittutorial = mResourceManager.getBitmap(R.drawable.tutorial_quit);
		Bitmap.createScaledBitmap(bmpQuittutorial, mGameView.getWidth() / 4, mGameView.getHeight() / 6, true);
		
		// The top bar is laid out from the right edge leftwards: sound button, star bar, star
		// icon, star count, coin, then currency.
		x = 1 - 0.05f;		
		x -= mGamePlay.getFloatWidth((bmpSound.getWidth()/2));
		mButtons.add(mSoundButton = new ButtonBitmap(mGameView, new Sprite(bmpSound, 0, 2, x, y)){
			public void onClicked() {
				mGameView.setPlaySound(!mGameView.getPlaySound());
			}
		});
		
		// Frame 0 shows sound on and frame 1 sound off.
		mSoundButton.getSprite().setFrame(mGameView.getPlaySound() ? 0 : 1);
		
		x -= 0.05 + mGamePlay.getFloatWidth(bmpStarBar.getWidth());
		mSprites.add(new Sprite(bmpStarBar, x, y));
		mSprites.add(mScoreMeter = new Sprite(bmpStarBar_full, 0, x, y));
		updateScore();
		x -= 0.015 + mGamePlay.getFloatWidth(bmpStarGold.getWidth());
		mSprites.add(new Sprite(bmpStarGold, x, y));
		
		x -= 0.01;
		float textY = height / 2;
		mStrings.add(mStarsString = new ImprovedString(mGameView, mGameView.getStars()+"",
				40, Color.rgb(213, 185, 71), Paint.Align.RIGHT,
				mResourceManager.getFont(), x, textY));
		
		// The coin sits left of the right-aligned star text, so its place depends on that text's
		// measured width; updateGUIPos repeats this when the count changes.
		x = mStarsString.getPosX() - (0.075f + mGamePlay.getFloatWidth(mStarsString.getBounds().width()));
		mSprites.add(mCoinSprite = new Sprite(bmpCoin, x, y));
		
		x -= 0.01;
		mStrings.add(mCurrencyString = new ImprovedString(mGameView, mGameView.getCurrency()+"",
				40, Color.rgb(213, 185, 71), Paint.Align.RIGHT,
				mResourceManager.getFont(), x, textY));
		
		/**
		 * LEFT GUI
		 */
		x = y = 0;
		// The bottom strip starts at mGUIPosY (0.75) and is 0.25 tall; its left 15% holds the
		// barricade gauge and HP text.
		y = mGUIPosY;
		height = mGUIHeight;
		width = 0.15f;
		mRectangles.add(new ImprovedRectangle(x, y, width, height, Color.rgb(44, 44, 44)));
		x += width/2;
		y += height * 0.9f;
		
		mStrings.add(mHPString = new ImprovedString(mGameView, "HP 100%",
				30, Color.WHITE, Paint.Align.CENTER,
				mResourceManager.getFont(), x, y));
		
		Bitmap bmpDefence = mResourceManager.getBitmap(R.drawable.defence);
		// Moves left by half of one frame of the defence bitmap, which has three frames, to centre
		// the gauge.
		x -= mGamePlay.getFloatWidth((bmpDefence.getWidth()/6));		
		y = mGUIPosY + height * 0.1f;
		
		// Barricade Sprites
		mSprites.add(mDefenceEmpty = new Sprite(bmpDefence,1,3,x, y));
		// The full gauge is drawn over the empty one and is cropped through setPercent by
		// updateBarricade.
		mDefenceFull = new Sprite(bmpDefence, 0, 3, 100, x, y);
		mSprites.add(mDefenceFull);
		
		x = width - mGamePlay.getFloatWidth(bmpShadowLeft.getWidth());
		mSprites.add(new Sprite(bmpShadowLeft, x, mGUIPosY));
		
		/**
		 * Inventory
		 */
		for (int i = 0; i < MAX_WEAPONS; i++) {
			mAmmoSprites.add(new ArrayList<Sprite>());
		}
		mWeaponButtons = new ButtonBitmap[MAX_WEAPONS];
		x = width;
		width = 0.7f;
		mRectangles.add(new ImprovedRectangle(x, mGUIPosY, width, height,
				Color.rgb(44, 44, 44)));
		
		y = height/2 + mGUIPosY - mGamePlay.getFloatHeight((bmpButton.getHeight()/2));
		
		// Leftover width split into five equal gaps around four button widths, e.g. buttons 0.1
		// wide give (0.7 - 0.4) / 5 = 0.06.
		float spacing = (width - mGamePlay.getFloatWidth(bmpButton.getWidth()) * 4) / 5;
		
		float inventoryX = x;
		x += spacing;
		for (int i = 0; i < MAX_WEAPONS; i++) {
			final int slot = i;
			mButtons.add(mWeaponButtons[i] = new ButtonBitmap(mGameView,
					new Sprite(bmpButton, x, y), bmpButton, bmpButtonPressed) {
				public void onClicked() {
					mGUI.GUIButtonPressed(slot);
				}
			});
			// Slot 0 starts selected, matching mSelectedSlot.
			if(i == 0) {
				mWeaponButtons[i].setDefaultBitmap(mResourceManager.getBitmap(R.drawable.loadout_button_selected));
				mWeaponButtons[i].setPressedBitmap(mResourceManager.getBitmap(R.drawable.loadout_button_selected_pressed));
			}
			// add either icon or empty icon
			if (mEquippedWeapons[i] != null) {

				Bitmap weaponIcon = mResourceManager.getBitmap(mEquippedWeapons[i].getWeaponIconID());
				float sprWeaponX, sprWeaponY;
				sprWeaponX = x + mGamePlay.getFloatWidth((bmpButton.getWidth()/2));
				// Weapons with a magazine of one or less show no ammo rows, so their icon sits
				// lower on the button.
				if(mEquippedWeapons[i].getMagazineSize() <= 1){
					sprWeaponY = y + mGamePlay.getFloatHeight((int)(bmpButton.getHeight()*0.33f));
				} else {
					// If it shows ammo, the icon sits higher to leave room for the ammo
					sprWeaponY = y + mGamePlay.getFloatHeight((int)(bmpButton.getHeight()*0.25f));
				}
				
				mSprites.add(new Sprite(weaponIcon, true, sprWeaponX , sprWeaponY));
				
				

				
				// Adds ammo display if magcapacity is bigger than 1 (infinity is -1)

				if (mEquippedWeapons[i].getMagazineSize() > 1) {
					final int tmpDistBetweenAmmoRects = 1;
					float sizeKorr = 0.95f; // 95%
					// Per-icon width is a third of the ammo bitmap, which holds three frames, plus
					// one pixel of gap.
					float tmpBoxWidth = mGamePlay.getFloatWidth(bmpAmmoIcon.getWidth() / 3 + tmpDistBetweenAmmoRects);
					final float sizeAmmoBox = mGamePlay.getFloatWidth(bmpButton.getWidth()) * sizeKorr;

					// Despite the name, this is how many ammo icons fit across 95% of the button
					// width.
					float maxRows = sizeAmmoBox / tmpBoxWidth;

					// Number of rows needed, then icons per row; e.g. magazine 12 with 5 fitting
					// gives ceil(2.4) = 3 rows of ceil(12 / 3) = 4 icons, and magazine 7 gives 2
					// rows of 4 and 3: one icon a round.
					int colsSpace = (int) Math.ceil(mEquippedWeapons[i].getMagazineSize() / maxRows);
					int cols = (int) Math.ceil((float) mEquippedWeapons[i].getMagazineSize() / colsSpace);
				
					float ammoStartX;
					float ammoStartY = mGamePlay.getFloatHeight((int) (bmpButton.getHeight() * 0.50f));
					// Centres the row of cols icons under the button's centre.
					ammoStartX = mGamePlay.getFloatWidth((bmpButton.getWidth()/2)) + x - cols * tmpBoxWidth / 2;

					float startX = ammoStartX;
					ammoStartY += y;
					float rowSpaceY = mGamePlay.getFloatHeight(bmpAmmoIcon.getHeight()) * 1.15f;
					for (int j = 0; j < colsSpace; j++) {
						// Stops once the slot holds as many icons as the magazine size, so the
						// last row can be shorter.
						for (int k = 0; k < cols && mAmmoSprites.get(i).size() < mEquippedWeapons[i].getMagazineSize(); k++) {
							mAmmoSprites.get(i).add(new Sprite(bmpAmmoIcon, 0, 3, ammoStartX, ammoStartY));
							ammoStartX += tmpBoxWidth;
						}
						ammoStartX = startX;
						ammoStartY += rowSpaceY;
					}
					
				}
				
				
				float stringX = x + mGamePlay.getFloatWidth((bmpButton.getWidth()/2));
				float stringY = y + mGamePlay.getFloatHeight((int)(bmpButton.getHeight()*0.8f));
				// Each slot adds exactly one entry to mAmmoStrings, a string or null, so its index
				// matches the slot index used in updateCurrentAmmo.
				if(mEquippedWeapons[i].getMagazineSize() != -1) {
					mAmmoStrings.add(new ImprovedString(mGameView,  mPlayer.getTotalAmmunition(i)+"",
							25, Color.WHITE, Paint.Align.CENTER,
							mResourceManager.getFont(), stringX, stringY));
				} else {

					// A magazine size of -1 means infinite ammo, shown with an icon instead of a
					// count.
					mSprites.add(new Sprite(bmpInfinityIcon, true, stringX, stringY));
					mAmmoStrings.add(null);
				}

			} else {

				Bitmap emptyBoxIcon = mResourceManager.getBitmap(R.drawable.emptybox);
				float sprEmptyBoxX, sprEmptyBoxY;
				sprEmptyBoxX = x + mGamePlay.getFloatWidth((bmpButton.getWidth()/2));
				sprEmptyBoxY = y + mGamePlay.getFloatHeight((int)(bmpButton.getHeight() * 0.50f));
				
				mSprites.add(new Sprite(emptyBoxIcon, true, sprEmptyBoxX , sprEmptyBoxY));
				mAmmoStrings.add(null);
			}
			 // Advances to the next button: one button width plus one gap.
			 x += mGamePlay.getFloatWidth(bmpButton.getWidth())+ spacing;
		}
		/**
		 * Right GUI
		 */
		x = inventoryX + width;
		width = 0.15f;
		mRectangles.add(new ImprovedRectangle(x, mGUIPosY, width, height, Color.rgb(44, 44, 44)));
		mSprites.add(new Sprite(bmpShadowRight, x, mGUIPosY));
		// The wave counter exists only in zombie mode; with only a boss handler it stays null, and
		// resetEnemyIcons guards for that.
		if (mZombieHandeler != null) {

			x += width / 2;
			y = mGUIPosY + height * 0.9f;
			mStrings.add(this.mWaveString = new ImprovedString(mGameView, "Wave 1" + " / " + mZombieHandeler.getTotalWaves(),
					30, Color.WHITE, Paint.Align.CENTER,
					mResourceManager.getFont(), x, y));
		}
		
		mBloodWave = new BloodWave(mGameView, mResourceManager);
		// Starts the first wave banner right away, so play begins only after update() sees it end.
		setNextWave();

	}
	public void quitTutorial() {
		// Removes the first four entries of mSprites, whatever was added first.
		mSprites.remove(0);
		mSprites.remove(0);
		mSprites.remove(0);
		mSprites.remove(0);
	}

	public void GUIButtonPressed(int slot) {
		// Empty slots are ignored. Pressing the selected slot again asks the player to prepare a
		// reload instead of switching.
		if(mEquippedWeapons[slot] != null){
			if (this.mSelectedSlot != slot) {
				mPlayer.changeWeapon(slot);
				mWeaponButtons[slot].setDefaultBitmap(mResourceManager.getBitmap(R.drawable.loadout_button_selected));
				mWeaponButtons[slot].setPressedBitmap(mResourceManager.getBitmap(R.drawable.loadout_button_selected_pressed));
				
				// Resets the old slot's bitmaps before mSelectedSlot is overwritten, since that
				// field still names the old slot here.
				mWeaponButtons[this.mSelectedSlot].setDefaultBitmap(mResourceManager.getBitmap(R.drawable.loadout_button));
				mWeaponButtons[this.mSelectedSlot].setPressedBitmap(mResourceManager.getBitmap(R.drawable.loadout_button_pressed));
				
				this.mSelectedSlot = slot;
				
				
			} else {
				mGamePlay.getPlayer().prepareReload();
			}
		}
	}
	public void updateBarricade(float newPercent) {
		// e.g. 0.37 gives 37%, turns blinking on (below 0.5) and sets the text to "HP: 37%".
		int percent = (int) (newPercent*100);
		mDefenceFull.setPercent(percent);
		if(newPercent < 0.5f) {
			mDefenceBlinking = true;
		} else {
			mDefenceBlinking = false;
		}
		mHPString.setText("HP: " + (int)(newPercent * 100) + "%");
	}
	
	public void updateCurrentAmmo(int index, int mCurrentAmmo, int totalAmmo) {
		int s = -1;
		
		List<Sprite> sprites = mAmmoSprites.get(index);
		// Finds the last loaded icon (frame 0) and marks it spent (frame 2), so one round per call
		// empties from the end; with none loaded, only the text changes.
		for(int i=sprites.size()-1; i>= 0; i--){
			if(sprites.get(i).getFrame() == 0){
				s = i;
				break;
			}
		}
		
		if(s>=0){
		sprites.get(s).setFrame(2);
		}
		// Must only be called for a slot with a counted magazine, since other slots hold null
		// here.
		mAmmoStrings.get(index).setText(totalAmmo+"");
	}

	/**
	 * Marks the first magCapacity ammo icons of a slot as loaded and the rest as empty.
	 */
	public void resetAmmo(int index, int magCapacity) {

		List<Sprite> sprites = mAmmoSprites.get(index);
		// magCapacity must not exceed the slot's icon count, or get(i) runs past the list; slots
		// without ammo icons are left untouched.
		if (sprites.size() > 0) {
			for (int i = 0; i < sprites.size(); i++)
				sprites.get(i).setFrame(2);

			for (int i = 0; i < magCapacity; i++)
				sprites.get(i).setFrame(0);
		}
	}
	
	/**
	 * Marks a zombie icon as killed in mEnemyIcons
	 */
	public void zombieKilled(int ID) {
		int s = -1;
		// Takes the last icon still on frame 0, so kills clear the grid from its end; with none
		// left nothing happens.
		for(int i=mEnemyIcons.size()-1; i>= 0; i--){
			if(mEnemyIcons.get(i).getFrame() == 0){
				s = i;
				break;
			}
		}
		if(s>=0){
			Sprite sprite =mEnemyIcons.get(s);
			sprite.setFrame(1);
			// Shifts the cross left by half the icon's width in screen fractions, converting
			// pixels through the canvas width.
			float x = sprite.getPosX() - sprite.getWidth() / (float)mGameView.getCanvasWidth() / 2f;
			float y = sprite.getPosY();
			mGreenCross.add( new Sprite(mResourceManager.getBitmap(R.drawable.cross_icon_green), x ,y));
			
		}
	}
	
	public void setNextWave() {
		mWaveChange = true;
		count ++;
		if(mZombieHandeler != null){
			// The banner shows the upcoming wave number, one past the handler's current wave.
			mBloodWave.reset("Wave "+(mZombieHandeler.getCurrentWave()+1));

		}else {
			mBloodWave.reset("Prepare...");
		}
	}

	/**
	 * Resets the enemy icons listed under mEnemyIcons
	 */
	public void resetEnemyIcons(int zombies) {
		mGreenCross.clear();
		mEnemyIcons.clear();
		float offsetX = 0.865f;
		float offsetY = 0.775f;
		float x = offsetX;
		float y = offsetY;
		Bitmap icon = mResourceManager.getBitmap(R.drawable.zombie_icon);
		int frames = 2;
		// Spacing uses one frame of the two-frame zombie icon, converted to screen fractions.
		float verySmallDistanceX = (float) icon.getWidth() / (float)frames / mGameView.getCanvasWidth();
		float verySmallDistanceY = (float) icon.getHeight() / mGameView.getCanvasHeight();
		
		// Pre-subtracts one row so the first row lands at offsetY when the loop adds it back.
		y -= verySmallDistanceY;
		int iconsOnLine = 7;
		boolean newline = false;
		for (int i = 0; i < zombies; i++) {
			// Every seventh icon starts a new row at offsetX, e.g. 10 zombies give a row of 7 then
			// a row of 3; newline keeps x from advancing for a row's first icon.
			if (i % iconsOnLine == 0) {
				x = offsetX;
				y += verySmallDistanceY;
				newline = true;
			} 
			if(!newline){
				x += verySmallDistanceX;
			} else {
				newline = false;
			}
			mEnemyIcons.add(new Sprite(icon,0, frames, x, y));
		}
		if(mZombieHandeler != null){
			// Shows wave 1 while the handler's current wave is still 0.
			this.mWaveString.setText("Wave " + (mZombieHandeler.getCurrentWave() > 0 ? mZombieHandeler.getCurrentWave() : 1) + " / " + mZombieHandeler.getTotalWaves());
		}
	}
	
	public boolean isWaveChanging() {
		return mWaveChange;
	}
	
	public Sprite getBarricadeIcon() {
		return mDefenceFull;
	}

	public void updateCurrency(int change) {
		mCurrencyString.setText(mGameView.getCurrency()+"");
		// Floats the gain as combat text at the currency position, converted from screen fractions
		// to pixels, then re-lays out the coin and currency since the text width may have changed.
		this.mGamePlay.addCombatText("+"+change, Color.GREEN, 30, mGamePlay.getCanvasWidth() * mCurrencyString.getPosX(), mGamePlay.getCanvasHeight()* mCurrencyString.getPosY());
		
		updateGUIPos();
	}
	public void updateStars(int change) {
		mStarsString.setText(mGameView.getStars()+"");
		this.mGamePlay.addCombatText("+"+change, Color.GREEN, 30, mGamePlay.getCanvasWidth() * mStarsString.getPosX(), mGamePlay.getCanvasHeight()* mStarsString.getPosY());
		
		updateGUIPos();
	}
	public void updateGUIPos(){
		float x = mStarsString.getPosX() - (0.075f + mGamePlay.getFloatWidth(mStarsString.getBounds().width()));
		mCoinSprite.setPosition(x, mCoinSprite.getPosY());
		
		x -= 0.01;
		mCurrencyString.setPosition(x, mCurrencyString.getPosY());
	}

	public void addWaveStar(int waveNumber) {
		// waveNumber is 1-based: wave 1 sets the first entry's frame.
		mWaveStars.get(waveNumber-1).setFrame(0);
	}

	public void updateScore() {
		int score = mGamePlay.getScore();
		int maxScore = mGamePlay.getTotalScore();
		// With maxScore 0 this gives Infinity or NaN, and the int cast then yields
		// Integer.MAX_VALUE or 0.
		float percentScore = (float)score / maxScore;
		int percentageScore = (int) (percentScore * 100);
		this.mScoreMeter.setPercent(percentageScore);
		
	}

	public void updateZombiesKilled() {
		if(this.mZombieHandeler != null){
			int waveSize = mZombieHandeler.getWaveSize();
			int zombiesKilled = mZombieHandeler.getZombiesKilled();
			
			int zombiesAlive = waveSize - zombiesKilled;

			// The first waveSize minus killed icons show alive, the rest dead, e.g. 10 with 3
			// killed leaves icons 0 to 6 on frame 0 and 7 to 9 on frame 1.
			for (int i = 0; i < mEnemyIcons.size(); i++){
				if (i < zombiesAlive) {
					mEnemyIcons.get(i).setFrame(0);
				} else {
					mEnemyIcons.get(i).setFrame(1);
				}
			}
		}
	}

	public Button getSoundButton() {
		return this.mSoundButton;
	}
	
}
