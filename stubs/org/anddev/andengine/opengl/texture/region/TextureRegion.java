package org.anddev.andengine.opengl.texture.region;

/**
 * Stand-in for AndEngine GLES1: a rectangle of a texture, of a size in pixels.
 */
public class TextureRegion {
	private final int mWidth;
	private final int mHeight;

	public TextureRegion(final int pWidth, final int pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}
}
