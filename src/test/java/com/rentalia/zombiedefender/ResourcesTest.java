package com.rentalia.zombiedefender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.beldazo.hankzombiehunter.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * public.xml pins each shipped resource to the id the checked-in R.java gives it: every field of
 * R.drawable, R.raw and R.string whose resource ships in src/main/res names that resource. And the
 * ResourceManager rules the loader rests on, in the running program.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void shippedResourcesHaveTheIdsOfRJava() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		Set<String> strings = new HashSet<>();
		Matcher m = Pattern.compile("<string name=\"(\\w+)\"").matcher(new String(
				Files.readAllBytes(new File("src/main/res/values/strings.xml").toPath()),
				StandardCharsets.UTF_8));
		while (m.find()) {
			strings.add(m.group(1));
		}
		int checked = 0;
		checked += check(res, R.drawable.class, files("drawable"));
		checked += check(res, R.raw.class, files("raw"));
		checked += check(res, R.string.class, strings);
		assertTrue(checked > 0);
	}

	@Test
	public void loaderCountsEachQueuedImageOnceAndEveryUsedIdComesBack() {
		GameHost host = GameHost.startToMenu();
		ResourceManager resources = host.view.getMenu().mResourceManager;
		assertEquals(resources.getImagesToLoad(), resources.getLoadedImagesAmount());

		// Ids of 0 or less and repeats are not queued; the count ends exactly at the queue's size.
		int[] menu = resources.getImagePaths(1, 0);
		resources.initializeLoad(1, new int[] {-1, 0, R.drawable.coin, R.drawable.m9_icon, R.drawable.m9_icon});
		assertEquals(menu.length + 1, resources.getImagesToLoad());
		assertEquals(0, resources.getLoadedImagesAmount());
		while (resources.getLoadedImagesAmount() != resources.getImagesToLoad()) {
			int loaded = resources.getLoadedImagesAmount();
			resources.update();
			assertTrue(resources.getLoadedImagesAmount() > loaded);
		}

		assertNull(resources.getBitmap(-1));
		assertNull(resources.instantLoadSingleBitmap(-1));
		// Every zombie and boss set decodes.
		for (int set = 2; set <= 10; set++) {
			for (int id : resources.getImagePaths(2, set)) {
				assertNotNull(resources.getBitmap(id));
			}
		}
		assertEquals(0, resources.getImagePaths(3, 0).length);
	}

	private static Set<String> files(String dir) {
		Set<String> names = new HashSet<>();
		for (String f : new File("src/main/res/" + dir).list()) {
			names.add(f.substring(0, f.lastIndexOf('.')));
		}
		return names;
	}

	private static int check(Resources res, Class<?> type, Set<String> shipped) throws Exception {
		int checked = 0;
		for (Field field : type.getFields()) {
			if (shipped.contains(field.getName())) {
				assertEquals(type.getSimpleName(), field.getName(),
						res.getResourceEntryName(field.getInt(null)));
				checked++;
			}
		}
		assertEquals(type.getSimpleName() + ": every shipped file has an R field", shipped.size(), checked);
		return checked;
	}
}
