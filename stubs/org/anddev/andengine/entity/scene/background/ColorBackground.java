package org.anddev.andengine.entity.scene.background;

/**
 * Stand-in for AndEngine GLES1: a background of one colour. Nothing is drawn and no caller reads
 * the colour, so it is not kept.
 */
public class ColorBackground implements IBackground {
	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
	}
}
