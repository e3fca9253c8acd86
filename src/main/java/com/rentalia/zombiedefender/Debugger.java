/*
 * Draws a block of red debug text: frames per second, memory use, the memory limit, display
 * density, view size and a custom message. draw calls update itself, so the FPS counter counts
 * draw calls. The memory strings change only when updateMemory runs, which getCurrentMemory and
 * getUsedMemoryPercentage trigger and draw does not; draw just shows the last sampled text.
 */
package com.rentalia.zombiedefender;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Debug;

public class Debugger {
	
	private GameView mGameView;
	private Paint mPaint;
	
	/**
	 * Starts at 0, so the first updateFPS call closes a window right away with a count of 1.
	 */
	private long FPSTimer;
	private int mFPS = 0;
	private int mCurrFPS = 0;
	
	private long mMemoryTimer;
	private String mPercentMemory;
	private String memMessage;
	private Debug.MemoryInfo memoryInfo;
	
	private String mCustomMessage;
	
	public Debugger(GameView gameView){
		mGameView = gameView;
		mPaint = new Paint();
		mPaint.setColor(Color.RED);
		memoryInfo = new Debug.MemoryInfo();
		mCustomMessage = "Custom: None";
	}
	
	public void update(){
		updateFPS();
	}
	
	public void draw(Canvas canvas, int canvasWidth, int canvasHeight){
		update();
		// The two int arguments serve as the origin of the text block, and each line sits 15 px
		// below the one before.
		canvas.drawText("FPS: " + mCurrFPS + " / " + mFPS, canvasWidth + 10, canvasHeight + 15, mPaint);
		canvas.drawText(""+memMessage, canvasWidth + 10, canvasHeight + 30, mPaint);
		canvas.drawText("Memory limit: " + mGameView.getMain().getMemoryLimit(), canvasWidth + 10, canvasHeight + 45, mPaint);
		canvas.drawText("DPI: " + mGameView.getResources().getDisplayMetrics().density, canvasWidth + 10, canvasHeight + 60, mPaint);
		canvas.drawText("W: " + mGameView.getWidth() + ", H: " + mGameView.getHeight(), canvasWidth + 10, canvasHeight + 75, mPaint);
		canvas.drawText("Used Memory %: " + mPercentMemory, canvasWidth + 10, canvasHeight + 90, mPaint);
		canvas.drawText(""+mCustomMessage, canvasWidth + 10, canvasHeight + 105, mPaint);
	}
	
	public void updateMemory(){
		// Samples memory at most once every 100 ms; calls inside that window keep the previous
		// values.
		if(System.currentTimeMillis() > mMemoryTimer + 100){
            Debug.getMemoryInfo(memoryInfo);
        	memMessage = String.format("Memory: Pss=%.2f MB, Private=%.2f MB, Shared=%.2f MB",
                    memoryInfo.getTotalPss() / 1024.0,
                    memoryInfo.getTotalPrivateDirty() / 1024.0,
                    memoryInfo.getTotalSharedDirty() / 1024.0);
        	
        	// Pss in KB is turned into MB and divided by the limit: 51200 KB gives 50.0, and with
        	// a limit of 200 that is 25.0.
        	mPercentMemory = "" + (float)(memoryInfo.getTotalPss() / 1024.0) / mGameView.getMain().getMemoryLimit() * 100;
            
            mMemoryTimer = System.currentTimeMillis();
        }
	}
	
	public void updateFPS(){
		mFPS++;
		
		// mFPS counts frames in the current one-second window, and mCurrFPS holds the total of the
		// last finished window.
		if(System.currentTimeMillis() > FPSTimer + 1000){
			mCurrFPS = mFPS;
			mFPS = 0;
			FPSTimer = System.currentTimeMillis();
		}
	}
	
	public float getCurrentMemory(){
		updateMemory();
		// May return a value up to 100 ms old because of the throttle in updateMemory.
		return (float)(memoryInfo.getTotalPss() / 1024.0);
	}
	
	public float getUsedMemoryPercentage(){
		return (getCurrentMemory()/ mGameView.getMain().getMemoryLimit() * 100);
	}
	
	public void setCustomMessage(String msg){
		mCustomMessage = msg;
	}
}
