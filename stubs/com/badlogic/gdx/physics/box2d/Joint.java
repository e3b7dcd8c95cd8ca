// Stand-in for libgdx Box2D: Joint, returned by World.createJoint.
package com.badlogic.gdx.physics.box2d;

/**
 * Stand-in for libgdx Box2D: a joint between two bodies, held as a jbox2d joint.
 */
public class Joint {
	final org.jbox2d.dynamics.joints.Joint mJoint;

	Joint(final org.jbox2d.dynamics.joints.Joint pJoint) {
		this.mJoint = pJoint;
	}
}
