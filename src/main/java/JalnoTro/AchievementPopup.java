package JalnoTro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.beldazo.hankzombiehunter.R;
import com.rentalia.zombiedefender.GameView;
import com.rentalia.zombiedefender.ImprovedString;
import com.rentalia.zombiedefender.ResourceManager;
import com.rentalia.zombiedefender.Sprite;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup shown when an achievement is earned. Positions and sizes are fractions of the canvas, not
 * pixels.
 */
public class AchievementPopup {

	private List<Sprite> 			mSprites 			= new ArrayList<Sprite>();
	private List<ImprovedString> 	mStrings			= new ArrayList<ImprovedString>();
	
	private GameView 				mGameView;
	private ResourceManager 		mResourceManager;
	
	private float 					mPosY;
	private boolean 				mActive;
	
	private int						mAlpha;
	/**
	 * Absolute time in ms when fading starts, 2.5 s after creation.
	 */
	private long					mFadeTimer;
	
	public AchievementPopup (GameView gameView, ResourceManager resourceManager, Achievement achievement, float posY) {
	
		mGameView 			= gameView;
		mResourceManager 	= resourceManager;
		
		mPosY = posY;
		
		// Load images
        Bitmap background	= mResourceManager.getBitmap(R.drawable.achpop_green);
        Bitmap coin 		= mResourceManager.getBitmap(R.drawable.coin);
        Bitmap goldStar 	= mResourceManager.getBitmap(R.drawable.star_gold);
        
        // Set width and height
        float bgW 		= (float) background.getWidth()		/ mGameView.getCanvasWidth();
        // Bitmap size as a fraction of the canvas, e.g. a 400 px bitmap on an 800 px canvas gives
        // 0.5.
        float bgH 		= (float) background.getHeight()	/ mGameView.getCanvasHeight();
        float coinW 	= (float) coin.getWidth()			/ mGameView.getCanvasWidth();
        float coinH 	= (float) coin.getHeight()			/ mGameView.getCanvasHeight();
        float starW 	= (float) goldStar.getWidth()		/ mGameView.getCanvasWidth();
        float starH 	= (float) goldStar.getHeight()		/ mGameView.getCanvasHeight();

        
        // Create achievement popup box
		float startX = 0.0f;
		float startY = posY;
        mSprites.add(new Sprite(background, startX, startY));
        
        // Add achievement popup title
        startX += bgW / 2;
        // The title sits at half the background width, centered by Align.CENTER, and 35% down its
        // height.
        startY += bgH * 0.35f;
        mStrings.add(new ImprovedString(mGameView, "Achievement Earned", 30, Color.rgb(211, 231, 172), Paint.Align.CENTER, mResourceManager.getFont(), startX, startY));
        
        // Add achievement name
        startY = posY + bgH * 0.6f;
        // The level is read once here, at construction time.
        ImprovedString tempString = new ImprovedString(mGameView, achievement.getName(achievement.getLevel()), 35, Color.WHITE, Paint.Align.CENTER, mResourceManager.getFont(), startX, startY);
        mStrings.add(tempString);
        // Shrinks the name to fit 80% of the background's pixel width.
        tempString.compressString((int) (background.getWidth() * 0.8f));
        
        // Set active flag to true
        mActive = true;
        
        // Set the alpha value
        mAlpha = 255;
        
        // Set the fade timer
        mFadeTimer = System.currentTimeMillis() + 2500;
        
	}
	
	public void update() {
		
		// Fade speed is per update call, not per unit of time: from 255, alpha reaches 0 after 26
		// updates.
		fade();
		
	}
	
	/**
	 * Sprites are drawn first so the strings appear over the background.
	 */
	public void draw(Canvas canvas, int width, int height) {
	
			// Draw graphics
			for (int i = 0; i < mSprites.size(); i++) {
				mSprites.get(i).draw(canvas, width, height);
			}
			// Draw strings
			for (int i = 0; i < mStrings.size(); i++) {
				mStrings.get(i).draw(canvas, width, height);
			}
        
		
	}
	
	public float getPosY() {
		return mPosY;
	}

	public boolean isActive() {
		return mActive;
	}
	
	// Fades out the achievement popup and sets the active flag to false
	public void fade() {
		
		// If it's time to start fading out
		if (System.currentTimeMillis() > mFadeTimer) {
			
			// Reduce alpha value
			mAlpha -= 10;
			
			// If alpha value is 0 or below, set the popup to inactive
			if (mAlpha <= 0) {
				mAlpha = 0;
				mActive = false;
			}
			
			// Refresh all sprite alphas
			for (int i = 0; i < mSprites.size(); i++) {
				mSprites.get(i).setAlpha(mAlpha);
			}
			
			// Refresh all text alphas
			for (int i = 0; i < mStrings.size(); i++) {
				mStrings.get(i).setAlpha(mAlpha);
			}
			
		}
		
	}
	
	
	
}
