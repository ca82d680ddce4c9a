/*
 * Plays the sounds the engine names by index. makeSoundList sets the table of asset names, and
 * loadSoundEx marks each entry as a looping-capable music entry or an effect, loading effects into
 * the SoundPool from initSFXSounds. playIdxSound then sends an index either to that pool or to a
 * fresh MediaPlayer. All state is static and shared. initSFXSounds must run before effects load,
 * and GpTouchActivity.myActivity must be set before any asset or the vibrator is used.
 */
package com.dorvovio.kimguramatgogooglefree.gptouchplus;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.Log;

import java.io.IOException;

/**
 * The game's sounds from its assets: effects in a SoundPool, music in a MediaPlayer, both at the
 * level the engine sets (0 to 10); and the vibrator.
 */
public class GpTouchSound {
	
	private static final String TAG = "GpTouchSound";
	private static final int VOLUME_MAX = 10;
	
	private static SoundPool mSoundPool;
	private static MediaPlayer mMusic;
	/**
	 * The level runs from 0 to VOLUME_MAX and is turned into a gain by dividing by it.
	 */
	private static int mVolume = VOLUME_MAX;
	
	/** The engine's sound files by index; a sound loaded with loop is music. */
	private static String[] mSoundList = new String[0];
	/**
	 * These three arrays run in parallel with mSoundList and are always rebuilt together. In them
	 * a 0 means an effect not yet loaded, or no stream recorded.
	 */
	private static boolean[] mIsMusic = new boolean[0];
	private static int[] mSoundIds = new int[0];
	private static int[] mStreamIds = new int[0];
	
	public static void initSFXSounds(int maxStreams) {
		mSoundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
	}
	
	/**
	 * soundList needs at least count entries, or arraycopy throws. The fresh arrays start at zero,
	 * so every entry counts as an unloaded effect.
	 */
	public static void makeSoundList(String[] soundList, int count) {
		mSoundList = new String[count];
		System.arraycopy(soundList, 0, mSoundList, 0, count);
		mIsMusic = new boolean[count];
		mSoundIds = new int[count];
		mStreamIds = new int[count];
	}
	
	public static void loadSoundEx(int index, boolean loop) {
		mIsMusic[index] = loop;
		// Music is never loaded here; playPathSound opens its file on each play. An effect that
		// already has an id is skipped, so repeated calls load it only once.
		if (!loop && mSoundIds[index] == 0) {
			try {
				AssetFileDescriptor afd = openAsset(mSoundList[index]);
				mSoundIds[index] = mSoundPool.load(afd, 1);
				afd.close();
			} catch (IOException e) {
				Log.e(TAG, "loadSoundEx: " + mSoundList[index] + " " + e);
			}
		}
	}
	
	public static void playIdxSound(int index, boolean loop) {
		if (mIsMusic[index]) playPathSound(mSoundList[index], loop);
		else playEffect(index, loop);
	}
	
	public static void playIdxSoundNoLoop(int index) {
		playIdxSound(index, false);
	}
	
	/**
	 * This always plays the entry as an effect, even when loadSoundEx marked it as music.
	 */
	public static void playIdxSoundSfx(int index) {
		playEffect(index, false);
	}
	
	private static void playEffect(int index, boolean loop) {
		if (mSoundIds[index] == 0) loadSoundEx(index, false);
		// For example, a level of 5 gives 5 / 10 = 0.5 on both channels. A loop argument of -1
		// repeats until stopped, and 0 plays once.
		float volume = (float) mVolume / VOLUME_MAX;
		// Only the latest stream of each index is kept, so stopAllSound can stop just that one.
		mStreamIds[index] = mSoundPool.play(mSoundIds[index], volume, volume, 1, loop ? -1 : 0, 1.0f);
	}
	
	/** Music from a file of the game's assets, in place of the music playing. */
	public static void playPathSound(String fileName, boolean loop) {
		// Only one music player exists at a time; the previous one is stopped and released first.
		stopBGMSound();
		try {
			AssetFileDescriptor afd = openAsset(fileName);
			mMusic = new MediaPlayer();
			// The offset and length pick this asset out of the packed file that the descriptor
			// points into.
			mMusic.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			mMusic.setLooping(loop);
			// The current level is applied to the new player before it starts.
			setVolume(mVolume);
			mMusic.prepare();
			mMusic.start();
		} catch (IOException e) {
			Log.e(TAG, "playPathSound: " + fileName + " " + e);
			// On a failure the partly built player is released, which leaves mMusic null.
			stopBGMSound();
		}
	}
	
	private static AssetFileDescriptor openAsset(String fileName) throws IOException {
		return GpTouchActivity.myActivity.getAssets().openFd(fileName);
	}
	
	public static void stopBGMSound() {
		if (mMusic == null) return;
		if (mMusic.isPlaying()) mMusic.stop();
		mMusic.release();
		// Clearing the field lets setVolume and later stops skip the released player.
		mMusic = null;
	}
	
	public static void stopAllSound() {
		stopBGMSound();
		if (mSoundPool == null) return;
		for (int i = 0; i < mStreamIds.length; i++) {
			if (mStreamIds[i] != 0) mSoundPool.stop(mStreamIds[i]);
			// The slot is cleared whether or not a stream was playing.
			mStreamIds[i] = 0;
		}
	}
	
	public static void releaseSFXSound() {
		if (mSoundPool == null) return;
		for (int i = 0; i < mSoundIds.length; i++) {
			if (mSoundIds[i] != 0) mSoundPool.unload(mSoundIds[i]);
			// A cleared id makes playEffect load the file again on its next use.
			mSoundIds[i] = 0;
		}
	}
	
	public static void releaseAll() {
		stopAllSound();
		releaseSFXSound();
		if (mSoundPool != null) mSoundPool.release();
		// With the pool gone, stopAllSound and releaseSFXSound return early, and initSFXSounds
		// must run again before any effect plays.
		mSoundPool = null;
	}
	
	public static int getVolume() {
		return mVolume;
	}
	
	/**
	 * The level is not clamped. Music takes it at once, while effects pick it up at their next
	 * play.
	 */
	public static void setVolume(int volume) {
		mVolume = volume;
		float level = (float) mVolume / VOLUME_MAX;
		if (mMusic != null) mMusic.setVolume(level, level);
	}
	
	public static void Vibrator(int milliseconds) {
		Vibrator vibrator = (Vibrator) GpTouchActivity.myActivity.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(milliseconds);
	}
}
