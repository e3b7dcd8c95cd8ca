// Stand-in for AndEngine GLES1 Box2D extension: PhysicsFactory.
package org.anddev.andengine.extension.physics.box2d;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

/**
 * Stand-in for AndEngine GLES1 Box2D extension: makes one-fixture bodies for shapes. A body's
 * origin is the shape's centre and its angle the shape's rotation; sizes come from the shape's
 * scaled width and height, at 32 px per metre.
 */
public class PhysicsFactory {
	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		return fixtureDef;
	}

	public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final IShape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final float ratio = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		final PolygonShape boxShape = new PolygonShape();
		boxShape.setAsBox(pShape.getWidthScaled() * 0.5f / ratio, pShape.getHeightScaled() * 0.5f / ratio);
		return PhysicsFactory.createBody(pPhysicsWorld, pShape, boxShape, pBodyType, pFixtureDef);
	}

	public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final IShape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final CircleShape circleShape = new CircleShape();
		circleShape.setRadius(pShape.getWidthScaled() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		return PhysicsFactory.createBody(pPhysicsWorld, pShape, circleShape, pBodyType, pFixtureDef);
	}

	/** @param pVertices 3 to 8 points in metres relative to the shape's centre. */
	public static Body createPolygonBody(final PhysicsWorld pPhysicsWorld, final IShape pShape, final Vector2[] pVertices, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final PolygonShape polygonShape = new PolygonShape();
		polygonShape.set(pVertices);
		return PhysicsFactory.createBody(pPhysicsWorld, pShape, polygonShape, pBodyType, pFixtureDef);
	}

	private static Body createBody(final PhysicsWorld pPhysicsWorld, final IShape pShape, final Shape pBox2DShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final float ratio = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		// Unlike AndEngine, which takes the shape's centre in scene coordinates, this stub adds
		// half the scaled size to getX/getY, so a shape under a moved parent gets its body at its
		// local centre; e.g. a 32 by 32 shape at (64, 32) gives (2.5, 1.5) metres.
		bodyDef.position.set((pShape.getX() + pShape.getWidthScaled() * 0.5f) / ratio, (pShape.getY() + pShape.getHeightScaled() * 0.5f) / ratio);
		bodyDef.angle = (float) Math.toRadians(pShape.getRotation());

		final Body body = pPhysicsWorld.createBody(bodyDef);
		pFixtureDef.shape = pBox2DShape;
		body.createFixture(pFixtureDef);
		return body;
	}
}
