package com.dorvovio.kimguramatgogooglefree;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import banner.NoticeServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: launches Natives as the host does, with the notice stand-in, and reads the lines
 * that the engine stand-in prints.
 */
class Game {
	private static final ByteArrayOutputStream lines = new ByteArrayOutputStream();

	static {
		final PrintStream out = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) {
				lines.write(b);
				out.write(b);
			}

			public void write(byte[] b, int off, int len) {
				lines.write(b, off, len);
				out.write(b, off, len);
			}
		}, true));
		try {
			if (System.getProperty("http.proxyHost") == null) NoticeServer.start("<p>notice</p>", 1);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static ActivityController<Natives> launch() {
		lines.reset();
		return Robolectric.buildActivity(Natives.class).setup();
	}

	/** Whether the engine got this call within a few seconds (the GL thread runs on its own). */
	static boolean engineGot(String call) throws InterruptedException {
		for (int i = 0; i < 100 && !lines.toString().contains(call + "\n"); i++) Thread.sleep(50);
		return lines.toString().contains(call + "\n");
	}

	/** Runs the main looper until the notice download has stored this version. */
	static void awaitNotice(Natives game, int version) throws Exception {
		File ver = new File(game.getFilesDir(), "noticever");
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (ver.exists() && new String(Files.readAllBytes(ver.toPath())).equals("" + version)) return;
			Thread.sleep(50);
		}
		throw new AssertionError("no notice " + version);
	}

	/** Calls one of Natives' static methods as the engine does, private ones too. */
	static Object call(String name, Object... args) throws Exception {
		for (Method m : Natives.class.getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				return m.invoke(null, args);
			}
		}
		throw new NoSuchMethodException(name);
	}
}
