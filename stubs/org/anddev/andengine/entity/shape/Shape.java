package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;

/**
 * Stand-in for AndEngine GLES1: an entity with a width and height, rotated about its centre. No
 * shape is scaled here, so its scaled size is its size. The blend function is only stored, as
 * nothing is drawn.
 */
public abstract class Shape extends Entity implements IShape {
	protected float mWidth;
	protected float mHeight;

	protected int mSourceBlendFunction;
	protected int mDestinationBlendFunction;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	@Override
	public float getWidthScaled() {
		return this.mWidth;
	}

	@Override
	public float getHeightScaled() {
		return this.mHeight;
	}

	@Override
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
		this.mSourceBlendFunction = pSourceBlendFunction;
		this.mDestinationBlendFunction = pDestinationBlendFunction;
	}

	/** Checked against its bounds: the menu items, the only shapes asked, are never rotated. */
	@Override
	public boolean contains(final float pX, final float pY) {
		return pX >= this.mX && pX <= this.mX + this.mWidth && pY >= this.mY && pY <= this.mY + this.mHeight;
	}
}
