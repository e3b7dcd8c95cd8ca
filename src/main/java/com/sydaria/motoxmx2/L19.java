/*
 * Runs one bike level on AndEngine with Box2D physics, driven by the engine callbacks
 * onLoadEngine, onLoadResources and then onLoadScene, which uses the fonts, sounds and textures
 * the earlier step loaded. The scene holds a long ground strip, 45 static platforms, a TMX tile
 * layer and a bike of two circle wheels pinned by revolute joints to a polygon frame. Touches on
 * the right or left of the screen spin the wheels forward or back, and phone tilt spins the frame.
 * Each frame, upScore awards points for rotation passes and saves the score to a private file. A
 * repeating timer ends the level once a HUD marker that tracks the frame's x passes a gold marker,
 * and a frame-to-ground contact also ends it.
 */
package com.sydaria.motoxmx2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;
import com.sydaria.motocross.BaseExample;
import com.sydaria.motocross.MaxStepPhysicsWorld;
import com.sydaria.motocross.fullads;
import com.sydaria.motocross.succeseSene;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXLayer;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXLoader;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXLoader.ITMXTilePropertiesListener;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXProperties;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTile;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTileProperty;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTiledMap;
import org.anddev.andengine.entity.layer.tiled.tmx.util.exception.TMXLoadException;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSCounter;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.util.Debug;

public class L19 extends BaseExample implements
		IAccelerometerListener, IOnSceneTouchListener {

	/**
	 * Set to 1 in onLoadScene and cleared to 0 by the repeating timer in soundTsfq.
	 */
	public int iiddff;
	/*
	 * //////////////////////////////////////////////////////////////////levels
	 * handle////////////////////////////////////////////////
	 */
	private int lastlevel;

	/*
	 * //////////////////////////////////////////////////////////////////___SCORE
	 * HANDLE////////////////////////////////////////////////
	 */
	private int Score, angle;
	/**
	 * Arming flags for upScore: a band of angles sets one flag, and bonus is paid only when the
	 * next band is reached while that flag is still set, so each pass pays once.
	 */
	private boolean rightScored, leftScored;

	/*
	 * //////////////////////////////////////////////////////////////////__audio
	 * handle////////////////////////////////////////////////
	 */

	private Sound mySound, mySound2;
	/**
	 * Loaded with looping enabled in onLoadResources.
	 */
	private Music myMusic;

	/*
	 * //////////////////////////////////////////////////////////////////BIKE
	 * handle////////////////////////////////////////////////
	 */

	private Body body, body2, triangleBody;

	/**
	 * Each atlas is loaded into the texture manager in onLoadResources, except mBackgroundTexture,
	 * which onLoadScene loads once its region is created.
	 */
	private BitmapTextureAtlas mTexture2, mBackgroundTexture, Textureplat19,
			gold, roadTexture;
	private Sprite backgroundSprite, goldsp, facex, roadSprite;
	private TextureRegion mCircleFaceTextureRegion, mTriangleFaceTextureRegion,
			mBackgroundTextureRegion, goldregon, rddreegon;

	/**
	 * Arguments are density, elasticity and friction; this one is used by the front wheel body.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1.0f, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory
			.createFixtureDef(1.0f, 0.5f, 0.5f);
	/**
	 * The frame uses density 3, three times the wheels' density.
	 */
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory
			.createFixtureDef(3.0f, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory
			.createFixtureDef(1.0f, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory
			.createFixtureDef(1.0f, 0.5f, 0.5f);

	private Font mFont;
	protected int mCactusCount;
	private Camera camera;
	private BitmapTextureAtlas mTexture, mFontTexture;
	private PhysicsWorld mPhysicsWorld;

	private TMXTiledMap mTMXTiledMap;

	private TMXLayer tmxLayer;

	/**
	 * mScoreText shows the live bonus; mScoreText2 shows the fixed target of 4300 that the finish
	 * timer compares against.
	 */
	private ChangeableText mScoreText, mScoreText2;

	private HUD mHud;

	/**
	 * Overwritten by each addplat19 call with the platform size in physics meters, which is pixels
	 * divided by 32.
	 */
	private float height, width;
	HUD hudOverlay = new HUD();
	Scene pscene;

	/*
	 * //////////////////////////////////////////////////////////////////ENGINE
	 * HANDLER////////////////////////////////////////////////
	 */
	int CAMERA_WIDTH, CAMERA_HEIGHT, old = 0;

	@Override
	public Engine onLoadEngine() {
		// A fixed 800 by 480 virtual resolution that FillResolutionPolicy stretches to the screen.
		CAMERA_WIDTH = 800;
		CAMERA_HEIGHT = 480;
		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();
		// The camera starts 300 pixels to the right of the world origin.
		this.camera = new Camera(300, 0, this.CAMERA_WIDTH, this.CAMERA_HEIGHT);
		final Engine engine = new Engine(new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(),
				this.camera).setNeedsSound(true).setNeedsMusic(true));
		// Touch events are delivered on the update thread, so onSceneTouchEvent can apply torque
		// to bodies without running alongside a physics step.
		engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
		return engine;

	}

	/*
	 * //////////////////////////////////////////////////////////////////RESORCES
	 * LOADING////////////////////////////////////////////////
	 */
	@Override
	public void onLoadResources() {
		// FONT
		FontFactory.setAssetBasePath("font/");
		this.mFontTexture = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		// Size 40, antialiased, red; the font can only be registered after its atlas is loaded in
		// the next line.
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this,
				"Droid.ttf", 40, true, Color.RED);

		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
		// sound engine openning

		SoundFactory.setAssetBasePath("mfx/");
		try {
			// If loading fails, the error is logged and the field stays null.
			this.mySound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "p.wav");
		} catch (final IOException e) {
			Debug.e(e);
		}
		// sound 2 loading
		SoundFactory.setAssetBasePath("mfx/");
		try {
			this.mySound2 = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "quickccl.wav");
		} catch (final IOException e) {
			Debug.e(e);
		}
		// music load
		MusicFactory.setAssetBasePath("mfx/");
		try {
			this.myMusic = MusicFactory.createMusicFromAsset(
					this.mEngine.getMusicManager(), this, "quickccl.ogg");
			// Looping must be set after creation, and this only runs when creation succeeded.
			this.myMusic.setLooping(true);
		} catch (final IOException e) {
			Debug.e(e);
		}

		// textures

		this.mTexture = new BitmapTextureAtlas(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture2 = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.Textureplat19 = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.roadTexture = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gold = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Every region below is read from the gfx folder of the assets.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.rddreegon = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.roadTexture, this, "roadd.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.roadTexture);
		// gold
		this.goldregon = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gold, this, "gold.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.gold);

		// wheel
		this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTexture, this, "t1.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);

		// bike body
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);

		this.mEngine.getTextureManager().loadTexture(this.mTexture);
		this.mEngine.getTextureManager().loadTexture(this.mTexture2);
		this.mEngine.getTextureManager().loadTexture(this.Textureplat19);
		// Registers this activity so onAccelerometerChanged receives sensor data.
		this.enableAccelerometerSensor(this);

	}

	/*
	 * //////////////////////////////////////////////////////////////////SCENE
	 * LOADING 1/////////////////////////////////////////////////
	 */
	@Override
	public Scene onLoadScene() {

		// Logs the frame rate to the debug output.
		mEngine.registerUpdateHandler(new FPSLogger());

		// Two layers: the first child holds the ground, walls, background and TMX layer; the last
		// child holds the platforms and bike sprites, which are drawn above them.
		pscene = new Scene(2);

		// flag that make sur if the sound effect now is ready to be reading...

		iiddff = 1;
		// the timer allowing the engine to check if ready for next sound
		// effects...
		soundTsfq();

		// The text holds at most 12 characters, the length of "Score: XXXXX", so "Score: " plus
		// five digits fits.
		this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0",
				"Score: XXXXX".length());
		this.mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mScoreText.setColor(1, 1, 2);

		// Static text placed 40 pixels below the live score.
		this.mScoreText2 = new ChangeableText(0, 40, this.mFont,
				"Score:4300", "Score:XXXXX".length());
		this.mScoreText2.setColor(0, 1, 0);
		this.mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);

		this.mHud = new HUD();
		this.mHud.attachChild(this.mScoreText);

		this.mHud.attachChild(this.mScoreText2);

		// The gold sprite at HUD x 770 marks the finish; roadSprite is the marker the timer moves
		// toward it.
		goldsp = new Sprite(0, 0, this.goldregon);

		this.roadSprite = new Sprite(0, 0, this.rddreegon);
		this.mHud.attachChild(this.roadSprite);

		this.mHud.attachChild(this.goldsp);

		this.goldsp.setPosition(770, 120);

		// Add FPS to the HUD.
		final FPSCounter fpsCounter = new FPSCounter();
		this.mEngine.registerUpdateHandler(fpsCounter);

		// Attached under the HUD's last child, so its 300, 10 position is measured from that
		// child.
		final ChangeableText fpsText = new ChangeableText(300, 10, this.mFont,
				"FPS:", "FPS: XXXXX".length());
		this.mHud.getLastChild().attachChild(fpsText);

		// HUD children stay fixed on the screen while the camera moves.
		this.camera.setHUD(this.mHud);

		// Repeats every 0.05 seconds to check whether the finish marker has been reached.
		this.pscene.registerUpdateHandler(new TimerHandler(0.05f, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						// After finish() has been called, later ticks do nothing, so no second
						// result activity is started.
						if (L19.this.isFinishing()) return;

						// progress marker on the HUD follows the bike
						L19.this.roadSprite.setPosition(
								L19.this.facex.getX() / 125, 150);
						if (L19.this.roadSprite.getX() > L19.this.goldsp
								.getX()
								&& L19.this.Score >= 4300) {
							// The stored level is read first so that an entry above 19 is left in
							// place.
							Readlspl();
							if (L19.this.lastlevel <= 19) {
								L19.this.lastlevel = 19;
								Writelspl();
							}

							// Starts the success activity and then closes this one.
							L19.this.win();
							finish();

						}
						// Reaching the finish below 4300 points counts as a loss.
						if (L19.this.roadSprite.getX() > L19.this.goldsp
								.getX()
								&& L19.this.Score < 4300) {
							L19.this.lose();
							finish();

						}
					}
				}));

		/* Create the physics world. */
		this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0,
				SensorManager.GRAVITY_EARTH), false);
		this.mPhysicsWorld.setContactListener(this.createContactListener());

		// Ground is 640,000 pixels wide and 2 pixels tall along the bottom of the 480-pixel view.
		final Shape ground = new Rectangle(0, this.CAMERA_HEIGHT - 2,
				640000.0F, 2);
		final Shape roof = new Rectangle(0, 0, this.CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, this.CAMERA_HEIGHT);
		// Density 0, which together with the static body type keeps the walls fixed.
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0,
				0.5f, 0.5f);
		final FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0,
				0.5f, 0.5f);
		final FixtureDef wallFixtureDef3 = PhysicsFactory.createFixtureDef(0,
				0.5f, 0.5f);
		final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0,
				0.5f, 0.5f);
		// Tagged pl2, the tag the contact listener treats as ground.
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground,
				BodyType.StaticBody, wallFixtureDef).setUserData("pl2");
		Body rf, lf;

		rf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof,
				BodyType.StaticBody, wallFixtureDef);
		rf.setUserData("rf");
		lf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, left,
				BodyType.StaticBody, wallFixtureDef4);
		lf.setUserData("lf");

		int k = 0;

		// k runs from 2000 to 90000, so the 45 platforms sit at x 3000, 5000 and so on up to
		// 91000, all at y 180.
		for (int ii = 0; ii < 45; ii++) {
			k += 2000;

			this.addplat19(k + 1000, 180);

		}
		this.pscene.getFirstChild().attachChild(ground);

		this.pscene.getFirstChild().attachChild(roof);
		this.pscene.getFirstChild().attachChild(left);

		/* Background. */
		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBackgroundTexture, this, "b19.png", 0,
						0);
		// The background atlas is loaded only here, after its region is created.
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);

		this.backgroundSprite = new Sprite(0, 0,
				this.mBackgroundTextureRegion);
		this.pscene.getFirstChild().attachChild(this.backgroundSprite);
		/* Load the TMX map. */
		try {
			// The tile-properties listener does nothing, so tile properties are ignored.
			final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine
					.getTextureManager(),
					TextureOptions.BILINEAR_PREMULTIPLYALPHA,
					new ITMXTilePropertiesListener() {
						@Override
						public void onTMXTileWithPropertiesCreated(
								final TMXTiledMap pTMXTiledMap,
								final TMXLayer pTMXLayer,
								final TMXTile pTMXTile,
								final TMXProperties<TMXTileProperty> pTMXTileProperties) {

						}
					});
			this.mTMXTiledMap = tmxLoader.loadFromAsset(this,
					"tmx/t_8000_out_tree.tmx");

		} catch (final TMXLoadException tmxle) {

		}

		/*
		 * Use the first layer of the map.
		 */
		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
		// Shifts the map 500 pixels left and 447 pixels down so it lines up under the bike.
		this.tmxLayer.setPosition(-500, 447);
		this.tmxLayer.setZIndex(8);
		this.pscene.getFirstChild().attachChild(this.tmxLayer);

		this.pscene.setBackground(new ColorBackground(1.0f, 1.0f, 1.0f));
		// Routes scene touches to onSceneTouchEvent.
		this.pscene.setOnSceneTouchListener(this);

		/*
		 * //////////////////////////////////////////////////////////////////ANDRO
		 * PHYSICS WORLD 3
		 * 
		 * ////////////////////////////////////////////////
		 */
		Sprite face, face2;
		// Front wheel at x 320, rear wheel at x 200 and frame at x 280, all at y 402.
		face = new Sprite(320, 402, L19.this.mCircleFaceTextureRegion);
		L19.this.body = PhysicsFactory.createCircleBody(
				L19.this.mPhysicsWorld, face, BodyType.DynamicBody,
				FIXTURE_DEF);

		face2 = new Sprite(200, 402, L19.this.mCircleFaceTextureRegion);
		L19.this.body2 = PhysicsFactory.createCircleBody(
				L19.this.mPhysicsWorld, face, BodyType.DynamicBody,
				FIXTURE_DEF1);

		L19.this.facex = new Sprite(280, 402,
				L19.this.mTriangleFaceTextureRegion);
		L19.this.triangleBody = L19.createTriangleBody(
				L19.this.mPhysicsWorld, face, BodyType.DynamicBody,
				FIXTURE_DEF2);
		// The contact listener ends the run when the pl1 frame touches a pl2 body.
		L19.this.triangleBody.setUserData("pl1");
		L19.this.body2.setUserData("pl0");
		L19.this.body.setUserData("pl3");

		this.pscene.getLastChild().attachChild(face);
		this.pscene.getLastChild().attachChild(face2);
		this.pscene.getLastChild().attachChild(L19.this.facex);
		// Runs every frame: it moves the camera, updates the score and drags the background so it
		// stays 370 pixels left of the frame.
		pscene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) { // every action used
															// in the gma are
															// set here ...

				L19.this.camera.setChaseEntity(L19.this.facex);
				L19.this.upScore();
				L19.this.backgroundSprite.setPosition(
						L19.this.facex.getX() - 370, -200);
				// The camera centre follows the frame 50 pixels ahead, with y fixed at 265.
				L19.this.camera.setCenter(L19.this.facex.getX() + 50,
						265);

			}

			@Override
			public void reset() {

			}
		});

		// Small offsets added to the wheel anchors; the vectors go back to the pool right after
		// add copies their values.
		final Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f); // joint
																		// size
		final Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f); // joint
																	// size

		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// initialize puts the anchor at the wheel centre, then localAnchorB is shifted on the
		// frame by -1.5, 1.3 meters, which is -48, 41.6 pixels.
		revoluteJointDef.initialize(L19.this.body,
				L19.this.triangleBody, L19.this.body.getPosition());
		revoluteJointDef.localAnchorA.add(jointW);
		Vector2Pool.recycle(jointW);
		revoluteJointDef.localAnchorB.add(-1.5F, 1.3F); // left joint
		revoluteJointDef.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef);

		final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		revoluteJointDef2.initialize(L19.this.body2,
				L19.this.triangleBody, L19.this.body2.getPosition());
		revoluteJointDef2.localAnchorA.add(jointW2);
		Vector2Pool.recycle(jointW2);
		revoluteJointDef2.localAnchorB.add(1.5F, 1.3F); // right joint
		revoluteJointDef2.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef2);
		// Connectors copy each body's position and rotation to its sprite after every physics
		// step.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face,
				L19.this.body, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				face2, L19.this.body2, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				L19.this.facex, L19.this.triangleBody, true, true));

		// Stepping the world as a scene update handler ties the physics to scene updates.
		this.pscene.registerUpdateHandler(this.mPhysicsWorld); // loading
																// physics world
																// to apply
																// all actions
																// of gravity ;)
		return this.pscene;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
	}

	@Override
	public void onLoadComplete() {

	}

	/*
	 * //////////////////////////////////////////////////////////////////TOUCH
	 * HANDL////////////////////////////////////////////////
	 */
	boolean toutch = false;

	/**
	 * Touches more than 350 pixels right of the camera's left edge drive forward, those less than
	 * 350 drive backward, and exactly 350 does neither.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {

		if (this.mPhysicsWorld != null) {
			if (pSceneTouchEvent.isActionDown()) {
				if (pSceneTouchEvent.getX() - this.camera.getMinX() > 350) {
					this.body.applyTorque(100);
					this.body2.applyTorque(100);
					// Engine sound rate follows the front wheel's x velocity: at 12 the checks
					// give 0.5, then 0.6, then 0.7, so the rate is 0.7.
					float vv = this.body.getLinearVelocity().x;
					final float speed = vv;

					if (speed >= 0) {
						vv = 0.5f;
					}
					;
					if (speed >= 5) {
						vv = 0.6f;
					}
					;
					if (speed >= 10) {
						vv = 0.7f;
					}
					;
					if (speed >= 20) {
						vv = 0.8f;
					}
					;
					if (speed >= 40) {
						vv = 0.1f;
					}
					;
					if (speed >= 50) {
						vv = 1.5f;
					}
					;
					if (speed >= 60) {
						vv = 2f;
					}
					;
					// The rate is clamped to the range 0.5 to 2.
					if (vv < 0.5) {
						vv = 0.5f;
					}

					if (vv > 2) {
						vv = 2f;
					}

					this.mySound2.setRate(vv);

					this.mySound2.play();
					// While toutch is true, upScore keeps playing the sound and pushing the wheels
					// when the frame is slow.
					this.toutch = true;
				}
				if (pSceneTouchEvent.getX() - this.camera.getMinX() < 350) {
					this.body.applyTorque(-100);
					this.body2.applyTorque(-100);
				}
				// A press is consumed; a release stops the engine sound and then falls through to
				// return false.
				return true;
			} else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
				this.toutch = false;
				this.mySound2.stop();
			}
		}
		return false;
	}

	/*
	 * //////////////////////////////////////////////////////////////////ACCELOROMETOER
	 * HANDELR////////////////////////////////////////////////
	 */
	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {

		// The value is copied before handing work to the update thread; a tilt of 4.9 gives a
		// torque of 98 on the frame.
		final float tiltX = pAccelerometerData.getX();
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				L19.this.triangleBody.applyTorque(tiltX * 20);
			}
		});

	}

	int bonus = 0, spareCounter = 0;

	/**
	 * Each call makes a region from the same image at the atlas origin, then builds a static body
	 * from a four-point outline.
	 */
	private void addplat19(final float pX, final float pY) {

		final TextureRegion platTextureRegion19;
		platTextureRegion19 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.Textureplat19, this, "a-19.png", 0, 0);

		final Sprite plat;
		plat = new Sprite(pX, pY, platTextureRegion19);
		this.width = plat.getWidthScaled() / 32;
		this.height = plat.getHeightScaled() / 32;
		// Points are fractions of the sprite size around its centre: for a 320-pixel-wide sprite,
		// width is 10 meters and the top edge runs from -1.8 to 2.9 meters.
		final Vector2[] verticespl = {
				new Vector2(-0.18f * this.width, this.height * 0.263f),
				new Vector2(0.29f * this.width, this.height * 0.263f),
				new Vector2(0.51f * this.width, 0.40367f * this.height),
				new Vector2(-0.5f * this.width, 0.42813f * this.height) };

		final Body b2;
		b2 = PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat,
				verticespl, BodyType.StaticBody, FIXTURE_DEF3);
		// Platforms share the ground tag, so the frame touching a platform also ends the run.
		b2.setUserData("pl2");
		this.pscene.getLastChild().attachChild(plat);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(plat,
				b2, true, true));
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		// Analytics start and stop are paired with onStart and onStop.
		super.onStart();
		// Analytics
		EasyTracker.getInstance().activityStart(this);
	}

	/*
	 * //////////////////////////////////////////////////////////////////END
	 * GAME////////////////////////////////////////////////
	 */
	@Override
	public void onStop() {

		// Analytics
		EasyTracker.getInstance().activityStop(this);

		super.onStop();
	}

	/**
	 * Three vertices around the shape centre, with halfHeight equal to the full height over 32: a
	 * 128 by 64 sprite gives (0,-2), (2,2) and (-2,2) meters.
	 */
	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld,
			final Shape pShape, final BodyType pBodyType,
			final FixtureDef pFixtureDef) {
		final float halfWidth = pShape.getWidthScaled() * 0.5f / 32F;
		final float halfHeight = pShape.getHeightScaled() * 1 / 32F;

		final Vector2[] vertices = {
				new Vector2(0, -halfHeight),
				new Vector2(halfWidth, halfHeight),
				new Vector2(-halfHeight, halfHeight)

		};

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape,
				vertices, pBodyType, pFixtureDef);
	}

	/**
	 * Normalizes the frame rotation into 1..360: -30 becomes 330 and 725 becomes 5.
	 */
	public void upScore() {
		this.angle = (int) this.facex.getRotation();
		while (this.angle <= 0) {
			this.angle += 360;

		}
		while (this.angle > 360) {
			this.angle -= 360;
		}

		// Reaching 30 to 50 degrees after the 50 to 60 band armed rightScored pays 100 points
		// once.
		if (this.angle < 50 && this.angle > 30 && this.rightScored == true) {
			this.bonus += 100;
			this.mySound.play();
			this.toutch = false;
			this.rightScored = false;
		}

		// The bounds are exclusive, so exactly 50, 60 or 80 degrees matches no band.
		if (this.angle < 60 && this.angle > 50) {

			this.rightScored = true;
			this.leftScored = false;
			this.toutch = true;

		}

		// Reaching 80 to 100 degrees after the 60 to 80 band armed leftScored pays 100 points
		// once.
		if (this.angle < 100 && this.angle > 80 && this.leftScored == true) {
			this.bonus += 100;
			this.mySound.play();
			this.toutch = false;
			this.leftScored = false;
		}
		if (this.angle < 80 && this.angle > 60) {

			this.leftScored = true;
			this.rightScored = false;
			this.toutch = true;

		}
		this.mScoreText.setText("Score: " + this.bonus);

		// The sound restarts every frame while toutch stays true.
		if (this.toutch == true) {

			this.mySound2.play();

		}
		// Keeps pushing both wheels forward while the frame's x speed is under 10.
		if (this.triangleBody.getLinearVelocity().x < 10 && this.toutch) {
			this.body.applyTorque(100);
			this.body2.applyTorque(100);
		}
		
		// The score file is rewritten every frame.
		Score = bonus;
		WriteScore();
	

	}

	/*
	 * //////////////////////////////////////////////////////////////////CONTACT
	 * HANLDER////////////////////////////////////////////////
	 */
	private ContactListener createContactListener() {
		final ContactListener contactListener = new ContactListener() {
			@Override
			public void beginContact(final Contact contact) {
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();
				// Checks the frame's speed and a front-wheel-to-ground contact; the branch has no
				// effect.
				if (L19.this.triangleBody.getLinearVelocity().x > 10
						&& ((x2.getBody().getUserData().equals("pl3")
						&& x1.getBody().getUserData().equals("pl2"))
						|| (x1.getBody().getUserData().equals("pl3")
						&& x2.getBody().getUserData().equals("pl2")))) {
				}
				;
				// the bike body touching the ground ends the run
				if (!L19.this.isFinishing()
						&& ((x2.getBody().getUserData().equals("pl1") && x1.getBody()
						.getUserData().equals("pl2"))
						|| (x1.getBody().getUserData().equals("pl1") && x2
								.getBody().getUserData().equals("pl2")))) {

					// The frame touching a pl2 body starts the loss activity and closes the level.
					L19.this.lose();
					finish();

				}
				;
			}

			@Override
			public void endContact(final Contact contact) {
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();
				if (x2.getBody().getUserData().equals("pl3")
						&& x1.getBody().getUserData().equals("pl2")) {

				}
				;
				if (x1.getBody().getUserData().equals("pl3")
						&& x2.getBody().getUserData().equals("pl2")) {

				}
				;
			}

			public void preSolve(final Contact contact,
					final Manifold oldManifold) {
			}

			public void postSolve(final Contact contact,
					final ContactImpulse impulse) {
			}
		};
		return contactListener;
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// The menu key press is consumed, so it has no effect.
		if (pKeyCode == KeyEvent.KEYCODE_MENU
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		}

		return super.onKeyDown(pKeyCode, pEvent);
	}

	/*
	 * //////////////////////////////////////////////////////////////Ads mob
	 * handler////////////////////////////////////////////////////////////////////////////
	 * /////////////////
	 */
	public AdView mAdView;

	/**
	 * Hides the ad view; Android views must be changed on the UI thread.
	 */
	public void setAdMobVisibile() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				L19.this.mAdView.setVisibility(View.INVISIBLE);
			}
		});
	}

	/*
	 * ////////////////////////////////////////////////////////////// Sound
	 * handler //////////////////////////////////////////////////
	 */
	private void soundTsfq() {
		// Sounds effect spawn delay...
		final float mEffectSpawnDelay = 55;

		// Fires every 55 seconds and resets iiddff from 1 to 0.
		final TimerHandler spriteTimerHandler = new TimerHandler(
				mEffectSpawnDelay, true, new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						if (iiddff == 1) {
							iiddff = 0;
						}

					}
				});

		// Registered on the engine, so it keeps running even if the scene changes.
		this.getEngine().registerUpdateHandler(spriteTimerHandler);
	}

	/*
	 * ////////////////////////////////////////////////////////////// open
	 * levels to split handle
	 * //////////////////////////////////////////////////
	 */

	private void Writelspl() {

		// Private file that holds the highest level recorded.
		final String FILENAME = "s55433";

		FileOutputStream fos = null;

		try {

			// MODE_PRIVATE replaces the previous contents, so the file holds only the latest
			// value.
			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);

		} catch (final FileNotFoundException exseption) {

		}
		try {
			final DataOutputStream dos = new DataOutputStream(fos);

			// DataOutputStream writes the int as four big-endian bytes.
			dos.writeInt(this.lastlevel);

		} catch (final IOException exceptios) {

		}
		try {

			fos.close();

		} catch (final IOException exsept) {

		}

	}

	/**
	 * Loads lastlevel from the level file; if the file does not exist, it writes 0 and returns.
	 */
	private void Readlspl() {

		final String FILENAME = "s55433";

		FileInputStream fos = null;

		DataInputStream dos = new DataInputStream(fos);
		try {
			// if the file is not found all levels are locked
			fos = this.openFileInput(FILENAME);

		} catch (final FileNotFoundException exseption) {

			// all levels are locked
			// now write 0 to the file

			this.lastlevel = 0;
			Writelspl();
			return;

		}
		try {
			// here try to read the value of dos
			dos = new DataInputStream(fos);
			// If the read fails, lastlevel keeps its previous value.
			final int t = dos.readInt();
			this.lastlevel = t;

		} catch (final IOException exceptios) {

		}

		// now close the stream
		try {

			fos.close();

		} catch (final IOException exsept) {

		}

	}
	/*
	 * //////////////////////////////////////////////////////////////////////////
	 * score save system
	 */

	private void WriteScore() {

		// Private file that holds only the latest score as one int.
		final String FILENAME = "s5544";

		FileOutputStream fos = null;

		try {

			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);

		} catch (final FileNotFoundException exseption) {

		}
		try {
			final DataOutputStream dos = new DataOutputStream(fos);

			dos.writeInt(this.Score);

		} catch (final IOException exceptios) {

		}
		try {

			fos.close();

		} catch (final IOException exsept) {

		}

	}

	/**
	 * Opens the loss screen; callers call finish() afterwards.
	 */
	void lose() {

		startActivity(new Intent(this, fullads.class));

	}

	/**
	 * Opens the success screen; the finish timer calls it only after saving level 19.
	 */
	void win() {

		startActivity(new Intent(this, succeseSene.class));

	}

}
