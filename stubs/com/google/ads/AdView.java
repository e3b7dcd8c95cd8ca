package com.google.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK, which serves no ads here: a banner view that shows nothing and takes
 * no room. No listener is set on a banner, so a load that gets no ad tells no one.
 */
public class AdView extends View implements Ad {
	public AdView(final Activity pActivity, final AdSize pAdSize, final String pAdUnitId) {
		super(pActivity);
	}

	public void loadAd(final AdRequest pAdRequest) {
	}

	/** Nothing was loaded, so there is nothing to release. */
	public void destroy() {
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
