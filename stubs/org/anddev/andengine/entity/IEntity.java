package org.anddev.andengine.entity;

/**
 * Stand-in for AndEngine GLES1: a node of the scene graph. Nothing is drawn.
 */
public interface IEntity {
	public float getX();

	public float getY();

	public void setPosition(final float pX, final float pY);

	public float getRotation();

	public void setRotation(final float pRotation);

	public void setColor(final float pRed, final float pGreen, final float pBlue);

	public void attachChild(final IEntity pEntity);

	public void onUpdate(final float pSecondsElapsed);
}
