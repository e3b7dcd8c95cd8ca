package org.anddev.andengine.entity.scene.background;

/**
 * Stand-in for AndEngine GLES1: what a scene shows behind its children. Nothing is drawn.
 */
public interface IBackground {
}
