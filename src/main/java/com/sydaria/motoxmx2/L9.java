/*
 * Runs one level of a side-scrolling motorbike game on AndEngine with Box2D physics. onLoadEngine
 * sets up an 800x480 landscape camera, onLoadResources loads the font, sounds, music and textures,
 * and onLoadScene builds the scene from them. The scene holds a long static ground, forty repeated
 * ramp platforms, a tiled track layer, and a bike made of two circle wheel bodies pinned by
 * revolute joints to a triangle frame body. Touches, tilt and the per-frame upScore drive the
 * wheels and frame, and upScore turns frame rotation into bonus points. A 0.05 second timer ends
 * the level once the progress marker passes the gold marker, while the contact listener ends it
 * when the frame touches a body tagged "pl2".
 */
package com.sydaria.motoxmx2;

import static org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import javax.microedition.khronos.opengles.GL10;

/**
 * The activity is the scene's touch listener and the engine's accelerometer listener, so input
 * arrives through onSceneTouchEvent and onAccelerometerChanged; on a win it records 9 as
 * lastlevel.
 */
public class L9 extends
 BaseExample implements IAccelerometerListener,
Scene.IOnSceneTouchListener {

    int CAMERA_WIDTH;
    int CAMERA_HEIGHT;
    private BitmapTextureAtlas mFontTexture;
    private Font mFont;
    private Music myMusic;
    private Sound mySound, mySound2;
    /**
     * Set to 1 in onLoadScene and cleared to 0 by the repeating timer that soundTsfq registers.
     */
    public int iiddff;
    
    private BitmapTextureAtlas rdd;
    private TextureRegion rddreegon;
    /**
     * HUD sprite whose x is set to the frame's x divided by 75 on every timer tick, so it acts as
     * a progress marker.
     */
    private Sprite rddsp;
    private BitmapTextureAtlas gold;
    private TextureRegion goldregon;
    /**
     * Finish marker fixed at HUD x 770; with the divisor of 75, rddsp passes it once the frame
     * sprite's x exceeds 770 * 75 = 57750 pixels.
     */
    private Sprite goldsp;
	int old = 0;
    private HUD mHud;
    private Camera camera;
	private ChangeableText mScoreText,mScoreText2;

    /**
     * Built with two layers: getFirstChild holds walls, background and track, getLastChild holds
     * the platforms and bike sprites, so the bike draws above the background.
     */
    Scene pscene;
	
    private Sprite backgroundSprite;
    private BitmapTextureAtlas mBackgroundTexture;
    private TextureRegion mBackgroundTextureRegion;
    private Sprite facex;
    /**
     * Arguments are density, elasticity and friction; FIXTURE_DEF and FIXTURE_DEF1 go to the
     * wheels, FIXTURE_DEF2 with density 3 to the heavier frame, FIXTURE_DEF3 to the ramp
     * platforms.
     */
    private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
    private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
    private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3, 0.5f, 0.5f);
    private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
    private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);

    /**
     * body and body2 are the wheels, tagged "pl3" and "pl0", and bodyx is the triangle frame,
     * tagged "pl1"; touch, tilt and upScore apply torque to them.
     */
    private Body body, bodyx, body2;

    private PhysicsWorld mPhysicsWorld;
    private TextureRegion        mCircleFaceTextureRegion;
    /** The  texture. */
    private BitmapTextureAtlas   mTexture, mTexture2;
    protected int                mCactusCount;

    /** The triangles texture. */
    private TextureRegion        mTriangleFaceTextureRegion;

    private TMXTiledMap mTMXTiledMap;
    private TMXLayer tmxLayer;
	private BitmapTextureAtlas Textureplat9;

	/**
	 * Size of the most recent platform sprite in meters, written by addplat9 just before it scales
	 * that platform's polygon vertices.
	 */
	private float width;
	private float height;
	/**
	 * Points earned from rotation tricks, 100 each; upScore copies it into Score every frame.
	 */
	int bonusScore = 0;
	/**
	 * Arming flags for upScore's rotation bonus: entering one angle window sets one flag and
	 * clears the other, and the matching scoring window pays only while its flag is set.
	 */
	private boolean leftContact;
	private boolean rightContact;
	int spareCounter = 0;
	/**
	 * True while the right side of the screen is held or after an angle window arms a bonus; while
	 * set, upScore replays the engine sound and drives the wheels if the frame is slow.
	 */
	boolean toutch = false;
	/**
	 * Stored progress value, loaded by Readlspl and saved by Writelspl.
	 */
	private int lastlevel;
	/**
	 * Copy of bonusScore that the finish timer compares with 2700 and WriteScore saves.
	 */
	private int Score;
	/**
	 * Frame rotation as a whole number of degrees, normalised by upScore into the range 1 to 360.
	 */
	private int angle;
	/**
	 * Set when the finish check first fires, so later timer ticks cannot start win or lose again.
	 */
	private boolean mFinished = false;
	HUD hud = new HUD();
	
    @Override
    public org.anddev.andengine.engine.Engine onLoadEngine() {
    	
    	 CAMERA_WIDTH = 800;
         CAMERA_HEIGHT = 480;
         Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();
         // The camera starts at x 300, but the scene's update handler recentres it on the frame
         // each frame.
         this.camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

         final Engine engine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.camera).setNeedsSound(true).setNeedsMusic(true));
         // Touch events are handled on the update thread, so onSceneTouchEvent can apply torque to
         // bodies between physics steps rather than during one.
         engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
         return engine;
    }

    @Override
    public void onLoadResources() {
        FontFactory.setAssetBasePath("font/");
        this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        FontFactory.setAssetBasePath("font/");
        // 40 pixel red font, drawn into the 256x256 atlas loaded just below.
        this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Droid.ttf", 40, true, Color.RED);

        this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
        this.mEngine.getFontManager().loadFont(this.mFont);

     // SOUND
        SoundFactory.setAssetBasePath("mfx/");
        // Each sound or music load failure is only logged and leaves that field null.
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
     // MUSIC
        MusicFactory.setAssetBasePath("mfx/");
        try {
         this.myMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "quickccl.ogg");
         // The music repeats until stopped.
         this.myMusic.setLooping(true);

        } catch (final IOException e) {
         Debug.e(e);
        }

        this.mTexture = new BitmapTextureAtlas(64, 64, 
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mTexture2 = new BitmapTextureAtlas(256, 256,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        
        this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.Textureplat9 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
       this.rdd = new BitmapTextureAtlas(1024, 1024 , TextureOptions.BILINEAR_PREMULTIPLYALPHA);  
       this.gold = new BitmapTextureAtlas(1024, 1024 , TextureOptions.BILINEAR_PREMULTIPLYALPHA);  
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // Each image sits at 0,0 of its own atlas, so every atlas holds exactly one region.
        rddreegon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.rdd, this, "roadd.png", 0, 0);
        this.mEngine.getTextureManager().loadTexture(this.rdd);
        goldregon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gold, this, "gold.png", 0, 0);
        this.mEngine.getTextureManager().loadTexture(this.gold);
       
        
        mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, 
                "t1.png", 0, 0);       
        this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                this.mTexture2, this, "bdd.png", 0, 0);
        this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                this.mTexture2, this, "bdd.png", 0, 0); 
        this.mEngine.getTextureManager().loadTexture(this.mTexture);
        this.mEngine.getTextureManager().loadTexture(this.mTexture2);
        // Textureplat9 gets its image later, when addplat9 creates a region at 0,0 of it for each
        // platform.
        this.mEngine.getTextureManager().loadTexture(this.Textureplat9);
        // Registers this activity so tilt reaches onAccelerometerChanged.
        enableAccelerometerSensor(this);
       
    }

    @Override
    public Scene onLoadScene() {
    	
        this.mEngine.registerUpdateHandler(new FPSLogger());
		  
		 this.pscene = new Scene(2);
      iiddff = 1;
        // Starts the repeating timer that clears iiddff.
        soundTsfq();
        
        // The text can hold at most 12 characters, the length of "Score: XXXXX". "Score: " takes 7,
        // leaving room for 5 digits, so scores up to 99999 fit.
        this.mScoreText = new ChangeableText(0, 0, this.mFont,"Score: 0",
		    "Score: XXXXX".length());
		    mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		    mScoreText.setColor(1.0f, 1.0f, 2.0f);    
		    
		    // Fixed green line showing the 2700 points needed to win, the same threshold the
		    // finish timer uses.
		    this.mScoreText2 = new ChangeableText(0, 40, this.mFont,"Score:2700",
				    "Score:XXXXX".length());
				    
				   mScoreText2.setColor(0.0f, 1.0f, 0.0f);    
				   mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				      
				    this.mHud = new HUD();
				   
		    mHud.attachChild(mScoreText);
		    mHud.attachChild(mScoreText2);
		    
		   this.goldsp = new Sprite(0, 0,  goldregon);
		   this.rddsp = new Sprite(0, 0, rddreegon);
		   
		   mHud.attachChild(rddsp);
		   mHud.attachChild(goldsp);
		    
		    // The gold marker sits at HUD x 770, which the finish timer compares against rddsp.
		    goldsp.setPosition(770, 120);
		   
		    final FPSCounter fpsCounter = new FPSCounter();
		    this.mEngine.registerUpdateHandler(fpsCounter);
		    final ChangeableText fpsText = new ChangeableText(300, 10, this.mFont, "FPS:", "FPS: XXXXX".length());
		    // The HUD's last child is goldsp, so the FPS text is attached to it and placed
		    // relative to the gold marker.
		    this.mHud.getLastChild().attachChild(fpsText);
		    
		    camera.setHUD(this.mHud);
		   
		    // Example: with the frame at x 57800, rddsp moves to about 770.7, past goldsp at 770;
		    // a Score of 3000 then takes the win path, a Score of 2500 the lose path.
		    this.pscene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback()
            {
                    public void onTimePassed(final TimerHandler pTimerHandler)
                    {	  	
                 	 // The marker moves before the mFinished check, so it keeps following the
                 	 // frame after the level has ended.
                 	 rddsp.setPosition(facex.getX()/75, 150);
                 	 
                    	 if(mFinished){return;}
                    	 if(rddsp.getX()>goldsp.getX()&& Score>=2700){
                    		 mFinished = true;
                			 // Readlspl loads lastlevel before the comparison, so the stored value
                			 // is raised to 9 when it is 9 or lower and left as is when it is
                			 // higher.
                			 Readlspl();
                	          if(lastlevel<=9){
                	        	  lastlevel = 9;
                	        	  Writelspl();
                	          }
                			 win();
                    		  finish();
                		}
                    	
                		if(rddsp.getX()>goldsp.getX()&& Score<2700){
                			mFinished = true;
            				lose();
            				finish(); 
                       	}
                    }
            }));

        // Gravity of SensorManager.GRAVITY_EARTH along positive y, which is downward in screen
        // coordinates.
        this.mPhysicsWorld = new MaxStepPhysicsWorld(60,new Vector2(0, SensorManager.GRAVITY_EARTH), false);
        // The listener is installed before any body exists, so it sees every contact from the
        // first step.
        this.mPhysicsWorld.setContactListener(createContactListener());
        
        /* Walls. */
        final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, 640000, 2);
        final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
        final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);
        final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
        final FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
        final FixtureDef wallFixtureDef3 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
        final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
        
        Body gr = PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground,
                BodyType.StaticBody, wallFixtureDef);
       // Tagged "pl2" like the platforms, so the frame touching the ground ends the level through
       // the contact listener.
       gr.setUserData("pl2");
        Body rf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof,
                BodyType.StaticBody, wallFixtureDef);
       rf.setUserData("rf");
        Body lf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, left,
                BodyType.StaticBody, wallFixtureDef4);
      lf.setUserData("lf");

        // k grows before each call, so platforms land at x 3000, 5000 and so on up to 2000 * 40 +
        // 1000 = 81000, all at y 180.
        int k = 0;
    	for (int ii = 0; ii < 40; ii++) {   
    		k = k+2000;
     addplat9( k+1000, 180);
     
    		}
    	
       // Walls go on the first layer, under the bike sprites on the last layer.
       pscene.getFirstChild().attachChild(ground);
        pscene.getFirstChild().attachChild(roof);
        pscene.getFirstChild().attachChild(left);

        // The background sprite is repositioned every frame by the update handler to follow the
        // frame.
        this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "b9.png", 0, 0);
        this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
        this.backgroundSprite = new Sprite(0, 0, this.mBackgroundTextureRegion);
        this.pscene.getFirstChild().attachChild(this.backgroundSprite);
        
      //track
        try {
            // The tile-property callback is empty, so tile properties in the map have no effect
            // here.
            final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, new TMXLoader.ITMXTilePropertiesListener() {
                                            
                    public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties) {

                    }
            });
            this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");
            
    } catch (final TMXLoadException tmxle) {
    }
    
    // Only layer 0 of the map is shown, shifted to x -500 and y 447 near the ground line.
    this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);  
    this.tmxLayer.setPosition(-500, 447);
    this.tmxLayer.setZIndex(8);
     this.pscene.getFirstChild().attachChild(this.tmxLayer);
        
    	// White clear colour, seen wherever no sprite covers the screen.
    	this.pscene.setBackground(new ColorBackground(1.0f, 1.0f, 1.0f));
        this.pscene.setOnSceneTouchListener(this);
      
        // Wheel and frame sprites all start at y 402, with wheels at x 320 and 200 and the frame
        // between them at 280.
        final Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);
        this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
                BodyType.DynamicBody, FIXTURE_DEF);
        final Sprite face2 = new Sprite(200, 402,
                this.mCircleFaceTextureRegion);
        body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
                BodyType.DynamicBody, FIXTURE_DEF1);
        this.facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);
        this.bodyx = createTriangleBody(this.mPhysicsWorld, face,
                BodyType.DynamicBody, FIXTURE_DEF2);
        // "pl1" is the tag the contact listener checks against "pl2" to end the level.
        this.bodyx.setUserData("pl1");
        body2.setUserData("pl0");
        this.body.setUserData("pl3");
        
        this.pscene.getLastChild().attachChild(face);
      this.pscene.getLastChild().attachChild(face2);
        this.pscene.getLastChild().attachChild(this.facex);
      
        this.pscene.registerUpdateHandler(new IUpdateHandler() {
        	
            public void onUpdate(final float pSecondsElapsed) {
            	
            	// Every frame the camera chases the frame; setCenter below then pins its height at
            	// 265, so the view does not follow the bike vertically.
            	camera.setChaseEntity(facex);
            	
                upScore();
               // Keeping the background 370 pixels left of the frame makes it scroll with the bike
               // instead of staying in world space.
               backgroundSprite.setPosition(facex.getX()-370, -200);
              
                camera.setCenter(facex.getX()+50, 265);
                
             }

            public void reset() {
           	
            }
        });

        // Pooled vectors hold tiny offsets that barely shift the wheel-side anchors; they are
        // returned to the pool once both joints exist.
        final Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);
       final Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f);
       
        final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();

        // The world anchor is the wheel centre, so each wheel spins about its own centre while
        // hinged to the frame.
        revoluteJointDef.initialize(this.body, this.bodyx,
                this.body.getPosition());

        revoluteJointDef.localAnchorA.add(jointW);
        // Moves the frame-side anchor 1.5 m left of and 1.3 m below the frame centre for body;
        // body2 uses the mirrored point 1.5 m to the right.
        revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);
        revoluteJointDef.enableMotor = true;

        this.mPhysicsWorld.createJoint(revoluteJointDef);
        final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();

        revoluteJointDef2.initialize(this.body2, this.bodyx,
        		this.body2.getPosition());

        revoluteJointDef2.localAnchorA.add(jointW2);

        revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);

        revoluteJointDef2.enableMotor = true;

        this.mPhysicsWorld.createJoint(revoluteJointDef2);
        // Recycling is safe here because add copies the x and y values into the joint definitions.
        Vector2Pool.recycle(jointW);
        Vector2Pool.recycle(jointW2);

        // With both flags true, each connector copies its body's position and rotation onto the
        // sprite after every physics step.
        this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face,
                this.body, true, true));
        this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2,
        		this.body2, true, true));
        this.mPhysicsWorld
                .registerPhysicsConnector(new PhysicsConnector(this.facex,
                        this.bodyx, true, true));

        // The world steps as an update handler of the scene, so physics runs only while this scene
        // updates.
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
     * The screen is split 350 pixels from the camera's left edge: touches to the right throttle
     * forward, touches to the left spin the wheels backward, and a touch exactly at 350 does
     * neither.
     */
    public boolean onSceneTouchEvent(final Scene pScene,
            final TouchEvent pSceneTouchEvent) {

        if (this.mPhysicsWorld != null) {
        
        if(pSceneTouchEvent.isActionDown()) {
        	
            if (pSceneTouchEvent.getX() - camera.getMinX() > 350) {
                this.body.applyTorque(100f);
               body2.applyTorque(100f);
               
                // The engine sound's rate is chosen from the wheel's x velocity and then clamped
                // to 0.5 to 2.0; for example a speed of 12 gives 0.7, 45 gives 0.1 clamped up to
                // 0.5, 70 gives 2.0, and any negative speed ends up at 0.5.
                float vv =this.body.getLinearVelocity().x;
                
                final float speed = vv;
                if(speed >= 0){vv=0.5f;}
                if(speed >= 5){vv=0.6f;}
                if(speed >= 10){vv=0.7f;}
                if(speed >= 20){vv=0.8f;}
                if(speed >= 40){vv=0.1f;}
                if(speed >= 50){vv=1.5f;}
                if(speed >= 60){vv=2.0f;}
                  if(vv < 0.5){vv=0.5f;}  
                  if(vv > 2){vv=2.0f;}  
                mySound2.setRate(vv);
                mySound2.play();
                toutch = true;
                }
            if (pSceneTouchEvent.getX() - camera.getMinX() < 350) {
                body.applyTorque(-100f);
                body2.applyTorque(-100f);
            }
            // Only a press returns true; a release stops the engine sound, clears toutch and
            // returns false, as does any touch before the physics world exists.
            return true;
            }
        	
        	else
        		if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
        		toutch = false;		
        		mySound2.stop();
        	}
        
        }
		return false;
    }

    /**
     * Sideways tilt becomes a torque of 20 times the reading on the frame, posted to the update
     * thread so the body is not changed during a physics step.
     */
    public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
       final float tiltX = pAccelerometerData.getX();
       this.mEngine.runOnUpdateThread(new Runnable() {
           @Override
           public void run() {
               L9.this.bodyx.applyTorque(20f*tiltX);
           }
       });
    }
    
    /**
     * Creates one static ramp; every call adds a region at 0,0 of the same atlas, so all platforms
     * share one image.
     */
    private void addplat9(final float pX, final float pY) {
	final TextureRegion platTextureRegion9 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat9, this, "a-9.png", 0, 0);
	final Sprite plat = new Sprite(pX , pY, platTextureRegion9);
	// Sprite size in pixels divided by the pixel-to-meter ratio gives the body size in meters, and
	// the polygon is built from fractions of it.
	width = plat.getWidthScaled()/PIXEL_TO_METER_RATIO_DEFAULT;
	height = plat.getHeightScaled()/PIXEL_TO_METER_RATIO_DEFAULT ;
	// Vertices are relative to the sprite centre and span about -0.48 to 0.49 of the width, and
	// from 0.147 to 0.404 of the height below centre, so only the lower part of the image
	// collides.
	Vector2[] verticespl = new Vector2[]{
    		new Vector2(0.33f*width,   0.14679f*height),
            new Vector2(0.49f*width,   0.14679f*height),
            new Vector2(0.48f*width,   0.37920f*height),
            new Vector2(-0.48f*width,  0.40367f*height)            
    };	

	final Body b = PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat,verticespl, BodyType.StaticBody, FIXTURE_DEF3);
	// Tagged "pl2", so the frame touching a platform ends the level just as touching the ground
	// does.
	b.setUserData("pl2");
	this.pscene.getLastChild().attachChild(plat);
	this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(plat, b,true, true));
	
}
    @Override
            public void onPause() {
                    super.onPause();
            }
  
        @Override
        protected void onStart() {
            super.onStart();
            // Reports the activity start to the analytics tracker; onStop reports the stop before
            // calling super.
            EasyTracker.getInstance().activityStart(this);
        }

    @Override
        public void onStop() {
            EasyTracker.getInstance().activityStop(this);
            super.onStop();
        }
    
    /**
     * Builds a three-point polygon from the shape's size, with h as the full height and w as the
     * width in meters: vertices (0, -h), (w/2, h) and (-h, h), relative to the shape centre.
     */
    private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld,
            final Shape pShape, final BodyType pBodyType,
            final FixtureDef pFixtureDef) {
        final float halfWidth = pShape.getWidthScaled() * 0.5f
                / PIXEL_TO_METER_RATIO_DEFAULT;
        final float halfHeight = pShape.getHeightScaled() * 1
                / PIXEL_TO_METER_RATIO_DEFAULT;
        final float top = -halfHeight;
        final float bottom = halfHeight;
        final float left = -halfHeight;
        final float right = halfWidth;

        final Vector2[] vertices = {
                new Vector2(0, top),
                new Vector2(right, bottom),
                new Vector2(left, bottom)
        };

        return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape,
                vertices, pBodyType, pFixtureDef);
    }
  

    /**
     * Runs every frame from the scene's update handler, so its sound plays, torque and file write
     * happen once per frame.
     */
    public void upScore() {
 		
    	 angle =(int) facex.getRotation();
    	 
    	 // Normalises the rotation into 1 to 360: -30 becomes 330, 725 becomes 5, and 0 becomes
    	 // 360.
    	 while(angle <= 0){angle =angle+360;}
    		while(angle > 360){angle = angle - 360;}
                // Turning from the 50 to 60 window into the 30 to 50 window pays 100 points;
                // turning from 60 to 80 into 80 to 100 does the same. The bounds are exclusive, so
                // exactly 50, 60 or 80 neither arms nor pays.
                if(angle < 50 && angle > 30&& rightContact){
                	bonusScore = bonusScore + 100;
                	  mySound.play();
                    toutch = false;
                    rightContact = false;
                    }
                if(angle < 60 && angle > 50){
                	rightContact = true;
                	leftContact = false;
                	toutch = true;
                	
                }
                
                if(angle < 100 && angle > 80 && leftContact){
                    	bonusScore = bonusScore + 100;  
                    	  mySound.play();
                        toutch = false;
                    	leftContact = false;
                        }
              
                if(angle < 80 && angle > 60){
                	leftContact = true;
                	rightContact = false;
                	toutch = true;
                	
                }
    	
        mScoreText.setText("Score: "+ bonusScore);   
    if(toutch) {
        	   mySound2.play();
    	}
    
        // Auto-throttle: while toutch is set and the frame moves right slower than 10, both wheels
        // get forward torque.
        if(bodyx.getLinearVelocity().x < 10 && toutch){
        	body.applyTorque(100f);
        	body2.applyTorque(100f);
        }
        	
        // Score follows bonusScore, and the saved file is rewritten with it on every frame.
        Score = bonusScore; 
    	WriteScore();
       
    }

 	private ContactListener createContactListener() {
 	 final ContactListener contactListener = new ContactListener() {
 	             public void beginContact(final Contact contact) {
 	            	 // Once finish has been called, later contacts are ignored, so lose cannot
 	            	 // start a second activity.
 	            	 if (L9.this.isFinishing()) return;
 	            	 
 	            	 final Fixture x1 = contact.getFixtureA();
 	            	 final Fixture x2 = contact.getFixtureB();
 	            	 
 	            	 final float vv2 =bodyx.getLinearVelocity().x;
 	                 if (vv2 > 10
 	                		&& (!x2.getBody().getUserData().equals("pl3")
 	                		|| !x1.getBody().getUserData().equals("pl2"))
 	                		&& x1.getBody().getUserData().equals("pl3")) {
 	                	 x2.getBody().getUserData().equals("pl2");
 	                 }
                    
                    // the rider's body touching the ground ends the run
                   if (x1.getBody().getUserData().equals("pl1")
                     		&& x2.getBody().getUserData().equals("pl2")
                             ||  x1.getBody().getUserData().equals("pl2")
                                   	      && x2.getBody().getUserData().equals("pl1")) {
                           // lose starts the fullads activity and finish then closes this one.
                           lose();
                           finish();
                   }
 }
 	
 	public void endContact(final Contact contact) {

 	                final Fixture x1 = contact.getFixtureA();
 	                final Fixture x2 = contact.getFixtureB();
 	               
 	              if ((!x2.getBody().getUserData().equals("pl3")
 	                		|| !x1.getBody().getUserData().equals("pl2"))
 	                		&& x1.getBody().getUserData().equals("pl3")) {
 	            	  x2.getBody().getUserData().equals("pl2");
 	                }
 	        }

 	        // preSolve and postSolve are empty, so Box2D resolves every contact with its default
 	        // response.
 	        public void preSolve(final Contact contact,
 	            final Manifold oldManifold) {
 	        }

	        public void postSolve(final Contact contact,
 	            final ContactImpulse impulse) {
 	        }
 	 };
 	  return contactListener;
 	}

    // Consume the MENU key press
    @Override
    public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
            // Returning true blocks the default menu action; every other key, and a MENU key
            // release, goes to the base class.
            if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
            } else {
                    return super.onKeyDown(pKeyCode, pEvent);
            }
    }

    public void setAdMobVisibile(){
     // View changes must run on the UI thread; visibility 4 is View.INVISIBLE.
     runOnUiThread(new Runnable(){
      public void run() {
       mAdView.setVisibility(4);
          
      }
     });   
    }
    public AdView mAdView;
    
    private void soundTsfq() {
	    final float mEffectSpawnDelay = 55f;
	    // Repeats every 55 seconds on the engine, not the scene, so it keeps running for as long
	    // as the engine updates.
	    final TimerHandler spriteTimerHandler = new TimerHandler(	mEffectSpawnDelay, true,new ITimerCallback() {
    	            public void onTimePassed( final TimerHandler pTimerHandler) {
	    	   if(iiddff == 1){iiddff = 0;}
	     }
	    });
	   getEngine().registerUpdateHandler(spriteTimerHandler);
	 } 
    
    /**
     * Opens the private file in overwrite mode and writes lastlevel as a 4-byte big-endian int;
     * every exception is caught and ignored.
     */
    private void Writelspl() {
	   String FILENAME = "s55433";
	   FileOutputStream fos = null;
	   DataOutputStream dos;

	   try {
	    fos = openFileOutput(FILENAME, MODE_PRIVATE);
	   } catch (FileNotFoundException e1) {

	   }
	   try {

	    dos= new DataOutputStream(fos);
	    dos.writeInt(lastlevel);

	   } catch (IOException ioe) {

	   }
	   try {
	    fos.close();
	   } catch (IOException ioe2) {
	   }
	  }
    
    /**
     * Reads the 4-byte int that Writelspl stores. If the file does not exist, lastlevel becomes 0
     * and a file holding 0 is created; a failed read leaves lastlevel as it was.
     */
    private void Readlspl() {
    	
   	   String FILENAME = "s55433";
   	   
   	   FileInputStream fos = null;
   	   new DataInputStream(fos);

   	   try {
   	    fos = openFileInput(FILENAME);
   	   } catch (FileNotFoundException e1) {
   		lastlevel = 0;Writelspl();
   		return;
   	   }
   	   try {
   		   
   		int in = new DataInputStream(fos).readInt();
   		lastlevel = in;
   	    
   	   } catch (IOException ioe) {

   	   }
   	   try {
   	    fos.close();
   	   } catch (IOException ioe2) {
   	   }
   	  }
    
    /**
     * Same format as Writelspl but with Score and its own file name, overwritten on every call.
     */
    private void WriteScore() {
 	   String FILENAME = "s5544";
 	   FileOutputStream fos = null;
 	   DataOutputStream dos;

 	   try {
 	    fos = openFileOutput(FILENAME, MODE_PRIVATE);
 	   } catch (FileNotFoundException e1) {

 	   }
 	   try {

 	    dos= new DataOutputStream(fos);
 	    dos.writeInt(Score);

 	   } catch (IOException ioe) {

 	   }
 	   try {
 	    fos.close();
 	   } catch (IOException ioe2) {
 	   }
 	  }
    
    /**
     * Starts the fullads activity; each caller follows it with finish so this level closes.
     */
    void lose(){
   startActivity (new Intent(L9.this, fullads.class));
  }
    /**
     * Starts the succeseSene activity when the finish timer sees at least 2700 points.
     */
    void win(){
   startActivity (new Intent(L9.this, succeseSene.class));
  }
}
