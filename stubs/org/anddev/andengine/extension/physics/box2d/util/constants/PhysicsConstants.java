// Stand-in for AndEngine GLES1 Box2D extension: PhysicsConstants.
package org.anddev.andengine.extension.physics.box2d.util.constants;

/**
 * Stand-in for AndEngine GLES1 Box2D extension: how many scene pixels make one Box2D metre.
 */
public interface PhysicsConstants {
	public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32.0f;
}
