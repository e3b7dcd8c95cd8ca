package com.google.ads;

/**
 * Stand-in for the ad SDK, which serves no ads here: receives the outcome of an ad load.
 * Here every load ends in onFailedToReceiveAd with AdRequest.ErrorCode.NO_FILL.
 */
public interface AdListener {
	public void onReceiveAd(final Ad pAd);

	public void onFailedToReceiveAd(final Ad pAd, final AdRequest.ErrorCode pErrorCode);

	public void onPresentScreen(final Ad pAd);

	public void onDismissScreen(final Ad pAd);

	public void onLeaveApplication(final Ad pAd);
}
