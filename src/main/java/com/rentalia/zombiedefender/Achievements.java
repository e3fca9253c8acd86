/*
 * Builds and owns the game's fixed list of achievement objects, each created with the shared
 * GameView and a sequential integer ID, and drives their checks. The constructor hands out IDs in
 * the order of the add calls, so list order follows ID order apart from the one skipped ID.
 * update() asks every achievement to track once on its first call, and after that only those that
 * report real-time tracking. Three entries are also kept in their own fields so callers can reach
 * them without searching the list.
 */
package com.rentalia.zombiedefender;

import JalnoTro.Achievement;
import JalnoTro.Buy_A_Weapon;
import JalnoTro.Buy_X_Weapons_Cathegory;
import JalnoTro.Combo_Explosion;
import JalnoTro.Contributor;
import JalnoTro.Deathray;
import JalnoTro.Die_X_Times;
import JalnoTro.Earn_C_Stars;
import JalnoTro.Earn_X_Stars;
import JalnoTro.Kill_X_Zombies;
import JalnoTro.Kill_X_Zombies_Cathegory;
import JalnoTro.Kill_X_Zombies_Explosives;
import JalnoTro.Kill_X_Zombies_Headshot;
import JalnoTro.Kill_X_Zombies_Type;
import JalnoTro.Kill_X_Zombies_Weapon;
import JalnoTro.Overkill;
import JalnoTro.Pause_X_Times;
import JalnoTro.Play_X_Time;
import JalnoTro.Rater;
import JalnoTro.Reach_X_Stage;
import JalnoTro.Shoot_X_Legs;
import JalnoTro.Suicide_Explosion;
import JalnoTro.Use_All_Weapons;
import JalnoTro.Use_Only_Cathegory;
import JalnoTro.Use_Only_Weapon;

import java.util.ArrayList;
import java.util.List;

public class Achievements implements Constants
{
	private GameView mGameView; 
	private List < Achievement > mAchievements;
	
	/**
	 * Next ID to hand out; each step post-increments it, so IDs start at 0 and end one below its
	 * final value.
	 */
	private int mIDCounter;
	
	/**
	 * True until the first update() has run a full pass over every achievement.
	 */
	private boolean mTrackAll;
	
	private Achievement mFlameThrower;
	private Achievement mDeathRay;
	private Achievement mRateAchievement;
	/**
	 * Completion state of the achievement in mFlameThrower, read once at construction and not
	 * refreshed later.
	 */
	private boolean mContributorEarned;
	
	public Achievements(GameView gameView)
	{
		mAchievements = new ArrayList < Achievement >();
		mIDCounter = 0;
		mGameView = gameView;
				
		// Inserting or removing an entry here shifts the ID of every entry added after it.
		mAchievements.add(new Play_X_Time(mGameView, mIDCounter++));
		mAchievements.add(new Reach_X_Stage(mGameView, mIDCounter++));
		mAchievements.add(new Reach_X_Stage(mGameView, mIDCounter++, 100));
		mAchievements.add(new Overkill(mGameView, mIDCounter++));
		
		mAchievements.add(new Earn_X_Stars(mGameView, mIDCounter++));
		
		mAchievements.add(new Kill_X_Zombies(mGameView, mIDCounter++));
		mAchievements.add(new Kill_X_Zombies(mGameView, mIDCounter++, 10000));
		
		mAchievements.add(new Kill_X_Zombies_Cathegory(mGameView, mIDCounter++, 500, MELEE));
	
		mAchievements.add(new Kill_X_Zombies_Weapon(mGameView, mIDCounter++,250, mGameView.getWeaponsHolder().getWeaponByID(TURRET)));

		// this ID is skipped and has no achievement
		mIDCounter++;
		
		// Because of the skip, list index and ID differ from here on: this entry has ID 10 but
		// sits at index 9.
		mAchievements.add(new Kill_X_Zombies_Type(mGameView, mIDCounter++, 2000, ID_REGULAR_ZOMBIE));
		mAchievements.add(new Kill_X_Zombies_Type(mGameView, mIDCounter++, 1500, ID_ELITE_ZOMBIE));
		mAchievements.add(new Kill_X_Zombies_Type(mGameView, mIDCounter++, 1000, ID_SWAT_ZOMBIE));
		mAchievements.add(new Kill_X_Zombies_Type(mGameView, mIDCounter++, 750, ID_EXPLODING_ZOMBIE));
		mAchievements.add(new Kill_X_Zombies_Type(mGameView, mIDCounter++, 500, ID_ROBIN_APPELKVIST_ZOMBIE));
		mAchievements.add(new Kill_X_Zombies_Type(mGameView, mIDCounter++, 1, ID_BOSS_LEIF));
		mAchievements.add(new Kill_X_Zombies_Type(mGameView, mIDCounter++, 1, ID_BOSS_CHEF));
		
		mAchievements.add(new Kill_X_Zombies_Explosives(mGameView, mIDCounter++, 250));
		mAchievements.add(new Combo_Explosion(mGameView, mIDCounter++));
		mAchievements.add(new Kill_X_Zombies_Weapon(mGameView, mIDCounter++, 250, mGameView.getWeaponsHolder().getWeaponByID(AIRSTRIKE)));
		mAchievements.add(new Suicide_Explosion(mGameView, mIDCounter++));
		mAchievements.add(new Kill_X_Zombies_Headshot(mGameView, mIDCounter++, 500));		
		
		mAchievements.add(new Pause_X_Times(mGameView, mIDCounter++));

		mAchievements.add(new Use_Only_Weapon(mGameView, mIDCounter++, mGameView.getWeaponsHolder().getWeaponByID(TURRET)));
		mAchievements.add(new Use_Only_Cathegory(mGameView, mIDCounter++, MELEE));
		mAchievements.add(new Use_All_Weapons(mGameView, mIDCounter++));
		
		mAchievements.add(new Die_X_Times(mGameView, mIDCounter++));
		mAchievements.add(new Earn_C_Stars(mGameView, mIDCounter++, 5));
		mAchievements.add(new Earn_C_Stars(mGameView, mIDCounter++, 0));
		mAchievements.add(new Shoot_X_Legs(mGameView, mIDCounter++, 100));
		
		mAchievements.add(new Kill_X_Zombies_Type(mGameView, mIDCounter++, 1, ID_BOSS_LAST));
		
		mAchievements.add(new Buy_A_Weapon(mGameView, mIDCounter++));
		mAchievements.add(new Buy_X_Weapons_Cathegory(mGameView, mIDCounter++, MELEE));
		mAchievements.add(new Buy_X_Weapons_Cathegory(mGameView, mIDCounter++, SECONDARY));
		mAchievements.add(new Buy_X_Weapons_Cathegory(mGameView, mIDCounter++, PRIMARY));
		mAchievements.add(new Buy_X_Weapons_Cathegory(mGameView, mIDCounter++, TOOL));
		// Passes -1 as the category instead of one of the named category constants.
		mAchievements.add(new Buy_X_Weapons_Cathegory(mGameView, mIDCounter++, -1));
		
		mAchievements.add(new Kill_X_Zombies_Type(mGameView, mIDCounter++, 500, ID_MINER_ZOMBIE));
				
		// Created as a Contributor but stored in mFlameThrower and returned by
		// getFlameThrowerAchievement().
		mFlameThrower = new Contributor(mGameView, mIDCounter++);
				  
		mAchievements.add(mFlameThrower);
		
		mDeathRay = new Deathray(mGameView, mIDCounter++);
		mAchievements.add(mDeathRay);
		
		mRateAchievement = new Rater(mGameView, mIDCounter++);
		mAchievements.add(mRateAchievement);
		
		mContributorEarned = mFlameThrower.isComplete();
		
		mTrackAll = true;
	}
	
	public void update()
	{
		// The first pass tracks every achievement whatever its real-time flag; the loop below
		// still runs in the same call, so real-time ones are tracked twice on that call.
		if (mTrackAll)
		{
			for (int i = 0; i < mAchievements.size(); i++)
			{
				mAchievements.get(i).track();
			}
			mTrackAll = false;
		}
		
		for (int i = 0; i < mAchievements.size(); i++)
		{
			if (mAchievements.get(i).isRealtimeTracking())
			{
				mAchievements.get(i).track();
			}
		}
	}
	
	/**
	 * Returns the live list itself, so callers such as Barricade iterate the same objects this
	 * class tracks.
	 */
	public List < Achievement > getAchievements()
	{
		return mAchievements;
	}
	
	public Achievement getFlameThrowerAchievement()
	{
		return mFlameThrower;
	}

	public Achievement getDeathRayAchievement()
	{
		return mDeathRay;
	}
	
	public Achievement getRateAchievement()
	{
		return mRateAchievement;
	}
}
