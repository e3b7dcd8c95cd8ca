package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK, which serves no ads here: a banner view that shows nothing and takes
 * no room. Each loadAd ends later on the main looper, as a network answer would, in the listener's
 * onFailedToReceiveAd with NO_FILL (the listener set when the answer arrives).
 */
public class AdView extends View implements Ad {
	private AdListener mAdListener;

	public AdView(final Activity pActivity, final AdSize pAdSize, final String pAdUnitId) {
		super(pActivity);
	}

	public void setAdListener(final AdListener pAdListener) {
		this.mAdListener = pAdListener;
	}

	public void loadAd(final AdRequest pAdRequest) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				final AdListener adListener = AdView.this.mAdListener;
				if(adListener != null) {
					adListener.onFailedToReceiveAd(AdView.this, AdRequest.ErrorCode.NO_FILL);
				}
			}
		});
	}

	@Override
	protected void onMeasure(final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		/* No ad is shown, so the view takes no room. */
		this.setMeasuredDimension(0, 0);
	}

	/**
	 * The layout parameters of a banner (callers read WRAP_CONTENT through it).
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public LayoutParams(final int pWidth, final int pHeight) {
			super(pWidth, pHeight);
		}
	}
}
