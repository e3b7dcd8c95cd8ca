/*
 * Runs one side-scrolling motorbike level with AndEngine and Box2D. The engine calls onLoadEngine,
 * onLoadResources and onLoadScene in turn: the first sets up an 800x480 landscape camera, the
 * second loads the font, sounds and textures, and the third builds the HUD, the physics world, the
 * bike bodies and the per-frame handlers. Touches on the right or left of the view spin both
 * wheels, and device tilt turns the rider body. Each frame, upScore turns rotation swings into
 * bonus points and saves them. A 0.05 s timer ends the level at the goal, by win or loss against
 * 3000 points, and the rider touching any "pl2" body also ends it as a loss.
 */
package com.sydaria.motoxmx2;

import android.content.Intent;
import android.graphics.Color;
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
import android.hardware.SensorManager;

public class L11 extends BaseExample implements IAccelerometerListener, IOnSceneTouchListener {
	// ===========================================================
	// Constants
	// ===========================================================
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	/**
	 * Fixture arguments are density, elasticity and friction, so the rider triangle (density 3) is
	 * three times as dense as the wheels built with FIXTURE_DEF and FIXTURE_DEF1 (density 1).
	 */
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);

	/**
	 * Set in onLoadEngine and used in onLoadScene to size the ground, roof and left wall.
	 */
	int CAMERA_HEIGHT;
	int CAMERA_WIDTH;

	// ===========================================================
	// Fields
	// ===========================================================
	private int Score;
	
	int old = 0;
	/**
	 * Trick points: raised only in steps of 100 by upScore and copied into Score every frame.
	 */
	int bonus = 0;
	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------
	private Camera camera;
	private Sprite roadSprite;
	private TextureRegion roadRegion;
	private BitmapTextureAtlas roadTexture;
	private BitmapTextureAtlas gold;

	/**
	 * Platform size in meters (pixels divided by 32), overwritten by every addplat11 call.
	 */
	private float width;
	private float height;
	/**
	 * Null until onLoadScene creates it; onSceneTouchEvent checks it before touching any body.
	 */
	private PhysicsWorld mPhysicsWorld;
	int ra = 0;
	/**
	 * Sprite moved by riderBody; its x drives the camera, the background and the progress marker.
	 */
	private Sprite facex;
	private Body frontWheelBody;
	private Body rearWheelBody;
	private Body riderBody;
	private TextureRegion mCircleFaceTextureRegion;
	private TextureRegion mTriangleFaceTextureRegion;
	private BitmapTextureAtlas mTexture2;
	private TMXLayer tmxLayer;
	protected int mCactusCount;
	Scene pscene;
	/**
	 * rightFlag is set when the rotation enters 50–60 degrees and is used up when it then reaches
	 * 30–50; leftFlag does the same for 60–80 followed by 80–100.
	 */
	private boolean rightFlag;
	private boolean leftFlag;
	private BitmapTextureAtlas mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;
	private Sprite background;
	private BitmapTextureAtlas Textureplat11;

	private BitmapTextureAtlas mTexture;
	private TMXTiledMap mTMXTiledMap;
	/**
	 * Set by a forward touch and by an armed trick, and cleared on touch release and after a
	 * bonus; while it is true, upScore replays the engine sound and pushes slow wheels.
	 */
	boolean toutch = false;
	private TextureRegion goldregon;
	private Sprite goldsp;
	private ChangeableText mScoreText;
	private ChangeableText mScoreText2;
	private BitmapTextureAtlas mFontTexture;
	private Font mFont;
	private Sound mySound;
	private Sound mySound2;

	private int angle;
	public AdView mAdView;
	/**
	 * Set to 1 in onLoadScene and cleared by the soundTsfq timer after 55 s.
	 */
	public int iiddff;
	private Music myMusic;
	HUD hud = new HUD();
	private HUD mHud;
	/**
	 * Highest cleared level, as read from and written to the private file s55433.
	 */
	private int lastlevel;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		CAMERA_WIDTH = 800;
		CAMERA_HEIGHT = 480;

		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();
		// The camera starts at x 300, but the per-frame handler recentres it on the rider.
		camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		final Engine engine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.camera).setNeedsSound(true).setNeedsMusic(true));

		// Touch events arrive on the update thread, which also steps the physics world, so
		// onSceneTouchEvent can apply torques directly.
		engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
		return engine;
	}

	@Override
	public void onLoadResources() {

		FontFactory.setAssetBasePath("font/");

		this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");

		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Droid.ttf", 40, true, Color.RED);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);

		SoundFactory.setAssetBasePath("mfx/");
		try {
			this.mySound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "p.wav");
		} catch (IOException e) {
			Debug.e(e);
		}

		SoundFactory.setAssetBasePath("mfx/");
		try {
			this.mySound2 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "quickccl.wav");
		} catch (IOException e) {
			Debug.e(e);
		}

		MusicFactory.setAssetBasePath("mfx/");
		try {
			this.myMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "quickccl.ogg");
			this.myMusic.setLooping(true);
		} catch (IOException e) {
			Debug.e(e);
		}
		// Textureplat11 is loaded below while still empty; addplat11 later draws its platform
		// image onto it at 0,0.
		this.mTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.Textureplat11 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.roadTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gold = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		this.roadRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.roadTexture, this, "roadd.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.roadTexture);

		this.goldregon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gold, this, "gold.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.gold);
		this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "t1.png", 0, 0);

		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);

		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);

		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		this.mEngine.getTextureManager().loadTexture(this.mTexture2);
		this.mEngine.getTextureManager().loadTexture(this.Textureplat11);
		// Registers this activity, so onAccelerometerChanged receives tilt readings.
		enableAccelerometerSensor(this);

	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// Scene(2) creates two layer entities. The first holds the walls, background and tiled
		// layer; the last holds the bike and platforms, so they draw on top.
		this.pscene = new Scene(2);
		iiddff = 1;
		soundTsfq();

		// The text has room for 12 characters. "Score: " uses 7, which leaves 5 digits (up to
		// 99999).
		this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0", "Score: XXXXX".length());
		this.mScoreText.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		this.mScoreText.setColor(1, 1, 2);

		// Fixed text showing the 3000-point target that the goal timer checks.
		this.mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:3000", "Score:XXXXX".length());
		this.mScoreText2.setColor(0, 1, 0);
		this.mScoreText2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		this.mHud = new HUD();
		this.mHud.attachChild(mScoreText);
		this.mHud.attachChild(this.mScoreText2);

		this.goldsp = new Sprite(0, 0, this.goldregon);
		this.roadSprite = new Sprite(0, 0, this.roadRegion);
		this.mHud.attachChild(this.roadSprite);
		this.mHud.attachChild(this.goldsp);

		// The goal marker sits at HUD x 770; roadSprite is the moving progress marker at y 150.
		this.goldsp.setPosition(770, 120);

		final FPSCounter fpsCounter = new FPSCounter();
		this.mEngine.registerUpdateHandler(fpsCounter);
		// Text Info
		final ChangeableText text = new ChangeableText(300, 10, this.mFont, "FPS:", "FPS: XXXXX".length());
		// The FPS text is attached under the HUD's last child, goldsp, so its (300,10) position is
		// relative to that sprite.
		this.mHud.getLastChild().attachChild(text);

		this.camera.setHUD(this.mHud);
		// Moves the progress marker along the road and ends the level once it passes the goal
		this.pscene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {

				L11.this.roadSprite.setPosition(L11.this.facex.getX() / 85, 150);
				// With the goal at x 770, the level ends once facex passes 770 * 85 = 65450; for
				// example, facex at 68000 puts the marker at 800.
				if (L11.this.roadSprite.getX() > L11.this.goldsp.getX() && Score >= 3000) {
					// Unregistering first stops the timer from firing win or lose again before
					// finish takes effect.
					L11.this.pscene.unregisterUpdateHandler(pTimerHandler);
					// Reading first lets lastlevel hold the stored value, and the write only
					// raises it: a stored 9 becomes 11, while a stored 14 is kept.
					Readlspl();
					if (lastlevel <= 11){
					lastlevel = 11;
					Writelspl();
					}
					win();
					finish();
				}
				
				if (L11.this.roadSprite.getX() > L11.this.goldsp.getX() && Score < 3000) {
					L11.this.pscene.unregisterUpdateHandler(pTimerHandler);
					lose();
					finish();
				}

			}

		}));

		// Gravity points along positive y because screen y grows downward.
		this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		this.mPhysicsWorld.setContactListener(createContactListener());
		// The ground runs 640000 px along the bottom, while the roof and left wall only span the
		// first screen.
		final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, 640000f, 2);
		final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);

		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef3 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		// The ground shares tag "pl2" with every platform, so the rider hitting either one loses
		// the level.
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef).setUserData("pl2");
		final Body rf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
		rf.setUserData("rf");
		final Body lf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef4);
		lf.setUserData("lf");
		// k runs 2000 to 80000, so the 40 platforms sit at x 3000, 5000, … 81000, all at y 180.
		int k = 0;
		for (int ii = 0; ii < 40; ii++) {
			k += 2000;
			addplat11(k + 1000, 180);

		}
		
		this.pscene.getFirstChild().attachChild(ground);
		this.pscene.getFirstChild().attachChild(roof);
		this.pscene.getFirstChild().attachChild(left);
		// Background
		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "b11.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
		this.background = new Sprite(0, 0, this.mBackgroundTextureRegion);
		this.pscene.getFirstChild().attachChild(this.background);
		try {
			final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA,
					new TMXLoader.ITMXTilePropertiesListener() {
						@Override
						public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile,
								final TMXProperties<TMXTileProperty> pTMXTileProperties) {
						}
					});
			this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");
		} catch (final TMXLoadException e) {
		}
		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
		// Only the first tiled layer is used, shifted to (-500, 447).
		this.tmxLayer.setPosition(-500, 447);
		this.tmxLayer.setZIndex(8);

			this.pscene.getFirstChild().attachChild(this.tmxLayer);

		this.pscene.setBackground(new ColorBackground(1f, 1f, 1f));

		// ---------------------------------------------
		// BOX2D STUFF
		// ---------------------------------------------
		this.pscene.setOnSceneTouchListener(this);
		final Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);
		this.frontWheelBody = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF);

		final Sprite face2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);
		// Both createCircleBody and createTriangleBody take their size and start position from the
		// sprite passed, which is face for all three bodies; each sprite is tied to its own body
		// only by the connectors below.
		this.rearWheelBody = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF1);

		this.facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);
		this.riderBody = createTriangleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF2);
		// These string tags are what the contact listener compares: pl1 rider, pl0 rear wheel, pl3
		// front wheel.
		this.riderBody.setUserData("pl1");
		this.rearWheelBody.setUserData("pl0");

		this.frontWheelBody.setUserData("pl3");

		this.pscene.getLastChild().attachChild(face);
		this.pscene.getLastChild().attachChild(face2);
		this.pscene.getLastChild().attachChild(this.facex);

		this.pscene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// Runs on every scene update: trick scoring, then the background and camera follow
				// the rider.
				L11.this.camera.setChaseEntity(L11.this.facex);
				upScore();

				// The background keeps a fixed offset from the rider, so it stays behind the view
				// as the bike moves.
				L11.this.background.setPosition(L11.this.facex.getX() - 370, -200);
				// Centre x is rider x + 50 and y stays 265; a rider at 1000 gives a view from 650
				// to 1450.
				L11.this.camera.setCenter(L11.this.facex.getX() + 50, 265);
			}
		});

		// add copies the components into the anchors, so the pooled vectors can be recycled once
		// both joints exist.
		final Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);
		final Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f);

		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// initialize puts both anchors at the wheel's position; the add calls then shift the
		// rider-side anchor by (-1.5, 1.3) m and the wheel side by a tiny offset.
		revoluteJointDef.initialize(this.frontWheelBody, this.riderBody, this.frontWheelBody.getPosition());
		revoluteJointDef.localAnchorA.add(jointW);
		revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);
		revoluteJointDef.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef);

		final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		revoluteJointDef2.initialize(this.rearWheelBody, this.riderBody, this.rearWheelBody.getPosition());
		revoluteJointDef2.localAnchorA.add(jointW2);
		revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);
		revoluteJointDef2.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef2);
		Vector2Pool.recycle(jointW);
		Vector2Pool.recycle(jointW2);

		// Each physics step copies body position and rotation onto the linked sprite.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, this.frontWheelBody, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, this.rearWheelBody, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.facex, this.riderBody, true, true));

		// Registering the world on the scene steps the physics on every scene update.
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
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {

		if (this.mPhysicsWorld != null) {
			if (pSceneTouchEvent.isActionDown()) {
				// Touch x is taken relative to the view's left edge: above 350 drives forward,
				// below 350 brakes, and exactly 350 does neither.
				if (pSceneTouchEvent.getX() - this.camera.getMinX() > 350) {
					this.frontWheelBody.applyTorque(100);
					this.rearWheelBody.applyTorque(100);

					final float speed = this.frontWheelBody.getLinearVelocity().x;
					float vv = speed;

					// The bands are overwritten in turn. Speed 15 gives 0.7, 55 gives 1.5, and 45
					// gives 0.1, which the clamp raises to 0.5; a negative speed also ends at 0.5.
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

					// The sound rate sets engine pitch, clamped to 0.5–2.
					this.mySound2.setRate(vv);

					this.mySound2.play();

					this.toutch = true;
				}
				if (pSceneTouchEvent.getX() - this.camera.getMinX() < 350) {
					this.frontWheelBody.applyTorque(-100);
					this.rearWheelBody.applyTorque(-100);

				}
				// Every down event is consumed; an up event stops the engine sound, and other
				// actions return false.
				return true;
			} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				this.toutch = false;
				this.mySound2.stop();
			}
		}
		return false;
	}

	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
		final float tiltX = pAccelerometerData.getX();
		// The sensor callback runs off the update thread, so the torque is posted there, using the
		// tilt value captured beforehand.
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				L11.this.riderBody.applyTorque(tiltX * 20);
			}
		});
	}

	private void addplat11(final float pX, final float pY) {

		// Each call creates a region at 0,0 on the same atlas, so all 40 platforms share one
		// image.
		final TextureRegion platTextureRegion11 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat11, this, "a-11.png", 0, 0);

		final Sprite plat = new Sprite(pX, pY, platTextureRegion11);
		// Dividing by 32 converts pixels to Box2D meters.
		this.width = plat.getWidthScaled() / 32;
		this.height = plat.getHeightScaled() / 32;
		// Vertices are in meters relative to the sprite centre and form a strip 0.28–0.42 of the
		// height below centre, not the full image.
		final Vector2[] verticespl = {
				new Vector2(0.24f * this.width, 0.28135f * this.height), new Vector2(0.43f * this.width, 0.34251f * this.height), new Vector2(0.49f * this.width, 0.40367f * this.height),
				new Vector2(-0.5f * this.width, 0.42202f * this.height) };
		final Body b = PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat, verticespl, BodyType.StaticBody, FIXTURE_DEF3);
		// Tagged like the ground, so a rider contact here ends the level as a loss.
		b.setUserData("pl2");

		this.pscene.getLastChild().attachChild(plat);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(plat, b, true, true));
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with activityStop in onStop.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {

		// The tracking stop call pairs with activityStart in onStart.
		EasyTracker.getInstance().activityStop(this);
		super.onStop();
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		// halfWidth is half the width in meters, but halfHeight is the full height. A 64x32 sprite
		// gives 1 and 1, so the vertices are (0,-1), (1,1) and (-1,1).
		final float halfWidth = pShape.getWidthScaled() * 0.5f / 32;
		final float halfHeight = pShape.getHeightScaled() * 1.0f / 32;
		final float top = -halfHeight;
		final float bottom = halfHeight;
		final float left = -halfHeight;
		final float right = halfWidth;

		final Vector2[] vertices = { new Vector2(0, top), new Vector2(right, bottom), new Vector2(left, bottom) };

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
	}

	// Awards a bonus when the bike's rotation swings through the trick angle ranges
	public void upScore() {
		// The rider sprite's rotation in degrees, truncated to an int.
		this.angle = (int) this.facex.getRotation();

		// Normalises into 1..360: -30 becomes 330, 0 becomes 360, and 725 becomes 5.
		while (this.angle <= 0) {
			this.angle += 360;

		}

		while (this.angle > 360) {
			this.angle -= 360;
		}

		// Bounds are exclusive, so angles of exactly 30, 50, 60, 80 or 100 change nothing. For
		// example, 55 arms rightFlag and a later 40 pays 100 once.
		if (this.angle < 50 && this.angle > 30) {
			if (this.rightFlag) {

				this.bonus += 100;
				this.mySound.play();
				this.toutch = false;
				this.rightFlag = false;

			}
		}
		// Arming one direction disarms the other, so only the latest armed range can pay.
		if (this.angle < 60 && this.angle > 50) {

			this.rightFlag = true;
			this.leftFlag = false;
			this.toutch = true;

		}
		if (this.angle < 100 && this.angle > 80) {

			if (this.leftFlag) {

				this.bonus += 100;
				this.mySound.play();
				this.toutch = false;
				this.leftFlag = false;

			}
		}
		if (this.angle < 80 && this.angle > 60) {

			this.leftFlag = true;
			this.rightFlag = false;
			this.toutch = true;

		}

		this.mScoreText.setText("Score: " + this.bonus);
		if (this.toutch) {
			this.mySound2.play();
		}

		// While a trick is armed or a forward touch is held, slow bikes (x velocity under 10) get
		// the same forward torque as a touch.
		if (this.riderBody.getLinearVelocity().x < 10 && this.toutch) {
			this.frontWheelBody.applyTorque(100);
			this.rearWheelBody.applyTorque(100);

		}
	
		// Score mirrors bonus and is rewritten to file on every frame.
		Score = bonus;
		
		WriteScore();
	}

	/**
	 * Ends the level on rider contact; the other callbacks do nothing.
	 */
	private ContactListener createContactListener() {
		final ContactListener contactListener = new ContactListener() {
			@Override
			public void beginContact(final Contact contact) {
				// finish does not stop contacts at once, so this guard stops further lose calls
				// once the activity is finishing.
				if (L11.this.isFinishing()) return;

				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();
				if (L11.this.riderBody.getLinearVelocity().x > 10 && x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")) {
				}
				if (L11.this.riderBody.getLinearVelocity().x > 10 && x1.getBody().getUserData().equals("pl3") && x2.getBody().getUserData().equals("pl2")) {
				}
				// Either fixture order counts: the rider body against any "pl2" body starts the
				// lose activity. Every body made in this class sets a string tag, so equals has a
				// target.
				if ((x2.getBody().getUserData().equals("pl1") && x1.getBody().getUserData().equals("pl2"))
						|| (x1.getBody().getUserData().equals("pl1") && x2.getBody().getUserData().equals("pl2"))) {
					lose();
					finish();
				}

			}

			@Override
			public void endContact(final Contact contact) {
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();
				if (x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")) {
				}
				if (x1.getBody().getUserData().equals("pl3") && x2.getBody().getUserData().equals("pl2")) {
				}

			}

			@Override
			public void preSolve(final Contact contact, final Manifold oldManifold) {
			}

			@Override
			public void postSolve(final Contact contact, final ContactImpulse impulse) {
			}
		};
		return contactListener;
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Menu key presses are consumed, so the superclass never sees them.
		if (pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}

	public void setAdMobVisibile() {
		// View changes must run on the UI thread, so hiding the ad is posted there.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				L11.this.mAdView.setVisibility(View.INVISIBLE);
			}
		});
	}

	private void soundTsfq() {

		final float mEffectSpawnDelay = 55f;

		// Repeats every 55 s on the engine. It only changes iiddff when it is 1, so after the
		// first firing it does nothing unless iiddff is reset.
		final TimerHandler spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if (L11.this.iiddff == 1) {
					L11.this.iiddff = 0;
				}
			}
		});
		getEngine().registerUpdateHandler(spriteTimerHandler);

	}

	/**
	 * Writes lastlevel as one 4-byte int; MODE_PRIVATE replaces the file's previous contents.
	 */
	private void Writelspl() {
		final String FILENAME = "s55433";

		FileOutputStream fos = null;
		try {
			fos = openFileOutput(FILENAME, MODE_PRIVATE);
		} catch (final FileNotFoundException e2) {
		}
		try {
			final DataOutputStream dos = new DataOutputStream(fos);
			dos.writeInt(this.lastlevel);

		} catch (final IOException e1) {
		}

		try {
			fos.close();
		} catch (final IOException e) {
		}
	}

	private void Readlspl() {
		final String FILENAME = "s55433";
		FileInputStream fos = null;
		final DataInputStream infile = new DataInputStream(fos);
		try {
			// A missing file means no level has been recorded: lastlevel becomes 0, the file is
			// created with 0, and nothing is read.
			fos = openFileInput(FILENAME);
		} catch (final FileNotFoundException e2) {
			this.lastlevel = 0;
			Writelspl();
			return;
		}
		try {
			// Only the first int is read; an IOException, such as on an empty file, leaves
			// lastlevel unchanged.
			final int t = new DataInputStream(fos).readInt();
			this.lastlevel = t;

		} catch (final IOException e1) {
		}

		try {
			fos.close();
		} catch (final IOException e) {
		}

	}

	
	/**
	 * Called from upScore every frame, replacing s5544 with the current Score as one int.
	 */
	private void WriteScore() {
		final String FILENAME = "s5544";

		FileOutputStream fos = null;
		try {
			fos = openFileOutput(FILENAME, MODE_PRIVATE);
		} catch (final FileNotFoundException e2) {
		}
		try {
			final DataOutputStream dos = new DataOutputStream(fos);
			dos.writeInt(this.Score);

		} catch (final IOException e1) {
		}

		try {
			fos.close();
		} catch (final IOException e) {
		}
	}

	/**
	 * Loss path, shared by the goal timer and the contact listener; it opens the fullads activity,
	 * and callers then finish this one.
	 */
	void lose() {
		startActivity(new Intent(L11.this, fullads.class));
	}

	/**
	 * Win path: opens the succeseSene activity; the goal timer then finishes this one.
	 */
	void win() {
		startActivity(new Intent(L11.this, succeseSene.class));

	}
}
