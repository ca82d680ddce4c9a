// Stand-in for the ad service's full-screen ad (stubs/): shows nothing; show() answers opened, then
// closed, once an ad has loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd implements AdRequest.ListenerSource {
	private AdListener mListener;
	private String mAdUnitId;
	private boolean mLoaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		mLoaded = false;
		request.answer(this);
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void show() {
		if (!mLoaded || mListener == null) return;
		mLoaded = false;
		mListener.onAdOpened();
		mListener.onAdClosed();
	}

	public AdListener listener() {
		return mListener;
	}

	public void loaded() {
		mLoaded = true;
	}
}
