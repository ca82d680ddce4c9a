package com.dorvovio.kimguramatgogooglefree.gptouchplus;

/**
 * The game's settings and the state that Natives shares between its callbacks.
 */
public class GpTouchGameInit {
	
	/** The game runs its banner and full-screen ads. */
	private static final boolean USE_ADMOB = true;
	private static final boolean FULL_NETWORK = true;
	/** The engine's code for the phone model; this build knows one model. */
	private static final int PHONE_MODEL = 0;
	
	/** Full-screen ad: 0 asked, 1 loaded, 2 failed, 3 closed. */
	private static int mFullAdState = 0;
	private static boolean mShowAlert = false;
	private static boolean mWebview = false;
	private static boolean mClose = false;
	private static boolean mShowAdMob = false;
	
	public static void SetFullAdState(int state) {
		mFullAdState = state;
	}
	
	public static int GetFullAdState() {
		return mFullAdState;
	}
	
	public static void SetShowAlert(boolean show) {
		mShowAlert = show;
	}
	
	public static boolean IsFullNetwork() {
		return FULL_NETWORK;
	}
	
	public static void SetWebview(boolean show) {
		mWebview = show;
	}
	
	public static boolean GetWebview() {
		return mWebview;
	}
	
	public static void SetClose(boolean close) {
		mClose = close;
	}
	
	public static boolean GetClose() {
		return mClose;
	}
	
	public static int GetPhoneModel() {
		return PHONE_MODEL;
	}
	
	public static boolean IsUseAdMob() {
		return USE_ADMOB;
	}
	
	public static void SetShowAdMob(boolean show) {
		mShowAdMob = show;
	}
	
	public static boolean isShowAdMob() {
		return mShowAdMob;
	}
}
