/*
 * Checks how asset, save-file and contact data pass between the host and the engine. Game.call
 * invokes Natives' static methods the way the engine does, and the engine's printed lines show how
 * many bytes it received.
 */
package com.dorvovio.kimguramatgogooglefree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
	/**
	 * These ten bytes match the content of the tex.bin asset and serve as save data, so a ten-byte
	 * length shows up in several checks.
	 */
	private static final byte[] TEX = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };

	@Test
	public void assetsReachTheEngine() throws Exception {
		Game.launch();
		// loadTextureFromImage and getResFileSize return 1 when the asset exists and 0 when it is
		// missing; on success they pass all 10 bytes to the engine.
		assertEquals(1, Game.call("loadTextureFromImage", "tex.bin"));
		assertEquals(1, Game.call("getResFileSize", "tex.bin"));
		Game.call("getJavaString", "한글");
		assertTrue(Game.engineGot("nativeSetTexture(10 bytes)"));
		assertTrue(Game.engineGot("nativeSetDataForSize(10 bytes)"));
		// "한글" is two Hangul syllables at two bytes each in KSC5601, which gives the 4 bytes.
		assertTrue(Game.engineGot("nativeSetString(4 bytes)"));
		assertEquals(0, Game.call("loadTextureFromImage", "none.png"));
		assertEquals(0, Game.call("getResFileSize", "none.png"));

		// isAssetExist returns the asset's size rather than a flag, so tex.bin gives 10 and a
		// missing file gives 0.
		assertEquals(10, Game.call("isAssetExist", "tex.bin"));
		assertEquals(0, Game.call("isAssetExist", "none.png"));
		assertArrayEquals(TEX, (byte[]) Game.call("readAssete", "tex.bin"));
		assertNull(Game.call("readAssete", "none.png"));

		// readTextFile returns the number of lines and leaves them, decoded, in Natives.getString.
		assertEquals(2, Game.call("readTextFile", "lines.txt"));
		assertArrayEquals(new String[] { "첫 줄", "second" }, Natives.getString);
	}

	@Test
	public void saveDataRoundTrips() throws Exception {
		Natives game = Game.launch().get();
		Game.call("saveFile", "save.dat", TEX);
		assertArrayEquals(TEX, (byte[]) Game.call("loadFile", "save.dat"));
		assertEquals(10, Game.call("isFileExist", "save.dat"));
		assertEquals(0, Game.call("isFileExist", "none.dat"));
		assertNull(Game.call("loadFile", "none.dat"));
		Game.call("saveFile", "empty.dat", new byte[0]);
		// The empty file is loaded on a daemon thread with a 5-second limit. A load that never
		// returns then fails the test instead of stalling the run.
		FutureTask<Object> load = new FutureTask<>(() -> Game.call("loadFile", "empty.dat"));
		Thread loader = new Thread(load);
		loader.setDaemon(true);
		loader.start();
		assertArrayEquals(new byte[0], (byte[]) load.get(5, TimeUnit.SECONDS));
		assertEquals(game.getFilesDir().getAbsolutePath(), Game.call("getAbsolueFilePath"));
	}

	@Test
	public void contactsAreHandedOnAsKsc5601() throws Exception {
		Natives game = Game.launch().get();
		// This registers Contacts under the contacts authority, so the game's queries reach its
		// rows.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		Contacts.rows = new Object[][] {};
		game.getPhoneNameandNumber();
		assertEquals(0, Natives.getPhoneListCount());

		// Names and numbers come back as KSC5601 bytes, indexed in the order the rows are given.
		Contacts.rows = new Object[][] { { 1, "김철수", "010-1234-5678" }, { 2, "Lee", "010-9999-0000" } };
		game.getPhoneNameandNumber();
		assertEquals(2, Natives.getPhoneListCount());
		assertArrayEquals("김철수".getBytes("KSC5601"), Natives.getPhoneName(0));
		assertArrayEquals("010-9999-0000".getBytes("KSC5601"), Natives.getPhoneNumber(1));
	}

	/** The phone's contacts, the host's part. */
	public static class Contacts extends ContentProvider {
		/**
		 * The rows are static and set by the test before each query.
		 */
		static Object[][] rows;

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query returns these rows whatever its URI or selection. Each row must have as
			// many values as the projection has columns, or addRow throws, so the three values
			// stand for an id, a name and a number in that order.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (Object[] row : rows) cursor.addRow(row);
			return cursor;
		}

		public boolean onCreate() {
			return true;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
