/*
 * Runs one motocross level on AndEngine with Box2D: a triangular frame body is hinged to two
 * circular wheel bodies and rides over a long ground strip and 40 static ramps that share the
 * ground tag. Screen touches push wheel torque and accelerometer tilt turns the frame, while a
 * per-frame update handler keeps the camera and background on the frame sprite and calls upScore,
 * which awards 100 points per flip read from the sprite's rotation and saves the score to a
 * private file. A 0.05 s timer moves a progress marker across the HUD, and once it passes the goal
 * marker the level ends in win, which also records level 15 as reached, or in lose, decided by a
 * score of 3800. The frame touching any ground-tagged body also ends in lose. onLoadScene uses the
 * font, sounds and textures that onLoadResources creates, so it must run after it.
 */
package com.sydaria.motocross;

import static org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;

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
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.util.Debug;
import android.hardware.SensorManager;

public class L15 extends BaseExample implements  IAccelerometerListener, Scene.IOnSceneTouchListener {
	// ===========================================================
	// Constants
	// ===========================================================
	public int iiddff;
	
/**
 * Fixture settings are density, elasticity and friction; the frame uses FIXTURE_DEF2 with density
 * 3, three times that of the wheels and the ramps.
 */
private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.5f);
private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.5f);
private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3f, 0.5f, 0.5f);
private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1f, 0.5f, 0.5f);
private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(1f, 0.5f, 0.5f);
/**
 * Set to 800 by 480 in onLoadEngine; the roof and left wall built in onLoadScene take their
 * lengths from these.
 */
int CAMERA_WIDTH;
int CAMERA_HEIGHT;

	// ===========================================================
	// Fields
	// ===========================================================
    private TextureRegion goldregon;
	private BitmapTextureAtlas gold;
	/**
	 * Goal marker, fixed in the HUD at x 770; the level ends once rddsp moves past it.
	 */
	private Sprite goldsp;
    private TextureRegion rddreegon;
	private BitmapTextureAtlas rdd;
	/**
	 * Progress marker whose x is the frame sprite's x divided by 105, set by the 0.05 s timer.
	 */
	private Sprite rddsp;
	// ===========================================================
	// Fields
	// ===========================================================
	private Sound mySound;
	/**
	 * Engine sound, played on a forward touch with a rate tied to wheel speed and stopped on touch
	 * release.
	 */
	private Sound mySound2;
	private Camera camera;

	   int old = 0;
	    private TextureRegion mCircleFaceTextureRegion;
	    private TextureRegion mTriangleFaceTextureRegion;
	    private BitmapTextureAtlas mTexture;
	    private BitmapTextureAtlas mTexture2;
	    
	    private BitmapTextureAtlas mFontTexture;
	    private Font mFont;
	    private BitmapTextureAtlas mBackgroundTexture;

	    private TextureRegion mBackgroundTextureRegion;
	    private Sprite bk;
	    private BitmapTextureAtlas Textureplat15;

	    public AdView mAdView;
	    protected int mCactusCount;

	    private ChangeableText mScoreText;
	    private ChangeableText mScoreText2;
	    private HUD mHud;
	    /**
	     * Sum of flip bonuses at 100 each; only upScore adds to it.
	     */
	    int bonusScore = 0;
	    private Music myMusic;
	    int spareCounter = 0;
/**
 * Sprite drawn for the frame; its position drives the camera, background and progress marker, and
 * its rotation, copied from bodyx by a physics connector, drives flip scoring.
 */
private Sprite facex;
private PhysicsWorld mPhysicsWorld;
private TMXTiledMap mTMXTiledMap;
/**
 * Set by a forward touch and cleared on release, but upScore also sets it when a flip range is
 * armed and clears it when a flip scores; while set, upScore replays the engine sound and spins
 * the wheels whenever the frame is slower than 10 m/s.
 */
boolean toutch=false;
private Body body;
private Body body2;
/**
 * Frame body tagged pl1; the contact listener ends the level when it touches a pl2 body.
 */
private Body bodyx;
private TMXLayer tmxLayer;
/**
 * Frame rotation in whole degrees, folded by upScore into the range 1 to 360.
 */
private int angle;
private boolean rightHit;//armed while the rotation is between 50 and 60 degrees
private boolean leftHit;//armed while the rotation is between 60 and 80 degrees

/**
 * Highest level recorded in the level file, loaded by Readlspl and saved by Writelspl.
 */
private int lastlevel;
Scene pscene;
private float height;
private float width;
HUD hud = new HUD();
/**
 * Copy of bonusScore taken each frame; the timer compares it with 3800 and WriteScore saves it.
 */
private int Score; 

	@Override
	public Engine onLoadEngine() {
		this.CAMERA_WIDTH = 800;
		this.CAMERA_HEIGHT = 480;
		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();
		// The camera starts with its left edge at x 300, but onUpdate recentres it on the frame
		// every frame.
		this.camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Sound and music are switched on here because onLoadResources creates both through the
		// engine's sound and music managers.
		final Engine engine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.camera).setNeedsSound(true).setNeedsMusic(true));

		// Touch events are queued and handled on the update thread, so the torque calls in
		// onSceneTouchEvent run between physics steps.
		engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
      return engine;
	}

	@Override
	public void onLoadResources() {
        FontFactory.setAssetBasePath("font/");
        this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
      FontFactory.setAssetBasePath("font/");
        // A 40 px anti-aliased red font shared by both score texts and the FPS text.
        this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Droid.ttf", 40, true, Color.RED);

        this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
        this.mEngine.getFontManager().loadFont(this.mFont);
        SoundFactory.setAssetBasePath("mfx/");
		try {
			// On IOException the sound is only logged and the field stays null.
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
            
            
            
            this.mTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	        this.mTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	        this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	        this.Textureplat15 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	        this.rdd = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	        this.gold = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
	        // Each of these images gets its own 1024 atlas and is placed at 0,0, so every region
	        // starts at its atlas origin.
	        this.rddreegon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.rdd, this, "roadd.png", 0, 0);
	        this.mEngine.getTextureManager().loadTexture(this.rdd);
	        this.goldregon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gold, this, "gold.png", 0, 0);
	        this.mEngine.getTextureManager().loadTexture(this.gold);
	
            this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "t1.png", 0, 0);
            this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
	        this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
 this.mEngine.getTextureManager().loadTexture(this.mTexture);
            this.mEngine.getTextureManager().loadTexture(this.mTexture2);
            // The ramp atlas is loaded here, while its region is added later, once per ramp, in
            // addplat15.
            this.mEngine.getTextureManager().loadTexture(this.Textureplat15);
       // Registers this activity for the tilt updates handled in onAccelerometerChanged.
       this.enableAccelerometerSensor(this);
	}
               
				
	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		
	    // Two layers: the first holds the ground, walls, background and tile layer, the second the
	    // ramps and bike sprites, so the second draws above the first.
	    this.pscene = new Scene(2);
	    // Set before soundTsfq starts the timer that clears it.
	    iiddff=1;
        soundTsfq();
		
        // The capacity is "Score: XXXXX".length() = 12 characters. "Score: " takes 7, so scores up
        // to 99999 fit.
        this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0", "Score: XXXXX".length());
        this.mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        this.mScoreText.setColor(1.0f, 1.0f, 2.0f);
        // Fixed target text showing the 3800 points needed to win; it is never changed.
        this.mScoreText2 = new ChangeableText(0.0f, 40, this.mFont, "Score:3800", "Score:XXXXX".length());
        this.mScoreText2.setColor(0, 1.0f, 0);
        this.mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        this.mHud = new HUD();
        this.mHud.attachChild(this.mScoreText);
        this.mHud.attachChild(this.mScoreText2);
        this.goldsp = new Sprite(0,0,this.goldregon);
        this.rddsp = new Sprite(0,0,this.rddreegon);
        // rddsp is attached before goldsp, so the goal marker draws on top of the progress marker.
        this.mHud.attachChild(this.rddsp);
        this.mHud.attachChild(this.goldsp);
        this.goldsp.setPosition(770, 120.0f);
                   
        final FPSCounter fpsCounter = new FPSCounter();
        this.mEngine.registerUpdateHandler(fpsCounter);
        
        final ChangeableText text = new ChangeableText(300, 10, this.mFont, "FPS:", "FPS: XXXXX".length());
        // getLastChild returns goldsp here, the last sprite attached, so the FPS text sits at
        // 300,10 relative to the goal marker rather than to the HUD origin.
        this.mHud.getLastChild().attachChild(text);
        
        this.camera.setHUD(this.mHud);

        
        this.pscene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback()          {
                        public void onTimePassed(final TimerHandler pTimerHandler) {
                        // the progress marker reaches the goal marker: win with enough score, else lose
                        L15.this.rddsp.setPosition((facex.getX()/105), 150.0f );
                        // With goldsp at x 770 the marker passes it once the frame sprite passes
                        // about x 80850 (770 times 105), just short of the last ramp at x 81000;
                        // the isFinishing checks keep later ticks from starting a second screen
                        // while the activity closes.
                        if(rddsp.getX()>goldsp.getX()&&Score>=3800&&!L15.this.isFinishing())
               		   {
               	        // Reads the saved level first, so the recorded value is raised to 15 but
               	        // never lowered from a higher one.
               	        L15.this.Readlspl();
               	        if(lastlevel<=15)
               	        {
               	        	lastlevel=15;
               	        	Writelspl();
               	        }
               	                      L15.this.win();
               				          L15.this.finish();

               				}
                        if(rddsp.getX()>goldsp.getX()&&Score<3800&&!L15.this.isFinishing())
                        {
                        	L15.this.lose();
       				     L15.this.finish();
                        }
                        
                        }

                }));
		
		/*******************************************************************/
		/******************************************************************/
		/**********************PHISICA********************************/
		/*******************************************************************/
	    this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		// Gravity points down the screen at about 9.81 m/s²; the listener set here watches for the
		// frame meeting ground-tagged bodies.
		this.mPhysicsWorld.setContactListener(this.createContactListener());

		// The ground is a 2 px strip along the bottom of the view, 640000 px long so it runs under
		// every ramp; the roof and left wall only span the first screen.
		final Shape ground = new Rectangle(0, this.CAMERA_HEIGHT - 2, 640000, 2);
        final Shape roof = new Rectangle(0, 0, this.CAMERA_WIDTH, 2);
        final Shape left = new Rectangle(0, 0, 2, this.CAMERA_HEIGHT);
        Body m;
        final FixtureDef FIXTUREalha = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
        final FixtureDef FIXTUREalha1 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
        final FixtureDef FIXTUREalha2 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
        final FixtureDef FIXTUREalha4 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
        
             m = PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyDef.BodyType.StaticBody, FIXTUREalha);
             // Tagged pl2 like the ramps, so the frame touching the floor ends the level.
             m.setUserData("pl2");
             
             final Body rf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyDef.BodyType.StaticBody, FIXTUREalha);
             rf.setUserData("rf");
            final Body lf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyDef.BodyType.StaticBody, FIXTUREalha4); 
            lf.setUserData("lf");

		// k grows by 2000 before each call, so the 40 ramps sit at x 3000, 5000 and so on up to
		// 81000, all at y 180.
		int k=0;
for(int ii=0;ii<40;ii++)
{
	k+=2000;
addplat15(k+1000, 180);
}
           
       pscene.getFirstChild().attachChild(ground);
		
				
		pscene.getFirstChild().attachChild(roof);
		pscene.getFirstChild().attachChild(left);
		/* data background */
		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this,"b15.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
		// Background sprite that onUpdate slides along with the frame.
		bk= new Sprite(0,0, mBackgroundTextureRegion);
		pscene.getFirstChild().attachChild(bk);
		

        try {
        	final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, new TMXLoader.ITMXTilePropertiesListener() {
                        public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties) {
                        }
                });
                this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");

        } catch (final TMXLoadException e) {
        }

     // Only the first layer of the map is shown, shifted 500 px left and down to y 447, just above
     // the ground strip at y 478.
     this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
     tmxLayer.setPosition(-500.0f, 447.0f);
     tmxLayer.setZIndex(8);
     this.pscene.getFirstChild().attachChild(this.tmxLayer);
        this.pscene.setBackground(new ColorBackground(1.0f, 1.0f, 1.0f));
        this.pscene.setOnSceneTouchListener(this); 
        
        
        final Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);
        // The first wheel's circle takes its size and start position from face.
        this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
        
        final Sprite face2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);
        // body2 also takes its size and start position from face; face2 is tied to body2 only by
        // the physics connector below.
        this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody, FIXTURE_DEF1);
       
        /****************SECONDARY_TEXTURE_REION**************/
        this.facex= new Sprite(280, 402, this.mTriangleFaceTextureRegion);
        // The frame triangle is sized and placed from face, while facex is the sprite drawn for
        // it.
        this.bodyx= createTriangleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody, FIXTURE_DEF2);
    // Tags: pl1 is the frame, pl0 and pl3 are the wheels; only pl1 and pl2 decide the contact
    // outcome.
    this.bodyx.setUserData("pl1");
    body2.setUserData("pl0");
    body.setUserData("pl3");
    this.pscene.getLastChild().attachChild(face);
   this.pscene.getLastChild().attachChild(face2);
    this.pscene.getLastChild().attachChild(facex);
        /**********************************************************/
        
        this.pscene.registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void reset() {

            }

            @Override
            public void onUpdate(final float pSecondsElapsed) {
            	// setChaseEntity is repeated each frame, and the explicit centre set below then
            	// holds the view at facex x + 50 and y 265.
            	L15.this.camera.setChaseEntity(L15.this.facex);
               // Runs flip scoring and the score save once per frame.
               upScore();
            	
            	// With an 800 px camera centred at facex x + 50, its left edge is facex x - 350,
            	// so the background starts 20 px left of the view; for example facex at 1000 gives
            	// a camera left edge of 650 and the background at 630.
            	L15.this.bk.setPosition(L15.this.facex.getX()-370, -200);
            	L15.this.camera.setCenter(L15.this.facex.getX()+50, 265);
              
            }
    });
        
/**************************************/
        
        final Vector2 jointW = Vector2Pool.obtain(0.0001f ,0.0001f);
      final Vector2 jointW2 = Vector2Pool.obtain(0.01f ,0.0001f);
       
        final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
        // initialize anchors the joint at the first wheel's centre; the offsets added below then
        // move each body's local anchor.
        revoluteJointDef.initialize(this.body, this.bodyx, this.body.getPosition());
       
        revoluteJointDef.localAnchorA.add(jointW);
       /* control position of rotation*/
        revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);
        revoluteJointDef.enableMotor = true;
        this.mPhysicsWorld.createJoint(revoluteJointDef);
        
        final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef ();
        
        revoluteJointDef2.initialize(this.body2, this.bodyx, this.body2.getPosition());
       
        revoluteJointDef2.localAnchorA.add(jointW2);
        // Both adds copy the vector components into the anchors, so the pooled vectors can be
        // returned to the pool here.
        Vector2Pool.recycle(jointW);
        Vector2Pool.recycle(jointW2);
        
        // Adds (1.5, 1.3) m to the frame-side anchor, the mirror of the first joint's (-1.5, 1.3).
        revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);
        revoluteJointDef2.enableMotor = true;
        this.mPhysicsWorld.createJoint(revoluteJointDef2);
        
        
/**************************************/
        this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, this.body, true, true));
        this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, this.body2, true, true));
        this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.facex, this.bodyx, true, true));            
        // Registering the world on the scene makes it step with every scene update.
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
	        if(this.mPhysicsWorld != null) {
	                if(pSceneTouchEvent.isActionDown()) {
	                              	// The screen is split at x 350 of the view. Touches to the right
	                              	// drive forward with +100 torque on both wheels, touches to
	                              	// the left brake or reverse with -100, and exactly 350 does
	                              	// nothing.
	                              	if(pSceneTouchEvent.getX() - this.camera.getMinX()>350)
	                              	{
	                              		this.body.applyTorque(100);
	                              		this.body2.applyTorque(100);
	                        			// Each later test overrides the earlier ones, so the
	                        			// highest threshold reached wins: 25 m/s gives 0.8, 45
	                        			// gives 0.1 which the floor lifts to 0.5, and 65 gives 2;
	                        			// a negative speed starts as the speed itself and is
	                        			// lifted to 0.5.
	                        			float vv= body.getLinearVelocity().x;
	                        			float rate=vv;
	                        			if(vv>=0){rate=0.5f;}
	                        			if(vv>=5){rate=0.6f;}
	                        			if(vv>=10){rate=0.7f;}
	                        			if(vv>=20){rate=0.8f;}
	                        			if(vv>=40){rate=0.1f;}
	                        			if(vv>=50){rate=1.5f;}
	                        			if(vv>=60){rate=2;}
	                        			if(rate<0.5){rate=0.5f;}
	                        			if(rate>2){rate=2;}
	                        			this.mySound2.setRate(rate);
	                                  	this.mySound2.play();
	                              		toutch=true;
	                              	}
	                              	if(pSceneTouchEvent.getX() - this.camera.getMinX()<350)
	                            	{
	                              		this.body.applyTorque(-100);
	                              		this.body2.applyTorque(-100);
	                        					
	                           		
	                            	}
	                              	// Every touch down is consumed, even one at exactly 350 where
	                              	// no torque is applied.
	                              	return true;
	                }else if (pSceneTouchEvent.getAction() ==MotionEvent.ACTION_UP) {
	                	
	                	// Release stops the engine sound, but upScore plays it again on later
	                	// frames while a flip keeps toutch set.
	                	toutch=false;
	                	this.mySound2.stop();
	                }
	        }
	        // Moves and other actions are returned as unhandled.
	        return false;
	}
	
	

	// ===========================================================
	// Methods
	// ===========================================================

/******************************************************************************/
	
/******************************************************************************/
	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
	final float tiltX = pAccelerometerData.getX();
	// The torque is posted to the update thread so it lands between physics steps; a tilt of 2.5
	// gives a torque of 50.
	this.mEngine.runOnUpdateThread(new Runnable() {
		@Override
		public void run() {
			L15.this.bodyx.applyTorque(tiltX*20);
		}
	});
	}

	
	
	
	
	private void addplat15(final float pX, final float pY) {
		// The ramp image is added to the shared atlas at 0,0 again on every call.
		final TextureRegion platTextureRegion15 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat15, this, "a-15.png", 0, 0);
	
		
 final Sprite plat = new Sprite(pX, pY, platTextureRegion15);
 // Sprite size in 32 px units, so the fixed fractions below scale the outline with the image.
 width=plat.getWidthScaled()/32;
 height=plat.getHeightScaled()/32;
 //function cteate vectors by value*texture size
		final Vector2[] verticespl = {new Vector2(-0.05f * width, height * 0.263f), 
				                      new Vector2(0.4f * width, height * 0.263f), 
				                      new Vector2(0.49f * width, height * 0.40367f), 
				                      new Vector2(-0.49f * width, height * 0.42813f)};
		// For a 320 by 160 image the width is 10 and the height 5, giving vertices (-0.5, 1.315),
		// (4, 1.315), (4.9, 2.018) and (-4.9, 2.141), all below the body centre, so only the lower
		// part of the image collides.
		final Body b=PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat, verticespl, BodyDef.BodyType.StaticBody, FIXTURE_DEF3);
		// Ground tag, so the frame touching a ramp ends the level just as touching the floor does.
		b.setUserData("pl2");
      	this.pscene.getLastChild().attachChild(plat);
      	this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(plat, b, true, true));
}


	/*****************************************************************************************/
	/*****************************************************************************************/
	/*****************************************************************************************/
	@Override
	public void onPause() {
	        super.onPause();
	}
	    @Override
	    protected void onStart() {
	    	super.onStart();
	    	// Starts the analytics session for this activity, paired with activityStop in onStop.
	    	EasyTracker.getInstance().activityStart(this);
	    }

	  @Override
	    public void onStop() {
		  EasyTracker.getInstance().activityStop(this);
		  super.onStop();
	    }
	  
	    private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) 
	{

	    // Half the width but the full height, in metres: a 64 by 64 shape at 32 px per metre gives
	    // a halfWidth of 1 and a halfHeight of 2.
	    final float halfWidth = pShape.getWidthScaled() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT;
	    final float halfHeight = pShape.getHeightScaled() * 1f / PIXEL_TO_METER_RATIO_DEFAULT;

	    final float top =-halfHeight;
	    final float bottom = halfHeight;
	    final float left =  -halfHeight;
	    final float right = halfWidth;

	    // Apex at top centre and a base along y = halfHeight from -halfHeight to halfWidth; with
	    // the numbers above the points are (0, -2), (1, 2) and (-2, 2).
	    final Vector2[] vertices = {new Vector2(0, top), new Vector2(right, bottom), new Vector2(left, bottom)};

	    return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
	    }
	  
	  
	  public void upScore() {
	    // Rotation is cut to whole degrees and folded into 1 to 360: -30 becomes 330, 0 becomes
	    // 360 and 725 becomes 5.
	    angle=(int)this.facex.getRotation(); 
	 	    while(angle<=0)
	    {
	   angle+=360;	
	    }
	    while(angle>360)
	    {
	   angle-=360; 
	    }
	    
	        // a flip is scored when the rotation comes back through the armed range
	        if (angle<50&&angle>30&&this.rightHit)
	         {
	        	// Coming back into 31 to 49 after rightHit was armed scores 100 and disarms it, so
	        	// each arming pays once; exactly 30 or 50 neither arms nor scores.
	        	this.bonusScore+=100;
	        	mySound.play();
	        	this.toutch=false;
	   this.rightHit=false;
	        }
	        
	        if (angle<60&&angle>50)
	        {
	        	 // Arming one direction disarms the other, so only the range crossed last can
	        	 // score.
	        	 this.rightHit=true;
	        	 this.leftHit=false;
	     this.toutch=true;

	        }
	       
	        if (angle<100&&angle>80&&this.leftHit)
	        {
	        	// For example 70 then 90 adds 100, while 70 then 55 arms rightHit instead, so the
	        	// later 90 scores nothing.
	        	this.bonusScore+=100;
	        	mySound.play();
	        	this.toutch=false;
	   this.leftHit=false;
	        }
	       
	        if (angle<80&&angle>60)
	        {
	        	 this.leftHit=true;
	        	 this.rightHit=false;
	     this.toutch=true;

	        }
      
	        
	     
	    
	      this.mScoreText.setText("Score: " + this.bonusScore);
	    if(toutch){  mySound2.play();}
	     // While toutch is set and the frame moves slower than 10 m/s, both wheels get +100 torque
	     // every frame, like a held throttle.
	     if(bodyx.getLinearVelocity().x<10&&toutch)
	     {
	          this.body.applyTorque(100);
	          this.body2.applyTorque(100);
	     }
	
	     
	     // Score mirrors bonusScore and is written to the score file every frame, replacing the
	     // previous value.
	     Score=this.bonusScore;
	     WriteScore();
	    }
	  
	  private ContactListener createContactListener() {
			final ContactListener contactListener = new ContactListener() {
				public void beginContact(Contact contact) {
				    // Every body this class creates carries a string tag, so the equals calls
				    // below have a non-null receiver.
				    final Fixture x1 = contact.getFixtureA();
				    final Fixture x2 = contact.getFixtureB();
				    
				    if ((L15.this.bodyx.getLinearVelocity().x>10) && !(x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")) && x1.getBody().getUserData().equals("pl3")) {
				    	x2.getBody().getUserData().equals("pl2");
				    	}

				    // the bike frame touching the ground ends the run
				    if (!L15.this.isFinishing() && ((x2.getBody().getUserData().equals("pl1") && x1.getBody().getUserData().equals("pl2")) ||(x1.getBody().getUserData().equals("pl1") && x2.getBody().getUserData().equals("pl2")))) {
				    	// The isFinishing guard stops repeated contacts during the closing frames
				    	// from starting lose more than once.
				    	L15.this.lose();
       				     L15.this.finish();
				    	}
				}

				public void endContact(Contact contact) {
				   final Fixture x1 = contact.getFixtureA();
				  final  Fixture x2 = contact.getFixtureB();
				    if (!(x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")) && x1.getBody().getUserData().equals("pl3")) {
				    	x2.getBody().getUserData().equals("pl2");
				    	}
				    
				}

				public void preSolve(Contact contact,
						Manifold oldManifold) {
				}

				public void postSolve(Contact contact,
						ContactImpulse impulse) {
				}
			};
			return contactListener;
		
}

	  
	  
	  
	  
	  @Override
	    public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {

		  // Swallows the menu key's down action (action 0 is ACTION_DOWN); its up action and all
		  // other keys go to the default handling.
		  if (pKeyCode == KeyEvent.KEYCODE_MENU&&pEvent.getAction()==0) {
			  return true;
	        } else {
	   return super.onKeyDown(pKeyCode, pEvent);       	
	        }
	    }

	public void setAdMobVisibile() {
	    // View changes must run on the UI thread, so hiding the ad view is posted there.
	    this.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	        	L15.this.mAdView.setVisibility(View.INVISIBLE);
	        }
	    });
	}
	
	
      
/**
 * Clears the sound flag on a repeating timer.
 */
private void soundTsfq()
{
	// Repeats every 55 s on the engine rather than the scene; the first tick clears iiddff and
	// later ticks find it already 0.
	final float mEffectSpawnDelay = 55;
final TimerHandler spriteTimerHandler;
spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback() 
{           
              public void onTimePassed(final TimerHandler pTimerHandler)
              {
            	  
           	if(iiddff==1)
            	  {
            		  iiddff=0;
            	  }
              }
});           

this.getEngine().registerUpdateHandler(spriteTimerHandler);

}

private void Writelspl()
{
String FILENAME = "s55433";
FileOutputStream fos = null;
  try {
      // Mode 0 is MODE_PRIVATE, which replaces the file, so it holds one 4-byte big-endian int:
      // the last lastlevel written.
      fos =  this.openFileOutput(FILENAME, 0);
  } catch (FileNotFoundException e1) { }

  DataOutputStream dos = new DataOutputStream(fos);
  int i=lastlevel;
   
  try {
      dos.writeInt(i);


  } catch (IOException e) { }


  try {
      fos.close();
  } catch (IOException e) { }

}

private void Readlspl()
{
String FILENAME = "s55433";
FileInputStream fos=null;
DataInputStream dos = new DataInputStream(fos);
try {
       // A missing file means no level was saved yet: lastlevel becomes 0 and the file is created
       // with that value before returning.
       fos = this.openFileInput(FILENAME);
} catch (FileNotFoundException e1)
{  
int i=0;
lastlevel=i; 
Writelspl();
return;
}
try {
      // The stream built above wrapped no file, so a new one is made around the opened file before
      // the 4-byte int is read.
      dos = new DataInputStream(fos);
      // A short or empty file throws here and leaves lastlevel unchanged.
      int i = dos.readInt();
      lastlevel=i; 

} catch (IOException e) { }


 try {
     fos.close();
 } catch (IOException e) { }

}

private void WriteScore()
{
String FILENAME = "s5544";
FileOutputStream fos = null;
  try {
      // Same format as Writelspl but a separate file holding Score; upScore calls this every
      // frame.
      fos =  this.openFileOutput(FILENAME, 0);
  } catch (FileNotFoundException e1) { }

  DataOutputStream dos = new DataOutputStream(fos);
  int i=Score;
   
  try {
      dos.writeInt(i);


  } catch (IOException e) { }


  try {
      fos.close();
  } catch (IOException e) { }

}
void lose()
{ 
	// Starts the lose screen; every caller finishes this activity right after.
	startActivity(new Intent(this, fullads.class));
}


void win()
{ 
	// Starts the win screen; the timer finishes this activity right after.
	startActivity(new Intent(this, succeseSene.class));
}
}
