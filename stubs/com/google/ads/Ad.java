package com.google.ads;

/**
 * Stand-in for the ad SDK, which serves no ads here: an ad (an AdView or an InterstitialAd), as
 * handed to an AdListener.
 */
public interface Ad {
}
