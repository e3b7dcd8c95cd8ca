/*
 * Runs a Box2D world that advances exactly one step per engine update and caps that step at one
 * fixed tick, so a long frame slows the simulation down instead of making one large, unstable
 * step. Each update first runs the queued runnables, then steps the world, then lets the physics
 * connectors copy the new body positions onto their entities. The tick length is fixed when the
 * world is built and cannot change afterwards.
 */
package com.sydaria.motocross;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public class MaxStepPhysicsWorld extends PhysicsWorld {

	// ===========================================================
	// Constants
	// ===========================================================

	public static final int STEPSPERSECOND_DEFAULT = 60;

	// ===========================================================
	// Fields
	// ===========================================================

	private final float mStepLength;

	// ===========================================================
	// Constructors
	// ===========================================================

	public MaxStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep) {
		super(pGravity, pAllowSleep);

		// One tick in seconds, for example 1/60 ≈ 0.01667 s when built with
		// STEPSPERSECOND_DEFAULT.
		this.mStepLength = 1.0f / pStepsPerSecond;
	}

	public MaxStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);

		this.mStepLength = 1.0f / pStepsPerSecond;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onUpdate(float pSecondsElapsed) {
		// Queued runnables run before the step, so any bodies they add or remove already take part
		// in this step.
		this.mRunnableHandler.onUpdate(pSecondsElapsed);

		/* A single step per update, capped at the fixed step length. */
		final float stepLength = ((pSecondsElapsed >= this.mStepLength) ? this.mStepLength : pSecondsElapsed);

		// Example at 60 steps per second: a 0.05 s frame is stepped as 0.01667 s, while a 0.01 s
		// frame is stepped as 0.01 s.
		this.mWorld.step(stepLength, this.mVelocityIterations, this.mPositionIterations);
		// Runs after the step, so connected sprites read the positions just computed.
		this.mPhysicsConnectorManager.onUpdate(pSecondsElapsed);
	}
}
