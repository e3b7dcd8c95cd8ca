// Stand-in for libgdx Box2D: ContactImpulse, the impulses handed to ContactListener.postSolve.
package com.badlogic.gdx.physics.box2d;

/**
 * Stand-in for libgdx Box2D: the impulses jbox2d applied to solve a contact.
 */
public class ContactImpulse {
	final org.jbox2d.callbacks.ContactImpulse mImpulse;

	ContactImpulse(final org.jbox2d.callbacks.ContactImpulse pImpulse) {
		this.mImpulse = pImpulse;
	}
}
