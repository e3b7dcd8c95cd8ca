package org.anddev.andengine.util;

import android.util.Log;

/**
 * Stand-in for AndEngine GLES1: logging through android.util.Log.
 */
public class Debug {
	private static final String TAG = "AndEngine";

	public static void e(final Throwable pThrowable) {
		Log.e(Debug.TAG, String.valueOf(pThrowable.getMessage()), pThrowable);
	}
}
