/*
 * Runs the game under Robolectric as a device would, so that tests can drive it frame by frame.
 * The constructor launches Main, finds GameView and sets its surface size. frame() then draws onto
 * the bitmap `screen`, drains the main looper and sleeps out the rest of about 33 ms. touch(),
 * tap() and key() feed input in canvas fractions, which are converted to pixels of the 800x480
 * surface. continueLoader() and field() read private loader state by reflection, so they depend on
 * the field names mBase, mShowButton and mContinueButton.
 */
package com.rentalia.zombiedefender;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of a run under Robolectric: launches Main as Android does, gives GameView an
 * 800x480 surface (the host never calls surfaceChanged) and then runs frames as GameLoop does,
 * drawing on a bitmap canvas, since the host's SurfaceHolder gives no canvas. Touches and keys go
 * in as the device sends them.
 */
public class GameHost {
	public static final int WIDTH = 800;
	public static final int HEIGHT = 480;
	/**
	 * 33 ms per frame is about 30 frames a second. It is real wall time, because frame() sleeps.
	 */
	private static final long FRAME_MILLIS = 33;

	public final ActivityController<Main> controller;
	public final Main main;
	public final GameView view;
	public final Bitmap screen = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
	private final Canvas mCanvas = new Canvas(screen);

	public GameHost() {
		// the device's media decoder: without it MediaPlayer.create returns null
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
		ViewGroup content = main.findViewById(android.R.id.content);
		// Expects the content view's first child to be a ViewGroup whose own first child is the
		// GameView; the cast fails if the layout differs.
		view = (GameView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		view.surfaceChanged(view.getHolder(), 0, WIDTH, HEIGHT);
	}

	/** Starts the program and runs frames until the main menu is on screen. */
	public static GameHost startToMenu() {
		GameHost host = new GameHost();
		host.framesUntilState(1, 300);
		return host;
	}

	/** One frame as GameLoop runs it, then what the code posted to the UI thread. */
	public void frame() {
		long start = System.currentTimeMillis();
		view.draw(mCanvas);
		// Runs what drawing posted to the UI thread before the next frame starts, so state changes
		// made through posts are visible to the test right after frame() returns.
		shadowOf(Looper.getMainLooper()).idle();
		// Only the time left after drawing is slept, so a slow frame is not delayed further; an
		// interrupt restores the interrupt flag and ends the wait.
		long rest = FRAME_MILLIS - (System.currentTimeMillis() - start);
		if (rest > 0) {
			try {
				Thread.sleep(rest);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			frame();
		}
	}

	/** Runs frames until GameView reaches the state (1 menu, 2 gameplay); false if it never does. */
	public boolean framesUntilState(int state, int maxFrames) {
		for (int i = 0; i < maxFrames; i++) {
			// State is checked before each frame, so no frame runs if the state has already been
			// reached. Loading must also have finished for an early return.
			if (view.getState() == state && !view.isLoading()) {
				return true;
			}
			frame();
		}
		// The final check ignores isLoading(), so it can return true while loading is still going
		// on.
		return view.getState() == state;
	}

	public void touch(int action, float x, float y) {
		// Fractions become pixels: x 0.5 and y 0.25 give (400, 120). Down time and event time are
		// both 0.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x * WIDTH, y * HEIGHT, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * A tap at canvas fractions: down, a frame, up, a frame (buttons fire on release), and one
	 * more touch-free frame, as a device has between two taps.
	 */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
		frame();
	}

	/**
	 * Runs frames until GameView reaches the state (1 menu, 2 gameplay), tapping the loader's
	 * Continue button where it stands once the loader shows it.
	 */
	public void continueLoader(int state) {
		// Gives up after 600 iterations; the assertion below then fails if the state was not
		// reached.
		for (int i = 0; i < 600 && (view.isLoading() || view.getState() != state); i++) {
			Object loader = field(view, "mBase");
			// State 0 with loading done and the button flagged is when the Continue button can be
			// tapped. Its pixel centre is turned back into fractions for tap().
			if (view.getState() == 0 && !view.isLoading() && (Boolean) field(loader, "mShowButton")) {
				Rect button = ((Button) field(loader, "mContinueButton")).getBounds();
				tap(button.exactCenterX() / WIDTH, button.exactCenterY() / HEIGHT);
			} else {
				frame();
			}
		}
		assertEquals(state, view.getState());
	}

	public void key(int keyCode) {
		main.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		frame();
	}

	/** The value of a field of the owner or of its superclasses. */
	public static Object field(Object owner, String name) {
		// Walks up the class chain, so fields declared in superclasses are found too. The first
		// class that declares the name wins.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	/** Stops the activity as Android does when the user leaves. */
	public void stop() {
		// The calls follow Android's lifecycle order when the user leaves: pause, then stop, then
		// destroy.
		controller.pause().stop().destroy();
	}
}
