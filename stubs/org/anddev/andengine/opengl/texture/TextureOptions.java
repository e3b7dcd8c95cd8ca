package org.anddev.andengine.opengl.texture;

/**
 * Stand-in for AndEngine GLES1: how a texture would be filtered. Nothing is drawn, so the options
 * are only kept.
 */
public class TextureOptions {
	public static final TextureOptions DEFAULT = new TextureOptions(false, false);
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(true, true);

	private final boolean mBilinear;
	private final boolean mPreMultiplyAlpha;

	public TextureOptions(final boolean pBilinear, final boolean pPreMultiplyAlpha) {
		this.mBilinear = pBilinear;
		this.mPreMultiplyAlpha = pPreMultiplyAlpha;
	}

	public boolean isBilinear() {
		return this.mBilinear;
	}

	public boolean isPreMultiplyAlpha() {
		return this.mPreMultiplyAlpha;
	}
}
