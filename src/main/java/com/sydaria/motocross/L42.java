/*
 * Runs one motocross level: loads fonts, sounds, textures and a tiled map, then builds a Box2D
 * world where a triangular frame body is joined by revolute joints to two circular wheel bodies
 * and placed over 75 static platforms. Touches spin the wheels and accelerometer tilt rotates the
 * frame, with physics callbacks applied on the update thread. Each frame an update handler moves
 * the camera and background with the frame and calls upScore, which awards points for rotation
 * sequences and saves the score. A repeating timer moves a progress marker along the HUD and, at
 * the goal, opens a win or lose activity depending on the score. Frame contact with ground or a
 * platform loses at once.
 */
package com.sydaria.motocross;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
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

public class L42 extends BaseExample implements IAccelerometerListener, Scene.IOnSceneTouchListener {

	int old = 0;
	/**
	 * Running stunt points, raised by 100 per completed rotation sequence in upScore and copied
	 * into Score every update.
	 */
	int bx = 0;
	int ra = 0;

	/**
	 * While true, upScore replays the engine sound and pushes the wheels when the frame is slow;
	 * set by a right-side touch or by entering an arming band, cleared on release or when points
	 * are awarded.
	 */
	boolean toutch = false;
	/**
	 * Set before the timer handler is unregistered so any later tick returns immediately and win
	 * or lose fires only once.
	 */
	private boolean levelDone = false;

	private int angle;
	private Sprite facex;
	/**
	 * Density 3 for the frame against density 1 for the wheels and platforms; the arguments are
	 * density, elasticity and friction.
	 */
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3, 0.5f, 0.5f);

	private Body bodyx;

	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);

	int CAMERA_WIDTH;
	int CAMERA_HEIGHT;
	private Camera camera;
	Scene pscene;

	/**
	 * The two wheel bodies, tagged "pl3" and "pl0"; both get the same torque on touch.
	 */
	private Body body, body2;
	private Sprite bk;

	private Sound mySound, mySound2;
	private Music myMusic;

	HUD hud = new HUD();

	private BitmapTextureAtlas mBackgroundTexture, Textureplat42;
	private TextureRegion mBackgroundTextureRegion;

	private TMXTiledMap mTMXTiledMap;
	private TMXLayer tmxLayer;

	private PhysicsWorld mPhysicsWorld;

	private float width, height;
	/**
	 * Arming flags for the two scoring bands in upScore; arming one clears the other.
	 */
	private boolean lx, rx;
	protected int mCactusCount;

	private BitmapTextureAtlas mTexture, mTexture2;
	private TextureRegion mCircleFaceTextureRegion;
	private TextureRegion mTriangleFaceTextureRegion;

	private Font mFont;
	private BitmapTextureAtlas mFontTexture;
	private ChangeableText mScoreText, mScoreText2;
	/**
	 * goldsp is the goal marker at HUD x 770 and rddsp the progress marker moved by the level
	 * timer.
	 */
	private Sprite goldsp, rddsp;
	private TextureRegion goldregon, rddreegon;
	private BitmapTextureAtlas gold, rdd;

	private HUD mHud;
	public AdView mAdView;

	@Override
	public Engine onLoadEngine() {
		// Logical 800x480 resolution, stretched by FillResolutionPolicy to fill the screen.
		CAMERA_WIDTH = 800;
		CAMERA_HEIGHT = 480;
		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();
		// The left edge starts at x 300, but the update handler recenters on the frame every
		// frame.
		this.camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final Engine engine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.camera).setNeedsSound(true).setNeedsMusic(true));

		// Touch events are delivered on the update thread, so onSceneTouchEvent can apply torque
		// between physics steps.
		engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
		return engine;
	}

	@Override
	public void onLoadResources() {

		FontFactory.setAssetBasePath("font/");
		this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Droid.ttf", 40, true, Color.RED);

		mEngine.getTextureManager().loadTexture(this.mFontTexture);
		mEngine.getFontManager().loadFont(mFont);

		SoundFactory.setAssetBasePath("mfx/");
		try {
			// Played each time upScore awards points.
			this.mySound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "p.wav");

		} catch (final IOException e) {
			Debug.e(e);
		}

		SoundFactory.setAssetBasePath("mfx/");
		try {
			// Engine sound; onSceneTouchEvent sets its playback rate from wheel speed.
			this.mySound2 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "quickccl.wav");

		} catch (final IOException e) {
			Debug.e(e);
		}

		MusicFactory.setAssetBasePath("mfx/");
		try {
			this.myMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "quickccl.ogg");
			this.myMusic.setLooping(true);
		} catch (final IOException e) {
			Debug.e(e);
		}

		this.mTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.Textureplat42 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.rdd = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gold = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Each region sits at 0,0 in its own atlas, so each atlas holds a single image.
		this.rddreegon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.rdd, this, "roadd.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.rdd);

		this.goldregon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gold, this, "gold.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.gold);

		this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "t1.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);

		mEngine.getTextureManager().loadTexture(this.mTexture);
		mEngine.getTextureManager().loadTexture(this.mTexture2);

		// addplat42 later places the platform image at 0,0 of this same atlas for every platform
		// it creates.
		mEngine.getTextureManager().loadTexture(this.Textureplat42);

		// Readings arrive in onAccelerometerChanged.
		enableAccelerometerSensor(this);

	}

	@Override
	public Scene onLoadScene() {

		this.mEngine.registerUpdateHandler(new FPSLogger());

		/* Start the analytics tracker. */

		this.pscene = new Scene(2);
		// Arms the one-shot ad hide; soundTsfq is also called from onSetContentView, so two timers
		// exist, but the flag lets only the first firing act.
		this.iiddff = 1;
		soundTsfq();
		// The text can hold at most 12 characters, "Score: " plus five digits.
		this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0", "Score: XXXXX".length());
		this.mScoreText.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		this.mScoreText.setColor(1f, 1f, 2f);
		// Shows the fixed 7500 points the goal check requires.
		this.mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:7500", "Score:XXXXX".length());
		this.mScoreText2.setColor(0, 1f, 0);
		this.mScoreText2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		this.mHud = new HUD();
		this.mHud.attachChild(this.mScoreText);
		this.mHud.attachChild(this.mScoreText2);
		this.goldsp = new Sprite(0, 0, this.goldregon);
		this.rddsp = new Sprite(0, 0, this.rddreegon);
		this.mHud.attachChild(this.rddsp);
		this.mHud.attachChild(this.goldsp);
		this.goldsp.setPosition(770, 120);

		FPSCounter fpsCounter = new FPSCounter();
		this.mEngine.registerUpdateHandler(fpsCounter);
		ChangeableText text = new ChangeableText(300, 10, this.mFont, "FPS:", "FPS: XXXXX".length());
		// The last HUD child is goldsp, so this text is attached to the goal marker and positioned
		// relative to it.
		this.mHud.getLastChild().attachChild(text);

		// The HUD is drawn in screen space and does not scroll with the camera.
		this.camera.setHUD(this.mHud);

		// Once the progress marker passes the goal marker, the level is won or lost depending on the score.
		pscene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if (levelDone) {
					return;
				}

				// Progress is frame x divided by 215, so the marker passes the goal at HUD x 770
				// once the frame is beyond x 770 × 215 = 165,550 px.
				rddsp.setPosition(facex.getX() / 215, 150);

				// The saved level is raised to 42 only when it is 42 or lower, so a higher saved
				// level is kept.
				if (rddsp.getX() > goldsp.getX() && Score >= 7500) {
					Readlspl();
					if (lastlevel <= 42) {
						lastlevel = 42;
						Writelspl();
					}

					levelDone = true;
					pscene.unregisterUpdateHandler(pTimerHandler);
					win();
					// The result activity is started before this one finishes.
					finish();
				}

				if (rddsp.getX() > goldsp.getX() && Score < 7500) {
					levelDone = true;
					pscene.unregisterUpdateHandler(pTimerHandler);
					lose();
					finish();

				}
			}
		}));

		// Stepped at 60 steps per second, with gravity 9.81 m/s² along +y, which is down on
		// screen; the last argument turns body sleeping off.
		this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0, SensorManager.GRAVITY_EARTH), false);

		this.mPhysicsWorld.setContactListener(createContactListener());

		// The ground is 640,000 px long and sits 2 px tall along the bottom edge, far past the
		// last platform; roof and left wall span only the camera size.
		final Shape ground = new Rectangle(0, this.CAMERA_HEIGHT - 2, 640000, 2);

		final Shape roof = new Rectangle(0, 0, this.CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, this.CAMERA_HEIGHT);
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);

		// Contact handling tells bodies apart by these strings: "pl2" marks ground and platforms,
		// so the frame touching the ground also loses.
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyDef.BodyType.StaticBody, wallFixtureDef).setUserData("pl2");
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyDef.BodyType.StaticBody, wallFixtureDef).setUserData("rf");
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyDef.BodyType.StaticBody, wallFixtureDef4).setUserData("lf");

		int k = 0;
		// k grows before use, so platforms sit at x 3000, 5000, …, 151000, all at y 180.
		for (int ii = 0; ii < 75; ii++) {
			k += 2000;
			addplat42(k + 1000, 180);
		}

		this.pscene.getFirstChild().attachChild(ground);
		this.pscene.getFirstChild().attachChild(roof);
		this.pscene.getFirstChild().attachChild(left);

		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "b42.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
		// Repositioned every frame to x = frame x − 370.
		this.bk = new Sprite(0, 0, this.mBackgroundTextureRegion);
		this.pscene.getFirstChild().attachChild(this.bk);

		/* Load map */
		try {
			final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, new TMXLoader.ITMXTilePropertiesListener() {
				@Override
				public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties) {
				}
			});
			this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");

		} catch (final TMXLoadException e) {
		}

		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
		// Only the map's first layer is shown, shifted to x −500 and y 447.
		this.tmxLayer.setPosition(-500, 447);
		this.tmxLayer.setZIndex(8);
		this.pscene.getFirstChild().attachChild(this.tmxLayer);
		this.pscene.setBackground(new ColorBackground(1f, 1f, 1f));
		this.pscene.setOnSceneTouchListener(this);

		// Wheel sprites start 120 px apart with the frame sprite between them at x 280.
		final Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);
		this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
		final Sprite face2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);
		this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody, FIXTURE_DEF1);
		this.facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);
		this.bodyx = createTriangleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody, FIXTURE_DEF2);
		this.bodyx.setUserData("pl1");
		this.body2.setUserData("pl0");

		this.body.setUserData("pl3");

		this.pscene.getLastChild().attachChild(face);
		this.pscene.getLastChild().attachChild(face2);
		this.pscene.getLastChild().attachChild(this.facex);

		this.pscene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(final float pSecondsElapsed) {

				L42.this.camera.setChaseEntity(L42.this.facex);

				upScore();

				L42.this.bk.setPosition(L42.this.facex.getX() - 370, -200);

				L42.this.camera.setCenter(L42.this.facex.getX() + 50, 265);
			}

			@Override
			public void reset() {
			}
		});

		// Both offset vectors are added component by component into the joint anchors, which is
		// why they can go back to the pool right after.
		final Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);

		final Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f);

		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// initialize puts both anchors at the wheel center; localAnchorB then moves the frame-side
		// anchor 1.5 m (48 px at 32 px per meter) left and 1.3 m (41.6 px) down.
		revoluteJointDef.initialize(this.body, this.bodyx, this.body.getPosition());
		revoluteJointDef.localAnchorA.add(jointW);
		revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);
		revoluteJointDef.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef);

		final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		revoluteJointDef2.initialize(this.body2, this.bodyx, this.body2.getPosition());
		revoluteJointDef2.localAnchorA.add(jointW2);
		// Mirrors the first joint, putting this wheel 48 px to the frame's right.
		revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);
		revoluteJointDef2.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef2);

		Vector2Pool.recycle(jointW);
		Vector2Pool.recycle(jointW2);

		// Each physics step copies body position and rotation onto these sprites.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, this.body, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, this.body2, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.facex, this.bodyx, true, true));

		// Registering the world here lets scene updates step the physics.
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

		// Touches that arrive before the world exists are ignored.
		if (this.mPhysicsWorld != null) {
			if (pSceneTouchEvent.isActionDown()) {
				// The touch x, relative to the camera's left edge, is compared against 350. Touches on the right
				// drive both wheels forward, and touches on the left drive them backward.
				if (pSceneTouchEvent.getX() - this.camera.getMinX() > 350) {
					this.body.applyTorque(100);
					this.body2.applyTorque(100);

					float vv;
					vv = this.body.getLinearVelocity().x;
					final float speed = vv;
					// Speed is the first wheel's x velocity in m/s. For example, 12 passes the 0,
					// 5 and 10 checks, giving a rate of 0.7; a backward speed of −3 passes none,
					// leaves vv at −3, and the clamp below raises it to 0.5.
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

					// Keeps the rate within 0.5 to 2.0.
					if (vv < 0.5) {
						vv = 0.5f;
					}
					if (vv > 2.0f) {
						vv = 2.0f;
					}

					this.mySound2.setRate(vv);
					this.mySound2.play();
					this.toutch = true;
				}

				// A touch exactly 350 px from the left edge matches neither side.
				if (pSceneTouchEvent.getX() - this.camera.getMinX() < 350) {
					this.body.applyTorque(-100);
					this.body2.applyTorque(-100);
				}

				// Only the down action is consumed; up stops the engine sound and falls through to
				// false.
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

		final float tilt = pAccelerometerData.getX();
		// Posted to the update thread so the torque is applied on the same thread that steps the
		// world.
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// For example, an x reading of 2 gives a torque of 40.
				L42.this.bodyx.applyTorque(tilt * 20);
			}
		});

	}

	private void addplat42(final float pX, final float pY) {
		// A new region is created in the shared platform atlas at 0,0 on each call.
		final TextureRegion platTextureRegion42 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat42, this, "a-42.png", 0, 0);

		final Sprite plat = new Sprite(pX, pY, platTextureRegion42);
		// Size in meters at 32 px per meter; the vertices below are fractions of this size, offset
		// from the sprite center.
		this.width = plat.getWidthScaled() / 32;
		this.height = plat.getHeightScaled() / 32;

		// With y pointing down, the collision quad is a strip from about 0.27 to 0.43 of the
		// height below center, so only the lower part of the image is solid.
		final Vector2[] verticespl = { new Vector2(+0.130f * this.width, +0.27523f * this.height), new Vector2(+0.470f * this.width, +0.28746f * this.height), new Vector2(+0.490f * this.width, +0.42202f * this.height), new Vector2(-0.5f * this.width, +0.42813f * this.height) };

		final Body b = PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat, verticespl, BodyDef.BodyType.StaticBody, FIXTURE_DEF3);
		// Tagged like the ground, so the frame touching any platform ends the level as a loss.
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
	public void onDestroy() {
		if (this.mAdView != null) {
			this.mAdView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onStop() {
		// Stop the tracker when it is no longer needed.
		EasyTracker.getInstance().activityStop(this);

		super.onStop();
	}

	/**
	 * Builds a three-vertex polygon in meters around the sprite center: the apex is at the full
	 * sprite height above center, and the base vertices are at that height below, at x =
	 * +halfWidth and x = −halfBaseToCenter.
	 */
	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
		final float halfWidth = pShape.getWidthScaled() * 0.5f / 32;
		final float halfBaseToCenter = pShape.getHeightScaled() * 1f / 32;
		final Vector2[] vertices = new Vector2[] { new Vector2(0, -halfBaseToCenter), new Vector2(halfWidth, +halfBaseToCenter), new Vector2(-halfBaseToCenter, +halfBaseToCenter) };

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
	}

	/**
	 * Mirrors bx and is saved by WriteScore on every update; the level timer compares it with
	 * 7500.
	 */
	private int Score;

	public void upScore() {
		// Rotation in degrees; the frame's rotation comes from the physics connector.
		this.angle = (int) this.facex.getRotation();
		// Normalize the rotation to the range (0, 360].
		while (this.angle <= 0) {
			this.angle = this.angle + 360;
		}
		while (this.angle > 360) {
			this.angle = this.angle - 360;
		}

		// Points need two steps: entering 50–60 arms rx, then dropping into 30–50 awards 100 and
		// disarms. For example, 55 followed by 40 scores. Likewise, 60–80 arms lx and 80–100
		// scores. Bounds are exclusive, so exactly 50, 60 or 80 matches no band.
		if (this.angle < 50 && this.angle > 30 && this.rx) {

			this.bx = this.bx + 100;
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

			this.bx = this.bx + 100;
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

		// Assist that keeps pushing the wheels while the frame moves slower than 10 m/s and toutch
		// is set.
		if (this.bodyx.getLinearVelocity().x < 10 && this.toutch) {
			this.body.applyTorque(100);
			this.body2.applyTorque(100);

		}

		this.Score = this.bx;
		// Opens and rewrites the score file on every frame update.
		WriteScore();
	}

	private ContactListener createContactListener() {

		final ContactListener contactListener = new ContactListener() {
			@Override
			public void beginContact(final Contact contact) {
				// Contacts reported after finish has been called are ignored, so lose is not
				// started again.
				if (L42.this.isFinishing()) return;
				// Relies on every body having String user data; all bodies created in this class
				// set one, and any new body must too, or equals would be called on null.
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();

				if (bodyx.getLinearVelocity().x > 10) {
					if (x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")) {

					} else if (x1.getBody().getUserData().equals("pl3")) {
						if (x2.getBody().getUserData().equals("pl2")) {

						}
					}
				}

				// The bike frame touching the ground or a platform ends the level.
				if (x2.getBody().getUserData().equals("pl1") && x1.getBody().getUserData().equals("pl2") || x1.getBody().getUserData().equals("pl1") && x2.getBody().getUserData().equals("pl2")) {

					lose();
					finish();

				}

			}

			@Override
			public void endContact(final Contact contact) {
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();
				if (x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")) {

				} else if (x1.getBody().getUserData().equals("pl3")) {
					if (x2.getBody().getUserData().equals("pl2")) {

					}
				}

			}

			// Required by ContactListener; nothing happens before or after solving.
			public void preSolve(final Contact contact, final Manifold oldManifold) {
			}

			public void postSolve(final Contact contact, final ContactImpulse impulse) {
			}
		};
		return contactListener;

	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// The menu key press is swallowed; other keys go to the base activity.
		if ((pKeyCode == KeyEvent.KEYCODE_MENU) && (pEvent.getAction() == KeyEvent.ACTION_DOWN)) {
			return true;
		} else {

			return super.onKeyDown(pKeyCode, pEvent);
		}

	}

	void lose() {
		// Starts the lose activity only; callers call finish themselves.
		Intent i = new Intent(this, loseSene.class);
		startActivity(i);
	}

	void win() {

		Intent i = new Intent(this, succeseSene.class);
		startActivity(i);
	}

	public void setAdMobVisibile() {
		// Changing view visibility is posted to the UI thread because this runs from an engine
		// timer.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				L42.this.mAdView.setVisibility(View.INVISIBLE);
			}
		});

	}

	/**
	 * 1 means the ad hide is still pending; the timer callback sets it to 0 after hiding.
	 */
	public int iiddff;

	@Override
	protected void onSetContentView() {
		soundTsfq();
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

		// Visibility 0 is View.VISIBLE, so the banner shows until the timer hides it.
		this.mAdView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		this.mAdView.refreshDrawableState();
		this.mAdView.setVisibility(0);

		// Position the banner ad.
		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
		// Top-right placement with a 20 px right margin; the top margin is 0 dip converted to
		// pixels.
		adViewLayoutParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()), 20, 0);

		final AdRequest adRequest = new AdRequest();
		this.mAdView.loadAd(adRequest);

		// The render surface is built by hand here so the ad view can be layered in the same
		// FrameLayout.
		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine);

		final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());

		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);

		// Added after the surface, so the banner draws above the game.
		frameLayout.addView(this.mAdView, adViewLayoutParams);
		this.setContentView(frameLayout, frameLayoutLayoutParams);

	}

	private void soundTsfq() {

		// Fires every 55 seconds, but the flag makes only the first firing hide the ad.
		final float mEffectSpawnDelay = 55f;
		// Hides the banner ad once after the delay.
		final TimerHandler spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback() {

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if (L42.this.iiddff == 1) {
					setAdMobVisibile();
					L42.this.iiddff = 0;
				}

			}

		});
		// Registered on the engine rather than the scene.
		this.getEngine().registerUpdateHandler(spriteTimerHandler);
	}

	/**
	 * Highest cleared level as read from and written to private storage.
	 */
	private int lastlevel;

	private void Writelspl() {
		// Writes one 4-byte big-endian int; MODE_PRIVATE replaces any earlier contents.
		String FILENAME = "s55433";
		FileOutputStream fos = null;
		try {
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
		FileInputStream fos = null;
		new DataInputStream(fos);
		try {
			// A missing file is treated as level 0 and created with that value.
			fos = openFileInput(FILENAME);
		} catch (FileNotFoundException e) {
			this.lastlevel = 0;
			Writelspl();
			return;
		}

		try {
			// readInt needs 4 bytes; a shorter file throws EOFException, an IOException, which
			// leaves lastlevel unchanged.
			int t = new DataInputStream(fos).readInt();
			this.lastlevel = t;
		} catch (IOException e) {
		}
		try {
			fos.close();
		} catch (IOException e) {
		}

	}

	private void WriteScore() {
		// Same 4-byte format as Writelspl, kept in a separate file holding the latest score.
		String FILENAME = "s5544";
		FileOutputStream fos = null;
		try {
			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
		} catch (FileNotFoundException e) {
		}
		DataOutputStream dos = new DataOutputStream(fos);
		try {

			dos.writeInt(this.Score);
		} catch (IOException e) {
		}

		try {
			fos.close();
		} catch (IOException e) {
		}

	}

}
