package com.google.ads;

/**
 * Stand-in for the ad SDK, which serves no ads here: the size of a banner. As no banner is shown,
 * the sizes are only named.
 */
public class AdSize {
	public static final AdSize BANNER = new AdSize();
	public static final AdSize IAB_BANNER = new AdSize();
	public static final AdSize IAB_LEADERBOARD = new AdSize();
	public static final AdSize SMART_BANNER = new AdSize();
}
