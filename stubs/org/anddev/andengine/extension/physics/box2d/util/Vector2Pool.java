// Stand-in for AndEngine GLES1 Box2D extension: Vector2Pool.
package org.anddev.andengine.extension.physics.box2d.util;

import java.util.ArrayList;

import com.badlogic.gdx.math.Vector2;

/**
 * Stand-in for AndEngine GLES1 Box2D extension: a pool of Vector2s. obtain() hands out a recycled
 * vector when there is one, so a vector must not be used after it was recycled.
 */
public class Vector2Pool {
	private static final ArrayList<Vector2> POOL = new ArrayList<Vector2>();

	public static Vector2 obtain(final float pX, final float pY) {
		final int size = Vector2Pool.POOL.size();
		final Vector2 vector = (size == 0) ? new Vector2() : Vector2Pool.POOL.remove(size - 1);
		return vector.set(pX, pY);
	}

	public static void recycle(final Vector2 pVector2) {
		Vector2Pool.POOL.add(pVector2);
	}
}
