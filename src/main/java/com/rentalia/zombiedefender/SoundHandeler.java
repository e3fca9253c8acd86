/*
 * Plays the game's short sound effects through a SoundPool and one background track through a
 * MediaPlayer. The constructor loads each effect and stores the pool's sound id under its raw
 * resource id, so playSFX can look an effect up by that resource id. Music volume is shared state:
 * setMusic starts a track at zero and sets mFadeIn, and stopMusic sets mFadeOut. update must be
 * called repeatedly so that fadeUp or fadeOut moves the volume by 0.05 per call. Effects and music
 * both play only while the GameView sound settings allow them.
 */
package com.rentalia.zombiedefender;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.beldazo.hankzombiehunter.R;

import java.util.Arrays;

public class SoundHandeler implements Constants {
	private GameView mGameView;
	private Main mMain;
	/**
	 * Music volume from 0 to 1, applied to both channels of mMediaPlayer; only setMusic and the
	 * fade methods change it.
	 */
	private float mVolume;
	private boolean mFadeIn;
	private boolean mFadeOut;
	private MediaPlayer mMediaPlayer;
	private SoundPool mSoundPool;
	/**
	 * Maps a raw resource id to the sound id that SoundPool.load returned for it.
	 */
	private SparseIntArray mSoundPoolMap;
	
	public SoundHandeler(Main main, GameView gameView){
		mMain = main;
		mGameView = gameView;
		mVolume = 1f;
		
		// Up to 100 effects can sound at once, on the music audio stream.
		mSoundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);
		mSoundPoolMap = new SparseIntArray();
		
		// guns
		mSoundPoolMap.put(R.raw.m9fire,
				mSoundPool.load(mGameView.getContext(), R.raw.m9fire, 1));
		mSoundPoolMap.put(R.raw.smallgunreload,
				mSoundPool.load(mGameView.getContext(), R.raw.smallgunreload, 1));
		mSoundPoolMap.put(R.raw.magnumreload,
				mSoundPool.load(mGameView.getContext(), R.raw.magnumreload, 1));
		// weapons
		mSoundPoolMap.put(R.raw.uzifire,
				mSoundPool.load(mGameView.getContext(), R.raw.uzifire, 1));
		mSoundPoolMap.put(R.raw.shotgunfire,
				mSoundPool.load(mGameView.getContext(), R.raw.shotgunfire, 1));
		mSoundPoolMap.put(R.raw.shotgunreload,
				mSoundPool.load(mGameView.getContext(), R.raw.shotgunreload, 1));
		mSoundPoolMap.put(R.raw.akfire,
				mSoundPool.load(mGameView.getContext(), R.raw.akfire, 1));
		mSoundPoolMap.put(R.raw.akreload,
				mSoundPool.load(mGameView.getContext(), R.raw.akreload, 1));
		mSoundPoolMap.put(R.raw.sniperfire,
				mSoundPool.load(mGameView.getContext(), R.raw.sniperfire, 1));
		mSoundPoolMap.put(R.raw.machinegunfire,
				mSoundPool.load(mGameView.getContext(), R.raw.machinegunfire, 1));
		mSoundPoolMap.put(R.raw.rpgfire,
				mSoundPool.load(mGameView.getContext(), R.raw.rpgfire, 1));
		mSoundPoolMap.put(R.raw.rpgreload,
				mSoundPool.load(mGameView.getContext(), R.raw.rpgreload, 1));
		mSoundPoolMap.put(R.raw.deathray,
				mSoundPool.load(mGameView.getContext(), R.raw.deathray, 1));
		mSoundPoolMap.put(R.raw.fist,
				mSoundPool.load(mGameView.getContext(), R.raw.fist, 1));
		mSoundPoolMap.put(R.raw.bat,
				mSoundPool.load(mGameView.getContext(), R.raw.bat, 1));
		mSoundPoolMap.put(R.raw.chainsaw,
				mSoundPool.load(mGameView.getContext(), R.raw.chainsaw, 1));
		mSoundPoolMap.put(R.raw.flamethrower,
				mSoundPool.load(mGameView.getContext(), R.raw.flamethrower, 1));
		mSoundPoolMap.put(R.raw.turretfire,
				mSoundPool.load(mGameView.getContext(), R.raw.turretfire, 1));
		mSoundPoolMap.put(R.raw.devicebutton,
				mSoundPool.load(mGameView.getContext(), R.raw.devicebutton, 1));
		// explosions
		mSoundPoolMap.put(R.raw.explosion1,
				mSoundPool.load(mGameView.getContext(), R.raw.explosion1, 1));
		mSoundPoolMap.put(R.raw.explosion2,
				mSoundPool.load(mGameView.getContext(), R.raw.explosion2, 1));
		mSoundPoolMap.put(R.raw.explosion3,
				mSoundPool.load(mGameView.getContext(), R.raw.explosion3, 1));
		mSoundPoolMap.put(R.raw.explosion4,
				mSoundPool.load(mGameView.getContext(), R.raw.explosion4, 1));
		// zombies
		mSoundPoolMap.put(R.raw.zombie1,
				mSoundPool.load(mGameView.getContext(), R.raw.zombie1, 1));
		mSoundPoolMap.put(R.raw.zombie2,
				mSoundPool.load(mGameView.getContext(), R.raw.zombie2, 1));
		mSoundPoolMap.put(R.raw.zombie3,
				mSoundPool.load(mGameView.getContext(), R.raw.zombie3, 1));
		mSoundPoolMap.put(R.raw.zombie4,
				mSoundPool.load(mGameView.getContext(), R.raw.zombie4, 1));
		// results
		mSoundPoolMap.put(R.raw.mission_accomplished,
				mSoundPool.load(mGameView.getContext(), R.raw.mission_accomplished, 1));
		mSoundPoolMap.put(R.raw.mission_failed,
				mSoundPool.load(mGameView.getContext(), R.raw.mission_failed, 1));
		// options
		mSoundPoolMap.put(R.raw.buttonclick,
				mSoundPool.load(mGameView.getContext(), R.raw.buttonclick, 1));
	}
	
	public void update(){
		// Fade-out takes priority, so a stopMusic call during a fade-in still lowers the volume.
		if(mFadeOut){
			fadeOut();
		}
		else if(mFadeIn){
			fadeUp();
		}
	}
	
	public void playSFX(int track){
		// Explosion and zombie sounds play at full volume and every other effect at 0.75; for
		// example, R.raw.m9fire plays at 0.75 on both channels.
		Integer[] fullVolume = {R.raw.explosion1, R.raw.explosion2,
							R.raw.explosion3, R.raw.explosion4,
							R.raw.zombie1, R.raw.zombie2,
							R.raw.zombie3, R.raw.zombie4};
		
		if(mGameView.getPlaySFX() && mGameView.getPlaySound()){
			// After the two volumes come priority 1, no repeat (loop 0) and normal playback rate.
			mSoundPool.play(mSoundPoolMap.get(track),
					Arrays.asList(fullVolume).contains(track) ? 1.0f : 0.75f,
							Arrays.asList(fullVolume).contains(track) ? 1.0f : 0.75f,
									1, 0, 1f);
		}
	}
	
	public void stopMusic(){
		// Only starts the fade; fadeOut stops and releases the player once update has lowered the
		// volume to zero.
		mFadeOut = true;
	}
	
	/**
	 * Fade up sound.
	 */
	public void fadeUp(){
		// Starting from silence, the volume reaches 1 after about 20 calls, and the clamp then
		// ends the fade-in.
		mVolume += 0.05;
		if(mVolume >= 1){
			mVolume = 1;
			mFadeIn = false;
		}
		
		if(mMediaPlayer != null){
			mMediaPlayer.setVolume(mVolume, mVolume);
		}
	}
	
	/**
	 * Slowly reduce volume.
	 */
	public void fadeOut(){
		mVolume -= 0.05;
		// Reaching zero ends the fade and frees the player; setting it to null makes the setVolume
		// below, and later calls, skip it.
		if(mVolume <= 0){
			mVolume = 0;
			mFadeOut = false;
			
			if(mMediaPlayer != null){
				mMediaPlayer.stop();
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
		}
		
		if(mMediaPlayer != null){
			mMediaPlayer.setVolume(mVolume, mVolume);
		}
	}
	
	/**
	 * Sets the music.
	 * @param track
	 * @param loop
	 */
	public void setMusic(int track, boolean loop){
		// Music starts only when music and sound are both on; a new track ends any fade-out.
		if(mGameView.getPlayMusic() && mGameView.getPlaySound()){
			mVolume = 0f; // Start with no volume.
			mFadeIn = true;
			// Clearing mFadeOut keeps a pending fade-out from releasing the new player.
			mFadeOut = false;
			
			// Clean up the old mediaplayer.
			if(mMediaPlayer != null){
				mMediaPlayer.stop();
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
			
			// A track of -1 stops the current music at once and starts nothing.
			if(track != -1){
				mMediaPlayer = MediaPlayer.create(mMain, track);
				mMediaPlayer.setLooping(loop);
				// The track starts silent, and update then raises it through fadeUp.
				mMediaPlayer.setVolume(mVolume, mVolume);
				mMediaPlayer.start();
				mFadeIn = true;
			}
		}
	}
	
	/**
	 * @return the mSoundPoolMap
	 */
	public SparseIntArray getSoundPoolMap() {
		return mSoundPoolMap;
	}

	/**
	 * @return the mediaPlayer
	 */
	public MediaPlayer getMediaPlayer() {
		return mMediaPlayer;
	}

	/**
	 * @return the soundPool
	 */
	public SoundPool getSoundPool() {
		return mSoundPool;
	}
}
