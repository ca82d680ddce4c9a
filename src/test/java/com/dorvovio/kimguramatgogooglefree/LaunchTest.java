/*
 * Checks what a launch sets up: the screen's views, the ad state, and the engine's first call. It
 * also checks that a downloaded notice replaces the stored one only when the stored version is not
 * newer. Each check goes through a fresh Game.launch.
 */
package com.dorvovio.kimguramatgogooglefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import banner.NoticeServer;

import com.dorvovio.kimguramatgogooglefree.gptouchplus.GpTouchGameInit;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchBuildsTheScreen() throws Exception {
		Natives game = Game.launch().get();
		assertSame(game.findViewById(R.id.FrameLayout), Natives.mGLView.getParent());
		assertEquals(View.GONE, Natives.webview.getVisibility());
		assertEquals(View.GONE, Natives.adview.getVisibility());
		// Running the main looper's queued work lets the full-screen ad reach state 1, which
		// GpTouchGameInit counts as loaded.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, GpTouchGameInit.GetFullAdState());
		assertTrue(Game.engineGot("initializeJNIGlobalRef()"));
	}

	@Test
	public void noticeIsStoredOnlyWhenNewer() throws Exception {
		NoticeServer.start("<p>new</p>", 12);
		Natives game = Game.launch().get();
		// With nothing stored, the notice at version 12 is saved as served, with a newline added
		// at its end.
		Game.awaitNotice(game, 12);
		assertEquals("<p>new</p>\n", read(game, "notice.html"));

		Context app = RuntimeEnvironment.getApplication();
		// Both files are written by hand, giving a stored version of 13 that is newer than the
		// served 12.
		write(app, "noticever", "13");
		write(app, "notice.html", "old");
		game = Game.launch().get();
		// awaitNotice must find the version 12 stored again. notice.html must still hold the
		// hand-written text.
		Game.awaitNotice(game, 12);
		assertEquals("old", read(game, "notice.html"));
	}

	private static String read(Context c, String name) throws Exception {
		return new String(Files.readAllBytes(new File(c.getFilesDir(), name).toPath()), "UTF-8");
	}

	/**
	 * MODE_PRIVATE writes into the same files directory the game reads, and it replaces any older
	 * content.
	 */
	private static void write(Context c, String name, String text) throws Exception {
		FileOutputStream out = c.openFileOutput(name, Context.MODE_PRIVATE);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}
}
