package org.anddev.andengine.entity.scene.menu.item;

import org.anddev.andengine.entity.shape.IShape;

/**
 * Stand-in for AndEngine GLES1: an item of a MenuScene, known by its id.
 */
public interface IMenuItem extends IShape {
	public int getID();
}
