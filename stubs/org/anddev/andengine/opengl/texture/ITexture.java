package org.anddev.andengine.opengl.texture;

/**
 * Stand-in for AndEngine GLES1: a texture. Nothing is uploaded or drawn.
 */
public interface ITexture {
}
