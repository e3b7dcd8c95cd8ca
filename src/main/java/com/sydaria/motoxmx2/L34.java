/*
 * Plays one side-scrolling level in which a chassis body, joined to two wheel bodies by revolute
 * joints, is driven by screen touches and accelerometer tilt over a long ground box and 59 static
 * platforms. Each frame, upScore reads the chassis sprite's rotation and awards 100 points when
 * the rotation passes from an arming angle band into a scoring band, writes the score to a private
 * file, and moves the camera and background. A 0.05-second timer maps the chassis X onto a HUD
 * marker; once the marker passes the gold sprite, it opens the win or lose screen depending on a
 * score of 5800, and records level 34 on a win. A Box2D contact listener opens the lose screen
 * when the body tagged "pl1" touches a body tagged "pl2". onLoadResources must run before
 * onLoadScene, because the scene uses the font, sounds and texture regions created there.
 */
package com.sydaria.motoxmx2;

import static org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import javax.microedition.khronos.opengles.GL10;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.util.Debug;

/**
 * The activity is its own accelerometer listener (tilt turns the chassis) and scene touch listener
 * (taps spin the wheels).
 */
public class L34 extends BaseExample implements IAccelerometerListener, IOnSceneTouchListener {
	// ===========================================================
	// Constants
	// ===========================================================
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	/**
	 * The fixture definition arguments are density, elasticity and friction, so the second wheel
	 * has density 1.
	 */
	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	/**
	 * Density 3 makes the chassis three times as dense as the wheels, given the same shape area.
	 */
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3, 0.5f, 0.5f);
	/**
	 * Fixture used for every platform polygon built in addplat34.
	 */
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);

	// ===========================================================
	// Fields
	// ===========================================================
	int CAMERA_HEIGHT;
	/**
	 * Set to 800 by 480 in onLoadEngine; onLoadScene sizes the ground, roof and left wall from
	 * these values.
	 */
	int CAMERA_WIDTH;
	private Camera camera;

	/**
	 * A 64×64 atlas that holds only the wheel image at 0,0.
	 */
	private BitmapTextureAtlas mTexture;
	private BitmapTextureAtlas mTexture2;

	/**
	 * Chassis sprite; its X drives the camera, the background offset and the HUD progress marker,
	 * and its rotation drives the bonus score.
	 */
	private Sprite facex;

	private BitmapTextureAtlas mFontTexture;
	private BitmapTextureAtlas mBackgroundTexture;
	private Sprite background;

	private TextureRegion mCircleFaceTextureRegion;
	private TextureRegion mTriangleFaceTextureRegion;

	private TextureRegion mBackgroundTextureRegion;

	private PhysicsWorld mPhysicsWorld;
	/**
	 * Chassis body, tagged "pl1"; its contact with any "pl2" body ends the run.
	 */
	private Body carrierBody;

	/**
	 * Shared atlas for the platform image; each addplat34 call places its region at 0,0 in it.
	 */
	private BitmapTextureAtlas Textureplat34;

	/**
	 * Overwritten by every addplat34 call with the sprite size divided by 32; it scales that
	 * platform's collision vertices.
	 */
	private float width;
	private float height;
	protected int mCactusCount;

	private TMXLayer tmxLayer;
	private TMXTiledMap mTMXTiledMap;
	int old = 0;
	/**
	 * Grows in steps of 100 in upScore and is copied into Score every frame.
	 */
	int bonusScore = 0;

	int spareCounter = 0;
	/**
	 * True after a right-side touch or on entering an arming angle band. While it is true, upScore
	 * replays the engine sound each frame and adds wheel torque below an X speed of 10.
	 */
	boolean toutch = false;

	private Music myMusic;
	private Sound mySound;

	private Sound mySound2;

	private Font mFont;
	private ChangeableText mScoreText;
	private ChangeableText mScoreText2;
	/**
	 * Compared against 5800 by the finish timer to choose between the win and lose screens.
	 */
	private int Score;
	/**
	 * Highest level reached, read from and written to a private file by Readlspl and Writelspl.
	 */
	private int lastlevel;

	private BitmapTextureAtlas markerTexture;
	/**
	 * HUD progress marker placed at chassis X divided by 177. Crossing the gold sprite ends the
	 * level.
	 */
	private Sprite markerSprite;

	private BitmapTextureAtlas gold;
	private TextureRegion goldregon;
	/**
	 * Finish post on the HUD at x 770. The marker passes it once the chassis X exceeds 770 × 177 =
	 * 136,290 px.
	 */
	private Sprite goldsp;

	private TextureRegion rddreegon;

	/**
	 * Chassis rotation in whole degrees, normalised by upScore into the range 1 to 360.
	 */
	private int angle;

	HUD hudLayer = new HUD();
	private HUD mHud;
	/**
	 * Arming flags. The right flag is set in the 50–60° band and paid out in the 30–50° band; the
	 * left flag is set in the 60–80° band and paid out in the 80–100° band.
	 */
	private boolean wasTiltedRight;
	private boolean wasTiltedLeft;

	/**
	 * The two wheel bodies, tagged "pl3" and "pl0". Touch and upScore apply torque to both.
	 */
	private Body body;
	private Body body2;

	/**
	 * One-shot flag for the ad timer. onLoadScene sets it to 1, and the first timer firing clears
	 * it, so later firings do nothing.
	 */
	public int iiddff;
	public AdView mAdView;
	/**
	 * Two-layer scene. The first layer holds the ground, walls, background and tile map; the last
	 * layer, drawn above it, holds the platforms, wheels and chassis.
	 */
	Scene pscene;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		CAMERA_WIDTH = 800;
		CAMERA_HEIGHT = 480;
		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();
		// The view starts at x 300. From the first scene update on, the per-frame handler
		// recentres it on the chassis.
		this.camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final Engine engine = new Engine(new EngineOptions(true, ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.camera).setNeedsSound(true).setNeedsMusic(true));
		// Touch events are queued to the update thread, so the torque applied in onSceneTouchEvent
		// runs on the same thread that steps the physics.
		engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();

		return engine;
	}

	@Override
	public void onLoadResources() {

		FontFactory.setAssetBasePath("font/");
		// A 256×256 atlas that receives the glyphs of the size-40 font. The font and its texture
		// must both be loaded before the HUD text can render.
		this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		FontFactory.setAssetBasePath("font/");
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Droid.ttf", 40, true, Color.RED);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);

		SoundFactory.setAssetBasePath("mfx/");
		try {
			// Short effect played on each 100-point bonus. If loading fails, the exception is
			// logged and the field stays unset.
			this.mySound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "p.wav");
		} catch (final IOException e) {
			Debug.e(e);
		}

		SoundFactory.setAssetBasePath("mfx/");
		try {
			// Engine sound. Touch handling varies its playback rate with the wheel speed.
			this.mySound2 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "quickccl.wav");
		} catch (final IOException e) {
			Debug.e(e);
		}

		MusicFactory.setAssetBasePath("mfx/");
		try {
			this.myMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "quickccl.ogg");
			this.myMusic.setLooping(true);

		} catch (final IOException e) {
			Debug.e(e);
		}

		// Every image is placed at 0,0 in its own atlas, so each atlas holds a single region.
		this.mTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.Textureplat34 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.markerTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gold = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		this.rddreegon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.markerTexture, this, "roadd.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.markerTexture);

		this.goldregon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gold, this, "gold.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.gold);

		this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "t1.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);
		this.mEngine.getTextureManager().loadTexture(this.mTexture2);

		this.mEngine.getTextureManager().loadTexture(this.Textureplat34);

		// Registers this activity so onAccelerometerChanged receives the tilt readings.
		this.enableAccelerometerSensor(this);

	}

	@Override
	public Scene onLoadScene() {

		// Logs the frame rate periodically to the debug log.
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// A scene with two child layers: getFirstChild is drawn beneath getLastChild.
		pscene = new Scene(2);

		// Arms the ad-hiding timer. Both soundTsfq calls register timers, but this flag lets only
		// the first firing act.
		iiddff = 1;

		soundTsfq();
		// Capacity is the length of "Score: XXXXX", 12 characters, which fits "Score: " plus five
		// digits.
		this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0", "Score: XXXXX".length());
		this.mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mScoreText.setColor(1, 1, 2);

		// Fixed green label under the score, showing the 5800 target.
		this.mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:5800", "Score:XXXXX".length());

		this.mScoreText2.setColor(0, 1, 0);

		this.mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		this.mHud = new HUD();

		this.mHud.attachChild(this.mScoreText);
		this.mHud.attachChild(this.mScoreText2);

		this.goldsp = new Sprite(0, 0, this.goldregon);
		this.markerSprite = new Sprite(0, 0, this.rddreegon);

		// HUD children stay fixed on screen while the camera scrolls.
		this.mHud.attachChild(this.markerSprite);
		this.mHud.attachChild(this.goldsp);

		// The marker's X is compared against this 770 in the finish timer.
		this.goldsp.setPosition(770, 120);

		final FPSCounter fpsCounter = new FPSCounter();
		this.mEngine.registerUpdateHandler(fpsCounter);

		final ChangeableText fpsText = new ChangeableText(300, 10, this.mFont, "FPS:", "FPS: XXXXX".length());
		this.mHud.getLastChild().attachChild(fpsText);

		this.camera.setHUD(this.mHud);

		// Repeats every 0.05 s, about 20 checks a second, comparing the marker with the finish
		// post.
		pscene.registerUpdateHandler(new TimerHandler(.05f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// finish() does not stop this timer at once. The guard keeps it from opening the
				// win or lose screen a second time while the activity winds down.
				if (L34.this.isFinishing()) return;
				// Scales the world X down to HUD space; for example, a chassis at x 88,500 puts
				// the marker at 500.
				L34.this.markerSprite.setPosition(L34.this.facex.getX() / 177, 150);
				if (L34.this.markerSprite.getX() > L34.this.goldsp.getX() && L34.this.Score >= 5800) {

					// Reloads the stored level first, so that a higher saved level is kept: a
					// stored 40 stays 40, while a stored 12 becomes 34 and is written back.
					L34.this.Readlspl();

					if (L34.this.lastlevel <= 34) {

						L34.this.lastlevel = 34;

						L34.this.Writelspl();
					}

					L34.this.win();
					L34.this.finish();

				}

				// Reaching the finish post with a score below 5800 counts as a loss.
				if (L34.this.markerSprite.getX() > L34.this.goldsp.getX() && L34.this.Score < 5800) {

					L34.this.lose();
					L34.this.finish();

				}

			}

		}));

		// Steps the physics at 60 per second, with Earth gravity along +y, which is downward on
		// screen.
		this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		this.mPhysicsWorld.setContactListener(this.createContactListener());

		// The ground runs 640,000 px along the bottom 2 px of the 480-px view, far past the finish
		// at x 136,290. The left wall at x 0 blocks driving backwards out of the level.
		final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, 640000, 2);
		final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);

		// Density 0 suits static walls, which never move.
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef4 = (PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f));

		final Body b1 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef);
		// Shares the "pl2" tag with the platforms, so the chassis touching the ground also loses
		// the run.
		b1.setUserData("pl2");

		final Body rf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
		rf.setUserData("rf");

		final Body lf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef4);
		lf.setUserData("lf");

		int k = 0;
		// The loop puts platforms 2000 px apart at y 180. For ii = 0, k = 2000 and the platform
		// sits at x 3000; for ii = 58, k = 118,000 and it sits at x 119,000.
		for (int ii = 0; ii < 59; ii++) {
			k = k + 2000;
			this.addplat34(k + 1000, 180);
		}

		this.pscene.getFirstChild().attachChild(ground);
		this.pscene.getFirstChild().attachChild(roof);
		this.pscene.getFirstChild().attachChild(left);

		// The background image is loaded here, not in onLoadResources. Its one sprite is
		// repositioned every frame to follow the chassis.
		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "b34.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
		this.background = new Sprite(0, 0, this.mBackgroundTextureRegion);

		this.pscene.getFirstChild().attachChild(this.background);

		try {
			final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, new TMXLoader.ITMXTilePropertiesListener() {
				@Override
				public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties) {
				}
			});
			// Loads the tile map from an asset. The properties listener does nothing with tiles
			// that carry properties.
			this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");
		} catch (final TMXLoadException tmxle) {

		}
		// Uses only the first layer of the map, shifted to x −500, y 447 and given z-index 8.
		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
		this.tmxLayer.setPosition(-500, 447f);
		tmxLayer.setZIndex(8);
		this.pscene.getFirstChild().attachChild(this.tmxLayer);

		this.pscene.setBackground(new ColorBackground(1.000f, 1.0000f, 1.0000f));

		this.pscene.setOnSceneTouchListener(this);

		// The wheel sprite at 320, 402; its body is created at this sprite's position.
		final Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);

		this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF);

		final Sprite face2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);
		this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF1);

		this.facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);
		this.carrierBody = createTriangleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF2);
		this.carrierBody.setUserData("pl1");

		this.body2.setUserData("pl0");
		this.body.setUserData("pl3");

		// Wheels and chassis go on the top layer, so they draw over the background and tile map.
		this.pscene.getLastChild().attachChild(face);
		this.pscene.getLastChild().attachChild(face2);
		this.pscene.getLastChild().attachChild(this.facex);

		// Runs each scene update: sets the chase target, scores the frame, and moves the
		// background and camera with the chassis.
		this.pscene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				L34.this.camera.setChaseEntity(L34.this.facex);

				L34.this.upScore();

				L34.this.background.setPosition(L34.this.facex.getX() - 370, -200);
				// Overrides the chase position with a fixed y of 265, so the view scrolls only
				// horizontally and stays 50 px ahead of the chassis.
				L34.this.camera.setCenter(L34.this.facex.getX() + 50, 265);
			}

			@Override
			public void reset() {

			}
		});

		// Offsets borrowed from the shared pool. The add calls copy their components into the
		// anchors, so both vectors are returned to the pool afterwards.
		final Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);

		final Vector2 jointW2 = Vector2Pool.obtain(0.0100f, 0.0001f);

		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// initialize sets both anchors at the wheel's world position. The next lines then shift
		// the chassis-side anchor by −1.5, +1.3 m for this wheel and by +1.5, +1.3 m for the
		// other.
		revoluteJointDef.initialize(this.body, this.carrierBody, this.body.getPosition());
		revoluteJointDef.localAnchorA.add(jointW);
		revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);
		revoluteJointDef.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef);

		final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		revoluteJointDef2.initialize(this.body2, this.carrierBody, this.body2.getPosition());
		revoluteJointDef2.localAnchorA.add(jointW2);
		revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);
		revoluteJointDef2.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef2);
		Vector2Pool.recycle(jointW);
		Vector2Pool.recycle(jointW2);

		// Each connector copies its body's position and rotation onto the sprite every step. The
		// chassis rotation that upScore reads comes through here.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, this.body, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, this.body2, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.facex, this.carrierBody, true, true));

		// Registering the world on the scene makes every scene update advance the simulation.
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

	/**
	 * With the world present, returns true for every press, and false for releases and other
	 * actions.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		if (this.mPhysicsWorld != null) {
			if (pSceneTouchEvent.isActionDown()) {

				// Touches right of x 350 in the camera view drive both wheels with +100 torque and start the
				// engine sound. Touches left of it apply −100. A touch at exactly 350 applies
				// nothing but is still consumed.
				if (pSceneTouchEvent.getX() - this.camera.getMinX() > 350) {

					this.body.applyTorque(100);
					this.body2.applyTorque(100);

					// Thresholds are checked in ascending order, so the last one passed sets the
					// rate. For example, a speed of 7 gives 0.6, 55 gives 1.5, and a negative
					// speed such as −3 is clamped up to 0.5.
					final float speed = this.body.getLinearVelocity().x;
					float vv = speed;
					if (speed >= 0.0f) {
						vv = 0.5f;
					}
					if (speed >= 5.0f) {
						vv = 0.6f;
					}
					if (speed >= 10.0f) {
						vv = 0.7f;
					}
					if (speed >= 20.0f) {
						vv = 0.8f;
					}
					if (speed >= 40.0f) {
						vv = 0.1f;
					}
					if (speed >= 50.0f) {
						vv = 1.5f;
					}
					if (speed >= 60.0f) {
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

					// Keeps the engine sound and the low-speed assist torque in upScore running
					// after the press.
					this.toutch = true;

				}

				if (pSceneTouchEvent.getX() - this.camera.getMinX() < 350) {
					this.body.applyTorque(-100);
					this.body2.applyTorque(-100);
				}

				return true;
			} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				this.toutch = false;
				this.mySound2.stop();

			}

		}
		return false;
	}

	/**
	 * The tilt is read here, and the torque is applied through runOnUpdateThread, so the body
	 * changes between physics steps rather than during one. A tilt of 2.5 gives a torque of 50.
	 */
	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {

		final float tiltX = pAccelerometerData.getX();
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				L34.this.carrierBody.applyTorque(tiltX * 20);
			}
		});

	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void addplat34(final float pX, final float pY) {

		// A region is created from the same image at 0,0 on the shared atlas for every platform.
		final TextureRegion platTextureRegion34 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat34, this, "a-34.png", 0, 0);
		final Sprite plat = new Sprite(pX, pY, platTextureRegion34);
		this.width = plat.getWidthScaled() / 32;
		this.height = plat.getHeightScaled() / 32;

		// The quadrilateral is a fraction of the sprite size, measured from the body centre. It
		// spans about −0.5 to 0.48 of the width and 0.24 to 0.43 of the height below the centre,
		// so only a strip in the lower part of the image collides.
		final Vector2[] verticespl = { new Vector2(-0.02f * this.width, 0.24465f * this.height), new Vector2(0.1f * this.width, 0.23853f * this.height), new Vector2(0.48f * this.width, 0.40979f * this.height), new Vector2(-0.5f * this.width, 0.42813f * this.height) };

		final Body b = PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat, verticespl, BodyType.StaticBody, FIXTURE_DEF3);
		// The "pl2" tag makes a chassis contact with this platform end the run.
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
		// Starts the analytics session; onStop ends it.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onDestroy() {
		// The banner is released before the activity is torn down.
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
	 * Builds a three-vertex polygon around the shape's centre in physics units. The apex is at (0,
	 * −H) and the base corners are at (W/2, H) and (−H, H), where W and H are the scaled width and
	 * full height converted by the default pixel-to-meter ratio.
	 */
	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final float halfWidth = pShape.getWidthScaled() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT;
		final float halfHeight = pShape.getHeightScaled() * 1f / PIXEL_TO_METER_RATIO_DEFAULT;

		final float top = -halfHeight;
		final float bottom = halfHeight;
		final float left = -halfHeight;
		final float right = halfWidth;

		final Vector2[] vertices = { new Vector2(0, top), new Vector2(right, bottom), new Vector2(left, bottom) };

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
	}

	/**
	 * Called every frame by the scene update handler; see the field comments for the arming and
	 * scoring bands.
	 */
	public void upScore() {

		// The cast truncates toward zero. The loops then map the angle into 1..360: for example,
		// −30 becomes 330, 0 becomes 360, and 725 becomes 5.
		this.angle = (int) this.facex.getRotation();

		while (this.angle <= 0) {
			this.angle = this.angle + 360;

		}
		while (this.angle > 360) {
			this.angle = this.angle - 360;

		}

		// Bands use strict bounds, so exactly 30, 50, 60, 80 and 100 degrees neither arm nor
		// score. For example, a frame at 55 arms the right flag, and a later frame at 40 adds 100
		// and plays the chime once.
		if (this.angle < 50 && this.angle > 30) {
			if (this.wasTiltedRight) {
				this.bonusScore += 100;
				this.mySound.play();
				this.toutch = false;
				this.wasTiltedRight = false;
			}
		}

		if (this.angle < 60 && this.angle > 50) {
			this.wasTiltedRight = true;
			this.wasTiltedLeft = false;
			this.toutch = true;

		}
		if (this.angle < 100 && this.angle > 80) {

			if (this.wasTiltedLeft) {
				this.bonusScore += 100;
				this.mySound.play();
				this.toutch = false;
				this.wasTiltedLeft = false;

			}
		}

		// Entering this band also disarms the right flag, so swinging from 55 to 70 switches the
		// pending bonus to the 80–100 band.
		if (this.angle < 80 && this.angle > 60) {
			this.wasTiltedLeft = true;
			this.wasTiltedRight = false;
			this.toutch = true;
		}

		this.mScoreText.setText("Score: " + this.bonusScore);
		if (this.toutch) {
			this.mySound2.play();
		}
		// While the flag is set and the chassis moves slower than 10 along x, both wheels get an
		// extra +100 torque on every frame.
		if (this.carrierBody.getLinearVelocity().x < 10) {
			if (this.toutch) {
				this.body.applyTorque(100);
				this.body2.applyTorque(100);
			}
		}
		this.Score = this.bonusScore;

		// Rewrites the score file on every frame.
		this.WriteScore();

	}

	/**
	 * Builds the listener installed on the physics world in onLoadScene; only beginContact ends
	 * the run.
	 */
	private ContactListener createContactListener() {
		final ContactListener contactListener = new ContactListener() {
			@Override
			public void beginContact(final Contact contact) {
				// Contacts can still be reported after finish(); the guard keeps them from opening
				// another lose screen.
				if (L34.this.isFinishing()) return;
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();

				if (L34.this.carrierBody.getLinearVelocity().x > 10
						&& (!x2.getBody().getUserData().equals("pl3") || !x1.getBody().getUserData().equals("pl2"))
						&& x1.getBody().getUserData().equals("pl3")) {
					x2.getBody().getUserData().equals("pl2");
				}
				// The bike's frame touching the ground or a platform ends the run
				if ((x2.getBody().getUserData().equals("pl1") && x1.getBody().getUserData().equals("pl2")) || (x1.getBody().getUserData().equals("pl1") && x2.getBody().getUserData().equals("pl2"))) {

					L34.this.lose();
					L34.this.finish();

				}

			}

			@Override
			public void endContact(final Contact contact) {

				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();

				if ((!x2.getBody().getUserData().equals("pl3") || !x1.getBody().getUserData().equals("pl2"))
						&& x1.getBody().getUserData().equals("pl3")) {
					x2.getBody().getUserData().equals("pl2");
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
		// A press of the menu key is consumed and does nothing; every other key goes to the
		// default handling.
		return pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN ? true : super.onKeyDown(pKeyCode, pEvent);
	}

	/**
	 * Hides the banner. View changes must run on the UI thread, so the change is posted there.
	 */
	public void setAdMobVisibile() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				L34.this.mAdView.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * Builds the screen by hand: the render surface fills a frame layout, and the banner sits
	 * top-right with a 20-px right margin.
	 */
	@Override
	protected void onSetContentView() {
		soundTsfq();
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		this.mAdView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");

		this.mAdView.refreshDrawableState();
		this.mAdView.setVisibility(View.VISIBLE);
		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);

		TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, this.getResources().getDisplayMetrics());
		adViewLayoutParams.rightMargin = 20;

		final AdRequest adRequest = new AdRequest();
		this.mAdView.loadAd(adRequest);

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine);

		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		// Added after the surface view, so the banner draws above the game.
		frameLayout.addView(this.mAdView, adViewLayoutParams);

		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}

	/**
	 * Registers on the engine a timer repeating every 55 s. Its first firing hides the banner and
	 * clears the flag, so later firings do nothing.
	 */
	private void soundTsfq() {
		final float mEffectSpawnDelay = (float) 55;
		final TimerHandler spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if (L34.this.iiddff == 1) {
					L34.this.setAdMobVisibile();
					L34.this.iiddff = 0;
				}
			}
		});
		this.getEngine().registerUpdateHandler(spriteTimerHandler);
	}

	/**
	 * Writes lastlevel as a 4-byte int. MODE_PRIVATE replaces the file's previous contents, and
	 * I/O errors are ignored.
	 */
	private void Writelspl() {
		final String FILENAME = "s55433";

		FileOutputStream fos = null;
		try {
			fos = this.openFileOutput(FILENAME, Context.MODE_PRIVATE);
		} catch (final FileNotFoundException e1) {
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
	 * If the file is missing, lastlevel becomes 0 and a file holding 0 is created. Otherwise the
	 * first 4-byte int is read into lastlevel.
	 */
	private void Readlspl() {
		final String FILENAME = "s55433";

		FileInputStream fos = null;
		DataInputStream dos = new DataInputStream(fos);
		try {
			fos = this.openFileInput(FILENAME);
		} catch (final FileNotFoundException e1) {
			this.lastlevel = 0;
			this.Writelspl();

			return;

		}

		try {
			dos = new DataInputStream(fos);

			this.lastlevel = dos.readInt();

		} catch (final IOException e) {
		}

		try {
			fos.close();

		} catch (final IOException e) {
		}

	}

	/**
	 * Stores the current score as a 4-byte int in its own private file, overwriting the previous
	 * value each call.
	 */
	private void WriteScore() {
		final String FILENAME = "s5544";

		FileOutputStream fos = null;
		try {
			fos = this.openFileOutput(FILENAME, Context.MODE_PRIVATE);
		} catch (final FileNotFoundException e1) {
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
	 * Opens the lose screen; callers then finish this activity.
	 */
	void lose() {

		this.startActivity(new Intent(this, loseSene.class));

	}

	/**
	 * Opens the success screen; the finish timer then finishes this activity.
	 */
	void win() {

		this.startActivity(new Intent(this, succeseSene.class));

	}
}
