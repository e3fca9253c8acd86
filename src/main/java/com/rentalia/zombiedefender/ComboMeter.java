/*
 * Keeps a combo value between 0 and 399 and turns it into a score multiplier of 2 raised to
 * value/100, which is 1, 2, 4 or 8. It draws that value as a bar under a "Score: xN" label.
 * addCombometerValue is the only place the value changes: it clamps the value, recomputes the
 * multiplier, label and bar fill, and starts a glow sprite on any gain. update drains the value
 * over time, runs the bar and glow animations and drops finished glows. calculateScore applies the
 * current multiplier to a score.
 */
package com.rentalia.zombiedefender;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.beldazo.hankzombiehunter.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ComboMeter {	
	
	private GameView mGameView;
	private GamePlay mGamePlay;
	private ResourceManager mResourceManager;
	
	/**
	 * Kept in 0..399 by addCombometerValue; each full 100 points doubles the multiplier.
	 */
	private float mComboMeterValue;
	private int mScoreRatioValue;
	/**
	 * Starts at 0, so the first update call already counts as overdue and takes one point off.
	 */
	private long mValueDecreaseTimer;
	
	private ImprovedString mScoreRatioString;
	
	private Sprite mComboMeterEmpty;
	private AnimatedSprite mComboMeterFull;
	
	private List<AnimatedSprite> mGlows = new ArrayList<AnimatedSprite>();
	private double mGlowCD;
	private double mGlowTimer;
	private Bitmap mGlowBitmap;
	
	private Random mRandom = new Random();

	public ComboMeter(GameView gameView, GamePlay gamePlay, ResourceManager resourceManager){
		mGameView = gameView;
		mGamePlay = gamePlay;
		mResourceManager = resourceManager;
		mComboMeterValue = 0;	//maximum is 4 times 100
		mScoreRatioValue = 1;
		mGlowCD = 2500;
		mGlowBitmap = mResourceManager.getBitmap(R.drawable.comboincrease);
		
		Bitmap combometer = mResourceManager.getBitmap(R.drawable.combometer);
		Bitmap combometerFull = mResourceManager.getBitmap(R.drawable.combometer_full);
		
		// Centres the bar horizontally and puts its bottom edge at 0.75 of the screen height.
		float posX = 0.5f - gamePlay.getFloatWidth(combometer.getWidth()/2);
		float posY = 0.75f - gamePlay.getFloatHeight(combometer.getHeight());
		
		mComboMeterEmpty = new Sprite(combometer, posX, posY);
		mComboMeterFull = new AnimatedSprite(combometerFull, 3, 7, AnimatedSprite.ANI_LOOP, posX, posY); 
		mComboMeterFull.setPercent(0);
		
		posX = 0.5f;  
		// The label sits 0.025 above the top of the bar.
		posY = posY - 0.025f;
		mScoreRatioString = new ImprovedString(mGameView, "Score: x"+mScoreRatioValue, 25, Color.WHITE, Paint.Align.CENTER, mResourceManager.getFont(), posX, posY);
	}
	
	public void update(){
		// The drain interval is 1000 ms divided by the multiplier (integer division), so x1 loses
		// a point every 1000 ms and x8 every 125 ms; higher combos drain faster.
		if(System.currentTimeMillis() > mValueDecreaseTimer + (long)((1000)/mScoreRatioValue)){
			addCombometerValue(-1, false);
			mValueDecreaseTimer = System.currentTimeMillis();
		}
		
		mComboMeterFull.update();	
		
		// Finished glows are removed during the loop, so i is stepped back to avoid skipping the
		// element that shifts into slot i.
		for(int i = 0; i < mGlows.size(); i++){
			if(mGlows.get(i).isActive()){
				mGlows.get(i).update();
			}
			else{
				mGlows.remove(i);
				i--;
			}
		}
	}
	
    public void draw(Canvas canvas, int canvasWidth, int canvasHeight) {
    	mScoreRatioString.draw(canvas, canvasWidth, canvasHeight);
    	mComboMeterEmpty.draw(canvas, canvasWidth, canvasHeight);
    	mComboMeterFull.draw(canvas, canvasWidth, canvasHeight);
    	
    	for(int i = 0; i < mGlows.size(); i++){
    		mGlows.get(i).draw(canvas, canvasWidth, canvasHeight);
    	}
    }
    
    public void glow(){
    	float posY = mComboMeterEmpty.getPosY();
    	
    	float heightFull = mGamePlay.getFloatHeight(mComboMeterEmpty.getHeight());
    	// The glow's x is the bar's left edge plus its filled width; it is then moved left by half
    	// of a third of the glow bitmap's width.
    	float widthFull = mGamePlay.getFloatWidth((int)(mComboMeterEmpty.getWidth() * mComboMeterFull.getPercent()));
    	
    	float posX = mComboMeterEmpty.getPosX() + widthFull;
    
    	posX -= mGamePlay.getFloatWidth(mGlowBitmap.getWidth()/3/2);
    	posY = mComboMeterEmpty.getPosY();
    	
    	mGlows.add(new AnimatedSprite(mGlowBitmap, 3, 3, AnimatedSprite.ANI_ONCE, posX, posY));
    }
    
    public void addCombometerValue(float value, boolean knife){
    	// Once the barricade has no health left, every change is ignored, including reset and the
    	// timed drain.
    	if(mGamePlay.getBarricade().getHealthPercentage() <= 0){return;}
    	
    	if(knife){
    		// Knife changes are scaled by the current multiplier, so +1 at x4 adds 4, and a
    		// negative knife value is scaled the same way.
    		value *= mScoreRatioValue;
    	}
    	mComboMeterValue += value;
    	if(mComboMeterValue < 0){mComboMeterValue = 0;}
    	if(mComboMeterValue > 399){mComboMeterValue = 399;}
    	
    	int cmv = (int)mComboMeterValue;
    	// Integer division picks the tier: a value of 250 gives 250/100 = 2, so the multiplier is
    	// 2^2 = 4.
    	mScoreRatioValue = (int) Math.pow(2, (cmv/100));
    	mScoreRatioString.setText("Score: x"+mScoreRatioValue);
        
    	// The bar shows only progress inside the current 100-point tier: 250 fills to 50, and 399
    	// fills to 99.
    	mComboMeterFull.setPercent(cmv-(cmv/100)*100);
    	
    	// Tests the scaled value, so only real gains make a glow, even if clamping at 399 left the
    	// value unchanged.
    	if(value > 0){
    		glow();
    	}
    }
    
    public int calculateScore(int score){
    	int retVal = 0;
    	
    	retVal = score * mScoreRatioValue;
    	
    	
    	return retVal;
    }
    
    public void reset(){
    	// Adding the negative of the current value brings it to 0, which gives x1 and an empty
    	// bar, unless the barricade-health guard blocks the call.
    	addCombometerValue(-mComboMeterValue, false);
    }
    
}
