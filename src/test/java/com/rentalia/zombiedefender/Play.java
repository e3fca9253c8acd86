/*
 * Runs the game under Robolectric and replays a whitespace-separated script taken from the "play"
 * system property, defaulting to 90 frames and then a screenshot named menu. Each command word
 * drives the GameHost and takes its arguments from the words that follow, and after every step a
 * line with the step, state, level, currency and total stars is printed.
 */
package com.rentalia.zombiedefender;

import android.graphics.Bitmap;
import android.view.KeyEvent;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the program under Robolectric, its host here, and follows the script in the
 * system property "play" (see README). Not a test and not run by the suite: surefire picks it only
 * by name, with -Dtest=Play.
 * Script words: frames N | tap X Y (canvas fractions) | key BACK|MENU | shot NAME
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

	@Test
	public void play() throws Exception {
		GameHost host = new GameHost();
		// Trimming before the split keeps leading spaces from making an empty first word, which
		// would reach the default branch and throw.
		String[] words = System.getProperty("play", "frames 90 shot menu").trim().split("\\s+");
		for (int i = 0; i < words.length; i++) {
			String step = words[i];
			switch (step) {
			case "frames":
				// Arguments are consumed by advancing i, so the loop's own i++ lands on the next
				// command; a missing argument throws ArrayIndexOutOfBoundsException.
				step += " " + words[++i];
				host.frames(Integer.parseInt(words[i]));
				break;
			case "tap":
				// The step text is built from i + 1 and i + 2 before the two ++i reads move i past
				// them.
				step += " " + words[i + 1] + " " + words[i + 2];
				host.tap(Float.parseFloat(words[++i]), Float.parseFloat(words[++i]));
				break;
			case "key":
				step += " " + words[++i];
				// Any key word other than MENU is sent as BACK.
				host.key("MENU".equals(words[i]) ? KeyEvent.KEYCODE_MENU : KeyEvent.KEYCODE_BACK);
				break;
			case "shot":
				// Screenshots go to target/play/NAME.png; mkdirs makes the folder on first use,
				// and the PNG quality of 100 has no effect on lossless PNG output.
				File file = new File("target/play/" + words[++i] + ".png");
				file.getParentFile().mkdirs();
				try (FileOutputStream out = new FileOutputStream(file)) {
					host.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				step += " -> " + file;
				break;
			default:
				throw new IllegalArgumentException("unknown script word: " + step);
			}
			GameView view = host.view;
			System.out.println(step + ": state " + view.getState() + ", level " + view.getSurvivalLevel()
					+ ", currency " + view.getCurrency() + ", stars " + view.getTotalStars());
		}
	}
}
