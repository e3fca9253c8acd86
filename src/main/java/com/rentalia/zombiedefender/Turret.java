/*
 * Runs one temporary turret: it waits for a hatch animation, fades in, aims at and shoots living
 * zombies for a set time, then fades out. update drives each tick: it asks for a new target on a
 * timer, lets setRotation pick a target and angle, calls fire on the body animation's frame 0, and
 * steps the alpha fades. Positions are fractions of the canvas size, turned into pixels for aiming
 * and firing. mRotation is kept in radians and turned into degrees only in draw. isActive becomes
 * false when the fade-out ends.
 */
package com.rentalia.zombiedefender;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.beldazo.hankzombiehunter.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Turret implements Constants{
	private Random mRandom = new Random();

	private GameView mGameView;
	private GamePlay mGamePlay;
	
	private int mStrength;
	
	private float mPosX;
	private float mPosY;
	private float mRotationPointX;
	private float mRotationPointY;
	private float mRotation;
	private float mFirePosX;
	private float mFirePosY;
	private float mTargetPosX;
	private float mTargetPosY;
	
	private AnimatedSprite mHatch;
	private Sprite mTurretLegs;
	private AnimatedSprite mTurretBody;
	
	private Zombie mTarget;
	
	/**
	 * Millisecond time-outs compared with System.currentTimeMillis: how long the turret fires once
	 * fully visible, and how often it picks a target again.
	 */
	private double mDurationCD;
	private double mDurationTimer;
	private double mChangeTargetCD;
	private double mChangeTargetTimer;
	
	private Weapon mWeapon;
	
	private int mTurretAlpha;
	private boolean mFadeUp;
	private boolean mFadeDown;
	private boolean mAlive;
	private boolean mActive;
	private boolean mChangeTarget;
	
	public Turret(GameView gameView, GamePlay gamePlay, ResourceManager r, int strength){
		mGameView = gameView;
		mGamePlay = gamePlay;
		mStrength = strength;
		mPosX = 0.025f;
		mPosY = 0.625f;
		
		// Set up the image for legs, and body of turret.
		Bitmap turretLegImage = r.getBitmap(R.drawable.turret_legs);
		Bitmap turretImage = r.getBitmap(R.drawable.turret_fire);
		
		// Create the sprites for turret legs and body.
		mTurretLegs = new Sprite(turretLegImage, mPosX, mPosY);
		mTurretBody = new AnimatedSprite(turretImage, 2, 3, AnimatedSprite.ANI_LOOP,
				mPosX + mGamePlay.getFloatWidth(mTurretLegs.getWidth()) * .25f, mPosY);
		mTurretBody.setFrame(1);
		
		// Get the rotation point, and set up the firing point for bullets.
		mRotationPointX = mPosX + mGamePlay.getFloatWidth(mTurretLegs.getWidth()) * .5f;
		mRotationPointY = mPosY;
		mFirePosX = mPosX + mGamePlay.getFloatWidth(mTurretBody.getWidth()) * 1f;
		mFirePosY = mPosY + mGamePlay.getFloatHeight(mTurretBody.getHeight()) * 0f;

		// Set up change target timers, and duration timers.
		mDurationCD = 10000;
		mChangeTargetCD = 2000;
		
		// Alpha 0 hides the turret until the hatch finishes and the fade-up begins.
		mTurretAlpha = 0;
		fadeTurret();
		mActive = true;
		
		// Grab the weapons from the weapon holder master list.
		mWeapon = mGameView.getWeaponsHolder().getWeaponByID(TURRET);
		mHatch = mGamePlay.getHatch(mPosX, mPosY);
	}
	
	/**
	 * Draw the turret parts, and rotation of the turret barrell.
	 * @param canvas
	 * @param width
	 * @param height
	 */
	public void draw(Canvas canvas, int width, int height){
		if(mTarget == null || mTarget.isDead())
			mTurretBody.setFrame(1);

		mTurretLegs.draw(canvas, width, height);
		// Only the body is rotated; restore keeps the hatch upright, and the hatch is drawn last
		// so it covers the turret.
		canvas.save();
        canvas.rotate(mGameView.radiansToDegrees(mRotation), mRotationPointX*width, mRotationPointY*height);
        mTurretBody.draw(canvas, width, height);
        canvas.restore();
        if(mHatch != null)
        	mHatch.draw(canvas, width, height);
	}
	
	/**
	 * Updates targeting, firing, fading and the hatch animation.
	 */
	public void update(){
		// mChangeTargetTimer starts at 0, so the first call already asks for a target, and later
		// calls ask again every 2000 ms.
		if(System.currentTimeMillis() > mChangeTargetTimer + mChangeTargetCD){
			mChangeTarget = true;
			mChangeTargetTimer = System.currentTimeMillis();
		}
		
		if(mAlive){
			mTurretBody.update();
			setRotation();
			// Fires once per body animation cycle, when both the current and the next frame are 0.
			if((mTurretBody.getCurrentFrame() == 0) &&
					(mTurretBody.getNextFrame() == 0)){
				fire();
			}
			
			// The lifetime counts from the end of the fade-up, so the turret fires for 10000 ms at
			// full visibility.
			if(System.currentTimeMillis() > mDurationTimer + mDurationCD){
				mAlive = false;
				mFadeDown = true;
			}
		}
		
		if(mFadeUp){
			// Alpha rises 30 per call, so 0 reaches 255 on the ninth call (270, clamped); that
			// arms the turret and starts its lifetime.
			mTurretAlpha += 30;
			
			if(mTurretAlpha >= 255){
				mTurretAlpha = 255;
				mAlive = true;
				mDurationTimer = System.currentTimeMillis();
				mFadeUp = false;
			}
			fadeTurret();
		}
		if(mFadeDown){
			mTurretAlpha -= 30;
			
			if(mTurretAlpha <= 0){
				mTurretAlpha = 0;
				mActive = false;
			}
			fadeTurret();
		}
		if(mHatch != null && mHatch.isActive()){
			mHatch.update();
			// The hatch's frame 7 wrapping back to 0 starts the fade-in.
			if(mHatch.getCurrentFrame() == 7 && mHatch.getNextFrame() == 0)
				mFadeUp = true;
		}
		else{
			// Once the hatch has finished, it is dropped so that draw and update skip it.
			mHatch = null;
		}
	}
	
	public void fire(){
		if(mTarget != null && !mTarget.isDead()){
			mGamePlay.getPlayer().fire(
					mFirePosX * mGameView.getCanvasWidth(),
					mFirePosY * mGameView.getCanvasHeight(),
					mRotation, 1, 0f, 0f,
					new ArrayList<>(), null, mWeapon);
		}
	}
	
	public void fadeTurret(){
		mTurretBody.setAlpha(mTurretAlpha);
		mTurretLegs.setAlpha(mTurretAlpha);
	}
	
	public boolean isActive(){
		return mActive;
	}
	
	public void setRotation(){
		// && binds tighter than ||, so a new target is chosen on the timer or when the current
		// target has died.
		if(mChangeTarget || mTarget != null && mTarget.isDead()){
			List<Zombie> zombies = mGamePlay.getZombies();
			List<Zombie> aboveWindows = new ArrayList<Zombie>();
			
			for(int i = 0; i < zombies.size(); i++){
				// Keep only living zombies.
				if(!zombies.get(i).isDead())
					aboveWindows.add(zombies.get(i));
			}
			
			if(aboveWindows.size() > 0){
				mChangeTarget = false;
				
				// Sort by left edge.
				for(int i = 0; i < aboveWindows.size(); i++){
					for(int j = 0; j < aboveWindows.size(); j++){
						if(aboveWindows.get(i).getBounds() != null &&
							aboveWindows.get(j).getBounds() != null &&
							aboveWindows.get(i).getBounds().left <
							aboveWindows.get(j).getBounds().left){
							
							Zombie temp = aboveWindows.get(i);
							aboveWindows.set(i, aboveWindows.get(j));
							aboveWindows.set(j, temp);
						}
					}
				}
				
				// Set closest target.
				if((mTarget == null || mTarget.isDead()) && aboveWindows.size() > 0){
					for(int i = 0; i < aboveWindows.size(); i++){
						if((mTarget == null || mTarget.isDead()) &&
								aboveWindows.get(i).getBounds() != null){
							mTarget = aboveWindows.get(i);
						}
					}
				}
				
				if(mTarget != null)
					mTargetPosY = mRandom.nextInt(mTarget.getBounds().height());
			}
		}
		
		if(mTarget != null && !mTarget.isDead()){
			// Get a starting and end point from the turret to the target location.
			float pX = mPosX * mGameView.getCanvasWidth();
			float pY = mPosY * mGameView.getCanvasHeight();
			float tX = mTarget.getBounds().left;
			float tY = (mTarget.getBounds().top + mTargetPosY);
			
			// Compute the new rotation based on the arc tangent angle.			
			mRotation = (float) Math.atan2((tY - pY) , (tX - pX));
		}
	}
}
