package com.dorvovio.kimguramatgogooglefree.gptouchplus;

import android.app.Activity;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import billing.BillingStore;

import com.dorvovio.kimguramatgogooglefree.Natives;
import com.dorvovio.kimguramatgogooglefree.spritetext.GalaxyUtil;

/**
 * The game's activity: the parts of the screen and the store that the engine reaches through
 * Natives.
 */
public class GpTouchActivity extends Activity {
	
	private static final String TAG = "GpTouchActivity";
	
	/** The states nativePurchaseState tells the engine. */
	private static final int PURCHASE_UNPAID = 0;
	private static final int PURCHASE_PAID = 1;
	
	public static GpTouchActivity myActivity;
	
	private String mPackageName;
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myActivity = this;
	}
	
	/**
	 * Keeps the package name and tells the engine where the game's APK, with its assets, is.
	 */
	public void setPackageName(String packageName) {
		mPackageName = packageName;
		try {
			Natives.nativeSetPaths(getPackageManager().getApplicationInfo(packageName, 0).sourceDir);
		} catch (NameNotFoundException e) {
			Log.e(TAG, "setPackageName: no package " + packageName);
		}
	}
	
	/**
	 * Shows, in the notice WebView, the notice that CheckNoticeVersion stored as notice.html.
	 */
	public void ShowNotice() {
		if (!getFileStreamPath("notice.html").exists()) return;
		byte[] notice = GalaxyUtil.readFileFromInternalStorage(this, "notice.html".getBytes());
		Natives.webview.loadDataWithBaseURL(null, new String(notice), "text/html", "utf-8", null);
		Natives.webview.setVisibility(View.VISIBLE);
	}
	
	public void HideNotice() {
		Natives.webview.setVisibility(View.GONE);
	}
	
	/**
	 * The engine quits: once the game is marked as closing, Natives.onDestroy does its clean-up.
	 */
	public void destroyApp() {
		GpTouchGameInit.SetClose(true);
		finish();
	}
	
	public boolean checkInstallApp(String packageName) {
		GalaxyUtil.checkInstalledPackage(this);
		return GalaxyUtil.checkInstalledPackage(packageName);
	}
	
	public void requestPurchase(int type, String productId, byte[] payload) {
		Natives.nativePurchaseState(BillingStore.purchase(productId) ? PURCHASE_PAID : PURCHASE_UNPAID, type);
	}
	
	/** Tap to pay: package n of the game's store. */
	public void purchase_TTP(int nPackage) {
		requestPurchase(nPackage, Integer.toString(nPackage), null);
	}
}
