/*
 * Runs one side-scrolling motocross level as an AndEngine activity. It loads a font, sounds and
 * textures, then builds a Box2D world with a long ground strip, 61 ramp platforms and a bike made
 * of two circle bodies pinned by revolute joints to a triangular frame. Screen touches and
 * accelerometer tilt drive the bike. Each frame, an update handler moves the camera and background
 * with the frame sprite and calls upScore, which turns passes through rotation bands into
 * 100-point bonuses and writes the score to a private file. A 0.05-second timer moves a progress
 * marker across the HUD; once it passes the gold marker, a score of 6000 or more wins and records
 * the level, anything less loses, and the contact listener also ends the run with a loss when the
 * frame touches the ground or a platform.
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
 * Implements the accelerometer and scene-touch callbacks so tilt and touches steer the bike, and
 * overrides the onLoadEngine, onLoadResources, onLoadScene and onLoadComplete hooks in that load
 * order.
 */
public class L36 extends BaseExample implements IAccelerometerListener, IOnSceneTouchListener {
	/**
	 * Set to 1 when the scene loads and cleared by the first ad timer tick that sees it, so the
	 * banner is hidden at most once.
	 */
	public int iiddff;
	public AdView mAdView;
	Scene pscene;
	int CAMERA_WIDTH;
	int CAMERA_HEIGHT;
	private Camera camera;
	private PhysicsWorld mPhysicsWorld;
	protected int mCactusCount;
	/**
	 * Arguments are density, elasticity and friction; the frame uses FIXTURE_DEF2 with density 3,
	 * three times that of the wheels.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3.0f, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.5f);
	
	private BitmapTextureAtlas rdd ;
	private TextureRegion rddreegon ;
	private Sprite rddsp ;
	private BitmapTextureAtlas gold ;
	private TextureRegion goldregon ;
	private Sprite goldsp ;
	private BitmapTextureAtlas mTexture;
	private BitmapTextureAtlas mTexture2;
	private BitmapTextureAtlas mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;
	private Sprite bk;
	private float width;
	private float height;
	private BitmapTextureAtlas mFontTexture;
	private Font mFont;
	private ChangeableText mScoreText;
	private ChangeableText mScoreText2;

	/**
	 * Copied from bonus on every upScore call; the finish check compares it with 6000.
	 */
	private int Score;
	private HUD mHud;
	private Body body;
	private Body body2;
	private Sprite facex;
	private Body bodyx;
	private BitmapTextureAtlas Textureplat36;
	int old = 0;
	int bonus=  0;
	private TextureRegion mCircleFaceTextureRegion;
	private TextureRegion mTriangleFaceTextureRegion;
    int spareCounter = 0;
    /**
     * Level value read from and written to the level file; the win path raises it to 36 only when
     * it is not already higher.
     */
    private int lastlevel;
    /**
     * True while the throttle is held or the frame sits in an arming rotation band; while true,
     * upScore replays the engine sound each frame and pushes the wheels when the frame is slow.
     */
    boolean toutch = false;
	private Music myMusic;
	private Sound mySound;
	private Sound mySound2;
	HUD hud = new HUD();
	@Override
	public Engine onLoadEngine() {
		// Fixed 800x480 logical resolution; FillResolutionPolicy stretches it over the whole
		// screen.
		CAMERA_WIDTH = 800;
		CAMERA_HEIGHT = 480;
		Toast
		.makeText(this, "Loading ...", Toast.LENGTH_SHORT)
		.show();
		// The camera starts 300 px right of the world origin, but the per-frame handler recenters
		// it on the bike anyway.
		this.camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		final Engine engine = new Engine(new EngineOptions(true, ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.camera).setNeedsSound(true).setNeedsMusic(true));
		// Touch events are delivered on the update thread, so onSceneTouchEvent can apply torque
		// to bodies without running alongside a physics step.
		engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
		return engine;
	}

	@Override
	public void onLoadResources() {
	    FontFactory.setAssetBasePath("font/");
		this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Droid.ttf", 40, true, Color.RED); 
		 this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
	     this.mEngine.getFontManager().loadFont(this.mFont);
        SoundFactory.setAssetBasePath("mfx/");
        // Each sound or music load failure is logged, and loading continues with the next asset.
        try {
            this.mySound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "p.wav");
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
            this.myMusic.setLooping(true);
        } catch (final IOException e) {
            Debug.e(e);
        }
        
		
		// Every region below is placed at (0,0) of its atlas, so each atlas must be at least as
		// large as the one image it holds.
		this.mTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.Textureplat36 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.rdd = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gold = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.rddreegon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.rdd, this, "roadd.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.rdd);
		this.goldregon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gold, this, "gold.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.gold);
		this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "t1.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);
		this.mEngine.getTextureManager().loadTexture(this.mTexture2 );    
		// Textureplat36 has no region yet; addplat36 places the platform image into it at (0,0)
		// for each platform it creates.
		this.mEngine.getTextureManager().loadTexture(Textureplat36 );

		// Routes device tilt to onAccelerometerChanged.
		this.enableAccelerometerSensor(this);

	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// Two layers: the first holds walls, background and the TMX layer, and the last holds
		// platforms and bike sprites, so those are drawn on top.
		this.pscene = new Scene(2);
        iiddff = 1;
        // Registers the ad-hiding timer again; with iiddff now 1, its first tick will hide the
        // banner.
        soundTsfq();
		// The capacity is 12 characters, which fits "Score: " plus up to five digits.
		this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0", "Score: XXXXX".length());
		this.mScoreText.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		mScoreText.setColor(1,1,2); 
		// Fixed second line showing the 6000-point target in green beneath the live score.
		this.mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:6000", "Score:XXXXX".length());
		mScoreText2.setColor(0,1,0); 
		this.mScoreText2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		this.mHud = new HUD();
		mHud.attachChild(this.mScoreText);
		mHud.attachChild(this.mScoreText2);
		// HUD sprites stay fixed on screen: the gold sprite at x 770 is the finish mark, and the
		// road sprite is moved by the timer to show progress.
		this.goldsp = new Sprite(0, 0, this.goldregon);
		this.rddsp = new Sprite(0, 0, this.rddreegon);
				mHud.attachChild(this.rddsp);
		mHud.attachChild(this.goldsp);


		goldsp.setPosition(770,120);

		FPSCounter fpsCounter = new FPSCounter();
		this.mEngine.registerUpdateHandler(fpsCounter);

		final ChangeableText fpsText = new ChangeableText(300, 10, this.mFont, "FPS:",  "FPS: XXXXX".length());
		// At this point the HUD's last child is goldsp, so fpsText becomes a child of the gold
		// sprite, and its (300,10) is relative to that sprite.
		mHud.getLastChild().attachChild(fpsText);
		/* A reference to the HUD has to be passed from the Activity to the Camera. */
		camera.setHUD(mHud);

		this.pscene.registerUpdateHandler( new TimerHandler( 0.05f, true, new ITimerCallback() { 

			public void onTimePassed( final TimerHandler pTimerHandler )
			{ 
				// After finish has been called, later ticks stop here so the win or lose activity
				// is not started a second time.
				if (L36.this.isFinishing()) return;

				// Dividing by 183 maps world x onto the HUD track: the marker passes the gold
				// sprite at 770 once the frame is beyond x 140910 (770 × 183).
				rddsp.setPosition(facex.getX()/183,150);
				if(rddsp.getX() > goldsp.getX() && Score >= 6000)
				{
					// Loads the stored level first so that a higher value already on file is not
					// overwritten.
					Readlspl();
					if(lastlevel <=36) {
						lastlevel = 36;
						Writelspl();}
					win();
					finish();
				}
				// Same finish condition with fewer than 6000 points; for example, 59 bonuses give
				// 5900, which loses.
				if(rddsp.getX() > goldsp.getX() && Score <6000)
				{
					lose();
					finish();
				}
				
			} 
		}));

		//init Physics 

		this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		// The listener ends the run when the frame body meets any body tagged pl2.
		this.mPhysicsWorld.setContactListener(createContactListener());
		// The ground is 640000 px wide at y 478, reaching far beyond the finish distance.
		final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, 640000, 2);
		final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef1 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		// Every body gets a string tag; the contact listener calls equals on the tags of both
		// bodies in each contact, so each body in this world needs one.
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef).setUserData("pl2");;
		final Body rf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef); rf.setUserData("rf");
		final Body lf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef4); lf.setUserData("lf");
		//plat

		int k =0;
		// 61 iterations: k runs 2000, 4000, … 122000, so platforms sit at x 3000 to 123000, spaced
		// 2000 px apart at y 180.
		for(int ii = 0 ;ii<5*12+1; ii++)
		{
			k +=2000;
			addplat36(k+1000,180);
		}



		this.pscene.getFirstChild().attachChild(ground);
		this.pscene.getFirstChild().attachChild(roof);
		this.pscene.getFirstChild().attachChild(left);
		//background


		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "b36.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
		// Single background image; onUpdate shifts it with the bike so it keeps covering the view.
		bk = new Sprite(0, 0, mBackgroundTextureRegion);
		this.pscene.getFirstChild().attachChild(bk);

		//tmx layer 
		try {
			// The tile-property callback is empty, so any tile properties in the map have no
			// effect.
			final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, new TMXLoader.ITMXTilePropertiesListener() {
				public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties) { }
			});

			this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");
		} catch (final TMXLoadException tmxle) {
		}
		// Only the first map layer is shown, offset to x -500 and y 447, just above the ground
		// line at 478.
		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
		this.tmxLayer.setPosition(-500, 447);
		this.tmxLayer.setZIndex(8);
		this.pscene.getFirstChild().attachChild(this.tmxLayer);






		this.pscene.setBackground(new ColorBackground(1f, 1f, 1f));
		this.pscene.setOnSceneTouchListener(this);
		// All three bike sprites start at y 402; the frame sprite sits at x 280, between the
		// sprites at x 200 and x 320.
		final Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);
		this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF);
		final Sprite face2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);
		this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF1);

		this.facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);
		this.bodyx = createTriangleBody(this.mPhysicsWorld,  face, BodyType.DynamicBody, FIXTURE_DEF2);
		// The tags are pl1 for the frame and pl3/pl0 for the circle bodies; only pl1 meeting pl2
		// ends the run.
		this.bodyx.setUserData("pl1");
		this.body2.setUserData("pl0");
		this.body.setUserData("pl3");

		this.pscene.getLastChild().attachChild(face);
		this.pscene.getLastChild().attachChild(face2);
		this.pscene.getLastChild().attachChild(this.facex);


		//update score

		this.pscene.registerUpdateHandler(new IUpdateHandler() {

			public void reset() {
			}

			public void onUpdate(float pSecondsElapsed) {
				// Runs every frame: the camera centre y is fixed at 265, so the view scrolls only
				// horizontally, 50 px ahead of the frame.
				camera.setChaseEntity(facex);
				upScore();
				bk.setPosition(facex.getX()-370 , -200);
				camera.setCenter(facex.getX()+50, 265);
			}
		});


		final Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);
		final Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f);
		RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// The joint is anchored at the wheel's current world position, then localAnchorB is
		// shifted by (-1.5, 1.3) m in the frame's space; the second joint mirrors this with +1.5.
		// Positive y points down here because gravity is +GRAVITY_EARTH.
		revoluteJointDef.initialize(this.body, this.bodyx, this.body.getPosition());
		revoluteJointDef.localAnchorA.add(jointW);
		revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);
		revoluteJointDef.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef);
		revoluteJointDef = new RevoluteJointDef();
		revoluteJointDef.initialize(this.body2, this.bodyx, this.body2.getPosition());
		revoluteJointDef.localAnchorA.add(jointW2);
		revoluteJointDef.localAnchorB.add(1.5f, 1.3f);
		revoluteJointDef.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef);
		// add copied the components into the anchors, so the pooled vectors can be returned once
		// both joints exist.
		Vector2Pool.recycle(jointW);
		Vector2Pool.recycle(jointW2);


		// Connectors copy each body's position and rotation onto its sprite after every step;
		// facex's rotation is what upScore reads.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, this.body, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, this.body2, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.facex, this.bodyx, true, true));

		// Registering the world as an update handler makes the scene step the simulation; bodies
		// stay still until this is done.
		this.pscene.registerUpdateHandler(this.mPhysicsWorld);
		return this.pscene;
	} 

	@Override
	protected void onManagedUpdate(float pSecondsElapsed){
		super.onManagedUpdate(pSecondsElapsed);


	}
	@Override
	public void onLoadComplete() {

	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// The world is null until onLoadScene builds it, so touches arriving earlier fall through
		// to return false.
		if(this.mPhysicsWorld != null)
		{
			if(pSceneTouchEvent.isActionDown())
			{
				// X is measured from the camera's left edge: right of 350 px is throttle, left of
				// it is reverse torque, and exactly 350 applies neither.
				if(pSceneTouchEvent.getX() - camera.getMinX() > 350){
					this.body.applyTorque(100);
					this.body2.applyTorque(100);
					final float speed = this.body.getLinearVelocity().x;
					// Picks the engine sound rate from the wheel's forward speed by threshold; for
					// example, speed 12 ends at 0.7, and speed 45 ends at 0.1 before the clamp
					// below.
					float vv = speed;
					if(speed>=0) vv = 0.5f;
					if(speed>=5) vv =0.6f;
					if(speed>=10) vv =0.7f;
					if(speed>=20) vv =0.8f;
					if(speed>=40) vv =0.1f;
					if(speed>=50) vv =1.5f;
					if(speed>=60) vv =2.0f;

					// Keeps the rate within 0.5 to 2; a negative speed keeps its raw value until
					// here and becomes 0.5.
					if(vv<0.5) vv = 0.5f;
					if(vv>2) vv = 2f;

					this.mySound2.setRate(vv);
					this.mySound2.play();
					toutch = true;
				}
				if(pSceneTouchEvent.getX() - camera.getMinX() < 350){this.body.applyTorque(-100);this.body2.applyTorque(-100);}
				// Every press is consumed once the world exists, including one at exactly 350 px.
				return true;
			}
			else
				if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP)
				{
					// Releasing stops the looping engine sound and clears the throttle flag that
					// upScore also reads.
					toutch = false;
					this.mySound2.stop();
				}
		}
		return false;
	}

	@Override
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {


		final float tiltX = pAccelerometerData.getX();
		// The sensor callback arrives off the update thread, so the torque, 20 times the tilt, is
		// posted to run between physics steps.
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				L36.this.bodyx.applyTorque(tiltX * 20.0f);
			}
		});

	}


	private void addplat36(float pX, float pY) {
		// Each call creates a new region of the same image at (0,0) of the shared platform atlas.
		TextureRegion platTextureRegion36 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat36, this,"a-36.png" , 0, 0);
		final Sprite plat = new Sprite(pX, pY, platTextureRegion36);
		// Converts pixels to metres at 32 px per metre; both fields are overwritten on every call.
		this.width = plat.getWidthScaled()/32;
		this.height = plat.getHeightScaled()/32;
		// The vertices are fractions of the sprite size relative to its centre and outline a
		// sloped ramp; a 640x320 px image gives width 20 and height 10, so the first vertex is
		// (6.8, 1.04).
		Vector2[] verticespl = { new Vector2(0.34f*this.width, 0.10398f*this.height), new Vector2(0.45f*this.width, 0.14679f*this.height), new Vector2(0.49f *this.width,  0.40979f *this.height),  new Vector2(-0.5f*this.width, 0.43425f*this.height) };

		final Body b = PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat, verticespl, BodyType.StaticBody, FIXTURE_DEF3);
		b.setUserData("pl2");
		this.pscene.getLastChild().attachChild(plat);
		// The static body never moves, so the connector only keeps the sprite aligned with it.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(plat, b, true, true));
	}

	@Override
	public void onPause() {  
		super.onPause();
	}


	@Override
	protected void onStart() {
		super.onStart();
		// Analytics session tracking is paired with activityStop in onStop.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onDestroy() {
		// The banner is destroyed before the superclass tears down the activity.
		if (this.mAdView != null) {
			this.mAdView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onStop(){
		EasyTracker.getInstance().activityStop(this); 
		super.onStop();
	} 



	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		// Sizes are converted to metres; a 64x32 px sprite gives halfWidth 1 and halfHeight 1, so
		// the vertices are (0,-1), (1,1) and (-1,1).
		float halfWidth = pShape.getWidthScaled() * 0.5f / 32;
		float halfHeight = pShape.getHeightScaled() * 1f / 32;
		final float topY = -halfHeight;
		final float bottomY = halfHeight;
		final float leftX = -halfHeight;
		final float rightX = halfWidth;

		final Vector2[] vertices = { new Vector2(0, topY), new Vector2(rightX, bottomY), new Vector2(leftX, bottomY) };
		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
	}
	private int angle;
	private boolean rightFlag;
	private boolean leftFlag;
	// Awards a bonus when the bike rotates through the flip angle ranges.
	public void upScore() {
		// Normalizes the rotation into (0, 360]; for example, -30 becomes 330, and 725 becomes 5.
		angle = (int)this.facex.getRotation();
		while(angle <=0) angle +=360;
		while(angle >360) angle -=360;
		// Scores when the angle drops into 30–50 after the 50–60 band armed rightFlag; clearing
		// the flag keeps the bonus to one per pass.
		if(angle < 50 && angle >30 && rightFlag) 
		{
			
			
			bonus = bonus+100;
			mySound.play();
			toutch = false;
			rightFlag = false;	
		}
		// Arming band; it also clears the other flag, so only the most recently armed direction
		// can pay out.
		if(angle < 60 && angle >50  ) 
		{
			rightFlag = true;	
			leftFlag = false;	
			toutch = true;
		}
		// Scores when the angle climbs into 80–100 after the 60–80 band armed leftFlag. Angles of
		// exactly 50, 60 or 80 fall in no band.
		if(angle < 100 && angle >80&& leftFlag) 
		{
			
			bonus = bonus+100;
			mySound.play();
			toutch = false;
			leftFlag = false;	
		}
		if(angle < 80 && angle >60 ) 
		{
			leftFlag = true;	
			rightFlag = false;
			toutch = true;
		}

		mScoreText.setText("Score: " + bonus);
		// Replays the engine sound every frame while the flag is set, not only when the screen is
		// pressed.
		if(this.toutch)
			this.mySound2.play();
		// Gives the wheels extra forward torque each frame while the flag is set and the frame
		// moves slower than 10 m/s.
		if(this.bodyx.getLinearVelocity().x  < 10 && toutch )
		{
			this.body.applyTorque(100);
			this.body2.applyTorque(100);
		}
		// The score file is rewritten on every frame, whether or not the score changed.
		Score = bonus;
		WriteScore();
	}
	
	private ContactListener createContactListener() {


		final ContactListener contactListener = new ContactListener() {

			@Override
			public void endContact(Contact contact) {
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();


				if(x2.getBody().getUserData().equals("pl3")&& x1.getBody().getUserData().equals("pl2"))
				{

				}
				else
					if (x1.getBody().getUserData().equals("pl3"))
					{
						if (x2.getBody().getUserData().equals("pl2"))
						{



						}
					}

			}

			@Override
			public void beginContact(Contact contact) {
				// Contacts that arrive after finish are ignored, so the lose screen is not opened
				// twice.
				if (L36.this.isFinishing()) return;
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();

				if(bodyx.getLinearVelocity().x  > 10 )
				{
					if(x2.getBody().getUserData().equals("pl3")&& x1.getBody().getUserData().equals("pl2"))
					{

					}
					else
						if (x1.getBody().getUserData().equals("pl3"))
						{
							if (x2.getBody().getUserData().equals("pl2"))
							{

							}
						}
				}
				// Both orders are checked because Box2D does not fix which body is fixture A.
				if( (x2.getBody().getUserData().equals("pl1")&& x1.getBody().getUserData().equals("pl2"))
						||(x1.getBody().getUserData().equals("pl1")&& x2.getBody().getUserData().equals("pl2")) )
				{
					// Starts the lose screen and closes this level; the contact is reported during
					// the physics step on the update thread.
					lose();

					finish();
				}
			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {

			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {

			}
		};
		return contactListener;
	}
	
	@Override
    public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
        // A menu key press is consumed and does nothing; every other key goes to the default
        // handling.
        if (pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {

            return true;
        } else {
            return super.onKeyDown(pKeyCode, pEvent);
        }
    }


	void lose(){
		// Only starts the result screen; each caller follows it with finish().
		final Intent intent = new Intent(L36.this, loseSene.class);
		L36.this.startActivity(intent);
	}
	void win(){
		final Intent intent = new Intent(L36.this, succeseSene.class);
		L36.this.startActivity(intent);
	}



	
	public void setAdMobVisibile()
	{
		// The hide runs on the UI thread because the timer tick calls this from the engine thread;
		// INVISIBLE keeps the banner's layout space.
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
		// Stacks the render surface and the ad banner in one FrameLayout; the banner is added
		// second, so it is drawn over the game.
		final FrameLayout frameLayout = new FrameLayout(this);
		final android.widget.FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		this.mAdView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		this.mAdView.refreshDrawableState();
		this.mAdView.setVisibility(View.VISIBLE);
		final android.widget.FrameLayout.LayoutParams adViewLayoutParams = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
		TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
		// The right margin is 20 px, with 0.5 added before truncating to int.
		adViewLayoutParams.rightMargin = (int) (20  + 0.5f); 
		final AdRequest adRequest = new AdRequest();
		this.mAdView.loadAd(adRequest);
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine);
		final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((android.view.ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
		// The surface uses the engine's own layout parameters, so the game keeps the size the
		// resolution policy chose.
		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		frameLayout.addView(this.mAdView, adViewLayoutParams );
		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}

	
	private TMXTiledMap mTMXTiledMap;
	private TMXLayer tmxLayer;
	
	// Hides the ad banner once the delay has passed.
	private void soundTsfq() {

		// Repeats every 55 s; this method runs from both onSetContentView and onLoadScene, so two
		// such timers are registered.
		final float mEffectSpawnDelay = 55;
		final TimerHandler spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback()
		{

			public void onTimePassed(final TimerHandler pTimerHandler)
			{

				// The flag makes the first qualifying tick hide the banner and every later tick of
				// either timer do nothing.
				if(iiddff == 1){
				setAdMobVisibile();
				iiddff = 0;}
			}
		});

		this.getEngine().registerUpdateHandler(spriteTimerHandler);
	}
	private void Writelspl()
	{
		// Private file holding the single int level value; Readlspl reads the same name.
		String FILENAME = "s55433";
		FileOutputStream fos = null;
		try {
			// MODE_PRIVATE truncates the file, so each write replaces the previous value with one
			// 4-byte int.
			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
		} catch (FileNotFoundException e) {
		}

		try {
		    DataOutputStream dos = new DataOutputStream(fos);
		    dos.writeInt(lastlevel);
		} 
	 	catch (IOException e) {
		}


		try {
		    fos.close();
		} catch (IOException e) {
		}
	}
	private void Readlspl()
	{

		String FILENAME = "s55433";
		FileInputStream fos = null;
		DataInputStream dos = new DataInputStream(fos);
		try {
			// If there is no file yet, the level is set to 0 and the file is created with that
			// value before returning.
			fos = openFileInput(FILENAME);
		} catch (FileNotFoundException e) {
			lastlevel = 0;
			Writelspl();
			return;
		}

		try {
		  dos = new DataInputStream(fos);
		  // Reads the first 4-byte int written by Writelspl; on a read error the previous
		  // lastlevel is kept.
		  int t = dos.readInt();
		  lastlevel = t;
		} 
	 
	 	catch (IOException e) {
		}


		try {
		    fos.close();
		} catch (IOException e) {
		}
	}
	private void WriteScore()
	{
		// Separate private file holding the current score as one int, rewritten from upScore each
		// frame.
		String FILENAME = "s5544";
		FileOutputStream fos = null;
		try {
			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
		} catch (FileNotFoundException e) {
		}

		try {
		    DataOutputStream dos = new DataOutputStream(fos);
		    dos.writeInt(Score);
		} 
		 
	 	catch (IOException e) {
		}


		try {
		    fos.close();
		} catch (IOException e) {
		}
	}
	
}
