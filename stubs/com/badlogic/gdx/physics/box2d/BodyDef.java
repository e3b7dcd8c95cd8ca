// Stand-in for libgdx Box2D: BodyDef, read by World.createBody.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

/**
 * Stand-in for libgdx Box2D: what a body is made from (type, origin in metres, angle in radians).
 */
public class BodyDef {
	public enum BodyType {
		StaticBody,
		DynamicBody
	}

	public BodyType type = BodyType.StaticBody;
	public final Vector2 position = new Vector2();
	public float angle;
}
