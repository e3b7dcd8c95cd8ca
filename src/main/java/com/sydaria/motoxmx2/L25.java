/*
 * Runs one motocross level on AndEngine with Box2D: a bike made of two circle wheels pinned by
 * revolute joints to a triangular chassis rides over a long ground strip and fifty static ramps.
 * The engine calls onLoadEngine, onLoadResources and onLoadScene in that order, and the scene step
 * builds the physics world before initBeginBody, which needs it to create every body. Screen
 * touches and device tilt apply torque, and a per-frame handler turns chassis rotation into a flip
 * bonus score. A 0.05 s timer moves a progress marker; once it passes the finish marker, it saves
 * the unlocked level and opens the win or lose screen. A chassis contact with the ground or a ramp
 * also opens the lose screen.
 */
package com.sydaria.motoxmx2;

import android.content.Intent;
import android.graphics.Color;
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
import android.hardware.SensorManager;

public class L25 extends BaseExample implements IAccelerometerListener,IOnSceneTouchListener{
	
	/**
	 * Arguments are density, elasticity and friction; only the chassis definition below uses
	 * density 3, which makes the chassis heavier than the wheels.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1f, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1f, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3f, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1f, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(1f, 0.5f, 0.5f);

	/**
	 * Set to 800 by 480 in onLoadEngine and used for the camera, the roof, the left wall and the
	 * ground height.
	 */
	int CAMERA_HEIGHT;
	int CAMERA_WIDTH;
	
	private BitmapTextureAtlas Textureplat25;
	
	
	private TMXLayer tmxLayer;
	private TMXTiledMap mTMXTiledMap;
	
	private Body body;
	private Body body2;
	private Body bodyx;
	private Camera camera;

	private TextureRegion mTriangleFaceTextureRegion;
	private TextureRegion mCircleFaceTextureRegion;
	private BitmapTextureAtlas roadTexture;
	private Sprite background;
	private BitmapTextureAtlas mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;
	public AdView mAdView;
	protected int mCactusCount;
	Scene pscene;
	
    public int iiddff;
    
    private  BitmapTextureAtlas mFontTexture;
	private  Font mFont;
	
    private BitmapTextureAtlas gold;
    private TextureRegion goldregon;
    private TextureRegion rddreegon;
    private Sprite goldsp;
    private Sprite roadSprite;
	private PhysicsWorld mPhysicsWorld;
	private Sprite facex;
	private int Score;
	private ChangeableText mScoreText;
	private ChangeableText mScoreText2;
	/**
	 * Highest unlocked level, read from and written to the private file "s55433" when the level is
	 * won.
	 */
	private int lastlevel;
	/**
	 * Arming flags for the flip bonus: a rotation zone sets one flag, and a later neighbouring
	 * zone pays the bonus only while that flag is still set.
	 */
	private boolean leftHit;
	private boolean rightHit;
	private float width;
	private float height;

    private Sound mySound;
    private Sound mySound2;
    private Music myMusic;
    int old = 0;
	int bonus = 0;
	int ra = 0;
	/**
	 * True while the throttle is held or after a flip zone is armed; while true, upScore replays
	 * the engine sound and may add wheel torque.
	 */
	boolean toutch = false;
	HUD hud = new HUD();
	private HUD mHud;
	private int angle;
//////////////////////////////////////load//////////////////////////////////////////////////////////
	@Override
	public Engine onLoadEngine() {

		CAMERA_WIDTH = 800;
		CAMERA_HEIGHT = 480;
		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();

		// The camera starts 300 px to the right; it is recentred on the chassis every frame
		// anyway.
		camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		 final Engine engine = new Engine(new EngineOptions(true, ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.camera).setNeedsSound(true).setNeedsMusic(true));

		
		// Touch events are delivered on the update thread, so onSceneTouchEvent can apply Box2D
		// torque directly, unlike the accelerometer callback.
		engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();

		return engine;
	}

	@Override
	public void onLoadResources() {

		FontFactory.setAssetBasePath("font/");
		mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		mFont = FontFactory.createFromAsset(mFontTexture, this, "Droid.ttf", 40, true, Color.RED);
		mEngine.getTextureManager().loadTexture(this.mFontTexture);
		mEngine.getFontManager().loadFont(this.mFont);


		SoundFactory.setAssetBasePath("mfx/");
		try
		{
		// Each sound load only logs an IOException, so a missing asset leaves its field null.
		mySound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(),this, "p.wav");
		}
		catch (final IOException e)
		{
		Debug.e(e);
		}
		
		SoundFactory.setAssetBasePath("mfx/");
		try
		{
		mySound2 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(),this, "quickccl.wav");
		}
		catch (final IOException e)
		{
		Debug.e(e);
		}
		
		MusicFactory.setAssetBasePath("mfx/");
		try
		{
		myMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(),this, "quickccl.ogg");
		myMusic.setLooping(true);
		}
		catch (final IOException e)
		{
		Debug.e(e);
		}

		
		// Every atlas must be at least as large as the image placed at 0,0 in it; the 1024 atlases
		// hold the full-width road, gold, ramp and background images.
		mTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackgroundTexture = new BitmapTextureAtlas(1024, 1024,  TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Textureplat25 = new BitmapTextureAtlas(1024, 1024,  TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		roadTexture = new BitmapTextureAtlas(1024, 1024,  TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		gold = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		rddreegon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(roadTexture, this, "roadd.png", 0, 0);
		mEngine.getTextureManager().loadTexture(roadTexture);
		
		goldregon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gold, this, "gold.png", 0, 0);
		mEngine.getTextureManager().loadTexture(gold);
		
		mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "t1.png", 0, 0);
		mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
		// Creates the chassis region a second time in the same atlas spot, overwriting the first
		// reference.
		mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png",0, 0);
		mEngine.getTextureManager().loadTexture(this.mTexture);
		mEngine.getTextureManager().loadTexture(this.mTexture2);
		
		
		mEngine.getTextureManager().loadTexture(this.Textureplat25);
		
		enableAccelerometerSensor(this);

	}
/////////////////////////////////////////_SCENE//////////////////////////////////
	@Override
	public Scene onLoadScene() {

		
		mEngine.registerUpdateHandler(new FPSLogger());

		// A scene with two layers: the first holds ground, walls, background and tile layer, and
		// the last holds the bike and ramps, so the bike draws on top.
		pscene = new Scene(2);
		
		/////////////sound
		
		iiddff = 1;
		soundTsfq();
		
		//////////////////bonus score////////////////////
		mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0", "Score: XXXXX".length());
		mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mScoreText.setColor(1f, 1f, 2f);
		///////////////bonus/////////////////////////
		mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:4900", "Score:XXXXX".length());
		mScoreText2.setColor(0f, 1f, 0f);
		mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		mHud = new HUD();
		mHud.attachChild(mScoreText);
		mHud.attachChild(mScoreText2);
		goldsp = new Sprite(0,0,goldregon);
		roadSprite = new Sprite(0,0,rddreegon);
		mHud.attachChild(roadSprite);
		mHud.attachChild(goldsp);
		// The gold sprite at HUD x 770 is the finish marker that the progress timer compares
		// against.
		goldsp.setPosition(770, 120);
		///fps/////////////////////
		final FPSCounter fpsCounter = new FPSCounter();
		this.mEngine.registerUpdateHandler(fpsCounter);
		final ChangeableText mFpsText = new ChangeableText(300, 10, this.mFont, "FPS:", "FPS: XXXXX".length());
		// The FPS text becomes a child of the last HUD child, the gold sprite, so its position is
		// measured from that sprite.
		this.mHud.getLastChild().attachChild(mFpsText);
		this.camera.setHUD(mHud);
		
		// progress check: past the finish marker the level is won or lost by score
		 this.pscene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback()
		 {
		 public void onTimePassed(final TimerHandler pTimerHandler)
		 {	 
			 // Maps chassis x into HUD x by dividing by 155; for example, a chassis at x 119350
			 // puts the marker at 770, the finish marker's x, and any further right counts as
			 // finished.
			 roadSprite.setPosition(facex.getX()/155, 150);
			 
			 if (roadSprite.getX()>goldsp.getX()) {
				 // Unregisters itself first so the win path runs only once, even though finish()
				 // does not stop the scene at once.
				 pscene.unregisterUpdateHandler(pTimerHandler);
				 if (Score>=4900) {
				 
					 Readlspl();
					 // Only raises the stored level: a stored 12 becomes 25 and is written, while
					 // a stored 30 is left as it is.
					 if (lastlevel<=25) {
					 lastlevel=25;
					 Writelspl();
					 }
				 win(); finish();
				 
			}}
			 // The losing case of the same finish check; with the score at or above 4900 this
			 // branch does nothing.
			 if (roadSprite.getX()>goldsp.getX()) {
				 if (Score<4900) {
					lose();finish(); 
				}
				 
			}
		 }
		 }));		 
		 
		// Positive y gravity points down in AndEngine's y-down scene coordinates.
		mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		mPhysicsWorld.setContactListener(createContactListener());

		// Must run after the world exists, because it creates every body, and before the user-data
		// tags below, which need those bodies.
		initBeginBody();
		
		// Every body created in this class gets a string tag before the world is registered as an
		// update handler, so the contact listener's equals calls always have a non-null receiver.
		bodyx.setUserData("pl1");
		body2.setUserData("pl0");
		body.setUserData("pl3");
		
		pscene.getLastChild().attachChild(face);
		pscene.getLastChild().attachChild(face2);
		pscene.getLastChild().attachChild(facex);
		

		pscene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void onUpdate(float pSecondsElapsed) {
				camera.setChaseEntity(facex);
				// Runs every frame, so the flip logic, engine sound and score file write all
				// happen once per frame.
				upScore();	
				
				
				// Keeps the background image at a fixed offset behind the chassis so it scrolls
				// with the bike.
				background.setPosition(facex.getX() -370 , -200);
				
				camera.setCenter(facex.getX()+50, 265);
		
				
				
				
			}

			@Override
			public void reset() {

			}
		});
		
		Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);
		
		Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f);

		RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		
		// The joint is first anchored at the wheel's centre, then the chassis anchor is moved 1.5
		// m left and 1.3 m down (Box2D units, 32 px each) to place this wheel.
		revoluteJointDef.initialize(body, bodyx, body.getPosition());
		revoluteJointDef.localAnchorA.add(jointW);
		revoluteJointDef.localAnchorB.add(-1.5f ,1.3f);
		revoluteJointDef.enableMotor = true;

		this.mPhysicsWorld.createJoint(revoluteJointDef);
		
		RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		
		// The second wheel is placed by the mirrored offset, 1.5 m to the right of the chassis
		// centre.
		revoluteJointDef2.initialize(body2, bodyx, body2.getPosition());
		revoluteJointDef2.localAnchorA.add(jointW2);
		revoluteJointDef2.localAnchorB.add(1.5f ,1.3f);
		revoluteJointDef2.enableMotor = true;

		this.mPhysicsWorld.createJoint(revoluteJointDef2);
		// The pooled vectors go back only after both joint definitions have copied their values
		// through add.
		Vector2Pool.recycle(jointW);
		Vector2Pool.recycle(jointW2);
		
	
		
		// Connectors copy each body's position and rotation onto its sprite after every physics
		// step.
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, body2, true, true));
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(facex, bodyx, true, true));

		// The world is registered last, so stepping starts only after all bodies, joints and
		// connectors exist.
		pscene.registerUpdateHandler(this.mPhysicsWorld);

		return pscene;

	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

	}

	@Override
	public void onLoadComplete() {

	}

	/////////////////////////////////////////ONSETCONTROLS///////////////////////////////////////////

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {

		
		if (this.mPhysicsWorld != null) {
			
			if (pSceneTouchEvent.isActionDown()) {

				// Touch x is measured from the camera's left edge, so it is a screen position; a
				// touch at scene x 900 with camera minX 400 gives 500, which is past 350 and means
				// throttle.
				if (pSceneTouchEvent.getX() - camera.getMinX() > 350) {
					body.applyTorque(100f);
					body2.applyTorque(100f);
					final float sp = body.getLinearVelocity().x;
					// Maps chassis wheel speed to a sound playback rate clamped to 0.5..2: speed 7
					// gives 0.6, speed 45 gives 0.1 and is then raised to 0.5, speed 70 gives 2,
					// and a negative speed ends up 0.5.
					float vv = sp;
					if (sp>=0)vv=0.5f;
					if (sp>=5)vv=0.6f;
					if (sp>=10)vv=0.7f;
					if (sp>=20)vv=0.8f;
					if (sp>=40)vv=0.1f;
					if (sp>=50)vv=1.5f;
					if (sp>=60)vv=2f;
					if (vv<0.5)vv=0.5f;
					if (vv>2f)vv=2f;
					
					mySound2.setRate(vv);	
					mySound2.play();
					
					toutch = true;}
				
				// A touch exactly at 350 matches neither branch but still returns true.
				if(pSceneTouchEvent.getX() - camera.getMinX() < 350)
				{
					body.applyTorque(-100f);
					body2.applyTorque(-100f);

				}
				return true;
			}else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP)
	        {
				toutch = false;
				mySound2.stop();
	        }
		}
		return false;
	}
///--------------------------- END CONTROLS--------------------------------------------------------
	
	
	
	
	
	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
	
	
			// Accelerometer callbacks do not arrive on the update thread, so the torque is posted
			// with runOnUpdateThread; tilt x times 20 rotates the chassis.
			final float tiltX = pAccelerometerData.getX();
			this.mEngine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					L25.this.bodyx.applyTorque(tiltX*20);
				}
			});}

	

	
	/////////////////////////////////////// CREATE PLATFORM
	private void addplat25(float pX,float pY) {
		
		
		// Each ramp takes a region from the same atlas at 0,0, so all ramps share one image.
		final TextureRegion platTextureRegion25 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat25, this, "a-25.png", 0, 0);
		final Sprite plat= new Sprite(pX, pY, platTextureRegion25);
		
		 // Sprite size converted to Box2D units at 32 px each; for example, a 640 by 128 sprite
		 // gives width 20 and height 4.
		 width = plat.getWidthScaled() / 32;
		 height = plat.getHeightScaled() / 32;

		// The four vertices are relative to the body centre and scaled by that size; with width 20
		// and height 4, the first one is (-3.6, 1.052). The lower part of the sprite forms a
		// sloped ramp.
		Vector2[] verticespl = new Vector2[] { new Vector2(-0.18f * width, 0.263f * height),
				new Vector2(0.02f * width, 0.25688f * height), new Vector2(0.5f * width, 0.42202f * height),new Vector2(-0.5f * width, 0.42813f * height) };
		
		Body b = PhysicsFactory.createPolygonBody(this.mPhysicsWorld,  plat, verticespl, BodyType.StaticBody, FIXTURE_DEF3);
		
		// Tagged like the ground, so a chassis touching a ramp ends the level as a loss.
		b.setUserData("pl2");
		
		pscene.getLastChild().attachChild(plat);
		
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(plat, b, true, true));

	}

	//////////////// ON PAUSE____________________________________________----
	
    @Override
    public void onPause() 
    {
            super.onPause();
    }
    //-----------------------------------End ON Pause ------------------------
    
	
	
	
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() 
	{
		EasyTracker.getInstance().activityStop(this); 
		super.onStop();

	}
	
	////////////////////////INIT BODIES_________________-------------------------------------------
	
	private void initBeginBody() {
		
		// The ground lies at y 478 and is 640000 px wide, far beyond the last ramp at x 101000;
		// the roof and left wall only span the first screen.
		Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, 640000, 2);
		final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);

		// Density 0 suits static bodies, which Box2D does not move.
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef3 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);

		PhysicsFactory.createBoxBody(mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef).setUserData("pl2");
		Body rf = PhysicsFactory.createBoxBody(mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
		rf.setUserData("rf");
		Body lf = PhysicsFactory.createBoxBody(mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef4);
		lf.setUserData("lf");
		////////////create end _wall////////////////////////
		int k=0;
		////////////add platforms
		for (int ii = 0; ii < 50; ii++) {
			k=k+2000;
		addplat25(k+1000, 180);}

		pscene.getFirstChild().attachChild(ground);
		pscene.getFirstChild().attachChild(roof);
		pscene.getFirstChild().attachChild(left);


		/// background img
		mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this,"b25.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
		background = new Sprite(0, 0, mBackgroundTextureRegion);
		pscene.getFirstChild().attachChild(background);

		
		/// LOAD TMX
				try {
					final TMXLoader tmxLoader = new TMXLoader(this, mEngine.getTextureManager(),
							TextureOptions.BILINEAR_PREMULTIPLYALPHA,
							new TMXLoader.ITMXTilePropertiesListener() {

								public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap,
										final TMXLayer pTMXLayer, final TMXTile pTMXTile,
										final TMXProperties<TMXTileProperty> pTMXTileProperties) {

								}
							});
					// Loads a decorative tile map; a load exception is swallowed here, leaving the
					// map field unset.
					this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");
					
				} catch (final TMXLoadException e) {
					
				}

				this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
				// Places the first tile layer near the bottom of the view with a high Z index.
				tmxLayer.setPosition(-500, 447);
				tmxLayer.setZIndex(8);
				this.pscene.getFirstChild().attachChild(this.tmxLayer);

				///////////////TMX end---------------------------------

		
		
		pscene.setBackground(new ColorBackground(1f, 1f, 1f));
		pscene.setOnSceneTouchListener(this);
		/////////////////////make player/////////////
		 face = new Sprite(320, 402, mCircleFaceTextureRegion);
		 body = PhysicsFactory.createCircleBody(mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF);

		 face2 = new Sprite(200, 402, mCircleFaceTextureRegion);
		body2 = PhysicsFactory.createCircleBody(mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF1);

		facex = new Sprite(280, 402, mTriangleFaceTextureRegion);
		bodyx = createTriangleBody(mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF2);
	}

	private BitmapTextureAtlas mTexture2;
	private BitmapTextureAtlas mTexture;
	private Sprite face;
	private Sprite face2;

	/**
	 * Builds a three-point polygon in Box2D units from the shape's size. For a 64 by 32 shape,
	 * halfWidth is 1 and halfHeight is 1, giving vertices (0,-1), (1,1) and (-1,1).
	 */
	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape,
			final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final float halfWidth = pShape.getWidthScaled() * 0.5f /  32;
		final float halfHeight = pShape.getHeightScaled() * 1 / 32;
		
		
		final float top= -halfHeight;
		final float bottom = halfHeight;
		final float left = -halfHeight;
		final float right = halfWidth;

		final Vector2[] vertices = { new Vector2( 0, top ), new Vector2(right,bottom),
				new Vector2( left, bottom )};

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
	}
	
	/**
	 * Turns chassis rotation into bonus points, then updates the HUD, throttle sound and score
	 * file; called once per frame from the scene's update handler.
	 */
	public void upScore()
	{
		
		
		angle = (int) facex.getRotation();		
		 // Normalises the integer rotation into 1..360; for example, -30 becomes 330, and 725
		 // becomes 365 and then 5.
		 while(angle <= 0){
			 angle+=360;
	     }	
	    while(angle > 360){
	    	angle -=360; 
	     }
	   

	     // Right flip: a frame with the angle in 51..59 arms rightHit, and a later frame in 31..49
	     // pays 100 and disarms it.
	     if (angle<50 && angle>30 && rightHit){
	    bonus+=100;
	    	
	   	mySound.play();
		toutch = false;
		rightHit = false;
	     }
	     if (angle<60 && angle>50){
			    
			   	
				
				rightHit = true;
				leftHit = false;
				toutch = true;
			    }          
	    
		 // Left flip: a frame in 61..79 arms leftHit, and a later frame in 81..99 pays 100; arming
		 // one side clears the other.
		 if (angle<100 && angle>80 && leftHit){
			 bonus+=100;
			  mySound.play();
				toutch = false;
				leftHit = false;
			    }
		 if (angle<80 && angle>60){
			    
			   	
				
				leftHit = true;
				rightHit = false;
				toutch = true;
			    }
	   
	   
		
		mScoreText.setText("Score: " + bonus);
		
		
		if(toutch==true){
			
			
			mySound2.play();
		
			
		}
		
		// While toutch is set and the chassis moves right slower than 10 m/s, both wheels get the
		// same forward torque as a right-side touch.
		if (bodyx.getLinearVelocity().x<10 && toutch){
			body.applyTorque(100f);
			body2.applyTorque(100f);}
		
		// Score mirrors the bonus so the progress timer and the saved file see the current value.
		Score = bonus;

		
		WriteScore();
		
		
	}
	private ContactListener createContactListener() {
		final ContactListener contactListener = new ContactListener() {
			public void beginContact(Contact contact) {
				// Skips contacts once the activity is finishing, so a loss or win already under
				// way does not start a second screen.
				if (L25.this.isFinishing()) return;

				Fixture x1 = contact.getFixtureA();
				Fixture x2 = contact.getFixtureB();

				if (bodyx.getLinearVelocity().x>10) {

					
						if (x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2"))	{

						
					}
						if (x1.getBody().getUserData().equals("pl3"))		{
						if (x2.getBody().getUserData().equals("pl2")) {

						}
					}
				}
					
				// Fixture order in a contact is not fixed, so the chassis-versus-ground check
				// covers both orders.
				if (x2.getBody().getUserData().equals("pl1") && x1.getBody().getUserData().equals("pl2") ||
									x1.getBody().getUserData().equals("pl1") && x2.getBody().getUserData().equals("pl2")) {
					lose();finish();
				}
				
		}

				public void endContact(Contact contact) {
					
					
				Fixture x1 = contact.getFixtureA();
				Fixture x2 = contact.getFixtureB();

					
					if (x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2"))	{

										
					}
						if (x1.getBody().getUserData().equals("pl3"))		{
						if (x2.getBody().getUserData().equals("pl2")) {
							
							

						}
					}
				

			}

			public void preSolve(Contact contact, Manifold oldManifold) {

			}

			public void postSolve(Contact contact, ContactImpulse impulse) {
				
			}
		};
		return contactListener;
	}
	

	/**
	 * Consumes the menu key press; other keys go to the base activity.
	 */
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}
	
	/**
	 * Hides the ad view on the UI thread, because view visibility must be changed there and not
	 * from the engine threads.
	 */
	public void setAdMobVisibile() {
        runOnUiThread(new Runnable() {
 
            @Override
            public void run() {
            	
                mAdView.setVisibility(View.INVISIBLE);
               
            }
             
        });
 
            }
	
	
	
	/**
	 * Every 55 s the engine-level timer clears iiddff from 1 to 0; later firings find it already 0
	 * and change nothing.
	 */
	private void soundTsfq(){
        final float mEffectSpawnDelay = 55;
        final TimerHandler spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback() {
         
        	@Override
        	public void onTimePassed(TimerHandler pTimerHandler) {
        		if (iiddff==1){
        			iiddff=0;
        		
				}
            
            }});
        getEngine().registerUpdateHandler(spriteTimerHandler);
    }

  	
  	/**
  	 * Overwrites the private file "s55433" with lastlevel as one 4-byte int; IO exceptions are
  	 * ignored.
  	 */
  	private void Writelspl() {
  	    String FILENAME = "s55433";
  	    FileOutputStream fos = null;
  	  
  	    try {
  	    	fos = openFileOutput(FILENAME, MODE_PRIVATE);
  	    } catch (FileNotFoundException e) {}
  	    try {
  	    	
			DataOutputStream dos = new DataOutputStream(fos);
			dos.writeInt(lastlevel);
		} catch (IOException e) {	
			}
  	    try {
  	    	   fos.close();
  		
  	    } catch (IOException e) {}
  
  	  }
  	
  /**
   * Reads the level int from "s55433" into lastlevel.
   */
  private void Readlspl() {
	    String FILENAME = "s55433";
	    FileInputStream fos = null;
	    DataInputStream dos = new DataInputStream(fos);
	    int t;
	    
	    try {
	    	fos = openFileInput(FILENAME);
	    } catch (FileNotFoundException e) {
	    	// A missing file counts as level 0 and is created with that value.
	    	lastlevel=0;
	    	Writelspl();  	
	    	
	    return;}
	    try {
	    	
			t=new DataInputStream(fos).readInt();
			
			lastlevel=t;

		} catch (IOException e) {	
			}
	    try {
	    	   fos.close();
	    	   
	    } catch (IOException e) {	}

	  }
  
  
/**
 * Overwrites the private file "s5544" with the current Score as one 4-byte int; it is called every
 * frame from upScore.
 */
private void WriteScore() {
	    String FILENAME = "s5544";
	    FileOutputStream fos = null;
	  
	    try {
	    	fos = openFileOutput(FILENAME, MODE_PRIVATE);
	    } catch (FileNotFoundException e) {}
	    try {
			DataOutputStream dos = new DataOutputStream(fos);
			dos.writeInt(Score);
		} catch (IOException e) {	
			}
	    try {
	    	   fos.close();
	    } catch (IOException e) {}
	  }
 
 
/**
 * Opens the loss screen; callers then call finish() to close this level.
 */
void lose(){Intent myIntent = new Intent(L25.this, fullads.class);
startActivity(myIntent); 
}
/**
 * Opens the success screen; the progress timer then calls finish().
 */
void win(){Intent myIntent = new Intent(L25.this, succeseSene.class);
startActivity(myIntent); 
}
}
