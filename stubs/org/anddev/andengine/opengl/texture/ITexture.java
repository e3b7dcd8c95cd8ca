package org.anddev.andengine.opengl.texture;

/**
 * Stand-in for AndEngine GLES1: a texture of a given size. Nothing is uploaded or drawn.
 */
public interface ITexture {
	public int getWidth();

	public int getHeight();

	public TextureOptions getTextureOptions();
}
