/*
 * Runs one level of a motocross physics game as an AndEngine activity: it loads fonts, sounds and
 * textures, then builds a Box2D world in which two wheel bodies are pinned by revolute joints to a
 * triangular frame, above a long row of static ramps, a tiled map and a background. Touches on the
 * right or left of the view apply positive or negative torque to the wheels, and phone tilt
 * torques the frame. A per-frame handler moves the camera with the frame and calls upScore, which
 * counts rotations into a score. A 0.05-second timer moves a progress marker on the HUD; once the
 * marker passes the goal marker, the score is checked against 5300 to open the win or lose
 * activity. Contact between the frame and any body tagged "pl2" ends the run as a loss.
 */
package com.sydaria.motoxmx2;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.util.Debug;

/**
 * Game state lives in instance fields. Touch events are routed to the update thread, tilt input is
 * posted there, and the timers and physics contacts also run there. So every handler reads and
 * writes these fields on that one thread.
 */
public class L29 extends BaseExample implements IAccelerometerListener,
		Scene.IOnSceneTouchListener {

	private Music myMusic;
	private Sound mySound, mySound2;
	/**
	 * Highest finished level, read from and written to the file "s55433" by Readlspl and
	 * Writelspl; a win raises it to 29.
	 */
	private int lastlevel;
	/**
	 * Copy of bx taken at the end of every upScore; it is written to the file "s5544" and compared
	 * with 5300 when the finish is reached.
	 */
	private int Score;
	int old = 0;
	/**
	 * Running flip score: each counted pass through a rotation band adds 100, and the total is
	 * shown in mScoreText.
	 */
	int bx = 0;
	int ra = 0;
	/**
	 * Set while the right side of the screen is held or after the frame angle enters an arming
	 * band. While it is set, upScore plays mySound2 every frame and pushes the wheels whenever the
	 * frame moves slower than 10 in x. It is cleared on ACTION_UP and whenever a flip is counted.
	 */
	boolean toutch = false;

	private BitmapTextureAtlas mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;
	private Camera camera;
	private Font mFont;
	private BitmapTextureAtlas mFontTexture;
	Scene pscene;

	HUD hud = new HUD();

	private PhysicsWorld mPhysicsWorld;
	private TextureRegion mCircleFaceTextureRegion;
	private TextureRegion mTriangleFaceTextureRegion;
	private BitmapTextureAtlas mTexture;
	private BitmapTextureAtlas mTexture2;
	private BitmapTextureAtlas gold;
	private TextureRegion rddreegon;
	private TextureRegion goldregon;

	private Sprite roadSprite;
	private Sprite goldsp;
	private Sprite backgroundSprite;
	private Sprite facex;
	private TMXTiledMap mTMXTiledMap;
	/**
	 * Arguments are density 1, elasticity 0.5 and friction 0.5. FIXTURE_DEF2 uses density 3, which
	 * makes the frame heavier than the wheels.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);
	private Body body;

	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory
			.createFixtureDef(3, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);
	private Body body2;

	private Body triangleBody;
	private int angle;
	/**
	 * Arming flags for flip counting: an angle of 61–79 arms leftTriggered and 51–59 arms
	 * rightTriggered. Each arming clears the other flag, so only the band most recently entered
	 * can score.
	 */
	private boolean leftTriggered;
	private boolean rightTriggered;
	private float height;
	private float width;
	private TMXLayer tmxLayer;
	private ChangeableText mScoreText;
	private ChangeableText mScoreText2;
	private HUD mHud;
	private BitmapTextureAtlas roadTexture;
	int CAMERA_WIDTH, CAMERA_HEIGHT;
	protected int mCactusCount;

	private BitmapTextureAtlas Textureplat29;

	@Override
	public Engine onLoadEngine() {
		// Fixed 800x480 view; the camera starts at x=300.
		CAMERA_WIDTH = 800;
		CAMERA_HEIGHT = 480;

		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();
		this.camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final Engine engine = new Engine(new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(),
				this.camera).setNeedsSound(true).setNeedsMusic(true));

		// Delivers touch events on the update thread, so onSceneTouchEvent can apply torque
		// without overlapping a physics step.
		engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
		return engine;

	}

	@Override
	public void onLoadResources() {
		FontFactory.setAssetBasePath("font/");
		this.mFontTexture = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		// The font is 40 px red Droid.ttf, drawn on the 256x256 font atlas.
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this,
				"Droid.ttf", 40, true, Color.RED);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
		SoundFactory.setAssetBasePath("mfx/");
		try {
			// On an IOException the error is only logged and mySound stays null; the same holds
			// for mySound2 and myMusic below.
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
			this.myMusic = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), this, "quickccl.ogg");
			this.myMusic.setLooping(true);
		} catch (final IOException e) {
			Debug.e(e);
		}

		// Every region below is placed at 0,0 on its own atlas, so each atlas must be at least as
		// large as its image. mBackgroundTexture is filled later in onLoadScene, and Textureplat29
		// by each addplat29 call.
		mTexture = new BitmapTextureAtlas(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mTexture2 = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackgroundTexture = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Textureplat29 = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		roadTexture = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		gold = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		rddreegon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				roadTexture, this, "roadd.png", 0, 0);
		mEngine.getTextureManager().loadTexture(roadTexture);
		goldregon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				gold, this, "gold.png", 0, 0);
		mEngine.getTextureManager().loadTexture(gold);

		this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTexture, this, "t1.png", 0, 0);

		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);

		this.mEngine.getTextureManager().loadTexture(this.mTexture);
		this.mEngine.getTextureManager().loadTexture(this.mTexture2);
		mEngine.getTextureManager().loadTexture(Textureplat29);
		// Registers this activity for accelerometer updates, which arrive in
		// onAccelerometerChanged.
		this.enableAccelerometerSensor(this);

	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// Two layers: the first child holds the walls, background and tile map, and the last child
		// holds ramps, wheels and frame, so those draw on top.
		pscene = new Scene(2);
		// Arms the ad-hiding timer. soundTsfq is also called from onSetContentView, so two timers
		// may be registered, and this flag lets only the first firing act.
		iiddff = 1;
		soundTsfq();

		// The buffer is sized for "Score: XXXXX", 12 characters, which fits a five-digit score.
		this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0",
				"Score: XXXXX".length());
		this.mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mScoreText.setColor(1, 1, 2);

		// Fixed target line showing the 5300 points needed to win.
		this.mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:5300",
				"Score:XXXXX".length());
		this.mScoreText2.setColor(0, 1, 0);
		this.mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);

		this.mHud = new HUD();
		this.mHud.attachChild(this.mScoreText);
		this.mHud.attachChild(this.mScoreText2);
		// goldsp is the goal marker at x=770 and roadSprite is the progress marker that the timer
		// below moves.
		this.goldsp = new Sprite(0, 0, this.goldregon);
		this.roadSprite = new Sprite(0, 0, this.rddreegon);

		this.mHud.attachChild(this.roadSprite);
		this.mHud.attachChild(this.goldsp);
		goldsp.setPosition(770, 120);

		final FPSCounter fpsCounter = new FPSCounter();
		this.mEngine.registerUpdateHandler(fpsCounter);
		final ChangeableText fpsText = new ChangeableText(300, 10,
				this.mFont, "FPS:", "FPS: XXXXX".length());

		// Attached as a child of goldsp, which is the HUD's last child at this point, so (300,10)
		// is an offset from that sprite.
		mHud.getLastChild().attachChild(fpsText);

		camera.setHUD(this.mHud);
		// Every 0.05 s the marker is set to frame x / 170. For example, a frame at x=131,000 gives
		// about 770.6, which passes the goal at 770. The handler then unregisters itself, so the
		// result is decided only once.
		pscene.registerUpdateHandler(new TimerHandler(0.05f, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						roadSprite.setPosition(facex.getX() / 170, 150);
						if (roadSprite.getX() > goldsp.getX()) {
							pscene.unregisterUpdateHandler(pTimerHandler);

							// On a win, the stored level is loaded first so the file is only
							// raised to 29, never lowered; then the success activity opens and
							// this one finishes.
							if (Score >= 5300) {
								Readlspl();
								if (lastlevel <= 29) {
									lastlevel = 29;
									Writelspl();
								}
								win();
								finish();

							}

							// Score does not change between the two checks, so exactly one of the
							// two branches runs.
							if (Score < 5300) {
								lose();
								finish();

							}

						}
					}
				}));

		// Steps at 60 per second with gravity pointing along +y, which is down in AndEngine screen
		// space; the false argument disables body sleeping.
		this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0,
				SensorManager.GRAVITY_EARTH), false);
		this.mPhysicsWorld.setContactListener(this.createContactListener());

		// The ground spans 640,000 px at the bottom edge. The roof covers only one camera width,
		// and the left wall stands at x=0.
		final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, 640000, 2);
		final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);

		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0,
				0.5f, 0.5f);
		final FixtureDef wallFixtureDef1 = PhysicsFactory.createFixtureDef(0,
				0.5f, 0.5f);
		final FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0,
				0.5f, 0.5f);
		final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0,
				0.5f, 0.5f);
		// The ground is tagged "pl2" like the ramps, so the frame touching the ground also ends
		// the run as a loss.
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground,
				BodyType.StaticBody, wallFixtureDef).setUserData("pl2");
		Body rf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof,
				BodyType.StaticBody, wallFixtureDef);
		rf.setUserData("rf");
		Body lf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, left,
				BodyType.StaticBody, wallFixtureDef4);
		lf.setUserData("lf");
		int k = 0;
		// Lays out 5400 ramps at y=180. After pass i, k is 2000*(i+1), so ramps sit at x = 3000,
		// 5000, … up to 10,801,000.
		for (int ii = 0; ii < 5400; ii++) {
			k += 2000;
			float kk = k + 1000;
			this.addplat29(kk, 180);
		}

		this.pscene.getFirstChild().attachChild(ground);
		this.pscene.getFirstChild().attachChild(roof);
		this.pscene.getFirstChild().attachChild(left);

		mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
		.createFromAsset(mBackgroundTexture, this, "b29.png", 0, 0);
mEngine.getTextureManager().loadTexture(mBackgroundTexture);
backgroundSprite = new Sprite(0, 0, mBackgroundTextureRegion);

		this.pscene.getFirstChild().attachChild(backgroundSprite);
		// The tile-properties callback does nothing. If loading throws TMXLoadException,
		// mTMXTiledMap stays null and the getTMXLayers call below throws a NullPointerException.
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

		// Only the first map layer is used; it is shifted to (-500,447).
		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
		this.tmxLayer.setPosition(-500, 447);
		this.tmxLayer.setZIndex(8);
		this.pscene.getFirstChild().attachChild(this.tmxLayer);

		this.pscene.setBackground(new ColorBackground(1f, 1f, 1f));

		this.pscene.setOnSceneTouchListener(this);

		// Wheel sprite at (320,402); the wheel body is a circle built from this sprite's bounds.
		final Sprite face = new Sprite(320, 402,
				this.mCircleFaceTextureRegion);
		this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
				BodyType.DynamicBody, FIXTURE_DEF);

		final Sprite face2 = new Sprite(200, 402,
				this.mCircleFaceTextureRegion);
		this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
				BodyType.DynamicBody, FIXTURE_DEF1);

		// Frame sprite; the camera, background, progress marker and rotation score are all read
		// from it.
		this.facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);

		this.triangleBody = createTriangleBody(this.mPhysicsWorld, face,
				BodyType.DynamicBody, FIXTURE_DEF2);

		// Tags used by the contact listener: "pl1" marks the frame and "pl0"/"pl3" the wheels,
		// while "pl2" marks the ground and ramps.
		this.triangleBody.setUserData("pl1");
		this.body2.setUserData("pl0");
		this.body.setUserData("pl3");

		this.pscene.getLastChild().attachChild(face);
		this.pscene.getLastChild().attachChild(face2);
		this.pscene.getLastChild().attachChild(this.facex);

		// Runs every frame. setCenter follows setChaseEntity, so the final view is centred 50 px
		// ahead of the frame at a fixed y of 265. The background is kept 370 px behind the frame.
		this.pscene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(final float pSecondsElapsed) {

				camera.setChaseEntity(facex);

				upScore();

				backgroundSprite
				.setPosition(facex.getX() - 370 , -200);
				camera.setCenter(facex.getX() + 50, 265);

			}

			@Override
			public void reset() {

			}
		});

		// Small pooled offsets added to the wheel anchors. They can be recycled after the joints
		// are built because add() copies their components into the definitions' own vectors.
		final Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);

		final Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f);

		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// Anchors the front wheel at its centre, with the frame's local anchor at (-1.5, 1.3)
		// metres. At 32 px per metre that is 48 px left of and about 42 px below the frame centre.
		// The second joint mirrors this at +1.5.
		revoluteJointDef.initialize(this.body, this.triangleBody,
				this.body.getPosition());
		revoluteJointDef.localAnchorA.add(jointW);
		revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);
		revoluteJointDef.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef);

		final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		revoluteJointDef2.initialize(this.body2, this.triangleBody,
				this.body2.getPosition());
		revoluteJointDef2.localAnchorA.add(jointW2);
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
				this.facex, this.triangleBody, true, true));

		// Physics is stepped as a scene update handler, so the world advances only while this
		// scene updates.
		this.pscene.registerUpdateHandler(this.mPhysicsWorld);

		return pscene;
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

				// Scene x minus the camera's left edge gives the touch position within the view;
				// 350 px splits right from left. A touch at exactly 350 matches neither branch but
				// is still consumed.
				if (pSceneTouchEvent.getX() - camera.getMinX() > 350) {
					this.body.applyTorque(100);
					this.body2.applyTorque(100);
					// Picks the engine-sound pitch from the front wheel's x speed. Each higher
					// threshold overwrites the last. For example, speed 12 gives 0.7 and speed 65
					// gives 2, while speed 45 gives 0.1, which is then clamped up to 0.5. A
					// negative speed keeps its own value and is clamped to 0.5.
					final float speed = body.getLinearVelocity().x;
					float vv = speed;
					if (speed >= 0) {
						vv =.5f;
					}
					if (speed >= 5) {
						vv =.6f;
					}
					if (speed >= 10) {
						vv =.7f;
					}
					if (speed >= 20) {
						vv =.8f;
					}
					if (speed >= 40) {
						vv =.1f;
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
					mySound2.setRate(vv);

					this.mySound2.play();
					this.toutch = true;

				}
				if (pSceneTouchEvent.getX() - camera.getMinX() < 350) {

					this.body.applyTorque(-100);
					this.body2.applyTorque(-100);

				}
				// Every down event is consumed; ACTION_UP falls through to return false. Move
				// events are ignored.
				return true;

			} else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {

				// Releasing anywhere clears toutch and stops the engine sound, whichever side was
				// pressed.
				this.toutch = false;
				this.mySound2.stop();

			}

		}

		return false;
	}

	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {

		// Tilt x times 20 becomes frame torque; a tilt of 3 applies 60. The call is posted to the
		// update thread so it never runs during a physics step.
		final float tiltX = pAccelerometerData.getX();
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				triangleBody.applyTorque(tiltX * 20);
			}
		});
	}

	/**
	 * Adds one static triangular ramp at (pX,pY). It creates a fresh region of a-29.png at 0,0 on
	 * Textureplat29 each call.
	 */
	private void addplat29(final float pX, final float pY) {

		final TextureRegion platTextureRegion29 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(Textureplat29, this, "a-29.png", 0, 0);
		Sprite plat = new Sprite(pX, pY, platTextureRegion29);

		// Sprite size in metres at 32 px per metre. It is stored in the shared width and height
		// fields, which each call overwrites.
		this.width = plat.getWidthScaled() / 32;
		this.height = plat.getHeightScaled() / 32;

		// Triangle vertices relative to the body centre. For a 320x160 image (10 x 5 m) they are
		// (1.2,0.70), (5.1,2.05) and (-4.9,2.11).
		final Vector2[] verticespl = { new Vector2(
				0.12f * this.width, 0.14067f * this.height),
		new Vector2(
				0.51f * this.width, 0.40979f * this.height),
		new Vector2(
				-0.49f * this.width, 0.42202f * this.height) };

		final Body b;
		b = PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat,
				verticespl, BodyType.StaticBody, FIXTURE_DEF3);

		// Tagged "pl2", so the frame touching a ramp ends the run.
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
		// Starts and stops the analytics session together with the activity's visible lifetime.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onDestroy() {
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
	/**
	 * Builds a three-vertex polygon body for pShape. Despite its name, halfHeight is the full
	 * sprite height in metres. For a 64x64 sprite it is 2, halfWidth is 1, and the vertices are
	 * (0,-2), (1,2) and (-2,2).
	 */
	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld,
			final Shape pShape, final BodyType pBodyType,
			final FixtureDef pFixtureDef) {

		final float halfWidth = pShape.getWidthScaled() * 0.5f / 32f;
		final float halfHeight = pShape.getHeightScaled() * 1f / 32f;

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

		// Normalises the frame rotation into 1..360; the cast truncates toward zero first. For
		// example, -30 becomes 330, 0 becomes 360 and 725 becomes 5.
		angle = (int) this.facex.getRotation();

		while (angle <= 0) {

			angle += 360;
		}
		while (angle > 360) {
			angle -= 360;
		}

		// A flip is counted when the bike passes through the trigger band and back
		if (angle < 50 && angle > 30 && this.rightTriggered) {

			// Scoring is checked before arming, so a single frame cannot both arm a band and score
			// it. Angles of exactly 50, 60 and 80 fall in no band.
			this.bx += (100);
			this.mySound.play();
			this.toutch = false;
			this.rightTriggered = false;

		}

		if (angle < 60 && angle > 50) {

			this.rightTriggered = true;
			this.leftTriggered = false;
			toutch = true;
		}

		if (angle < 100 && angle > 80 && this.leftTriggered) {

			this.bx += (100);
			this.mySound.play();
			this.toutch = false;
			this.leftTriggered = false;

		}

		if (angle < 80 && angle > 60) {

			this.leftTriggered = true;
			this.rightTriggered = false;
			toutch = true;
		}

		this.mScoreText.setText("Score: " + bx);

		// Plays the engine sound on every frame while toutch is set.
		if (toutch == true) {
			mySound2.play();
		}
		// Drives both wheels forward while the frame moves slower than 10 in x and toutch is set.
		if (this.triangleBody.getLinearVelocity().x < 10 && toutch == true) {
			this.body.applyTorque(100);
			this.body2.applyTorque(100);
		}

		// The score file is rewritten on every frame.
		Score = bx;
		WriteScore();
	}

	private ContactListener createContactListener() {

		final ContactListener contactListener = new ContactListener() {

			@Override
			public void beginContact(final Contact contact) {
				// Once finish() has been called, further contacts are ignored, so a single crash
				// cannot start the lose activity repeatedly.
				if (L29.this.isFinishing()) return;

				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();
				if (((triangleBody.getLinearVelocity().x) > 10)
						&& (!x2.getBody().getUserData().equals("pl3") || !x1
								.getBody().getUserData().equals("pl2"))
						&& x1.getBody().getUserData().equals("pl3")) {
					x2.getBody().getUserData().equals("pl2");
				}
				// The frame touching a "pl2" body, in either fixture order, is a crash: the lose
				// activity opens and this one finishes.
				if ((x2.getBody().getUserData().equals("pl1") && (x1.getBody()
						.getUserData().equals("pl2")))
						|| ((x1.getBody().getUserData().equals("pl1")) && (x2
								.getBody().getUserData().equals("pl2")))) {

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

			public void preSolve(final Contact contact, final Manifold oldManifold) {

			}

			public void postSolve(final Contact contact,
					final ContactImpulse impulse) {

			}
		};
		return contactListener;
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// The menu key press is consumed; all other keys go to the superclass.
		if ((pKeyCode == KeyEvent.KEYCODE_MENU)
				&& (pEvent.getAction() == KeyEvent.ACTION_DOWN)) {
			return true;
		}

		return super.onKeyDown(pKeyCode, pEvent);
	}

	/**
	 * Equals 1 while the ad banner is still to be hidden; the timer clears it after hiding.
	 */
	public int iiddff;
	public AdView mAdView;

	/**
	 * Hides the banner by setting it INVISIBLE. The change is posted to the UI thread because the
	 * timer that calls this runs on the update thread.
	 */
	public void setAdMobVisibile() {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				mAdView.setVisibility(View.INVISIBLE);

			}
		});

	}

	@Override
	protected void onSetContentView() {
		soundTsfq();
		// Stacks the render surface and then the ad banner in one FrameLayout, so the banner draws
		// over the game at the top right with a 20 px right margin.
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);

		this.mAdView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_AD_UNIT_ID");

		this.mAdView.refreshDrawableState();
		this.mAdView.setVisibility(View.VISIBLE);
		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
				AdView.LayoutParams.WRAP_CONTENT,
				AdView.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
		adViewLayoutParams.bottomMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 0, this.getResources()
						.getDisplayMetrics());
		adViewLayoutParams.rightMargin = 20;
		final AdRequest adRequest = new AdRequest();

		this.mAdView.loadAd(adRequest);

		// The render surface is created here with the engine as its renderer, which takes the
		// place of the default content view.
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine);
		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				(ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());

		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		frameLayout.addView(this.mAdView, adViewLayoutParams);

		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}

	// Hides the ad banner once after the delay elapses
	private void soundTsfq() {
		// A repeating 55-second timer registered on the engine. After the first firing that sees
		// iiddff == 1, later firings do nothing, but the timer stays registered.
		final float mEffectSpawnDelay = 55f;
		final TimerHandler spriteTimerHandler = new TimerHandler(
				mEffectSpawnDelay, true, new ITimerCallback() {

					@Override
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						if (iiddff == 1) {
							setAdMobVisibile();
							iiddff = 0;
						}
					}
				});
		getEngine().registerUpdateHandler(spriteTimerHandler);

	}

	/**
	 * Replaces the file's contents with lastlevel as one 4-byte big-endian int; mode 0 is private
	 * mode.
	 */
	private void Writelspl() {

		final String FILENAME = "s55433";
		FileOutputStream fos = null;

		try {
			fos = openFileOutput(FILENAME, 0);
		} catch (final FileNotFoundException e1) {

		}

		try {
			final DataOutputStream dos = new DataOutputStream(fos);
			dos.writeInt(lastlevel);

		} catch (final IOException e) {

		}

		try {
			fos.close();
		} catch (final IOException e) {

		}
	}

	private void Readlspl() {

		final String FILENAME = "s55433";
		FileInputStream fos = null;
		new DataInputStream(fos);

		try {
			// If the file is missing, lastlevel is set to 0 and the file is created with that
			// value. A read that fails, such as a file under 4 bytes, leaves lastlevel unchanged.
			fos = openFileInput(FILENAME);
		} catch (final FileNotFoundException e1) {
			lastlevel = 0;
			Writelspl();
			return;

		}

		try {
			final DataInputStream dos = new DataInputStream(fos);
			final int t = dos.readInt();

			lastlevel = t;

		} catch (final IOException e) {

		}

		try {
			fos.close();
		} catch (final IOException e) {

		}

	}

	/**
	 * Stores Score in the same one-int format as Writelspl, replacing any earlier value.
	 */
	private void WriteScore() {

		final String FILENAME = "s5544";
		FileOutputStream fos = null;

		try {
			fos = openFileOutput(FILENAME, 0);
		} catch (final FileNotFoundException e1) {

		}

		try {
			final DataOutputStream dos = new DataOutputStream(fos);
			dos.writeInt(Score);

		} catch (final IOException e) {

		}

		try {
			fos.close();
		} catch (final IOException e) {

		}
	}

	/**
	 * Only opens the result screen; every caller calls finish() afterwards to close this level.
	 */
	void lose() {

		final Intent gameIntent = new Intent(L29.this, loseSene.class);
		startActivity(gameIntent);
	}

	void win() {

		final Intent gameIntent = new Intent(L29.this,
				succeseSene.class);
		startActivity(gameIntent);
	}

}
