// Stand-in for libgdx Box2D: Fixture. A thin adapter on a jbox2d Fixture.
package com.badlogic.gdx.physics.box2d;

/**
 * Stand-in for libgdx Box2D: a shape attached to a body. The jbox2d fixture's user data points
 * back at this adapter, so contacts hand out this object.
 */
public class Fixture {
	private final Body mBody;

	Fixture(final Body pBody, final org.jbox2d.dynamics.Fixture pFixture) {
		this.mBody = pBody;
		pFixture.setUserData(this);
	}

	public Body getBody() {
		return this.mBody;
	}
}
