// Stand-in for libgdx Box2D: RevoluteJointDef, turned into a jbox2d RevoluteJointDef when the joint is created.
package com.badlogic.gdx.physics.box2d.joints;

import org.jbox2d.common.Vec2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.JointDef;

/**
 * Stand-in for libgdx Box2D: a pin joint. The anchors are in each body's local coordinates
 * (metres). Callers may change localAnchorA/B after initialize(); they are read when the joint is
 * created. The motor has no speed or torque fields here, so an enabled motor holds with zero
 * torque, as in Box2D.
 */
public class RevoluteJointDef extends JointDef {
	public Vector2 localAnchorA = new Vector2();
	public Vector2 localAnchorB = new Vector2();
	public float referenceAngle;
	public boolean enableMotor;

	/** Sets the bodies, and the anchors and reference angle from a world anchor point, as jbox2d computes them. */
	public void initialize(final Body pBodyA, final Body pBodyB, final Vector2 pAnchor) {
		final org.jbox2d.dynamics.joints.RevoluteJointDef jointDef = new org.jbox2d.dynamics.joints.RevoluteJointDef();
		jointDef.initialize(JointDef.getJBox2DBody(pBodyA), JointDef.getJBox2DBody(pBodyB), new Vec2(pAnchor.x, pAnchor.y));
		this.bodyA = pBodyA;
		this.bodyB = pBodyB;
		this.localAnchorA.set(jointDef.localAnchorA.x, jointDef.localAnchorA.y);
		this.localAnchorB.set(jointDef.localAnchorB.x, jointDef.localAnchorB.y);
		this.referenceAngle = jointDef.referenceAngle;
	}

	@Override
	protected org.jbox2d.dynamics.joints.JointDef createJBox2DJointDef() {
		final org.jbox2d.dynamics.joints.RevoluteJointDef jointDef = new org.jbox2d.dynamics.joints.RevoluteJointDef();
		this.setJBox2DBodies(jointDef);
		jointDef.localAnchorA.set(this.localAnchorA.x, this.localAnchorA.y);
		jointDef.localAnchorB.set(this.localAnchorB.x, this.localAnchorB.y);
		jointDef.referenceAngle = this.referenceAngle;
		jointDef.enableMotor = this.enableMotor;
		return jointDef;
	}
}
