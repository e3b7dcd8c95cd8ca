/*
 * Checks that MaxStepPhysicsWorld runs one step per update, no longer than 1/60 s, and that a
 * physics connector moves its shape with the body.
 */
package com.sydaria.motocross;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.junit.Test;

public class MaxStepPhysicsWorldTest {
	/**
	 * Standard gravity in m/s², pointing along +y, which is down on screen.
	 */
	private static final float G = 9.80665f;

	@Test
	public void eachUpdateStepsAtMostOneSixtiethOfASecondAndMovesTheConnectedShape() {
		final MaxStepPhysicsWorld world = new MaxStepPhysicsWorld(60, new Vector2(0, G), false);
		final Rectangle box = new Rectangle(100, 100, 32, 32);
		final Body body = PhysicsFactory.createBoxBody(world, box, BodyType.DynamicBody, PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f));
		world.registerPhysicsConnector(new PhysicsConnector(box, body, true, true));

		world.onUpdate(0.5f);
		// Half a second is cut to a single step of 1/60 s, so velocity is G/60 ≈ 0.1634.
		assertEquals(G / 60, body.getLinearVelocity().y, 1e-4f);

		world.onUpdate(0.01f);
		// An update shorter than 1/60 s steps its own length, adding G·0.01 ≈ 0.0981.
		assertEquals(G / 60 + G * 0.01f, body.getLinearVelocity().y, 1e-4f);

		// The box fell by (v1 + v2) * dt over the two steps, and its sprite followed the body.
		final float fallen = (G / 60) / 60 + (G / 60 + G * 0.01f) * 0.01f;
		// The fall is converted at 32 pixels to the metre.
		assertEquals(100 + fallen * 32, box.getY(), 1e-2f);
		// The shape's top left is the body centre in pixels less half its 32 px height.
		assertEquals(body.getPosition().y * 32 - 16, box.getY(), 1e-3f);
	}
}
