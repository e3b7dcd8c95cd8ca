/*
 * Runs one motocross level as an AndEngine activity: two circular wheel bodies are joined by
 * revolute joints to a triangular frame, and the bike rides over a row of static ramp platforms
 * toward a finish marker. The engine calls onLoadEngine, onLoadResources and onLoadScene in that
 * order, so the font, sounds and textures exist before the scene builds the world, the HUD and the
 * timers. Touches spin the wheels and phone tilt turns the frame. A per-frame handler makes the
 * camera follow the bike and awards points when the bike swings between rotation bands. A 0.05 s
 * timer checks progress on a HUD mini-map against the gold marker and opens the win or lose
 * screen, and a frame-to-ground contact also loses. The score and the highest level reached are
 * each stored as a single int in a private file.
 */
package com.sydaria.motoxmx2;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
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
import org.anddev.andengine.entity.layer.tiled.tmx.TMXProperties;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTile;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTileProperty;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTiledMap;
import org.anddev.andengine.entity.layer.tiled.tmx.util.exception.TMXLoadException;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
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

public class L8 extends BaseExample implements
		IAccelerometerListener, Scene.IOnSceneTouchListener {

	int old=0;
	/**
	 * Points earned from rotation swings in upScore. It rises in steps of 100 and is copied into
	 * Score every frame.
	 */
	int bonusScore = 0;
	int spareCounter = 0;

	/**
	 * True while the right half of the screen is held, or after the frame enters an arming band.
	 * While it is set, upScore replays the engine sound and pushes the wheels whenever forward
	 * speed is below 10.
	 */
	boolean toutch = false;

	/**
	 * PhysicsFactory takes density, elasticity and friction in that order, so this gives density 1
	 * with bounce and friction both 0.5. FIXTURE_DEF2 uses density 3, which makes the frame three
	 * times as dense as the wheels.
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
	 * Frame rotation in whole degrees, which upScore normalizes into the range (0, 360].
	 */
	private int angle;

	// ===========================================================
	// Fields
	// ===========================================================

	private BitmapTextureAtlas mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;

	Scene pscene;

	private TextureRegion mCircleFaceTextureRegion;
	private TextureRegion mTriangleFaceTextureRegion;
	private PhysicsWorld mPhysicsWorld;
	private Font mFont;
	private Camera camera;

	private BitmapTextureAtlas mFontTexture;

	private ChangeableText mScoreText;
	private ChangeableText mScoreText2;


	private BitmapTextureAtlas mTexture;
	private BitmapTextureAtlas mTexture2;

	private Sprite backgroundSprite;

	protected int mCactusCount;
	private TMXTiledMap mTMXTiledMap;

	private Sprite facex;
	private Sprite roadSprite;
	private Sprite goldsp;

	/**
	 * The arming flags pair up: passing through 50..60 degrees arms the right flag, and passing
	 * through 60..80 arms the left flag. Each flag is spent when the rotation then reaches its
	 * scoring band.
	 */
	private boolean rightTiltArmed;
	private boolean leftTiltArmed;
	private TextureRegion goldregon;
	/**
	 * Set to 1 in onLoadScene and cleared by the 55-second timer that soundTsfq registers.
	 */
	public int iiddff;
	private Sound mySound2;
	private Sound mySound;
	private Music myMusic;

	private HUD mHud;
	private Body triangleBody;
	private Body body;
	private Body body2;

	private BitmapTextureAtlas Textureplat8;
	private BitmapTextureAtlas roadAtlas;
	private BitmapTextureAtlas gold;
	private TextureRegion rddreegon;

	private TMXLayer tmxLayer;
	/**
	 * Highest level reached. Readlspl loads it and Writelspl saves it.
	 */
	private int lastlevel;
	/**
	 * Platform sprite size in physics units (pixels / 32). Each addplat8 call overwrites these
	 * fields before it builds its vertices.
	 */
	private float height;
	private float width;
	HUD levelHud = new HUD();
	/**
	 * Copy of bonusScore. The finish timer compares it with 2600.
	 */
	private int Score;
	int CAMERA_HEIGHT;
	int CAMERA_WIDTH;
	
	public AdView mAdView;


	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {

		// These 800x480 values also size the roof and the left wall and place the ground at y 478.
		CAMERA_WIDTH = 800;
		CAMERA_HEIGHT = 480;
		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();
		// The camera starts at x 300, but the update handler re-centers it every frame.
		camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final Engine engine = new Engine(new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), camera)
				.setNeedsSound(true).setNeedsMusic(true));

		// Touch events are delivered on the update thread, so onSceneTouchEvent can apply torque
		// without running in the middle of a physics step.
		engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();

		return engine;

	}

	@Override
	public void onLoadResources() {

		FontFactory.setAssetBasePath("font/");
		this.mFontTexture = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		FontFactory.setAssetBasePath("font/");
		// The 40 px red antialiased font lives in a 256x256 atlas. Both the atlas and the font
		// must be loaded before any ChangeableText draws with it.
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this,
				"Droid.ttf", 40, true, android.graphics.Color.RED);

		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);

		SoundFactory.setAssetBasePath("mfx/");
		try {
			// If a sound asset fails to load, the error is logged and the field stays null.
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
			// Looping is set here on the loaded music track.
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
		this.Textureplat8 = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.roadAtlas = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gold = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Each region is placed at 0,0 of its own atlas, so each atlas holds a single image.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.rddreegon = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.roadAtlas, this, "roadd.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.roadAtlas);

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

		// Textureplat8 is loaded here while it is still empty. addplat8 places a-8.png into it
		// during onLoadScene.
		this.mEngine.getTextureManager().loadTexture(this.Textureplat8);

		// Registers this activity as the accelerometer listener, which drives
		// onAccelerometerChanged.
		enableAccelerometerSensor(this);

	}

	@Override
	public Scene onLoadScene() {

		this.mEngine.registerUpdateHandler(new FPSLogger());


		// The scene has two layers. The first child holds the background, ground, walls and tile
		// layer. The last child holds the platforms and bike sprites, which draw above them.
		this.pscene = new Scene(2);

		this.iiddff = 1;
		// Starts the 55-second timer that clears iiddff.
		soundTsfq();

		// The capacity is "Score: XXXXX".length() = 12 characters, which fits "Score: " plus five
		// digits.
		this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0",
				"Score: XXXXX".length());
		this.mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mScoreText.setColor(1, 1, 2);

		// Shows the fixed 2600-point target in green, below the live score.
		this.mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:2600",
				"Score:XXXXX".length());
		this.mScoreText2.setColor(0, 1, 0);

		this.mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);

		this.mHud = new HUD();

		this.mHud.attachChild(this.mScoreText);
		this.mHud.attachChild(this.mScoreText2);

		this.goldsp = new Sprite(0, 0, this.goldregon);
		this.roadSprite = new Sprite(0, 0, this.rddreegon);

		// roadSprite and goldsp form a mini-map. The road marker moves with bike x / 70, and the
		// gold marker sits at x 770.
		this.mHud.attachChild(roadSprite);

		this.mHud.attachChild(goldsp);
		goldsp.setPosition(770, 120);

		final FPSCounter fpsCounter = new FPSCounter();
		this.mEngine.registerUpdateHandler(fpsCounter);

		final ChangeableText fpsText = new ChangeableText(300, 10, this.mFont,
				"FPS:", "FPS: XXXXX".length());
		// The last HUD child at this point is goldsp, so fpsText is positioned at 300,10 relative
		// to goldsp.
		this.mHud.getLastChild().attachChild(fpsText);

		this.camera.setHUD(this.mHud);

		this.pscene.registerUpdateHandler(new TimerHandler(0.05f, true,
				new ITimerCallback() {

					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						// After finish() the timer can still fire while the activity closes.
						// Returning here stops a second win or lose screen from being launched.
						if (L8.this.isFinishing()) return;

						// The crossing test roadSprite x > 770 is the same as facex x / 70 > 770,
						// which means the frame sprite is past x 53900.
						roadSprite.setPosition(facex.getX() / 70, 150);

						// Readlspl runs first, so the level is only raised to 8 when the stored
						// value is 8 or less. A higher saved level is never lowered.
						if (roadSprite.getX() > goldsp.getX() && Score >= 2600) {
							Readlspl();
							if (lastlevel <= 8) {
								lastlevel = 8;
								Writelspl();
							}
							win();
							finish();
						}
						// The win and lose tests share the crossing condition but split on 2600,
						// so at most one of them fires per tick.
						if (roadSprite.getX() > goldsp.getX() && Score < 2600) {
							lose();
							finish();
						}

					}
				}));

		/* Create the physics world. */
		this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0,
				SensorManager.GRAVITY_EARTH), false);
		this.mPhysicsWorld.setContactListener(createContactListener());

		/* Create the ground and walls. */
		final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, 640000, 2);
		// The roof and the left wall are only camera-sized and cover the start area.
		final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);

		// Density 0 is used because these fixtures go on static bodies.
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f,
				0.5f);

		final FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0, 0.5f,
				0.5f);
		final FixtureDef wallFixtureDef3 = PhysicsFactory.createFixtureDef(0, 0.5f,
				0.5f);
		final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0, 0.5f,
				0.5f);

		Body g = PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground,
				BodyDef.BodyType.StaticBody, wallFixtureDef2);
		g.setUserData("pl2");

		final Body rf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof,
				BodyDef.BodyType.StaticBody, wallFixtureDef3);
		rf.setUserData("rf");

		final Body lf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, left,
				BodyDef.BodyType.StaticBody, wallFixtureDef4);
		lf.setUserData("lf");

		int k=0;
		
		// Builds 40 platforms at y 180. k runs 2000, 4000, ... 80000, so the platforms sit at x
		// 3000, 5000, ... 81000.
		for(int ii=0;ii<40;ii++){
			k=k+2000;
			addplat8(k+1000, 180);
		}


		this.pscene.getFirstChild().attachChild(ground);
		this.pscene.getFirstChild().attachChild(roof);
		this.pscene.getFirstChild().attachChild(left);

		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBackgroundTexture, this, "b8.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);

		// The update handler moves this background to bike x - 370, y -200 each frame so that it
		// follows the bike.
		this.backgroundSprite = new Sprite(0, 0, this.mBackgroundTextureRegion);
		this.pscene.getFirstChild().attachChild(this.backgroundSprite);

		try {
			// The properties listener does nothing, so tile properties in the map are ignored.
			final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine
					.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA,
					new TMXLoader.ITMXTilePropertiesListener() {
						@Override
						public void onTMXTileWithPropertiesCreated(
								final TMXTiledMap pTMXTiledMap,
								final TMXLayer pTMXLayer, final TMXTile pTMXTile,
								final TMXProperties<TMXTileProperty> pTMXTileProperties) {

						}
					});
			this.mTMXTiledMap = tmxLoader.loadFromAsset(this,
					"tmx/t_8000_out_tree.tmx");
		} catch (final TMXLoadException tmxle) {
		}

		// Only the first layer of the map is used. It is shifted to -500,447 and given z-index 8.
		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
		this.tmxLayer.setPosition(-500,447);

		this.tmxLayer.setZIndex(8);

		this.pscene.getFirstChild().attachChild(this.tmxLayer);

		this.pscene.setBackground(new ColorBackground(1, 1, 1));

		pscene.setOnSceneTouchListener(this);
		// The wheel sprites start at x 320 and 200 and the frame sprite at x 280, all at y 402.
		final Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);

		this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
				BodyDef.BodyType.DynamicBody, FIXTURE_DEF);

		final Sprite face2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);

		this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
				BodyDef.BodyType.DynamicBody, FIXTURE_DEF1);

		this.facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);

		this.triangleBody = createTriangleBody(this.mPhysicsWorld, face,
				BodyDef.BodyType.DynamicBody, FIXTURE_DEF2);
		// The contact listener relies on these tags. pl1 marks the frame, pl3 and pl0 mark the two
		// wheels, and a pl1/pl2 contact ends the run.
		this.triangleBody.setUserData("pl1");
		this.body2.setUserData("pl0");
		this.body.setUserData("pl3");

		this.pscene.getLastChild().attachChild(face);
		this.pscene.getLastChild().attachChild(face2);
		this.pscene.getLastChild().attachChild(this.facex);
		// Runs every frame. setCenter after setChaseEntity leaves the view 50 px ahead of the
		// frame at a fixed height of y 265.
		this.pscene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void onUpdate(final float pSecondsElapsed) {

				L8.this.camera
						.setChaseEntity(L8.this.facex);
				upScore();

				L8.this.backgroundSprite
						.setPosition(
								L8.this.facex.getX() - 370,
								-200);
				L8.this.camera.setCenter(L8.this.facex
						.getX() + 50, 265);

			}

			@Override
			public void reset() {

			}

		});

		// Vector2.add copies the components into each anchor, which is why both pooled vectors can
		// be recycled as soon as the joint definitions are built.
		Vector2 jointW = Vector2Pool.obtain(0.0001f,0.0001f);

		Vector2 jointW2 = Vector2Pool.obtain(0.01f,0.0001f);

		RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// initialize puts both anchors at this wheel's center. Anchor B is then shifted by (-1.5,
		// 1.3) m in frame coordinates, which is 48 px across and 41.6 px down at 32 px per meter.
		revoluteJointDef.initialize(body, triangleBody, body.getPosition());
		revoluteJointDef.localAnchorA.add(jointW);

		revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);
		revoluteJointDef.enableMotor = true;

		mPhysicsWorld.createJoint(revoluteJointDef);

		RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		revoluteJointDef2.initialize(body2, triangleBody, body2.getPosition());
		revoluteJointDef2.localAnchorA.add(jointW2);
		// This uses the mirror-image offset (+1.5, 1.3), so the two wheels hang on opposite sides
		// of the frame.
		revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);
		revoluteJointDef2.enableMotor = true;
		mPhysicsWorld.createJoint(revoluteJointDef2);

		Vector2Pool.recycle(jointW);
		Vector2Pool.recycle(jointW2);

		/* Connect the sprites to their bodies. */
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face,
				this.body, true, true));

		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2,
				this.body2, true, true));

		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				this.facex, this.triangleBody, true, true));

		// Registering the world as an update handler is what makes physics step with the scene. It
		// happens after all bodies and joints exist.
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

		// Touches that arrive before the world exists are ignored.
		if (this.mPhysicsWorld != null) {

			if (pSceneTouchEvent.isActionDown()) {

				// x is measured from the camera's left edge. Right of 350 px drives forward with
				// +100 torque on both wheels and plays the engine sound at a rate set by speed.
				if (pSceneTouchEvent.getX() - this.camera.getMinX() > 350) {// little right
					this.body.applyTorque(100);
					this.body2.applyTorque(100);

					float vv = 0;
					final float speed = this.body.getLinearVelocity().x;
					vv = speed;

					// The checks run in order, so the last threshold met wins. For example, speed
					// 7 gives 0.6, and speed 45 gives 0.1, which the clamp below raises to 0.5. A
					// negative speed keeps its own value and is clamped to 0.5.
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
						vv = 2;
					}

					// The playback rate always ends up between 0.5 and 2.
					if (vv < 0.5) {
						vv = 0.5f;
					}
					if (vv > 2) {
						vv = 2;
					}

					this.mySound2.setRate(vv);

					this.mySound2.play();
					this.toutch = true;
				}
				// A touch at exactly 350 px applies no torque.
				if (pSceneTouchEvent.getX() - this.camera.getMinX() < 350) {// little left
					this.body.applyTorque(-100);
					this.body2.applyTorque(-100);
				}

				// A press is always consumed. A lift is handled but still returns false.
				return true;
			}
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				this.toutch = false;
				this.mySound2.stop();
			}
		}
		return false;
	}

	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {

		// X tilt is read on the sensor thread. The torque (tilt × 20) is applied on the update
		// thread so that Box2D is not touched during a step.
		final float tiltX = pAccelerometerData.getX();
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				L8.this.triangleBody.applyTorque(tiltX * 20);
			}
		});

	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void addplat8(float pX, float pY) {
		// Every call creates a region at 0,0 of Textureplat8 from the same asset, so all platforms
		// share one atlas area.
		TextureRegion platTextureRegion8 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.Textureplat8, this, "a-8.png", 0, 0);

		Sprite plat = new Sprite(pX, pY, platTextureRegion8);
		this.width = plat.getWidthScaled() / 32;
		this.height = plat.getHeightScaled() / 32;

		// The vertices are fractions of the sprite size measured from its center, so the collision
		// ramp covers only part of the image.
		Vector2[] verticespl = {
				new Vector2(0.16f * this.width, 0.23242f * this.height),
				new Vector2(0.50f * this.width, 0.34862f * this.height),
				new Vector2(0.51f * this.width, 0.40979f * this.height),
				new Vector2(-0.5f * this.width, 0.42813f * this.height) };

		Body b = PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat,
				verticespl, BodyDef.BodyType.StaticBody, FIXTURE_DEF3);
		// Uses the same pl2 tag as the ground, so the frame landing on any platform counts as a
		// crash.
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
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		EasyTracker.getInstance().activityStop(this);
		super.onStop();
	}

	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld,
			final Shape pShape, final BodyDef.BodyType pBodyType,
			final FixtureDef pFixtureDef) {

		// Divides by 32 to turn pixels into meters. For a 64x32 px shape, halfWidth = 1 and
		// halfHeight = 1, giving vertices (0,-1), (1,1) and (-1,1).
		final float halfWidth = pShape.getWidthScaled() * 0.5f / 32;
		final float halfHeight = pShape.getHeightScaled() * 1 / 32;

		final float top = -halfHeight;
		final float bottom = halfHeight;
		final float left = -halfHeight;
		final float right = halfWidth;

		final Vector2[] vertices = {
				new Vector2(0, top),
				new Vector2(right, bottom),
				new Vector2(left, bottom) };
		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape,
				vertices, pBodyType, pFixtureDef);
	}

	public void upScore() {
		// The cast truncates the rotation and the loops wrap it into (0, 360]: -30 becomes 330, 0
		// becomes 360 and 725 becomes 5. The exact values 50, 60 and 80 fall into no band.
		this.angle = (int) this.facex.getRotation();
		while (this.angle <= 0) {
			this.angle += 360;
		}
		while (this.angle > 360) {
			this.angle -= 360;
		}
		// Scores 100 when the rotation drops into 30..50 after arming in 50..60.
		if ((this.angle < 50) && (this.angle > 30) && this.rightTiltArmed) {
			this.bonusScore += 100;
			this.mySound.play();
			this.toutch = false;
			this.rightTiltArmed = false;
		}
		if ((this.angle < 60) && (this.angle > 50)) {
			this.rightTiltArmed = true;
			this.leftTiltArmed = false;
			this.toutch = true;
		}
		// Scores 100 when the rotation rises into 80..100 after arming in 60..80. Arming one
		// direction disarms the other.
		if ((this.angle < 100) && (this.angle > 80) && this.leftTiltArmed) {
			this.bonusScore += 100;
			this.mySound.play();
			this.toutch = false;
			this.leftTiltArmed = false;
		}
		if ((this.angle < 80) && (this.angle > 60)) {
			this.leftTiltArmed = true;
			this.rightTiltArmed = false;
			this.toutch = true;
		}
		this.mScoreText.setText("Score: " + this.bonusScore);
		
		// While toutch is set, the sound is replayed on every frame.
		if(toutch){this.mySound2.play();
		}
		// Acts as a drive assist: below 10 m/s forward speed, each frame adds +100 torque to both
		// wheels.
		if(this.triangleBody.getLinearVelocity().x < 10 && this.toutch){
		this.body.applyTorque(100);
		this.body2.applyTorque(100);
		}

		this.Score = this.bonusScore;

		// Rewrites the score file once per frame.
		WriteScore();

	}

	/**
	 * Every body created in this class has a string tag, so the equals calls below always have a
	 * value to compare.
	 */
	private ContactListener createContactListener() {
		final ContactListener contactListener = new ContactListener() {
			@Override
			public void beginContact(final Contact contact) {
				// Stops a second lose() once the activity is already closing.
				if (L8.this.isFinishing()) return;
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();

				if (L8.this.triangleBody.getLinearVelocity().x > 10
						&& (!x2.getBody().getUserData().equals("pl3") || !x1
								.getBody().getUserData().equals("pl2"))
						&& x1.getBody().getUserData().equals("pl3")) {
					x2.getBody().getUserData().equals("pl2");

				}

				// The check covers both fixture orders, because Box2D does not fix which body is A
				// and which is B.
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

				if ((!x2.getBody().getUserData().equals("pl3") || !x1.getBody()
						.getUserData().equals("pl2"))
						&& x1.getBody().getUserData().equals("pl3")) {
					x2.getBody().getUserData().equals("pl2");

				}

			}

			@Override
			public void preSolve(final Contact contact,
					final Manifold oldManifold) {

			}

			@Override
			public void postSolve(final Contact contact,
					final ContactImpulse impulse) {

			}
		};
		return contactListener;
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Swallows the menu key press. All other keys go to the default handling.
		if (pKeyCode == KeyEvent.KEYCODE_MENU
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {

			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}
	

	
	/* for adMob ***************************** */
	public void setAdMobVisibile() {
		// Hides the ad view. This must run on the UI thread because Android views may only be
		// changed there.
		runOnUiThread(new Runnable() {
			public void run() {
				mAdView.setVisibility(View.INVISIBLE);
			}
		});

	}
	
	
	
	

	/**
	 * The timer is registered on the engine rather than on the scene, and it repeats every 55
	 * seconds.
	 */
	private void soundTsfq() {

		/*
		 * Repeating timer that clears the iiddff flag every
		 * mEffectSpawnDelay seconds.
		 */
		final float mEffectSpawnDelay = 55;

		final TimerHandler spriteTimerHandler = new TimerHandler(
				mEffectSpawnDelay, true, new ITimerCallback() {
					@Override
					public void onTimePassed(
							final TimerHandler pTimerHandler) {

						if (L8.this.iiddff == 1) {
							L8.this.iiddff = 0;
						}

					}

				});
		getEngine().registerUpdateHandler(spriteTimerHandler);

	}

	private void Writelspl() {
		// MODE_PRIVATE replaces the file on each write. It ends up holding one 4-byte big-endian
		// int.
		final String FILENAME = "s55433";
		FileOutputStream fos = null;
		try {
			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
		} catch (final FileNotFoundException e) {
		}

		try {

			final DataOutputStream dos = new DataOutputStream(fos);

			dos.writeInt(this.lastlevel);

		} catch (final IOException e) {
		}

		try {
			fos.close();
		} catch (final IOException e) {
		}

	}

	/**
	 * Loads lastlevel from the same file that Writelspl writes.
	 */
	private void Readlspl() {
		final String FILENAME = "s55433";
		FileInputStream fos = null;
		final DataInputStream dos = new DataInputStream(fos);
		try {
			fos = openFileInput(FILENAME);

		} catch (final FileNotFoundException e) {
			// When no file exists yet, lastlevel becomes 0 and a file holding 0 is created.
			this.lastlevel = 0;
			Writelspl();
			return;

		}

		try {
			final DataInputStream din = new DataInputStream(fos);

			final int t = din.readInt();
			this.lastlevel = t;
		} catch (final IOException e) {
		}

		try {
			fos.close();
		} catch (final IOException e) {
		}

	}

	/**
	 * Stores Score as one 4-byte big-endian int in its own private file, replacing the previous
	 * value.
	 */
	private void WriteScore() {
		final String FILENAME = "s5544";
		FileOutputStream fos = null;
		try {
			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
		} catch (final FileNotFoundException e) {
		}

		try {

			final DataOutputStream dos = new DataOutputStream(fos);

			dos.writeInt(this.Score);

		} catch (final IOException e) {
		}

		try {
			fos.close();
		} catch (final IOException e) {
		}

	}

	void lose() {
		// Opens the fullads screen. Callers call finish() right after, which closes this level.
		startActivity(new Intent(this, fullads.class));

	}


	void win() {
		// Opens the succeseSene screen. The finish timer calls finish() right after.
		startActivity(new Intent(this, succeseSene.class));

	}





}
