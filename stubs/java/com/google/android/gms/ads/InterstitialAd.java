// Stand-in for the ad service's full-screen ad (stubs/): shows nothing; show() answers opened, then
// closed, once an ad has loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private AdListener mListener;
	private boolean mLoaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		mLoaded = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				mLoaded = AdRequest.answer(mListener);
			}
		});
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void show() {
		if (!mLoaded) return;
		mLoaded = false;
		mListener.onAdOpened();
		mListener.onAdClosed();
	}
}
