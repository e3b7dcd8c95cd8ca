/*
 * Runs one level of a side-scrolling bike game on AndEngine with Box2D physics. onLoadResources
 * loads the font, sounds and textures. onLoadScene builds a HUD with a score text and a progress
 * sprite, a physics world with a long ground, 65 platforms, a tiled-map layer and a background,
 * and a bike made of two circle bodies joined by revolute joints to a triangle frame body. Touches
 * spin the wheels, the accelerometer tilts the frame, and each frame upScore turns frame rotation
 * into points and writes the score to a private file. A 0.05 s timer moves the progress sprite
 * with the frame and ends the level in win or lose, and the frame touching the ground ends it in
 * lose.
 */
package com.sydaria.motoxmx2;

import android.content.Context;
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
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.util.Debug;

public class L41 extends BaseExample implements IAccelerometerListener, IOnSceneTouchListener
{


	protected int mCactusCount;
	/**
	 * Built with two layers: the first holds the ground, walls, background and tiled-map layer,
	 * the last holds the platforms and the bike sprites, so the bike draws above the scenery.
	 */
	Scene pscene;
	private Sprite bk;
	private BitmapTextureAtlas mTexture;
	/**
	 * Image shared by both circle-body sprites.
	 */
	private TextureRegion mCircleFaceTextureRegion;

	private BitmapTextureAtlas mTexture2;
	private TextureRegion mTriangleFaceTextureRegion;

	/**
	 * Each latch is set when the frame rotation enters its arming window and cleared when upScore
	 * pays the 100 points for it.
	 */
	private boolean leftTiltLatched;
	private boolean rightTiltLatched;

	int old = 0;
	int ra = 0;

	/**
	 * Size of the latest platform sprite in physics units (pixels divided by 32). Each addplat41
	 * call overwrites it before it scales that platform's vertices.
	 */
	private float width;
	private float height;

	private BitmapTextureAtlas mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;

	private BitmapTextureAtlas Textureplat41;

	private BitmapTextureAtlas rdd;
	private BitmapTextureAtlas gold;

	private TextureRegion goldregon, rddreegon;
	private Sprite goldsp, rddsp;

	/**
	 * Loaded from the private file by Readlspl and stored back by Writelspl.
	 */
	private int lastlevel;

	private Music myMusic;
	private Sound mySound;
	private Sound mySound2;

	private PhysicsWorld mPhysicsWorld;

	/**
	 * Arguments are density, elasticity and friction. The frame uses FIXTURE_DEF2 with density 3,
	 * so it is heavier than the density-1 wheels of the same area.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);

	int CAMERA_WIDTH;
	int CAMERA_HEIGHT;

	private Body body;
	private Body bodyx;
	private Body body2;

	private Sprite facex;
	private Camera camera;

	/**
	 * Copy of pendingScore taken at the end of every upScore call. The progress timer compares it
	 * with 6500.
	 */
	private int Score;

	public AdView mAdView;
	/**
	 * 1 arms the one-time banner hide in soundTsfq, and the timer callback resets it to 0 after
	 * hiding.
	 */
	public int iiddff;

	/**
	 * Running point total, raised in steps of 100 by upScore and shown in mScoreText.
	 */
	int pendingScore = 0;
	
	/**
	 * True while the right part of the screen is held, or after the frame enters an arming window.
	 * While true, upScore replays the engine sound and pushes the wheels at low speed.
	 */
	boolean toutch=false;

	private HUD mHud;

	private ChangeableText mScoreText;
	private ChangeableText mScoreText2;
	
	HUD hud = new HUD();
	
	private Font mFont;
	private BitmapTextureAtlas mFontTexture;
	
	private TMXTiledMap mTMXTiledMap;
	private TMXLayer tmxLayer;
	



	/**
	 * The camera shows 800 by 480 world units starting at x 300, and the fill policy stretches
	 * that to the screen. Touch events are moved to the update thread, so onSceneTouchEvent can
	 * apply Box2D torque without running at the same time as a physics step.
	 */
	@Override
	public Engine onLoadEngine() {

		CAMERA_WIDTH = 800;
		CAMERA_HEIGHT = 480;

		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();

		this.camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		final Engine engine = new Engine(new EngineOptions(true, ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(),
				this.camera).setNeedsSound(true).setNeedsMusic(true));

		engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();

		return engine;
	}

	@Override
	public void onLoadResources() {

		FontFactory.setAssetBasePath("font/");
		this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");

		// 40-pixel antialiased red font, drawn on the 256 by 256 atlas created above.
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Droid.ttf", 40, true, Color.RED);

		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);

		SoundFactory.setAssetBasePath("mfx/");
		// On an IOException the sound field stays null and the error is only logged.
		try {
			this.mySound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(),
					this, "p.wav");
		} catch (final IOException e) {
			Debug.e(e);
		}

		SoundFactory.setAssetBasePath("mfx/");
		try {
			this.mySound2 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(),
					this, "quickccl.wav");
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

		// Each image is placed at 0,0 on its own atlas, so every atlas holds one image and must be
		// at least as large as that image.
		this.mTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.Textureplat41 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.rdd = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gold = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.rddreegon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.rdd, this, "roadd.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.rdd);

		this.goldregon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.gold, this, "gold.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.gold);

		this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.mTexture, this, "t1.png", 0, 0);

		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.mTexture2, this, "bdd.png", 0, 0);

		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.mTexture2, this, "bdd.png", 0, 0);

		this.mEngine.getTextureManager().loadTexture(this.mTexture);
		this.mEngine.getTextureManager().loadTexture(this.mTexture2);

		this.mEngine.getTextureManager().loadTexture(this.Textureplat41);

		// From here on, onAccelerometerChanged receives the sensor readings.
		enableAccelerometerSensor(this);

	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());


		this.pscene = new Scene(2);

		// Arms the banner hide before the timer is registered.
		this.iiddff = 1;
		this.soundTsfq();

		// Capacity is 12 characters. "Score: " plus five digits fills it, as in "Score: 10000".
		this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0", "Score: XXXXX".length());
		this.mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mScoreText.setColor(1, 1, 2);

		// Shows the fixed target of 6500 that the progress timer checks against Score.
		this.mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:6500", "Score:XXXXX".length());
		this.mScoreText2.setColor(0, 1, 0);
		this.mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		this.mHud = new HUD();

		this.mHud.attachChild(this.mScoreText);
		this.mHud.attachChild(this.mScoreText2);

		this.goldsp = new Sprite(0, 0, this.goldregon);

		this.rddsp = new Sprite(0, 0, this.rddreegon);

		this.mHud.attachChild(this.rddsp);
		this.mHud.attachChild(this.goldsp);

		// The finish marker sits at HUD x 770. rddsp is attached before it, so the gold sprite
		// draws on top.
		this.goldsp.setPosition(770, 120);

		final FPSCounter fpsCounter = new FPSCounter();

		this.mEngine.registerUpdateHandler(fpsCounter);

		final ChangeableText fpsCounterDisplay = new ChangeableText(300, 10, this.mFont,
				"FPS:", "FPS: XXXXX".length());

		// getLastChild is goldsp at this point, so the FPS text is a child of the gold marker and
		// is placed relative to it.
		this.mHud.getLastChild().attachChild(fpsCounterDisplay);

		this.camera.setHUD(this.mHud);

		// Progress marker on the HUD; reaching the gold marker ends the level.
		this.pscene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// The timer keeps firing until the activity is torn down, and this check stops a
				// second win or lose once finish has been called.
				if (L41.this.isFinishing()) return;
				// Frame x is scaled down by 195. The marker passes x 770 once the frame is past
				// world x 150150 (770 × 195).
				L41.this.rddsp.setPosition(L41.this.facex.getX()/195, 150);

				if(L41.this.rddsp.getX()>L41.this.goldsp.getX() && L41.this.Score>=6500){
					// Loads the stored level first. The stored value is replaced by 41 only when
					// it is 41 or lower, so a higher stored level is kept.
					L41.this.Readlspl();
					if(L41.this.lastlevel<=41){
						L41.this.lastlevel=41;
						L41.this.Writelspl();
					}
					L41.this.win();
					finish();

				}
				if( L41.this.rddsp.getX()>L41.this.goldsp.getX() && L41.this.Score<6500){
					L41.this.lose();
					finish();

				}

			}
		}));
		// Gravity of 9.81 along +y, which points down in AndEngine's screen coordinates.
		this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0, SensorManager.GRAVITY_EARTH), false);

		this.mPhysicsWorld.setContactListener(this.createContactListener());

		// The ground is 640000 pixels wide and sits 2 pixels above the bottom of the camera. The
		// roof and left wall cover only the first screen width.
		final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, 640000, 2);
		final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);

		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);

		// Tagged "pl2", like every platform, so the contact listener handles the ground and
		// platforms the same way.
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef).setUserData("pl2");

		final Body rf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
		rf.setUserData("rf");

		final Body lf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef4);
		lf.setUserData("lf");

		int k = 0;

		// k grows before each call, so the 65 platforms start at x 3000 (first pass, k 2000) and
		// end at x 131000 (last pass, k 130000), 2000 pixels apart, all at y 180.
		for (int ii = 0; ii < 65; ii++) {

			k = k + 2000;

			this.addplat41(1000 + k, 180);
			
		}

		this.pscene.getFirstChild().attachChild(ground);

		this.pscene.getFirstChild().attachChild(roof);
		this.pscene.getFirstChild().attachChild(left);

		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.mBackgroundTexture, this, "b41.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);

		// Repositioned every frame in the update handler so it stays behind the frame.
		this.bk = new Sprite(0, 0, this.mBackgroundTextureRegion);

		this.pscene.getFirstChild().attachChild(this.bk);
		
		try
		{
			final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(),
					TextureOptions.BILINEAR_PREMULTIPLYALPHA, new ITMXTilePropertiesListener() {
						@Override
						public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap,
								final TMXLayer pTMXLayer,
								final TMXTile pTMXTile,
								final TMXProperties<TMXTileProperty> pTMXTileProperties) {
						}
					});
			this.mTMXTiledMap = tmxLoader.loadFromAsset(this,
					"tmx/t_8000_out_tree.tmx");
		} catch (final TMXLoadException tmxle)
		{
		}

		// Only the first layer of the map is used. It is shifted to (-500, 447) near the bottom of
		// the view, with z-index 8.
		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);

		this.tmxLayer.setPosition(-500, 447);

		this.tmxLayer.setZIndex(8);

		this.pscene.getFirstChild().attachChild(this.tmxLayer);

		this.pscene.setBackground(new ColorBackground(1, 1 , 1f));

		this.pscene.setOnSceneTouchListener(this);

		// The wheels get density 1 and the frame gets density 3. The tags set below are what the
		// contact listener matches: pl3 and pl0 for the wheels, pl1 for the frame.
		final Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);
		this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF);

		final Sprite face2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);
		this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF1);

		this.facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);
		this.bodyx = createTriangleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF2);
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
				// setCenter below runs after the chase setting, so the view ends up 50 pixels
				// ahead of the frame at a fixed height of 265.
				L41.this.camera.setChaseEntity(L41.this.facex);
				// Runs every frame, so the score file is rewritten on every update.
				L41.this.upScore();
				L41.this.bk.setPosition(L41.this.facex.getX() - 370, -200);

				L41.this.camera.setCenter(L41.this.facex.getX() + 50, 265);

			}
		});

		final Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);
		final Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f);

		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// Each joint is first anchored at the wheel's centre. The local anchors are then shifted:
		// by a tiny amount on the wheel, and 1.5 m to either side and 1.3 m below the frame centre
		// (48 and 41.6 pixels at 32 pixels per metre).
		revoluteJointDef.initialize(this.body, this.bodyx, this.body.getPosition());

		revoluteJointDef.localAnchorA.add(jointW);
		revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);

		revoluteJointDef.enableMotor = true;

		this.mPhysicsWorld.createJoint(revoluteJointDef);

		final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		revoluteJointDef2.initialize(this.body2, this.bodyx, this.body2.getPosition());
		revoluteJointDef2.localAnchorA.add(jointW2);
		revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);
		revoluteJointDef2.enableMotor = true;

		this.mPhysicsWorld.createJoint(revoluteJointDef2);
		// add copied the pooled vectors' components into the anchors, so the vectors can go back
		// to the pool once the joints exist.
		Vector2Pool.recycle(jointW);
		Vector2Pool.recycle(jointW2);

		// Each step, the connectors copy body position and rotation onto the sprites. This is how
		// facex.getRotation in upScore follows the frame body's angle.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, this.body, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, this.body2, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.facex, this.bodyx, true, true));

		// Registering the world on the scene makes it step together with the scene updates.
		this.pscene.registerUpdateHandler(this.mPhysicsWorld);

		return this.pscene;
	}

	@Override
	protected void onManagedUpdate( final float pSecondsElapsed ) {
		super.onManagedUpdate( pSecondsElapsed );
	}

	@Override
	public void onLoadComplete() {

	}


	/**
	 * The screen is split 350 pixels from the camera's left edge. A press to the right spins both
	 * wheels with +100 torque and plays the engine sound. A press to the left spins them with
	 * -100. A press at exactly 350 does neither but is still consumed.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		if (this.mPhysicsWorld != null) {
			if (pSceneTouchEvent.isActionDown()) {
				if (pSceneTouchEvent.getX() - this.camera.getMinX() > 350) {
					this.body.applyTorque(100);
					this.body2.applyTorque(100);

					// Maps wheel speed to playback rate, with later checks overriding earlier
					// ones. Speed 12 gives 0.7. Speed 45 gives 0.1, which the clamp raises to 0.5.
					// A negative speed keeps its own value and is also raised to 0.5. Speed 70
					// gives 2. The rate always ends between 0.5 and 2.
					final float speed = this.body.getLinearVelocity().x;
					float vv = speed;

					if (speed >= 0) vv = 0.5f;
					if (speed >= 5) vv = 0.6f;

					if (speed >= 10) vv = 0.7f;
					if (speed >= 20) vv = 0.8f;
					if (speed >= 40) vv = 0.1f;
					if (speed >= 50) vv = 1.5f;
					if (speed >= 60) vv = 2f;
					if (vv <0.5)vv = 0.5f;
					if (vv > 2) vv = 2f;

					this.mySound2.setRate(vv);

					this.mySound2.play();
					this.toutch = true;
				}
				if (pSceneTouchEvent.getX() - this.camera.getMinX() < 350) {
					this.body.applyTorque(-100);
					this.body2.applyTorque(-100);
				}
				return true;
			}else
				if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP){
					this.toutch = false;
					this.mySound2.stop();
				}

			return false;
		}
		return false;
	}

	@Override
	public void onAccelerometerChanged(
			final AccelerometerData pAccelerometerData)
	{
		// The reading is captured here and the torque is applied on the update thread, so the body
		// is not touched from the sensor callback's thread. A tilt of 9.8 gives a torque of 196.
		final float tiltX = pAccelerometerData.getX();
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				L41.this.bodyx.applyTorque(tiltX * 20);
			}
		});
	}

	/**
	 * Each call creates a region at 0,0 on the same atlas, so all platforms share one image. The
	 * four vertices are fractions of the sprite size around the body centre, so the collision
	 * shape scales with the image.
	 */
	private void addplat41(final float pX, final float pY) {
		final TextureRegion platTextureRegion41 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.Textureplat41, this, "a-41.png", 0, 0);
		final Sprite plat = new Sprite(pX, pY, platTextureRegion41);

		L41.this.width = plat.getWidthScaled() / 32f;
		L41.this.height = plat.getHeightScaled() / 32f;

		Vector2[] verticespl ={
				new Vector2(0.34f*this.width, 0.17737f*this.height),
				new Vector2(0.48f*this.width, 0.20183f*this.height),
				new Vector2(0.47f*this.width, 0.43425f*this.height),
				new Vector2(-0.48f*this.width, 0.42813f*this.height)
		};

		final Body b = PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat,
				verticespl, BodyType.StaticBody, FIXTURE_DEF3);
		// The "pl2" tag makes the frame touching a platform end the run.
		b.setUserData("pl2");

		this.pscene.getLastChild().attachChild(plat);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				plat, b, true, true));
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

	/**
	 * The banner is destroyed before the activity's own teardown.
	 */
	@Override
	public void onDestroy() {
		if (this.mAdView != null) {
			this.mAdView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onStop() {
		// Tracking stops before super.onStop, matching activityStart in onStart.
		EasyTracker.getInstance().activityStop(this);
		super.onStop();
	}

	/**
	 * halfWidth is width/64 and halfHeight is the full height/32. For a 96 by 64 sprite this gives
	 * halfWidth 1.5 and halfHeight 2, so the vertices are (0,-2), (1.5,2) and (-2,2), using
	 * halfHeight for the left x exactly as written.
	 */
	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType,
			final FixtureDef pFixtureDef) {
		final float halfWidth = pShape.getWidthScaled() * 0.5f / 32;
		final float halfHeight = pShape.getHeightScaled() * 1f / 32;

		final float top = -halfHeight;
		final float bottom = halfHeight;
		final float left = -halfHeight;
		final float right = halfWidth;

		final Vector2[] vertices = { new Vector2(0, top), new Vector2(right, bottom), new Vector2(left, bottom)
		};

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
	}

	private int angle;

	// Awards points when the bike tilts through the angle windows and back.
	public void upScore() {
		// The rotation is brought into the range 1 to 360. For example, -30 becomes 330, 0 becomes
		// 360, and 725 becomes 5.
		this.angle = (int) this.facex.getRotation();

		while (!(this.angle > 0)) {
			this.angle = this.angle + 360;
		}

		while (this.angle > 360) {
			this.angle = this.angle - 360;
		}

		 
		// Pays only when the frame comes back below 50 after passing through 50–60. Rotations of
		// exactly 50, 60 and 80 fall in no window, so they neither arm nor pay.
		if (this.angle < 50 && this.angle > 30&& this.rightTiltLatched == true) {
			this.pendingScore += 100;
			this.mySound.play();
			this.toutch=false;
			this.rightTiltLatched = false;
		}
		// Arming one latch clears the other, so only the window entered last can pay.
		if (this.angle < 60 && this.angle > 50) {
			this.rightTiltLatched = true;
			this.leftTiltLatched =false;
			this.toutch=true;
		}

		if (this.angle < 100 && this.angle > 80 && this.leftTiltLatched == true) {
			this.pendingScore += 100;
			this.mySound.play();
			this.toutch=false;
			this.leftTiltLatched = false;
		}

		if (this.angle < 80 && this.angle > 60) {
			this.leftTiltLatched = true;
			this.rightTiltLatched =false;
			this.toutch=true;
		}

		this.mScoreText.setText("Score: " + this.pendingScore);

		if(this.toutch)this.mySound2.play();

		// The automatic push applies only while the frame moves slower than 10 along x, so it
		// stops adding torque at higher speeds.
		if(this.bodyx.getLinearVelocity().x<10&&this.toutch){
			this.body.applyTorque(100);
			this.body2.applyTorque(100);
		}
		// Score is updated only here, so the win check in the progress timer sees the total as of
		// the latest frame.
		this.Score=this.pendingScore;
		this.WriteScore();

	}

	private ContactListener createContactListener() {

		// Every body created in this class gets a string user data, so the equals calls below
		// always have a non-null receiver. The tags are compared from both fixtures because Box2D
		// does not fix which body is A and which is B.
		final ContactListener contactListener = new ContactListener() {
			@Override
			public void beginContact(final Contact contact) {
				// Stops repeated lose calls once finish has already been requested.
				if (L41.this.isFinishing()) return;
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();
				if (L41.this.bodyx.getLinearVelocity().x > 10) {
					if (x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")) {

					} else if (x1.getBody().getUserData().equals("pl3")) {
						if (x2.getBody().getUserData().equals("pl2")) {
						}
					}

				}

				// The bike frame touching the ground or a platform ends the run.
				if (x2.getBody().getUserData().equals("pl1") && x1.getBody().getUserData().equals("pl2")
						|| (x1.getBody().getUserData().equals("pl1") && x2.getBody().getUserData().equals("pl2"))) {
					L41.this.lose();
					finish();

				}
			}

			@Override
			public void endContact(final Contact contact) {
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();

				if (x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")) {
				} else {
					if (x1.getBody().getUserData().equals("pl3")) {
						if (x2.getBody().getUserData().equals("pl2")) {
						}
					}
				}



			}

			public void preSolve(final Contact contact, final Manifold oldManifold) {

			}

			public void postSolve(final Contact contact, final ContactImpulse impulse) {

			}
		};

		return contactListener;
	}

	/**
	 * A menu-key press is consumed and does nothing. Every other key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		return (pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) ? true : super.onKeyDown(pKeyCode,
				pEvent);
	}

	/**
	 * Sets the banner to INVISIBLE. It is posted to the UI thread because the timer that calls it
	 * fires on the engine's update thread, and Android views may only be changed on the UI thread.
	 */
	public void setAdMobVisibile() {

		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				L41.this.mAdView.setVisibility(View.INVISIBLE);

			}
		});

	}

	/**
	 * Replaces the default content with a FrameLayout. The render surface fills it, and the banner
	 * is added after it, so the banner draws on top at the top-right with a 20-pixel right margin.
	 */
	@Override
	protected void onSetContentView() {

		// Called here while iiddff is still 0. onLoadScene sets the flag to 1 and registers a
		// second timer. Both callbacks check the same flag, so the banner is hidden at most once.
		this.soundTsfq();

		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams =
				new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.FILL_PARENT,
						FrameLayout.LayoutParams.FILL_PARENT);

		final int adViewHeight = 0;
		this.mAdView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		this.mAdView.refreshDrawableState();

		this.mAdView.setVisibility(View.VISIBLE);

		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.RIGHT  );
		TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adViewHeight, this.getResources().getDisplayMetrics());
		adViewLayoutParams.rightMargin = 20;

		final AdRequest adRequest = new AdRequest();
		this.mAdView.loadAd(adRequest);




		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine);
		final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams =
				new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams()  );

		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		frameLayout.addView(this.mAdView, adViewLayoutParams);
		this.setContentView(frameLayout, frameLayoutLayoutParams);


	}

	// Hides the ad banner once, 55 seconds after registration.
	private void soundTsfq(){
		final float mEffectSpawnDelay = 55f;

		final ITimerCallback mEffectSpawnTimerCallback = new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				if(L41.this.iiddff==1){
					L41.this.setAdMobVisibile();
					L41.this.iiddff=0;
				}
			}

		};

		// Fires every 55 seconds. Only the first firing after iiddff becomes 1 does anything.
		final TimerHandler spriteTimerHandler = new TimerHandler(
				mEffectSpawnDelay, true, mEffectSpawnTimerCallback);

		this.getEngine().registerUpdateHandler(spriteTimerHandler);

	}

	/**
	 * Writes lastlevel as one 4-byte big-endian int. Opening without append replaces the file's
	 * earlier contents. All exceptions are ignored.
	 */
	private void Writelspl()
	{
		final String FILENAME = "s55433";
		FileOutputStream fos = null;
		try
		{
			fos = this.openFileOutput(FILENAME, Context.MODE_PRIVATE);
		} catch (final FileNotFoundException e5)
		{

		}
		try
		{
			final DataOutputStream dos = new DataOutputStream(fos);
			dos.writeInt(this.lastlevel);
		} catch (final IOException e4)
		{

		}
		try
		{
			fos.close();
		} catch (final IOException e3)
		{

		}
	}

	/**
	 * A missing file sets lastlevel to 0 and creates the file holding 0. Otherwise the first int
	 * in the file becomes lastlevel, and a read error leaves the previous value in place.
	 */
	private void Readlspl()
	{
		final String FILENAME = "s55433";
		FileInputStream fos = null;
		new DataInputStream(fos);
		try
		{
			fos = this.openFileInput(FILENAME);
		} catch (final FileNotFoundException e5)
		{
			this.lastlevel = 0;
			this.Writelspl();
			return;
		}
		try
		{

			final int t = new DataInputStream(fos).readInt();

			this.lastlevel = t;

		} catch (final IOException e4)
		{
		}
		try
		{
			fos.close();
		} catch (final IOException e2)
		{
		}

	}

	/**
	 * Same 4-byte format as Writelspl but in a separate file, storing Score. upScore calls it
	 * every frame.
	 */
	private void WriteScore()
	{
		final String FILENAME = "s5544";
		FileOutputStream fos = null;
		try
		{
			fos = this.openFileOutput(FILENAME, Context.MODE_PRIVATE);
		} catch (final FileNotFoundException e5)
		{

		}
		try
		{
			final DataOutputStream dos = new DataOutputStream(fos);
			dos.writeInt(this.Score);
		} catch (final IOException e4)
		{

		}
		try
		{
			fos.close();
		} catch (final IOException e3)
		{

		}
	}



	/**
	 * Starts the result screen. Every caller then calls finish, so this level's activity closes
	 * behind it.
	 */
	void lose(){
		final Intent level_intent = new Intent(this, loseSene.class);
		startActivity(level_intent);

	}
	void win(){
		final Intent level_intent = new Intent(this, succeseSene.class);
		startActivity(level_intent);

	}

}
