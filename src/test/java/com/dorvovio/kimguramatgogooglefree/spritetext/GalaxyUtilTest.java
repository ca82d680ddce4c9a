/*
 * Exercises GalaxyUtil's static helpers against the Robolectric application context: shared
 * preferences, files in internal storage, directories, text conversion and ids, package queries,
 * and drawing a view into a bitmap. Most tests pair a call that writes or creates something with
 * one that reads it back.
 */
package com.dorvovio.kimguramatgogooglefree.spritetext;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalaxyUtilTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void preferencesRoundTrip() {
		GalaxyUtil.setAppPreferences(context, "game", "nick", "kim");
		assertEquals("kim", GalaxyUtil.getAppPreferences(context, "game", "nick"));
		// A key that was never written reads back as an empty string, not null.
		assertEquals("", GalaxyUtil.getAppPreferences(context, "game", "none"));
	}

	@Test
	public void internalStorageFiles() {
		byte[] name = "save.bin".getBytes();
		GalaxyUtil.writeFileToInternalStorage(context, name, new byte[] { 7, 8 });
		assertTrue(GalaxyUtil.existFileToInternalStorage(context, name));
		assertArrayEquals(new byte[] { 7, 8 }, GalaxyUtil.readFileFromInternalStorage(context, name));
		// Writing an empty array leaves no file behind, so the existence check then reports false.
		GalaxyUtil.writeFileToInternalStorage(context, name, new byte[0]);
		assertFalse(GalaxyUtil.existFileToInternalStorage(context, name));
		// A file that does not exist reads as null.
		assertNull(GalaxyUtil.readFileFromInternalStorage(context, "none".getBytes()));
	}

	@Test
	public void directories() throws Exception {
		File dir = new File(GalaxyUtil.getAbsoluteFilePath(context), "a");
		// The first call creates the missing path and returns false; the second finds it and
		// returns true.
		assertFalse(GalaxyUtil.checkDir(dir + "/b"));
		assertTrue(GalaxyUtil.checkDir(dir + "/b"));
		new File(dir, "b/c.txt").createNewFile();
		// deleteDir removes the whole tree, even though it holds a subdirectory and a file.
		GalaxyUtil.deleteDir(dir.getPath());
		assertFalse(dir.exists());
	}

	@Test
	public void conversionsAndIds() {
		// A bound of 0 yields 0.
		assertEquals(0, GalaxyUtil.getRandom(0));
		// The expected text matches reading the bytes as big-endian two-byte units: 0x0041 gives A
		// and 0xAC00 gives 가, and the odd trailing byte adds nothing.
		assertEquals("A가", GalaxyUtil.bytesToStringUTFCustom(new byte[] { 0, 0x41, (byte) 0xAC, 0, 1 }));
		String id = GalaxyUtil.getUUID(context);
		// The id is 32 upper-case hex digits and comes back the same on a second call.
		assertTrue(id.matches("[0-9A-F]{32}"));
		assertEquals(id, GalaxyUtil.getUUID(context));
	}

	@Test
	public void packageQueries() {
		// Only the context overload's return is needed here; its result is not checked.
		GalaxyUtil.checkInstalledPackage(context);
		assertTrue(GalaxyUtil.checkInstalledPackage(context.getPackageName()));
		assertFalse(GalaxyUtil.checkInstalledPackage("com.example.absent"));
		assertEquals("kimguramatgogooglefree", GalaxyUtil.getAppDisplayName(context));
		// The same string as the display name is accepted, while an unknown one is not.
		assertTrue(GalaxyUtil.checkAvailablePackage("kimguramatgogooglefree"));
		assertFalse(GalaxyUtil.checkAvailablePackage("absent"));
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		GalaxyUtil.openMarketSearch(screen, "com.example.game");
		assertEquals("market://search?q=pname:com.example.game", shadowOf(screen).getNextStartedActivity().getDataString());
	}

	@Test
	public void bitmapOfAViewShowsTheView() {
		View view = new View(context);
		view.setBackgroundColor(Color.RED);
		view.layout(0, 0, 8, 8);
		// The 8×8 view is drawn into a 4×4 bitmap, and an inner pixel must carry the view's red
		// background.
		assertEquals(Color.RED, GalaxyUtil.getBitmapFromView(view, 4, 4).getPixel(1, 1));
	}
}
