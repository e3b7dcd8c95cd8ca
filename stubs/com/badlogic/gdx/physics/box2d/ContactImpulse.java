// Stand-in for libgdx Box2D: ContactImpulse, the impulses handed to ContactListener.postSolve.
package com.badlogic.gdx.physics.box2d;

/**
 * Stand-in for libgdx Box2D: the impulses jbox2d applied to solve a contact. No caller reads
 * them, so none are kept.
 */
public class ContactImpulse {
}
