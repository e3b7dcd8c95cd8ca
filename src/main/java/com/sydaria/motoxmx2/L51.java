/*
 * Runs one level of a side-scrolling bike game on AndEngine with Box2D physics. onLoadEngine sets
 * up an 800x480 landscape camera, and onLoadResources loads the font, sounds and textures.
 * onLoadScene then builds the ground, the platforms, the background and tree layer, a frame body
 * joined to two wheel bodies by revolute joints, and the HUD. A scene update handler keeps the
 * camera and background on the frame sprite and calls upScore, which awards points for rotation
 * and writes the score to a private file. A 0.05 s timer moves a progress marker and, once the
 * marker passes the gold mark, opens the win or lose activity based on a 1200-point threshold.
 * Touches and accelerometer tilt apply torque, and the contact listener opens the lose activity
 * when the frame touches ground-tagged bodies.
 */
package com.sydaria.motoxmx2;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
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
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;
import com.sydaria.motocross.BaseExample;
import com.sydaria.motocross.MaxStepPhysicsWorld;
import com.sydaria.motocross.loseSene;
import com.sydaria.motocross.succeseSene;

import java.io.DataOutputStream;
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
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.util.Debug;

/**
 * Acts as its own accelerometer and scene-touch listener, so the input callbacks share the bodies,
 * flags and sounds held in the fields below.
 */
public class L51 extends BaseExample implements IAccelerometerListener, IOnSceneTouchListener {

	// ===========================================================
	// Constants
	// ===========================================================

	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1f, 0.5f, 0.5f);
	/**
	 * createFixtureDef takes density, elasticity and friction; FIXTURE_DEF goes to body and
	 * FIXTURE_DEF1 to body2.
	 */
	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1f, 0.5f, 0.5f);
	/**
	 * Used by the frame body, which has density 3, three times that of the wheels.
	 */
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3f, 0.5f, 0.5f);
	/**
	 * Used by the static platform bodies, whose mass Box2D fixes at zero whatever the density.
	 */
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);

	// ===========================================================
	// Fields
	// ===========================================================

	int old = 0;

	/**
	 * Grows by 100 for each completed rotation in upScore and is mirrored into Score on every
	 * update.
	 */
	int bonusScore = 0;
	int spareCounter = 0;

	private BitmapTextureAtlas mTexture;
	private BitmapTextureAtlas mTexture2;
	private BitmapTextureAtlas mBackgroundTexture;
	private BitmapTextureAtlas Textureplat;
	private BitmapTextureAtlas roadTexture;
	private BitmapTextureAtlas gold;
	private BitmapTextureAtlas mFontTexture;

	private TextureRegion mCircleFaceTextureRegion;
	private TextureRegion mTriangleFaceTextureRegion;
	private TextureRegion mBackgroundTextureRegion;
	private TextureRegion goldregon;
	private TextureRegion rddreegon;

	/**
	 * Built with two layers: the first holds the walls, background and tree layer, and the last
	 * holds the bike and platforms, which are drawn on top.
	 */
	Scene pscene;
	HUD hudLayer = new HUD();
	private Sprite facex;
	private Sprite background;
	private Sprite goldsp;
	private Sprite roadSprite;
	/**
	 * Attached to the camera, so its children stay fixed on screen while the camera follows the
	 * bike.
	 */
	private HUD mHud;
	/**
	 * Displays bonusScore and is refreshed on every update by upScore.
	 */
	private ChangeableText mScoreText;// object for score
	/**
	 * Shows the fixed 1200-point target and is never changed after creation.
	 */
	private ChangeableText mScoreText2;
	private Sound mySound;
	private Sound mySound2;
	private Music myMusic;
	private Camera camera;
	private PhysicsWorld mPhysicsWorld;
	/**
	 * Tagged "pl3"; body2 is tagged "pl0" and triangleBody, the frame, "pl1". The contact listener
	 * reads these tags.
	 */
	private Body body;
	private Body body2;
	private Body triangleBody;
	private TMXTiledMap mTMXTiledMap;
	private TMXLayer tmxLayer;

	private Font mFont;
	/**
	 * Scratch size in metres (pixels / 32), overwritten by each addplat1 call before its vertices
	 * are built.
	 */
	private float width;

	private float height;
	protected int mCactusCount;

	/**
	 * Arming flags for the rotation bonus: each one is set by one angle range in upScore and
	 * consumed by the next range.
	 */
	private boolean rightTouched;

	private boolean leftTouched;
	/**
	 * Written to a private file by Writelspl, when the level starts and again on a win.
	 */
	private int lastlevel;
	/**
	 * Frame rotation truncated to whole degrees and normalised to 1..360.
	 */
	private int angle;
	/**
	 * Copy of bonusScore that the finish check compares with 1200.
	 */
	private int Score;
	/**
	 * True while the forward side of the screen is held, or after upScore enters an arming range;
	 * upScore then plays the engine sound and adds torque.
	 */
	boolean toutch = false;
	public AdView mAdView;
	/**
	 * 1 until the ad-hiding timer first fires, which sets it to 0 so later firings do nothing.
	 */
	public int iiddff;

	int CAMERA_WIDTH;
	int CAMERA_HEIGHT;

	@Override
	public Engine onLoadEngine() {
		CAMERA_WIDTH = 800;
		CAMERA_HEIGHT = 480;
		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();
		// Places the camera's left edge at x 300 at the start; the update handler re-centres it on
		// every update.
		this.camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		Engine e = new Engine(new EngineOptions(true, ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.camera).setNeedsSound(true).setNeedsMusic(true));
		// Delivers touch events on the update thread, so onSceneTouchEvent can apply torque
		// without running alongside a physics step.
		e.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
		return e;
	}

	@Override
	public void onLoadResources() {

		FontFactory.setAssetBasePath("font/");
		mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		// Builds a 40 px anti-aliased red font in the 256x256 atlas; both the atlas and the font
		// must be loaded before any text renders.
		mFont = FontFactory.createFromAsset(mFontTexture, this, "Droid.ttf", 40, true, Color.RED);
		mEngine.getTextureManager().loadTexture(mFontTexture);
		mEngine.getFontManager().loadFont(mFont);

		// sound effects and music
		SoundFactory.setAssetBasePath("mfx/");
		// If a load fails, the error is logged and the field stays null.
		try {
			this.mySound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "tasfeeq2.wav");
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
			this.myMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "quickccl.ogg");
			// Sets the music to repeat from the start each time it ends.
			this.myMusic.setLooping(true);

		} catch (final IOException e) {
			Debug.e(e);
		}

		// Each atlas must be at least as large as the image placed at its 0,0 corner.
		this.mTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.Textureplat = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.roadTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gold = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.rddreegon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.roadTexture, this, "roadd.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.roadTexture);

		this.goldregon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gold, this, "gold.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.gold);

		this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "t1.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mTexture);
		mEngine.getTextureManager().loadTexture(this.mTexture2);
		mEngine.getTextureManager().loadTexture(this.Textureplat);

		// Registers this activity so that onAccelerometerChanged receives device tilt.
		this.enableAccelerometerSensor(this);
	}

	@Override
	public Scene onLoadScene() {
		// Logs the frame rate to the debug log at regular intervals.
		this.mEngine.registerUpdateHandler(new FPSLogger());
		this.pscene = new Scene(2);

		// save current level
		this.lastlevel = 1;
		Writelspl();
		// Arms the ad-hiding timer before it is registered on the next line.
		iiddff = 1;

		// This is the second registration; onSetContentView registers one too. The first timer to
		// fire clears iiddff, and the other then finds it 0.
		soundTsfq();

		// Score
		this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0", "Score: XXXXX".length());
		this.mScoreText.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		this.mScoreText.setColor(1, 1, 2);
		this.mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:1200", "Score:XXXXX".length());
		this.mScoreText2.setColor(0, 1, 0);
		this.mScoreText2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		// HUD
		this.mHud = new HUD();
		this.mHud.attachChild(this.mScoreText);
		this.mHud.attachChild(this.mScoreText2);

		// progress bar: road marker and golden finish mark
		this.goldsp = new Sprite(0, 0, this.goldregon);
		this.roadSprite = new Sprite(0, 0, this.rddreegon);

		// The road marker is attached before the gold mark, so the gold mark draws over it.
		this.mHud.attachChild(this.roadSprite);
		this.mHud.attachChild(this.goldsp);
		// Fixes the finish mark at HUD x 770, y 120.
		this.goldsp.setPosition(890 - 120, 120);

		// Fps counter
		final FPSCounter fpsCounter = new FPSCounter();
		this.mEngine.registerUpdateHandler(fpsCounter);
		final ChangeableText fpsText = new ChangeableText(300, 10, this.mFont, "FPS:", "FPS: XXXXX".length());
		// The HUD's last child at this point is goldsp, so the FPS text's (300, 10) is measured
		// from the gold mark, not from the screen corner.
		mHud.getLastChild().attachChild(fpsText);

		// The HUD draws in screen coordinates, independent of camera movement.
		this.camera.setHUD(this.mHud);

		// end of level check: win with at least 1200 points, else lose
		this.pscene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {

				// The marker's x is the frame's x divided by 100; for example, a frame at x 77,100
				// puts the marker at 771, just past the gold mark at 770.
				L51.this.roadSprite.setPosition(L51.this.facex.getX() / 100, 120 + 30);
				if (L51.this.roadSprite.getX() > L51.this.goldsp.getX() && L51.this.Score >= 1200) {
					// Unregisters first so the callback does not run again while the activity
					// closes.
					L51.this.pscene.unregisterUpdateHandler(pTimerHandler);
					L51.this.lastlevel = 1;
					Writelspl();
					win();

					// Closes this level after the result activity has been started.
					L51.this.finish();
				}
				// The same crossing with fewer than 1200 points is a loss, so exactly one of the
				// two branches runs.
				if (L51.this.roadSprite.getX() > L51.this.goldsp.getX() && L51.this.Score < 1200) {
					L51.this.pscene.unregisterUpdateHandler(pTimerHandler);
					lose();

					L51.this.finish();
				}
			}
		}));

		// physics
		this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		// Registers the listener that ends the level when the frame touches the ground or a
		// platform.
		mPhysicsWorld.setContactListener(createContactListener());

		// Ground strip 2 px high at the bottom of the view and 640,000 px (80 * 8000) long.
		final Shape roofTop2 = new Rectangle(0, CAMERA_HEIGHT - 2, 80 * 8000, 2);
		final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		// Wall at x 0 that stops the bike from reversing past the start.
		final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);

		// Density 0, because all the walls are static.
		final FixtureDef Physicswall = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef Physicswall2 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef Physicswall3 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef Physicswall4 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);

		// The ground shares the "pl2" tag with the platforms, so the frame touching either one
		// loses the level.
		final Body wallBody = PhysicsFactory.createBoxBody(this.mPhysicsWorld, roofTop2, BodyType.StaticBody, Physicswall);
		wallBody.setUserData("pl2");

		final Body wallBody2 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, Physicswall);
		wallBody2.setUserData("rf");

		final Body wallBody4 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, Physicswall4);
		wallBody4.setUserData("lf");

		// platforms every 2000 px
		int k = 0;
		// Adds 40 platforms at y 180: k runs 2000..80000, so the platforms sit at x 3000, 5000,
		// ... 81000.
		for (int ii = 0; ii < 40; ii++) {
			k = k + 2000;
			addplat1(k + 1000, 180);
		}

		// Walls, background and tree layer go into the first layer, behind the bike.
		this.pscene.getFirstChild().attachChild(roofTop2);
		this.pscene.getFirstChild().attachChild(roof);
		this.pscene.getFirstChild().attachChild(left);

		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "cityxx.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
		// Its position is reset on every update to trail the frame.
		this.background = new Sprite(0, 0, this.mBackgroundTextureRegion);
		this.pscene.getFirstChild().attachChild(this.background);

		// tree layer
		try {
			// The tile-property callback is empty, so tile properties are ignored.
			final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, new TMXLoader.ITMXTilePropertiesListener() {
				@Override
				public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties) {
				}
			});

			this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");

		} catch (final TMXLoadException tmxle) {

		}
		// Only the first layer of the loaded map is shown.
		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);// the first layer
		this.tmxLayer.setPosition(-500, 447);
		this.tmxLayer.setZIndex(8);

		this.pscene.getFirstChild().attachChild(this.tmxLayer);

		// touch
		this.pscene.setBackground(new ColorBackground(1f, 1f, 1f));
		// Routes scene touches to onSceneTouchEvent.
		this.pscene.setOnSceneTouchListener(this);

		// wheels and bike body
		final Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);
		// The circle body's radius comes from the sprite's size.
		this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF);

		final Sprite face2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);
		this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF1);

		this.facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);
		this.triangleBody = createTriangleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF2);
		// Every body in this world gets a String tag (walls "pl2", "rf", "lf", platforms "pl2",
		// bike "pl0", "pl1", "pl3"), so getUserData() is non-null in the contact listener.
		this.triangleBody.setUserData("pl1");
		this.body2.setUserData("pl0");
		this.body.setUserData("pl3");

		// All three bike sprites go into the front layer.
		this.pscene.getLastChild().attachChild(face);
		this.pscene.getLastChild().attachChild(face2);
		this.pscene.getLastChild().attachChild(this.facex);

		// camera and background follow the bike
		this.pscene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void onUpdate(final float pSecondsElapsed) {

				L51.this.camera.setChaseEntity(L51.this.facex);
				upScore();

				// Keeps the background 370 px left of the frame at y -200, so it scrolls with the
				// bike.
				L51.this.background.setPosition(L51.this.facex.getX() - 370, -200);
				// Centres the view 50 px ahead of the frame; y stays at 265, so jumps do not move
				// the camera vertically.
				L51.this.camera.setCenter(L51.this.facex.getX() + 50, 240 + 25);
			}

			@Override
			public void reset() {
			}
		});

		// back wheel
		final Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);

		// front wheel
		final Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f);

		// initialize anchors both bodies at the wheel centre; the lines below then shift the wheel
		// anchor slightly and put the frame anchor at (-1.5, 1.3) m, which is (-48, 41.6) px from
		// the frame centre. The solver pulls the bodies together to meet these anchors.
		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		revoluteJointDef.initialize(this.body, this.triangleBody, this.body.getPosition());
		revoluteJointDef.localAnchorA.add(jointW);
		revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);
		revoluteJointDef.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef);

		final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		revoluteJointDef2.initialize(this.body2, this.triangleBody, this.body2.getPosition());
		revoluteJointDef2.localAnchorA.add(jointW2);
		// The second wheel attaches at +1.5 m, mirroring the first across the frame centre.
		revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);
		revoluteJointDef2.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef2);
		// add copies the vector's components into the anchors, so the pooled vectors can be
		// returned here.
		Vector2Pool.recycle(jointW);
		Vector2Pool.recycle(jointW2);

		// On every step, each connector copies its body's position and rotation onto its sprite.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, this.body, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, this.body2, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.facex, this.triangleBody, true, true));

		// The physics world steps as part of the scene's update.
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
		// Ignores touches until onLoadScene has created the world.
		if (this.mPhysicsWorld != null) {
			if (pSceneTouchEvent.isActionDown()) {
				// X is taken from the camera's left edge. Right of 350 drives forward with engine sound, and
				// left of 350 reverses. Exactly 350 does neither, but the down event is still
				// consumed.
				if (pSceneTouchEvent.getX() - this.camera.getMinX() > 350) {
					// Drives both wheels with the same torque; negative torque below reverses
					// them.
					this.body.applyTorque(100);
					this.body2.applyTorque(100);
					// The wheel's horizontal speed in m/s selects the sound rate.
					final float vv = this.body.getLinearVelocity().x;
					// engine sound pitch follows the wheel speed
					float maxpitch = 2.0f;
					float vvv = 0.5f;
					// Later thresholds override earlier ones: 12 m/s gives 0.7, and 45 m/s gives
					// 0.1, which the clamp below raises to 0.5.
					if (vv >= 0) {
						vvv = 0.5f;
					}
					if (vv >= 5) {
						vvv = 0.6f;
					}
					if (vv >= 10) {
						vvv = 0.7f;
					}
					if (vv >= 20) {
						vvv = 0.8f;
					}
					if (vv >= 40) {
						vvv = 0.1f;
					}
					if (vv >= 50) {
						vvv = 1.5f;
					}
					if (vv >= 60) {
						vvv = 2.0f;
					}
					// Clamps the rate to 0.5..2.0; negative speeds keep the starting 0.5.
					if (vvv < 0.5) {
						vvv = 0.5f;
					}
					if (vvv > maxpitch) {
						vvv = maxpitch;
					}

					// Changes the playback rate and therefore the pitch of the engine sound.
					this.mySound2.setRate(vvv);
					this.mySound2.play();
					// While this is true, upScore replays the sound and adds torque on every
					// update.
					this.toutch = true;
				}

				if (pSceneTouchEvent.getX() - this.camera.getMinX() < 350) {
					this.body.applyTorque(-100);
					this.body2.applyTorque(-100);
				}
				// Consumes every down event, including those exactly at 350.
				return true;
			} else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
				this.toutch = false;

				this.mySound2.stop();
			}
		}

		return false;
	}

	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
		final float tiltX = pAccelerometerData.getX();
		// The tilt is read on the sensor callback, but the torque is applied on the update thread
		// so it does not overlap a physics step; a tilt of 5 gives torque 100, matching a touch.
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				L51.this.triangleBody.applyTorque(tiltX * 20);
			}
		});

	}

	// ===========================================================
	// Methods
	// ===========================================================
	private void addplat1(final float pX, final float pY) {
		// platform
		final TextureRegion platTextureRegion1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat, this, "a-1.png", 0, 0);
		// Each call creates a region at 0,0 of the same platform atlas.
		final Sprite plat1 = new Sprite(pX, pY, platTextureRegion1);

		// Dividing by 32 converts pixels to Box2D metres.
		this.width = plat1.getWidthScaled() / 32;
		this.height = plat1.getHeightScaled() / 32;

		final Vector2[] verticespl = { new Vector2(0.05f * this.width, 0.22018f * this.height), new Vector2(0.17f * this.width, 0.22018f * this.height), new Vector2(0.48f * this.width, 0.33028f * this.height),
				new Vector2(0.49f * this.width, 0.4159f * this.height), new Vector2(-0.5f * this.width, 0.42813f * this.height) };
		// The vertices are in metres from the sprite centre: x runs from -0.5 to 0.49 of the width
		// and y from 0.22 to 0.43 of the height, so only a sloped strip below the centre is solid.
		final Body b = PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat1, verticespl, BodyType.StaticBody, FIXTURE_DEF3);
		// Tagged like the ground, so the frame landing on a platform loses the level.
		b.setUserData("pl2");

		this.pscene.getLastChild().attachChild(plat1);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(plat1, b, true, true));

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Pairs with activityStop in onStop for analytics tracking.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onDestroy() {
		// Releases the banner if onSetContentView created one.
		if (this.mAdView != null) {
			this.mAdView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onStop() {
		EasyTracker.getInstance().activityStop(this);
		super.onStop();
	}

	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		// halfWidth is half the scaled width in metres, and halfHeight is the full scaled height
		// in metres; a 128x64 sprite gives 2 and 2.
		final float halfWidth = pShape.getWidthScaled() * 0.5f / 32;
		final float halfHeight = pShape.getHeightScaled() * 1 / 32;

		final float top = -halfHeight;
		final float bottom = halfHeight;
		final float left = -halfHeight;
		final float right = halfWidth;

		// Apex at (0, top) with the base along y = bottom; for the 128x64 example, the vertices
		// are (0,-2), (2,2) and (-2,2).
		final Vector2[] vertices = { new Vector2(0, top), new Vector2(right, bottom), new Vector2(left, bottom) };

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
	}

	public void upScore() {
		// Casting to int truncates fractional degrees.
		this.angle = (int) this.facex.getRotation();

		// Maps the angle into 1..360: -30 becomes 330, 0 becomes 360, and 725 becomes 5.
		while (this.angle <= 0) {
			this.angle = this.angle + 360;
		}
		while (this.angle > 360) {
			this.angle = this.angle - 360;
		}

		// bonus points for rotating the bike through these angle ranges
		if (this.angle < 50 && this.angle > 30 && this.rightTouched == true) {

			this.bonusScore = this.bonusScore + 100;
			this.mySound.play();
			this.toutch = false;
			this.rightTouched = false;

		}
		if (this.angle < 60 && this.angle > 50) {
			this.rightTouched = true;
			this.leftTouched = false;
			this.toutch = true;
		}

		// Entering 61..79 arms this check, and a later frame at 81..99 pays 100. Arming the left
		// bonus clears the right one, and the reverse.
		if (this.angle < 100 && this.angle > 80 && this.leftTouched == true) {
			this.bonusScore = this.bonusScore + 100;
			this.mySound.play();
			this.toutch = false;
			this.leftTouched = false;

		}
		if (this.angle < 80 && this.angle > 60) {
			this.leftTouched = true;
			this.rightTouched = false;
			this.toutch = true;
		}

		this.mScoreText.setText("Score: " + this.bonusScore);
		// Sound only when user toutch
		if (this.toutch) {
			this.mySound2.play();
		}
		// keep driving the wheels while slow and touched
		if (this.triangleBody.getLinearVelocity().x < 10 && this.toutch) {
			this.body.applyTorque(100);
			this.body2.applyTorque(100);
		}

		// Score is rewritten to the file on every update, not only when it changes.
		this.Score = this.bonusScore;
		WriteScore();

	}

	private ContactListener createContactListener() {
		final ContactListener contactListener = new ContactListener() {

			@Override
			public void beginContact(final Contact contact) {
				// Once finish has been called, later contacts are ignored, so the lose activity is
				// not started twice.
				if (L51.this.isFinishing()) return;
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();

				// collision code
				if (L51.this.triangleBody.getLinearVelocity().x > 10) {
					if ((x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")) || x1.getBody().getUserData().equals("pl3") && x2.getBody().getUserData().equals("pl2")) {
					}
				}

				// bike body touching the ground loses the level
				if ((x2.getBody().getUserData().equals("pl1") && x1.getBody().getUserData().equals("pl2"))
						|| (x1.getBody().getUserData().equals("pl1") && x2.getBody().getUserData().equals("pl2"))) {

					// Reached when the frame ("pl1") touches the ground or a platform ("pl2"), in
					// either fixture order.
					lose();

					L51.this.finish();

				}
			}

			@Override
			public void endContact(final Contact contact) {
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();

				// collision code
				if (x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2") || x1.getBody().getUserData().equals("pl3") && x2.getBody().getUserData().equals("pl2")) {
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
		// Consumes the menu key so it has no effect; every other key goes to the default handling.
		if (pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}

	public void setAdMobVisibile() {
		// View changes must run on the UI thread; this hides the banner.
		runOnUiThread(new Runnable() {
			public void run() {
				L51.this.mAdView.setVisibility(View.INVISIBLE);
			}
		});

	}

	@Override
	protected void onSetContentView() {

		// Registered here as well as in onLoadScene; the iiddff flag lets only the first firing
		// hide the banner.
		soundTsfq();
		final FrameLayout frameLayout = new FrameLayout(this);
		final android.widget.FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		this.mAdView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		this.mAdView.refreshDrawableState();

		this.mAdView.setVisibility(View.VISIBLE);
		// The gravity flags occupy separate bits, so + combines them as | would, anchoring the
		// banner top-right.
		final android.widget.FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT + Gravity.TOP);
		TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, this.getResources().getDisplayMetrics());
		adViewLayoutParams.rightMargin = 20;
		final AdRequest adRequest = new AdRequest();
		// Load the adView with the ad request.
		this.mAdView.loadAd(adRequest);
		// The engine renders into this surface; the ad is added after it, so the banner draws over
		// the game.
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine);
		final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(super.createSurfaceViewLayoutParams());

		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		frameLayout.addView(this.mAdView, adViewLayoutParams);

		this.setContentView(frameLayout, frameLayoutLayoutParams);

	}

	// hides the ad banner once, 55 seconds after start
	private void soundTsfq() {
		final float mEffectSpawnDelay = 55f;

		// Fires every 55 seconds, but iiddff limits the hiding to the first firing.
		final TimerHandler spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback() {

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if (L51.this.iiddff == 1) {
					setAdMobVisibile();
					L51.this.iiddff = 0;
				}
			}

		});

		getEngine().registerUpdateHandler(spriteTimerHandler);

	}

	private void Writelspl() {
		// MODE_PRIVATE replaces the file, leaving a single 4-byte big-endian int.
		final String FILENAME = "s55433";
		FileOutputStream fos = null;
		try {
			fos = this.openFileOutput(FILENAME, MODE_PRIVATE);
		} catch (final FileNotFoundException e) {

		}
		final DataOutputStream dos = new DataOutputStream(fos);
		try {
			dos.writeInt(this.lastlevel);
		} catch (final IOException e) {
		}
		try {
			fos.close();
		} catch (final IOException e) {

		}

	}

	private void WriteScore() {

		// Called from upScore on every update, so the file holds the latest score as one 4-byte
		// int.
		final String FILENAME = "s5544";
		FileOutputStream fos = null;
		try {
			fos = this.openFileOutput(FILENAME, MODE_PRIVATE);
		} catch (final FileNotFoundException e) {

		}
		final DataOutputStream dos = new DataOutputStream(fos);
		try {
			dos.writeInt(this.Score);
		} catch (final IOException e) {
		}
		try {
			fos.close();
		} catch (final IOException e) {

		}

	}

	void lose() {
		// Only starts the result activity; callers call finish themselves afterwards.
		Intent mLoseIntent = new Intent(this, loseSene.class);
		startActivity(mLoseIntent);
	}

	void win() {
		Intent mWinIntent = new Intent(this, succeseSene.class);
		startActivity(mWinIntent);
	}

}
