package org.anddev.andengine.entity;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/**
 * Stand-in for AndEngine GLES1: a node of the scene graph. Nothing is drawn.
 */
public interface IEntity {
	public float getX();

	public float getY();

	public void setPosition(final float pX, final float pY);

	public float getRotation();

	public void setRotation(final float pRotation);

	public boolean isVisible();

	public void setVisible(final boolean pVisible);

	public int getZIndex();

	public void setZIndex(final int pZIndex);

	public float getRed();

	public float getGreen();

	public float getBlue();

	public float getAlpha();

	public void setAlpha(final float pAlpha);

	public void setColor(final float pRed, final float pGreen, final float pBlue);

	public IEntity getParent();

	public void setParent(final IEntity pParent);

	public int getChildCount();

	public IEntity getChild(final int pIndex);

	public IEntity getFirstChild();

	public IEntity getLastChild();

	public void attachChild(final IEntity pEntity);

	public boolean detachChild(final IEntity pEntity);

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler);

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler);

	public void onUpdate(final float pSecondsElapsed);
}
