package org.anddev.andengine.audio.sound;

/**
 * Stand-in for AndEngine GLES1: a short sound. No audio device is driven: the sound only keeps its
 * state, and is playing from play() until stop().
 */
public class Sound {
	private final String mAssetPath;
	private boolean mPlaying;
	private boolean mLooping;
	private float mRate = 1.0f;
	private float mVolume = 1.0f;

	public Sound(final SoundManager pSoundManager, final String pAssetPath) {
		this.mAssetPath = pAssetPath;
		pSoundManager.add(this);
	}

	public String getAssetPath() {
		return this.mAssetPath;
	}

	public synchronized void play() {
		this.mPlaying = true;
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

	public synchronized void setRate(final float pRate) {
		this.mRate = pRate;
	}

	public synchronized float getRate() {
		return this.mRate;
	}

	public synchronized void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}

	public synchronized float getVolume() {
		return this.mVolume;
	}
}
