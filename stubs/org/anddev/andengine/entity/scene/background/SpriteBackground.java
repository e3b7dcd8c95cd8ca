package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.BaseSprite;

/**
 * Stand-in for AndEngine GLES1: a background colour with a sprite over it.
 */
public class SpriteBackground extends ColorBackground {
	private final BaseSprite mSprite;

	public SpriteBackground(final float pRed, final float pGreen, final float pBlue, final BaseSprite pSprite) {
		super(pRed, pGreen, pBlue);
		this.mSprite = pSprite;
	}

	public BaseSprite getSprite() {
		return this.mSprite;
	}
}
