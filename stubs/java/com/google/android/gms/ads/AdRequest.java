// Stand-in for the ad service's request (stubs/). A load is answered later on the main looper, as
// the service answers: onAdLoaded, or onAdFailedToLoad when a test has asked for a failure.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
	private static int sFailure = 0;

	/** Only a test calls this: later loads fail with errorCode, or load again with 0. */
	public static void setFailure(int errorCode) {
		sFailure = errorCode;
	}

	private AdRequest() {
	}

	/** Posts the service's answer; the listener is read when the answer comes. */
	void answer(final ListenerSource source) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				AdListener listener = source.listener();
				if (listener == null) return;
				if (sFailure != 0) listener.onAdFailedToLoad(sFailure);
				else {
					source.loaded();
					listener.onAdLoaded();
				}
			}
		});
	}

	interface ListenerSource {
		AdListener listener();
		void loaded();
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
