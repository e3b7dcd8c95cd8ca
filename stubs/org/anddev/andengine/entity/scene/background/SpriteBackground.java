package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.BaseSprite;

/**
 * Stand-in for AndEngine GLES1: a background colour with a sprite over it. Nothing is drawn.
 */
public class SpriteBackground extends ColorBackground {
	public SpriteBackground(final float pRed, final float pGreen, final float pBlue, final BaseSprite pSprite) {
		super(pRed, pGreen, pBlue);
	}
}
