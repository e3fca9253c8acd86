/*
 * Base class for enemies whose position is kept as fractions of canvas width and height, with
 * mPosY at the sprite's feet, and converted to pixels only for drawing, bounds and combat text.
 * Subclasses supply doDamage and getBounds. mAnimations is never set here and mHealthBar is
 * created only by initHealth, so both must exist before update, draw or removeHealth run. Damage
 * flows through removeHealth, which updates the bar and, at zero health, reports kills to
 * achievements and calls die. setDead hands out score, currency and barricade healing. Barricade
 * attacks and bleeding are throttled by wall-clock timers.
 */
package com.rentalia.zombiedefender;

import JalnoTro.Achievement;
import JalnoTro.Kill_X_Zombies;
import JalnoTro.Kill_X_Zombies_Cathegory;
import JalnoTro.Kill_X_Zombies_Headshot;
import JalnoTro.Kill_X_Zombies_Type;
import JalnoTro.Kill_X_Zombies_Weapon;
import JalnoTro.Overkill;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.beldazo.hankzombiehunter.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public abstract class Zombie implements Constants{
	protected int mID;
	protected float mPosX;
	protected float mPosY;
	protected int mScoreWorth = 0;
	protected int mCurrencyWorth = 0;
	protected int mWorth = 0;
	protected AnimatedSprite[] mAnimations;
	protected int mCurrentAnimation = 0;
	private HealthBar mHealthBar;
	protected boolean mInvulnerable;
	
	protected int mStrength = 0;
	protected int mLevel = 1;
	private int mHealth;
	private int mMaxHealth = 0;
	private int mSizeX;
	private int mSizeY;
	private boolean mMeleeRange;
	private boolean mActive;
	private boolean mDead;
	private int mState;
	protected float mScoreMultiplier;
	
	private List<BloodHit> mBloodHits = new ArrayList<BloodHit>();
	private Bitmap mBloodHitImage;
	private Bitmap mHealthBarImage;
	
	protected List<Bullet> mBullets = new ArrayList<Bullet>();
	protected Random mRandom;
	protected GameView mGameView;
	protected GamePlay mGamePlay;
	protected ResourceManager mResourceManager;
	protected Barricade mBarricade;
	private long mAttackTimer;
	private long mBleedTimer;
	protected int mAttackSpeed;
	protected int mZombieID;
	/**
	 * Positions arrive as canvas fractions. The attack interval defaults to 1000 ms.
	 */
	public Zombie(int newID, int zombieID, GameView gameView, GamePlay gamePlay, ResourceManager resourceManager, Barricade barricade, float posX, float posY, int level){
		mID = newID;
		mGameView = gameView;
		mGamePlay = gamePlay;
		mResourceManager = resourceManager;
		mBarricade = barricade;
		mLevel = level;
		mZombieID = zombieID;
		mAttackSpeed = 1000;
		mBloodHitImage = mResourceManager.getBitmap(R.drawable.bloodhit) ;
		mHealthBarImage = mResourceManager.getBitmap(R.drawable.hpbar);
		mPosX = posX;
		mPosY = posY;
		mActive = true;
		mDead = false;
		mRandom = new Random();
	}
	
	public abstract void doDamage(int[] damages, Weapon weapon);

	/**
	 * Advances the current animation and may play a groan.
	 */
	public void update(){
		this.getAnimation().update();
		sound();
	}
	public int getID(){
		return mID;
	}
	/**
	 * Finished bullets are removed during the loop, and i-- keeps the index on the element that
	 * shifted into the freed slot.
	 */
	public void draw(Canvas canvas, int canvasWidth, int canvasHeight){
		for(int i = 0; i<mBullets.size();i++){
			if(mBullets.get(i).isActive()){
				mBullets.get(i).draw(canvas);
			}else{
				mBullets.remove(i);
				i--;
			}
		}
		// The sprite is raised by its own height in canvas fractions, so mPosY marks its bottom
		// edge.
		getAnimation().setPosition(mPosX,mPosY - mGamePlay.getFloatHeight(mSizeY));
		getAnimation().draw(canvas,canvasWidth, canvasHeight);
		if(!isDead()){
			// The bar sits at the sprite's horizontal centre and top edge. mSizeX/2 is integer
			// division.
			mHealthBar.draw(canvas,mPosX * mGameView.getCanvasWidth() + mSizeX/2,mPosY * mGameView.getCanvasHeight() - mSizeY);
		}
		for(int i = 0; i<mBloodHits.size();i++){
			if(mBloodHits.get(i).isActive()){
				mBloodHits.get(i).draw(canvas, canvasWidth, canvasHeight);
			}else
			{
				mBloodHits.remove(i);
				i--;
			}
		}
	}
	public abstract Rect getBounds();
	
	/**
	 * The stop point is 0.15 + 0.85 * (1 - position): position 0 gives 1.0, position 1 gives 0.15,
	 * and 0.5 gives 0.575. The zombie does not move on the step where it reaches or passes the
	 * stop point, and that step returns true.
	 */
	public boolean move(float moveDist, float position, int direction){
		boolean passedPlayerRange = false;
		float targetPosition = 0.15f + 0.85f * (1-position);
		// direction 0 walks left, direction 1 walks right
		if(direction == DIRECTION_LEFT)
		{
			if(mPosX>targetPosition){
				mPosX -= moveDist;
			}else{
				passedPlayerRange = true;
			}
		}
		if(direction == DIRECTION_RIGHT){
			if(mPosX<targetPosition){
				mPosX += moveDist;
			}else{
				passedPlayerRange = true;
			}
			
		}
		
		// Once the barricade is down, a zombie at or left of its stop point goes inactive, which
		// also stops ZombieHandeler from updating and drawing it.
		if(mBarricade.getHealthPercentage() <= 0 && mPosX <= targetPosition){
			mActive = false;			
		}
		return passedPlayerRange;
	}
	
	public float getPosX(){
		return mPosX;
	}
	public float getPosY(){
		return mPosY;
	}
	public void bleed(){
		// The pool goes at the sprite's horizontal middle, 20% of its height above the feet.
		mGamePlay.addBloodPool(mPosX + mGamePlay.getFloatWidth(mSizeX) *0.5f,mPosY -  mGamePlay.getFloatHeight(mSizeY) *0.2f);
	}
	
	public boolean isActive(){
		return mActive;
	}
	public boolean isDead(){
		return mDead;
	}
	public int getHealth(){
		return mHealth;
	}
	public int getWorth(){
		return mWorth;
	}
	/**
	 * The collision list is copied so the caller's list is left unchanged. With penetration 2 and
	 * an empty list, the copy has size 1 and a follow-on shot is fired at angle randFloats[2].
	 * With one prior hit the size is 2 and the shot stops. This base version always returns null.
	 */
	public int[] getDamage(float x, float y, float[] randFloats, ArrayList<Integer> collisionsList, Weapon weapon){
		ArrayList<Integer> newCollisionsList = new ArrayList<Integer>();
		for(int j = 0; j < collisionsList.size(); j++){
			newCollisionsList.add(collisionsList.get(j));
		}		
		newCollisionsList.add(mID);
		if(weapon.getBulletPenetration()>newCollisionsList.size()){
			mGamePlay.getPlayer().fire(x, y, randFloats[2], 1,0,0,newCollisionsList, this, weapon);
		}
		return null;
	}
	
	public void addCombatTextImage(int imageID){
		mGamePlay.addCombatText(this.getOriginX(), this.getTrueY(), imageID);
	}
	
	public float getTrueX(){
		// Converts to pixels. getTrueY is the sprite's top edge.
		return this.mPosX * mGameView.getCanvasWidth();
	}
	public float getTrueY(){
		return this.mPosY * mGameView.getCanvasHeight() - mSizeY;
	}
	public float getOriginX(){
		return this.getTrueX() + mSizeX/2;
	}
	/**
	 * The cached size comes from the new animation, and draw, bleed and bounds all use it. Reset
	 * makes the new animation start from its first frame.
	 */
	public void changeState(int state, int animationID){
		mState = state;
		mCurrentAnimation = animationID;
		mSizeX = this.getAnimation().getWidth();
		mSizeY = this.getAnimation().getHeight();
		this.getAnimation().reset();
		
	}
	
	public void changeState(int state){
		mState = state;
	}
	
	public void addBloodHit(float[] randFloats){
		// randFloats needs at least four entries.
		BloodHit newBloodHit = new BloodHit(mBloodHitImage,1,randFloats[0],randFloats[1],randFloats[2],randFloats[3],2);
		newBloodHit.setFadeSpeed(30);
		mBloodHits.add(newBloodHit);
	}
	
	public int getState(){
		return mState;
	}
	
	public Random getRandom(){
		return mRandom;
	}
	
	public void removeHealth(int health, Weapon weapon){
		// A single hit above ten times max health earns every Overkill achievement.
		if(health>this.getMaxHealth()*10){
			List<Achievement> achievementList = mGameView.getAchievements().getAchievements();
			for(int i = 0; i < achievementList.size();i++){
				if(achievementList.get(i) instanceof Overkill){
					achievementList.get(i).earnAchievement();
				}
			}		
		}	
		
		int hpLoss = health;
		// Any non-null weapon doubles the loss, but the combat text shows the raw value. A hit of
		// 15 removes 30 and displays 15. The compound *= 2f converts back to int.
		if(weapon != null)
		{
			hpLoss *= 2f;
		}
		
		mHealth -= hpLoss;
		updateHealthBar();
		
		if(health > 0)
		{
			addCombatText(health, 0xffff0000);
		}
		if(mHealth <=0){
			List<Achievement> aList = mGameView.getAchievements().getAchievements();
			for(Achievement achievement : aList)
			{
				// Matching uses exact classes, so subclasses of these achievements are not
				// counted. weapon may be null here.
				if(achievement.getClass().equals(Kill_X_Zombies.class)){
					((Kill_X_Zombies)achievement).addDeadZombie();
				}
				if(achievement.getClass().equals(Kill_X_Zombies_Cathegory.class)){
					((Kill_X_Zombies_Cathegory)achievement).addDeadZombie(weapon);
				}
				if(achievement.getClass().equals(Kill_X_Zombies_Type.class)){
					((Kill_X_Zombies_Type)achievement).addDeadZombie(this.getZombieID());
				}
				if(achievement.getClass().equals(Kill_X_Zombies_Weapon.class)){
					((Kill_X_Zombies_Weapon)achievement).addDeadZombie(weapon);
				}			
			}
			
			if(weapon != null)
			{
				// Adds to the kill count in column 1 of this weapon category's row.
				mGamePlay.getPlayer().mWeaponsUsed[weapon.getCathegory()][1]++;
			}
			// Clamped to zero so the health percentage never goes negative after overkill.
			mHealth = 0;
			this.die();
		}
	}
	
	/**
	 * Does nothing in this class. It runs once health reaches zero.
	 */
	public void die()
	{
	
	}
	
	public void updateHealthBar(){
		// The bar is shown until one second from now.
		mHealthBar.show(mHealth,System.currentTimeMillis()+1000);	
	}
	public void addCombatText(int combatValue, int RGB){
		mGamePlay.addCombatText(""+combatValue, RGB, 30, getOriginX(), getTrueY());
	}

	public int getSizeX() {
		return mSizeX;
	}
	
	public int getSizeY() {
		return mSizeY;
	}

	/**
	 * The hit box in pixels. Cropped, it is half as wide and 82.5% as tall as the sprite, shifted
	 * right 40% and up 92.5%: a 200x200 sprite at pixel (500, 600) gives (580, 415)-(680, 580).
	 * Uncropped, it is the full sprite size at the position.
	 */
	protected Rect getBodyBounds(boolean cropped) {
		int width = getSizeX();
		int height = getSizeY();

		int x = (int) (getPosX() * mGameView.getCanvasWidth());
		int y = (int) (getPosY() * mGameView.getCanvasHeight());

		if (cropped) {
			width *= .5; // Hack
			height *= .825; // Hack

			x += getSizeX() * .4; // Hack
			y -= getSizeY() * .925; // Hack
		}
		return new Rect(x, y, x + width, y + height);
	}
	
	/**
	 * Meant to be called every frame, this adds at most one pool per 250 ms. mBleedTimer starts at
	 * 0, so the first call bleeds immediately.
	 */
	public void continuingBleeding(){
		if(System.currentTimeMillis()>mBleedTimer + 250){
			this.bleed();
			mBleedTimer = System.currentTimeMillis();
		}
		

	}

	public void setDead(boolean dead){
		this.mDead = dead;
		// Bleeds on every call, whatever the flag. Rewards are given only when health is at or
		// below zero.
		bleed();
		GUI gui = mGamePlay.getGUI();
		if(mHealth<=0){
			ComboMeter cm = mGamePlay.getComboMeter();
			// Score and a combo gain of 10 are added only when a combo meter exists.
			if(cm!=null){
				cm = mGamePlay.getComboMeter();
				int calculatedScore = cm.calculateScore(mScoreWorth);
				mGamePlay.setScore(calculatedScore);
				mGamePlay.addCombatText("+"+calculatedScore, 0xffFFFFFF, 35, getOriginX(), getTrueY());
				cm.addCombometerValue(10f, false);
			}
			
			// Currency is three per level, so level 4 pays 12.
			int currency = mLevel * 3;
			mGamePlay.addCurrencyCollected(currency);
			if(mGameView.getBarricadeType() == BARRICADE_OFFENSIVE){
				// An offensive barricade heals 10% of max health, rounded, with a minimum of 1.
				// Max 25 gives 2.5, which rounds to 3. Max 4 gives 0.4, which rounds to 0 and is
				// raised to 1.
				int hpSteal = Math.round(mMaxHealth*0.1f);
				if(hpSteal<=0){
					hpSteal = 1;
				}
				mBarricade.addHealth(hpSteal, null);
			}

		}
		// The GUI kill counter updates on every call, even when no reward is given.
		gui.updateZombiesKilled();
		
		
	}
	public void damageBarricade(int damage){
		// Hits at most once per mAttackSpeed ms and passes itself to the barricade as the
		// attacker.
		if(System.currentTimeMillis()>mAttackTimer + mAttackSpeed){
			mBarricade.addHealth(-damage,this);
			mAttackTimer = System.currentTimeMillis();
		}
	}
	
	public void initHealth(int newHealth){
		// Resets health to full and replaces the health bar, which draw and updateHealthBar need.
		mMaxHealth = newHealth;
		mHealth = mMaxHealth;
		mHealthBar = new HealthBar(mHealthBarImage,mMaxHealth);
	}
	
	public void setActive(boolean active){
		mActive = active;
	}

	public int getWidth() {
		return mSizeX;
	}

	public int getHeight() {
		return mSizeY;
	}
	
	public AnimatedSprite getAnimation(){
		return mAnimations[mCurrentAnimation];
	}
	
	public void addBullet(Bullet bullet){
		mBullets.add(bullet);
	}
	
	public void setMeleeRange(boolean meleeRange){
		mMeleeRange = meleeRange;
	}
	public boolean getMeleeRange(){
		return mMeleeRange;
	}
	
	public int getScoreWorth(){
		return mScoreWorth;
	}
	
	public float getHealthPercentage(){
		// Before initHealth both values are zero, so the result is NaN.
		return (float)mHealth / (float)mMaxHealth;
	}
	public int getMaxHealth() {
		return mMaxHealth;
	}
	
	public void deflect(float posX,  float posY, float angle, ArrayList<Integer> collisionsList, Weapon weapon){
		ArrayList<Integer> collisionList = new ArrayList<Integer>(collisionsList);
		collisionList.add(mID);
		// Pi minus the angle mirrors the shot horizontally, with a spread of plus or minus
		// recoil/100. The collision list is the shot's with this zombie's ID added, as getDamage does.
		mGamePlay.getPlayer().fire(posX,posY, (float) Math.PI-angle,1,-(weapon.getRecoil()*0.01f), weapon.getRecoil()*0.01f,collisionList,null, weapon);
		// Shows combat-text image 1 at this zombie.
		this.addCombatTextImage(1);
	}
	
	public void setInvulnerable(boolean invulnerability){
		mInvulnerable = invulnerability;
	}

	public int getZombieID() {
		return mZombieID;
	}

	public void setmZombieID(int mZombieID) {
		this.mZombieID = mZombieID;
	}
	
	public void headshot(){
		// Counts a headshot only for achievements whose class is exactly Kill_X_Zombies_Headshot.
		List<Achievement> aList = mGameView.getAchievements().getAchievements();
		
		for(Achievement achievement : aList)
		{
			if(achievement.getClass().equals(Kill_X_Zombies_Headshot.class)){
				((Kill_X_Zombies_Headshot)achievement).addDeadZombie();
			}
		}
	}

	public void setHealth(int i) {
		mHealth = i;
		
	}
	
	public void sound(){
		// Each call has a 1 in 250 chance to play a sound, then picks one of four clips evenly.
		// The default case cannot occur because nextInt(4) returns 0 to 3.
		if(mRandom.nextInt(250) == 0){
			int sound = -1;
			switch(mRandom.nextInt(4))
			{
			case 0:
				sound = R.raw.zombie1;
				break;
			case 1:
				sound = R.raw.zombie2;
				break;
			case 2:
				sound = R.raw.zombie3;
				break;
			case 3:
				sound = R.raw.zombie4;
				break;
			default:
				break;
			}			
			mGameView.getSoundHandeler().playSFX(sound);
		}
	}
}
