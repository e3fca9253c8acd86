/*
 * Builds and runs the overlay shown over gameplay while it is paused, in one of two modes chosen
 * by the flag given at construction. Flag 0 builds a dimmed popup with continue, replay and exit
 * buttons, each of which hides the banner ad and then calls back into the game play. Flag 1 builds
 * a transparent tutorial overlay whose hint images advance through a touch listener set on the
 * game view. The owner calls update each frame so buttons handle input, and draw to render it all;
 * positions are fractions of the canvas, converted from pixel sizes by the game play's helpers.
 */
package com.rentalia.zombiedefender;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.beldazo.hankzombiehunter.R;

import java.util.ArrayList;
import java.util.List;

public class PauseScreen implements Constants {
	private GameView mGameView; // GameView instance
	private GamePlay mGamePlay; // GamePlay instance
	private ResourceManager mResourceManager;
	
	private List<Button> mButtons = new ArrayList<Button>();
	private List<ImprovedString> mStrings = new ArrayList<ImprovedString>();
	
	private ImprovedRectangle mBackground; // The rectangle with the background color
	private List<Sprite> mSprites = new ArrayList<Sprite>(); // Stuff to be drawn to the screen
	
	private boolean mTutorial;
	
	/**
	 * Mode read by initialize: 0 builds the pause popup, 1 builds the tutorial hints.
	 */
	int reflag;
	 
	public PauseScreen(GameView gameView, GamePlay gamePlay, ResourceManager resourceManager, int flag) {
		mGameView = gameView;
		mGamePlay = gamePlay;
		mResourceManager = resourceManager;
		reflag=flag;
		
		// Built at once, so every element exists after construction; initialize never clears the
		// lists, so each further call appends another set.
		initialize();
	}
	
	public void initialize() {
		if(reflag == 0){
		// Ads are shown when the popup is built; every button hides the banner again before
		// acting.
		mGameView.getMain().showBannerAd();
		mGameView.getMain().showFullScreenAd();
		Bitmap pauseScreen = mResourceManager.getBitmap(R.drawable.popup_pause);
		Bitmap buttonReplay = mResourceManager.getBitmap(R.drawable.button_popup);
		Bitmap buttonReplayPressed = mResourceManager.getBitmap(R.drawable.button_popup_pressed);
		Bitmap buttonContinue = mResourceManager.getBitmap(R.drawable.continue_popup);
		Bitmap buttonContinuePressed = mResourceManager.getBitmap(R.drawable.continue_popup_pressed);
		
		float popupW = mGamePlay.getFloatWidth(pauseScreen.getWidth());
		float popupH = mGamePlay.getFloatHeight(pauseScreen.getHeight());
		
		float buttonW = mGamePlay.getFloatWidth(buttonReplay.getWidth());
		float buttonH = mGamePlay.getFloatHeight(buttonReplay.getHeight());
		
		mBackground = new ImprovedRectangle(0, 0, 1, 1, Color.BLACK);
		// 191 of 255 leaves the dark layer about three quarters opaque, dimming the game behind
		// it.
		mBackground.setAlpha(191);
		
		// Centres the popup, e.g. a popup 0.4 wide starts at x = 0.5 - 0.2 = 0.3.
		float x = 0.5f - popupW / 2f, y = 0.5f - popupH / 2f;
		mSprites.add(new Sprite(pauseScreen, x, y));
		
		// Title
		float x2 = x + popupW / 2f, y2 = y - 0.075f;
		mStrings.add(new ImprovedString(mGameView, "GAME PAUSED", 50, Color.WHITE, Paint.Align.CENTER, mResourceManager.getFont(), x2, y2));
		
		// Buttons
		float spaceX = (popupW - buttonW) / 2f, spaceY = (popupH - (buttonH * 3)) / 4f; // Position and spacing for the first button
		// spaceX centres the button column; spaceY splits the leftover height into four equal gaps
		// around three buttons, e.g. popupH 0.6 and buttonH 0.15 give (0.6 - 0.45) / 4 = 0.0375.
		x += spaceX; y += spaceY;
		
		// Continue has its own bitmaps and no label; replay and exit share the plain popup bitmap
		// and get a text label instead.
		mButtons.add(new ButtonBitmap(mGameView, new Sprite(buttonContinue, x, y), buttonContinue, buttonContinuePressed) {
			@Override
			public void onClicked() {
				mGameView.getMain().hideBannerAd();
				mGamePlay.unPause();
			}
		});
		
		y += buttonH + spaceY; // Position for next button
		
		// Replay
		mButtons.add(new ButtonBitmap(mGameView, new Sprite(buttonReplay, x, y), buttonReplay, buttonReplayPressed) {
			@Override
			public void onClicked() {
				mGameView.getMain().hideBannerAd();
				mGamePlay.restart();
			}
		});
		
		// Label anchored at the button's centre point.
		x2 = x + buttonW / 2f; y2 = y + buttonH / 2f;
		mStrings.add(new ImprovedString(mGameView, "Replay", 45, Color.rgb(197, 197, 197), Paint.Align.CENTER, mResourceManager.getFont(), x2, y2));
		
		y += buttonH + spaceY;
		
		// Exit
		mButtons.add(new ButtonBitmap(mGameView, new Sprite(buttonReplay, x, y), buttonReplay, buttonReplayPressed) {
			@Override
			public void onClicked() {
				mGameView.getMain().hideBannerAd();
				mGamePlay.endGame(false);
			}
		});
		
		x2 = x + buttonW / 2f; y2 = y + buttonH / 2f;
		mStrings.add(new ImprovedString(mGameView, "Exit", 45, Color.rgb(197, 197, 197), Paint.Align.CENTER, mResourceManager.getFont(), x2, y2));
		}
		if(reflag==1){
			// Transparent so the game stays visible behind the hints.
			mBackground = new ImprovedRectangle(0, 0, 1, 1, Color.TRANSPARENT);
			
			Bitmap changeweapon = mResourceManager.getBitmap(R.drawable.tutorial_tap_here_to_change_weapon);

			// Scaled to a third of the view's pixel width and a quarter of its height.
			Bitmap changeweaponResize = Bitmap.createScaledBitmap(changeweapon, mGameView.getWidth()/3, mGameView.getHeight()/4, true);
			float x4=0.26f, y4=0.0f;	
			y4 += 0.5f;
			
			Bitmap reload = mResourceManager.getBitmap(R.drawable.tutorial_tab_again_to_reload);
			// Kept in fields because the touch listener adds these later, after initialize
			// returns.
			reloadResize = Bitmap.createScaledBitmap(reload, mGameView.getWidth()/3, mGameView.getHeight()/4, true);
			 x5=0.26f;
			
			y5 += 0.5f;
			
			Bitmap screentoshoot = mResourceManager.getBitmap(R.drawable.tutorial_tab_on_screen_to_shoot);
			screentoshootResize = Bitmap.createScaledBitmap(screentoshoot, mGameView.getWidth()/4, mGameView.getHeight()/6, true);
			 x6=0.58f;
			y6 += 0.15f;
			
			Bitmap target = mResourceManager.getBitmap(R.drawable.tutorial_target);
			targetResize = Bitmap.createScaledBitmap(target, mGameView.getWidth()/4, mGameView.getHeight()/6, true);
			 x7=0.7f;
			y7 += 0.25f;
			
			mSprites.add(new Sprite(changeweaponResize, x4,y4));
			
			// Each touch removes the current hint and the release shows the next one
			mGameView.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					// Each press clears the shown hints; the matching release adds the next: after
					// touch 1 the reload hint, after touch 2 the shoot and target hints, after
					// touch 3 the game unpauses.
					switch (event.getAction()) {
                    case MotionEvent.ACTION_UP: {
                    	if(touchCounter==1){ // Show the reload hint
                    		
                    		mSprites.add(new Sprite(reloadResize, x5, y5));
                    		
                			}
                    	if(touchCounter==2){ // Show the shoot and target hints
                    		
                    		mSprites.add(new Sprite(screentoshootResize, x6, y6));
                    		mSprites.add(new Sprite(targetResize, x7, y7));
                			}
                    	if(touchCounter==3){
                    		mGamePlay.unPause();
                    		}                 	
                    	break;
                    	}
                    case MotionEvent.ACTION_DOWN: {
                    	touchCounter++;
                    	Log.d("TOUCH", "TOUCHEDDDDDDDDDDDDDDDDDDDDDDDDDDDD :) :) :) " + touchCounter);
                    	if(touchCounter==1){
                        	mSprites.removeAll(mSprites);
                        	}
                    	if(touchCounter==2){
                        	mSprites.removeAll(mSprites);
                        	}
                    	if(touchCounter==3){
                    		mSprites.removeAll(mSprites);
                        	}
                    	// Once past 4 the counter is pinned at 7, so none of the 1 to 3 branches
                    	// fire again.
                    	if(touchCounter>4){
                    		touchCounter=7;
                    		}
                    	break;
                     }
                    default:
                    	break;
					}
					// Returning false leaves the event unconsumed, so the game view's own touch
					// handling still receives it.
					return false;
				}
			});
		}
	}

	/**
	 * Only buttons need per-frame updates; in tutorial mode the list is empty.
	 */
	public void update() {
		for(int i = 0; i < mButtons.size(); i++) { // Update buttons
			mButtons.get(i).update();
		}
	}
	
	public void draw(Canvas canvas, int canvasWidth, int canvasHeight) {
		// Drawn back to front: background, sprites, buttons, then strings, so labels sit above
		// button bitmaps.
		mBackground.draw(canvas, canvasWidth, canvasHeight);
		
		// Draw sprites
		for(int i = 0; i < mSprites.size(); i++) {
			mSprites.get(i).draw(canvas, canvasWidth, canvasHeight);
		}
		
		// Draw buttons
		for(int i = 0; i < mButtons.size(); i++) {
			mButtons.get(i).draw(canvas, canvasWidth, canvasHeight);
		}
		
		// Draw strings
		for(int i = 0; i < mStrings.size(); i++) {
			mStrings.get(i).draw(canvas, canvasWidth, canvasHeight);
		}
	}
	/**
	 * Counts presses since the tutorial listener was installed.
	 */
	private int touchCounter=0;
	Bitmap reloadResize;
	Bitmap screentoshootResize;
	Bitmap targetResize;
	/**
	 * Hint positions filled in by initialize; the y values start at 0, so += leaves them equal to
	 * the offset added.
	 */
	float x5=0, y5=0;
	float x6=0, y6=0;
	float x7=0, y7=0;
}
