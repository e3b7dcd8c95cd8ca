/*
 * Runs one motocross level as an AndEngine activity: a bike made of a triangular frame body and
 * two wheel bodies, joined by revolute joints, rides over 64 static ramp platforms in a Box2D
 * world. Touches turn the wheels, the accelerometer tilts the frame, and a per-frame update
 * handler moves the camera and awards trick points as the frame's rotation moves through angle
 * windows. A 0.05 s timer moves a HUD marker with the bike. When that marker passes the gold
 * marker, the level is won if the score has reached 6400 and lost otherwise; the frame touching
 * any "pl2" body also loses it. Progress and score are stored as ints in private app files, and
 * onLoadScene relies on the font, sounds and textures that onLoadResources has already loaded.
 */
package com.sydaria.motoxmx2;

import static org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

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
 * The activity registers itself as the accelerometer listener in onLoadResources and as the scene
 * touch listener in onLoadScene.
 */
public class L40 extends BaseExample implements IAccelerometerListener, Scene.IOnSceneTouchListener {

	// ===========================================================

	public int iiddff;


	/**
	 * Set to 800 by 480 in onLoadEngine; they also size the roof and left wall and place the
	 * ground at the bottom of the view.
	 */
	int CAMERA_WIDTH;
	int CAMERA_HEIGHT;


	int old = 0;
	int bonusScore = 0;
	int spareCounter = 0;
	/**
	 * Set while a drive touch is held or while the frame sits in a latch window; while true,
	 * upScore replays the engine sound and pushes the wheels forward.
	 */
	boolean toutch = false;

	Scene pscene;




	// ===========================================================
	// Fields
	// ===========================================================

	private final static FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private final static FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	/**
	 * Density 3, three times that of the wheel fixtures, used for the bike frame so it outweighs
	 * each wheel.
	 */
	private final static FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3, 0.5f, 0.5f);



	/**
	 * Used for the platforms, which are static, so Box2D gives them no mass from this density.
	 */
	private final static FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private final static FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);



	private BitmapTextureAtlas mFontTexture;
	private Font mFont;
	private ChangeableText mScoreText;
	private ChangeableText mScoreText2;
	private Sound mySound;
	private Sound mySound2;
	private Music myMusic;


	private BitmapTextureAtlas mTexture;
	private BitmapTextureAtlas mTexture2;
	private Sprite facex;
	private BitmapTextureAtlas mBackgroundTexture;
	private Sprite bk;
	/**
	 * Shared by every platform: each addplat40 call places its region at 0,0 of this one atlas.
	 */
	private BitmapTextureAtlas Textureplat40;





	private TextureRegion mCircleFaceTextureRegion;
	private TextureRegion mTriangleFaceTextureRegion;
	private TextureRegion mBackgroundTextureRegion;

	private Sprite goldsp;
	private BitmapTextureAtlas gold;
	private TextureRegion goldregon;
	private Sprite roadSprite;
	private BitmapTextureAtlas roadTexture;
	private TextureRegion rddreegon;
	HUD hud = new HUD();
	/**
	 * Wheel tagged "pl3"; body2 is tagged "pl0" and bodyx, the bike frame, "pl1"; the contact
	 * listener tells bodies apart by these tags.
	 */
	private Body body;
	private Body body2;
	private Body bodyx;

	/**
	 * Frame rotation in whole degrees, normalized by upScore into the range above 0 up to 360.
	 */
	private int angle;
	/**
	 * Armed when the angle passes through 50 to 60 and spent when a bonus is paid in the 30 to 50
	 * window; leftLatch works the same way for 60 to 80 and then 80 to 100.
	 */
	private boolean rightLatch;
	/**
	 * Copy of bonusScore, refreshed each frame; the win check compares it with 6400.
	 */
	private int Score;
	private boolean leftLatch;

	private Camera camera;

	private HUD mHud;

	private TMXLayer tmxLayer;
	private TMXTiledMap mTMXTiledMap;

	protected int mCactusCount;
	private PhysicsWorld mPhysicsWorld;
	/**
	 * Highest level reached, as read from and written to the progress file.
	 */
	private int lastlevel;



	/**
	 * Meter sizes of the last platform built; each addplat40 call overwrites them before it uses
	 * them.
	 */
	private float height;
	private float width;


	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public org.anddev.andengine.engine.Engine onLoadEngine() {


		CAMERA_WIDTH = 800;
		CAMERA_HEIGHT = 480;
		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();

		// The camera starts at x 300, but the scene's update handler recenters it on the bike each
		// frame.
		this.camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);


		final org.anddev.andengine.engine.Engine la = new org.anddev.andengine.engine.Engine(new  EngineOptions(true,EngineOptions.ScreenOrientation.LANDSCAPE,new FillResolutionPolicy(),camera).setNeedsSound(true).setNeedsMusic(true));

		// Touch events are delivered on the update thread, so onSceneTouchEvent can apply torque
		// to bodies while the world is not being stepped.
		la.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
		return la;
	}




	@Override
	public void onLoadResources() {

		FontFactory.setAssetBasePath("font/");
		this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		// A 40 px anti-aliased red font drawn from the 256 by 256 atlas created above.
		this.mFont = FontFactory.createFromAsset(this.mFontTexture,this, "Droid.ttf", 40, true, Color.RED);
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
			// The music loops once it is started.
			this.myMusic.setLooping(true);
		} catch (final IOException e) {
			Debug.e(e);
		}





		this.mTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.Textureplat40 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.roadTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gold = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);





		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// The asset base path is set before this call, so the region loads from gfx/.
		this.rddreegon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.roadTexture, this,"roadd.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.roadTexture);


		this.goldregon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gold, this,"gold.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.gold);

		this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this,"t1.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this,"bdd.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this,"bdd.png", 0, 0);

		this.mEngine.getTextureManager().loadTexture(this.mTexture);
		this.mEngine.getTextureManager().loadTexture(this.mTexture2);
		this.mEngine.getTextureManager().loadTexture(this.Textureplat40);

		// Starts accelerometer callbacks to onAccelerometerChanged.
		this.enableAccelerometerSensor(this);

	}

	@Override
	public Scene onLoadScene() {

		final Scene scene;
		// Two layers: the first holds the walls, background and tile map, and the last holds the
		// platforms and the bike sprites, so the bike is drawn above the terrain.
		scene = new Scene(2);

		this.mEngine.registerUpdateHandler(new FPSLogger());

		this.pscene = scene;


		// Arms the ad-hiding timer in soundTsfq; its callback acts only while this flag is 1.
		this.iiddff = 1;

		soundTsfq();



		// The text has room for 12 characters, which fits "Score: " plus five digits.
		this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0", "Score: XXXXX".length());
		this.mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mScoreText.setColor(1, 1, 2);
		// Displays the fixed target score that the win check in the timer below requires.
		this.mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:6400", "Score:XXXXX".length());
		this.mScoreText2.setColor(0, 1, 0);
		this.mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);


		this.mHud = new HUD();

		mHud.attachChild(this.mScoreText);
		mHud.attachChild(this.mScoreText2);

		this.goldsp =  new Sprite(0, 0, this.goldregon);
		roadSprite  = new Sprite(0, 0, this.rddreegon);

		mHud.attachChild(roadSprite);

		mHud.attachChild(goldsp);
		// The gold marker sits at HUD x 770, which the road marker must pass to end the level.
		goldsp.setPosition(770, 120);

		/////////////////////////////////////////////////////FPS
		final FPSCounter fpsCounter = new FPSCounter();
		mEngine.registerUpdateHandler(fpsCounter);
		// The FPS label is built with room for "FPS: " plus five characters.
		final ChangeableText fpsLakel = new ChangeableText(300, 10, this.mFont, "FPS:", "FPS: XXXXX".length());


		this.mHud.getLastChild().attachChild(fpsLakel);
		this.camera.setHUD(  mHud);






		// The road marker moves along the HUD with the bike; reaching the gold marker ends the level.
		this.pscene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// Once finish() has been called, later ticks do nothing, so at most one result
				// screen is started.
				if (L40.this.isFinishing()) return;

				// The road marker's x is the bike's world x divided by 193. For example, a bike at
				// x 96500 puts the marker at 500; it passes the gold marker at 770 only once the
				// bike is beyond x 148610.
				L40.this.roadSprite.setPosition(facex.getX()/193, 150);


				// The stored progress is read first, so it is only raised to 40 and never lowered
				// when a later level is already recorded.
				if (L40.this.roadSprite.getX() > goldsp.getX() && Score >= 6400) {
					Readlspl();

					if (lastlevel<=40) {
						lastlevel = 40;
						Writelspl();
					}

					win();

					finish();
				}





				// The same crossing with fewer than 6400 points, which would take 64 bonuses of
				// 100, ends in the lose screen.
				if (L40.this.roadSprite.getX() > goldsp.getX() && Score < 6400) {
					L40.this.lose();
					L40.this.finish();

				}


			}
		}));

		// Gravity points along positive y, which is down in AndEngine's screen coordinates.
		this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		this.mPhysicsWorld.setContactListener(this.createContactListener());
		int ke;


		// The ground is 640000 px wide, so it runs under all the platforms; the last one starts at
		// x 129000.
		final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, 640000, 2);
		final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);

		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);

		// Tagged "pl2" like the platforms, so the bike frame touching it loses the level.
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef).setUserData("pl2");
		final Body rf =PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
		rf.setUserData("rf");

		final Body lf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef4);
		lf.setUserData("lf");

		ke = 0;
		// ke grows by 2000 per pass, from 2000 to 128000, so the 64 platforms sit at x 3000 to
		// 129000 and y 180.
		for ( int ii = 0; ii<64; ii++) {

			ke = ke + 2000;
			addplat40(ke+1000, 180);

		}


		scene.getFirstChild().attachChild(ground);
		scene.getFirstChild().attachChild(roof);
		scene.getFirstChild().attachChild(left);



		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this,"b37.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
		this.bk = new Sprite(0, 0, this.mBackgroundTextureRegion);
		scene.getFirstChild().attachChild(bk);



		try {
			final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, new TMXLoader.ITMXTilePropertiesListener() {
				@Override
				public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties) {
				}
			});
			this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");


		} catch (final TMXLoadException tmxle) {
		}


		// Only the map's first layer is shown, shifted 500 px left and placed at y 447 near the
		// ground.
		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
		this.tmxLayer.setPosition(-500, 447);
		this.tmxLayer.setZIndex(8);

		scene.getFirstChild().attachChild(this.tmxLayer);

		scene.setBackground(new ColorBackground(1.0f, 1.00f, 1.00f));
		scene.setOnSceneTouchListener(this);


		// Both wheel sprites start at y 402 and the frame sprite sits between them at x 280.
		final Sprite face = new Sprite(320, 402.0f, this.mCircleFaceTextureRegion);
		this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, L40.FIXTURE_DEF);
		final Sprite face2 = new Sprite(200, 402.0f, this.mCircleFaceTextureRegion);
		this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, L40.FIXTURE_DEF1);

		this.facex = new Sprite(280, 402.0f, this.mTriangleFaceTextureRegion);
		this.bodyx = createTriangleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, L40.FIXTURE_DEF2);

		this.bodyx.setUserData("pl1");
		this.body2.setUserData("pl0");
		this.body.setUserData("pl3");

		scene.getLastChild().attachChild(face);
		scene.getLastChild().attachChild(face2);
		scene.getLastChild().attachChild(this.facex);

		scene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() { }

			@Override
			public void onUpdate(final float pSecondsElapsed) {



				// Each frame the camera chases the frame sprite and then is recentered 50 px ahead
				// of it at a fixed height of 265.
				L40.this.camera.setChaseEntity(L40.this.facex);
				upScore();

				// The background follows the bike 370 px behind it, so it always fills the view.
				bk.setPosition(L40.this.facex.getX()-370, -200);
				L40.this.camera.setCenter(L40.this.facex.getX()+50, 265);

			}
		});


		// Small offsets added to the wheel-side anchors, in meters.
		final Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);
		final Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f);

		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// Each joint is first placed at its wheel's center; the frame-side anchor is then moved
		// 1.5 m to the side and 1.3 m down.
		revoluteJointDef.initialize(this.body, this.bodyx,body.getPosition());
		revoluteJointDef.localAnchorA.add(jointW );
		revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);
		revoluteJointDef.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef);


		final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		revoluteJointDef2.initialize(this.body2, this.bodyx,body2.getPosition());
		revoluteJointDef2.localAnchorA.add(jointW2 );
		revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);
		revoluteJointDef2.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef2);
		// The pooled vectors can go back to the pool here because add copied their components into
		// the anchors.
		Vector2Pool.recycle(jointW);
		Vector2Pool.recycle(jointW2);

		// Each connector copies its body's position and rotation onto the sprite after every
		// physics step.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, this.body, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, this.body2, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.facex, this.bodyx, true, true));

		// Registering the world as an update handler steps the simulation with the scene.
		scene.registerUpdateHandler(this.mPhysicsWorld);

		return scene;
	}






	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
	}


	@Override
	public void onLoadComplete() { }

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {

		if(this.mPhysicsWorld != null) {
			if(pSceneTouchEvent.isActionDown()) {
				// Touches right of x 350 in the camera view drive the wheels forward and touches
				// left of it drive them backward. A touch at exactly 350 applies no torque.
				final float touchX = pSceneTouchEvent.getX() - this.camera.getMinX();
				if (touchX> 350) {
					body.applyTorque(100);
					body2.applyTorque(100);

				// Picks a sound playback rate from the front wheel's x speed. For example, a speed
				// of 25 gives 0.8, and any negative speed is raised to 0.5 by the clamp below.
				final float speed = body.getLinearVelocity().x;
				float vv = speed;

				if(  speed>=0) vv=0.5f;

				if(  speed>=5) vv=0.6f;

				if(  speed>=10) vv= 0.7f;
				if(  speed>=20) vv= 0.8f;
				if(  speed>=40) vv=0.1f;
				if(  speed>=50) vv=1.5f;
				if(  speed>=60) vv=2f;

				// The rate is kept between 0.5 and 2.
				if (vv<0.5) {vv = 0.5f;}
 
				if (vv>2) {vv = 2f;}
 
				mySound2.setRate(vv);
					 mySound2.play();

					toutch =true;
				}
				// Backward torque of the same size turns the wheels the other way.
				if (touchX< 350) {

					body.applyTorque(-100);
					body2.applyTorque(-100);


				}


				// Only touch-down events are reported as consumed.
				return true;

			} else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
				toutch =false;
				 
				mySound2.stop();
				 
			}
		}

		return false;
	}

	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData)  {
		 
		final float accelX = pAccelerometerData.getX();
		// The torque is posted to the update thread so the frame is only changed on the thread
		// that steps the world; tilting to one side yields a torque of 20 times the x reading.
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				bodyx.applyTorque((float)(accelX*20));
			}
		});
		
	}




	// ===========================================================
	// Methods
	// ===========================================================

	private void addplat40(final float pX, final float pY) {

		// A new region is taken from the shared platform atlas on each call.
		final TextureRegion platTextureRegion40 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat40, this, "a-40.png", 0, 0);

		final Sprite plat = new Sprite(pX, pY, platTextureRegion40);
		// Pixel size divided by 32 gives the meter size that scales the polygon vertices.
		this.width = plat.getWidthScaled() / 32;
		this.height = plat.getHeightScaled() / 32;

		// The four vertices are fractions of the platform's size, relative to the sprite's center,
		// and trace the ramp surface.
		final Vector2[] verticespl = {
				new Vector2(0.3200f * this.width, 0.1896f * this.height),
				new Vector2(0.4300f * this.width, 0.20183f * this.height),
				new Vector2(0.4800f * this.width, 0.42202f * this.height),
				new Vector2(-0.4900f * this.width, 0.44037f * this.height) };

		final Body b =PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat, verticespl, BodyType.StaticBody, L40.FIXTURE_DEF3);

		// Platforms carry the same "pl2" tag as the ground, so the frame hitting a ramp also
		// loses.
		b.setUserData("pl2");

		// Platforms go on the last scene layer with the bike, which requires pscene to be set
		// before the loop calls this method.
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
		// Paired with activityStop in onStop for analytics tracking.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onDestroy() {
		// The ad view exists only after onSetContentView, so it is destroyed only if it was
		// created.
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
	 * Builds a three-vertex polygon body centered on the shape. For example, a 64 by 32 px shape
	 * at a ratio of 32 gives halfWidth 1 and halfHeight 1, so the vertices are (0,-1), (1,1) and
	 * (-1,1).
	 */
	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {

		final float halfWidth = pShape.getWidthScaled() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT;
		// This value is the full height in meters, not half.
		final float halfHeight = pShape.getHeightScaled() * 1 / PIXEL_TO_METER_RATIO_DEFAULT;

		final float top = -halfHeight;
		final float bottom = halfHeight;
		// The left x uses the height value, so the triangle is symmetric only when halfWidth
		// equals halfHeight.
		final float left = -halfHeight;
		final float right = halfWidth;

		final Vector2[] vertices = { new Vector2(0, top), new Vector2(right, bottom), new Vector2(left, bottom) };

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
	}




 
 
	
	// Awards trick points when the bike rotates through the angle windows and stores the score.
	public void upScore() {
		// Adding or taking away 360 brings the rotation into the range above 0 up to 360. For
		// example, -30 becomes 330 and 400 becomes 40.
		this.angle = (int) this.facex.getRotation();
		while (this.angle <= 0) {
			this.angle += 360;
		}
		while (this.angle > 360) {
			this.angle -= 360;
		}

		// A bonus needs a pass through 50 to 60 followed by a move into 30 to 50; the latch then
		// clears, so each pass pays once. Angles of exactly 50, 60 and 80 fall in no window.
		if (this.angle < 50 &&this.angle  > 30 && this.rightLatch) {
			
			
			this.bonusScore = this.bonusScore + 100;


			this.mySound.play();

			this.toutch=false;

			this.rightLatch = false;
			
		}

		// Entering this window arms the right latch and disarms the left one, so only the latest
		// window entered can pay.
		if (this.angle < 60 &&this.angle  > 50) {
			this.rightLatch = true; this.leftLatch = false;

			this.toutch=true;

		}




		if (this.angle< 100 && this.angle > 80 && this.leftLatch) {
			 
			
			this.bonusScore = this.bonusScore + 100;


			this.mySound.play();

			this.toutch=false;

			this.leftLatch = false;

		}


		// The 60 to 80 window arms the left latch and disarms the right one.
		if ( this.angle < 80 &&this.angle  > 60) {
			this.leftLatch = true;this.rightLatch = false; 
			this.toutch=true;
		}
 
		

		this.mScoreText.setText("Score: " + this.bonusScore);
		
		if (this.toutch) {
			 mySound2.play();
			 
		}
		
		
		// While the drive flag is set and the frame moves slower than 10 along x, the wheels get
		// forward torque each frame.
		if (this.bodyx.getLinearVelocity().x < 10 && this.toutch){
			
			this.body.applyTorque(100);
			this.body2.applyTorque(100);
			
		}

		

		// The score file is written on every frame from here.
		Score=this.bonusScore;

		WriteScore();


	}


	private ContactListener createContactListener(){
		final ContactListener contactListener = new ContactListener() {

			@SuppressWarnings("null")
			@Override
			public void beginContact(final Contact contact) {
				// A contact that arrives after finish() has been called is ignored, so the lose
				// screen is not started twice.
				if (L40.this.isFinishing()) return;
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();


				if (L40.this.bodyx.getLinearVelocity().x > 10 && (x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2"))
						|| (x1.getBody().getUserData().equals("pl3") && x2.getBody().getUserData().equals("pl2"))) {
				}


				// Every body made in this activity carries a string tag, so these equals calls
				// always have a receiver. The frame ("pl1") meeting ground or a platform ("pl2")
				// in either fixture order ends the level.
				if ((x2.getBody().getUserData().equals("pl1") && x1.getBody().getUserData().equals("pl2"))
						|| (x1.getBody().getUserData().equals("pl1") && x2.getBody().getUserData().equals("pl2"))) {

					L40.this.lose();
					L40.this.finish();

				}

			}

			@SuppressWarnings("null")
			@Override
			public void endContact(final Contact contact) {
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();

				if ((x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2"))
						|| (x1.getBody().getUserData().equals("pl3") && x2.getBody().getUserData().equals("pl2"))) {



				}

			}

			@Override
			public void preSolve(final Contact contact, final Manifold oldManifold) {

			}

			@Override
			public void postSolve(final Contact contact, final ContactImpulse impulse) {}


		};
		return contactListener;
	}




	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// The menu key's down event is consumed and does nothing.
		if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}


	public AdView mAdView;





	public void setAdMobVisibile() {

		// Views may only be changed on the UI thread, so the change is posted there; despite the
		// method's name, it makes the banner invisible.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				L40.this.mAdView.setVisibility(View.INVISIBLE);
			}});
	}






	@Override
	protected void onSetContentView() {
		soundTsfq();
		
		// The render surface is added before the banner, so the banner is drawn on top of the
		// game, at the top right, 20 px from the edge.
		final FrameLayout frameLayout = new FrameLayout(this);
		final android.widget.FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

		this.mAdView =  new AdView(this,AdSize.BANNER, "YOUR_AD_UNIT_ID");

		this.mAdView.refreshDrawableState();

		this.mAdView.setVisibility(View.VISIBLE);
		final android.widget.FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);


		final int offsetDp = 0;/* Margin in DIPs. */
		TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offsetDp, this.getResources().getDisplayMetrics());
		adViewLayoutParams.rightMargin = 20;

		final AdRequest request= new AdRequest();

		this.mAdView.loadAd(request);	


		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine);

		// The surface keeps the layout parameters that the base activity creates for it.
		final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());

		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		frameLayout.addView(this.mAdView, adViewLayoutParams);

		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}









	// Hides the ad banner once, 55 seconds after it was shown.
	private void soundTsfq() {






		// The timer repeats every 55 seconds; after the first tick clears iiddff, later ticks do
		// nothing. This method is called from both onSetContentView and onLoadScene, so two such
		// timers are registered.
		final float mEffectSpawnDelay = 55;
		final TimerHandler spriteTimerHandler;


		spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, 
				new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {

				if (L40.this.iiddff==1)
				{
					setAdMobVisibile();
					L40.this.iiddff =0;
				}


			}
		});

		this.getEngine().registerUpdateHandler(spriteTimerHandler);

	}



	/**
	 * Overwrites the progress file with lastlevel as one 4-byte int in private mode.
	 */
	private void Writelspl()
	{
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
	 * Loads lastlevel from the progress file. If the file is missing, lastlevel becomes 0 and a
	 * file holding 0 is created before returning.
	 */
	private void Readlspl()
	{
		final String FILENAME = "s55433";
		FileInputStream fos = null;
		DataInputStream dios = null;
		dios = new DataInputStream(fos);


		try {
			fos = this.openFileInput(FILENAME);

		} catch (final FileNotFoundException e2) {
			this.lastlevel = 0;
			Writelspl();

			return;
		}
		try {
			dios = new DataInputStream(fos);
			// Reads the single int that Writelspl stores.
			final int t = dios.readInt();
			this.lastlevel = t;
		} catch (final IOException e1) {


		}
		try {
			fos.close();
		} catch (final IOException e) {
		}
	}


	/**
	 * Overwrites the score file with the current Score as one int, in the same format as the
	 * progress file.
	 */
	private void WriteScore()
	{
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

	void lose()
	{
		// Starts the lose screen; callers then call finish() so this level closes.
		final Intent myIntent9 = new Intent(this,loseSene.class);
		startActivity(myIntent9);

	}
	void win()
	{
		// Starts the success screen, which the timer opens only after the progress file is
		// updated.
		final Intent myIntent8 = new Intent(this,succeseSene.class);
		startActivity(myIntent8);

	}






}
