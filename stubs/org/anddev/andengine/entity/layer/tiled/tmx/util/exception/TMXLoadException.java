package org.anddev.andengine.entity.layer.tiled.tmx.util.exception;

/**
 * Stand-in for AndEngine GLES1: a TMX map could not be loaded (missing or malformed).
 */
public class TMXLoadException extends Exception {
	public TMXLoadException(final String pMessage) {
		super(pMessage);
	}

	public TMXLoadException(final String pMessage, final Throwable pCause) {
		super(pMessage, pCause);
	}
}
