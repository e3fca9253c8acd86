/*
 * Holds the barricade's health and reflected damage, draws it as three stacked rows, and ends the
 * game when health reaches zero. Stats and image depend on the barricade type read from the
 * GameView. Every health change goes through addHealth(), which clamps health, updates the GUI
 * bar, shows combat text and picks the damage frame through updateBarricade(). Only the defensive
 * type regenerates, in update().
 */
package com.rentalia.zombiedefender;

import JalnoTro.Achievement;
import JalnoTro.Die_X_Times;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.beldazo.hankzombiehunter.R;

import java.util.List;
import java.util.Random;

public class Barricade implements Constants
{
	private int mCurrentHealth;
	private int mMaxHealth;
	private int mDamage;
	
	private long mRegenerationTimer;

	/**
	 * Minimum gap in milliseconds between two regeneration ticks.
	 */
	private final int REGENERATION_DELAY = 1000;
	
	private Random mRand;
	
	private GameView mGameView;
	private ResourceManager mResourceManager;
	private GamePlay mGamePlay;
	private int mType;
	private Sprite mBarricadeSprite;
	private Sprite mBarricadeSprite2;
	private Sprite mBarricadeSprite3;
	
	public Barricade(GameView gameView, ResourceManager resourceManager, GamePlay gamePlay)
	{
		mRand = new Random();
		mGameView = gameView;
		mResourceManager = resourceManager;
		mGamePlay = gamePlay;
		mType = mGameView.getBarricadeType();
		
		// Rows sit 0.75, 1.5 and 2.25 image heights above three quarters of the canvas height;
		// canvas 480 and image 40 give y of 330, 300 and 270 px before getFloatHeight converts
		// them.
		Bitmap barricadeImage = getBarricadeImage();

		// three stacked rows of the barricade image
		mBarricadeSprite = new Sprite(barricadeImage, 0, 4, 0.1f, 
				mGamePlay.getFloatHeight((int)(mGameView.getCanvasHeight() * 0.75f - barricadeImage.getHeight() * 0.75)));
				
		mBarricadeSprite2 = new Sprite(barricadeImage, 0, 4, 0.1f, 
				mGamePlay.getFloatHeight((int)(mGameView.getCanvasHeight() * 0.75f - barricadeImage.getHeight() * 1.5f)));

		mBarricadeSprite3 = new  Sprite(barricadeImage, 0, 4, 0.1f, 
	    		mGamePlay.getFloatHeight((int)(mGameView.getCanvasHeight() * 0.75f - barricadeImage.getHeight() * 2.25f)));
		initializeStats();
	}
	
	public void update()
	{
		// the defensive barricade regenerates over time
		if (mType == BARRICADE_DEFENSIVE)
		{
			// mRegenerationTimer starts at 0, so the first update() of a defensive barricade
			// regenerates at once.
			if (System.currentTimeMillis() > (mRegenerationTimer + REGENERATION_DELAY))
			{
				// Half a percent of max health, at least 1: max 1000 gives 5, and max 80 gives
				// round(0.4) = 0, which becomes 1.
				int regeneration = Math.round(mMaxHealth * 0.005f);
				if (regeneration <= 0)
				{
					regeneration = 1;
				}
				addHealth(regeneration, null);
				mRegenerationTimer = System.currentTimeMillis();
			}
		}
	}
	
	/**
	 * The highest row is drawn first, so each lower row overlaps the one above it.
	 */
	public void draw(Canvas canvas, int screenWidth, int screenHeight)
	{
		mBarricadeSprite3.draw(canvas, screenWidth, screenHeight);
		mBarricadeSprite2.draw(canvas, screenWidth, screenHeight);
		mBarricadeSprite.draw(canvas, screenWidth, screenHeight);
	}

	public float getHealthPercentage()
	{
		return (float)mCurrentHealth / mMaxHealth;
	}
	
	public void addHealth(int health, Zombie source)
	{
		mCurrentHealth += health;

		// Any call with a Zombie source and positive mDamage hits back; only the first slot of the
		// damage array is filled.
		if (mDamage > 0 && source != null)
		{
			int damages[] = new int[3];
			damages[0] = mDamage;
			source.doDamage(damages, null);
		}
		
		// Exact class match, so subclasses of Die_X_Times are not counted; the method keeps going
		// afterwards and still updates the GUI.
		if (mCurrentHealth <= 0)
		{
			List < Achievement > aList = mGameView.getAchievements().getAchievements();
			for (Achievement a : aList)
			{
				if (a.getClass().equals(Die_X_Times.class))
				{
					((Die_X_Times)a).addDeaths();
				}
			}
			
			mCurrentHealth = 0;
			mGamePlay.endGame(false);
		}
		
		if (mCurrentHealth > mMaxHealth)
		{
			mCurrentHealth = mMaxHealth;
		}
		
		GUI gui = mGamePlay.getGUI();
		gui.updateBarricade((float)mCurrentHealth / (float)mMaxHealth);
		Rect r = gui.getBarricadeIcon().getBounds(mGamePlay.getCanvasWidth(), mGamePlay.getCanvasHeight());
		// Combat text appears at a random point inside the barricade icon; Random.nextInt needs a
		// positive bound, so the icon must have nonzero width and height.
		int x = mRand.nextInt(r.right - r.left) + r.left;
		int y = mRand.nextInt(r.bottom - r.top) + r.top;
		if (health < 0)
		{
			if (mCurrentHealth > 0)
			{
				// The number already carries its minus sign; no text is shown for the hit that
				// reaches zero.
				mGamePlay.addCombatText("" + health, 0xFFFF0000, 30, x, y);
			}
			
			if (mGamePlay.getComboMeter() != null)
			{
				mGamePlay.getComboMeter().addCombometerValue(-10, true);
			}
		}
		else
		{
			mGamePlay.addCombatText("+" + health, 0xFF00FF00, 30, x, y);
		}
		
		updateBarricade();
	}
	
	public void updateBarricade()
	{
		// Quarter steps of health pick the frame: 0.6 gives 1, exactly 0.5 gives 2, and 0.25 or
		// less gives 3.
		int state = 0;
		float percentHP = getHealthPercentage();
		
		if (percentHP <= 0.25f)
		{
			state = 3;
		}
		else if (percentHP <= 0.5f)
		{
			state = 2;
		}
		else if (percentHP <= 0.75f)
		{
			state = 1;
		}
		else
		{
			state = 0;
		}

		mBarricadeSprite.setFrame(state);
		mBarricadeSprite2.setFrame(state);
		mBarricadeSprite3.setFrame(state);
	}
	
	public Rect getBounds()
	{
		int width = mGameView.getCanvasWidth();
		int height = mGameView.getCanvasHeight();

		int x = 0;
		int y = (int)(mBarricadeSprite3.getPosY() * height);
		int w = (int)(x + mBarricadeSprite2.getPosX()*width + mBarricadeSprite2.getWidth());
		int h = (int)(mBarricadeSprite.getPosY()*height + mBarricadeSprite.getHeight());
		return new Rect(x, y, w, h);
	}
	
	public int getMaxHealth()
	{
		return mMaxHealth;
	}

	/**
	 * Base health 400 and damage 20 become 500 and 25 when balanced, 800 and 0 when defensive, 200
	 * and 30 when offensive; other types keep the base values.
	 */
	public void initializeStats()
	{
		int health = mGameView.getBarricadeHealth();
		int damage = mGameView.getBarricadeDamage();
		
		switch (mGameView.getBarricadeType())
		{
		case BARRICADE_BALANCED:
			health = Math.round(health * 1.25f);
			damage = Math.round(damage * 1.25f);
			break;
		case BARRICADE_DEFENSIVE:
			health *= 2.0f;
			damage *= 0;
			break;
		case BARRICADE_OFFENSIVE:
			health = Math.round(health * 0.5f);
			damage = Math.round(damage * 1.5f);
			break;
		default:break;
		}
		
		mMaxHealth = health;
		mCurrentHealth = mMaxHealth;
		mDamage = damage;
	}
	
	public Bitmap getBarricadeImage()
	{
		Bitmap image = null;
		switch (mGameView.getBarricadeType())
		{
		case BARRICADE_BALANCED:
			image = mResourceManager.getBitmap(R.drawable.barricade_balanced);
			break;
		case BARRICADE_DEFENSIVE:
			image = mResourceManager.getBitmap(R.drawable.barricade_defensive);
			break;
		case BARRICADE_OFFENSIVE:
			image = mResourceManager.getBitmap(R.drawable.barricade_offensive);
			break;
		default:break;
		}
		return image;
	}
}
