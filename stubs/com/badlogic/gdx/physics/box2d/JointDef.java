// Stand-in for libgdx Box2D: JointDef, the base of the joint definitions.
package com.badlogic.gdx.physics.box2d;

/**
 * Stand-in for libgdx Box2D: what a joint is made from. World.createJoint reads it through
 * createJBox2DJointDef() at that moment, so fields changed until then count.
 */
public abstract class JointDef {
	public Body bodyA;
	public Body bodyB;

	/** @return a jbox2d definition made from the current field values. */
	protected abstract org.jbox2d.dynamics.joints.JointDef createJBox2DJointDef();

	protected void setJBox2DBodies(final org.jbox2d.dynamics.joints.JointDef pJointDef) {
		pJointDef.bodyA = this.bodyA.mBody;
		pJointDef.bodyB = this.bodyB.mBody;
	}

	protected static org.jbox2d.dynamics.Body getJBox2DBody(final Body pBody) {
		return pBody.mBody;
	}
}
