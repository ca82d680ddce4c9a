// Stand-in for the ad service's request (stubs/). A load is answered later on the main looper, as
// the service answers: onAdLoaded, or onAdFailedToLoad when a test has asked for a failure.
package com.google.android.gms.ads;

public class AdRequest {
	private static int sFailure = 0;

	/** Only a test calls this: later loads fail with errorCode, or load again with 0. */
	public static void setFailure(int errorCode) {
		sFailure = errorCode;
	}

	private AdRequest() {
	}

	/** The service's answer to a load; true when an ad loaded. */
	static boolean answer(AdListener listener) {
		if (listener == null) return false;
		if (sFailure != 0) {
			listener.onAdFailedToLoad(sFailure);
			return false;
		}
		listener.onAdLoaded();
		return true;
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
