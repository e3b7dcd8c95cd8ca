/*
 * A motocross level built on AndEngine and Box2D: a triangular frame body is joined to two circle
 * wheel bodies by revolute joints and rides over a long static ground and 40 ramp platforms.
 * Touches on the right or left part of the view spin both wheels one way or the other, phone tilt
 * applies torque to the frame, and a per-frame handler scores rotation tricks, writes the score to
 * a private file and moves the camera and background with the frame. A 0.05 s timer moves a
 * progress marker across the HUD. Once that marker passes the gold goal marker, the timer starts
 * the win activity if the score is at least 1800, storing 4 as the reached level unless a higher
 * one is stored, and starts the lose activity otherwise. The contact listener ends the run as soon
 * as the frame touches a body tagged pl2. AndEngine calls onLoadEngine, onLoadResources and
 * onLoadScene in that order, so fonts, sounds and atlases exist before the scene uses them.
 */
package com.sydaria.motoxmx2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import com.sydaria.motocross.BaseExample;
import com.sydaria.motocross.MaxStepPhysicsWorld;
import com.sydaria.motocross.fullads;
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
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.util.Debug;

/**
 * The activity is its own accelerometer listener, registered in onLoadResources, and its own scene
 * touch listener, registered in onLoadScene.
 */
public class L4 extends BaseExample implements
		IAccelerometerListener, IOnSceneTouchListener {
	protected int mCactusCount;

	// ===========================================================
	// Constants
	// ===========================================================

	private static final FixtureDef FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1f, 0.5f, 0.5f);
	/**
	 * The arguments are density, elasticity and friction; FIXTURE_DEF and this one are used for
	 * the two wheel bodies.
	 */
	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory
			.createFixtureDef(1f, 0.5f, 0.5f);
	/**
	 * Density 3 makes the triangular frame three times as dense as each wheel.
	 */
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory
			.createFixtureDef(3f, 0.5f, 0.5f);
	/**
	 * Used by addplat4 for the static platform bodies.
	 */
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory
			.createFixtureDef(1f, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory
			.createFixtureDef(1f, 0.5f, 0.5f);

	int old = 0;
	/**
	 * Set to 1 in onLoadScene and cleared to 0 by the repeating timer started in soundTsfq.
	 */
	public int iiddff;
	/**
	 * Running trick score: upScore adds 100 per completed rotation window and copies it into Score
	 * every frame.
	 */
	int bx = 0;

	int ra = 0;
	/**
	 * True while a right-side touch is held or while a rotation window is armed; upScore then
	 * replays the engine sound and adds wheel torque.
	 */
	boolean toutch = false;

	// ===========================================================
	// Fields
	// ===========================================================
	Scene pscene;
	int CAMERA_WIDTH ;
	int CAMERA_HEIGHT ;
	private Music myMusic;
	private Sound mySound;
	private Sound mySound2;



	private Sprite bk;
	private ChangeableText mScoreText; 
	private ChangeableText mScoreText2; 

	/**
	 * Arming flags for the two scoring windows in upScore: rx arms the 30–50° window and lx arms
	 * the 80–100° window.
	 */
	private boolean rx;
	private boolean lx;

	public AdView mAdView;
	private Font mFont;
	private BitmapTextureAtlas mFontTexture;

	private BitmapTextureAtlas mBackgroundTexture;
	private BitmapTextureAtlas rdd;
	private TextureRegion mBackgroundTextureRegion;
	private TextureRegion rddreegon;

	private TextureRegion mTriangleFaceTextureRegion ;
	private TextureRegion mCircleFaceTextureRegion;
	private TextureRegion goldregon;


	private BitmapTextureAtlas gold;;

	private Sprite goldsp;;
	/**
	 * Progress marker on the HUD; the timer sets its x to the frame's x divided by 49.
	 */
	private Sprite rddsp;

	/**
	 * Frame sprite; the camera follows it and its rotation drives the trick score.
	 */
	private Sprite facex;
	private BitmapTextureAtlas Textureplat4;


	private Camera camera;

	/**
	 * First wheel, tagged pl3; body2 is the second wheel (pl0) and bodyx the frame (pl1).
	 */
	private Body body;
	private Body body2;

	private Body bodyx;

	private BitmapTextureAtlas mTexture;

	private BitmapTextureAtlas mTexture2;
	HUD hud=new HUD();
	private HUD mHud;
	private PhysicsWorld mPhysicsWorld;
	/**
	 * Mirror of bx, written to file every frame and compared with 1800 when the goal is reached.
	 */
	private int Score;
	private int lastlevel;
	/**
	 * Frame rotation normalized by upScore into the range above 0 and up to 360 degrees.
	 */
	private int angle;

	private TMXTiledMap mTMXTiledMap;

	/**
	 * Size in physics units (32 px per unit) of the platform sprite most recently built by
	 * addplat4.
	 */
	private float width;

	private float height;

	private TMXLayer tmxLayer;

	@Override
	public Engine onLoadEngine() {

		this.CAMERA_WIDTH = 800;
		this.CAMERA_HEIGHT = 480;

		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();

		// The camera starts with its left edge at x = 300; the scene's update handler re-centers
		// it on the frame every frame.
		this.camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		
		 final Engine engine = new Engine(new EngineOptions(true,
		ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(),
		this.camera).setNeedsSound(true).setNeedsMusic(true));
		 // Touch events are run on the update thread, so onSceneTouchEvent can apply torque to
		 // bodies without overlapping a physics step.
		 engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
		 
		 return engine;

	}

	@Override
	public void onLoadResources() {

		FontFactory.setAssetBasePath("font/");
        this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        FontFactory.setAssetBasePath("font/");
        this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Droid.ttf", 40, true, Color.RED);
        // The atlas and the font must both be registered with their managers before any
        // ChangeableText using mFont is drawn.
        this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
        this.mEngine.getFontManager().loadFont(this.mFont);
SoundFactory.setAssetBasePath("mfx/");
try {
 
	// p.wav is played for each scored trick, and quickccl.wav is the engine sound whose rate
	// follows speed; a load failure is only logged.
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
myMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "quickccl.ogg");
myMusic.setLooping(true);
} catch (final IOException e) {
Debug.e(e);
}



		this.mTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Loaded while still empty; addplat4 creates a region in it for every platform, each at
		// atlas position 0,0, so all platforms share the same pixels.
		this.Textureplat4 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.rdd = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.gold = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.rddreegon =BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.rdd, this, "roadd.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.rdd);
		
		this.goldregon =BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gold, this, "gold.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.gold);
		
	



		
		this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "t1.png", 0, 0);

		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
 
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);

		this.mEngine.getTextureManager().loadTexture(this.mTexture);
		this.mEngine.getTextureManager().loadTexture(this.mTexture2);
		this.mEngine.getTextureManager().loadTexture(this.Textureplat4);
		
		// Registers this activity so onAccelerometerChanged receives sensor data.
		enableAccelerometerSensor(this);
		

	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());


		// Two layers: the first holds the ground, walls, background and TMX layer, and the last
		// holds the platforms and bike sprites, which are drawn on top.
		this.pscene = new Scene(2);
		// Set before soundTsfq starts the timer that clears it.
		iiddff = 1;
soundTsfq();
	

		
// The text is limited to 12 characters. "Score: " takes 7 of them, so scores up to 99999 fit.
this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0", "Score: XXXXX".length());
this.mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
this.mScoreText.setColor(1.0f, 1.0f, 2.0f);

// Shows the fixed 1800 target below the live score.
this.mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:1800", "Score:XXXXX".length());
this.mScoreText2.setColor(0.0f, 1.0f, 0.0f);
this.mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
this.mHud = new HUD();

mHud.attachChild(mScoreText);
mHud.attachChild(mScoreText2);
this.goldsp = new Sprite(0, 0, goldregon);
this.rddsp = new Sprite(0, 0, rddreegon);
	// The progress marker goes on the HUD, so it stays in screen space; goldsp is fixed at x =
	// 770. Example: the marker passes it once the frame's x exceeds 770 × 49 = 37730 px.
	mHud.attachChild(rddsp);

mHud.attachChild(goldsp);
goldsp.setPosition(770, 120);
// FPS
FPSCounter fpsCounter = new FPSCounter();
this.mEngine.registerUpdateHandler(fpsCounter);

final ChangeableText fpsText = new ChangeableText(300, 10, this.mFont, "FPS:", "FPS: XXXXX".length());
 
    
    // The HUD's last child is goldsp, so the FPS text is attached to the gold marker and
    // positioned relative to it.
    mHud.getLastChild().attachChild(fpsText);

camera.setHUD(mHud);


		// Repeats every 0.05 s, 20 times a second.
		this.pscene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
// After finish() the timer can still fire before the scene stops; returning here keeps the win or
// lose activity from being started again.
if (L4.this.isFinishing()) return;


				rddsp.setPosition(facex.getX()/49, 150);

// progress marker passed the goal: win with enough score, lose otherwise
if(rddsp.getX()>goldsp.getX()&& Score>=1800){
	// The stored level is read first, so a stored level above 4 is kept.
	Readlspl();
	if(lastlevel<=4){
		lastlevel=4;
		// Written only when the stored level is 4 or lower; a stored 6, for example, is left
		// untouched and nothing is written.
		Writelspl();
		}
	win();
	finish();
}
// The two score tests exclude each other, so at most one of win or lose runs per tick.
if(rddsp.getX()>goldsp.getX()&& Score<1800){
	lose();
	finish();
}

			}
		}));

	

		// Steps at a fixed 60 steps per second; positive y gravity pulls down, because AndEngine's
		// y axis grows downward.
		this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new
				 Vector2(0, SensorManager.GRAVITY_EARTH), false);


		// Set before any body exists, so every contact from the first step reaches the listener.
		this.mPhysicsWorld.setContactListener(createContactListener());

		 // The ground spans 640000 px along the bottom, past the last platform, while the roof and
		 // left wall only cover the first screen; the left wall keeps the bike from leaving at x =
		 // 0.
		 final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, 640000, 2);
		 final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		 final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);

		 final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		
		 final FixtureDef wallFixtureDef3 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		 
		 final FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		 
		 final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		 final Body pl2 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground,
		 BodyType.StaticBody, wallFixtureDef);
		 // Tagged like the platforms, so the contact listener treats the frame touching the ground
		 // or a platform the same way.
		 pl2.setUserData("pl2");
		 final Body rf = PhysicsFactory.createBoxBody(this.mPhysicsWorld,
		 roof, BodyType.StaticBody, wallFixtureDef);
		 rf.setUserData("rf");
		 final Body lf = PhysicsFactory.createBoxBody(this.mPhysicsWorld,
		 left, BodyType.StaticBody, wallFixtureDef4);
		 lf.setUserData("lf");

		int k = 0;

		// k runs from 2000 to 80000 in steps of 2000, placing platforms at x = 3000, 5000, …
		// 81000, all at y = 180.
		for (int ii = 0; ii < 40; ii++) {
			k = k + 2000;

			addplat4(k + 1000, 180f);
		}
	
		
		this.pscene.getFirstChild().attachChild(ground);
		this.pscene.getFirstChild().attachChild(roof);
		this.pscene.getFirstChild().attachChild(left);
		

		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "b4.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
		this.bk = new Sprite(0, 0, this.mBackgroundTextureRegion);

		
		this.pscene.getFirstChild().attachChild(bk);

		
		/* Load a TMX. */
		try {
			final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA,
					new ITMXTilePropertiesListener() {
						@Override
						public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile,
								final TMXProperties<TMXTileProperty> pTMXTileProperties) {

						}
					});
			this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");
			
			
			
		} catch (final TMXLoadException tmxle) {

		}
		
		// Only the first TMX layer is shown, shifted to (-500, 447) near the bottom of the view.
		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
		this.tmxLayer.setPosition(-500, 447);
		this.tmxLayer.setZIndex(8);

		this.pscene.getFirstChild().attachChild(this.tmxLayer);
		
	
		
		
		pscene.setBackground(new ColorBackground(1, 1, 1));
		pscene.setOnSceneTouchListener(this);


		// Sprite for the first wheel, whose circle body is sized and placed from it.
		final Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);
		body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF);

		final Sprite face2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);
		body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF1);
	
		
		 this.facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);
	
		// The frame body is built from a triangle outline and given FIXTURE_DEF2's density of 3.
		bodyx = createTriangleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF2);
		bodyx.setUserData("pl1");
		this.body2.setUserData("pl0");
		this.body.setUserData("pl3");
		
		
	
	
		
this.pscene.getLastChild().attachChild(face);
		this.pscene.getLastChild().attachChild(face2);
		this.pscene.getLastChild().attachChild(facex);

	   
		
		// Runs every frame: it scores tricks, keeps the background behind the frame, and centers
		// the view 50 px ahead of the frame at a fixed height of 265.
		pscene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			

			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				camera.setChaseEntity(facex);
			
				upScore();
				bk.setPosition(facex.getX()-370,-200);
				camera.setCenter(facex.getX()+50, 265);

			}

		});

		
		
		 // Tiny offsets added to the wheel-side anchors; each vector goes back to the pool once
		 // added.
		 final Vector2 jointW= Vector2Pool.obtain(0.0001f,0.0001f); 
		 
		 
		 final Vector2 jointW2= Vector2Pool.obtain(0.01f,0.0001f); 
		 
		
		// joint no 1 center
       final RevoluteJointDef  revoluteJointDef = new RevoluteJointDef();
       // initialize puts the anchor at the wheel's current world position; the add below then
       // shifts the frame-side anchor to a fixed point 1.5 units left and 1.3 units below the
       // frame's center.
       revoluteJointDef.initialize(body, bodyx, body.getPosition());
       revoluteJointDef.localAnchorA.add(jointW);
       Vector2Pool.recycle(jointW);
       revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);
       revoluteJointDef.enableMotor = true;

       mPhysicsWorld.createJoint(revoluteJointDef);
     
  //  ==================joint2 left
       
       final RevoluteJointDef  revoluteJointDef2 = new RevoluteJointDef();
       revoluteJointDef2.initialize(body2, bodyx, body2.getPosition());
       revoluteJointDef2.localAnchorA.add(jointW2);
       Vector2Pool.recycle(jointW2);
       // Mirror of the first joint: the second wheel hangs 1.5 units right of the frame's center
       // and 1.3 units below it.
       revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);
       revoluteJointDef2.enableMotor = true;

       mPhysicsWorld.createJoint(revoluteJointDef2);
		

		// Each connector copies its body's position and rotation onto its sprite after every
		// physics step.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, this.body, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, this.body2, true, true));

		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(facex, this.bodyx, true, true));

		
		// The world steps as a scene update handler, after the handlers registered before it.
		pscene.registerUpdateHandler(mPhysicsWorld);
		
		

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
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if (this.mPhysicsWorld != null) {
			if (pSceneTouchEvent.isActionDown()) {
				// Subtracting the camera's left edge gives a screen x; more than 350 counts as the
				// right part of the 800 px view, and exactly 350 matches neither branch.
				if (pSceneTouchEvent.getX() - camera.getMinX() > 350) {
					body.applyTorque(100);
					body2.applyTorque(100);
					float vv=body.getLinearVelocity().x;
					final float speed=vv;

					
					
					 // Later tests override earlier ones. Example: speed 12 gives 0.7 and speed 70
					 // gives 2.0, while speed 45 gives 0.1 and is raised to 0.5 by the clamp
					 // below, as is any negative speed, which keeps its own value until then.
					 if (speed >= 0) {vv=0.5f;}
					 if (speed >= 5) {vv=0.6f;}
					 if (speed >= 10) {vv=0.7f;}
					 if (speed >= 20) {vv=0.8f;}
					 if (speed >= 40) {vv=0.1f;}
					 if (speed >= 50) {vv=1.5f;}
					 if (speed >= 60) {vv=2.0f;}
					 if(vv<0.5){
						 vv=0.5f;
					 }
					 
					 if(vv>2){
						 vv=2.0f;
					 }

						// Changing the playback rate raises the engine sound's pitch with speed.
						this.mySound2.setRate(vv); 
										this.mySound2.play();
										toutch=true;

				
				}
				if (pSceneTouchEvent.getX() - camera.getMinX() < 350) {

					body.applyTorque(-100);
					body2.applyTorque(-100);
				}

				// Down events are consumed; up events stop the engine sound and fall through to
				// return false.
				return true;
			} else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
				toutch=false; 
				mySound2.stop();
			
			}

		}

		return false;
	}

	
	@Override
	public void onAccelerometerChanged(final AccelerometerData
	 pAccelerometerData) {

	
		 // Read here, but the torque is applied on the update thread, because sensor callbacks
		 // arrive outside it. Example: tilt 2.5 gives torque 50.
		 final float tilt = pAccelerometerData.getX();
		 this.mEngine.runOnUpdateThread(new Runnable() {
			 @Override
			 public void run() {
				 bodyx.applyTorque(tilt*20);
			 }
		 });
	

		

	}

	// ===========================================================
	// Methods
	// ===========================================================


	
	private void addplat4(final float pX, final float pY) {

		// Creates a new region at atlas position 0,0 on each call, reusing the same pixels.
		final TextureRegion platTextureRegion4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat4, this, "a-4.png", 0, 0);
		final Sprite plat =new Sprite(pX, pY,platTextureRegion4);
		// Sprite size converted to physics units at 32 px per unit; the vertices below are scaled
		// by it.
		this.width = plat.getWidthScaled() / 32;
		this.height = plat.getHeightScaled() / 32;
		
		 // Relative to the sprite's center, with y down: the surface climbs from the bottom-left
		 // corner to a peak 0.2 width right of center, then drops to the right edge, all within
		 // the lower half of the sprite.
		 final Vector2[] verticespl = { new Vector2 (0.20f * width,0.21407f*
		 height),new Vector2 (0.35f * width,0.28746f* height),new Vector2
		 (0.5f* width,0.4159f* height),new Vector2 (-0.49f* width,0.42202f*
		 height)};
		 
		 final Body b = PhysicsFactory.createPolygonBody(this.mPhysicsWorld,
		 plat, verticespl, BodyType.StaticBody, FIXTURE_DEF3);
				 // Same tag as the ground, so the frame landing on a platform also ends the run.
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
		// Analytics tracking starts here and stops in onStop.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		EasyTracker.getInstance().activityStop(this); 
		super.onStop();
	}

	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType,
			final FixtureDef pFixtureDef) {
		// Example: a 64 × 32 px shape gives halfWidth 1 and halfHeight 1, so the vertices are
		// (0,-1), (1,1) and (-1,1).
		final float halfWidth = pShape.getWidthScaled() * 0.5F / 32f;
		final float halfHeight = pShape.getHeightScaled() * 1.0F / 32f;

		final float top = -halfHeight;
		final float bottom = halfHeight;
		final float left = -halfHeight;
		final float right = halfWidth;

		final Vector2[] vertices = { new Vector2(0, top), new Vector2(right, bottom), new Vector2(left, bottom) };

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
	}

	public void upScore(){

		 // Example of the loops below: -30 becomes 330, 725 becomes 5, and 0 becomes 360.
		 angle=(int)facex.getRotation();

		  while(angle<=0){
		   angle=angle+360;
		     }
		  while(angle>360){
		   angle=angle-360;
		     }

		  // The 50–60° window arms rx and disarms lx; reaching 30–50° then scores once and
		  // disarms. The 60–80° window likewise arms lx for 80–100°. Example: 55° then 45° scores
		  // 100, while boundary values 50, 60 and 80 match no window.
		  if(angle<50&&angle>30&&rx){
		   bx=bx+100;
		   this.mySound.play();
 toutch = false;
		   rx=false;
		  } 
		   if(angle<60&&angle>50){
		   rx=true;
		   lx=false;  
		   toutch = true;
		  }
		   if(angle<100&&angle>80&&lx){
			   bx=bx+100;
			   this.mySound.play();
	 toutch = false;
			   lx=false;
			  } 
			   if(angle<80&&angle>60){
			   rx=false;
			   lx=true;  
			   toutch = true;
			  } 
			   
			   mScoreText.setText("Score: " + bx);
			   
		  // While toutch is set, the engine sound is played again every frame.
		  if (toutch == true){this.mySound2.play();}
	
		// Below 10 units per second of frame speed, an armed window or held touch adds the same
		// wheel torque as a right-side touch.
		if (bodyx.getLinearVelocity().x < 10){if (toutch == true){ body.applyTorque(100);
			body2.applyTorque(100);}}

	Score=bx;
	// Writes the score to file every frame, overwriting the previous value.
	WriteScore();
	}
	private ContactListener createContactListener() {
		final ContactListener contactListener = new ContactListener() {

			public void beginContact(Contact contact) {
				if (L4.this.isFinishing()) return;
				Fixture x1 = contact.getFixtureA();
				Fixture x2 = contact.getFixtureB();
				
				
				if(bodyx.getLinearVelocity().x >10){
				if (x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")) {}
				else if (x1.getBody().getUserData().equals("pl3")) {
					if (x2.getBody().getUserData().equals("pl2")) {}
				}}
				// the bike frame touching the ground ends the run
				if (x2.getBody().getUserData().equals("pl1") && x1.getBody().getUserData().equals("pl2")) {
					lose();
					finish();
				} else if (x1.getBody().getUserData().equals("pl1")) {
					if (x2.getBody().getUserData().equals("pl2")) {
						lose();
						finish();
					}
				}
			
			}

			public void endContact(Contact contact) {

				Fixture x1 = contact.getFixtureA();
				Fixture x2 = contact.getFixtureB();
				if (x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")) {}
				else if (x1.getBody().getUserData().equals("pl3")) {
					if (x2.getBody().getUserData().equals("pl2")) {}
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
		// A menu key press is consumed; every other key goes to the default handling.
		return (pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) ? true
				: super.onKeyDown(pKeyCode, pEvent);

	}

	
	public void setAdMobVisibile(){
		
	
	     // View visibility must be changed on the UI thread, not the engine's update thread.
	     runOnUiThread(new Runnable() {
	          @Override
	          public void run() {
	              mAdView.setVisibility(View.INVISIBLE); 
	          }
	      });
		
	}
	
	private void soundTsfq(){
		
		//timer sound 
		float mEffectSpawnDelay= 55;
		// Fires every 55 s and clears iiddff; registered on the engine rather than the scene, so
		// it runs apart from the scene's handlers.
		final TimerHandler spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback()
		{						
		             public void onTimePassed(final TimerHandler pTimerHandler)
			    {						            	
			        if (iiddff==1){   
			        	iiddff=0;
		        	 }					         
				 }       
		});
								 
		this.getEngine().registerUpdateHandler(spriteTimerHandler);	

	}
	private void Writelspl(){	
		String FILENAME = "s55433";
	
		FileOutputStream fos = null;
		
		try {
			// MODE_PRIVATE replaces the file, so it holds only the latest level as one 4-byte int;
			// open and write errors are ignored.
			fos = openFileOutput(FILENAME,Context.MODE_PRIVATE);
		} catch (FileNotFoundException e4) {
		}
		DataOutputStream dos = null;
		try {
			dos = new DataOutputStream(fos);
			dos.writeInt(lastlevel);
		} catch (IOException e3) {
		}

		
		try {
			fos.close();
		} catch (IOException e) {
		
		}
		
	}
	
	/**
	 * Reads the int written by Writelspl. A missing file sets lastlevel to 0 and writes it.
	 */
	private void Readlspl(){
		String FILENAME = "s55433";

		FileInputStream fos = null;
		try {
			fos = openFileInput(FILENAME);
		} catch (FileNotFoundException e4) {
			lastlevel = 0;
			Writelspl();
			return;
		}
		try {
			DataInputStream dis = new DataInputStream(fos);
			// readInt reads the 4 bytes written by writeInt; a shorter file raises an IOException
			// and leaves lastlevel unchanged.
			lastlevel = dis.readInt();
		} catch (IOException e3) {
		}

		try {
			fos.close();
		} catch (IOException e) {
		
		}
	}

	private void WriteScore(){	
		// A separate file from the level file; it is rewritten with the current Score on every
		// upScore call.
		String FILENAME = "s5544";
	
		FileOutputStream fos = null;
		
		try {
			fos = openFileOutput(FILENAME,Context.MODE_PRIVATE);
		} catch (FileNotFoundException e4) {
		}
		DataOutputStream dos = null;
		try {
			dos = new DataOutputStream(fos);
			dos.writeInt(Score);
		} catch (IOException e3) {
		}

		
		try {
			fos.close();
		} catch (IOException e) {
		
		}
		
	}
	void lose(){
		
		// Callers finish L4 right after this, so the new activity replaces the level.
		startActivity(new Intent(L4.this, fullads.class));	
	
	}
	void win(){
		// Started only by the goal check when Score is at least 1800; the timer then finishes L4.
		Intent myIntenty = new Intent(L4.this, succeseSene.class);
		startActivity(myIntenty);
	}
	
	
	
}
