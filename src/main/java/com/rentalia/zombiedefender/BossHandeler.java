/*
 * Runs a boss fight. The constructor creates the boss for the chosen type; for Giga the list holds
 * the left hand, the boss and the right hand in that order. Bosses and extra zombies share
 * mZombies. Each update() may spawn exploding zombies while the boss charges, updates active
 * entries and drops inactive ones. It ends the game as a win once the dead boss leaves the list,
 * kills the remaining zombies when the boss dies with the barricade still standing, and takes
 * score away on a timer.
 */
package com.rentalia.zombiedefender;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import zombies.BossChef;
import zombies.BossGiga;
import zombies.BossLeif;
import zombies.EliteZombie;
import zombies.ExplodingZombie;
import zombies.GigaHandZombie;

//bosses
public class BossHandeler implements Constants {
    private GameView mGameView;
    private List<Zombie> mZombies;
    private GamePlay mGamePlay;
    private ResourceManager mResourceManager;
    
    //set level and current bossname, id 
    private int mLevel;
    private int mBossType;
    private int mIDCounter;

    private Random mRandom;

    /**
     * mSpawnTimer starts at 0, so the first spawnZombie call passes the cooldown check at once.
     */
    private double mSpawnTimer, mSpawnCD;

    private Barricade mBarricade;

    private Zombie mBoss, mLeftGigaHand, mRightGigaHand;

    //normal zombies that appeared along with bosses
    private final static int ZOMBIE_ELITE = 0;
    private final static int ZOMBIE_EXPLODING = 1;

    /**
     * Also starts at 0, so the first decreaseScore call fires immediately.
     */
    private double mScoreDecreaseTimer;
    private double mScoreDecreaseCD;

    public BossHandeler(GameView pGameView, GamePlay pGamePlay, ResourceManager pResourceManager, Barricade pBarricade, int pLevel, int pBossType) {
        mZombies = new ArrayList<Zombie>();

        mRandom = new Random();

        mGameView = pGameView;
        mGamePlay = pGamePlay;
        mResourceManager = pResourceManager;
        mBossType = pBossType;
        mLevel = pLevel;
        mIDCounter = 0;
        mBarricade = pBarricade;
        mScoreDecreaseCD = 3000;
        spawnBoss();
    }
    
    // spawn bosses and set spawn cooldown
    private void spawnBoss() {

        //SPAWN LEIF
        if(mBossType == GAMEMODE_BOSS_LEIF) {
            mZombies.add((mBoss = new BossLeif(mIDCounter++, mGameView, mGamePlay, mResourceManager, mBarricade, 1.0f, 0.675f, mLevel)));
            // The cooldown in milliseconds between batches from spawnZombie; it differs per boss
            // type.
            mSpawnCD = 3000;
        }

        //SPAWN CHEF
        else if(mBossType == GAMEMODE_BOSS_CHEF) {
            mZombies.add((mBoss = new BossChef(mIDCounter++, mGameView, mGamePlay, mResourceManager, mBarricade, 1.0f, 0.675f, mLevel)));
            mSpawnCD = 1500;
        }

        //SPAWN GIGA WITH BOTH HANDS
        else if(mBossType == GAMEMODE_BOSS_GIGA) {
            mZombies.add((mLeftGigaHand = new GigaHandZombie(mIDCounter++, mGameView, mGamePlay, mResourceManager, mBarricade, 1.0f, 0.5f, mLevel, 1)));
            mZombies.add((mBoss = new BossGiga(mIDCounter++, mGameView, mGamePlay, mResourceManager, mBarricade, 1.0f, 0.675f, mLevel)));
            mZombies.add((mRightGigaHand = new GigaHandZombie(mIDCounter++, mGameView, mGamePlay, mResourceManager, mBarricade, 1.0f, 0.8f, mLevel, 0)));
            mSpawnCD = 1500;
        }

        // Both are given 100 at the start of the fight; decreaseScore later passes -1 to setScore.
        mGamePlay.setTotalScore(100);
        mGamePlay.setScore(100);
    }
    
    // update bosses and normal zombies
    public void update() {
        // For the chef, this check runs whatever the boss's activity. For the other bosses it runs
        // only while the boss is inactive and not dead. It compares the state with BossChef's
        // constant for every boss type.
        if((!mBoss.isActive() && !mBoss.isDead()) || mBossType == GAMEMODE_BOSS_CHEF) {
            if(mBoss.getState() == BossChef.STATE_DESTRUCTION_CHARGE) {
                spawnZombie(ZOMBIE_EXPLODING, 1);
            }
        }
        boolean killZombies = false;
        // Removal steps i back so the next element is not skipped. The dead boss leaving the list
        // ends the game with true.
        for(int i = 0; i < mZombies.size(); i++) {
            if(mZombies.get(i).isActive()) {
                mZombies.get(i).update();
                if(mZombies.get(i) == mBoss) {
                    // The flag is only set here; the remaining zombies are killed after every
                    // entry has been updated.
                    if(mZombies.get(i).isDead() && mBarricade.getHealthPercentage() > 0) {
                        killZombies = true;
                    }
                }
            }
            else {
                if(mZombies.get(i) == mBoss && mBoss.isDead()) {
                    mGamePlay.endGame(true);
                }
                mZombies.remove(i);
                i--;
                continue;
            }
        }

        if(killZombies) {
            for(int i = 0; i < mZombies.size(); i++) {
                // The boss and zombies that are already dead are skipped.
                if(!mZombies.get(i).isDead() && mZombies.get(i) != mBoss) {
                    mZombies.get(i).die();
                }
            }
        }

        decreaseScore();
    }
    
    // draw bosses and normal zombies
    public void draw(Canvas pCanvas, int pCanvasWidth, int pCanvasHeight) {
        for(int i = 0; i < mZombies.size(); i++) {
            if(mZombies.get(i).isActive()) {
                mZombies.get(i).draw(pCanvas, pCanvasWidth, pCanvasHeight);
            }
        }
    }
    
    public void start() {

    }
    
    // randomly spawn certain number and type of zombies
    public void spawnZombie(int pZombieType, int pNumber) {
        if(System.currentTimeMillis() > mSpawnTimer + mSpawnCD) {
            for(int i = 0; i < pNumber; i++) {
                // Gives a y in [0.4, 0.75): nextFloat() * 0.35 + 0.4, so 0.5 gives 0.575.
                float randomY = (mRandom.nextFloat() * (1 - 0.25f - 0.4f)) + 0.4f;
                // Counts the zombies above randomY, so the insertion keeps an ascending-y list
                // sorted, and draw() paints lower zombies later. With Giga's 0.5, 0.675 and 0.8, a
                // y of 0.7 gives index 2.
                int firstFreePos = 0;
                for(int ii = 0; ii < mZombies.size(); ii++) {
                    if(randomY > mZombies.get(ii).getPosY()) { firstFreePos++; }
                }

                if(pZombieType == ZOMBIE_ELITE) {
                    mZombies.add(firstFreePos, new EliteZombie(mIDCounter++, mGameView, mGamePlay, mResourceManager, mBarricade, 1.0f, randomY, mLevel, 0));
                }
                if(pZombieType == ZOMBIE_EXPLODING) {
                    mZombies.add(firstFreePos, new ExplodingZombie(mIDCounter++, mGameView, mGamePlay, mResourceManager, mBarricade, 1.0f, randomY, mLevel, 0));
                }

            }
            // The timer is reset only after the whole batch, so pNumber zombies arrive together
            // and then wait a full cooldown.
            mSpawnTimer = System.currentTimeMillis();
        }
    }
    
    // get all zombies (normal zombies and bosses)
    public List<Zombie> getZombies() {
        return mZombies;
    }
    
    // decrease score as time flows
    public void decreaseScore() {
        if(System.currentTimeMillis() > mScoreDecreaseTimer + mScoreDecreaseCD) {
            mGamePlay.setScore(-1);
            mScoreDecreaseTimer = System.currentTimeMillis();
        }
    }
    
    // get the left (0) or right giga hand
    public Zombie getGigaHand(int pHand) {
        // Any value other than 0 gives the right hand. Both hands stay null unless the boss type
        // is Giga.
        if(pHand == 0) {
            return mLeftGigaHand;
        }
        else {
            return mRightGigaHand;
        }
    }
}
