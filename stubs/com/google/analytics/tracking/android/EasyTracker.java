package com.google.analytics.tracking.android;

import android.app.Activity;

/**
 * Stand-in for the analytics SDK, whose service is not rebuilt: the one tracker, which records
 * nothing.
 */
public class EasyTracker {
	private static EasyTracker sInstance;

	private EasyTracker() {
	}

	public static EasyTracker getInstance() {
		if(sInstance == null) {
			sInstance = new EasyTracker();
		}
		return sInstance;
	}

	public void activityStart(final Activity pActivity) {
	}

	public void activityStop(final Activity pActivity) {
	}
}
