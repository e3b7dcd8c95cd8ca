// Stand-in for libgdx Box2D: Joint, returned by World.createJoint.
package com.badlogic.gdx.physics.box2d;

/**
 * Stand-in for libgdx Box2D: a joint between two bodies, made in the jbox2d world. No caller uses
 * it after creating it, so nothing is kept.
 */
public class Joint {
}
