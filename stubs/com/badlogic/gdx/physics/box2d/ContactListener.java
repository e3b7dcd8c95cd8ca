// Stand-in for libgdx Box2D: ContactListener, called by World during a step.
package com.badlogic.gdx.physics.box2d;

/**
 * Stand-in for libgdx Box2D: told when fixtures start and stop touching, and before and after
 * each contact is solved. Called on the thread that steps the world, while it steps.
 */
public interface ContactListener {
	public void beginContact(final Contact pContact);

	public void endContact(final Contact pContact);

	public void preSolve(final Contact pContact, final Manifold pOldManifold);

	public void postSolve(final Contact pContact, final ContactImpulse pImpulse);
}
