package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine GLES1: an entity with a size. Its position (getX/getY) is its top-left
 * corner in scene pixels; it rotates about its centre, in degrees.
 */
public interface IShape extends IEntity {
	public float getWidth();

	public float getHeight();

	public float getWidthScaled();

	public float getHeightScaled();

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction);

	/** Whether the point, in the same coordinates as getX/getY, lies on the shape. */
	public boolean contains(final float pX, final float pY);
}
