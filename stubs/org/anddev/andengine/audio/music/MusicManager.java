package org.anddev.andengine.audio.music;

import java.util.ArrayList;

/**
 * Stand-in for AndEngine GLES1: keeps the music made for an engine.
 */
public class MusicManager {
	private final ArrayList<Music> mMusics = new ArrayList<Music>();

	public void add(final Music pMusic) {
		this.mMusics.add(pMusic);
	}
}
