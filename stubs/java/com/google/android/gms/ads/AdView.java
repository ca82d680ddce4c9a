// Stand-in for the ad service's banner (stubs/): a blank view that loads no ad, only answers.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private AdListener mListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				AdRequest.answer(mListener);
			}
		});
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}
}
