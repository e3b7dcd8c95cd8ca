// Stand-in for libgdx Box2D: Manifold, the contact points handed to ContactListener.preSolve.
package com.badlogic.gdx.physics.box2d;

/**
 * Stand-in for libgdx Box2D: the contact's manifold before this step, as jbox2d gives it.
 */
public class Manifold {
	final org.jbox2d.collision.Manifold mManifold;

	Manifold(final org.jbox2d.collision.Manifold pManifold) {
		this.mManifold = pManifold;
	}
}
