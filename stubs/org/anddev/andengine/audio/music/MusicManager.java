package org.anddev.andengine.audio.music;

import java.util.ArrayList;

/**
 * Stand-in for AndEngine GLES1: keeps the music made for an engine.
 */
public class MusicManager {
	private final ArrayList<Music> mMusics = new ArrayList<Music>();

	public synchronized void add(final Music pMusic) {
		this.mMusics.add(pMusic);
	}

	public synchronized ArrayList<Music> getMusics() {
		return new ArrayList<Music>(this.mMusics);
	}
}
