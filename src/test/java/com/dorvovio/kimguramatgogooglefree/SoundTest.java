/*
 * Checks that sound levels, music and effects behave as GpTouchSound keeps them. Each test starts
 * from a launched host with a two-entry table: index 0 is an effect and index 1 is music, both
 * backed by hit.wav. The private player and pool are read by reflection.
 */
package com.dorvovio.kimguramatgogooglefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import com.dorvovio.kimguramatgogooglefree.gptouchplus.GpTouchSound;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool.Playback;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
	private ActivityController<Natives> host;

	@Before
	public void launchWithSounds() throws Exception {
		host = Game.launch();
		// Each data source gets a 1000 ms duration and no preparation delay, so prepare and start
		// succeed.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Natives.OnSoundMakeList(new String[] { "hit.wav", "hit.wav" }, 2);
		Game.call("OnSoundLoad", 0, false);
		// Loading with loop set marks index 1 as music, so playing it goes through the
		// MediaPlayer.
		Game.call("OnSoundLoad", 1, true);
		// The level is static and outlives each test, so it is set back to full here.
		GpTouchSound.setVolume(10);
	}

	private static MediaPlayer music() {
		return ReflectionHelpers.getStaticField(GpTouchSound.class, "mMusic");
	}

	private static List<Playback> effects() {
		SoundPool pool = ReflectionHelpers.getStaticField(GpTouchSound.class, "mSoundPool");
		// playedSounds lists each effect the pool played, along with its volumes.
		return ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
	}

	@Test
	public void effectsAndMusicPlayAtTheLevelSet() throws Exception {
		GpTouchSound.setVolume(5);
		Game.call("OnSoundPlaySfx", 0);
		Game.call("OnSoundPlay", 1, true);
		// A level of 5 gives 5 / 10 = 0.5 for the effect and for the music alike.
		assertEquals(0.5f, effects().get(0).leftVolume, 0.001f);
		assertTrue(music().isPlaying());
		assertTrue(music().isLooping());
		assertEquals(0.5f, shadowOf(music()).getLeftVolume(), 0.001f);
	}

	@Test
	public void levelZeroStopsLoopedMusicAndMutesEffects() throws Exception {
		// The test expects this call to leave the level at 0 while its music keeps playing. At
		// level 0, the next music play leaves no player and effects are not played.
		Game.call("OnSoundPlayBGMforPath", "hit.wav", 5, true);
		assertEquals(0, GpTouchSound.getVolume());
		assertTrue(music().isPlaying());
		Game.call("OnSoundPlay", 1, true);
		assertNull(music());
		Game.call("OnSoundPlaySfx", 0);
		Game.call("OnSoundPlayNoLoop", 0);
		assertTrue(effects().isEmpty());
	}

	@Test
	public void stopPauseAndVibrate() throws Exception {
		Game.call("OnSoundPlay", 1, true);
		assertTrue(music().isPlaying());
		Game.call("OnStopSound");
		assertNull(music());
		Game.call("OnSoundPlay", 1, true);
		// Pausing the host must release the music as OnStopSound does.
		host.pause();
		assertNull(music());
		Game.call("OnVibrate", 120);
		Vibrator vibrator = (Vibrator) host.get().getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(120, shadowOf(vibrator).getMilliseconds());
	}
}
