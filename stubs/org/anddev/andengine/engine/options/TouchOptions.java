package org.anddev.andengine.engine.options;

/**
 * Stand-in for AndEngine GLES1: how the engine delivers touches. With run-on-update-thread the
 * engine queues each touch and hands it to the scene at its next update.
 */
public class TouchOptions {
	private boolean mRunOnUpdateThread;

	public TouchOptions enableRunOnUpdateThread() {
		this.mRunOnUpdateThread = true;
		return this;
	}

	public boolean isRunOnUpdateThread() {
		return this.mRunOnUpdateThread;
	}
}
