/*
 * Builds an end-of-stage popup once, at construction. It shows a dimmed backdrop, a row of score
 * stars that compares the previous and new scores, a win or loss title, a Replay button, and
 * either a continue button on a win or an Exit button on a loss. It also shows the player's star
 * and currency totals, with green gain numbers on a win, a star legend, and matching music.
 * initialize shows a banner ad, and each button hides it again before it leaves. update only polls
 * the buttons; draw paints the backdrop, then sprites, then buttons, then strings, so text labels
 * sit on top of their buttons.
 */
package com.rentalia.zombiedefender;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint.Align;

import com.beldazo.hankzombiehunter.R;

import java.util.ArrayList;
import java.util.List;

public class EndScreen implements Constants{

	private GameView mGameView;
	private GamePlay mGamePlay;
	private ResourceManager mResourceManager;

	private boolean mWon;
	private int mLastScore;
	private int mNewScore;

	private ImprovedRectangle mBackground;
	private List<Button> mButtons = new ArrayList<Button>();
	private List<ImprovedString> mStrings = new ArrayList<ImprovedString>();
	private List<Sprite> mSprites = new ArrayList<Sprite>();
	
	public EndScreen(GameView gameView, GamePlay gamePlay, ResourceManager resourceManager, boolean won, int lastScore, int newScore){
		mGameView = gameView;
		mGamePlay = gamePlay;
		mResourceManager = resourceManager;
		mWon = won;
		mLastScore = lastScore;
		mNewScore = newScore;

		// Called from the constructor, so the ad and music start on creation; calling it again
		// would add a second set of sprites, buttons and strings to the lists.
		initialize();
	}

	public void initialize(){
		mGameView.getMain().showBannerAd();
		
		Bitmap popup = mResourceManager.getBitmap(R.drawable.popup2);
		Bitmap button = mResourceManager.getBitmap(R.drawable.button_popup);
		Bitmap buttonPressed = mResourceManager.getBitmap(R.drawable.button_popup_pressed);
		Bitmap buttonGreen = mResourceManager.getBitmap(R.drawable.continue_popup);
		Bitmap buttonGreenPressed = mResourceManager.getBitmap(R.drawable.continue_popup_pressed);
		Bitmap starGold = mResourceManager.getBitmap(R.drawable.star_gold);
		Bitmap starWhite = mResourceManager.getBitmap(R.drawable.star_white);
		Bitmap starGrey = mResourceManager.getBitmap(R.drawable.star_grey);
		Bitmap starGreen = mResourceManager.getBitmap(R.drawable.star_green);
		Bitmap coin = mResourceManager.getBitmap(R.drawable.coin);

		// Bitmap pixel sizes are turned into relative 0..1 screen units, which all the layout
		// below uses.
		float popupW = mGamePlay.getFloatWidth(popup.getWidth());
		float popupH = mGamePlay.getFloatHeight(popup.getHeight());
		float starW = mGamePlay.getFloatWidth(starGreen.getWidth());

		mBackground = new ImprovedRectangle(0.0f,0.0f,1.0f,1.0f,Color.BLACK);
		// 191 of 255 makes the black overlay about 75% opaque.
		mBackground.setAlpha(191);

		float startX = 0.5f - popupW/2;
		// The popup's top sits a third of its height above centre, so two thirds of it hang below
		// the middle of the screen.
		float startY = 0.5f - popupH/3;
		float x = startX;
		float y = startY;
		mSprites.add(new Sprite(popup, x, y));

		float space = 0.025f;		
		// Centres a row of five stars with four gaps: half of the row's total width is taken from
		// 0.5.
		x = 0.5f - (5*starW + 4*space)/2;
		y -= 0.10f;
		for(int i = 0; i < 5; i++){
			// The thresholds are 16, 33, 50, 66 and 83; all are below 100, so all five stars are
			// drawn. A star is white if the previous score reached it, green if only the new score
			// did, and grey otherwise.
			int n = (int)((100/6f) * (i+1));
			if(n < 100){
				if(mLastScore >= n){
					mSprites.add(new Sprite(starWhite, x, y));
				}
				else if(mNewScore >= n){
					mSprites.add(new Sprite(starGreen, x, y));
				}
				else{
					mSprites.add(new Sprite(starGrey, x, y));
				}
			}
			x += starW + space;
		}

		x = 0.5f;  
		// The title goes 0.05 above the star row, which itself sits 0.10 above the popup top.
		y -= 0.05f;
		mStrings.add(new ImprovedString(mGameView, 
										(mWon ? "STAGE COMPLETE!" : "GAME OVER"), 
										50, 
										Color.WHITE, 
										Align.CENTER, 
										mResourceManager.getFont(), 
										x,
										y));

		// The popup width left after two button widths is split into three equal gaps: left,
		// middle and right.
		space = (popupW - mGamePlay.getFloatWidth(button.getWidth() + buttonPressed.getWidth()))/3;
		x = startX + space;
		// Buttons are aligned to the popup's bottom with a margin of one and a half gaps.
		y = startY + popupH - mGamePlay.getFloatHeight(button.getHeight()) - space * 1.5f;

		mButtons.add(new ButtonBitmap(mGameView, new Sprite(button, x, y), button, buttonPressed){
			public void onClicked(){
				mGameView.getMain().hideBannerAd();
				// EndScreen.this reaches the outer mGamePlay from inside the anonymous button.
				EndScreen.this.mGamePlay.restart();
			}
		});

		// The label is anchored at the button's centre and drawn with centre alignment.
		float x2 = x + mGamePlay.getFloatWidth(button.getWidth())/2;
		float y2 = y + mGamePlay.getFloatHeight(button.getHeight())/2;
		mStrings.add(new ImprovedString(mGameView, "Replay", 45, Color.rgb(197, 197, 197), Align.CENTER, mResourceManager.getFont(), x2, y2));

		x += mGamePlay.getFloatWidth(button.getWidth()) + space;
		if(mWon){
			// On a win the green button gets no text string.
			mButtons.add(new ButtonBitmap(mGameView, new Sprite(buttonGreen, x, y), buttonGreen, buttonGreenPressed){
				public void onClicked(){
					mGameView.getMain().hideBannerAd();
					// prepareLoad runs first, then the survival level goes up by one, so the
					// gameplay that loads next is the following level; the Exit branch makes the
					// same calls without changing the level.
					mGameView.prepareLoad(MENU);
					mGameView.setSurvivalLevel(mGameView.getSurvivalLevel()+1);
	            	mGameView.setWantedMenu(GAMEPLAY);
	            	mGameView.setWantedLastMenu(SURVIVAL_MENU);
				}
			});
		}
		else{
			mButtons.add(new ButtonBitmap(mGameView, new Sprite(button, x, y), button, buttonPressed){
				public void onClicked(){
					mGameView.getMain().hideBannerAd();
					mGameView.prepareLoad(MENU);
	            	mGameView.setWantedMenu(GAMEPLAY);
	            	mGameView.setWantedLastMenu(SURVIVAL_MENU);
				}
			});

			x2 = x + mGamePlay.getFloatWidth(button.getWidth())/2;
			y2 = y + mGamePlay.getFloatHeight(button.getHeight())/2;
			mStrings.add(new ImprovedString(mGameView, "Exit", 45, Color.rgb(197, 197, 197), Align.CENTER, mResourceManager.getFont(), x2, y2));
		}

		//stars + becomes label
		x = startX + space + 0.05f;
		y = startY + space + 0.09f;
		mSprites.add(new Sprite(starGold, x, y));
		x2 = x + mGamePlay.getFloatWidth(starGold.getWidth()) + 0.01f;
		y2 = y + mGamePlay.getFloatHeight(starGold.getHeight()/2);
		ImprovedString tempString = new ImprovedString(mGameView, "" + mGameView.getStars(), 40, Color.rgb(213, 185, 71), Align.LEFT, mResourceManager.getFont(), x2, y2);
		mStrings.add(tempString);

		if(mWon){
			// The gain text starts right after the measured width of the total, so it reads like
			// "12" then "3".
			x2 += mGamePlay.getFloatWidth(tempString.getBounds().width());
			// The gain is getStars minus mGamePlay.getCurrentStars(). Combat text takes pixel
			// coordinates, so the relative position is multiplied by the canvas size.
			CombatText ct = mGamePlay.addCombatText("" + (mGameView.getStars() - mGamePlay.getCurrentStars()), Color.GREEN, 40, mGameView.getCanvasWidth() * x2, mGameView.getCanvasHeight() * y2);
			ct.setFadeSpeed(5);
			ct.getString().setTextAlign(Align.LEFT);
		}

		//coins + becomes label
		y += 0.1f;
		mSprites.add(new Sprite(coin, x, y));
		x2 = x + mGamePlay.getFloatWidth(coin.getWidth()) + 0.01f;
		y2 = y + mGamePlay.getFloatHeight(coin.getHeight()/2);
		tempString = new ImprovedString(mGameView, "" + mGameView.getCurrency(), 40, Color.rgb(213, 185, 71), Align.LEFT, mResourceManager.getFont(), x2, y2);
		mStrings.add(tempString);
		
		if(mWon){
			x2 += mGamePlay.getFloatWidth(tempString.getBounds().width());
			// The gain shown is the currency collected this stage, placed after the currency total
			// in the same way as the star gain.
			CombatText ct = mGamePlay.addCombatText("" + mGamePlay.getCurrencyCollected(), Color.GREEN, 40, mGameView.getCanvasWidth() * x2, mGameView.getCanvasHeight() * y2);
			ct.setFadeSpeed(5);
			ct.getString().setTextAlign(Align.LEFT);
		}

		// The legend column's stars are aligned to the popup's right edge minus the gap and 0.05;
		// each label uses right alignment and ends at its star's left edge.
		startX = startX + popupW - space - 0.05f - mGamePlay.getFloatWidth(starGreen.getWidth());
		x = startX;
		y = startY + 0.05f;
		mSprites.add(new Sprite(starGreen, x, y));
		y2 = y + mGamePlay.getFloatHeight(starGreen.getHeight()/2);
		mStrings.add(new ImprovedString(mGameView, "Newly earned star: ", 30, Color.WHITE, Align.RIGHT, mResourceManager.getFont(), x, y2));

		x = startX;
		y += 0.1;
		mSprites.add(new Sprite(starWhite, x, y));
		y2 = y + mGamePlay.getFloatHeight(starGreen.getHeight()/2);
		mStrings.add(new ImprovedString(mGameView, "Already earned star: ", 30, Color.WHITE, Align.RIGHT, mResourceManager.getFont(), x, y2));

		x = startX;
		y += 0.1;
		mSprites.add(new Sprite(starGrey, x, y));
		y2 = y + mGamePlay.getFloatHeight(starGreen.getHeight()/2);
		mStrings.add(new ImprovedString(mGameView, "Not yet earned star: ", 30, Color.WHITE, Align.RIGHT, mResourceManager.getFont(), x, y2));
		
		SoundHandeler sh = mGameView.getSoundHandeler();
		// The track depends on the outcome.
		sh.setMusic((mWon ? R.raw.mission_accomplished : R.raw.mission_failed), false);
	}

	public void update(){
		// Only the buttons need per-frame updates here; GamePlay holds the gain combat texts.
		for(int i = 0; i < mButtons.size(); i++){
			mButtons.get(i).update();
		}
	}

	public void draw(Canvas canvas, int canvasWidth, int canvasHeight){
		mBackground.draw(canvas, canvasWidth, canvasHeight);

		for(int i = 0; i < mSprites.size(); i++){
			mSprites.get(i).draw(canvas, canvasWidth, canvasHeight);
		}

		for(int i = 0; i < mButtons.size(); i++){
			mButtons.get(i).draw(canvas, canvasWidth, canvasHeight);
		}

		for(int i = 0; i < mStrings.size(); i++){
			mStrings.get(i).draw(canvas, canvasWidth, canvasHeight);
		}
	}

}
