// Stand-in for libgdx Box2D: Manifold, the contact points handed to ContactListener.preSolve.
package com.badlogic.gdx.physics.box2d;

/**
 * Stand-in for libgdx Box2D: the contact's manifold before this step. No caller reads it, so
 * nothing is kept.
 */
public class Manifold {
}
