package org.anddev.andengine.engine.handler.timer;

/**
 * Stand-in for AndEngine GLES1: called by a TimerHandler when its time has passed.
 */
public interface ITimerCallback {
	public void onTimePassed(final TimerHandler pTimerHandler);
}
