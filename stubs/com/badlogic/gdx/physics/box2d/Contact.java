// Stand-in for libgdx Box2D: Contact. A thin adapter on a jbox2d Contact.
package com.badlogic.gdx.physics.box2d;

/**
 * Stand-in for libgdx Box2D: a contact between two fixtures, handed to a ContactListener. It is
 * only valid during that callback.
 */
public class Contact {
	private final org.jbox2d.dynamics.contacts.Contact mContact;

	Contact(final org.jbox2d.dynamics.contacts.Contact pContact) {
		this.mContact = pContact;
	}

	public Fixture getFixtureA() {
		return (Fixture) this.mContact.getFixtureA().getUserData();
	}

	public Fixture getFixtureB() {
		return (Fixture) this.mContact.getFixtureB().getUserData();
	}
}
