/*
 * Runs one level of a side-scrolling physics game in which a triangle-shaped body rides on two
 * circular wheel bodies joined to it by revolute joints, over a long static ground and a row of
 * static platforms. Screen touches apply torque to the wheels, and accelerometer tilt applies
 * torque to the triangle. Each scene update moves the camera and background after the triangle
 * sprite and calls upScore, which adds 100 points when the triangle's rotation passes through set
 * angle bands and saves the score to a private file. A 0.05 s timer moves a HUD progress marker in
 * step with the triangle's x position, and when that marker passes the gold marker the level ends
 * as a win or a loss depending on the score. onLoadResources must run before onLoadScene, which
 * builds its sprites and bodies from the regions it loads.
 */
package com.sydaria.motocross;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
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

public class L14 extends BaseExample implements IAccelerometerListener,
		IOnSceneTouchListener {
	/**
	 * Fixture definitions take density, elasticity and friction in that order; FIXTURE_DEF and
	 * FIXTURE_DEF1 go to the two wheel bodies.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);
	/**
	 * Density 3 makes the triangle body three times as dense as the wheels, with the same
	 * elasticity and friction.
	 */
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory
			.createFixtureDef(3, 0.5f, 0.5f);
	/**
	 * Shared by every platform body that addplat14 creates.
	 */
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);

	private BitmapTextureAtlas mTexture;
	private TextureRegion mCircleFaceTextureRegion;
	private TextureRegion mTriangleFaceTextureRegion;
	private PhysicsWorld mPhysicsWorld;
	private HUD mHud;
	private Font mFont;
	private Music myMusic;
	/**
	 * Built with two layers: the first child holds the walls, background and tile layer, and the
	 * last child holds the platforms and vehicle sprites.
	 */
	Scene pscene;

	private Body body2;
	private Body body;
	private Body bodyx;
	private Sound mySound;
	private Sound mySound2;

	protected int mCactusCount;
	private BitmapTextureAtlas mFontTexture;
	private BitmapTextureAtlas mTexture2;
	private BitmapTextureAtlas mBackgroundTexture;
	private BitmapTextureAtlas Textureplat14;
	private BitmapTextureAtlas rdd;
	private BitmapTextureAtlas gold;

	private TMXLayer tmxLayer;
	private TextureRegion mBackgroundTextureRegion;
	private TextureRegion rddreegon;
	private TextureRegion goldregon;

	private TMXTiledMap mTMXTiledMap;
	private Camera camera;
	private Sprite facex;
	private Sprite goldsp;
	private Sprite rddsp;

	/**
	 * Scratch values for addplat14, holding the platform sprite size divided by 32 to give physics
	 * units.
	 */
	private float width;
	private float height;
	/**
	 * Copy of bx, checked against 3600 by the finish timer.
	 */
	private int Score;
	private ChangeableText mScoreText;
	private ChangeableText mScoreText2;
	/**
	 * Triangle rotation in whole degrees, normalised by upScore into 1..360.
	 */
	private int angle;
	/**
	 * Armed when the angle is in 51..59, and consumed when it next reaches 31..49.
	 */
	private boolean rx;
	/**
	 * Armed when the angle is in 61..79, and consumed when it next reaches 81..99.
	 */
	private boolean lx;
	private Sprite bk;
	int old = 0;
	/**
	 * Running score; upScore adds 100 for each completed band crossing.
	 */
	int bx = 0;
	int ra = 0;
	/**
	 * When true, upScore replays the engine sound and pushes the wheels while the triangle is
	 * slow.
	 */
	boolean toutch = false;

	HUD hud = new HUD();
	public AdView mAdView;
	/**
	 * Set to 1 at scene load and cleared to 0 by the soundTsfq timer.
	 */
	public int iiddff;
	/**
	 * Highest level recorded, read and written through Readlspl and Writelspl.
	 */
	private int lastlevel;

	int CAMERA_WIDTH;
	int CAMERA_HEIGHT;

	@Override
	public Engine onLoadEngine() {

		CAMERA_WIDTH = 800;
		CAMERA_HEIGHT = 480;
		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();

		// The camera starts at x 300 with an 800x480 view, but the scene update handler re-centres
		// it on the triangle every frame.
		this.camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final Engine engine = new Engine(new EngineOptions(true,
				ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(),
				this.camera).setNeedsSound(true).setNeedsMusic(true));
		// Touch events are delivered on the update thread, so the torque calls in
		// onSceneTouchEvent run on the same thread that steps the physics world.
		engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
		return engine;
	}

	@Override
	public void onLoadResources() {
		/* Textures. */

		// ===== FONT =====
		FontFactory.setAssetBasePath("font/");
		this.mFontTexture = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		// Antialiased, 40-pixel, red Droid font drawn into the 256x256 atlas above.
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this,
				"Droid.ttf", 40, true, Color.RED);

		// Both the texture and the font must be loaded into their managers before any text using
		// them can draw.
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);

		// ===== SOUND =====

		SoundFactory.setAssetBasePath("mfx/");
		// If loading fails, the error is only logged and the field stays null.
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

		// The 64x64 atlas holds the wheel image and the 256x256 atlas holds the triangle image.
		this.mTexture = new BitmapTextureAtlas(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture2 = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.Textureplat14 = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.rdd = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gold = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// The base path must be set before the createFromAsset calls below, because every image
		// name resolves under it.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.rddreegon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.rdd, this, "roadd.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.rdd);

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
		// Each addplat14 call places the platform image at 0,0 of this atlas, so all platforms
		// share one image slot.
		this.mEngine.getTextureManager().loadTexture(this.Textureplat14);

		// Registers this class so that onAccelerometerChanged receives tilt readings.
		enableAccelerometerSensor(this);

	}

	@Override
	public Scene onLoadScene() {

		this.mEngine.registerUpdateHandler(new FPSLogger());

		this.pscene = new Scene(2);
		this.iiddff = 1;
		// Starts the 55 s repeating timer that clears iiddff.
		soundTsfq();

		// ===== TEKS =====

		this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0",
				"Score: XXXXX".length());
		this.mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mScoreText.setColor(1.0f, 1.0f, 2.0f);

		// Fixed text showing the 3600 target; its capacity is 11 characters.
		this.mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:3600",
				"Score:XXXXX".length());
		this.mScoreText2.setColor(0.0f, 1.0f, 0.0f);
		this.mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);

		// ===== GOLD and HUD =====

		this.mHud = new HUD();
		this.mHud.attachChild(this.mScoreText);
		this.mHud.attachChild(this.mScoreText2);
		this.goldsp = new Sprite(0, 0, this.goldregon);
		this.rddsp = new Sprite(0, 0, this.rddreegon);
		this.mHud.attachChild(this.rddsp);
		this.mHud.attachChild(this.goldsp);
		// The gold finish marker sits at HUD x 770, and the progress sprite travels along y 150
		// toward it.
		this.goldsp.setPosition(770, 120);
		final FPSCounter fpsCounter = new FPSCounter();
		this.mEngine.registerUpdateHandler(fpsCounter);
		final ChangeableText text = new ChangeableText(300, 10, this.mFont,
				"FPS:", "FPS: XXXXX".length());
		// Attaches the text to the HUD's last child, the gold sprite, so the 300,10 offset is
		// measured from the gold marker.
		this.mHud.getLastChild().attachChild(text);
		this.camera.setHUD(this.mHud);

		// Repeats every 0.05 s, which is 20 checks per second.
		this.pscene.registerUpdateHandler(new TimerHandler(0.05f, true,
				new ITimerCallback() {

					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						// Stops further win or lose launches once finish has been called, because
						// the timer keeps firing until the activity is torn down.
						if (L14.this.isFinishing()) return;
						// The marker x is the triangle x divided by 100. For example, a triangle
						// at x 50000 puts the marker at 500, still short of 770; the level ends
						// only once the triangle passes x 77000.
						L14.this.rddsp.setPosition(
								L14.this.facex.getX() / 100, 150);
						if ((L14.this.rddsp.getX() > L14.this.goldsp.getX())
								&& (L14.this.Score >= 3600)) {
							// Loads the stored level first, so a stored level higher than 14 is
							// not overwritten.
							Readlspl();
							if (L14.this.lastlevel <= 14) {
								L14.this.lastlevel = 14;
								Writelspl();
							}
							win();
							finish();

						}
						// Excludes the win case above through the Score < 3600 test, so exactly
						// one of the two branches can fire.
						if ((L14.this.rddsp.getX() > L14.this.goldsp.getX())
								&& (L14.this.Score < 3600)) {

							lose();
							finish();

						}

					}
				}));

		// Gravity is positive along y because AndEngine's y axis points down the screen.
		this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0,
				SensorManager.GRAVITY_EARTH), false);
		this.mPhysicsWorld.setContactListener(createContactListener());

		// The ground is 640000 pixels wide and 2 pixels tall at y 478, so it runs well past the
		// 77000 pixels needed to reach the finish.
		final Shape ground = new Rectangle(0, this.CAMERA_HEIGHT - 2,
			 80000 * 8,
				2);
		final Shape roof = new Rectangle(0, 0, this.CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, this.CAMERA_HEIGHT);

		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f,
				0.5f);
		final FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0,
				0.5f, 0.5f);
		final FixtureDef wallFixtureDef3 = PhysicsFactory.createFixtureDef(0,
				0.5f, 0.5f);
		final FixtureDef wallFixtureDef4 = PhysicsFactory
				.createFixtureDef(0, 0.5f, 0.5f);

		// Walls with density 0 are static bodies. The ground is tagged "pl2", so the triangle
		// touching it ends the level as lost; the contact listener ignores the roof and left-wall
		// tags.
		final Body g = PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground,
				BodyType.StaticBody, wallFixtureDef);
		g.setUserData("pl2");
		final Body rf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof,
				BodyType.StaticBody, wallFixtureDef);
		rf.setUserData("rf");
		final Body lf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, left,
				BodyType.StaticBody, wallFixtureDef4);
		lf.setUserData("lf");
		// Because k is increased before each call, the 40 platforms sit at x 3000, 5000 and so on
		// up to 81000, all at y 180.
		int k = 0;
		for (int ii = 0; ii < 40; ii++) {
			k += 2000;
			addplat14(1000 + k, 180);

		}

		this.pscene.getFirstChild().attachChild(ground);
		this.pscene.getFirstChild().attachChild(roof);
		this.pscene.getFirstChild().attachChild(left);

		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBackgroundTexture, this, "b14.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);

		// Background sprite, repositioned each frame to 370 pixels left of the triangle.
		this.bk = new Sprite(0, 0, this.mBackgroundTextureRegion);
		this.pscene.getFirstChild().attachChild(this.bk);

		try {
			// The tile-properties listener does nothing; the map is only loaded to show its first
			// layer.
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

		} catch (final TMXLoadException e) {

		}

		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
		// Places the first tile layer at -500,447 with z-index 8.
		this.tmxLayer.setPosition(-500, 447);
		this.tmxLayer.setZIndex(8);
		this.pscene.getFirstChild().attachChild(this.tmxLayer);

		this.pscene.setBackground(new ColorBackground(1f, 1f, 1f));
		this.pscene.setOnSceneTouchListener(this);

		// Wheels start at x 320 and x 200, with the triangle between them at x 280, all at y 402.
		final Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);

		this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
				BodyType.DynamicBody, FIXTURE_DEF);
		final Sprite face2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);

		this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
				BodyType.DynamicBody, FIXTURE_DEF1);
		this.facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);

		this.bodyx = L14.createTriangleBody(this.mPhysicsWorld, face,
				BodyType.DynamicBody, FIXTURE_DEF2);
		// These tags are what the contact listener compares.
		this.bodyx.setUserData("pl1");
		this.body2.setUserData("pl0");
		this.body.setUserData("pl3");

		this.pscene.getLastChild().attachChild(face);
		this.pscene.getLastChild().attachChild(face2);
		this.pscene.getLastChild().attachChild(this.facex);

		this.pscene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// Each update re-sets the chase target and then re-centres the camera 50 pixels
				// ahead of the triangle at a fixed y of 265, keeping the background in step.
				L14.this.camera.setChaseEntity(L14.this.facex);

				upScore();
				L14.this.bk.setPosition(L14.this.facex.getX() - 370, -200);
				L14.this.camera.setCenter(L14.this.facex.getX() + 50, 265);
			}

			@Override
			public void reset() {
			}
		});

		// Pooled vectors slightly nudge each wheel-side anchor. They are recycled only after both
		// add calls have copied their components into the anchors.
		final Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);

		final Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f);

		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// initialize places the anchor at the wheel centre in both bodies' local frames;
		// localAnchorB is then shifted by -1.5,1.3 so that this wheel hangs under the triangle's
		// left side.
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
		// Mirrors the first joint with +1.5, so the second wheel attaches on the triangle's right
		// side.
		revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);
		revoluteJointDef2.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef2);
		Vector2Pool.recycle(jointW);
		Vector2Pool.recycle(jointW2);

		// Each connector copies its body's position and rotation onto the sprite after every
		// physics step.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face,
				this.body, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2,
				this.body2, true, true));

		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				this.facex, this.bodyx, true, true));
		// Registering the world as an update handler makes the scene step the physics each frame.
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
				// Touches more than 350 pixels right of the camera's left edge drive both wheels
				// forward with +100 torque and start the engine sound.
				if (pSceneTouchEvent.getX() - this.camera.getMinX() > 350) {
					this.body.applyTorque(100f);
					this.body2.applyTorque(100f);

					final float speed = this.body.getLinearVelocity().x;
					// Maps wheel x speed to a sound rate clamped to 0.5..2. For example, speed 12
					// gives 0.7 and speed 55 gives 1.5; speed 45 gives 0.1, which the clamp raises
					// to 0.5; and a negative speed also ends at 0.5.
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
						vv = 2;
					}

					this.mySound2.setRate(vv);
					this.mySound2.play();
					this.toutch = true;
				}
				// Touches less than 350 pixels from the left edge apply -100 torque; a touch at
				// exactly 350 applies no torque but is still consumed.
				if (pSceneTouchEvent.getX() - this.camera.getMinX() < 350) {
					this.body.applyTorque(-100f);
					this.body2.applyTorque(-100f);
				}
				return true;
			} else if (pSceneTouchEvent.getAction() == 1) {
				this.toutch = false;
				this.mySound2.stop();
			}
		}

		// Touches that are neither down nor up, and any touch before the world exists, are
		// reported as unhandled.
		return false;
	}

	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
		// The tilt is read at once, but the torque is applied on the update thread so the body is
		// changed on the thread that steps the world.
		final float tiltX = pAccelerometerData.getX();
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				L14.this.bodyx.applyTorque(tiltX * 20);
			}
		});
	}

	private void addplat14(final float pX, final float pY) {

		final TextureRegion platTextureRegion14 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.Textureplat14, this, "a-14.png", 0, 0);
		final Sprite plat = new Sprite(pX, pY, platTextureRegion14);

		// The size in physics units, found by dividing pixels by 32, scales the fractional
		// vertices below.
		this.width = plat.getWidthScaled() / 32;
		this.height = plat.getHeightScaled() / 32;

		// Vertices are fractions of the sprite size measured from its centre, giving a thin band
		// between 0.30 and 0.42 of the height that tapers at the left end.
		final Vector2[] verticespl = { new Vector2(0.12f * this.width,
				this.height * 0.29969f), new Vector2(0.47f * this.width,
				this.height * 0.29969f), new Vector2(0.49f * this.width,
				0.40979f * this.height), new Vector2(-0.51f * this.width,
				0.4159f * this.height) };

		final Body b = PhysicsFactory.createPolygonBody(this.mPhysicsWorld,
				plat, verticespl, BodyType.StaticBody, FIXTURE_DEF3);
		b.setUserData("pl2");
		this.pscene.getLastChild().attachChild(plat);

		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(plat,
				b, true, true));

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	/**
	 * EasyTracker's activityStart here is paired with activityStop in onStop.
	 */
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
	 * Builds a triangle with its apex at 0,-halfHeight and its base at y halfHeight. halfHeight is
	 * the full height divided by 32, and the left corner takes its x from halfHeight, so a 64x64
	 * shape gives vertices 0,-2, then 1,2, then -2,2.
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

		final Vector2[] vertices = { new Vector2(0, top),
				new Vector2(right, bottom), new Vector2(left, bottom) };

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape,
				vertices, pBodyType, pFixtureDef);
	}

	public void upScore() {

		this.angle = (int) this.facex.getRotation();

		// Normalises into 1..360, so -30 becomes 330, 400 becomes 40, and 0 becomes 360.
		while (this.angle <= 0) {
			this.angle += 360;
		}
		while (this.angle > 360) {
			this.angle -= 360;
		}

		// Scoring needs arming first. For example, a frame at 55 sets rx, and a later frame at 40
		// adds 100 and clears rx, so staying inside 31..49 scores only once. Angles of exactly 50,
		// 60 and 80 fall in no band.
		if ((this.angle < 50) && (this.angle > 30) && (this.rx == true)) {
			this.bx += 100;
			this.mySound.play();
			this.toutch = false;
			this.rx = false;
		}
		if ((this.angle < 60) && (this.angle > 50)) {
			this.rx = true;
			this.lx = false;
			this.toutch = true;

		}

		if ((this.angle < 100) && (this.angle > 80) && (this.lx == true)) {
			this.bx += 100;
			this.mySound.play();
			this.toutch = false;
			this.lx = false;
		}
		if ((this.angle < 80) && (this.angle > 60)) {
			this.lx = true;
			this.rx = false;
			this.toutch = true;

		}

		this.mScoreText.setText("Score: " + this.bx);
		if (this.toutch == true) {
			this.mySound2.play();
		}
		// While toutch is set and the triangle moves slower than 10 along x, each frame pushes
		// both wheels forward.
		if ((this.bodyx.getLinearVelocity().x < 10) && (this.toutch == true)) {
			this.body.applyTorque(100f);
			this.body2.applyTorque(100f);
		}

		this.Score = this.bx;
		// Rewrites the score file on every update.
		WriteScore();

	}

	private ContactListener createContactListener() {
		final ContactListener contactListener = new ContactListener() {

			@Override
			public void beginContact(final Contact contact) {
				// Stops further lose launches once finish has been called.
				if (L14.this.isFinishing()) return;

				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();
				if ((L14.this.bodyx.getLinearVelocity().x > 10)
						&& !(x2.getBody().getUserData().equals("pl3") && x1
								.getBody().getUserData().equals("pl2"))
						&& (x1.getBody().getUserData().equals("pl3")
								&& x2.getBody().getUserData().equals("pl2"))) {

				}
				// A "pl1" body touching a "pl2" body, in either fixture order, means the triangle
				// has hit the ground or a platform, so the level is lost.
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
						.getUserData().equals("pl2"))
						&& (x1.getBody().getUserData().equals("pl3")
								&& x2.getBody().getUserData().equals("pl2"))) {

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

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {

		// The menu key press is consumed and does nothing; all other keys go to the superclass.
		if ((pKeyCode == KeyEvent.KEYCODE_MENU)
				&& (pEvent.getAction() == KeyEvent.ACTION_DOWN)) {

			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}

	public void setAdMobVisibile() {

		// Changes the view on the UI thread, because Android views may only be changed there; it
		// hides the ad view.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				L14.this.mAdView.setVisibility(View.INVISIBLE);
			}
		});

	}

	private void soundTsfq() {
		// The timer repeats every 55 s but only changes iiddff on the first firing, from 1 to 0.
		final float mEffectSpawnDelay = 55f;

		final TimerHandler spriteTimerHandler = new TimerHandler(
				mEffectSpawnDelay, true, new ITimerCallback() {

					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						if (L14.this.iiddff == 1) {

							L14.this.iiddff = 0;

						}

					}
				});
		getEngine().registerUpdateHandler(spriteTimerHandler);

	}

	/**
	 * Overwrites the private file with lastlevel as a 4-byte DataOutputStream int, ignoring any
	 * errors.
	 */
	private void Writelspl() {
		final String FILENAME = "s55433";
		FileOutputStream fos = null;
		try {
			fos = openFileOutput(FILENAME, MODE_PRIVATE);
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
	 * If the file does not exist yet, it is created holding 0 and lastlevel is set to 0; otherwise
	 * lastlevel takes the file's first int.
	 */
	private void Readlspl() {
		final String FILENAME = "s55433";
		FileInputStream fos = null;
		DataInputStream dos = new DataInputStream(fos);
		try {
			fos = openFileInput(FILENAME);
		} catch (final FileNotFoundException e) {

			this.lastlevel = 0;
			Writelspl();

			return;

		}

		try {

			dos = new DataInputStream(fos);
			final int t = dos.readInt();
			this.lastlevel = t;

		} catch (final IOException e) {

		}

		try {
			fos.close();
		} catch (final IOException e) {

		}

	}

	/**
	 * Overwrites the private score file with Score as a 4-byte int; upScore calls it every frame.
	 */
	private void WriteScore() {
		final String FILENAME = "s5544";
		FileOutputStream fos = null;
		try {
			fos = openFileOutput(FILENAME, MODE_PRIVATE);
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

	/**
	 * Only starts the next activity; the caller then calls finish to close this level.
	 */
	void lose() {
		final Intent go = new Intent(L14.this, fullads.class);
		startActivity(go);
	}

	void win() {
		final Intent go = new Intent(L14.this, succeseSene.class);
		startActivity(go);
	}

}
