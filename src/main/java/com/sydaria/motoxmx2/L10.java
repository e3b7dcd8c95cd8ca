/*
 * One level of a side-scrolling motocross game built on AndEngine and Box2D. Two circular wheel
 * bodies are pinned by revolute joints to a triangular frame body. Touch applies torque to the
 * wheels and phone tilt applies torque to the frame, while a long ground strip and evenly spaced
 * triangular ramps form the track. Each scene update moves the camera and background with the
 * frame and runs upScore, which awards 100 points for rotating through set angle windows and
 * writes the score to a private file. A 0.05 s timer ends the level once the frame passes the
 * finish mark, choosing the win or lose screen by score. The frame touching any "pl2" body also
 * loses the level.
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
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXLayer;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXLoader;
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

public class L10 extends BaseExample implements IAccelerometerListener,
		IOnSceneTouchListener {
	/**
	 * Set to 800x480 in onLoadEngine; the ground, roof and left wall sizes are taken from these.
	 */
	int CAMERA_WIDTH;
	int CAMERA_HEIGHT;
	int old = 0;
	// for score
	private HUD mHud;
	private ChangeableText mScoreText;
	private ChangeableText mScoreText2;
	/**
	 * Filled by upScore: bonusScore grows by 100 per scored rotation, and Score copies it each
	 * frame for the file write and the finish test.
	 */
	protected int mCactusCount;
	int bonusScore = 0;
	int extraValue = 0;
	private Sprite backgroundSprite;
	private Camera camera;
	private TMXTiledMap mTMXTiledMap;
	private Sprite facex;
	private Body frameBody;
	private Body body;
	private Body body2;
	private PhysicsWorld mPhysicsWorld;
	/**
	 * Arming flags for the two rotation windows in upScore: an angle in the arming band sets one
	 * flag and clears the other, and the matching scoring band pays out only while its flag is
	 * set.
	 */
	private boolean rightScored;
	private boolean leftScored;
	/**
	 * True while the drive side of the screen is held, and also set by upScore when a rotation
	 * window is armed; while true, upScore plays the engine sound and may push the wheels.
	 */
	boolean toutch = false;
	HUD hud = new HUD();
	private Font mFont;
	private BitmapTextureAtlas mFontTexture;
	private int Score;
	private BitmapTextureAtlas mTexture;
	private TextureRegion mCircleFaceTextureRegion;
	private TextureRegion mTriangleFaceTextureRegion;
	private BitmapTextureAtlas mTexture2;
	private BitmapTextureAtlas mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;
	private Music myMusic;
	private Sound mySound;
	private Sound mySound2;
	private float width;
	private float height;
	private BitmapTextureAtlas roadTexture;
	private TextureRegion rddreegon;
	private Sprite roadSprite;
	private TMXLayer tmxLayer;
	Scene pscene;
	private BitmapTextureAtlas Textureplat10;
	private BitmapTextureAtlas gold;
	private Sprite goldsp;
	private TextureRegion goldregon;
	/**
	 * Frame rotation in whole degrees, normalised by upScore into the range 1 to 360.
	 */
	private int angle;
	/**
	 * PhysicsFactory.createFixtureDef takes density, elasticity and friction in that order. The
	 * frame uses FIXTURE_DEF2 with density 3, so it is heavier than the wheels and ramps, which
	 * use density 1.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory
			.createFixtureDef(3, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);
	/**
	 * Highest unlocked level read from and written to the private file "s55433".
	 */
	private int lastlevel;
	/**
	 * Set to 1 in onLoadScene and cleared by the soundTsfq timer.
	 */
	public int iiddff;
	public AdView mAdView;

	@Override
	public Engine onLoadEngine() {
		CAMERA_WIDTH = 800;
		CAMERA_HEIGHT = 480;
		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();
		// The camera starts 300 px to the right, but each update recentres it on the frame.
		this.camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		Engine eng = new Engine(new EngineOptions(true,
				ScreenOrientation.LANDSCAPE,
				new FillResolutionPolicy(), this.camera).setNeedsSound(true)
				.setNeedsMusic(true));

		// Touch events run on the update thread, so the torque calls in onSceneTouchEvent happen
		// on the same thread that steps the physics world.
		eng.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();

		return eng;
	}

	@Override
	public void onLoadResources() {
		FontFactory.setAssetBasePath("font/");
		this.mFontTexture = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");

		// 40 px red font, used by all the score and FPS texts.
		this.mFont = FontFactory
				.createFromAsset(this.mFontTexture, this, "Droid.ttf", 40,
						true, Color.RED);

		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);

		SoundFactory.setAssetBasePath("mfx/");

		try {

			this.mySound = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "p.wav");

		} catch (final IOException e) {

			Debug.e(e);

		}
		SoundFactory.setAssetBasePath("mfx/");

		try {

			this.mySound2 = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "quickccl.wav");

		} catch (final IOException e) {

			Debug.e(e);

		}
		MusicFactory.setAssetBasePath("mfx/");

		try {

			// The music is loaded and set to loop, but nothing in this class starts it.
			this.myMusic = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), this, "quickccl.ogg");
			this.myMusic.setLooping(true);

		} catch (final IOException e) {

			Debug.e(e);

		}

		this.mTexture = new BitmapTextureAtlas(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture2 = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackgroundTexture = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.Textureplat10 = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.roadTexture = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gold = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.rddreegon = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.roadTexture, this, "roadd.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.roadTexture);
		this.goldregon = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gold, this, "gold.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.gold);
		this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTexture, this, "t1.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);
		this.mEngine.getTextureManager().loadTexture(this.mTexture2);
		this.mEngine.getTextureManager().loadTexture(
				this.Textureplat10);

		// Registers this activity as the accelerometer listener, so onAccelerometerChanged
		// receives tilt samples.
		this.enableAccelerometerSensor(this);
	}

	@Override
	public Scene onLoadScene() {

		this.mEngine.registerUpdateHandler(new FPSLogger());
		// The scene has two layers: the first child holds the walls, background and tile map, and
		// the last child holds the bike and ramp sprites, so the bike is drawn over the backdrop.
		pscene = new Scene(2);
		iiddff = 1;
		// Starts the 55-second repeating timer that clears iiddff.
		soundTsfq();

		// Capacity is 12 characters, enough for "Score: " plus five digits, so up to 99999.
		this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0",
				"Score: XXXXX".length());
		this.mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mScoreText.setColor(1.000f, 1.000f, 2.000f);
		// Green text showing the fixed target of 2800 points that the finish timer checks.
		this.mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:"
				+ 2800, "Score:XXXXX".length());
		this.mScoreText2.setColor(0f, 1.000f, 0.000f);
		this.mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mHud = new HUD();
		this.mHud.attachChild(mScoreText);
		this.mHud.attachChild(mScoreText2);
		this.goldsp = new Sprite(0, 0, goldregon);
		this.roadSprite = new Sprite(0, 0, rddreegon);

		// roadSprite acts as a progress marker on the HUD. The finish timer moves it along x, and
		// goldsp at x 770 marks the finish point.
		this.mHud.attachChild(this.roadSprite);
		this.mHud.attachChild(goldsp);
		goldsp.setPosition(770, 120);

		FPSCounter fpsCounter = new FPSCounter();
		this.mEngine.registerUpdateHandler(fpsCounter);
		ChangeableText tx = new ChangeableText(300, 10, this.mFont, "FPS:",
				"FPS: XXXXX".length());

		;

		// The last HUD child at this point is goldsp, so the FPS text hangs off the gold sprite
		// rather than the HUD itself.
		this.mHud.getLastChild().attachChild(tx);
		this.camera.setHUD(this.mHud);
		// Finish check every 0.05 s. The marker x is frame x divided by 80, so a frame at x 61,600
		// gives 770, the gold x; the level ends only once the frame is beyond that.
		pscene.registerUpdateHandler(new TimerHandler(0.05f, true,
				new ITimerCallback() {

					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						// After finish() the timer may still fire before the activity is gone;
						// this guard stops a second win or lose screen from being started.
						if (L10.this.isFinishing()) return;

						roadSprite.setPosition(facex.getX() / 80, 150);
						if (roadSprite.getX() > goldsp.getX() && Score >= 2800) {
							// Loads the saved level first, so the file is updated only when the
							// stored value is 10 or less.
							L10.this.Readlspl();
							if (lastlevel <=10) {
								lastlevel = 10;
								Writelspl();
							}
							win();
							finish();

						}
						// The same finish point reached with fewer than 2800 points sends the
						// player to the lose screen instead.
						if (roadSprite.getX() > goldsp.getX() && Score < 2800) {
							lose();
							finish();
						}

					}
				}));

		// Gravity is SensorManager.GRAVITY_EARTH on +y, which points down in screen coordinates.
		this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0,
				SensorManager.GRAVITY_EARTH), false);
		// The listener is installed before any body exists, so every contact, including the first,
		// reaches the loss check.
		mPhysicsWorld.setContactListener(createContactListener());
		// The ground is 640,000 px wide and 2 px tall along the bottom edge. It is tagged "pl2"
		// like the ramps, so the frame touching either ends the level.
		final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, 640000, 2);
		final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0,
				0.5f, 0.5f);
		final FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0,
				0.5f, 0.5f);
		final FixtureDef wallFixtureDef3 = PhysicsFactory.createFixtureDef(0,
				0.5f, 0.5f);
		final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0,
				0.5f, 0.5f);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground,
				BodyType.StaticBody, wallFixtureDef).setUserData("pl2");
		Body rf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof,
				BodyType.StaticBody, wallFixtureDef);
		rf.setUserData("rf");
		Body lf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, left,
				BodyType.StaticBody, wallFixtureDef4);
		lf.setUserData("lf");

		int k = 0;
		// Places 40 ramps 2000 px apart at y 185. k runs from 2000 to 80,000, giving ramp x
		// positions of 3000, 5000 and so on up to 81,000.
		for (int ii = 0; ii < 40; ii += 1) {
			k += 2000;
			this.addplat10(k +  1000, 185);
		}
		pscene.getFirstChild().attachChild(ground);
		pscene.getFirstChild().attachChild(roof);
		pscene.getFirstChild().attachChild(left);
		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBackgroundTexture, this, "b10.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
		this.backgroundSprite = new Sprite(0, 0, this.mBackgroundTextureRegion);
		// Attached after the walls in the same layer, so the background draws over them.
		pscene.getFirstChild().attachChild(backgroundSprite);

		try {
			final TMXLoader tmxLoader = new TMXLoader(this,
					this.mEngine.getTextureManager(),
					TextureOptions.BILINEAR_PREMULTIPLYALPHA,
					new TMXLoader.ITMXTilePropertiesListener() {
						@Override
						public void onTMXTileWithPropertiesCreated(
								final TMXTiledMap pTMXTiledMap,
								final TMXLayer pTMXLayer, final TMXTile pTMXTile,
								final TMXProperties<TMXTileProperty> pTMXTileProperties) {
						}
					});
			this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/"
					+ "t_8000_out_tree.tmx");
		} catch (final TMXLoadException tmxle) {
		}
		tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);

		// Shifts the first tile layer to the bottom of the view (y 447) and 500 px left.
		tmxLayer.setPosition(-500, 447);
		tmxLayer.setZIndex(8);
		pscene.getFirstChild().attachChild(tmxLayer);

		pscene.setBackground(new ColorBackground(1.0f, 1.0f, 1.0f));
		pscene.setOnSceneTouchListener(this);
		// The wheel and frame bodies are created from this sprite's position and size. The
		// PhysicsConnectors below then tie face2 to body2 and facex to frameBody.
		final Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);

		this.body = PhysicsFactory.createCircleBody(mPhysicsWorld, face,
				BodyType.DynamicBody, FIXTURE_DEF);
		final Sprite face2 = new Sprite(200, 402,
				this.mCircleFaceTextureRegion);

		this.body2 = PhysicsFactory.createCircleBody(mPhysicsWorld, face,
				BodyType.DynamicBody, FIXTURE_DEF1);
		facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);
		this.frameBody = this.createTriangleBody(this.mPhysicsWorld, face,
				BodyType.DynamicBody, FIXTURE_DEF2);
		// Contact tags: "pl1" is the frame, "pl3" and "pl0" are the wheels, and "pl2" is anything
		// that kills the frame on contact. Every body in this world gets a tag, which the .equals
		// calls in the contact listener rely on.
		frameBody.setUserData("pl1");
		body2.setUserData("pl0");
		body.setUserData("pl3");
		pscene.getLastChild().attachChild(face);
		pscene.getLastChild().attachChild(face2);
		pscene.getLastChild().attachChild(facex);

		pscene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void onUpdate(final float pSecondsElapsed) {

				// Each frame the camera is re-centred on the bike frame, offset 50 px ahead at a
				// fixed height of 265. The background follows the frame 370 px to its left.
				camera.setChaseEntity(facex);
				upScore();

				backgroundSprite.setPosition(facex.getX() - 370, -200);

				camera.setCenter(facex.getX() + 50, 265);

			}

			@Override
			public void reset() {
			}
		});

		final Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);
		final Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f);
		// Pins body to the frame. initialize sets both local anchors at the wheel centre, and the
		// add calls then move the frame's anchor to (-1.5, 1.3) metres in frame coordinates, which
		// places this wheel behind and below the frame centre.
		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		revoluteJointDef.initialize(this.body, this.frameBody,
				this.body.getPosition());
		revoluteJointDef.localAnchorA.add(jointW);
		revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);
		revoluteJointDef.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef);
		// The second wheel is anchored at (1.5, 1.3) on the frame, mirroring the first.
		final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		revoluteJointDef2.initialize(this.body2, this.frameBody,
				this.body2.getPosition());
		revoluteJointDef2.localAnchorA.add(jointW2);
		revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);
		revoluteJointDef2.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef2);
		// The pooled vectors can go back to the pool here because add has already copied their
		// values into the joint anchors.
		Vector2Pool.recycle(jointW);
		Vector2Pool.recycle(jointW2);
		// With both flags true, each sprite takes its position and rotation from its body on every
		// physics step.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face,
				this.body, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2,
				this.body2, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				facex, this.frameBody, true, true));

		// Registered last, after every body, joint and connector exists, so the first step sees
		// the whole bike.
		pscene.registerUpdateHandler(this.mPhysicsWorld);
		return pscene;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {

		super.onManagedUpdate(pSecondsElapsed);
	}

	@Override
	public void onLoadComplete() {

	}

	/**
	 * Touch drives the bike. A press more than 350 px right of the camera's left edge spins both
	 * wheels with +100 torque and plays the engine sound. A press less than 350 px from that edge
	 * applies -100 torque. Releasing the touch clears toutch and stops the sound.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		if (this.mPhysicsWorld != null) {
			if (pSceneTouchEvent.isActionDown()) {
				if (pSceneTouchEvent.getX() - camera.getMinX() > 350) {

					body.applyTorque(100f);
					body2.applyTorque(100f);

					// Maps wheel x speed to a sound rate. The thresholds are tested in order, so
					// the last one passed wins. For example, speed 15 gives 0.7, speed 45 gives
					// 0.1 which is then raised to 0.5, speed 55 gives 1.5, and a negative speed is
					// raised to 0.5.
					final float speed = body.getLinearVelocity().x;
					float vv = speed;
					if (speed >= 0) {
						vv = 0.5f;
					}
					if (speed >= 5) {
						vv = 0.6f;
					}
					if (speed >= 10) {
						vv = 0.7f;
					}
					if (speed >= 20) {
						vv = 0.8f;
					}
					if (speed >= 40) {
						vv = 0.1f;
					}
					if (speed >= 50) {
						vv = 1.5f;
					}
					if (speed >= 60) {
						vv = 2.0f;
					}

					if (vv < 0.5) {
						vv = 0.5f;
					}

					if (vv > 2.0f) {
						vv = 2.0f;
					}

					mySound2.setRate((float) vv);
					mySound2.play();

					toutch = true;
					return true;
				}
				// A touch exactly 350 px from the edge matches neither side, so it applies no
				// torque but is still reported as handled.
				if (pSceneTouchEvent.getX() - camera.getMinX() < 350) {

					body.applyTorque(-100f);
					body2.applyTorque(-100f);

				}
				return true;
			} else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {

				toutch = false;

				mySound2.stop();

			}
		}
		// Release and all other actions fall through to false, as does any touch before the
		// physics world exists.
		return false;
	}

	/**
	 * Tilt along the device x axis becomes frame torque of 20 times the reading. The torque is
	 * posted to the update thread so it runs on the thread that steps the physics world, not the
	 * sensor thread.
	 */
	@Override
	public void onAccelerometerChanged(
			final AccelerometerData pAccelerometerData) {
		final float tiltX = pAccelerometerData.getX();
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				L10.this.frameBody.applyTorque(tiltX * 20f);
			}
		});
	}

	/**
	 * Builds one static triangular ramp with the "pl2" tag. Sprite size is divided by 32, the
	 * extension's default pixels-per-metre, and the vertex factors scale that metre size around
	 * the body centre. Each call makes a new region at (0,0) of the same atlas, which
	 * onLoadResources has already loaded.
	 */
	private void addplat10(final float pX, final float pY) {
		final TextureRegion platTextureRegion10 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.Textureplat10, this, "a-10.png", 0,
						0);
		final Sprite plat = new Sprite(pX, pY, platTextureRegion10);
		// Kept in fields, and overwritten by each ramp.
		width = plat.getWidthScaled() / 32;
		height = plat.getHeightScaled() / 32;
		final Vector2[] verticespl = {
				new Vector2(0.3600f * width, 0.22630f * height),

				new Vector2(0.49f * width, 0.4159f * height),

				new Vector2(-0.52f * width, 0.39144f * height) };
		Body b = PhysicsFactory.createPolygonBody(mPhysicsWorld, plat,
				verticespl, BodyType.StaticBody, FIXTURE_DEF3);
		b.setUserData("pl2");
		pscene.getLastChild().attachChild(plat);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(plat, b,
				true, true));

	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		EasyTracker.getInstance().activityStop(this);
		super.onStop();

	}

	/**
	 * Triangle vertices around the shape centre in metres. The apex sits at (0, -halfHeight) and
	 * the base runs from (-halfHeight, halfHeight) to (halfWidth, halfHeight). halfHeight is the
	 * full height over 32. For a 64x32 px shape, halfWidth is 1 and halfHeight is 1, giving
	 * (0,-1), (1,1) and (-1,1).
	 */
	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld,
			final Shape pShape, final BodyType pBodyType,
			final FixtureDef pFixtureDef) {
		final float halfWidth = pShape.getWidthScaled() * 0.5f / 32;
		final float halfHeight = pShape.getHeightScaled() * 1f / 32;
		final float top = -halfHeight;
		final float bottom = halfHeight;
		final float left = -halfHeight;
		final float right = halfWidth;

		final Vector2[] vertices = {
				new Vector2(0, top),
				new Vector2(right, bottom),
				new Vector2(left, bottom)
		};

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices,
				pBodyType, pFixtureDef);
	}

	/**
	 * Runs every scene update. It scores rotation tricks, updates the score text, keeps the engine
	 * sound and auto-drive going while toutch is set, and saves the score.
	 */
	public void upScore() {

		angle = (int) facex.getRotation();

		// Brings the truncated rotation into the range 1 to 360. For example, -30 becomes 330, and
		// 725 becomes 365 and then 5.
		while (angle <= 0) {

			angle += 360;
		}
		while (angle > 360) {

			angle -= 360;
		}
		;

		// right
		if (angle < 50 && angle > 30 && rightScored) {
			this.bonusScore += 100;
			this.mySound.play();
			this.toutch = false;

			rightScored = false;
		}
		;
		if (angle < 60 && angle > 50) {
			rightScored = true;
			leftScored = false;
			this.toutch = true;
		}
		;
		// left

		if (angle < 100 && angle > 80 && leftScored) {
			this.bonusScore += 100;
			this.mySound.play();
			this.toutch = false;
			leftScored = false;
		}
		;
		if (angle < 80 && angle > 60) {
			leftScored = true;
			rightScored = false;
			this.toutch = true;
		}
		;

		this.mScoreText.setText("Score: " + this.bonusScore);
		if (this.toutch) {
			this.mySound2.play();
		}
		// Auto-drive: while toutch is set and the frame moves slower than 10 in x, both wheels get
		// the same +100 torque as a right-side touch.
		if (this.frameBody.getLinearVelocity().x < 10 && this.toutch) {
			body.applyTorque(100f);
			body2.applyTorque(100f);
		}
		this.Score = this.bonusScore;
		// The score file is rewritten on every update, not only when the score changes.
		WriteScore();
	}

	private ContactListener createContactListener() {
		final ContactListener contactListener = new ContactListener() {

			public void beginContact(final Contact contact) {
				// Same guard as the finish timer, so a contact after finish() does not start
				// another screen.
				if (L10.this.isFinishing()) return;

				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();

				if (frameBody.getLinearVelocity().x > 10

				&& (x2.getBody().getUserData().equals("pl3")
						&& x1.getBody().getUserData().equals("pl2") ||

				x1.getBody().getUserData().equals("pl3")
						&& x2.getBody().getUserData().equals("pl2"))) {

				}

				// The frame touching the ground or a ramp opens the lose screen and closes this
				// level.
				if ((x2.getBody().getUserData().equals("pl1") && x1.getBody()
						.getUserData().equals("pl2"))
						|| (x1.getBody().getUserData().equals("pl1") && x2
								.getBody().getUserData().equals("pl2"))) {

					lose();
					finish();

				}

			}

			public void endContact(final Contact contact) {
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();

				if ((x2.getBody().getUserData().equals("pl3") && x1.getBody()
						.getUserData().equals("pl2"))
						|| x1.getBody().getUserData().equals("pl3")
						&& x2.getBody().getUserData().equals("pl2")) {

				}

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

	/**
	 * A press of the menu key is consumed and does nothing; every other key goes to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		if (pKeyCode == KeyEvent.KEYCODE_MENU
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}

	/**
	 * mAdView is a view, so the visibility change is posted to the UI thread.
	 */
	public void setAdMobVisibile() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mAdView.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * Every 55 seconds, clears iiddff if it is 1. onLoadScene sets it to 1 before calling this.
	 */
	private void soundTsfq() {
		float mEffectSpawnDelay = 55;
		final TimerHandler spriteTimerHandler = new TimerHandler(
				mEffectSpawnDelay, true, new ITimerCallback() {
					@Override
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						if (iiddff == 1) {

							iiddff = 0;
						}
						;

					}
				});
		getEngine().registerUpdateHandler(spriteTimerHandler);

	}

	/**
	 * Stores lastlevel as a 4-byte big-endian int in the private file "s55433". MODE_PRIVATE
	 * without append replaces the previous contents. All I/O errors are ignored.
	 */
	private void Writelspl() {
		String FILENAME = "s55433";
		FileOutputStream fos = null;
		try {
			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
		} catch (FileNotFoundException e) {
		}
		;
		try {
			DataOutputStream dos = new DataOutputStream(fos);
			dos.writeInt(lastlevel);
		} catch (IOException e) {

		}
		;
		try {
			fos.close();
		} catch (IOException e) {
		}
		;

	}

	/**
	 * Loads lastlevel from "s55433". If the file does not exist yet, it sets lastlevel to 0,
	 * creates the file with that value and returns. Read errors leave lastlevel unchanged.
	 */
	private void Readlspl() {
		String FILENAME = "s55433";
		FileInputStream fos = null;
		DataInputStream dis = new DataInputStream(fos);
		try {
			fos = openFileInput(FILENAME);
		} catch (FileNotFoundException e) {
			lastlevel = 0;
			Writelspl();
			return;
		}
		;
		try {
			dis = new DataInputStream(fos);
			int t = dis.readInt();
			lastlevel = t;
		} catch (IOException e) {

		}
		;
		try {
			fos.close();
		} catch (IOException e) {
		}
		;

	}

	/**
	 * Writes Score as a 4-byte int to the private file "s5544", replacing the previous value.
	 */
	private void WriteScore() {
		String FILENAME = "s5544";
		FileOutputStream fos = null;
		try {
			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
		} catch (FileNotFoundException e) {
		}
		;
		try {
			DataOutputStream dos = new DataOutputStream(fos);
			dos.writeInt(Score);
		} catch (IOException e) {

		}
		;
		try {
			fos.close();
		} catch (IOException e) {
		}
		;

	}

	/**
	 * Only starts the next screen; callers call finish() themselves to close this level.
	 */
	void lose() {
		startActivity(new Intent(this, fullads.class));
	}

	void win() {
		startActivity(new Intent(this, succeseSene.class));
	}
}
