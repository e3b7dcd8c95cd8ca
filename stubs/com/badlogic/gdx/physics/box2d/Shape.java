// Stand-in for libgdx Box2D: Shape, the base of the shape adapters.
package com.badlogic.gdx.physics.box2d;

/**
 * Stand-in for libgdx Box2D: a collision shape, held as a jbox2d shape.
 */
public abstract class Shape {
	final org.jbox2d.collision.shapes.Shape mShape;

	Shape(final org.jbox2d.collision.shapes.Shape pShape) {
		this.mShape = pShape;
	}
}
