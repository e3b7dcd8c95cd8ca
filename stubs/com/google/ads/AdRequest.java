package com.google.ads;

/**
 * Stand-in for the ad SDK, which serves no ads here: a request for an ad. No request is ever
 * filled: each load ends in AdListener.onFailedToReceiveAd with ErrorCode.NO_FILL.
 */
public class AdRequest {
	public static enum ErrorCode {
		NO_FILL
	}
}
