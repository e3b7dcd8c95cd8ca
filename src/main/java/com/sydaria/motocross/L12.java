/*
 * Runs one side-scrolling motocross level: a bike made of two Box2D wheel bodies and a triangular
 * chassis, joined by revolute joints, drives over a row of static platforms while the camera and
 * background follow the chassis sprite. Touch spins both wheels, accelerometer tilt spins the
 * chassis, and upScore runs every frame to count rotations of the chassis and save the score. A
 * repeating timer moves a HUD progress marker with the chassis; when it passes the goal marker the
 * level is won at 3200 points or more, and lost otherwise. A contact listener also ends the level
 * as a loss when the chassis touches any body tagged "pl2". onLoadScene relies on the font,
 * textures and sounds that onLoadResources creates.
 */
package com.sydaria.motocross;

import static org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import javax.microedition.khronos.opengles.GL10;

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

public class L12 extends BaseExample implements IAccelerometerListener,
		IOnSceneTouchListener {
	// ===========================================================
	// Constants
	// ===========================================================

	int CAMERA_WIDTH;
	int CAMERA_HEIGHT;

	/**
	 * Arguments are density, elasticity and friction; this one is used for the wheel body tagged
	 * "pl3".
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);
	/**
	 * Used for the chassis, which is three times as dense as each wheel.
	 */
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory
			.createFixtureDef(3, 0.5f, 0.5f);
	/**
	 * Used for every platform body built by addplat12.
	 */
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);

	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);

	// ===========================================================
	// Fields
	// ===========================================================

	private PhysicsWorld mPhysicsWorld;

	/**
	 * Background sprite, moved every frame so it stays 370 px left of the chassis sprite.
	 */
	private Sprite bk;

	/**
	 * Platform size in units of 32 px, overwritten by each addplat12 call and used to scale that
	 * platform's outline.
	 */
	private float width;

	/**
	 * Chassis sprite; its x position drives the camera, the background and the HUD progress
	 * marker, and its rotation drives upScore.
	 */
	private Sprite facex;

	private Body body;

	private Body body2;

	private Body bodyx;

	private Camera camera;

	private BitmapTextureAtlas mTexture;
	private BitmapTextureAtlas mTexture2;
	private BitmapTextureAtlas Textureplat12;
	private BitmapTextureAtlas mBackgroundTexture;
	private BitmapTextureAtlas mFontTexture;

	private BitmapTextureAtlas rdd;
	private TextureRegion rddreegon;
	private Sprite rddsp;
	private BitmapTextureAtlas gold;
	private TextureRegion goldregon;
	private Sprite goldsp;
	private TextureRegion mTriangleFaceTextureRegion;
	private TMXTiledMap mTMXTiledMap;

	private TextureRegion mCircleFaceTextureRegion;
	private TextureRegion mBackgroundTextureRegion;
	private Font mFont;
	protected int mCactusCount;
	private ChangeableText mScoreText;
	private ChangeableText mScoreText2;
	private TMXLayer tmxLayer;
	int old = 0;
	/**
	 * Flip score, raised in steps of 100 by upScore and copied into Score.
	 */
	int bx = 0;
	int ra = 0;
	/**
	 * Set on a right-side touch and by the arming bands in upScore, cleared on release or after a
	 * scored flip; while set, upScore replays the engine sound and pushes the wheels when slow.
	 */
	boolean toutch = false;
	HUD hud = new HUD();
	private Music myMusic;
	private Sound mySound,mySound2;
	Scene pscene;
	/**
	 * Set to 1 in onLoadScene and cleared to 0 by the repeating timer from soundTsfq.
	 */
	public int iiddff;
    public AdView mAdView;
	/**
	 * Copy of bx that the finish check compares against 3200 and WriteScore saves.
	 */
	private int Score;
	private HUD mHud;
	private float height;
	/**
	 * rx and lx are arming flags for the two scoring bands in upScore; arming one clears the
	 * other.
	 */
	private boolean rx;
	private boolean lx;
	
	/**
	 * Last level reached, loaded by Readlspl and saved by Writelspl.
	 */
	private int lastlevel;

	@Override
	public Engine onLoadEngine() {
		CAMERA_WIDTH = 800;
		CAMERA_HEIGHT = 480;

		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();

		// The camera starts 300 px to the right of the world origin.
		camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final Engine engine = new Engine(new EngineOptions(true,
				ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(),
				camera).setNeedsSound(true).setNeedsMusic(true));

		// Touch events are handled on the update thread, so onSceneTouchEvent can apply torque to
		// bodies on the same thread that steps the physics world.
		engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
		return engine;
	}

	@Override
	public void onLoadResources() {

		FontFactory.setAssetBasePath("font/");
		this.mFontTexture = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this,
				"Droid.ttf", 40, true, Color.RED);

		mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);

		// If a sound or music asset fails to load, the exception is logged and its field stays
		// null.
		SoundFactory.setAssetBasePath("mfx/");
		try {
			mySound = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "p.wav");
		} catch (final IOException e) {
			Debug.e(e);
		}
		SoundFactory.setAssetBasePath("mfx/");
		try {
			mySound2 = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "quickccl.wav");
		} catch (final IOException e) {
			Debug.e(e);
		}
		MusicFactory.setAssetBasePath("mfx/");
		try {
			myMusic = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), this, "quickccl.ogg");
			myMusic.setLooping(true);
		} catch (final IOException e) {
			Debug.e(e);
		}
		this.mTexture = new BitmapTextureAtlas(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture2 = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.Textureplat12 = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.rdd = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gold = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// roadd.png and gold.png become the HUD progress marker and the goal marker; each atlas is
		// loaded right after its region is created.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.rddreegon = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.rdd, this, "roadd.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.rdd);
		this.goldregon = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gold, this, "gold.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.gold);

		this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTexture, this, "t1.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);

		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mTexture);
		mEngine.getTextureManager().loadTexture(this.mTexture2);
		// Textureplat12 gets its image only later, when addplat12 places a-12.png at 0,0 of it on
		// each call.
		mEngine.getTextureManager().loadTexture(this.Textureplat12);

		// Makes onAccelerometerChanged receive tilt readings.
		this.enableAccelerometerSensor(this);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// The scene is built with two child layers: the first holds walls, background and the tile
		// layer, the last holds the bike and platforms, so the bike draws on top.
		this.pscene = new Scene(2);
		iiddff = 1;
		soundTsfq();

		// Text capacity is 12 characters, so "Score: " leaves room for five digits, as in "Score:
		// 12000".
		this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0",
				"Score: XXXXX".length());
		this.mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mScoreText.setColor(1, 1, 2f);
		// Shows the fixed target score, the same 3200 the finish check uses.
		this.mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:3200",
				"Score:XXXXX".length());
		this.mScoreText2.setColor(0, 1, 0f);
		this.mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		mHud = new HUD();
		this.mHud.attachChild(this.mScoreText);
		this.mHud.attachChild(this.mScoreText2);

		this.goldsp = new Sprite(0, 0, this.goldregon);
		this.rddsp = new Sprite(0, 0, this.rddreegon);
		this.mHud.attachChild(this.rddsp);
		this.mHud.attachChild(this.goldsp);
		// Goal marker on the HUD at x 770; the level ends once the progress marker passes it.
		this.goldsp.setPosition(770, 120.0f);

		FPSCounter fpsCounter = new FPSCounter();
		mEngine.registerUpdateHandler(fpsCounter);
		final ChangeableText mText = new ChangeableText(300, 10, mFont,
				"FPS:", "FPS: XXXXX".length());

		// The FPS text is attached to the last HUD child, the goal sprite, so its position is
		// relative to that sprite.
		this.mHud.getLastChild().attachChild(mText);
		this.camera.setHUD(mHud);

		// Every 0.05 s the progress marker is placed at chassis x divided by 90, so it passes the
		// goal at x 770 once the chassis is beyond 69300 px; for example chassis x 45000 puts the
		// marker at 500. The handler unregisters itself before ending the level so neither branch
		// can run twice.
		pscene.registerUpdateHandler(new TimerHandler(0.05f, true,
				new ITimerCallback() {

					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						L12.this.rddsp.setPosition(
								L12.this.facex.getX() / 90.0f, 150.0f);

						if (L12.this.rddsp.getX() > L12.this.goldsp.getX()
								&& L12.this.Score >= 3200) {
							L12.this.pscene.unregisterUpdateHandler(pTimerHandler);
							Readlspl();
							// lastlevel is only raised: a stored value above 12 is kept as it is.
							if(lastlevel<=12){							
							 lastlevel=12;
							 Writelspl();
						    }
							win();
							finish();
						}
						if (L12.this.rddsp.getX() > L12.this.goldsp.getX()
								&& L12.this.Score < 3200) {
							L12.this.pscene.unregisterUpdateHandler(pTimerHandler);
							lose();
							finish();
						}
					}
				}));

		// Gravity is Earth gravity on +y, which points down the screen.
		mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0,
				SensorManager.GRAVITY_EARTH), false);
		mPhysicsWorld.setContactListener(createContactListener());

		// The ground is 640000 px wide and 2 px tall along the bottom of the screen; roof and left
		// wall span only the first screen.
		final Shape ground = new Rectangle(0, this.CAMERA_HEIGHT - 2,
				800 * 800, 2);
		final Shape roof = new Rectangle(0, 0, this.CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, this.CAMERA_HEIGHT);

		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f,
				0.5f);
		final FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0,
				0.5f, 0.5f);
		final FixtureDef wallFixtureDef3 = PhysicsFactory.createFixtureDef(0,
				0.5f, 0.5f);
		final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0,
				0.5f, 0.5f);
		// The ground shares the "pl2" tag with the platforms, so the chassis touching the ground
		// also ends the level.
		PhysicsFactory.createBoxBody(mPhysicsWorld, ground, BodyType.StaticBody,
				wallFixtureDef).setUserData("pl2");
		Body rf = PhysicsFactory.createBoxBody(mPhysicsWorld, roof,
				BodyType.StaticBody, wallFixtureDef);
		rf.setUserData("rf");
		Body lf = PhysicsFactory.createBoxBody(mPhysicsWorld, left,
				BodyType.StaticBody, wallFixtureDef4);
		lf.setUserData("lf");
		// Places 40 platforms at y 180, at x 3000, 5000 and so on up to 81000, because k runs from
		// 2000 to 80000 and each is offset by 1000.
		int k = 0;
		for (int ii = 0; ii < 40; ii++) {
			k += 2000;
			addplat12((k + 1000), 180);
		}
		this.pscene.getFirstChild().attachChild(ground);
		this.pscene.getFirstChild().attachChild(roof);
		this.pscene.getFirstChild().attachChild(left);

		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBackgroundTexture, this, "cityxx.png", 0,
						0);
		mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
		bk = new Sprite(0, 0, this.mBackgroundTextureRegion);
		this.pscene.getFirstChild().attachChild(this.bk);

		try {
			final TMXLoader tmxLoader = new TMXLoader(this,
					this.mEngine.getTextureManager(),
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

		// Only the first layer of the map is shown, shifted to -500, 447 with z-index 8.
		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
		this.tmxLayer.setPosition(-500, 447);
		this.tmxLayer.setZIndex(8);
		this.pscene.getFirstChild().attachChild(this.tmxLayer);

		this.pscene.setBackground(new ColorBackground(1, 1, 1));
		pscene.setOnSceneTouchListener(this);

		// The wheel sprites start at x 320 and 200 and the chassis between them at 280, all at y
		// 402.
		final Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);
		body = PhysicsFactory.createCircleBody(mPhysicsWorld, face,
				BodyType.DynamicBody, FIXTURE_DEF);
		final Sprite face2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);
		body2 = PhysicsFactory.createCircleBody(mPhysicsWorld, face,
				BodyType.DynamicBody, FIXTURE_DEF1);

		facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);
		bodyx = createTriangleBody(mPhysicsWorld, face, BodyType.DynamicBody,
				FIXTURE_DEF2);

		// These tags, with "pl2" on ground and platforms, are what the contact listener tests;
		// every body created here gets a string tag before the world is stepped.
		bodyx.setUserData("pl1");
		body2.setUserData("pl0");
		body.setUserData("pl3");

		this.pscene.getLastChild().attachChild(face);
		this.pscene.getLastChild().attachChild(face2);
		this.pscene.getLastChild().attachChild(facex);

		// Each frame this re-targets the camera on the chassis, runs upScore, keeps the background
		// behind the chassis and centres the camera 50 px ahead of it at y 265.
		pscene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				
				camera.setChaseEntity(facex);
				upScore();
				bk.setPosition(facex.getX() - 370, -200);
				camera.setCenter(facex.getX() + 50, 265);
			}

			@Override
			public void reset() {
			}
		});

		// Vector2.add copies the components into each local anchor, so the pooled vectors can be
		// recycled once both joint definitions are built.
		Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);
		Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f);
		// left Joint
		RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// initialize puts the anchor at the wheel's centre; the adds then nudge the wheel anchor
		// slightly and move the chassis anchor to -1.5, 1.3 meters in the chassis frame, the rear
		// mount.
		revoluteJointDef.initialize(body, bodyx, body.getPosition());
		revoluteJointDef.localAnchorA.add(jointW);
		revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);
		revoluteJointDef.enableMotor = true;

		mPhysicsWorld.createJoint(revoluteJointDef);

		// right Joint
		RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		// Mirror of the first joint, with the chassis anchor at +1.5, 1.3 meters.
		revoluteJointDef2.initialize(body2, bodyx, body2.getPosition());
		revoluteJointDef2.localAnchorA.add(jointW2);
		revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);
		revoluteJointDef2.enableMotor = true;
		mPhysicsWorld.createJoint(revoluteJointDef2);
		Vector2Pool.recycle(jointW);
		Vector2Pool.recycle(jointW2);
		// Connectors copy each body's position and rotation onto its sprite after every step,
		// which is where facex gets the rotation upScore reads.
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body,
				true, true));

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2,
				body2, true, true));

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(facex,
				bodyx, true, true));
		this.pscene.registerUpdateHandler(mPhysicsWorld);
		return this.pscene;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
	}

	@Override
	public void onLoadComplete() {

	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Touch x is measured from the camera's left edge: beyond 350 px both wheels get +100
		// torque and the engine sound plays, below 350 px they get -100, and exactly 350 does
		// nothing.
		if (this.mPhysicsWorld != null) {

			if (pSceneTouchEvent.isActionDown()) {

				if (pSceneTouchEvent.getX() - camera.getMinX() > 350) {
					body.applyTorque(100);
					body2.applyTorque(100);
					// Each later test overrides the earlier ones, then the result is clamped to
					// 0.5..2. For example speed 7 gives 0.6, speed 45 gives 0.1 which is raised to
					// 0.5, speed 55 gives 1.5, and a negative speed stays negative until clamped
					// to 0.5.
					final float speed = body.getLinearVelocity().x;
					float vv = speed;

					if (speed >= 0f)
						vv = 0.5f;
					if (speed >= 5f)
						vv = 0.6f;
					if (speed >= 10f)
						vv = 0.7f;
					if (speed >= 20f)
						vv = 0.8f;
					if (speed >= 40f)
						vv = 0.1f;
					if (speed >= 50f)
						vv = 1.5f;
					if (speed >= 60f)
						vv = 2f;

					if (vv < 0.5)
						vv = 0.5f;

					if (vv > 2f)
						vv = 2f;

					mySound2.setRate(vv);
					this.mySound2.play();

					this.toutch = true;
				}

				if (pSceneTouchEvent.getX() - camera.getMinX() < 350) {
					body.applyTorque(-100);
					body2.applyTorque(-100);
				}
				return true;
			}
			// Releasing the finger stops the engine sound and stops upScore from driving the
			// wheels.
			if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {

				this.toutch = false;
				this.mySound2.stop();
				return false;
			}

			return false;
		}
		return false;
	}

	@Override
	public void onAccelerometerChanged(
			final AccelerometerData pAccelerometerData) {

		// Tilt x times 20 becomes torque on the chassis, queued onto the update thread so it is
		// applied on the thread that steps the world.
		final float tiltX = pAccelerometerData.getX();
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				L12.this.bodyx.applyTorque(tiltX * 20);
			}
		});

	}

	// ===========================================================
	// Methods
	// ===========================================================
	private void addplat12(float pX, float pY) {

		// Every call loads a-12.png into the same atlas at 0,0 and builds a static body tagged
		// "pl2" from a five-point outline.
		TextureRegion platTextureRegion12 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(Textureplat12, this, "a-12.png", 0, 0);
		Sprite plat = new Sprite(pX, pY, platTextureRegion12);
		// Dividing by 32 turns pixels into meters; the outline points are fractions of that size
		// around the sprite centre. For a 512 px wide sprite, width is 16 and the outline runs
		// from x -7.84 to 7.68, in a thin band between 0.29 and 0.43 of the height below the
		// centre.
		width = plat.getWidthScaled() / 32;
		height = plat.getHeightScaled() / 32;

		Vector2[] verticespl = {

		new Vector2(-0.03f * width, 0.29358f * height),
				new Vector2(0.27f * width, 0.32416f * height),

				new Vector2(0.48f * width, 0.37309f * height),

				new Vector2(0.46f * width, 0.42202f * height),
				new Vector2(-0.49f * width, 0.42813f * height)

		};

		Body b = PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat,
				verticespl, BodyType.StaticBody, FIXTURE_DEF3);
		b.setUserData("pl2");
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
		// Matched by activityStop in onStop.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {

		// Pairs with activityStart in onStart.
		EasyTracker.getInstance().activityStop(this);
		super.onStop();
	}

	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld,
			final Shape pShape, final BodyType pBodyType,
			final FixtureDef pFixtureDef) {
		/* Remember that the vertices are relative to the center-coordinates of the Shape. */
		final float halfWidth = pShape.getWidthScaled() * 0.5f
				/ PIXEL_TO_METER_RATIO_DEFAULT;
		// top and bottom are minus and plus the full sprite height in meters, so the triangle is
		// twice as tall as the sprite, and its left corner sits at minus that height. For a 256 by
		// 128 px sprite both values are 4, giving corners 0,-4, 4,4 and -4,4.
		final float halfHeight = pShape.getHeightScaled() * 1f
				/ PIXEL_TO_METER_RATIO_DEFAULT;

		final float top = -halfHeight;
		final float bottom = halfHeight;
		final float left = -halfHeight;
		final float right = halfWidth;

		final Vector2[] vertices = { new Vector2(0, top),
				new Vector2(right, bottom), new Vector2(left, bottom) };

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape,
				vertices, pBodyType, pFixtureDef);
	}

	private int angle;

	public void upScore() {
		
		
			// Rotation is cut to whole degrees and wrapped into 1..360: -30 becomes 330, 0 becomes
			// 360 and 725 becomes 5.
			angle = (int) this.facex.getRotation();
			while (angle <= 0) {

				angle += 360;
			}

			while (angle > 360) {

				angle -= 360;
			}

			
			// Entering 50..60 arms rx, and a later reading in 30..50 scores 100, so rotating from
			// 55 down to 40 counts once. Entering 60..80 arms lx and a later 80..100 scores. All
			// bounds are exclusive, so exactly 50, 60 and 80 neither arm nor score.
			if (angle < 50 && angle > 30 && rx) {
				bx += 100;
				this.mySound.play();
				this.toutch = false;
				rx = false;
			}
			if (angle < 60 && angle > 50) {
				rx = true;
				lx = false;
				toutch = true;
			}

			if (angle < 100 && angle > 80 && lx) {
				bx += 100;
				this.mySound.play();
				this.toutch = false;
				lx = false;
			}
			if (angle < 80 && angle > 60) {
				lx = true;
				rx = false;
				toutch = true;
			}

			this.mScoreText.setText("Score: " + bx);
		
		
		// While toutch is set the engine sound is restarted every frame.
		if (this.toutch) {

			this.mySound2.play();
		}

		// Below 10 m/s of chassis speed, with toutch set, the wheels get the same +100 torque as a
		// right-side touch each frame.
		if (bodyx.getLinearVelocity().x < 10 && this.toutch) {
			

			body.applyTorque(100);
			body2.applyTorque(100);
		}
		// Score mirrors bx and the score file is rewritten every frame.
		this.Score = bx;
		WriteScore();
	}

	private ContactListener createContactListener() {
		ContactListener contactListener = new ContactListener() {
			public void beginContact(Contact contact) {
				// Once the activity is finishing, further contacts are ignored so lose is not
				// started again.
				if (L12.this.isFinishing()) return;

				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();

				if (bodyx.getLinearVelocity().x > 10
						&& (x2.getBody().getUserData().equals("pl3") && x1
								.getBody().getUserData().equals("pl2"))) {

				} else if (x1.getBody().getUserData().equals("pl3")) {
					if (x2.getBody().getUserData().equals("pl2")) {

					}
				}
				// The chassis touching any "pl2" body, in either fixture order, is a loss.
				if ((x2.getBody().getUserData().equals("pl1") && x1.getBody()
						.getUserData().equals("pl2"))
						|| (x1.getBody().getUserData().equals("pl1") && x2
								.getBody().getUserData().equals("pl2"))) {
					
					lose();
					finish();

				}
			}

			public void endContact(Contact contact) {
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();
				if (x2.getBody().getUserData().equals("pl3")
						&& x1.getBody().getUserData().equals("pl2")) {

				} else if (x1.getBody().getUserData().equals("pl3")) {
					if (x2.getBody().getUserData().equals("pl2")) {

					}
				}
			}

			public void preSolve(Contact contact, Manifold oldManifold) {
			}

			public void postSolve(Contact contact, ContactImpulse impulse) {
			}
		};
		return contactListener;
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {

		// The menu key press is consumed and does nothing; other keys get the default handling.
		if (pKeyCode == KeyEvent.KEYCODE_MENU
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {

			return true;

		}

		return super.onKeyDown(pKeyCode, pEvent);

	}

	public void setAdMobVisibile() {

		// View changes must run on the UI thread, so hiding the ad view is posted there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mAdView.setVisibility(View.INVISIBLE);
			}
		});

	}

	private void soundTsfq() {
		// Every 55 s this repeating timer, registered on the engine, sets iiddff from 1 to 0;
		// after that it stays 0 unless something sets it again.
		final float mEffectSpawnDelay = 55;
		TimerHandler spriteTimerHandler;
		spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true,
				new ITimerCallback() {
					public void onTimePassed(final TimerHandler pTimerHandler) {

						if (iiddff == 1) {

							iiddff = 0;

						}

					}
				});

		this.getEngine().registerUpdateHandler(spriteTimerHandler);
	}

	private void Writelspl() {
		String FILENAME = "s55433";
		FileOutputStream fos = null;
		try {
			// Each write replaces the file with one 4-byte big-endian int; errors are ignored.
			// DataOutputStream does not buffer, so closing fos is enough.
			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
		} catch (FileNotFoundException e) {

		}
		DataOutputStream dos = new DataOutputStream(fos);
		try {
			dos.writeInt(this.lastlevel);

		} catch (IOException e) {

		}
		try {
			fos.close();
		} catch (IOException e) {

		}
	}

	private void Readlspl() {
		String FILENAME = "s55433";
		FileInputStream fis = null;
		DataInputStream dis = new DataInputStream(fis);
		try {
			// A missing file sets lastlevel to 0 and creates the file with that value; if reading
			// the int fails, lastlevel keeps its previous value.
			fis = openFileInput(FILENAME);
		} catch (FileNotFoundException e) {
			lastlevel = 0;
			Writelspl();
			return;

		}
		try {
			dis = new DataInputStream(fis);
			int t = dis.readInt();
			lastlevel = t;
		} catch (IOException e) {

		}
		try {
			fis.close();
		} catch (IOException e) {

		}

	}

	private void WriteScore() {
		// Same one-int format as the level file, in a separate file, holding Score.
		String FILENAME = "s5544";
		FileOutputStream fos = null;
		try {
			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
		} catch (FileNotFoundException e) {

		}
		DataOutputStream dos = new DataOutputStream(fos);
		try {
			dos.writeInt(Score);

		} catch (IOException e) {

		}
		try {
			fos.close();
		} catch (IOException e) {

		}
	}

	void lose() {
		// Starts the fullads activity; callers call finish right after.
		Intent in = new Intent(this, fullads.class);
		startActivity(in);

	}

	void win() {
		// Starts the succeseSene activity; the finish check calls finish right after.
		Intent in = new Intent(this, succeseSene.class);
		startActivity(in);
	}
}
