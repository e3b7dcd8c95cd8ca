// Stand-in for libgdx Box2D: CircleShape, on a jbox2d CircleShape.
package com.badlogic.gdx.physics.box2d;

/**
 * Stand-in for libgdx Box2D: a circle centred on the body origin.
 */
public class CircleShape extends Shape {
	public CircleShape() {
		super(new org.jbox2d.collision.shapes.CircleShape());
	}

	public void setRadius(final float pRadius) {
		this.mShape.setRadius(pRadius);
	}
}
