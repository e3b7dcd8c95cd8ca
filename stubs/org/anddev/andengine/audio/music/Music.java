package org.anddev.andengine.audio.music;

/**
 * Stand-in for AndEngine GLES1: a music track. No audio device is driven: the music only keeps
 * whether it loops.
 */
public class Music {
	private boolean mLooping;

	public Music(final MusicManager pMusicManager) {
		pMusicManager.add(this);
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}
}
