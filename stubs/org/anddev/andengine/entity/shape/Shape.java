package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;

/**
 * Stand-in for AndEngine GLES1: an entity with a width and height, scaled and rotated about its
 * centre. The blend function is only stored, as nothing is drawn.
 */
public abstract class Shape extends Entity implements IShape {
	protected float mWidth;
	protected float mHeight;
	protected float mScale = 1;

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
		return this.mWidth * this.mScale;
	}

	@Override
	public float getHeightScaled() {
		return this.mHeight * this.mScale;
	}

	public float getScale() {
		return this.mScale;
	}

	public void setScale(final float pScale) {
		this.mScale = pScale;
	}

	@Override
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
		this.mSourceBlendFunction = pSourceBlendFunction;
		this.mDestinationBlendFunction = pDestinationBlendFunction;
	}

	public int getSourceBlendFunction() {
		return this.mSourceBlendFunction;
	}

	public int getDestinationBlendFunction() {
		return this.mDestinationBlendFunction;
	}

	/** The point is turned back by the rotation about the centre, then checked against the scaled size. */
	@Override
	public boolean contains(final float pX, final float pY) {
		final float dX = pX - (this.mX + this.mWidth * 0.5f);
		final float dY = pY - (this.mY + this.mHeight * 0.5f);
		final double angle = Math.toRadians(this.mRotation);
		final double cos = Math.cos(angle);
		final double sin = Math.sin(angle);
		final double localX = dX * cos + dY * sin;
		final double localY = -dX * sin + dY * cos;
		return Math.abs(localX) <= this.getWidthScaled() * 0.5f && Math.abs(localY) <= this.getHeightScaled() * 0.5f;
	}
}
