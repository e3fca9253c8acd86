/*
 * Runs a render thread that, while running, locks the surface canvas, has the game view draw into
 * it, posts it, and then sleeps out the rest of a frame targeting 30 frames per second.
 */
package com.rentalia.zombiedefender;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

class GameLoop extends Thread {
	/**
	 * Volatile so a setRunning call from another thread stops the loop.
	 */
	private volatile boolean mRun = false;
	private SurfaceHolder mSurfaceHolder;
	private GameView mGameView;
	
	private long FPS = 30;
	
	public GameLoop(GameView gameView, SurfaceHolder surfaceHolder) {
		mSurfaceHolder = surfaceHolder;
		mGameView = gameView;
	}

	public void setRunning(boolean run) {
		mRun = run;
	}

	@Override
	public void run() {
		Canvas c; //temp for keeping the canvas
		// 1000 / 30 in long arithmetic gives 33 ms per frame.
		final long ticksPS = 1000 / FPS;
		long startTime;
		long sleepTime;
		while (mRun) {
			c = mSurfaceHolder.lockCanvas();
			startTime = System.currentTimeMillis();
			
			if (c != null) {
				try {
					synchronized (mSurfaceHolder) {
						mGameView.draw(c);
					}
				} finally {
					mSurfaceHolder.unlockCanvasAndPost(c);
				}
				
				sleepTime = ticksPS-(System.currentTimeMillis() - startTime);
	            try {
	                    // A frame that overran its 33 ms still sleeps 10 ms.
	                    if (sleepTime > 0)
	                            sleep(sleepTime);
	                    else
	                            sleep(10);
	            } catch (Exception e) {}
			}

		}
	}
}
