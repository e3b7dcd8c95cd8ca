// Stand-in for libgdx Box2D: Body. A thin adapter on a jbox2d Body.
package com.badlogic.gdx.physics.box2d;

import org.jbox2d.common.Vec2;

import com.badlogic.gdx.math.Vector2;

/**
 * Stand-in for libgdx Box2D: a rigid body. The jbox2d body's user data points back at this
 * adapter, so contacts can hand out the very Body object the caller holds; the caller's own user
 * data is kept here.
 */
public class Body {
	final org.jbox2d.dynamics.Body mBody;
	private Object mUserData;

	Body(final org.jbox2d.dynamics.Body pBody) {
		this.mBody = pBody;
		pBody.setUserData(this);
	}

	public Fixture createFixture(final FixtureDef pFixtureDef) {
		final org.jbox2d.dynamics.FixtureDef fixtureDef = new org.jbox2d.dynamics.FixtureDef();
		fixtureDef.shape = pFixtureDef.shape.mShape;
		fixtureDef.density = pFixtureDef.density;
		fixtureDef.friction = pFixtureDef.friction;
		fixtureDef.restitution = pFixtureDef.restitution;
		return new Fixture(this, this.mBody.createFixture(fixtureDef));
	}

	/** @return a new vector with the body origin in metres. */
	public Vector2 getPosition() {
		final Vec2 position = this.mBody.getPosition();
		return new Vector2(position.x, position.y);
	}

	/** @return the angle in radians. */
	public float getAngle() {
		return this.mBody.getAngle();
	}

	/** @return a new vector with the linear velocity of the centre of mass, in metres per second. */
	public Vector2 getLinearVelocity() {
		final Vec2 velocity = this.mBody.getLinearVelocity();
		return new Vector2(velocity.x, velocity.y);
	}

	/** Applies a torque (N·m) for the next step; jbox2d wakes the body. Static bodies ignore it. */
	public void applyTorque(final float pTorque) {
		this.mBody.applyTorque(pTorque);
	}

	public Object getUserData() {
		return this.mUserData;
	}

	public void setUserData(final Object pUserData) {
		this.mUserData = pUserData;
	}
}
