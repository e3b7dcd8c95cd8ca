/*
 * Runs one level of a physics bike game. Two circle wheel bodies are joined by revolute joints to
 * a triangle frame body, placed over a long static ground and 64 static platforms, with a
 * background sprite, a tiled-map layer and a heads-up display of score, target and progress
 * marker. Touching the right or left part of the view spins the wheels forward or backward, and
 * device tilt turns the frame. A per-frame handler moves the camera with the frame and adds bonus
 * points from the frame's rotation through upScore. A 0.05 s timer opens the win or lose screen
 * once the progress marker passes the finish sprite, and the frame touching ground or a platform
 * also ends the run as a loss.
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
 * The engine, resource and scene hooks depend on each other in that order: onLoadScene uses the
 * camera from onLoadEngine and the font, textures and sounds that onLoadResources creates.
 */
public class L39 extends BaseExample implements
		IAccelerometerListener, Scene.IOnSceneTouchListener {
	/**
	 * Gate for hiding the ad banner: set to 1 in onLoadScene, and the first soundTsfq timer firing
	 * that sees 1 hides the banner and resets it to 0.
	 */
	public int iiddff;
	// for admob
	public AdView mAdView;
	int old = 0;
	int bonusScore = 0; // current score
	/**
	 * Arguments are density, elasticity, friction; this one is used for the wheel tagged pl3.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);
	/**
	 * Density 3, three times the wheels, used for the triangle frame body.
	 */
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory
			.createFixtureDef(3, 0.5f, 0.5f);
	/**
	 * Shared by every platform body made in addplat39.
	 */
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);
	private BitmapTextureAtlas mTexture;
	private BitmapTextureAtlas mTexture2;
	protected int mCactusCount;
	private BitmapTextureAtlas mBackgroundTexture;
	/**
	 * Holds the platform image at 0,0; addplat39 cuts a new region from it for each platform.
	 */
	private BitmapTextureAtlas Textureplat39;
	private BitmapTextureAtlas rdd;
	private BitmapTextureAtlas gold;
	private TextureRegion mCircleFaceTextureRegion;
	private TextureRegion mTriangleFaceTextureRegion;
	private TextureRegion rddreegon;
	/**
	 * body and body2 are the two circle wheel bodies (tags pl3 and pl0), bodyx the triangle frame
	 * (tag pl1) that the two joints tie them to.
	 */
	private Body body;
	private Body body2;
	private Body bodyx;
	/**
	 * Progress marker in the HUD; the timer sets its x to the frame's x divided by 190.
	 */
	private Sprite rddsp;
	private Sprite bk;
	/**
	 * Finish marker in the HUD at x 770; passing it triggers the win or lose check.
	 */
	private Sprite goldsp;
	private TextureRegion goldregon;
	private TextureRegion mBackgroundTextureRegion;
	/**
	 * Platform size in meters, overwritten by each addplat39 call before it builds that platform's
	 * vertices.
	 */
	private float width;
	private float height;

	private HUD mHud;
	/**
	 * Frame rotation in whole degrees, normalized by upScore into the range 1 to 360.
	 */
	private int angle;
	int unusedCounter = 0;
	/**
	 * True while a right-side touch is held or upScore's arming bands set it; while true, upScore
	 * replays the engine sound and pushes the wheels.
	 */
	boolean toutch = false;
	int CAMERA_WIDTH;
	int CAMERA_HEIGHT;
	private Camera camera;
	HUD hud = new HUD();
	private PhysicsWorld mPhysicsWorld;

	Scene pscene;
	private Font mFont;
	private BitmapTextureAtlas mFontTexture;
	private Sprite facex;
	private Sound mySound;
	private Sound mySound2;
	private Music myMusic;
	/**
	 * Copy of bonusScore made each frame; the finish check compares it with 6300 and WriteScore
	 * stores it.
	 */
	private int Score;
	private ChangeableText mScoreText2;
	private ChangeableText mScoreText;
	private TMXTiledMap mTMXTiledMap;
	private TMXLayer tmxLayer;
	/**
	 * Armed by one rotation band in upScore and cleared when the matching scoring band awards
	 * points, so one pass through both bands scores once.
	 */
	private boolean rightFlag;
	private boolean leftFlag;
	/**
	 * Highest level reached, read from and written to the private file s55433.
	 */
	private int lastlevel;

	@Override
	public Engine onLoadEngine() {
		// Fixed 800 by 480 view; the camera starts with its left edge at x 300.
		CAMERA_WIDTH = 800;
		CAMERA_HEIGHT = 480;
		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();

		camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		final Engine engine = new Engine(new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(),
				this.camera).setNeedsSound(true).setNeedsMusic(true));

		// Touch events are handled on the update thread, so onSceneTouchEvent can apply torque
		// without changing bodies during a physics step.
		engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
		return engine;
	}

	@Override
	public void onLoadResources() {
		// A 40 px red Droid font drawn into a 256 by 256 atlas; both atlas and font must be loaded
		// before any ChangeableText uses them.
		FontFactory.setAssetBasePath("font/");
		this.mFontTexture = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this,
				"Droid.ttf", 40, true, Color.RED);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
		SoundFactory.setAssetBasePath("mfx/");
		// On a failed load the exception is only logged and the sound field stays null.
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
			// The music is set to loop when played.
			this.myMusic.setLooping(true);
		} catch (final IOException e) {
			Debug.e(e);
		}
		// Each image is placed at 0,0 in its own atlas, so every image must fit inside its atlas
		// size.
		this.mTexture = new BitmapTextureAtlas(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture2 = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.Textureplat39 = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.rdd = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gold = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// This base path also applies to the later createFromAsset calls in onLoadScene and
		// addplat39.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.rddreegon = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.rdd, this, "roadd.png", 0, 0);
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
		// The platform atlas is loaded here with no region yet; addplat39 adds its regions later.
		this.mEngine.getTextureManager().loadTexture(this.Textureplat39);

		// Routes tilt readings to onAccelerometerChanged.
		this.enableAccelerometerSensor(this);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());


		// Two layers: the first holds ground, walls, background and tile layer, the last holds
		// platforms, wheels and frame, so those draw on top.
		this.pscene = new Scene(2);
		this.iiddff = 1;
		// Registers the 55 s ad-hiding timer; the flag set just above lets it act.
		soundTsfq();

		// Capacity is "Score: XXXXX".length() = 12 characters, room for "Score: " plus five digits.
		this.mScoreText = new ChangeableText(0, 0, this.mFont,
				"Score: 0", "Score: XXXXX".length());
		// or use other blend modes, to create different effects
		this.mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mScoreText.setColor(1, 1, 2);
		// Fixed target text, green, one line below the score text.
		this.mScoreText2 = new ChangeableText(0, 40, this.mFont,
				"Score:" + 6300, "Score:XXXXX".length());
		this.mScoreText2.setColor(0, 1, 0);
		this.mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);

		this.mHud = new HUD();
		this.mHud.attachChild(this.mScoreText);
		this.mHud.attachChild(this.mScoreText2);
		// HUD children share screen coordinates, so the marker and finish sprite stay put while
		// the camera moves.
		this.goldsp = new Sprite(0, 0, this.goldregon);

		this.rddsp = new Sprite(0, 0, this.rddreegon);
		this.mHud.attachChild(this.rddsp);
		this.mHud.attachChild(this.goldsp);
		this.goldsp.setPosition(770, 120);

		final FPSCounter fpsCounter = new FPSCounter();
		this.mEngine.registerUpdateHandler(fpsCounter);
		final ChangeableText text = new ChangeableText(300, 10, this.mFont,
				"FPS:", "FPS: XXXXX".length());
		// The FPS label is attached under the HUD's last child, the finish sprite, so its position
		// is relative to that sprite.
		this.mHud.getLastChild().attachChild(text);

		this.camera.setHUD(this.mHud);
		// Runs every 0.05 s, repeating until one of its branches unregisters it.
		this.pscene.registerUpdateHandler(new TimerHandler(0.05f,true,new ITimerCallback()
        {
                @Override
                public void onTimePassed(final TimerHandler pTimerHandler)
                {
                	// move the progress marker along the road and check for the finish line
                	L39.this.rddsp.setPosition(L39.this.facex.getX()/190, 150);
                	// The marker passes x 770 once the frame's x exceeds 770 × 190 = 146300 px.
                	if(L39.this.rddsp.getX() > L39.this.goldsp.getX() && L39.this.Score >= 6300)
                	{
                		// Win path: load the stored level, raise it to 39 unless it is already
                		// higher, save it, stop this timer so it cannot fire again, then open the
                		// success screen and close this level.
                		Readlspl();
                		// For example, a stored 12 becomes 39 and is saved; a stored 40 is left
                		// alone and not rewritten.
                		if(lastlevel <= 39){
                		lastlevel = 39;
                		Writelspl();
                		}
                		L39.this.pscene.unregisterUpdateHandler(pTimerHandler);
                		win();
                		finish();
                	}
                	// Same crossing but below 6300 points: stop the timer, open the lose screen
                	// and close the level.
                	if(L39.this.rddsp.getX() > L39.this.goldsp.getX() && L39.this.Score < 6300){
                		L39.this.pscene.unregisterUpdateHandler(pTimerHandler);
                		lose();
                		finish();
                	}
                }
        }));

		// Gravity is 9.81 along +y, which is downward on screen.
		this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0f,
				SensorManager.GRAVITY_EARTH), false);
		this.mPhysicsWorld.setContactListener(this.createContactListener());
		// Ground is 640000 px wide and 2 px tall along the bottom edge; it is tagged pl2 like the
		// platforms, so the frame touching it ends the run.
		final Shape ground = new Rectangle(0, this.CAMERA_HEIGHT - 2,
				640 * 1000, 2);
		// The roof spans only the first 800 px, and the left wall sits at x 0.
		final Shape roof = new Rectangle(0, 0, this.CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, this.CAMERA_HEIGHT);
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f,
				0.5f);
		final FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0, 0.5f,
				0.5f);
		final FixtureDef wallFixtureDef3 = PhysicsFactory.createFixtureDef(0, 0.5f,
				0.5f);
		final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0, 0.5f,
				0.5f);
		PhysicsFactory
				.createBoxBody(this.mPhysicsWorld, ground,
						BodyType.StaticBody, wallFixtureDef).setUserData("pl2");
		final Body rf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof,
				BodyType.StaticBody, wallFixtureDef);
		rf.setUserData("rf");
		final Body lf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, left,
				BodyType.StaticBody, wallFixtureDef4);
		lf.setUserData("lf");
		// k runs 2000, 4000, … 128000, placing platforms at x 3000, 5000, … 129000, all at y 180.
		int k = 0;
		for(int ii=0;ii<64;ii++)
		{
			k += 2000;
			this.addplat39(k+1000,180);
		}
		

		this.pscene.getFirstChild().attachChild(ground);
		this.pscene.getFirstChild().attachChild(roof);
		this.pscene.getFirstChild().attachChild(left);

		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBackgroundTexture, this, "b39.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
		// The background is moved every frame to the frame's x minus 370, so it follows the bike.
		this.bk = new Sprite(0, 0, this.mBackgroundTextureRegion);
		this.pscene.getFirstChild().attachChild(this.bk);
		try {
			// The listener ignores tile properties; only the map's first layer is used below.
			final TMXLoader tmxLoader = new TMXLoader(this,
					this.mEngine.getTextureManager(),
					TextureOptions.BILINEAR_PREMULTIPLYALPHA,
					new TMXLoader.ITMXTilePropertiesListener() {
						
						@Override
						public void onTMXTileWithPropertiesCreated(
								TMXTiledMap pTMXTiledMap, TMXLayer pTMXLayer,
								TMXTile pTMXTile,
								TMXProperties<TMXTileProperty> pTMXTileProperties) {
						}
					});
			
			this.mTMXTiledMap = tmxLoader.loadFromAsset(this,
					"tmx/t_8000_out_tree.tmx");
			
		} catch (final TMXLoadException tmxle) {
		}
		
	    this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
	    // Shifted 500 px left and down to y 447 near the ground, with z-index 8.
	    this.tmxLayer.setPosition(-500, 447);
	    this.tmxLayer.setZIndex(8);
        this.pscene.getFirstChild().attachChild(this.tmxLayer);
        
		this.pscene.setBackground(new ColorBackground(1.0f, 1.0f, 1.0f));
		this.pscene.setOnSceneTouchListener(this);
		// Wheel sprites start at x 320 and 200 and the frame sprite at 280, all at y 402.
		final Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);
		this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
				BodyType.DynamicBody, L39.FIXTURE_DEF);
		final Sprite face2 = new Sprite(200, 402,
				this.mCircleFaceTextureRegion);
		this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
				BodyType.DynamicBody, L39.FIXTURE_DEF1);
		this.facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);
		this.bodyx = L39.createTriangleBody(this.mPhysicsWorld, face,
				BodyType.DynamicBody, L39.FIXTURE_DEF2);
		// Tags read by the contact listener: pl1 marks the frame, pl2 the ground and platforms.
		this.bodyx.setUserData("pl1");
		this.body2.setUserData("pl0");
		this.body.setUserData("pl3");
		this.pscene.getLastChild().attachChild(face);
		this.pscene.getLastChild().attachChild(face2);
		this.pscene.getLastChild().attachChild(this.facex);
		this.pscene.registerUpdateHandler(new IUpdateHandler() {
			public void reset() {
			}

			// Every frame: keep the camera on the frame, update bonus points, move the background,
			// and center the view 50 px ahead of the frame at a fixed height of 265.
			public void onUpdate(final float pSecondsElapsed) {
				L39.this.camera.setChaseEntity(L39.this.facex);
				L39.this.upScore();
				L39.this.bk.setPosition(L39.this.facex.getX() - 370, -200);
				L39.this.camera.setCenter(L39.this.facex.getX()+50, 265);
			}
		});
		// Each joint pins a wheel to the frame at the wheel's current position. Small offsets
		// shift the wheel-side anchor, and the frame-side anchors sit ±1.5 m sideways and 1.3 m
		// down, which is ±48 and 41.6 px at the 32 px per meter ratio.
		final Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);
		final Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f);
		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		revoluteJointDef.initialize(this.body, this.bodyx, this.body.getPosition());
		revoluteJointDef.localAnchorA.add(jointW);
		revoluteJointDef.localAnchorB.add(-1.5F, 1.3f);
		revoluteJointDef.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef);
		final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		revoluteJointDef2.initialize(this.body2, this.bodyx,
				this.body2.getPosition());
		revoluteJointDef2.localAnchorA.add(jointW2);
		revoluteJointDef2.localAnchorB.add(1.5F, 1.3f);
		revoluteJointDef2.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef2);
		// Vector2.add copies the components into the anchors, so the pooled vectors can go back to
		// the pool once the joint is created.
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

		// Registered last, so the physics world only starts stepping once all bodies and joints
		// exist.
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
		// The null check ignores touches that arrive before the physics world is built.
		if (this.mPhysicsWorld != null)
			if (pSceneTouchEvent.isActionDown()) {
				float vv;
				// Subtracting the camera's left edge gives the touch x within the view; past 350
				// spins the wheels forward, below 350 backward, and exactly 350 does neither but
				// still consumes the event.
				if (pSceneTouchEvent.getX() - this.camera.getMinX() > 350) {
					this.body.applyTorque(100);
					this.body2.applyTorque(100);
					// pick an engine sound rate from the wheel speed
					final float speed = this.body.getLinearVelocity().x;
					vv = speed;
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
					if (vv < 0.5) {
						vv = 0.5f;
					}
					if (vv > 2f) {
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
				// the finger is lifted
				this.toutch = false;
				this.mySound2.stop();
			}

		return false;
	}

	@Override
	public void onAccelerometerChanged(final AccelerometerData pMotionFaceEvent) {
		// The tilt is read on the sensor callback but the torque is applied on the update thread;
		// a tilt of 2 gives a torque of 40.
		final float tiltX = pMotionFaceEvent.getX();
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				L39.this.bodyx.applyTorque(tiltX * 20);
			}
		});
	}

	/**
	 * Builds one static platform at (pX, pY) with a triangular collision shape, tagged pl2 so the
	 * frame touching it ends the run.
	 */
	private void addplat39(float pX, float pY)
	{
		final TextureRegion platTextureRegion39 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat39,
				this, "a-39.png", 0, 0);
	          
		final Sprite plat = new Sprite(pX , pY, platTextureRegion39);
		// Pixel size divided by the 32 px per meter ratio gives the size in meters.
		width = plat.getWidthScaled()/32f;
		height = plat.getHeightScaled()/32f;
		// Vertices are relative to the sprite's center, with +y downward. For a 320 by 160 px
		// image (10 by 5 m) they come to (4.2, 0.73), (4.8, 1.99) and (-5, 2.05).
		final Vector2[] verticespl =
		     {
		          new Vector2(0.42f*this.width, 0.14679f*this.height),
		          new Vector2(0.48f*this.width, 0.39755f*this.height),
		          new Vector2(-0.5f*this.width, 0.40979f*this.height),
		     };
		   final Body b = PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat, verticespl, BodyType.StaticBody,
				   L39.FIXTURE_DEF3);
		   b.setUserData("pl2");
		   this.pscene.getLastChild().attachChild(plat);
		   // The connector keeps the sprite aligned with its static body.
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
		// Starts analytics tracking for this screen; onStop ends it.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onDestroy() {
		// Frees the ad view created in onSetContentView before the activity is torn down.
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
	 * Builds a three-vertex polygon body centered on the shape, converting pixels to meters by
	 * dividing by 32. A 64 by 32 px shape gives halfWidth 1 and halfHeight 1, so the vertices are
	 * (0,-1), (1,1) and (-1,1).
	 */
	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld,
			final Shape pShape, final BodyType pBodyType,
			final FixtureDef pFixtureDef) {
		/* Remember that the vertices are relative to the center-coordinates of the Shape. */
		final float halfWidth = pShape.getWidthScaled() * 0.5f / 32;
		final float halfHeight = pShape.getHeightScaled() * 1 / 32;
		final float top = -halfHeight;
		final float bottom = halfHeight;
		final float left = -halfHeight;
		final float right = halfWidth;

		final Vector2[] vertices = { new Vector2(0, top), new Vector2(right, bottom),
				new Vector2(left, bottom) };

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices,
				pBodyType, pFixtureDef);
	}

	/**
	 * Awards 100 points when the frame's rotation moves from an arming band into the matching
	 * scoring band. Rotation 55 arms rightFlag and a later 40 scores; 70 arms leftFlag and a later
	 * 90 scores. Boundary values 30, 50, 60, 80 and 100 fall in no band.
	 */
	public void upScore() {
		this.angle = (int) this.facex.getRotation();

		// Folds any rotation into 1 to 360: -300 becomes 60, 425 becomes 65, and 0 becomes 360.
		while (this.angle <= 0)
		{
			this.angle = this.angle + 360;
		}
		while (this.angle > 360)
		{
			this.angle -= 360;
		}
		if (this.angle < 50 && this.angle >30)
		{

			if(this.rightFlag )
			{
				this.bonusScore += 100;
				this.mySound.play();
				this.toutch = false;
				this.rightFlag = false;
				 
			}
		}
		// Arming one side clears the other, so swinging straight past a band cannot score for both
		// sides.
		if(this.angle < 60 && this.angle >50)
		{
			
			this.rightFlag = true;
			this.leftFlag = false;
			this.toutch = true;

		}
		if(this.angle < 100 && this.angle > 80)
		{

			if(this.leftFlag )
			{
				this.bonusScore += 100;
				this.mySound.play();
				this.toutch = false;
				this.leftFlag = false;
			}

		}
		if(this.angle < 80 && this.angle > 60)
		{
			
			this.leftFlag = true;
			this.rightFlag =false;
			this.toutch = true;
			

		}
		this.mScoreText.setText("Score: " + this.bonusScore);
		if (this.toutch)
		{
			this.mySound2.play();
		}
		// While toutch is set and the frame moves right slower than 10 m/s, the wheels get +100
		// torque on every frame.
		if (this.bodyx.getLinearVelocity().x < 10 && this.toutch) {
			this.body.applyTorque(100);
			this.body2.applyTorque(100);
		}
		this.Score = this.bonusScore;
		// The score file is rewritten on every frame.
		this.WriteScore();
	}

	private ContactListener createContactListener() {
		final ContactListener contactListenerx = new ContactListener() {

			public void beginContact(final Contact contact) {
				// Once the activity is finishing, further contacts are ignored, so the lose screen
				// is not opened again.
				if (L39.this.isFinishing()) return;
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();
				if (L39.this.bodyx.getLinearVelocity().x > 10) {

					if (!(x2.getBody().getUserData().equals("pl3")
							&& x1.getBody().getUserData().equals("pl2"))) {
						if (x1.getBody().getUserData().equals("pl3")
								&& x2.getBody().getUserData().equals("pl2")) {
						}
					}
				}
				// the bike frame touching a platform or the ground ends the run
				if (x2.getBody().getUserData().equals("pl1")
						&& x1.getBody().getUserData().equals("pl2")
						|| x1.getBody().getUserData().equals("pl1")
								&& x2.getBody().getUserData().equals("pl2")) {
					L39.this.lose();
					L39.this.finish();
				}

			}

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

			public void postSolve(final Contact contact, final ContactImpulse impulse) {
			}
		};
		return contactListenerx;
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Consumes the menu key press; every other key goes to the default handling.
		if ((pKeyCode == KeyEvent.KEYCODE_MENU)
				&& (pEvent.getAction() == KeyEvent.ACTION_DOWN)) {
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}

	// For AdMob
	public void setAdMobVisibile() {
		this.runOnUiThread(new Runnable() {

			public void run() {
				L39.this.mAdView.setVisibility(View.INVISIBLE);
			}
		});
	}

	// AdMob
	@Override
	protected void onSetContentView() {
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
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.RIGHT | Gravity.TOP);
		TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,
						this.getResources().getDisplayMetrics());
		adViewLayoutParams.rightMargin = 20;

		final AdRequest adRequest = new AdRequest();
		this.mAdView.loadAd(adRequest);
		// The surface renders with this engine and uses the base class's surface layout
		// parameters.
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine);

		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				(ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());

		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		frameLayout.addView(this.mAdView, adViewLayoutParams);
		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}

	/**
	 * Registers a repeating 55 s engine timer; each firing hides the banner only while iiddff is
	 * 1, then clears the flag.
	 */
	private void soundTsfq() {
		final float mEffectSpawnDelay = 55f;
		final TimerHandler spriteTimerHandler = new TimerHandler(mEffectSpawnDelay,
				true, new ITimerCallback() {
					public void onTimePassed(final TimerHandler pTimerHandler) {
						if (L39.this.iiddff == 1) {
							L39.this.setAdMobVisibile();
							L39.this.iiddff = 0;
						}
					}
				});

		this.getEngine().registerUpdateHandler(spriteTimerHandler);
	}

	/**
	 * Writes lastlevel as one 4-byte big-endian int to the private file s55433, replacing its
	 * contents; any exceptions are ignored.
	 */
	private void Writelspl() {
		final String FILENAME = "s55433";
		FileOutputStream fos = null;
		try {
			fos = this.openFileOutput(FILENAME, Context.MODE_PRIVATE);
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
	 * Reads the stored level into lastlevel. If the file does not exist yet, it sets 0 and writes
	 * that so the file exists afterwards.
	 */
	private void Readlspl() {
		final String FILENAME = "s55433";
		FileInputStream fos = null;
		DataInputStream dos = new DataInputStream(fos);
		try {
			fos = this.openFileInput(FILENAME);
		} catch (final FileNotFoundException e) {
			this.lastlevel = 0;
			this.Writelspl();
			return;

		}
		dos = new DataInputStream(fos);
		try {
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
	 * Stores Score the same way in the private file s5544; upScore calls it on every frame.
	 */
	private void WriteScore() {
		final String FILENAME = "s5544";
		FileOutputStream fos = null;
		try {
			fos = this.openFileOutput(FILENAME, Context.MODE_PRIVATE);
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
	 * Opens the lose screen; each caller then calls finish to close this level.
	 */
	void lose() {
		this.startActivity(new Intent(this, loseSene.class));
	}
	void win() {
		this.startActivity(new Intent(this, succeseSene.class));
	}
}
