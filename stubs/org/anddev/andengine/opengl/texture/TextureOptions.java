package org.anddev.andengine.opengl.texture;

/**
 * Stand-in for AndEngine GLES1: how a texture would be filtered. Nothing is drawn, so the options
 * are only named.
 */
public class TextureOptions {
	public static final TextureOptions DEFAULT = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
