package org.anddev.andengine.audio.sound;

/**
 * Stand-in for AndEngine GLES1: a short sound. No audio device is driven: the sound only keeps its
 * state, and is playing from play() until stop().
 */
public class Sound {
	private boolean mPlaying;
	private boolean mLooping;
	private float mRate = 1.0f;

	public Sound(final SoundManager pSoundManager) {
		pSoundManager.add(this);
	}

	public void play() {
		this.mPlaying = true;
	}

	public void stop() {
		this.mPlaying = false;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public void setRate(final float pRate) {
		this.mRate = pRate;
	}
}
