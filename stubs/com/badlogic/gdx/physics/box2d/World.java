// Stand-in for libgdx Box2D: World. A thin adapter; all physics is done by jbox2d's World.
package com.badlogic.gdx.physics.box2d;

import org.jbox2d.common.Vec2;

import com.badlogic.gdx.math.Vector2;

/**
 * Stand-in for libgdx Box2D: the physics world, handing everything on to a jbox2d world.
 */
public class World {
	final org.jbox2d.dynamics.World mWorld;

	public World(final Vector2 pGravity, final boolean pDoSleep) {
		this.mWorld = new org.jbox2d.dynamics.World(new Vec2(pGravity.x, pGravity.y));
		this.mWorld.setAllowSleep(pDoSleep);
	}

	public Body createBody(final BodyDef pBodyDef) {
		// Only type, position and angle are copied; any type but DynamicBody becomes static,
		// whereas libgdx keeps kinematic bodies kinematic.
		final org.jbox2d.dynamics.BodyDef bodyDef = new org.jbox2d.dynamics.BodyDef();
		bodyDef.type = (pBodyDef.type == BodyDef.BodyType.DynamicBody) ? org.jbox2d.dynamics.BodyType.DYNAMIC : org.jbox2d.dynamics.BodyType.STATIC;
		bodyDef.position.set(pBodyDef.position.x, pBodyDef.position.y);
		bodyDef.angle = pBodyDef.angle;
		return new Body(this.mWorld.createBody(bodyDef));
	}

	public Joint createJoint(final JointDef pJointDef) {
		this.mWorld.createJoint(pJointDef.createJBox2DJointDef());
		// Returns a new Joint not tied to the created joint, unlike libgdx.
		return new Joint();
	}

	public void setContactListener(final ContactListener pContactListener) {
		this.mWorld.setContactListener(new org.jbox2d.callbacks.ContactListener() {
			@Override
			public void beginContact(final org.jbox2d.dynamics.contacts.Contact pContact) {
				pContactListener.beginContact(new Contact(pContact));
			}

			@Override
			public void endContact(final org.jbox2d.dynamics.contacts.Contact pContact) {
				pContactListener.endContact(new Contact(pContact));
			}

			@Override
			public void preSolve(final org.jbox2d.dynamics.contacts.Contact pContact, final org.jbox2d.collision.Manifold pOldManifold) {
				// Listeners get an empty Manifold and ContactImpulse, not libgdx's real contact
				// data.
				pContactListener.preSolve(new Contact(pContact), new Manifold());
			}

			@Override
			public void postSolve(final org.jbox2d.dynamics.contacts.Contact pContact, final org.jbox2d.callbacks.ContactImpulse pImpulse) {
				pContactListener.postSolve(new Contact(pContact), new ContactImpulse());
			}
		});
	}

	public void step(final float pTimeStep, final int pVelocityIterations, final int pPositionIterations) {
		this.mWorld.step(pTimeStep, pVelocityIterations, pPositionIterations);
	}
}
