/*
 * Runs one level of a side-scrolling Box2D vehicle game on AndEngine: a triangular chassis is
 * joined by two revolute joints to two circular wheels, which are driven by screen touches (wheel
 * torque) and device tilt (chassis torque). The engine calls onLoadEngine, onLoadResources and
 * onLoadScene in that order, and the scene step builds the HUD, the static ground, roof, left wall
 * and fifty platforms, a TMX layer and the vehicle. Each frame, upScore turns chassis rotation
 * into points and writes them to a private file. A 0.05 s timer moves a progress marker and ends
 * the level once it passes the goal marker, with 5000 points deciding win or lose. A contact
 * between the chassis and any body tagged "pl2" also ends the level as a loss.
 */
package com.sydaria.motocross;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.view.KeyEvent;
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

public class L26 extends BaseExample implements IAccelerometerListener,
		IOnSceneTouchListener {


	public AdView mAdView;

	/**
	 * createFixtureDef takes density, elasticity and friction; FIXTURE_DEF and FIXTURE_DEF1 go to
	 * the two wheels, FIXTURE_DEF2 (density 3) to the chassis and FIXTURE_DEF3 to every platform.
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

	protected int mCactusCount;
	private Music myMusic;
	private Sound mySound;
	private Sound mySound2;
	Scene pscene;
	private TMXTiledMap mTMXTiledMap;

	private Camera camera;
	int CAMERA_HEIGHT;
	int CAMERA_WIDTH;
	int old = 0;
	/**
	 * Trick score: upScore adds 100 for each completed rotation window, and the score text shows
	 * it.
	 */
	int bx = 0;
	int ra = 0;
	/**
	 * Set while the forward-drive touch is held or while the chassis angle is in an arming window;
	 * while it is set, upScore replays the engine sound and pushes both wheels.
	 */
	boolean toutch = false;
	private ChangeableText mScoreText;
	private ChangeableText mScoreText2;
	private TextureRegion goldregon;
	private Sprite goldsp;

	private TextureRegion rddreegon;
	private Sprite rddsp;
	/**
	 * Level number read from and written to the private file s55433 by Readlspl and Writelspl.
	 */
	private int lastlevel;

	/**
	 * body is the wheel tagged pl3, body2 the wheel tagged pl0, and bodyx the chassis tagged pl1,
	 * which drives facex.
	 */
	private Body body;
	private Body body2;
	private Sprite facex;
	private Body bodyx;

	/**
	 * Arming flags for the two scoring windows in upScore; arming one clears the other, so scoring
	 * needs the angle to pass through an arming window first.
	 */
	private boolean lx;
	private boolean rx;
	private TMXLayer tmxLayer;
	private PhysicsWorld mPhysicsWorld;
	private Sprite bk;

	/**
	 * Set by each addplat26 call to the platform sprite size in physics units (pixels / 32).
	 */
	private float width;
	private float height;
	private TextureRegion mCircleFaceTextureRegion;
	private TextureRegion mTriangleFaceTextureRegion;
	/**
	 * Chassis rotation, normalized by upScore into the range 1..360.
	 */
	private int angle;
	private TextureRegion mBackgroundTextureRegion;

	private BitmapTextureAtlas gold;
	private BitmapTextureAtlas rdd;
	private BitmapTextureAtlas Textureplat26;
	private BitmapTextureAtlas mBackgroundTexture;
	private BitmapTextureAtlas mTexture2;
	private BitmapTextureAtlas mTexture;
	/**
	 * Copy of bx taken each frame; the timer compares it with 5000.
	 */
	private int Score;

	private BitmapTextureAtlas mFontTexture;
	private Font mFont;
	private HUD mHud;
	HUD hud = new HUD();

	@Override
	public Engine onLoadEngine() {
		// Fixed 800x480 camera whose left edge starts at x 300; FillResolutionPolicy stretches it
		// to the screen.
		CAMERA_WIDTH = 800;
		CAMERA_HEIGHT = 480;
		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();

		camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		final Engine engine = new Engine(new EngineOptions(true,
				ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), camera)
				.setNeedsSound(true).setNeedsMusic(true));
		// Touch events are delivered on the update thread, so onSceneTouchEvent can apply torque
		// to bodies without racing the physics step.
		engine.getEngineOptions().getTouchOptions()
				.enableRunOnUpdateThread();
		return engine;
	}

	@Override
	public void onLoadResources() {
		FontFactory.setAssetBasePath("font/");
		this.mFontTexture = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this,
				"Droid.ttf", 40, true, 0xFFFF0000);

		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);

		// Each IOException is only logged, so a failed load leaves that sound or music field null.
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
		MusicFactory.setAssetBasePath("mfx/");
		try {
			this.myMusic = MusicFactory.createMusicFromAsset(
					this.mEngine.getMusicManager(), this, "quickccl.ogg");
			this.myMusic.setLooping(true);
		} catch (final IOException e) {
			Debug.e(e);
		}
		mTexture = new BitmapTextureAtlas(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mTexture2 = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackgroundTexture = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Textureplat26 = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		rdd = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		gold = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.rddreegon = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.rdd, this, "roadd.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.rdd);

		this.goldregon = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gold, this, "gold.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.gold);

		// mTexture holds the wheel image used by both wheel sprites, and mTexture2 the chassis
		// image.
		this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTexture, this, "t1.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);

		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);

		this.mEngine.getTextureManager().loadTexture(this.mTexture);
		this.mEngine.getTextureManager().loadTexture(this.mTexture2);
		this.mEngine.getTextureManager().loadTexture(this.Textureplat26);
		// Registers this activity so onAccelerometerChanged receives tilt data.
		enableAccelerometerSensor(this);

	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// Two layers: the first child holds the ground, walls, background and TMX layer, and the
		// last child holds the platforms and vehicle sprites, so those draw on top.
		this.pscene = new Scene(2);
		// iiddff starts at 1; the 55 s repeating timer registered by soundTsfq clears it to 0.
		this.iiddff = 1;
		soundTsfq();
		// Capacity is the length of "Score: XXXXX" (12 characters), enough for "Score: " plus five
		// digits.
		this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0",
				"Score: XXXXX".length());
		this.mScoreText.setBlendFunction(GLES20.GL_SRC_ALPHA,
				GLES20.GL_ONE_MINUS_SRC_ALPHA);
		this.mScoreText.setColor(1, 1, 2);

		// Fixed label showing the 5000-point target; it is never updated.
		this.mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:5000",
				"Score:XXXXX".length());
		this.mScoreText2.setColor(0, 1, 0);
		this.mScoreText2.setBlendFunction(GLES20.GL_SRC_ALPHA,
				GLES20.GL_ONE_MINUS_SRC_ALPHA);
		this.mHud = new HUD();

		this.mHud.attachChild(this.mScoreText);
		this.mHud.attachChild(this.mScoreText2);

		// goldsp is the goal marker at HUD x 770, and rddsp the progress marker that the timer
		// moves.
		this.goldsp = new Sprite(0, 0, this.goldregon);
		this.rddsp = new Sprite(0, 0, this.rddreegon);

		this.mHud.attachChild(this.rddsp);
		this.mHud.attachChild(this.goldsp);
		this.goldsp.setPosition(770, 120);
		FPSCounter fpsCounter = new FPSCounter();
		mEngine.registerUpdateHandler(fpsCounter);
		final ChangeableText fpsText = new ChangeableText(300, 10, mFont,
				"FPS:", "FPS: XXXXX".length());
		// The HUD's last child at this point is goldsp, so fpsText is attached to goldsp and
		// positioned relative to it.
		mHud.getLastChild().attachChild(fpsText);
		camera.setHUD(this.mHud);

		// Every 0.05 s the marker x becomes facex x / 162, so it passes the goal at 770 once the
		// chassis x exceeds 770 * 162 = 124740 px.
		this.pscene.registerUpdateHandler(new TimerHandler(0.05f, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						// Stops a tick that comes after finish() from starting another activity.
						if (L26.this.isFinishing()) return;
						L26.this.rddsp.setPosition(
								L26.this.facex.getX() / 162, 150);

						if (L26.this.rddsp.getX() > L26.this.goldsp
								.getX()
								&& L26.this.Score >= 5000) {
							// Reads the stored level first; it is only overwritten with 26 when it
							// is 26 or below, so a stored 30 stays 30.
							Readlspl();
							if (L26.this.lastlevel <= 26) {
								lastlevel = 26;
								Writelspl();
							}
							win();
							finish();
						}
						if (L26.this.rddsp.getX() > L26.this.goldsp
								.getX()
								&& L26.this.Score < 5000) {
							lose();
							finish();
						}

					}
				}));

		// Gravity is +9.81 along y, which points down in scene coordinates.
		this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0,
				SensorManager.GRAVITY_EARTH), false);
		mPhysicsWorld.setContactListener(this.createContactListener());
		// Floor 640000 px wide along the bottom edge (y 478); it shares the "pl2" tag with the
		// platforms, so the chassis touching it also loses.
		final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, 640000,
				2.0f);
		final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2.0f);

		final Shape left = new Rectangle(0, 0, 2.0f, CAMERA_HEIGHT);
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0,
				0.5f, 0.5f);
		final FixtureDef wallFixtureDef1 = PhysicsFactory.createFixtureDef(0,
				0.5f, 0.5f);
		final FixtureDef wallFixtureDef3 = PhysicsFactory.createFixtureDef(0,
				0.5f, 0.5f);
		final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0,
				0.5f, 0.5f);
		final Body groundbody = PhysicsFactory.createBoxBody(
				this.mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef);
		groundbody.setUserData("pl2");
		final Body rf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof,
				BodyType.StaticBody, wallFixtureDef);
		rf.setUserData("rf");
		final Body lf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, left,
				BodyType.StaticBody, wallFixtureDef4);
		lf.setUserData("lf");
		// k runs 2000, 4000, ..., 100000, giving 50 platforms at x 3000, 5000, ..., 101000, all at
		// y 180.
		int k = 0;
		for (int ii = 0; ii < 50; ii++) {
			k += 2000;
			L26.this.addplat26(k + 1000, 180);

		}
		this.pscene.getFirstChild().attachChild(ground);
		this.pscene.getFirstChild().attachChild(roof);
		this.pscene.getFirstChild().attachChild(left);

		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBackgroundTexture, this, "b26.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
		this.bk = new Sprite(0, 0, this.mBackgroundTextureRegion);
		this.pscene.getFirstChild().attachChild(this.bk);

		// The tile-property listener does nothing; only the first layer of the loaded map is used
		// below.
		try {
			final TMXLoader tmxLoader = new TMXLoader(this,
					this.mEngine.getTextureManager(),
					TextureOptions.BILINEAR_PREMULTIPLYALPHA,
					new TMXLoader.ITMXTilePropertiesListener() {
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

		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
		// Places the layer near the bottom of the scene at x -500, with z index 8.
		this.tmxLayer.setPosition(-500, 447);
		this.tmxLayer.setZIndex(8);
		this.pscene.getFirstChild().attachChild(this.tmxLayer);
		this.pscene.setBackground(new ColorBackground(1.0f, 1.0f, 1.0f));
		this.pscene.setOnSceneTouchListener(this);
		// body2 and bodyx are built from face's shape, so all three bodies start at face's
		// position and size; the connectors then move face2 and facex to their bodies.
		final Sprite face = new Sprite(320, 402,
				this.mCircleFaceTextureRegion);
		this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
				BodyType.DynamicBody, L26.FIXTURE_DEF);
		final Sprite face2 = new Sprite(200, 402,
				this.mCircleFaceTextureRegion);
		this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
				BodyType.DynamicBody, L26.FIXTURE_DEF1);
		this.facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);
		this.bodyx = L26
				.createTriangleBody(this.mPhysicsWorld, face,
						BodyType.DynamicBody, L26.FIXTURE_DEF2);
		this.bodyx.setUserData("pl1");
		this.body2.setUserData("pl0");
		this.body.setUserData("pl3");
		this.pscene.getLastChild().attachChild(face);
		this.pscene.getLastChild().attachChild(face2);
		this.pscene.getLastChild().attachChild(this.facex);
		// Runs every frame: it scores rotation, slides the background with the chassis and centers
		// the camera 50 px right of the chassis at a fixed y of 265.
		this.pscene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				L26.this.camera.setChaseEntity(L26.this.facex);
				L26.this.upScore();
				L26.this.bk.setPosition(
						L26.this.facex.getX() - 370, -200);
				L26.this.camera.setCenter(L26.this.facex.getX() + 50,
						265);

			}

			@Override
			public void reset() {
			}
		});

		// Small offsets are added to each wheel's local anchor; jointW2 shifts body2's anchor 0.01
		// m along x.
		final Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);

		final Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f);

		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// localAnchorB is moved to (-1.5, 1.3) m, which is 48 px left of and 41.6 px below the
		// chassis center, so body is the left wheel and body2, at +1.5, the right.
		revoluteJointDef.initialize(this.body, this.bodyx,
				this.body.getPosition());
		revoluteJointDef.localAnchorA.add(jointW);
		revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);
		revoluteJointDef.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef);

		final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		revoluteJointDef2.initialize(this.body2, this.bodyx,
				this.body2.getPosition());
		revoluteJointDef2.localAnchorA.add(jointW2);
		revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);
		revoluteJointDef2.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef2);
		// add() copied the values into the anchors, so the pooled vectors can be returned once
		// both joints exist.
		Vector2Pool.recycle(jointW);
		Vector2Pool.recycle(jointW2);

		// Position and rotation are both synced, so each sprite follows its body after every
		// physics step.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face,
				this.body, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2,
				this.body2, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				this.facex, this.bodyx, true, true));

		// Registered last, so stepping starts only after all bodies, joints and connectors exist.
		this.pscene.registerUpdateHandler(this.mPhysicsWorld);
		return this.pscene;
	}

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
		if (this.mPhysicsWorld != null) {
			if (pSceneTouchEvent.isActionDown()) {
				// Touches right of x 350 in the camera view drive both wheels forward and start
				// the engine sound. Touches to the left drive them backward.
				if (pSceneTouchEvent.getX() - this.camera.getMinX() > 350) {
					this.body.applyTorque(100);
					this.body2.applyTorque(100);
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
						vv = 2.0f;
					}
					if (vv < 0.5) {
						vv = 0.5f;
					}
					if (vv > 2) {
						vv = 2.0f;
					}
					this.mySound2.setRate(vv);
					this.mySound2.play();
					this.toutch = true;
				}
				if (pSceneTouchEvent.getX() - this.camera.getMinX() < 350) {
					this.body.applyTorque(-100);
					this.body2.applyTorque(-100);
				}
				return true;
			} else if (pSceneTouchEvent.getAction() == 1) {
				this.toutch = false;
				this.mySound2.stop();
			}
		}
		return false;
	}

	@Override
	public void onAccelerometerChanged(
			final AccelerometerData pAccelerometerData) {
		// Tilt is read on the sensor callback, but the torque is applied on the update thread so
		// Box2D is not touched mid-step; for example, a tilt of 3 gives a torque of 60.
		final float tiltX = pAccelerometerData.getX();
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				L26.this.bodyx.applyTorque(tiltX * 20);
			}
		});
	}

	private void addplat26(final float pX, final float pY) {
		// Each call creates a new region from the same asset at (0,0) of Textureplat26, so every
		// platform shares one image.
		final TextureRegion platTextureRegion26 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.Textureplat26, this, "a-26.png", 0, 0);
		final Sprite plat = new Sprite(pX, pY, platTextureRegion26);
		this.width = plat.getWidthScaled() / 32;
		this.height = plat.getHeightScaled() / 32;
		// Vertices are in physics units relative to the body center, with y pointing down, so the
		// shape covers the lower part of the sprite; for a 320 px wide sprite, width is 10 and the
		// rightmost vertex sits 4.9 units right of center.
		final Vector2[] verticespl = { new Vector2(width * 0.06f,
				height * 0.20795f), new Vector2(width * 0.45f, height * 0.23242f),

		new Vector2(width * 0.49f, height * 0.42202f),

		new Vector2(width * -0.49f, height * 0.42202f),

		};
		final Body b = PhysicsFactory.createPolygonBody(this.mPhysicsWorld,
				plat, verticespl, BodyType.StaticBody, L26.FIXTURE_DEF3);
		// The "pl2" tag makes the chassis touching a platform count as a loss in beginContact.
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
		// Ties the analytics session to the activity lifecycle; onStop ends it before calling
		// super.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		EasyTracker.getInstance().activityStop(this);
		super.onStop();
	}

	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld,
			final Shape pShape, final BodyType pBodyType,
			final FixtureDef pFixtureDef) {
		// halfHeight uses the full height / 32, and the left vertex uses -halfHeight; for a 64x64
		// shape this gives (0,-2), (1,2) and (-2,2).
		final float halfWidth = pShape.getWidthScaled() * 0.5f / 32;
		final float halfHeight = pShape.getHeightScaled() * 1f / 32;

		final float top = -halfHeight;
		final float bottom = +halfHeight;
		final float left = -halfHeight;
		final float right = +halfWidth;
		final Vector2[] vertices = { new Vector2(0, top),
				new Vector2(right, bottom), new Vector2(left, bottom) };

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape,
				vertices, pBodyType, pFixtureDef);
	}

	public void upScore() {
		// Normalizes rotation: -30 becomes 330, and 725 becomes 5 after two subtractions.
		this.angle = (int) this.facex.getRotation();
		while (this.angle <= 0) {
			this.angle += 360;
		}

		while (this.angle > 360) {
			this.angle -= 360;
		}
		// Rotating from 55 down to 40 scores 100 once, because rx is armed at 55 and cleared on
		// scoring. Angles of exactly 30, 50, 60, 80 and 100 fall in no window.
		if (this.angle < 50 && this.angle > 30 && this.rx) {
			this.bx += 100;
			this.mySound.play();
			this.toutch = false;
			this.rx = false;
		}
		if (this.angle < 60 && this.angle > 50) {
			this.rx = true;
			this.lx = false;
			this.toutch = true;
		}
		if (this.angle < 100 && this.angle > 80 && this.lx) {
			this.bx += 100;
			this.mySound.play();
			this.toutch = false;
			this.lx = false;
		}
		if (this.angle < 80 && this.angle > 60) {
			this.lx = true;
			this.rx = false;
			this.toutch = true;
		}
		this.mScoreText.setText("Score: " + this.bx);

		if (this.toutch) {
			this.mySound2.play();
		}
		// Keeps driving while toutch is set and the chassis moves slower than 10 along x.
		if ((this.bodyx.getLinearVelocity()).x < 10 && this.toutch) {
			this.body.applyTorque(100);
			this.body2.applyTorque(100);
		}

		// Written to a file on every frame, not only when the score changes.
		Score = this.bx;
		WriteScore();

	}

	private ContactListener createContactListener() {
		// Every body created in this class gets a String tag, so getUserData() is non-null for
		// each of them in these checks.
		final ContactListener contactListener = new ContactListener() {

			@Override
			public void beginContact(final Contact contact) {
				if (L26.this.isFinishing()) return;
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();


				if (L26.this.bodyx.getLinearVelocity().x > 10) {
					if (!((x2.getBody().getUserData().equals("pl3") && x1
							.getBody().getUserData().equals("pl2")))) {

						if (x1.getBody().getUserData().equals("pl3")) {
							if (x2.getBody().getUserData()
									.equals("pl2")) {
							}
						}
					}
				}
				// Checks the chassis-versus-"pl2" pair in both fixture orders, because Box2D does
				// not fix which body is A; this runs during the physics step.
				if ((x2.getBody().getUserData().equals("pl1") && x1.getBody()
						.getUserData().equals("pl2"))
						|| (x1.getBody().getUserData().equals("pl1") && x2
								.getBody().getUserData().equals("pl2"))) {
					lose();
					finish();
				}
			}

			@Override
			public void endContact(final Contact contact) {

				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();

				if (x2.getBody().getUserData().equals("pl3") && x1.getBody()
						.getUserData().equals("pl2")) {
				}

				else if (x1.getBody().getUserData().equals("pl3")) {
					if (x2.getBody().getUserData()
							.equals("pl2")) {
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
		// The menu key is consumed; every other key goes to the default handling.
		if (pKeyCode == KeyEvent.KEYCODE_MENU
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {

			return true;
		} else
			return super.onKeyDown(pKeyCode, pEvent);
	}

	public void setAdMobVisibile() {
		// Changes to the view must run on the UI thread; despite the name, this hides the ad view.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				L26.this.mAdView.setVisibility(View.INVISIBLE);

			}
		});
	}

	public int iiddff;

	private void soundTsfq() {
		// Repeats every 55 seconds, registered on the engine rather than on the scene.
		final float mEffectSpawnDelay = 55;
		final TimerHandler spriteTimerHandler = new TimerHandler(
				mEffectSpawnDelay, true, new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {

						if (L26.this.iiddff == 1) {

							L26.this.iiddff = 0;
						}

					}
				});
		this.getEngine().registerUpdateHandler(spriteTimerHandler);

	}

	private void Writelspl() {
		// MODE_PRIVATE truncates the file, so it always holds a single 4-byte big-endian int; I/O
		// errors are ignored.
		final String FILENAME = "s55433";
		FileOutputStream fos = null;
		try {
			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
		} catch (final FileNotFoundException e) {

			
		}
		try {
			final DataOutputStream dos = new DataOutputStream(fos);
			dos.writeInt(this.lastlevel);
		} catch (final IOException ioe) {
			
		}
		try {
			fos.close();
		} catch (final IOException e) {
			
		}
	}

	private void Readlspl() {
		final String FILENAME = "s55433";
		FileInputStream fis = null;
		final DataInputStream dis = new DataInputStream(fis);
		try {
			// If the file is missing, lastlevel becomes 0 and the file is created holding 0;
			// otherwise the first int is read.
			fis = openFileInput(FILENAME);
		} catch (final FileNotFoundException e1) {
			this.lastlevel = 0;
			Writelspl();
			
			return;
		}
		try {
			final DataInputStream dis2 = new DataInputStream(fis);
			this.lastlevel = dis2.readInt();
			
		} catch (final IOException e) {
			
		}
		try {
			fis.close();
		} catch (final IOException e) {
			
		}

	}
	private void WriteScore() {
		// Same single-int format as Writelspl, written to the file s5544.
		final String FILENAME = "s5544";
		FileOutputStream fos = null;
		try {
			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
		} catch (final FileNotFoundException e) {

			
		}
		try {
			final DataOutputStream dos = new DataOutputStream(fos);
			dos.writeInt(Score);
		} catch (final IOException ioe) {
			
		}
		try {
			fos.close();
		} catch (final IOException e) {
			
		}
	}
	void lose() {
		// Starts the fullads activity; both callers then call finish().
		startActivity(new Intent(this, fullads.class));
	}

	void win() {
		// Starts the succeseSene activity after the stored level has been updated.
		startActivity(new Intent(this, succeseSene.class));
	}

}
