// Stand-in for the ad service's banner (stubs/): a blank view that loads no ad, only answers.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View implements AdRequest.ListenerSource {
	private AdListener mListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		request.answer(this);
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public AdListener listener() {
		return mListener;
	}

	public void loaded() {
	}
}
