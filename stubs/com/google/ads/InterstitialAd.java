package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK, which serves no ads here: a full-screen ad that never becomes ready.
 * Each loadAd ends later on the main looper, as a network answer would, in the listener's
 * onFailedToReceiveAd with NO_FILL (the listener set when the answer arrives); show() does nothing.
 */
public class InterstitialAd implements Ad {
	private AdListener mAdListener;

	public InterstitialAd(final Activity pActivity, final String pAdUnitId) {
	}

	public void setAdListener(final AdListener pAdListener) {
		this.mAdListener = pAdListener;
	}

	public void loadAd(final AdRequest pAdRequest) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				InterstitialAd.this.mAdListener.onFailedToReceiveAd(InterstitialAd.this, AdRequest.ErrorCode.NO_FILL);
			}
		});
	}

	/**
	 * No ad is ever received, so none is ready.
	 */
	public boolean isReady() {
		return false;
	}

	public void show() {
	}
}
