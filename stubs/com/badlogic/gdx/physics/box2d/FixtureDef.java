// Stand-in for libgdx Box2D: FixtureDef, read by Body.createFixture.
package com.badlogic.gdx.physics.box2d;

/**
 * Stand-in for libgdx Box2D: what a fixture is made from. jbox2d copies the shape, so one def
 * (and one shape) may serve many fixtures.
 */
public class FixtureDef {
	public Shape shape;
	public float density;
	public float friction;
	public float restitution;
}
