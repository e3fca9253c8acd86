/*
 * Runs one round of the defence game. restart builds the barricade, then either a zombie handler
 * (normal mode) or a boss handler, then the player and the GUI, and in normal mode a combo meter.
 * update and draw step and paint these every frame. Short-lived effects (blood pools, flames,
 * explosions, combat text) sit in lists that update prunes once they go inactive. While a pause
 * screen exists only it updates; once an end screen exists, the GUI, turret and barricade stop
 * updating. endGame turns the score into a percentage and stars and feeds them to achievements.
 */
package com.rentalia.zombiedefender;

import JalnoTro.Achievement;
import JalnoTro.Earn_C_Stars;
import JalnoTro.Kill_X_Zombies;
import JalnoTro.Pause_X_Times;
import JalnoTro.Reach_X_Stage;
import JalnoTro.Use_All_Weapons;
import JalnoTro.Use_Only_Cathegory;
import JalnoTro.Use_Only_Weapon;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.beldazo.hankzombiehunter.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GamePlay extends Base implements Constants{
	private int mScore;
	private int mTotalScore;
	private ZombieHandeler mZombieHandeler;
	private BossHandeler mBossHandeler;
	private Barricade mBarricade;
	private Player mPlayer;
	private GUI mGUI;
	private Turret mTurret;
	private ComboMeter mComboMeter;
	private EndScreen mEndScreen;
	private PauseScreen mPauseScreen;
	private List<AnimatedSprite> mBloodPools = new ArrayList<AnimatedSprite>();
	private List<CombatText> mCombatText = new ArrayList<CombatText>();
	private List<Explosion> mExplosions = new ArrayList<Explosion>();
	private List<AnimatedSprite> mFlames = new ArrayList<AnimatedSprite>();
	private List<Projectile> mProjectiles = new ArrayList<Projectile>();
	/**
	 * Field initializers run after the Base constructor returns and before restart is called from
	 * the constructor body.
	 */
	private boolean mRunning,mTutorial = mGameView.getTutorialHints(),mPaused;
	private Random mRandom = new Random();
	private Bitmap mBloodPoolImage = mResourceManager.getBitmap(R.drawable.bloodpool);
	private Bitmap mHeadShotImage = mResourceManager.getBitmap(R.drawable.headshot_ct);
	private Bitmap mDeflectImage = mResourceManager.getBitmap(R.drawable.deflect_ct);
	private Bitmap mExplosionImage = mResourceManager.getBitmap(R.drawable.explosion);
	private Bitmap mFireImage = mResourceManager.getBitmap(R.drawable.fire);
	/**
	 * Frame count of the hatch sheet, used by getHatch.
	 */
	private int mHatchFrames = 14;
	private Bitmap mHatch = mResourceManager.getBitmap(R.drawable.hatch_open);
	/**
	 * Airstrike queue: explosions spawned so far, how many to spawn, and the damage each carries.
	 */
	private int mExplodeQueue;
	private int mExplodeQueueTarget;
	private int mExplodeStrength;
	private int mCurrencyCollected; // currency collected this round
	private int mCurrentCurrency; // currency at start of round
	private int mCurrentStars; // stars at start of round
	
	/**
	 * All per-round setup lives in restart, so a new game and a replay share the same path.
	 */
	public GamePlay(GameView pGameView, ResourceManager pResourceManager, int pGamemode, int pBGID){	
		super(pGameView, pResourceManager, pBGID, false);		
		restart();
	}
	
	public void update(){
		if (mPauseScreen==null){
			// Removing at i and then decrementing keeps the index on the element that shifted into
			// that slot; the same pattern prunes every effect list.
			for (int i=0;i<mBloodPools.size();i++){			
				if (mBloodPools.get(i).isActive()){
					mBloodPools.get(i).update();
				}else{
					mBloodPools.remove(i); i--;
				}
			}
		
			for (int i=0;i<mFlames.size();i++){			
				if (mFlames.get(i).isActive()){
					mFlames.get(i).update();
				}else{
					mFlames.remove(i); i--;
				}
			}
			
			// restart creates the zombie handler only in normal mode and the boss handler
			// otherwise, so one of the two drives enemies.
			if (mZombieHandeler!=null){
				mZombieHandeler.update();
			}else{
				mBossHandeler.update();
			}
			
			for (int i=0;i<mExplosions.size();i++){
				if (mExplosions.get(i).isActive()){
					mExplosions.get(i).update();
				}else{
					mExplosions.remove(i);
					i--;
				}
			}
			
			for (int i=0;i<mCombatText.size();i++){			
				if (mCombatText.get(i).isActive()){
					mCombatText.get(i).update();
				}else{
					mCombatText.remove(i); i--;
				}
			}
			
			if (mComboMeter!=null){
				mComboMeter.update();
			}
			
			// Tells the player whether the round is still in play, meaning no end screen is
			// showing yet.
			mPlayer.update(mEndScreen==null);		
			
			if (mEndScreen!=null){			
				mEndScreen.update();
			}else{				
				mGUI.update();
				
				// An inactive turret is dropped so addTurret can place a new one.
				if (mTurret!=null){
					if (mTurret.isActive()){
						mTurret.update();
					}else{
						mTurret = null;
					}
				}
				
				mBarricade.update();
			}
			
			// Spawns one explosion per update until the target is reached; after airstrike sets 0
			// and 50, the next 50 frames each add one.
			if (mExplodeQueue<mExplodeQueueTarget){
				emptyRandomExplosion();
				mExplodeQueue++;
			}
		}else{
			mPauseScreen.update();
		}
	}
	
	/**
	 * Paint order is layer order: background, ground effects, barricade, enemies, player, turret,
	 * explosions, HUD, end screen, combat text, and the pause screen on top.
	 */
	public void draw(Canvas canvas, int pSurWid, int pSurHei){
		super.draw(canvas, pSurWid, pSurHei);
		
		for (int i=0;i<mBloodPools.size();i++) mBloodPools.get(i).draw(canvas, pSurWid, pSurHei);
				
		for (int i=0;i<mFlames.size();i++) mFlames.get(i).draw(canvas, pSurWid, pSurHei);
		
		mBarricade.draw(canvas, pSurWid, pSurHei);
		
		if (mZombieHandeler!=null){
			mZombieHandeler.draw(canvas, pSurWid, pSurHei);
		}else{			
			mBossHandeler.draw(canvas, pSurWid, pSurHei);
		}
		
		mPlayer.draw(canvas);
		
		if (mTurret!=null) mTurret.draw(canvas, pSurWid, pSurHei);
		
		for (int i=0;i<mExplosions.size();i++){
			mExplosions.get(i).draw(canvas, pSurWid, pSurHei);
		}
		
		if (mComboMeter!=null) mComboMeter.draw(canvas, pSurWid, pSurHei);
		
		mGUI.draw(canvas, pSurWid, pSurHei);
		
		if (mEndScreen!=null) mEndScreen.draw(canvas, pSurWid, pSurHei);
		
		for (int i=0;i<mCombatText.size();i++) mCombatText.get(i).draw(canvas);
		
		if (mPauseScreen!=null) mPauseScreen.draw(canvas, pSurWid, pSurHei);
	}	
	
	public GUI getGUI(){
		return mGUI;
	}
	
	public ZombieHandeler getZombieHandeler(){
		return mZombieHandeler;
	}
	
	public BossHandeler getBossHandeler(){
		return mBossHandeler;
	}
	
	public void addBloodPool(float pPosX, float pPosY){
		// The sheet holds 3 frames side by side, so one frame's width, as a fraction of the canvas
		// width, is halved to centre the pool on pPosX. A random start frame from 0 to 2 picks one
		// of three looks.
		AnimatedSprite bloodPool = new AnimatedSprite(mBloodPoolImage, 3, 1,AnimatedSprite.ANI_FADE, pPosX-getFloatWidth(mBloodPoolImage.getWidth()/3)/2, pPosY);
		bloodPool.setAniState(AnimatedSprite.ANI_FADE);
		bloodPool.setFrame(mRandom.nextInt(3));
		bloodPool.setFadeSpeed(5);
		mBloodPools.add(bloodPool);
	}
	
	public void addExplosion(float pPosX, float pPosY, int pDamage, boolean pDoDamage, Weapon pWeaponla){
		Explosion newExplosion = new Explosion(this, mExplosionImage, pPosX, pPosY, pDamage, pDoDamage, pWeaponla);
		mExplosions.add(newExplosion);
	}
	
	public void addFire(float pPosX, float pPosY){
		final int frames = 5;
		// Centres one of the 5 frames on pPosX and subtracts the full image height so the flame's
		// bottom sits at pPosY.
		AnimatedSprite newAnimatedSprite = new AnimatedSprite(mFireImage, frames, 4, AnimatedSprite.ANI_ONCE, pPosX-getFloatWidth(mFireImage.getWidth())/frames/2, pPosY-getFloatHeight(mFireImage.getHeight()));
		mFlames.add(newAnimatedSprite);
	}
	
	/**
	 * Maps an icon type to its image; the text overload below is for written messages.
	 */
	public void addCombatText(float pPosX, float pPosY, int pType){
		CombatText newCombatText = null;
		switch (pType){
			case HEADSHOT_CT: newCombatText = new CombatText(mHeadShotImage, pPosX, pPosY); break;
			case DEFLECT_CT: newCombatText = new CombatText(mDeflectImage, pPosX, pPosY); break;
		}
		mCombatText.add(newCombatText);
	}
	
	/**
	 * Returns the new text so the caller can keep adjusting it after it is queued.
	 */
	public CombatText addCombatText(String pText,int pColor, int pTextSize, float pPosX, float pPosY){
		CombatText newCombatText = new CombatText(mGameView, pText, pColor, pTextSize, mResourceManager.getFont(), pPosX, pPosY);
		mCombatText.add(newCombatText);
		return newCombatText;
	}
	
	public Player getPlayer(){
		return mPlayer;
	}
	
	public GameView getGameView(){
		return mGameView;
	}
	
	public int getCanvasWidth(){
		return mGameView.getCanvasWidth();
	}
	
	public int getCanvasHeight(){
		return mGameView.getCanvasHeight();
	}
	
	public void reValue(){
		mPlayer.reValue();
	}
	
	public int getDebuggerPosX(){
		return 0;
	}
	
	public int getDebuggerPosY(){
		return 0;
	}
	
	/**
	 * A non-null pause screen switches update to pause-only. Each pause also counts toward
	 * achievements whose class is exactly Pause_X_Times; subclasses are not matched.
	 */
	public void pause(){
		mPauseScreen = new PauseScreen(mGameView, this,mResourceManager,0);
		List<Achievement> aList = mGameView.getAchievements().getAchievements();
		for (Achievement a:aList){
			if (a.getClass().equals(Pause_X_Times.class)) ((Pause_X_Times)a).addPauses();
		}
	}
	
	/**
	 * Same as pause, but opens the pause screen in mode 1, which restart uses for the one-time
	 * tutorial; it also counts as a pause.
	 */
	public void tut(){
		mPauseScreen = new PauseScreen(mGameView, this,mResourceManager,1);
		List<Achievement> aList = mGameView.getAchievements().getAchievements();
		for (Achievement a:aList){
			if (a.getClass().equals(Pause_X_Times.class)) ((Pause_X_Times)a).addPauses(); 
		}
	}
	
	public void unPause(){
		mPauseScreen=null;
		// the tutorial's touch listener goes with it
		mGameView.setOnTouchListener(null);
	}
	
	public Barricade getBarricade(){
		return mBarricade;
	}
	
	/**
	 * Converts a pixel size to a fraction of the canvas width, the unit positions use here; 96 px
	 * on a 960 px canvas gives 0.1.
	 */
	public float getFloatWidth(int pSize){
		return (float)pSize / mGameView.getCanvasWidth();
	}
	
	public float getFloatHeight(int pSize){
		return (float) pSize / mGameView.getCanvasHeight();
	}
	
	/**
	 * The running flag makes repeat calls do nothing until restart sets it again.
	 */
	public void endGame(boolean pWon){
		 if (mRunning){
			mRunning = false;
			mPauseScreen = null;
			
			int lastScore = mGameView.getScores();
			int percentScore=0;
			int starsGained = 0;
			
			if (pWon){
				int newScore = getScore();
				int maxScore = getTotalScore();
				// Example: 700 of a 1000 total gives 70 percent; 70 divided by 16.67 gives 4.2,
				// truncated to 4 stars.
				percentScore = (int) (((float)newScore/(float)maxScore)*100);
				// Each star needs a sixth of 100 percent, so a perfect 100 would give 6, which the
				// next line clamps to 5.
				starsGained = (int) (percentScore/(100/6f));
				if (starsGained>5) starsGained = 5;
				
				// Only a better percentage is stored; the end screen still receives the earlier
				// best as lastScore.
				if (percentScore>lastScore) mGameView.addScores(percentScore);
			}
			
			List<Achievement> aList = mGameView.getAchievements().getAchievements();
			for (Achievement a : aList) {
				// Kill counts are saved on a loss as well as a win; instanceof here also matches
				// subclasses.
				if (a instanceof Kill_X_Zombies) a.save();
				if (pWon){
					if (a.getClass().equals(Reach_X_Stage.class)) ((Reach_X_Stage)a).track();
					if (a.getClass().equals(Use_Only_Weapon.class)) ((Use_Only_Weapon)a).track(mPlayer.getWeaponsUsed());
					if (a.getClass().equals(Use_Only_Cathegory.class)) ((Use_Only_Cathegory)a).track(mPlayer.getWeaponsUsed());
					if (a.getClass().equals(Use_All_Weapons.class)) ((Use_All_Weapons)a).track(mPlayer.getWeaponsUsed());
					if (a.getClass().equals(Earn_C_Stars.class)) ((Earn_C_Stars)a).track(starsGained);
				}
			}
			
			// Clears floating text so it does not draw over the end screen.
			mCombatText.clear();
			
			mGameView.saveCurrency();
			mEndScreen = new EndScreen(mGameView, this, mResourceManager, pWon,lastScore,percentScore);
		}
	}
	
	public ComboMeter getComboMeter(){
		return mComboMeter;
	}
	
	/**
	 * Adds pScore as a change rather than replacing the score, then clamps the result to 0 to
	 * total. With a total of 1000 and a score of 950, adding 100 gives 1000. The GUI check allows
	 * calls before restart has built the GUI.
	 */
	public void setScore(int pScore){
		mScore += pScore;
		if (mScore<0) mScore = 0;
		if (mScore>mTotalScore) mScore = mTotalScore;
		if (mGUI!=null) mGUI.updateScore();
	}
	
	public int getScore(){
		return mScore;
	}
	
	/**
	 * The total is both the ceiling setScore clamps to and the denominator of the end-of-round
	 * percentage.
	 */
	public void setTotalScore(int pScore){
		mTotalScore = pScore;
	}
	
	public int getTotalScore(){
		return mTotalScore;
	}
	
	public List<Zombie> getZombies(){
		List<Zombie> zombies;
		if (mZombieHandeler!=null){
			zombies = mZombieHandeler.getZombies();
		}else{
			zombies = mBossHandeler.getZombies();
		} 
		return zombies;
	}
	
	public void addProjectile(Projectile pProjectile){
		mProjectiles.add(pProjectile);
	}
	
	/**
	 * Prunes inactive projectiles on every read and returns the live list itself, so callers see
	 * later additions.
	 */
	public List<Projectile> getProjectiles(){
		for (int i=0;i<mProjectiles.size();i++){
			if (!mProjectiles.get(i).isActive()){
				mProjectiles.remove(i);
				i--;
			}
		}
		return mProjectiles;
	}
	
	public void airstrike(int pInt){
		// queues 50 random explosions, one per update
		mExplodeQueue = 0;
		mExplodeQueueTarget = 50;
		// A new call restarts the count at 0, so overlapping airstrikes do not add up; each
		// explosion takes this strength as its damage.
		mExplodeStrength = pInt;
	}
	
	public void emptyRandomExplosion(){
		float minX = 0.15f, minY = 0.2f, maxX = .95f, maxY = .7f;
		// Picks a point uniformly inside 0.15 to 0.95 of the width and 0.2 to 0.7 of the height; a
		// nextFloat of 0.5 gives x 0.55 and y 0.45.
		float x = (maxX - minX) * mRandom.nextFloat() + minX;
		float y = (maxY - minY) * mRandom.nextFloat() + minY;
		// The explosion is created with pDoDamage false and tagged with the airstrike weapon.
		addExplosion(x, y, mExplodeStrength,false,mGameView.getWeaponsHolder().getWeaponByID(AIRSTRIKE));
	}
	
	public void addTurret(int pStrength){
		// Only one turret exists at a time; the call is ignored while one is present.
		if (!(mTurret!=null)) mTurret = new Turret(mGameView, this, mResourceManager,pStrength);
	}
	
	public AnimatedSprite getHatch(float pX, float pY){
		// Returns a new sprite on each call, playing the 14-frame hatch once.
		return new AnimatedSprite(mHatch, mHatchFrames, 2, AnimatedSprite.ANI_ONCE, pX, pY);
	}
	
	public Turret getTurret(){
		return mTurret;
	}
	
	public boolean isRunning(){
		return mRunning;
	}
	
	public int getCurrentStars(){
		return mCurrentStars;
	}
	
	public int getCurrentCurrency(){
		return mCurrentCurrency;
	}
	
	public void restart(){
		// Starting currency and stars are captured first, so the end of the round can compare
		// against them.
		mGameView.startMusic(GAMEPLAY);
		
		// record currency at start of round
		mCurrentCurrency = mGameView.getCurrency(); 
		
		// record stars at start of round
		mCurrentStars = mGameView.getStars();
		
		mScore = 0;
		
		// record currency collected
		mCurrencyCollected = 0;
		
		mEndScreen = null;
		mPauseScreen = null;
		
		// The barricade must exist before the handlers, which take it as a parameter. Player and
		// GUI receive both handler fields, one of which is null.
		mBarricade = new Barricade(mGameView, mResourceManager, this);
		if (mGameView.getGamemode()==GAMEMODE_NORMAL){
			mZombieHandeler = new ZombieHandeler(mGameView, mResourceManager, this, mBarricade, mGameView.getSurvivalLevel());
		}else{
			mBossHandeler = new BossHandeler(mGameView, this, mResourceManager, mBarricade, mGameView.getSurvivalLevel(), mGameView.getGamemode());
		}
		
		mPlayer = new Player(mGameView, mResourceManager, this, mZombieHandeler, mBossHandeler);		
		mGUI = new GUI(mGameView, mResourceManager, this, mPlayer, mZombieHandeler, mBossHandeler, mGameView.getWeapons());

		// Only normal mode gets a combo meter; update and draw null-check it.
		if (mZombieHandeler!=null) mComboMeter = new ComboMeter(mGameView, this, mResourceManager);
		
		// Drops any turret left from the previous round.
		if (mTurret!=null) mTurret = null;
		
		// The tutorial shows once: the flag is cleared and stored in the game view before the
		// tutorial pause screen opens.
		if (mTutorial){
			mTutorial = false;
			mGameView.setTutorialHints(mTutorial);
			tut();
		}
		
		// Set last so that endGame works again for the new round.
		mRunning = true;
	}
	
	public boolean isPaused(){
		return (mPauseScreen!=null);
	}
	
	/**
	 * Adds to the per-round total that restart resets, shows that total in the debugger, and
	 * passes the amount on to the game view immediately.
	 */
	public void addCurrencyCollected(int amount){
		mCurrencyCollected+=amount;
		mGameView.getDebugger().setCustomMessage(mCurrencyCollected+"");
		mGameView.addCurrency(amount,false);
	}
	public int getCurrencyCollected(){
		return mCurrencyCollected;
	}
}
