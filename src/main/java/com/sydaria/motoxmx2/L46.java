/*
 * Runs one motocross level: a Box2D bike, made of a triangular frame and two wheel bodies joined
 * by revolute joints, rides a long ground strip lined with 95 static platforms. Touches on the
 * right or left of the view spin the wheels forward or back, and phone tilt spins the frame. Each
 * frame, upScore turns the frame's rotation into stunt points, plays sounds and saves the score. A
 * 0.05 s timer maps the frame's x position onto a HUD progress sprite; once it passes the goal
 * marker the level is won at 9500 points or more, or else lost, and it is also lost when the frame
 * touches ground or a platform. Fonts, sounds and textures loaded in onLoadResources are used by
 * onLoadScene, which builds the world and shares its bodies, score and flags with the touch, tilt,
 * timer and contact callbacks.
 */
package com.sydaria.motoxmx2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import javax.microedition.khronos.opengles.GL10;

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
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;
import com.sydaria.motocross.BaseExample;
import com.sydaria.motocross.MaxStepPhysicsWorld;
import com.sydaria.motocross.loseSene;
import com.sydaria.motocross.succeseSene;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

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
import org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.util.Debug;

public class L46 extends BaseExample implements
		IAccelerometerListener, IOnSceneTouchListener {

	// ===========================================================
	// Constants
	// ===========================================================

	private static final FixtureDef FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);
	/**
	 * Arguments are density, elasticity and friction. FIXTURE_DEF and FIXTURE_DEF1 go to the two
	 * wheels, FIXTURE_DEF2 (density 3) to the heavier frame, and FIXTURE_DEF3 to each platform.
	 */
	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory
			.createFixtureDef(3, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);

	// ===========================================================
	// Fields
	// ===========================================================
	int CAMERA_WIDTH = 0;
	/**
	 * Both stay 0 until onLoadEngine sets 800 by 480, and the roof and left wall rectangles in
	 * onLoadScene are sized from them, so that method must run later.
	 */
	int CAMERA_HEIGHT = 0;
	private BitmapTextureAtlas Textureplat46;

	private Camera camera;

	private BitmapTextureAtlas mFontTexture;
	private Font mFont;

	private ChangeableText mScoreText;
	private ChangeableText mScoreText2;
	private PhysicsWorld mPhysicsWorld;
	private Body body;
	private Body body2;
	private Body triangleBody;
	private Sprite facex;
	private BitmapTextureAtlas mTexture;
	private BitmapTextureAtlas mTexture2;
	private BitmapTextureAtlas mBackgroundTexture;
	private BitmapTextureAtlas gold;
	private BitmapTextureAtlas roadTexture;
	private TextureRegion mBackgroundTextureRegion;
	private TextureRegion rddreegon;
	private TextureRegion goldregon;
	private TextureRegion mCircleFaceTextureRegion;
	private TextureRegion mTriangleFaceTextureRegion;
	private Sprite backgroundSprite;
	private Sprite goldsp;
	private Sprite roadSprite;
	/**
	 * Platform size in pixels divided by 32. Each addplat46 call overwrites it and uses it only to
	 * scale that platform's vertices.
	 */
	private float width;
	private float height;
	private TMXTiledMap mTMXTiledMap;

	protected int mCactusCount;

	int old = 0;

	/**
	 * Running stunt total, raised by 100 per scored tilt in upScore; Score copies it for the win
	 * check and for storage.
	 */
	int scoreValue = 0;
	int spareCounter = 0;
	private int Score;
	/**
	 * Set by a forward touch or by entering a tilt band in upScore, and cleared on touch release
	 * or after a stunt scores. While it is true, upScore keeps the engine sound playing and pushes
	 * the wheels.
	 */
	boolean toutch = false;

	HUD hud = new HUD();
	private HUD mHud;
	private Sound mySound;
	private Sound mySound2;
	private Music myMusic;
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		CAMERA_WIDTH = 800;
		CAMERA_HEIGHT = 480;
		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();
		// The camera starts 300 px right of the world origin; the scene update handler re-centres
		// it on the bike every frame.
		this.camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(),
				this.camera).setNeedsSound(true).setNeedsMusic(true);
		final Engine engine = new Engine(engineOptions);
		// Touch events are handled on the update thread, so onSceneTouchEvent can apply torque
		// without running alongside a physics step.
		engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
		return engine;
	}

	@Override
	public void onLoadResources() {
		FontFactory.setAssetBasePath("font/");
		this.mFontTexture = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		// Red, antialiased, 40 px Droid font used by every HUD label.
		this.mFont = FontFactory.createFromAsset(mFontTexture, this,
				"Droid.ttf", 40, true, Color.RED);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);

		SoundFactory.setAssetBasePath("mfx/");
		try {
			this.mySound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "p.wav");

		} catch (final IOException e) {
			Debug.e(e);
		}
		SoundFactory.setAssetBasePath("mfx/");
		try {
			this.mySound2 = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "quickccl.wav");

		} catch (final IOException e) {
			Debug.e(e);
		}

		// music
		MusicFactory.setAssetBasePath("mfx/");
		try {
			this.myMusic = MusicFactory.createMusicFromAsset(
					this.mEngine.getMusicManager(), this, "quickccl.ogg");
			// The track loops when played, so it never has to be restarted.
			this.myMusic.setLooping(true);

		} catch (final IOException e) {
			Debug.e(e);
		}
		this.mTexture = new BitmapTextureAtlas(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture2 = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.Textureplat46 = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.roadTexture = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gold = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// road progress bar textures
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Progress bar: rddreegon is the moving marker and goldregon is the goal marker it must
		// pass.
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
		this.mEngine.getTextureManager().loadTexture(this.Textureplat46);

		// Registers this activity so onAccelerometerChanged receives tilt readings.
		this.enableAccelerometerSensor(this);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// Two layers: the first holds static scenery (walls, background, tiled map), and the last
		// holds the bike and the platforms.
		this.pscene = new Scene(2);

		// Arms the one-shot ad hide flag. soundTsfq registers another 55 s timer, and whichever
		// timer fires first clears the flag.
		iiddff = 1;
		soundTsfq();

		// Capacity is the length of "Score: XXXXX" (12 characters), so the label fits up to five
		// digits, e.g. "Score: 12300".
		this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0",
				"Score: XXXXX".length());
		this.mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mScoreText.setColor(1, 1, 2);
		// Fixed green label showing the 9500 points that the win check in the timer below
		// requires.
		this.mScoreText2 = new ChangeableText(0, 40, this.mFont,
				"Score:9500", "Score:XXXXX".length());
		this.mScoreText2.setColor(0, 1, 0);
		this.mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mHud = new HUD();
		mHud.attachChild(mScoreText);
		mHud.attachChild(mScoreText2);
		this.goldsp = new Sprite(0, 0, this.goldregon);
		this.roadSprite = new Sprite(0, 0, this.rddreegon);
		mHud.attachChild(this.roadSprite);
		mHud.attachChild(this.goldsp);
		// Goal marker at x 770 in HUD coordinates; the timer compares the moving marker's x
		// against it.
		this.goldsp.setPosition(770, 120);
		final FPSCounter fpsCounter = new FPSCounter();
		this.mEngine.registerUpdateHandler(fpsCounter);
		final ChangeableText fpsText = new ChangeableText(300, 10, this.mFont,
				"FPS:", "FPS: XXXXX".length());
		// The last HUD child is goldsp, so the FPS label hangs off that sprite and its (300, 10)
		// is relative to it.
		this.mHud.getLastChild().attachChild(fpsText);
		this.camera.setHUD(this.mHud);
		// Checks progress every 0.05 s. The marker x is the frame x divided by 255, so it passes
		// the goal at 770 once the frame is beyond 770 × 255 = 196350 px, past the last platform
		// at 191000.
		this.pscene.registerUpdateHandler(new TimerHandler(0.05f, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						// After finish() isFinishing() is true, so later ticks return here instead
						// of starting the result screen again.
						if (L46.this.isFinishing()) return;
						L46.this.roadSprite.setPosition(
								L46.this.facex.getX() / 255f, 150);

						if (L46.this.roadSprite.getX() > L46.this.goldsp
								.getX() && L46.this.Score >= 9500) {// win

							// The stored best level is loaded first, so the write below only
							// raises it: a stored 50 stays, while a stored 40 becomes 46.
							L46.this.Readlspl();

							if (L46.this.lastlevel <= 46) {
								L46.this.lastlevel = 46;
								L46.this.Writelspl();
							}
							L46.this.win();
							L46.this.finish();
						}

						// The same goal test with fewer than 9500 points, e.g. 9400 after 94
						// stunts, ends the level as lost.
						if (L46.this.roadSprite.getX() > L46.this.goldsp
								.getX() && L46.this.Score < 9500) {// lose
							L46.this.lose();
							L46.this.finish();
						}
					}
				}));

		/* Create the physics world. */
		this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0,
				SensorManager.GRAVITY_EARTH), false);
		// Gravity pulls toward the bottom of the screen at 9.81 m/s². The contact listener ends
		// the run when the frame touches a body tagged pl2.
		this.mPhysicsWorld.setContactListener(this.createContactListener());
		/* Create static bodies for the ground, the roof and the left wall. */
		Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, 640000, 2);
		Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);
		Body groundBody, roofBody, leftBody;
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0,
				0.5f, 0.5f);
		final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0,
				0.5f, 0.5f);
		// The ground spans 640000 px along the bottom 2 px of the 480 px view. Its pl2 tag, shared
		// with the platforms, makes contact with the frame a loss.
		groundBody = PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground,
				BodyType.StaticBody, wallFixtureDef);
		groundBody.setUserData("pl2");
		roofBody = PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof,
				BodyType.StaticBody, wallFixtureDef);
		roofBody.setUserData("rf");
		leftBody = PhysicsFactory.createBoxBody(this.mPhysicsWorld, left,
				BodyType.StaticBody, wallFixtureDef4);
		leftBody.setUserData("lf");

		// generate the platforms along the track
		int k = 0;
		// Places 95 platforms at x = 3000, 5000, … 191000 (k steps by 2000 before the 1000
		// offset), all at y 180.
		for (int ii = 0; ii < 95; ii++) {
			k += 2000;
			this.addplat46(k + 1000, 180);

		}

		// Walls go in the first layer, under the bike layer.
		this.pscene.getFirstChild().attachChild(ground);
		this.pscene.getFirstChild().attachChild(roof);
		this.pscene.getFirstChild().attachChild(left);

		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBackgroundTexture, this, "b46.png", 0,
						0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
		this.backgroundSprite = new Sprite(0, 0,
				this.mBackgroundTextureRegion);
		// Attached after the walls, so within this layer the background draws over them.
		this.pscene.getFirstChild().attachChild(this.backgroundSprite);

		try {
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

		// Only the first layer of the tiled map is shown, moved to (-500, 447) near the ground
		// line.
		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
		this.tmxLayer.setPosition(-500, 447);
		this.tmxLayer.setZIndex(8);
		this.pscene.getFirstChild().attachChild(this.tmxLayer);
		this.pscene.setBackground(new ColorBackground(1, 1, 1));
		this.pscene.setOnSceneTouchListener(this);

		// Wheel sprites at y 402, which puts them near the ground surface at y 478.
		final Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);
		this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
				BodyType.DynamicBody, FIXTURE_DEF);
		final Sprite face2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);
		this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
				BodyType.DynamicBody, FIXTURE_DEF1);

		// The frame sprite. Its x drives the camera, the background and the progress bar, and its
		// rotation drives scoring.
		this.facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);
		this.triangleBody = createTriangleBody(this.mPhysicsWorld, face,
				BodyType.DynamicBody, FIXTURE_DEF2);

		// Tags read by the contact listener: pl1 is the frame, pl0 and pl3 the wheels, pl2 the
		// ground and platforms, rf the roof and lf the left wall.
		this.triangleBody.setUserData("pl1");
		this.body2.setUserData("pl0");
		this.body.setUserData("pl3");

		this.pscene.getLastChild().attachChild(face);
		this.pscene.getLastChild().attachChild(face2);
		this.pscene.getLastChild().attachChild(this.facex);

		this.pscene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				L46.this.camera
						.setChaseEntity(L46.this.facex);
				L46.this.upScore();

				// The background stays 370 px left of the frame, so it moves with the view instead
				// of scrolling.
				L46.this.backgroundSprite.setPosition(
						L46.this.facex.getX() - 370, -200);
				// Horizontal centre is frame x + 50; vertical centre stays fixed at 265.
				L46.this.camera.setCenter(
						L46.this.facex.getX() + 50, 265);
			}

			@Override
			public void reset() {
			}

		});
		/* Joints that attach both wheels to the bike body. */
		Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);
		Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f);


		// initialize sets both local anchors from the wheel's current position. The adds then
		// shift the wheel anchor by a tiny vector and the frame anchor by (-1.5, 1.3) or (1.5,
		// 1.3) meters, putting the wheels at opposite ends of the frame on the gravity side.
		RevoluteJointDef revoluteJointDef = new RevoluteJointDef();

		revoluteJointDef.initialize(this.body, this.triangleBody,
				this.body.getPosition());
		revoluteJointDef.localAnchorA.add(jointW);
		revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);
		revoluteJointDef.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef);

		revoluteJointDef = new RevoluteJointDef();
		revoluteJointDef.initialize(this.body2, this.triangleBody,
				this.body2.getPosition());
		revoluteJointDef.localAnchorA.add(jointW2);
		revoluteJointDef.localAnchorB.add(1.5f, 1.3f);
		revoluteJointDef.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef);
		// add copies the components into the anchors, so the pooled vectors can be returned once
		// both joints exist.
		Vector2Pool.recycle(jointW);
		Vector2Pool.recycle(jointW2);
		// Connectors copy each body's position and rotation to its sprite after every step.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face,
				this.body, true, true));

		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2,
				this.body2, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				this.facex, this.triangleBody, true, true));

		// Registered after all bodies, joints and connectors exist; from here the scene steps the
		// physics each update.
		this.pscene.registerUpdateHandler(this.mPhysicsWorld);

		return this.pscene;
	}

	private TMXLayer tmxLayer;

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {

		super.onManagedUpdate(pSecondsElapsed);
	}

	@Override
	public void onLoadComplete() {

	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {

		// Touches that arrive before the world exists are ignored and not consumed.
		if (this.mPhysicsWorld != null) {
			if (pSceneTouchEvent.isActionDown()) {

				// Measured from the camera's left edge: beyond 350 px, +100 torque on both wheels
				// drives forward; below 350 px, -100 brakes or reverses. Exactly 350 applies no
				// torque.
				if (pSceneTouchEvent.getX() - this.camera.getMinX() > 350) {
					this.body.applyTorque(100);
					this.body2.applyTorque(100);
					// engine sound rate depends on the wheel speed
					final float speed = this.body.getLinearVelocity().x;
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
						vv = 2f;
					}
					if (vv < 0.5) {
						vv = 0.5f;
					}
					if (vv > 2) {
						vv = 2f;
					}

					this.mySound2.setRate(vv);
					this.mySound2.play();
					this.toutch = true;
				}
				if (pSceneTouchEvent.getX() - this.camera.getMinX() < 350) {
					this.body.applyTorque(-100);
					this.body2.applyTorque(-100);
				}
				// Every press is consumed once the world exists, whichever side it lands on.
				return true;

			} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

				// Releasing stops the engine sound and clears toutch, which also stops upScore
				// from pushing the wheels.
				this.toutch = false;
				this.mySound2.stop();

			}
		}
		return false;
	}

	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
		// tiltX is captured here, and the torque (20 per unit of tilt) is applied on the update
		// thread so the frame changes between physics steps.
		final float tiltX = pAccelerometerData.getX();
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				L46.this.triangleBody.applyTorque(tiltX * 20);
			}
		});
	}

	// ===========================================================
	// Methods
	// ===========================================================
	private void addplat46(final float pX, final float pY) {
		// Every call builds a region for the same image at atlas origin (0, 0), so all platforms
		// share one texture area.
		final TextureRegion platTextureRegion46 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.Textureplat46, this, "a-46.png", 0, 0);

		final Sprite plat = new Sprite(pX, pY, platTextureRegion46);
		// Size in pixels divided by 32; e.g. a 320 × 160 sprite gives width 10 and height 5.
		this.width = (plat.getWidthScaled() / 32f);
		this.height = (plat.getHeightScaled() / 32f);

		// Four vertices relative to the sprite centre, given as fractions of that size; with width
		// 10 and height 5, the first is (2.7, 0.734).
		final Vector2[] verticespl = {//
		new Vector2(0.27f * this.width, 0.14679f * this.height),//
		new Vector2(0.47f * this.width, 0.15902f * this.height),//
		new Vector2(0.48f * this.width, 0.35474f * this.height),//
				new Vector2(-0.49f * this.width, 0.4159f * this.height)//
		};

		final Body b = PhysicsFactory.createPolygonBody(this.mPhysicsWorld,
				plat, verticespl, BodyType.StaticBody, FIXTURE_DEF3);
		// The pl2 tag makes a frame landing on a platform a loss, just as on the ground.
		b.setUserData("pl2");

		// Added to the bike layer; the connector keeps the sprite aligned with its static body.
		this.pscene.getLastChild().attachChild(plat);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(plat,
				b, true, true));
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
	public void onDestroy() {
		// The ad view exists only after onSetContentView, hence the null check before destroying
		// it.
		if (this.mAdView != null) {
			this.mAdView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onStop() {
		// Pairs with the activityStart call in onStart.
		EasyTracker.getInstance().activityStop(this);
		super.onStop();
	}

	// ===========================================================

	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld,
			final Shape pShape, final BodyType pBodyType,
			final FixtureDef pFixtureDef) {
		/* Remember that the vertices are relative to the center-coordinates of the Shape. */
		final float halfWidth = pShape.getWidthScaled() * 0.5f
				/ PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		// Converts pixels to meters with the default ratio. halfWidth halves the width, but
		// halfHeight uses the full height; e.g. a 100 × 40 shape gives 1.5625 and 1.25.
		final float halfHeight = pShape.getHeightScaled() * 1f
				/ PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

		final float top = -halfHeight;
		final float bottom = halfHeight;
		final float left = -halfHeight;
		final float right = halfWidth;

		// Apex at top centre, base along the bottom. For a 100 × 40 shape the points are (0,
		// -1.25), (1.5625, 1.25) and (-1.25, 1.25), since left is the negated halfHeight.
		final Vector2[] vertices = {//
		new Vector2(0, top),//
				new Vector2(right, bottom),//
				new Vector2(left, bottom) };

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape,
				vertices, pBodyType, pFixtureDef);
	}

	/* Awards points when the bike tilts through the scoring angle ranges. */
	public void upScore() {
		// Rotation is truncated to int and folded into 1..360 by the two loops; e.g. -20 becomes
		// 340 and 725 becomes 5.
		this.angle = (int) this.facex.getRotation();

		while (this.angle <= 0) {
			this.angle += 360;
		}

		while (this.angle > 360) {
			this.angle -= 360;
		}

		// Stunts take two steps. Crossing 50–60 arms rightTilted, and then entering 30–50 scores
		// 100; crossing 60–80 arms leftTilted, and then entering 80–100 scores. Each award clears
		// its flag, so staying in a band scores once, and the exact edges 50, 60 and 80 match no
		// band.
		if (this.angle < 50 && this.angle > 30 && this.rightTilted) {
			this.scoreValue += 100;

			this.mySound.play();
			this.toutch = false;
			this.rightTilted = false;

		}

		if (this.angle < 60 && this.angle > 50) {

			this.rightTilted = true;
			this.leftTilted = false;
			this.toutch = true;
		}

		if (this.angle < 100 && this.angle > 80 && this.leftTilted) {
			this.scoreValue += 100;
			this.mySound.play();
			this.toutch = false;
			this.leftTilted = false;

		}

		if (this.angle < 80 && this.angle > 60) {

			this.leftTilted = true;
			this.rightTilted = false;
			this.toutch = true;

		}

		// The label is refreshed every frame, even when the score has not changed.
		this.mScoreText.setText("Score: " + this.scoreValue);

		// An armed tilt or a forward touch keeps the engine sound playing. While the frame moves
		// forward slower than 10 m/s, it also adds the same +100 wheel torque a touch does.
		if (this.toutch) {
			this.mySound2.play();
		}
		if (this.triangleBody.getLinearVelocity().x < 10 && this.toutch) {
			this.body.applyTorque(100);
			this.body2.applyTorque(100);
		}

		// Score mirrors scoreValue for the win timer and is written to storage on every frame.
		this.Score = this.scoreValue;
		this.WriteScore();
	}

	// ===========================================================
	private boolean rightTilted;
	/**
	 * Armed by the 50–60 and 60–80 bands in upScore; arming one clears the other.
	 */
	private boolean leftTilted;

	// ===========================================================
	private int angle;

	private ContactListener createContactListener() {
		final ContactListener contactListener = new ContactListener() {
			@Override
			public void beginContact(final Contact contact) {
				// Contacts reported after finish() are ignored, so the loss screen is not started
				// twice.
				if (L46.this.isFinishing()) return;
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();
				if (L46.this.triangleBody.getLinearVelocity().x > 10) {
				}

				if (((x2.getBody().getUserData().equals("pl3")) && (x1
						.getBody().getUserData().equals("pl2")))
						|| ((x1.getBody().getUserData().equals("pl3")) && (x2
								.getBody().getUserData().equals("pl2")))) {
				}
				// The frame (pl1) touching any pl2 body, in either fixture order, ends the level
				// as lost.
				if (((x2.getBody().getUserData().equals("pl1")) && (x1
						.getBody().getUserData().equals("pl2")))
						|| ((x1.getBody().getUserData().equals("pl1")) && (x2
								.getBody().getUserData().equals("pl2")))) {// lose
					L46.this.lose();
					L46.this.finish();

				}

			}

			@Override
			public void endContact(final Contact contact) {
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();

				if (((x2.getBody().getUserData().equals("pl3")) && (x1
						.getBody().getUserData().equals("pl2")))
						|| ((x1.getBody().getUserData().equals("pl3")) && (x2
								.getBody().getUserData().equals("pl2")))) {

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

	// ===========================================================

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Menu key presses are swallowed by returning true; every other key goes to the base
		// activity.
		return (pKeyCode == KeyEvent.KEYCODE_MENU)
				&& (pEvent.getAction() == KeyEvent.ACTION_DOWN) ? true : super
				.onKeyDown(pKeyCode, pEvent);
	}

	Scene pscene;

	public void setAdMobVisibile() {
		// Hides the banner. The view change is posted to the UI thread because the timer that
		// calls this runs on the engine's update thread.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				L46.this.mAdView.setVisibility(View.INVISIBLE);

			}
		});

	}

	/**
	 * 1 while the ad banner still has to be hidden, 0 once a timer has hidden it.
	 */
	public int iiddff;

	@Override
	protected void onSetContentView() {

		this.soundTsfq();

		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		this.mAdView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		this.mAdView.refreshDrawableState();
		this.mAdView.setVisibility(View.VISIBLE);
		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP
						| Gravity.RIGHT);

		TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,
				this.getResources().getDisplayMetrics());

		// Banner sits in the top-right corner, 20 px in from the right edge.
		adViewLayoutParams.rightMargin = 20;

		AdRequest adRequest = new AdRequest();
		this.mAdView.loadAd(adRequest);

		// The render surface draws the engine's scene and fills the frame layout.
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine);

		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				(ViewGroup.MarginLayoutParams) super
						.createSurfaceViewLayoutParams());

		// The surface is added first and the banner second, so the banner draws on top of the
		// game.
		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		frameLayout.addView(this.mAdView, adViewLayoutParams);
		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}

	public AdView mAdView;

	/* Hides the ad banner once, when the repeating timer first fires. */
	private void soundTsfq() {
		// Fires every 55 seconds. The timer repeats, but the iiddff check lets the hide run only
		// on the first fire after the flag is set.
		final float mEffectSpawnDelay = 55;
		final TimerHandler spriteTimerHandler = new TimerHandler(
				mEffectSpawnDelay, true, new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						if (L46.this.iiddff == 1) {
							L46.this.setAdMobVisibile();
							L46.this.iiddff = 0;
						}
					}
				});
		this.getEngine().registerUpdateHandler(spriteTimerHandler);
	}

	// Best level reached

	private int lastlevel;

	/**
	 * Stores the best level as a single int in a private file; MODE_PRIVATE replaces any earlier
	 * content.
	 */
	private void Writelspl() {
		final String FILENAME = "s55433";
		FileOutputStream fos = null;
		try {

			fos = this.openFileOutput(FILENAME, Context.MODE_PRIVATE);

		} catch (final FileNotFoundException e) {
		}
		DataOutputStream dos;
		try {
			dos = new DataOutputStream(fos);
			dos.writeInt(this.lastlevel);
		} catch (final IOException e) {
		}
		try {
			fos.close();
		} catch (final IOException e) {
		}
		return;
	}

	/**
	 * Reads the int back into lastlevel. If the file is missing, no level has been stored yet, so
	 * 0 is kept and written to create the file.
	 */
	private void Readlspl() {

		final String FILENAME = "s55433";
		FileInputStream fos = null;
		DataInputStream dis = new DataInputStream(fos);

		try {

			fos = this.openFileInput(FILENAME);

		} catch (final FileNotFoundException e) {
			this.lastlevel = 0;
			this.Writelspl();
			return;

		}
		try {
			dis = new DataInputStream(fos);
			final int t = dis.readInt();
			this.lastlevel = t;
		} catch (final IOException e) {
		}
		try {
			fos.close();
		} catch (final IOException e) {
		}
		return;

	}

	// Score

	private void WriteScore() {
		// Stores the current Score as a single int in its own private file, replacing the previous
		// value each frame.
		final String FILENAME = "s5544";
		FileOutputStream fos = null;
		try {

			fos = this.openFileOutput(FILENAME, Context.MODE_PRIVATE);

		} catch (final FileNotFoundException e) {
		}
		DataOutputStream dos;
		try {
			dos = new DataOutputStream(fos);
			dos.writeInt(this.Score);
		} catch (final IOException e) {
		}
		try {
			fos.close();
		} catch (final IOException e) {
		}
		return;
	}

	void lose() {
		// Opens the loss screen; the callers then call finish() on this level.
		this.startActivity(new Intent(this, loseSene.class));

	}

	void win() {
		// Opens the success screen; the timer then calls finish() on this level.
		this.startActivity(new Intent(this, succeseSene.class));
	}

}
