/*
 * One motocross level as an AndEngine activity. A triangle body is joined by two revolute joints
 * to two circle bodies, and it runs over a long static ground and 55 static platforms.
 * onLoadEngine, onLoadResources and onLoadScene run in that order: the first two build the camera,
 * fonts, sounds and textures, and the last builds the physics world, sprites and handlers that use
 * them. Touch applies torque to the circle bodies and tilt applies torque to the triangle. Each
 * frame upScore turns the rotation of facex into points. A 0.05 s timer and the contact listener
 * end the level by starting a win or lose screen and finishing; a win also records level 30 in a
 * private file.
 */
package com.sydaria.motoxmx2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.opengl.GLES20;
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
 * Registers itself as the tilt listener in onLoadResources and as the scene touch listener in
 * onLoadScene, so both callbacks reach the fields built there.
 */
public class L30 extends BaseExample implements IAccelerometerListener, Scene.IOnSceneTouchListener {
	// ===========================================================
	// FIELDS
	// ===========================================================

	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	/**
	 * The triangle body uses density 3 and the circle bodies use density 1; elasticity and
	 * friction are 0.5 throughout.
	 */
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);

	private TMXTiledMap mTMXTiledMap;
	private TMXLayer tmxLayer;

	private BitmapTextureAtlas Textureplat30;
	private Sprite goldsp;

	int CAMERA_WIDTH;

	int CAMERA_HEIGHT;
	private PhysicsWorld mPhysicsWorld;
	private BitmapTextureAtlas gold;
	private TextureRegion goldregon;

	private Sprite roadSprite;
	private Sprite backgroundSprite;
	private TextureRegion rddreegon;
	private Camera camera;

	private Sprite facex;

	private BitmapTextureAtlas mBackgroundTexture;

	private TextureRegion mBackgroundTextureRegion;
	private BitmapTextureAtlas mTexture;
	private BitmapTextureAtlas roadTexture;

	private BitmapTextureAtlas mTexture2;

	private BitmapTextureAtlas mFontTexture;

	private Font mFont;

	private TextureRegion mCircleFaceTextureRegion;
	private TextureRegion mTriangleFaceTextureRegion;

	protected int mCactusCount;


	private Body body;
	private Body body2;
	private Body triangleBody;
	private float height, width;

	
	private Sound mySound;
	private Sound mySound2;
	private Music myMusic;

	public AdView mAdView;
	private ChangeableText mScoreText;
	private ChangeableText mScoreText2;

	/**
	 * Rotation of facex, folded by upScore into the range 1 to 360.
	 */
	private int angle;
	int old = 0;

	/**
	 * Running flip total; each completed pass through a scoring range adds 100.
	 */
	int scoreValue = 0;
	int spareCounter = 0;
	/**
	 * True while the right side of the screen is held or a flip range is armed; while it is set,
	 * upScore plays the engine sound and, below an x velocity of 10, keeps driving the circle
	 * bodies.
	 */
	boolean toutch = false;
	/**
	 * Armed flags for the two flip ranges in upScore; arming one clears the other.
	 */
	private boolean leftHit;
	private boolean rightHit;

	/**
	 * Highest level reached, read from and written to the file "s55433".
	 */
	private int lastlevel;
	/**
	 * Copy of scoreValue that the end-of-level timer compares with 5400.
	 */
	private int Score;

	private HUD mHud;
	HUD hud = new HUD();

	Scene pscene;
 
	@Override
	public Engine onLoadEngine() {
		CAMERA_WIDTH = 800;
		CAMERA_HEIGHT = 480;

		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();

		// The camera is recentred on facex every frame, so the starting x of 300 lasts only until
		// the first update.
		this.camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final Engine engine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.camera).setNeedsSound(true).setNeedsMusic(true));
		// Touch events arrive on the update thread, so onSceneTouchEvent can apply torque without
		// racing the physics step.
		engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
		return engine;
	}

	@Override
	public void onLoadResources() {

		FontFactory.setAssetBasePath("font/");
		this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		FontFactory.setAssetBasePath("font/");
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Droid.ttf", 40, true, Color.RED);

		// Font and texture must be loaded with their managers before any text using mFont is
		// drawn.
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);

		SoundFactory.setAssetBasePath("mfx/");
		try {
			this.mySound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "p.wav");
		} catch (final IOException e) {
			Debug.e(e);
		}

		SoundFactory.setAssetBasePath("mfx/");
		try {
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

		// Each atlas holds a single region placed at 0,0, so each image has to fit inside its
		// atlas size.
		mTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Textureplat30 is loaded here with no region; addplat30 creates its region at 0,0 each
		// time it runs.
		Textureplat30 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		roadTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		gold = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		this.rddreegon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.roadTexture, this, "roadd.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.roadTexture);
		this.goldregon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gold, this, "gold.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.gold);

		this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "t1.png", 0, 0);

		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
		
		this.mEngine.getTextureManager().loadTexture(this.mTexture);
		
		this.mEngine.getTextureManager().loadTexture(this.mTexture2);

		this.mEngine.getTextureManager().loadTexture(this.Textureplat30);

		// Tilt readings from now on reach onAccelerometerChanged.
		this.enableAccelerometerSensor(this);

	}

	@Override
	public Scene onLoadScene() {

		this.mEngine.registerUpdateHandler(new FPSLogger());

		// The scene has two layers. The first holds the walls, background and tile map; the last
		// holds the bike sprites and platforms, which are drawn above them.
		this.pscene = new Scene(2);

		// Arms the one-shot banner hide in soundTsfq.
		iiddff = 1;

		soundTsfq();

		// The capacity is "Score: XXXXX".length() = 12 characters. "Score: " takes 7 of them, which
		// leaves room for a five-digit value.
		this.mScoreText = new ChangeableText(0f, 0, this.mFont, "Score: 0", "Score: XXXXX".length());
		this.mScoreText.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		this.mScoreText.setColor(1f, 1f, 2f);
		// The second line of text shows the fixed target of 5400, the same threshold the timer
		// below checks.
		this.mScoreText2 = new ChangeableText(0f, 40f, this.mFont, "Score:5400", "Score:XXXXX".length());
		this.mScoreText2.setColor(0f, 1f, 0f);

		this.mScoreText2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		mHud = new HUD();
		mHud.attachChild(this.mScoreText);
		mHud.attachChild(this.mScoreText2);
		this.goldsp = new Sprite(0, 0, this.goldregon);

		this.roadSprite = new Sprite(0, 0, this.rddreegon);
		mHud.attachChild(this.roadSprite);
		mHud.attachChild(this.goldsp);
		// goldsp sits at HUD x 770. roadSprite's x is facex.x / 173, so the level ends once facex
		// passes about 770 × 173 = 133210 pixels.
		this.goldsp.setPosition(770, 120);

		final FPSCounter fpsCounter = new FPSCounter();
		this.mEngine.registerUpdateHandler(fpsCounter);
		final ChangeableText fpsText = new ChangeableText(300, 10, this.mFont, "FPS:", "FPS: XXXXX".length());

		// At this point the last HUD child is goldsp, so fpsText is attached under it.
		mHud.getLastChild().attachChild(fpsText);
		this.camera.setHUD(mHud);

		// Fires every 0.05 s, 20 times a second, for as long as the scene updates.
		this.pscene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// Once finish() has been called the timer can still tick; this guard stops a
				// second result screen from starting.
				if (L30.this.isFinishing()) return;
				// Maps world x to HUD progress: facex at x 17300 puts roadSprite at x 100.
				L30.this.roadSprite.setPosition(L30.this.facex.getX() / 173, 150);
				// Win and lose use >= and < on the same 5400 threshold, so at most one of them
				// fires per tick. finish() ends this activity after the result screen starts. A win
				// raises the stored level to 30 only if it is 30 or lower, so it is never lowered.
				if (L30.this.roadSprite.getX() > L30.this.goldsp
						.getX()
						&& L30.this.Score >= 5400) {
					L30.this.Readlspl();
					if (L30.this.lastlevel <= 30) {
						L30.this.lastlevel = 30;
						L30.this.Writelspl();
					}
					L30.this.win();
					finish();
				}
				if (L30.this.roadSprite.getX() > L30.this.goldsp
						.getX()
						&& L30.this.Score < 5400) {

					L30.this.lose();
					finish();
				}

			}
		}));

		// Gravity is 9.81 along +y, which points down the screen in AndEngine coordinates.
		this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(+0, SensorManager.GRAVITY_EARTH), false);

		this.mPhysicsWorld.setContactListener(createContactListener());

		// The ground is 640000 px long and 2 px high at y 478. It reaches well past the last
		// platform at x 111000.
		final Shape ground = new Rectangle(0, this.CAMERA_HEIGHT - 2, 1600 * 400, 2);
		final Shape roof = new Rectangle(0, 0, this.CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, this.CAMERA_HEIGHT);

		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);

		final Body pl = PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyDef.BodyType.StaticBody, wallFixtureDef);
		// "pl2" marks everything that ends the level when the triangle body ("pl1") touches it;
		// the platforms in addplat30 use the same tag.
		pl.setUserData("pl2");
		final Body rf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyDef.BodyType.StaticBody, wallFixtureDef);
		rf.setUserData("rf");
		final Body lf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyDef.BodyType.StaticBody, wallFixtureDef4);
		lf.setUserData("lf");

		int k = 0;
		// k runs 2000, 4000 … 110000, so the platforms sit at x 3000, 5000 … 111000, all at y 180.
		for (int ii = 0; ii < 55; ii++) {
			k += 2000;
			this.addplat30(k + 1000, 180);
		}
		
		this.pscene.getFirstChild().attachChild(ground);
		this.pscene.getFirstChild().attachChild(roof);
		this.pscene.getFirstChild().attachChild(left);

		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "b30.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
		
		this.backgroundSprite = new Sprite(0, 0, this.mBackgroundTextureRegion);
		this.pscene.getFirstChild().attachChild(this.backgroundSprite);
		
		try {
			// The tile property callback is empty; only the first layer of the map is used.
			final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, new TMXLoader.ITMXTilePropertiesListener() {
				@Override
				public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties) {
				}
			});
			this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");
		} catch (final TMXLoadException e) {
			
		}
		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
		// The map layer is shifted 500 px left and 447 px down so it lines up near the ground at y
		// 478.
		this.tmxLayer.setPosition(-500, 447);
		this.tmxLayer.setZIndex(8);

		this.pscene.getFirstChild().attachChild(this.tmxLayer);
		this.pscene.setBackground(new ColorBackground(1, 1, 1));
		this.pscene.setOnSceneTouchListener(this);

		final Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);
		this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);

		final Sprite face2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);
		this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody, FIXTURE_DEF1);

		this.facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);

		this.triangleBody = createTriangleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody, FIXTURE_DEF2);
		// The tags "pl1", "pl0" and "pl3" let beginContact tell the bodies apart; only "pl1" is
		// tested against the ground tag.
		this.triangleBody.setUserData("pl1");
		this.body2.setUserData("pl0");
		this.body.setUserData("pl3");

		this.pscene.getLastChild().attachChild(face);
		this.pscene.getLastChild().attachChild(face2);
		this.pscene.getLastChild().attachChild(this.facex);

		// Runs every frame and keeps the score, camera and background in step with facex.
		this.pscene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// setCenter after the chase sets the final view each frame: x is facex plus 50 and
				// y is fixed at 265.
				L30.this.camera.setChaseEntity(L30.this.facex);
				L30.this.upScore();
				// The background keeps a fixed offset from facex, 370 px to its left and 200 px
				// above the top.
				L30.this.backgroundSprite.setPosition(L30.this.facex.getX() - 370, -200);
				L30.this.camera.setCenter(L30.this.facex.getX() + 50, 265);
			}

			
			@Override
			public void reset() {
			}
		});

		// Pooled vectors only supply offsets that add() copies into the joint anchors, so they can
		// be recycled once the joints exist.
		final Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);

		final Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f);


		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// initialize anchors the joint at the circle body's centre. The localAnchorB offset then
		// places it 1.5 m to the side of and 1.3 m below the triangle's origin, which is 48 px and
		// 41.6 px at 32 px per metre.
		revoluteJointDef.initialize(this.body, this.triangleBody, this.body.getPosition());
		revoluteJointDef.localAnchorA.add(jointW);
		revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);
		revoluteJointDef.enableMotor = true;

		this.mPhysicsWorld.createJoint(revoluteJointDef);

		final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		revoluteJointDef2.initialize(this.body2, this.triangleBody, this.body2.getPosition());
		revoluteJointDef2.localAnchorA.add(jointW2);
		revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);
		revoluteJointDef2.enableMotor = true;

		this.mPhysicsWorld.createJoint(revoluteJointDef2);
		Vector2Pool.recycle(jointW);
		Vector2Pool.recycle(jointW2);

		// Each connector copies its body's position and rotation onto the sprite after every step.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, this.body, true, true));

		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, this.body2, true, true));

		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.facex, this.triangleBody, true, true));
		// Registering the physics world as an update handler makes the scene step it every frame.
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
		// Touches that arrive before onLoadScene has built the world are ignored.
		if (this.mPhysicsWorld != null) {
			if (pSceneTouchEvent.isActionDown()) {

				// Subtracting the camera's left edge gives the screen x. Right of 350 drives
				// forward with +100 torque, left of 350 reverses with −100, and exactly 350 does
				// neither but still consumes the down event.
				if (pSceneTouchEvent.getX() - this.camera.getMinX() > 350) {
					this.body.applyTorque(100);

					this.body2.applyTorque(100);
					// The sound rate comes from the x speed of body. Each later branch overrides
					// the earlier ones: a speed of 25 gives 0.8 and a speed of 55 gives 1.5.
					final float speed = this.body.getLinearVelocity().x;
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
						vv = 2f;

					}
					// Clamps the rate to the range 0.5 to 2. A negative speed skips every branch
					// above and ends up at 0.5 here.
					if (vv < 0.5) {
						vv = 0.5f;

					}
					if (vv > 2) {
						vv = 2f;

					}

					this.mySound2.setRate(vv);
					this.mySound2.play();
					this.toutch = true;
				}
				if (pSceneTouchEvent.getX() - this.camera.getMinX() < 350) {
					this.body.applyTorque(-100);

					this.body2.applyTorque(-100);

				}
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
		// The reading is captured on the sensor thread and the torque is applied on the update
		// thread; a tilt of 4.9 gives a torque of 98.
		final float tiltX = pAccelerometerData.getX();
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				L30.this.triangleBody.applyTorque(tiltX * 20);
			}
		});
	}

	/**
	 * Builds one static platform. width and height are the sprite size in metres (pixels / 32) and
	 * are overwritten on every call. The four vertices are fractions of that size measured from
	 * the body origin, which PhysicsFactory places at the sprite centre.
	 */
	private void addplat30(final float pX, final float pY) {
		// A new region is created on each call, always at 0,0 of the same atlas.
		final TextureRegion platTextureRegion30 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat30, this, "a-30.png", 0, 0);
		final Sprite plat = new Sprite(pX, pY, platTextureRegion30);

		this.width = plat.getWidthScaled() / 32;
		this.height = plat.getHeightScaled() / 32;

		final Vector2[] verticespl = { new Vector2(0.25f * this.width, 0.122320f * this.height), new Vector2(0.35f * this.width, 0.134560f * this.height), new Vector2(0.49f * this.width, 0.428130f * this.height), new Vector2(-0.5f * this.width, 0.434250f * this.height) };

		final Body b = PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat, verticespl, BodyDef.BodyType.StaticBody, FIXTURE_DEF3);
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
		// Analytics tracking is paired: started here and stopped in onStop.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onDestroy() {
		// The ad view exists only after onSetContentView has run, hence the null check.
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

	// ===========================================================
	// METHODS
	// ===========================================================

	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
		// Sizes are converted to metres at 32 px per metre. The triangle has its apex at (0,
		// −halfHeight) and its base corners at (halfWidth, halfHeight) and (−halfHeight,
		// halfHeight). A 64 by 32 px shape gives (0,−1), (1,1) and (−1,1).
		final float halfWidth = pShape.getWidthScaled() * 0.5f / 32;
		final float halfHeight = pShape.getHeightScaled() * 1f / 32;
		final float top = -halfHeight;
		final float bottom = halfHeight;
		final float left = -halfHeight;
		final float right = halfWidth;

		final Vector2[] vertices = { new Vector2(0, top), new Vector2(right, bottom), new Vector2(left, bottom) };

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
	}

	/* Awards points when the bike's rotation passes through the flip angle ranges. */
	public void upScore() {
		// Folds any rotation into 1..360: −30 becomes 330, 725 becomes 5, and 0 becomes 360.
		this.angle = (int) this.facex.getRotation();
		while (this.angle <= 0) {
			this.angle += 360;
		}
		while (this.angle > 360) {
			this.angle -= 360;
		}

		// Scoring is checked before arming. A rotation that enters 50–60 arms rightHit, and a
		// later frame in 30–50 scores 100, so a sweep from 55 down to 40 counts once. The boundary
		// values 30, 50, 60, 80 and 100 fall in no range.
		if (this.angle < 50 && this.angle > 30 && this.rightHit) {
			this.scoreValue = this.scoreValue + 100;
			this.mySound.play();
			this.toutch = false;
			this.rightHit = false;

		}
		if (this.angle < 60 && this.angle > 50) {
			this.rightHit = true;
			this.leftHit = false;
			this.toutch = true;

		}

		// Mirror case for the other direction: entering 60–80 arms leftHit, and a later frame in
		// 80–100 scores, for example 70 rising to 90.
		if (this.angle < 100 && this.angle > 80 && this.leftHit) {
			this.scoreValue = this.scoreValue + 100;
			this.mySound.play();
			this.toutch = false;

			this.leftHit = false;
		}
		if (this.angle < 80 && this.angle > 60) {
			this.leftHit = true;
			this.rightHit = false;
			this.toutch = true;

		}

		// The text capacity is 12 characters, so five-digit totals fit.
		this.mScoreText.setText("Score: " + this.scoreValue);

		if (this.toutch) {

			this.mySound2.play();
		}
		// While a flip range is armed or the screen is held, the circle bodies are driven
		// automatically until the triangle's x velocity reaches 10.
		if (this.triangleBody.getLinearVelocity().x < 10 && this.toutch) {
			this.body.applyTorque(100);

			this.body2.applyTorque(100);

		}
		// The score file "s5544" is rewritten on every frame, so it always holds the latest total.
		this.Score = this.scoreValue;
		this.WriteScore();

	}

	/**
	 * Every body created here has a String tag, which the listener compares with equals().
	 */
	private ContactListener createContactListener() {
		final ContactListener contactListener = new ContactListener() {
			@Override
			public void beginContact(final Contact contact) {
				// Contacts reported after finish() must not start another result screen.
				if (L30.this.isFinishing()) return;
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();
				if (L30.this.triangleBody.getLinearVelocity().x > 10) {

					if (x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")) {

					} else if (x1.getBody().getUserData().equals("pl3")) {
						if (x2.getBody().getUserData().equals("pl2")) {

						}
					}
				}
				// Box2D does not order the two fixtures, so both orders are tested. The triangle
				// touching any "pl2" body ends the level as a loss.
				if (x2.getBody().getUserData().equals("pl1") && x1.getBody().getUserData().equals("pl2") || x1.getBody().getUserData().equals("pl1") && x2.getBody().getUserData().equals("pl2")) {
					L30.this.lose();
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
		// The menu key is swallowed.
		if (pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {

			// Returning true consumes the event so the base class never sees it.
			return true;
		}

		return super.onKeyDown(pKeyCode, pEvent);
	}

	public void setAdMobVisibile() {
		// View changes must run on the UI thread; the caller is a timer on the update thread.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				L30.this.mAdView.setVisibility(View.INVISIBLE);

			}
		});
	}

	/**
	 * Builds the content view by hand: the render surface fills a FrameLayout, and the banner is
	 * added after it so it draws on top at the top-right with a 20 px right margin.
	 */
	@Override
	protected void onSetContentView() {
		// The same timer is also registered in onLoadScene; both check iiddff, so the banner is
		// hidden only once.
		this.soundTsfq();

		final FrameLayout frameLayout = new FrameLayout(this);
		final android.widget.FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		this.mAdView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		this.mAdView.refreshDrawableState();
		this.mAdView.setVisibility(View.VISIBLE);
		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);

		TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, this.getResources().getDisplayMetrics());
		adViewLayoutParams.rightMargin = 20;

		final AdRequest adRequest = new AdRequest();

		this.mAdView.loadAd(adRequest);

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// The engine becomes the GL renderer of the surface view.
		this.mRenderSurfaceView.setRenderer(this.mEngine);

		final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());

		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		frameLayout.addView(this.mAdView, adViewLayoutParams);

		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}

	/**
	 * 1 until the banner has been hidden, then 0; set in onLoadScene and shared by every timer
	 * from soundTsfq.
	 */
	public int iiddff;

	/* Hides the ad banner once, after the first 55 seconds. */
	private void soundTsfq() {
		final float mEffectSpawnDelay = 55f;

		// The timer repeats every 55 s, but after the first hide iiddff is 0 and later ticks do
		// nothing.
		final TimerHandler spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if (L30.this.iiddff == 1) {

					L30.this.setAdMobVisibile();

					L30.this.iiddff = 0;

				}
			}
		});

		// The timer is registered on the engine rather than the scene, so it runs regardless of
		// which scene is shown.
		this.getEngine().registerUpdateHandler(spriteTimerHandler);

	}

	/**
	 * Writes lastlevel as one 4-byte big-endian int to a private file. The file is opened without
	 * append, so its previous content is replaced. Failures are silently ignored.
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
	 * When the file does not exist yet, lastlevel keeps its current value, 0 on a fresh start, so
	 * the first win records 30.
	 */
	private void Readlspl() {

		final String FILENAME = "s55433";

		FileInputStream fis = null;
		try {
			fis = this.openFileInput(FILENAME);
		} catch (final FileNotFoundException e1) {
			return;
		}

		try {
			// Reads the single int written by Writelspl; a short file leaves lastlevel unchanged.
			this.lastlevel = new DataInputStream(fis).readInt();
		} catch (final IOException e) {

		}
		try {
			fis.close();
		} catch (final IOException e) {

		}

	}

	/**
	 * Same one-int format as Writelspl, written to the file "s5544" from Score.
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
	 * Only starts the result screen; callers follow it with finish() to close this level.
	 */
	void lose() {

		startActivity(new Intent(this, loseSene.class));

	}

	void win() {

		startActivity(new Intent(this, succeseSene.class));

	}
}
