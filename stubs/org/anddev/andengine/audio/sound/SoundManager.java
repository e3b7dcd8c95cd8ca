package org.anddev.andengine.audio.sound;

import java.util.ArrayList;

/**
 * Stand-in for AndEngine GLES1: keeps the sounds made for an engine.
 */
public class SoundManager {
	private final ArrayList<Sound> mSounds = new ArrayList<Sound>();

	public void add(final Sound pSound) {
		this.mSounds.add(pSound);
	}
}
