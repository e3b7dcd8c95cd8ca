/*
 * Runs one motocross level as an AndEngine activity: two circular wheel bodies are pinned by
 * revolute joints to a triangular frame body, and both sit on a long static ground with 56 static
 * platforms. Screen touches spin the wheels and accelerometer tilt rotates the frame. On each
 * frame, an update handler keeps the camera and background on the frame sprite, turns frame
 * rotation into 100-point flip bonuses, and writes the score to a private file. A 0.05 s timer
 * moves a HUD marker, and once that marker passes the gold marker the level opens the win scene if
 * the score is at least 5600 or the lose scene otherwise. A contact listener opens the lose scene
 * as soon as the frame touches terrain.
 */
package com.sydaria.motoxmx2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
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
 * Activity for this level, registered as its own accelerometer listener (frame tilt) and scene
 * touch listener (wheel drive).
 */
public class L32 extends BaseExample implements
		IAccelerometerListener, IOnSceneTouchListener {
	Scene pscene;
	private Sprite background;
	/**
	 * Set to 1 in onLoadScene. Whichever soundTsfq timer fires first after that hides the banner
	 * and clears the flag, so the hide happens once.
	 */
	public int iiddff;
	int old = 0;
	/**
	 * Running total of flip bonuses, raised 100 at a time by upScore and copied into Score on
	 * every frame.
	 */
	int bonusScore = 0;
	int spareCounter = 0;

	private static final FixtureDef FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);

	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);
	/**
	 * The first argument is density, so the frame body is three times as dense as the wheels built
	 * from FIXTURE_DEF and FIXTURE_DEF1.
	 */
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory
			.createFixtureDef(3, 0.5f, 0.5f);

	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);

	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);

	int CAMERA_HEIGHT;
	int CAMERA_WIDTH;
	public AdView mAdView;
	private Camera camera;
	/**
	 * While true, upScore plays the engine sound on every frame and adds wheel torque when the
	 * frame is slow. Pressing the right side of the screen or arming a flip sets it, and releasing
	 * the touch or scoring a flip clears it.
	 */
	boolean toutch = false;
	HUD hud = new HUD();
	private Font mFont;
	private HUD mHud;
	private ChangeableText mScoreText;
	private ChangeableText mScoreText2;

	/**
	 * Mirror of bonusScore that the level-end timer compares against 5600 and that WriteScore
	 * persists.
	 */
	private int Score;

	private Sprite roadSprite;

	private Sprite goldsp;
	private TextureRegion rddreegon;
	private TextureRegion goldregon;
	private BitmapTextureAtlas gold;
	private BitmapTextureAtlas roadTexture;
	/**
	 * Frame rotation in whole degrees, normalised by upScore into the range above 0 and up to 360.
	 */
	private int angle;
	private PhysicsWorld mPhysicsWorld;
	private Sprite facex;
	private BitmapTextureAtlas mTexture;
	private Body body;
	private Body body2;
	private Body frameBody;
	/**
	 * Size of the most recent platform sprite in physics units (pixels divided by 32), overwritten
	 * by each addplat32 call.
	 */
	private float width;
	private float height;
	private BitmapTextureAtlas Textureplat32;

	private BitmapTextureAtlas mTexture2;

	private BitmapTextureAtlas mBackgroundTexture;

	private TextureRegion mBackgroundTextureRegion;

	private BitmapTextureAtlas mFontTexture;

	private TMXTiledMap mTMXTiledMap;

	private TMXLayer tmxLayer;

	private TextureRegion mCircleFaceTextureRegion;

	protected int mCactusCount;

	private TextureRegion mTriangleFaceTextureRegion;
	private Sound mySound;
	private Sound mySound2;
	private Music myMusic;

	/**
	 * Highest level reached, as read from and written to the file used by Readlspl and Writelspl.
	 */
	private int lastlevel;

	@Override
	public Engine onLoadEngine() {
		this.CAMERA_WIDTH = 800;
		this.CAMERA_HEIGHT = 480;

		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();
		// The camera starts at x 300, but the scene's update handler recentres it on the frame on
		// every frame.
		this.camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		
		// Music and sound must be enabled here, or the factories in onLoadResources have no sound
		// or music manager to load into.
		final Engine engine2 = new Engine(new EngineOptions(true,
				ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(),
				this.camera).setNeedsSound(true).setNeedsMusic(true));

		// Touch events are then handled on the update thread, so onSceneTouchEvent can apply
		// torque to Box2D bodies without overlapping a physics step.
		engine2.getEngineOptions().getTouchOptions()
				.enableRunOnUpdateThread();
		return engine2;
	}

	@Override
	public void onLoadResources() {
		FontFactory.setAssetBasePath("font/");
		this.mFontTexture = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		this.mFont = FontFactory.createFromAsset(mFontTexture, this,
				"Droid.ttf", 40, true, Color.RED);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);

		SoundFactory.setAssetBasePath("mfx/");
		// If a sound asset fails to load, the error is logged and the field stays null.
		try {
			mySound = SoundFactory.createSoundFromAsset(mEngine
					.getSoundManager(), this, "p.wav");
		} catch (final IOException e) {
			Debug.e(e);
		}
		SoundFactory.setAssetBasePath("mfx/");
		try {
			mySound2 = SoundFactory.createSoundFromAsset(mEngine
					.getSoundManager(), this, "quickccl.wav");
		} catch (final IOException e) {
			Debug.e(e);
		}

		MusicFactory.setAssetBasePath("mfx/");
		try {
			myMusic = MusicFactory.createMusicFromAsset(mEngine
					.getMusicManager(), this, "quickccl.ogg");
			myMusic.setLooping(true);
		} catch (final IOException e) {
			Debug.e(e);
		}

		// The wheel image goes into a 64x64 atlas and the frame image into a 256x256 atlas. The
		// larger images get 1024x1024 atlases.
		this.mTexture = new BitmapTextureAtlas(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mTexture2 = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mBackgroundTexture = new BitmapTextureAtlas(512 * 2, 512 * 2,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.Textureplat32 = new BitmapTextureAtlas(512 * 2, 512 * 2,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.roadTexture = new BitmapTextureAtlas(512 * 2, 512 * 2,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gold = new BitmapTextureAtlas(512 * 2, 512 * 2,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/");

		// Each region is placed at 0,0 of its own atlas, so each of these atlases holds a single
		// image.
		this.rddreegon = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.roadTexture, this, "roadd.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.roadTexture);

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
		// The platform atlas is loaded here while still empty. addplat32 later places the platform
		// image at 0,0 on it.
		this.mEngine.getTextureManager().loadTexture(this.Textureplat32);

		this.enableAccelerometerSensor(this);

	}

	@Override
	public Scene onLoadScene() {

		this.mEngine.registerUpdateHandler(new FPSLogger());

		// Two layers. The first holds the ground, walls, background and tile layer, and the last
		// holds the wheels, frame and platforms.
		pscene = new Scene(2);
		iiddff = 1;
		// Registers a second 55 s timer next to the one from onSetContentView. The iiddff flag
		// keeps the banner hide to a single run.
		soundTsfq();
		// The text capacity is 12 characters. "Score: " plus five digits fits, and a longer score
		// does not.
		this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0",
				"Score: XXXXX".length());
		this.mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mScoreText.setColor(1, 1, 2);

		// Fixed label showing the 5600 target that the level-end timer checks. Nothing in this
		// class updates it.
		this.mScoreText2 = new ChangeableText(0, 40, this.mFont,
				"Score:5600", "Score:XXXXX".length());
		this.mScoreText2.setColor(0, 1, 0);
		this.mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);

		this.mHud = new HUD();
		mHud.attachChild(mScoreText);
		mHud.attachChild(mScoreText2);
		// The gold sprite is the finish marker at HUD x 770, and roadSprite is the progress marker
		// that the timer moves toward it.
		this.goldsp = new Sprite(0, 0, this.goldregon);

		this.roadSprite = new Sprite(0, 0, this.rddreegon);
		mHud.attachChild(roadSprite);

		mHud.attachChild(goldsp);
		this.goldsp.setPosition(770, 120);

		final FPSCounter fpsCounter = new FPSCounter();
		this.mEngine.registerUpdateHandler(fpsCounter);

		final ChangeableText fpsText = new ChangeableText(300, 10, this.mFont,
				"FPS:", "FPS: XXXXX".length());
		// At this point the last HUD child is goldsp, so the FPS text is attached to that sprite.
		this.mHud.getLastChild().attachChild(fpsText);

		this.camera.setHUD(mHud);
		pscene.registerUpdateHandler(new TimerHandler(0.05f, true,
				new ITimerCallback() {
					
					@Override

					public void onTimePassed(final TimerHandler pTimerHandler) {

						// The marker's x is the frame's x divided by 173. It passes the gold
						// marker at 770 once the frame is beyond 770 × 173 = 133,210 px, which is
						// past the last platform at 113,000.
						roadSprite.setPosition((facex.getX() / 173.0f), 150);
						if (roadSprite.getX() > goldsp.getX()
								&& Score >= 5600) {
							// Reading first loads the stored level. Level 32 is written only when
							// the stored value is 32 or lower, so a higher stored level is kept.
							Readlspl();
							if (lastlevel <= 32) {
								lastlevel = 32;
								Writelspl();
							}
							// Unregistering before win and finish stops this timer from firing
							// again while the activity closes and opening a second scene.
							pscene.unregisterUpdateHandler(pTimerHandler);
							win();
							finish();

						}
						// Both branches test the same marker condition and split on the score, so
						// at most one of them runs.
						if (roadSprite.getX() > goldsp.getX()
								&& Score < 5600) {

							pscene.unregisterUpdateHandler(pTimerHandler);
							lose();
							finish();

						}

					}
				}));

		// Steps at 60 Hz with gravity pointing down the screen's positive y axis. The final false
		// turns off body sleeping.
		this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(
				0, SensorManager.GRAVITY_EARTH), false);
		this.mPhysicsWorld.setContactListener(this.createContactListener());
		// The ground runs 8000 × 80 = 640,000 px along the bottom 2 px of the 480 px view, well
		// past the finish point.
		final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2,
				8000 * 80.0000f, 2);
		final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);
		// Density 0 suits the static wall bodies. These definitions share identical values.
		final FixtureDef wallFixtureDef = PhysicsFactory
				.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef1 = PhysicsFactory
				.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef2 = PhysicsFactory
				.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef4 = PhysicsFactory
				.createFixtureDef(0, 0.5f, 0.5f);
		// The ground gets the same "pl2" tag as the platforms, so the contact listener ends the
		// level when the frame hits either one.
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground,
				BodyType.StaticBody, wallFixtureDef).setUserData("pl2");
		Body rf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof,
				BodyType.StaticBody, wallFixtureDef);
		rf.setUserData("rf");
		Body lf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, left,
				BodyType.StaticBody, wallFixtureDef4);
		lf.setUserData("lf");
		int k = 0;
		// k goes 2000, 4000, … 112,000, so the platforms sit at x 3000, 5000, … 113,000, all at y
		// 180.
		for (int ii = 0; ii < 56; ii++) {

			k += 2000;
			addplat32(k + 1000, 180);

		}

		this.pscene.getFirstChild().attachChild(ground);
		this.pscene.getFirstChild().attachChild(roof);
		this.pscene.getFirstChild().attachChild(left);

		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBackgroundTexture, this, "b32.png",
						0, 0);

		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
		this.background = new Sprite(0, 0, this.mBackgroundTextureRegion);
		this.pscene.getFirstChild().attachChild(background);

		try {
			final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine
					.getTextureManager(),
					TextureOptions.BILINEAR_PREMULTIPLYALPHA,
					new TMXLoader.ITMXTilePropertiesListener() {

						@Override
						public void onTMXTileWithPropertiesCreated(
								TMXTiledMap pTMXTiledMap, TMXLayer pTMXLayer,
								TMXTile pTMXTile,
								TMXProperties<TMXTileProperty> pTMXTileProperties) {
						}
					});
			// The tile-property callback is empty, so tile properties have no effect.
			this.mTMXTiledMap = tmxLoader.loadFromAsset(this,
					"tmx/t_8000_out_tree.tmx");
		} catch (final TMXLoadException tmxle) {
		}
		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);

		this.tmxLayer.setPosition(-500, 447);
		this.tmxLayer.setZIndex(8);
		this.pscene.getFirstChild().attachChild(tmxLayer);

		pscene.setBackground(new ColorBackground(1, 1, 1));
		pscene.setOnSceneTouchListener(this);
		Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);

		this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
				BodyType.DynamicBody, FIXTURE_DEF);
		Sprite face2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);

		this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
				BodyType.DynamicBody, FIXTURE_DEF1);

		this.facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);
		this.frameBody = createTriangleBody(this.mPhysicsWorld, face,
				BodyType.DynamicBody, FIXTURE_DEF2);
		// The contact listener matches bodies by these tags with equals(), which depends on each
		// body in this world carrying a non-null tag. The ground, roof, left wall, wheels, frame
		// and platforms all get one.
		this.frameBody.setUserData("pl1");
		body2.setUserData("pl0");
		body.setUserData("pl3");

		this.pscene.getLastChild().attachChild(face);
		this.pscene.getLastChild().attachChild(face2);
		this.pscene.getLastChild().attachChild(facex);

		this.pscene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// The chase entity is set on every frame, and the setCenter call below sets the
				// final centre from the frame's x with y fixed at 265.
				camera.setChaseEntity(facex);

				upScore();
				// Keeps the background image 370 px to the left of the frame so it scrolls along
				// with the view.
				background.setPosition(facex.getX() - 370, -200);
				// milieu ekran
				camera.setCenter(facex.getX() + 50, 265);

			}

			@Override
			public void reset() {

			}
		});

		// Pooled vectors that only supply small offsets to the wheel anchors.
		Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);

		Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f);

		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// initialize puts both anchors at the wheel's centre. The frame anchor is then moved −1.5,
		// 1.3 m from the frame's centre, which is 48 px left and about 41.6 px down at 32 px per
		// metre.
		revoluteJointDef.initialize(this.body, this.frameBody, this.body
				.getPosition());
		revoluteJointDef.localAnchorA.add(jointW);
		revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);
		revoluteJointDef.enableMotor = true;

		this.mPhysicsWorld.createJoint(revoluteJointDef);

		final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		revoluteJointDef2.initialize(this.body2, this.frameBody, this.body2
				.getPosition());
		// The second wheel is pinned at the mirrored point, 1.5 m to the right of the frame's
		// centre.
		revoluteJointDef2.localAnchorA.add(jointW2);
		revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);
		revoluteJointDef2.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef2);
		// add copied the components into the anchors, so the pooled vectors can be returned once
		// the joints exist.
		Vector2Pool.recycle(jointW);
		Vector2Pool.recycle(jointW2);

		// Each connector copies its body's position and rotation to its sprite after every physics
		// step.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face,
				this.body, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2,
				this.body2, true, true));

		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				facex, this.frameBody, true, true));
		// Registering the world on the scene makes it step with each scene update.
		this.pscene.registerUpdateHandler(this.mPhysicsWorld);

		return this.pscene;

	}

	@Override
	public void onLoadComplete() {

	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		// Touches that arrive before onLoadScene has built the world are ignored.
		if (this.mPhysicsWorld != null) {
			if (pSceneTouchEvent.isActionDown()) {

				// The touch x is measured from the camera's left edge. The right part of the view
				// accelerates and the left part brakes or reverses, and a touch at exactly 350
				// applies no torque.
				if (pSceneTouchEvent.getX() - camera.getMinX() > 350) {
					this.body.applyTorque(100);
					this.body2.applyTorque(100);
					// engine sound rate follows the wheel speed
					final float speed = this.body.getLinearVelocity().x;
					float vv = speed;
					// Traced examples: speed 25 gives 0.8, speed 70 gives 2.0, and speed 45 gives
					// 0.1, which the clamp below raises to 0.5. A negative speed keeps its own
					// value until the clamp sets it to 0.5.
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
					// Whatever the thresholds pick, the playback rate ends up between 0.5 and 2.0.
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
				if (pSceneTouchEvent.getX() - camera.getMinX() < 350) {
					this.body.applyTorque(-100);
					this.body2.applyTorque(-100);
				}
				return true;
			}
			// Action 1 is a release. It ends acceleration and stops the engine sound, and the
			// event is reported as not handled.
			if (pSceneTouchEvent.getAction() == 1) {
				this.toutch = false;
				this.mySound2.stop();

			}
		}
		return false;

	}

	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
		// The tilt is read on the sensor callback, but the torque is applied through
		// runOnUpdateThread so the body is changed on the update thread. A tilt of 2 gives a
		// torque of 40.
		final float tiltX = pAccelerometerData.getX();
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				L32.this.frameBody.applyTorque(tiltX * 20);
			}
		});
	}

	private void addplat32(final float pX, final float pY) {

		// The same platform image is placed at 0,0 of the shared atlas on every call.
		final TextureRegion platTextureRegion32 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.Textureplat32, this, "a-32.png", 0, 0);
		final Sprite plat = new Sprite(pX, pY, platTextureRegion32);
		// Dividing by 32, the physics factory's pixel-to-metre ratio, converts pixels to metres. A
		// 256 px wide sprite gives width 8, so the first vertex lies 0.29 × 8 = 2.32 m right of
		// the body's centre.
		this.width = (plat.getWidthScaled() / 32.0f);
		this.height = (plat.getHeightScaled() / 32.0f);
		final Vector2[] verticespl = {
				new Vector2(0.29f * this.width, 0.07951f * this.height),
				new Vector2(0.46f * this.width, 0.11009f * this.height),
				new Vector2(0.48f * this.width, 0.40367f * this.height),
				new Vector2(-0.5f * this.width, 0.40979f * this.height) };
		final Body b = PhysicsFactory.createPolygonBody(this.mPhysicsWorld,
				plat, verticespl, BodyType.StaticBody, FIXTURE_DEF3);
		// The "pl2" tag makes a frame hitting a platform a loss, the same as hitting the ground.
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
		// Analytics tracking starts here and stops in onStop.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onDestroy() {
		// The banner exists only after onSetContentView has run.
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

	// ---------------LoadBody---------------------

	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld,
			final Shape pShape, final BodyType pBodyType,
			final FixtureDef pFixtureDef) {
		// The half width is half the sprite width in metres, and the height term uses the full
		// height. For example, a 128x64 px sprite gives 2 and 2, which yields the vertices (0,−2),
		// (2,2) and (−2,2).
		final float halfWidth = pShape.getWidthScaled() * 0.5f / 32.0f;
		final float halfHeight = pShape.getHeightScaled() * 1f / 32.0f;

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

		// Rotation is brought into the range above 0 and up to 360. For example, −30 becomes 330,
		// 0 becomes 360 and 720 becomes 360.
		this.angle = (int) this.facex.getRotation();
		while (angle <= 0) {
			angle += 360;
		}

		while (angle > 360) {
			angle -= 360;
		}
		// Scores a flip when the angle falls from the 50–60 arming band into 30–50. The bounds are
		// exclusive, so an angle of exactly 50 neither arms nor scores.
		if (this.angle < 50 && this.angle > 30) {
			if (this.rightFlipArmed) {
				this.bonusScore += 100;
				this.mySound.play();
				this.toutch = false;
				this.rightFlipArmed = false;
			}
		}

		// Arming one direction disarms the other and turns on the auto-throttle through toutch
		// until the flip is scored.
		if (this.angle < 60 && this.angle > 50) {
			this.rightFlipArmed = true;
			this.leftFlipArmed = false;
			this.toutch = true;

		}
		// Mirror case: the angle rises from the 60–80 arming band into 80–100 and scores 100.
		if (this.angle < 100 && this.angle > 80) {
			if (this.leftFlipArmed) {
				this.bonusScore += 100;
				this.mySound.play();
				this.toutch = false;
				this.leftFlipArmed = false;
			}

		}

		if (this.angle < 80 && this.angle > 60) {
			this.leftFlipArmed = true;
			this.rightFlipArmed = false;
			this.toutch = true;

		}
		this.mScoreText.setText("Score: " + this.bonusScore);
		if (this.toutch) {
			this.mySound2.play();
		}
		// While throttling, the wheels get an extra 100 torque on every frame as long as the
		// frame's x speed is below 10.
		if (this.frameBody.getLinearVelocity().x < 10) {
			if (this.toutch) {
				this.body.applyTorque(100);
				this.body2.applyTorque(100);

			}
		}
		this.Score = this.bonusScore;
		// Runs once per frame, so the score file is rewritten on every update.
		WriteScore();
	}

	private ContactListener createContactListener() {
		final ContactListener contactListener = new ContactListener() {

			@Override
			public void beginContact(final Contact contact) {
				// Stops contacts that occur after finish() from opening another lose scene.
				if (L32.this.isFinishing()) return;

				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();

				// When the frame is moving faster than 10, a wheel tagged "pl3" as fixture B
				// touching terrain as fixture A returns before the loss check.
				if (frameBody.getLinearVelocity().x > 10) {

					if (x2.getBody().getUserData().equals("pl3")
							&& x1.getBody().getUserData().equals("pl2")) {
						return;
					}

					if (x1.getBody().getUserData().equals("pl3")
							&& x2.getBody().getUserData().equals("pl2")) {
					}
				}
				// The level is lost when the frame ("pl1") touches terrain ("pl2"), whichever
				// fixture each one is.
				if (x2.getBody().getUserData().equals("pl1")
						&& x1.getBody().getUserData().equals("pl2")
						|| x1.getBody().getUserData().equals("pl1")
						&& x2.getBody().getUserData().equals("pl2")) {

					lose();
					finish();
				}

			}

			@Override
			public void endContact(final Contact contact) {
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();

				if (x2.getBody().getUserData().equals("pl3")
						&& x1.getBody().getUserData().equals("pl2")) {
					return;
				}

				if (x1.getBody().getUserData().equals("pl3")
						&& x2.getBody().getUserData().equals("pl2")) {
				}

			}

			public void preSolve(final Contact contact, Manifold oldManifold) {
			}

			public void postSolve(final Contact contact,
					ContactImpulse impulse) {
			}
		};

		return contactListener;
	}

	/**
	 * Set when the frame enters an arming band and cleared when the matching flip scores or the
	 * opposite band is entered.
	 */
	private boolean rightFlipArmed;
	private boolean leftFlipArmed;

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// The menu key press is consumed, and every other key goes to the superclass.
		if (pKeyCode == KeyEvent.KEYCODE_MENU
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}

	public void setAdMobVisibile() {
		// The visibility change is posted to the UI thread because the timer that calls this
		// method runs on the engine thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mAdView.setVisibility(View.INVISIBLE);
			}
		});
	}

	@Override
	protected void onSetContentView() {
		// Builds a FrameLayout with the render surface at full size and the banner on top,
		// anchored top-right with a 20 px margin.
		soundTsfq();
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);

		this.mAdView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");

		this.mAdView.refreshDrawableState();
		this.mAdView.setVisibility(View.VISIBLE);
		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP
						| Gravity.RIGHT);
		TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,
				this.getResources().getDisplayMetrics());
		adViewLayoutParams.rightMargin = (int) (20);

		final AdRequest adRequest = new AdRequest();

		this.mAdView.loadAd(adRequest);
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// The engine renders into this surface, and it is added before the banner so the banner is
		// drawn above it.
		this.mRenderSurfaceView.setRenderer(this.mEngine);

		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				(ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());

		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);

		// AdView for Admob
		frameLayout.addView(mAdView, adViewLayoutParams);
		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}

	/**
	 * Repeating 55 s engine timer that hides the banner only while iiddff is 1 and then clears the
	 * flag.
	 */
	private void soundTsfq() {
		float mEffectSpawnDelay = 55f;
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
	 * Replaces the private file's contents with lastlevel as one 4-byte big-endian int. Any I/O
	 * exception is ignored.
	 */
	private void Writelspl() {

		final String FILENAME = "s55433";
		FileOutputStream fos = null;
		try {
			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
		} catch (final FileNotFoundException e) {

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

	/**
	 * If the file is missing, stores 0 and creates the file with that value. Otherwise it reads
	 * the first int, and a short or empty file leaves lastlevel unchanged because the exception is
	 * ignored.
	 */
	private void Readlspl() {

		final String FILENAME = "s55433";
		FileInputStream fos = null;
		final DataInputStream dos = new DataInputStream(fos);
		try {
			fos = openFileInput(FILENAME);
		} catch (final FileNotFoundException e) {

			lastlevel = 0;
			Writelspl();

			return;
		}

		try {
			final DataInputStream dis = new DataInputStream(fos);
			final int t = dis.readInt();
			this.lastlevel = t;

		} catch (final IOException e) {

		}
		try {
			fos.close();
		} catch (final IOException e) {

		}

	}

	/**
	 * Same single-int format as Writelspl, written to a separate private file with the current
	 * Score.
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

	/**
	 * Opens the lose scene. Each caller then calls finish() so this level closes.
	 */
	void lose() {
		final Intent activit = new Intent(this, loseSene.class);
		this.startActivity(activit);

	}

	/**
	 * Opens the win scene. The timer calls it only after storing the level and before finish().
	 */
	void win() {
		final Intent activit = new Intent(this, succeseSene.class);
		this.startActivity(activit);

	}

}
