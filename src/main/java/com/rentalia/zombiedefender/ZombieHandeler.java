/*
 * Builds every wave of zombies in advance and then releases them onto the field one at a time. The
 * constructor fixes the wave count from the level, and prepareZombies fills one list of 21 zombies
 * per wave and reports the total possible score. mCurrentWave is 1-based, with 0 meaning no wave
 * has started. setNextWave moves the counter forward, clears the live list and records the wave
 * size. update then spawns from that wave's list until it is empty. When every spawned zombie is
 * dead, update asks the GUI for the next wave, or ends the game after the last wave.
 */
package com.rentalia.zombiedefender;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import zombies.EliteZombie;
import zombies.ExplodingZombie;
import zombies.MinerZombie;
import zombies.RegularZombie;
import zombies.RobinAppelkvistZombie;
import zombies.SwatZombie;

public class ZombieHandeler implements Constants{
	private List<Zombie> mZombies;
	private List<List<Zombie>> mPreparedZombies;
	private GameView mGameView;
	private ResourceManager mResourceManager;
	private GamePlay mGamePlay;
	private long mZombieTimer = 0;
	private Random mRand;
	private int mWaveSize;
	private int mMaxWaveSize;
	private int mCurrentWave = 0;
	private int mTotalWaves;
	private int mWavesAmount;
	private int mIDCounter = 0;
	private int mZombieSpawnRate;
	private int mLevel;
	private Barricade mBarricade;
	private int mWaveOffset = 0;
	
	public ZombieHandeler(GameView gameView, ResourceManager resourceManager, GamePlay gamePlay,
			Barricade barricade,final int level){
		mZombies = new ArrayList<Zombie>();
		mPreparedZombies = new ArrayList<List<Zombie>>();
		mGameView = gameView;
		mResourceManager = resourceManager;
		mGamePlay = gamePlay;
		mBarricade = barricade;
		mLevel = level;
		mMaxWaveSize = 21;
		// Integer division: level 4 gives 2 waves and level 7 gives 3.
		mTotalWaves = mLevel / 5 + 2;
		mZombieSpawnRate = 750;
		mRand = new Random();		
        this.prepareZombies();
	}
	
	public void update(){
		for(int i = 0;i<mZombies.size(); i++){
			if(mZombies.get(i).isActive()){
				mZombies.get(i).update();
			}
		}
		// Zombies still waiting in the current wave's list are spawned before any end-of-wave
		// check.
		if(mCurrentWave > 0 && mPreparedZombies.get(mCurrentWave - 1).size() > 0){
			spawnZombie();
		}else if(mTotalWaves>mCurrentWave) {
			GUI gui = mGamePlay.getGUI();
			// A wave ends when the dead zombies in the live list reach the wave size. The
			// isWaveChanging check stops a repeat request while a change is under way.
			if(mWaveSize <= this.getZombiesKilled() && !gui.isWaveChanging()){
				mWaveOffset = 1;
				gui.setNextWave();
				mGamePlay.getPlayer().prepareReload();
			}
			
		}
		else
		{
			// After the last wave is cleared, endGame(true) is called only while the game is
			// running.
			if(mWaveSize <= this.getZombiesKilled() && mGamePlay.isRunning())
			this.mGamePlay.endGame(true);
		}
		
		
	}
	
	public void draw(Canvas canvas, int canvasWidth, int cavasHeight){
		for(int i = 0;i<mZombies.size(); i++){
			if(mZombies.get(i).isActive()){
				mZombies.get(i).draw(canvas, canvasWidth, cavasHeight);
			}
		}
	}
	public void spawnZombie(){
		// The timer starts at 0, so the first zombie appears immediately.
		if(System.currentTimeMillis() > mZombieTimer + mZombieSpawnRate){
			Zombie newZombie = mPreparedZombies.get(mCurrentWave-1).get(0);
			mPreparedZombies.get(mCurrentWave-1).remove(0);
	        float newZombieY = newZombie.getPosY();
	        int arrayPos = 0;
	        // arrayPos counts live zombies with a smaller Y. This keeps the list sorted by Y, so
	        // draw paints lower zombies over higher ones.
	        for(int i = 0; i<mZombies.size(); i++){
	        	if(newZombieY>mZombies.get(i).getPosY()){
	        		arrayPos++;
	        	}
	        }
			mZombies.add(arrayPos,newZombie);
			// The next delay is 250 to 750 ms, inclusive.
			mZombieSpawnRate = mRand.nextInt(500+1) + 250;
			mZombieTimer = System.currentTimeMillis();
		}
	}
	
	public List<Zombie> getZombies(){
		return mZombies;
	}
	
	public int getWaveSize(){
		return mWaveSize;
	}
	
	public void setNextWave(){
		// Needs mCurrentWave below mTotalWaves, or the get below goes out of range. Clearing the
		// live list makes getZombiesKilled count only this wave.
		mCurrentWave++;
		mWaveOffset = 0;
		mZombies.clear();
		mWaveSize = mPreparedZombies.get(mCurrentWave-1).size();
		mGamePlay.getGUI().resetEnemyIcons(mWaveSize);
	}
	
	public int getZombiesKilled(){
		int zombiesKilled = 0;
		for(int i = 0;i<mZombies.size(); i++){
			if(mZombies.get(i).isDead()){
				zombiesKilled++;
			}
		}
		return zombiesKilled;
	}
	
	public int getCurrentWave(){
		return mCurrentWave;
	}
	
	public int getWaveOffset(){
		return mWaveOffset;
	}
	
	public int getWavesAmount(){
		return mWavesAmount;
	}
	
	public void prepareZombies(){
		// Score weights are 1 for wave 0, 4 for wave 1 and 8 for later waves. Wave scores of 100
		// each across three waves give 100 + 400 + 800 = 1300.
		int newZombieID;
		int totalScore = 0;
		int waveScore;
		int scoreRatio = 1;
		for(int i = 0;i<mTotalWaves; i++){
			mPreparedZombies.add(new ArrayList<Zombie>());
			if(i>0){
				scoreRatio = 4;
			}
			if(i>1){
				scoreRatio = 8;
			}				
			waveScore = 0;
			for(int j = 0; j< mMaxWaveSize; j++){
				// Zombies start at the right edge (x = 1), at a random Y between 0.4 and 0.75.
				float randomY = 0.4f + 0.35f * mRand.nextFloat();
				Zombie newZombie = null;
				List<Integer> zType = mGameView.getZombieTypes();
				// The type is picked evenly from the GameView list, so repeated entries weigh
				// more.
				newZombieID = zType.get(mRand.nextInt(zType.size()));
				switch(newZombieID){
					case ID_REGULAR_ZOMBIE:
					newZombie = new RegularZombie(mIDCounter++, mGameView, mGamePlay, mResourceManager, mBarricade, 1f, randomY , mLevel, 0);
					waveScore += newZombie.getScoreWorth();
					break;
					case ID_ELITE_ZOMBIE:
					newZombie = new EliteZombie(mIDCounter++, mGameView, mGamePlay, mResourceManager, mBarricade, 1f, randomY , mLevel, 0);
					waveScore += newZombie.getScoreWorth();
					break;
					case ID_SWAT_ZOMBIE:
					newZombie = new SwatZombie(mIDCounter++, mGameView, mGamePlay, mResourceManager, mBarricade, 1f, randomY , mLevel, 0);
					waveScore += newZombie.getScoreWorth();
					break;
					case ID_ROBIN_APPELKVIST_ZOMBIE:
						newZombie = new RobinAppelkvistZombie(mIDCounter++, mGameView, mGamePlay, mResourceManager, mBarricade, 1f, randomY , mLevel, 0);
						waveScore += newZombie.getScoreWorth();
						break;
					case ID_EXPLODING_ZOMBIE:
						// roughly one in three exploding zombies is rerolled without adding a zombie
						if(mRand.nextInt(3) != 0){
						newZombie = new ExplodingZombie(mIDCounter++, mGameView, mGamePlay, mResourceManager, mBarricade, 1f, randomY , mLevel, 0);
						waveScore += newZombie.getScoreWorth();
						break;
						}else
						{
							// j-- with continue keeps the slot count at mMaxWaveSize by rolling
							// this slot again.
							j--;
							continue;
						}
					case ID_MINER_ZOMBIE:
						newZombie = new MinerZombie(mIDCounter++, mGameView, mGamePlay, mResourceManager, mBarricade, 1f, randomY , mLevel, 0);
						waveScore += newZombie.getScoreWorth();
						break;
					default:
						break;
				}
				mPreparedZombies.get(i).add(newZombie);
			}
			totalScore += waveScore*scoreRatio ;
		}
		mGamePlay.setTotalScore(totalScore);
	}
	
	public int getTotalWaves(){
		return mTotalWaves;
	}
}
