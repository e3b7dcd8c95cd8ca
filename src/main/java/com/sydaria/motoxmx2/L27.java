/*
 * Runs one landscape motocross level on AndEngine with Box2D: a triangular frame body, joined to
 * two circular wheel bodies by revolute joints, rides along a static ground strip and a row of
 * static planks while the camera follows the frame. Touches right of the screen's 350 px line spin
 * both wheels forward and play an engine sound pitched by speed, touches left of it spin them
 * backward, and accelerometer tilt turns the frame. Every frame upScore reads the frame's rotation
 * to award flip bonuses and writes the score to a private file. A repeating timer moves a HUD
 * progress marker and, once it passes the gold finish marker, opens a win screen and saves level
 * 27 as reached, or opens the lose screen, depending on the score. The frame touching the ground
 * or a plank also opens the lose screen.
 */
package com.sydaria.motoxmx2;

import static javax.microedition.khronos.opengles.GL10.GL_ONE_MINUS_SRC_ALPHA;
import static javax.microedition.khronos.opengles.GL10.GL_SRC_ALPHA;
import static org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.view.KeyEvent;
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

/**
 * The scene built in onLoadScene draws on the font, sounds and textures loaded in onLoadResources,
 * and the touch and tilt callbacks act on bodies created there.
 */
public class L27 extends BaseExample implements
		IAccelerometerListener, IOnSceneTouchListener {
	int CAMERA_WIDTH;
	int CAMERA_HEIGHT;
	/**
	 * The arguments are density, elasticity and friction; this definition is used for the wheel
	 * held in body.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(
			1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(
			1, 0.5f, 0.5f);

	/**
	 * Three times the wheel density, used for the triangular frame bodyx, so the frame weighs more
	 * per unit area than the wheels.
	 */
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(
			3, 0.5f, 0.5f);

	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(
			1, 0.5f, 0.5f);

	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(
			1, 0.5f, 0.5f);

	private BitmapTextureAtlas rdd;
	private TextureRegion rddreegon;
	private BitmapTextureAtlas gold;
	private TextureRegion goldregon;
	private BitmapTextureAtlas mTexture2;
	private BitmapTextureAtlas mTexture;
	private BitmapTextureAtlas mBackgroundTexture;
	private BitmapTextureAtlas Textureplat27;
	private TextureRegion mTriangleFaceTextureRegion;
	private TextureRegion mCircleFaceTextureRegion;
	private BitmapTextureAtlas mFontTexture;
	private ChangeableText mScoreText;
	private ChangeableText mScoreText2;
	private Font mFont;
	private Music myMusic;
	private Camera camera;
	private Sprite rddsp;
	private Sprite goldsp;
	private Sprite backgroundSprite;
	private Sprite facex;
	private Body body2;
	private Body bodyx;
	Scene pscene;
	private Body body;
	private Sound mySound;
	private Sound mySound2;
	private PhysicsWorld mPhysicsWorld;
	private TextureRegion mBackgroundTextureRegion;
	private HUD mHud;
	private TMXTiledMap mTMXTiledMap;
	private TMXLayer tmxLayer;
	private float width;
	private float height;
	/**
	 * Set when the frame's rotation enters an arming window in upScore, and cleared once the
	 * matching bonus is paid or the other window is entered.
	 */
	private boolean rightFlipped;
	private boolean leftFlipped;

	protected int mCactusCount;
	int old = 0;
	/**
	 * Grows by 100 for each completed flip and is copied into Score every frame.
	 */
	int bonusScore = 0;
	int spareCounter = 0;
	/**
	 * True while the right side is held or after a flip window is armed; while it is set, upScore
	 * replays the engine sound and drives the wheels when the frame is slow.
	 */
	boolean toutch = false;
	private int angle;
	HUD hud = new HUD();
	public AdView mAdView;
	/**
	 * Compared with 5100 by the finish timer to choose between the win and lose screens.
	 */
	private int Score;
	/**
	 * Mirrors the int stored in the level file through Readlspl and Writelspl.
	 */
	private int lastlevel;
	/**
	 * Set to 1 in onLoadScene and cleared to 0 by the 55-second timer in soundTsfq.
	 */
	public int iiddff;

	@Override
	public Engine onLoadEngine() {
		CAMERA_WIDTH = 800;
		CAMERA_HEIGHT = 480;
		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();
		// The camera starts with its left edge at x 300; the scene's update handler then recentres
		// it on the frame every frame.
		this.camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		Engine engine = new Engine(new EngineOptions(true,
				ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(),
				this.camera).setNeedsSound(true).setNeedsMusic(true));
		// Touch events are delivered on the update thread, so onSceneTouchEvent can apply torque
		// between physics steps rather than during one.
		engine.getEngineOptions().getTouchOptions()
				.enableRunOnUpdateThread();
		return engine;
	}

	@Override
	public void onLoadResources() {
		// FONT//
		FontFactory.setAssetBasePath("font/");
		this.mFontTexture = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		// The 256 px atlas holds the glyphs of a 40 px red antialiased font, and both must be
		// loaded before any ChangeableText draws with it.
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this,
				"Droid.ttf", 40f, true, Color.RED);
		mEngine.getTextureManager().loadTexture(this.mFontTexture);
		mEngine.getFontManager().loadFont(this.mFont);

		// SOUNDS
		SoundFactory.setAssetBasePath("mfx/");
		// A failed load is only logged, which leaves the sound field null.
		try {
			this.mySound = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "p.wav");
		} catch (final IOException e) {
			Debug.e(e);
		}
        SoundFactory.setAssetBasePath("mfx/");
        try {
                this.mySound2 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "quickccl.wav");              
        } catch (final IOException e) {
                Debug.e(e);
        }
		
		MusicFactory.setAssetBasePath("mfx/");
		try {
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

		this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Loaded while still empty; each addplat27 call draws the plank image at (0,0) of this
		// atlas.
		this.Textureplat27 = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		rdd = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		gold = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		rddreegon = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(rdd, this, "roadd.png",
						0, 0);
		mEngine.getTextureManager().loadTexture(rdd);
		goldregon = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(gold, this, "gold.png",
						0, 0);
		mEngine.getTextureManager().loadTexture(gold);

		this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTexture, this, "t1.png",
						0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTexture2, this, "bdd.png",
						0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTexture2, this, "bdd.png",
						0, 0);
		mEngine.getTextureManager().loadTexture(this.mTexture);
		mEngine.getTextureManager().loadTexture(this.mTexture2);
		// Because every plank region is placed at the same spot, all planks show the same image.
		mEngine.getTextureManager().loadTexture(this.Textureplat27);
		// Registers this activity, so onAccelerometerChanged starts receiving tilt readings.
		enableAccelerometerSensor(this);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// Two layers: the first holds the walls, background and tile layer, and the last holds the
		// planks and bike sprites, which draw above them.
		pscene = new Scene(2);
		iiddff = 1;
		soundTsfq();
		// Capacity is 12 characters; after "Score: " that leaves room for five digits.
		this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0",
				"Score: XXXXX".length());
		this.mScoreText.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
		this.mScoreText.setColor(1f, 1f, 2f);
		// A green target line at y 40 showing the 5100 points needed to win.
		this.mScoreText2 = new ChangeableText(0f, 40f, this.mFont,
				"Score:5100", "Score:XXXXX".length());
		this.mScoreText2.setColor(0f, 1f, 0f);
		this.mScoreText2.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
		mHud = new HUD();

		mHud.attachChild(this.mScoreText);
		mHud.attachChild(this.mScoreText2);
		goldsp = new Sprite(0, 0, this.goldregon);

		rddsp = new Sprite(0, 0, this.rddreegon);
		mHud.attachChild(rddsp);
		mHud.attachChild(goldsp);
		// The gold marker at x 770 is the finish point that the progress marker is compared
		// against.
		goldsp.setPosition(770, 120);
		final FPSCounter fpsCounter = new FPSCounter();
		this.mEngine.registerUpdateHandler(fpsCounter);
		final ChangeableText fpsText = new ChangeableText(300, 10, this.mFont,
				"FPS:", "FPS: XXXXX".length());
		// The FPS text is attached to the last HUD child, goldsp, so its (300, 10) position is
		// relative to that sprite.
		mHud.getLastChild().attachChild(fpsText);
		this.camera.setHUD(mHud);
		// Progress marker; finishing the track decides win or loss by score
		this.pscene.registerUpdateHandler(new TimerHandler(0.05F, true,
				new ITimerCallback() {

					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						// Once finish() has been called, further ticks return at once, so a second
						// result screen is not started.
						if (L27.this.isFinishing()) return;
						// The marker's x is the frame's x divided by 165; for example, the frame
						// at x 127,050 puts the marker at 770, so the level ends once the frame
						// passes roughly that point.
						rddsp.setPosition(facex.getX() / 165, 150);

						if (rddsp.getX() > L27.this.goldsp.getX()
								&& Score >= 5100) {
							// The stored level is read first so that the check below compares
							// against the saved value.
							Readlspl();
							// Writes 27 only when the saved level is 27 or lower, so a higher
							// saved level is kept.
							if (lastlevel <= 27) {
								lastlevel = 27;
								Writelspl();
							}

							win();
							finish();
						}
						// This branch sees the same marker position, so reaching the finish with
						// fewer than 5100 points opens the lose screen instead.
						if (rddsp.getX() > L27.this.goldsp.getX()
								&& Score < 5100) {

							lose();
							finish();
						}
					}
				}));

		// ---------------Physics-----------

		this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0,
				SensorManager.GRAVITY_EARTH), false);
		// Gravity is Earth's value along positive y, which points down the screen in AndEngine
		// coordinates.
		this.mPhysicsWorld.setContactListener(createContactListener());

		// A 640,000 px ground strip, 2 px tall, along the bottom edge; its "pl2" tag is shared
		// with the planks, so the frame touching it loses.
		final Shape final1 = new Rectangle(0, CAMERA_HEIGHT - 2, 640000, 2);
		// A top wall and a left wall, each 2 px thick; their "rf" and "lf" tags match no rule in
		// the contact listener.
		final Shape final2 = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		final Shape final3 = new Rectangle(0, 0, 2, CAMERA_HEIGHT);
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(
				0.0f, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(
				0.0f, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef3 = PhysicsFactory.createFixtureDef(
				0.0f, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(
				0.0f, 0.5f, 0.5f);

		Body bb = PhysicsFactory.createBoxBody(this.mPhysicsWorld, final1,
				BodyType.StaticBody, wallFixtureDef);
		// beginContact calls equals on user data, so every body in this world carries a string
		// tag.
		bb.setUserData("pl2");

		final Body rf = PhysicsFactory.createBoxBody(this.mPhysicsWorld,
				final2, BodyType.StaticBody, wallFixtureDef);
		rf.setUserData("rf");
		final Body lf = PhysicsFactory.createBoxBody(this.mPhysicsWorld,
				final3, BodyType.StaticBody, wallFixtureDef4);
		lf.setUserData("lf");

		// ------------Planks-------------------------
		int k = 0;
		// k grows by 2000 before each use, so the 51 planks sit at x 3000, 5000, …, 103000, all at
		// y 180.
		for (int ii = 0; ii < 51; ii++) {
			k = k + 2000;

			addplat27(k + 1000, 180);

		}

		this.pscene.getFirstChild().attachChild(final1);
		this.pscene.getFirstChild().attachChild(final2);
		this.pscene.getFirstChild().attachChild(final3);

		// ---------- World ------------------------
		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBackgroundTexture, this,
						"b27.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
		// The background is repositioned every frame to x = frame x − 370, so it keeps covering
		// the view.
		this.backgroundSprite = new Sprite(0, 0, this.mBackgroundTextureRegion);
		this.pscene.getFirstChild().attachChild(this.backgroundSprite);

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

		// Only the first layer of the loaded tile map is shown.
		this.tmxLayer = this.mTMXTiledMap.getTMXLayers()
				.get(0);

		// Shifted 500 px left and down to y 447, near the ground strip.
		this.tmxLayer.setPosition(-500, 447);
		this.tmxLayer.setZIndex(8);
		this.pscene.getFirstChild().attachChild(this.tmxLayer);
		this.pscene.setBackground(new ColorBackground(1f, 1f, 1f));
		this.pscene.setOnSceneTouchListener(this);
		// All bike sprites start at y 402, just above the ground strip at y 478.
		final Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);

		this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
				BodyType.DynamicBody, L27.FIXTURE_DEF);

		final Sprite face2 = new Sprite(200, 402,
				this.mCircleFaceTextureRegion);
		this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
				BodyType.DynamicBody, L27.FIXTURE_DEF1);
		this.facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);
		this.bodyx = L27.createTriangleBody(this.mPhysicsWorld, face,
				BodyType.DynamicBody, L27.FIXTURE_DEF2);
		// Tags read by the contact listener: "pl1" is the frame, "pl0" and "pl3" are the wheels,
		// and "pl2" is the ground and planks.
		this.bodyx.setUserData("pl1");
		this.body2.setUserData("pl0");
		this.body.setUserData("pl3");
		this.pscene.getLastChild().attachChild(face);
		this.pscene.getLastChild().attachChild(face2);
		this.pscene.getLastChild().attachChild(this.facex);

		this.pscene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {

				// After the chase target is set, setCenter places the view at the frame's x plus
				// 50 px and a fixed height of 265.
				L27.this.camera
						.setChaseEntity(L27.this.facex);
				// Runs every frame, so flip detection, the engine sound and the score file write
				// all happen at frame rate.
				L27.this.upScore();
				L27.this.backgroundSprite
						.setPosition(L27.this.facex.getX() - 370,
								-200);

				L27.this.camera.setCenter(
						L27.this.facex.getX() + 50, 265);

			}
		});

		// Small offsets added to the wheel-side anchors; add copies their components, so the
		// pooled vectors can be recycled once both joints exist.
		final Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);
		final Vector2 jointW2 = Vector2Pool.obtain(0.0100f, 0.0001f);

		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// initialize anchors the joint at the wheel's centre, and the frame-side anchor is then
		// shifted by (−1.5, 1.3) m for this wheel and by (1.5, 1.3) m for the other.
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
		Vector2Pool.recycle(jointW);
		Vector2Pool.recycle(jointW2);

		// Each connector copies its body's position and rotation onto its sprite after every
		// physics step.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face,
				this.body, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2,
				this.body2, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				this.facex, this.bodyx, true, true));
		// Registered last, so the scene steps the world only after all bodies, joints and
		// connectors exist.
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
				// The touch's x is taken relative to the camera's left edge, so 350 splits the
				// visible screen wherever the camera is; a touch at exactly 350 matches neither
				// branch.
				if (pSceneTouchEvent.getX() - this.camera.getMinX() > 350) {
					this.body.applyTorque(100);
					this.body2.applyTorque(100);
					
					final float speed = this.body.getLinearVelocity().x;
					float vv = speed;
					
					// Each check tests the speed, so the last threshold reached sets the rate, and a
					// negative speed is lifted by the floor below.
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
					// Worked through: a speed of 12 gives 0.7, 55 gives 1.5 and 65 gives 2, and
					// the floor and cap keep the playback rate between 0.5 and 2.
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
				
				// A left-side press spins both wheels backward with the same magnitude of torque.
				if (pSceneTouchEvent.getX() - this.camera.getMinX() < 350) {
					
					this.body.applyTorque(-100);
					this.body2.applyTorque(-100);
					

				}

				return true;
			} else if (pSceneTouchEvent.getAction() == 1) {
				// Action 1 is the pointer-up action: releasing the finger clears toutch and stops
				// the engine sound.
				this.toutch = false;
				this.mySound2.stop();

			}
		}
		// Only down events are reported as handled; up and move events, and every event before the
		// world exists, return false.
		return false;

	}

	@Override
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {
		final float tiltX = pAccelerometerData.getX();
		// The tilt is read on the sensor callback and applied on the update thread, so Box2D is
		// not touched during a step; for example, a tilt of 2 gives a torque of 40.
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				L27.this.bodyx.applyTorque(tiltX * 20);
			}
		});
	}

	private void addplat27(float pX, float pY) {
		final TextureRegion platTextureRegion27 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.Textureplat27, this,
						"a-27.png", 0, 0);

		final Sprite plat = new Sprite(pX, pY, platTextureRegion27);
		
		
		// Size in 32 px units; for a 320 px wide image this gives 10, and the fields are
		// overwritten on each call.
		this.width = plat.getWidthScaled() / 32f;
		this.height = plat.getHeightScaled() / 32f;
		// A four-sided outline spanning from half the width left of the plank's centre to just
		// under half the width right of it, in its lower part.
		final Vector2[] verticespl = { new Vector2(0 * this.width, 0.16514f
				* this.height), new Vector2(0.49f * this.width, 0.16514f
				* this.height), new Vector2(0.49f * this.width, 0.39755f
				* this.height), new Vector2(-0.5f * this.width, 0.4159f
				* this.height) };
		// The body is static, so the connector registered below only keeps the sprite aligned with
		// it.
		Body b = PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat,
				verticespl, BodyType.StaticBody, L27.FIXTURE_DEF3);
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

	/**
	 * Builds a three-vertex polygon body sized from the shape's scaled width and height in metres.
	 */
	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape,
			final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final float halfWidth = pShape.getWidthScaled() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT;
		final float halfHeight = pShape.getHeightScaled() * 1f / PIXEL_TO_METER_RATIO_DEFAULT;

		
		// The apex is at (0, −h) and the base corners are at (halfWidth, h) and (−h, h), where h
		// is the full height in metres; a 64×32 px shape at 32 px per metre gives (0, −1), (1, 1)
		// and (−1, 1).
		final float top = -halfHeight;
		final float bottom = halfHeight;
		final float left = -halfHeight;
		final float right = halfWidth;

		final Vector2[] vertices = { new Vector2(0, top),
				new Vector2(right, bottom), new Vector2(left, bottom) };

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices,
				pBodyType, pFixtureDef);
	}

	public void upScore() {
		this.angle = (int) this.facex.getRotation();

		// Brings the truncated rotation into the range (0, 360]; for example, −30 becomes 330 and
		// 725 becomes 5.
		while (this.angle <= 0) {

			this.angle += 360;

		}
		while (this.angle > 360) {

			this.angle -= 360;

		}

		// Pays 100 when the angle reaches 30–50 after the 50–60 window armed rightFlipped; the
		// bounds are exclusive, so exactly 50 neither pays nor arms.
		if (this.angle < 50 && this.angle > 30 && this.rightFlipped) {

			this.bonusScore = this.bonusScore + 100;
			this.mySound.play();
			this.toutch = false;

			this.rightFlipped = false;
		}
		// Arms the right flip and cancels a pending left one.
		if (this.angle < 60 && this.angle > 50) {
			this.rightFlipped = true;
			this.leftFlipped = false;

			this.toutch = true;
		}
		
		// Pays 100 when the angle reaches 80–100 after the 60–80 window armed leftFlipped.
		if (this.angle < 100 && this.angle > 80 && this.leftFlipped) {

			this.bonusScore = this.bonusScore + 100;
			this.mySound.play();
			this.toutch = false;
		
			this.leftFlipped = false;
		}
		// Arms the left flip and cancels a pending right one.
		if (this.angle < 80 && this.angle > 60) {
			this.leftFlipped = true;
			this.rightFlipped = false;

			this.toutch = true;
		}
		
		
		this.mScoreText.setText("Score: " + this.bonusScore);
		if (this.toutch) {
			this.mySound2.play();

		}

		// While toutch is set and the frame moves slower than 10 m/s, both wheels get forward
		// torque on every frame.
		if (bodyx.getLinearVelocity().x < 10 && toutch) {

			this.body.applyTorque(100);
			this.body2.applyTorque(100);
		}
		// The score file is reopened and rewritten on every frame.
		Score = bonusScore;
		WriteScore();
	}

	/**
	 * Only beginContact changes game state; it ends the level when the frame meets a "pl2" body.
	 */
	private ContactListener createContactListener() {
		final ContactListener contactListener = new ContactListener() {

			@Override
			public void beginContact(final Contact contact) {
				// Stops contacts reported after finish() from starting a second lose screen.
				if (L27.this.isFinishing()) return;
				// Box2D gives no fixed order for fixtures A and B, so the loss test checks both
				// orders.
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();
				

				if (L27.this.bodyx.getLinearVelocity().x > 10
						&& !(x2.getBody().getUserData().equals("pl3") && x1
								.getBody().getUserData().equals("pl2"))) {
					if (x1.getBody().getUserData().equals("pl3")
							&& x2.getBody().getUserData().equals("pl2")) {
					}

				}

				// The bike frame touching the ground or a plank ends the level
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

				if (!(x2.getBody().getUserData().equals("pl3") && x1.getBody()
						.getUserData().equals("pl2"))) {
					if (x1.getBody().getUserData().equals("pl3")
							&& x2.getBody().getUserData().equals("pl2")) {

					}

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
	 * A menu-key press is consumed here; every other key goes to the base activity.
	 */
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		
		if (pKeyCode == KeyEvent.KEYCODE_MENU
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}

	/**
	 * Callers follow this with finish(), so the level activity closes behind the new screen.
	 */
	void lose() {
		this.startActivity(new Intent(this, fullads.class));

	}

	/**
	 * Shown when the finish is reached with at least 5100 points.
	 */
	void win() {
		this.startActivity(new Intent(this, succeseSene.class));

	}

	/**
	 * Posted to the UI thread, since Android views may only be changed there.
	 */
	public void setAdMobVisibile() {
		runOnUiThread(new Runnable() {
			public void run() {
				// A visibility of 4 is View.INVISIBLE, which hides the ad view but keeps its
				// layout space.
				mAdView.setVisibility(4);
			}
		});
	}

	/**
	 * Registers a repeating 55-second engine timer that sets iiddff from 1 to 0.
	 */
	private void soundTsfq() {

		float mEffectSpawnDelay = 55f;
		final TimerHandler spriteTimerHandler = new TimerHandler(
				mEffectSpawnDelay, true, new ITimerCallback() {
					@Override
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						if (iiddff == 1)
							iiddff = 0;

					}
				});
		// Registered on the engine rather than on the scene, so it keeps firing even if the scene
		// changes.
		this.getEngine().registerUpdateHandler(spriteTimerHandler);

	}

	// Saves the last reached level
	private void Writelspl() {
		// MODE_PRIVATE truncates the file, so it only ever holds one big-endian 4-byte int.
		String FILENAME = "s55433";

		FileOutputStream fos = null;
		try {
			fos = this.openFileOutput(FILENAME, Context.MODE_PRIVATE);
		} catch (FileNotFoundException e) {

		}

		try {

			DataOutputStream dos = new DataOutputStream(fos);
			dos.writeInt(lastlevel);

		} catch (IOException ex) {
		}
		try {
			fos.close();
		} catch (IOException ex) {

		}
	}

	// Loads the last reached level, creating the file when it is missing
	private void Readlspl() {

		// Reads the same file that Writelspl writes.
		String FILENAME = "s55433";

		FileInputStream fos = null;
		new DataInputStream(fos);
		try {
			fos = this.openFileInput(FILENAME);
		} catch (FileNotFoundException e) {
			// A missing file means no level has been saved yet: lastlevel becomes 0 and the file
			// is created holding 0.
			lastlevel = 0;
			Writelspl();
			return;
		}

		try {

			// If the read fails, lastlevel keeps its previous value.
			DataInputStream dos = new DataInputStream(fos);
			int t = dos.readInt();
			lastlevel = t;
		} catch (IOException ex) {
		}
		try {
			fos.close();
		} catch (IOException ex) {
			
		}
	}

	private void WriteScore() {
		String FILENAME = "s5544";

		FileOutputStream fos = null;
		try {
			fos = this.openFileOutput(FILENAME, Context.MODE_PRIVATE);
		} catch (FileNotFoundException e) {

		}

		try {

			DataOutputStream dos = new DataOutputStream(fos);
			// Replaces the previous score with the current Score as a 4-byte int.
			dos.writeInt(Score);

		} catch (IOException ex) {
		}
		try {
			fos.close();
		} catch (IOException ex) {
		
		}
	}
	
}
