package org.anddev.andengine.engine.handler;

/**
 * Stand-in for AndEngine GLES1: something the engine calls once per update.
 */
public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
