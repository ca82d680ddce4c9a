package com.dorvovio.kimguramatgogooglefree;

import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import banner.NoticeServer;

/**
 * The start, no test: Robolectric is the host. It serves the notice given as -Dnotice.html (a
 * file) and -Dnotice.version, launches Natives, waits for the notice download, and prints the
 * screen's view tree and the notice files. Run: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		String file = System.getProperty("notice.html");
		String html = file == null ? "<p>notice</p>" : new String(Files.readAllBytes(Paths.get(file)), "UTF-8");
		int version = Integer.parseInt(System.getProperty("notice.version", "1"));
		NoticeServer.start(html, version);

		Natives game = Game.launch().get();
		Game.awaitNotice(game, version);

		System.out.println("== screen");
		print(game.getWindow().getDecorView(), "");
		System.out.println("== notice files in " + game.getFilesDir());
		for (String name : new String[] { "noticever", "notice.html" }) {
			File f = new File(game.getFilesDir(), name);
			System.out.println("-- " + name + (f.exists() ? ":\n" + new String(Files.readAllBytes(f.toPath()), "UTF-8") : ": none"));
		}
	}

	private static void print(View v, String indent) {
		String id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
		String[] shown = { "VISIBLE", "INVISIBLE", "GONE" };
		System.out.println(indent + v.getClass().getName() + id + " " + shown[v.getVisibility() / 4]);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
		}
	}
}
