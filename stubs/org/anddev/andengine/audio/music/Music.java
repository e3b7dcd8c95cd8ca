package org.anddev.andengine.audio.music;

/**
 * Stand-in for AndEngine GLES1: a music track. No audio device is driven: the music only keeps its
 * state, and is playing from play() until pause() or stop().
 */
public class Music {
	private final String mAssetPath;
	private boolean mPlaying;
	private boolean mLooping;

	public Music(final MusicManager pMusicManager, final String pAssetPath) {
		this.mAssetPath = pAssetPath;
		pMusicManager.add(this);
	}

	public String getAssetPath() {
		return this.mAssetPath;
	}

	public synchronized void play() {
		this.mPlaying = true;
	}

	public synchronized void pause() {
		this.mPlaying = false;
	}

	public synchronized void stop() {
		this.mPlaying = false;
	}

	public synchronized boolean isPlaying() {
		return this.mPlaying;
	}

	public synchronized void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public synchronized boolean isLooping() {
		return this.mLooping;
	}
}
