package org.anddev.andengine.entity.util;

import android.util.Log;

/**
 * Stand-in for AndEngine GLES1: logs the average frame rate about once a second.
 */
public class FPSLogger extends FPSCounter {
	private static final float LOG_INTERVAL = 1;

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if(this.mSecondsElapsed >= FPSLogger.LOG_INTERVAL) {
			Log.d("AndEngine", String.format("FPS: %.2f", this.getFPS()));
			this.reset();
		}
	}
}
