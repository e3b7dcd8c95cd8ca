/*
 * Runs one motocross level: a two-wheeled bike in a Box2D world rides along a long ground strip
 * dotted with sloped platforms, while a HUD shows a stunt score and a progress marker.
 * onLoadEngine, onLoadResources and onLoadScene run in that order, so the font, sounds and
 * textures from the second are ready when the third builds bodies, joints and update handlers.
 * Touches and device tilt apply torque to the wheels and frame. upScore runs every frame, turns
 * the frame's rotation into bonus points and saves them to a private file. A 0.05-second timer
 * ends the level when the marker passes the finish sprite, and the contact listener ends it as a
 * loss when the frame touches ground or a platform.
 */
package com.sydaria.motoxmx2;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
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

/**
 * Listens for its own accelerometer readings and scene touches, so the same instance both builds
 * the level and steers the bike.
 */
public class L45 extends BaseExample implements IAccelerometerListener,IOnSceneTouchListener{
	// ===========================================================
	// Constants
	// ===========================================================

	int CAMERA_WIDTH ;
	int CAMERA_HEIGHT;

	/**
	 * Arguments are density, elasticity and friction; the wheels use density 1.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	/**
	 * The frame fixture has density 3, so the frame is three times as dense per area as each
	 * wheel.
	 */
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	// ===========================================================
	// Fields
	// ===========================================================

	private Camera camera;

	private BitmapTextureAtlas mTexture;
	private BitmapTextureAtlas mTexture2;
	private BitmapTextureAtlas mBackgroundTexture;
	/**
	 * Loaded empty in onLoadResources; addplat45 places the platform image into it at the origin
	 * on every call.
	 */
	private BitmapTextureAtlas Textureplat45;
	private BitmapTextureAtlas roadTexture;
	private BitmapTextureAtlas gold;

	private TextureRegion mCircleFaceTextureRegion;
	private TextureRegion mTriangleFaceTextureRegion;
	private TextureRegion mBackgroundTextureRegion;
	private TextureRegion rddreegon;
	private TextureRegion goldregon;
	protected int mCactusCount;


	/** 主场景 */
	Scene pscene;

	/** 车轮与车身 */
	private Body body;
	private Body body2;
	private Body frameBody;

	/**主角图象 */
	private Sprite facex;
	private Sprite backgroundSprite;

	//方向 旋转量
	private int angle;

	private PhysicsWorld mPhysicsWorld;
    private float width,height;

    private ChangeableText mScoreText;
    private ChangeableText mScoreText2;

	private Sound mySound;
	private Sound mySound2;
	private Music myMusic;

	private BitmapTextureAtlas mFontTexture;
    private Font mFont;

    private TMXTiledMap mTMXTiledMap;
    private TMXLayer tmxLayer;


	/**
	 * Arming flags for the stunt bonus: a rotation band sets one of them, and a later band pays
	 * 100 points only while that flag is still set.
	 */
	private boolean leftArmed;
	private boolean rightArmed;

    /*得分 */
    int old=0;
    /**
     * Running stunt score; upScore copies it into Score every frame.
     */
    int bonusScore=0;
    int ra=0;

    /*加速开关  */
    boolean toutch=false;

	HUD hud=new HUD();
	private HUD mHud;
	private Sprite roadSprite,goldsp;

	@Override
	public Engine onLoadEngine() {
		CAMERA_WIDTH =800;
		CAMERA_HEIGHT =480;

		 Toast.makeText(this, "Loading ...",             
                 Toast.LENGTH_SHORT).show();

		// Starts 300 px in; the per-frame handler re-centres the camera on the frame anyway.
		this.camera = new Camera (300,0,CAMERA_WIDTH, CAMERA_HEIGHT );
		Engine engine =new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.camera).setNeedsSound(true).setNeedsMusic(true));
        // Delivers touch events on the update thread, so the torque calls in onSceneTouchEvent do
        // not run while a physics step is in progress.
        engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
		return engine; 
	}

	@Override
	public void onLoadResources()  {
        FontFactory.setAssetBasePath("font/");
        this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        FontFactory.setAssetBasePath("font/");
        // Size-40 red font shared by every HUD text; it must be loaded before onLoadScene creates
        // the ChangeableTexts.
        this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Droid.ttf", 40, true, Color.RED);
        this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
        this.mEngine.getFontManager().loadFont(this.mFont);

        SoundFactory.setAssetBasePath("mfx/");
        try {
                // If the asset fails to load, the error is only logged and the field stays null.
                this.mySound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "p.wav");
        } catch (IOException e) {
                Debug.e(e);
        }

        SoundFactory.setAssetBasePath("mfx/");
        try {
                this.mySound2 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "quickccl.wav");
        } catch (IOException e) {
                Debug.e(e);
        }

        MusicFactory.setAssetBasePath("mfx/");
        try {
                // Set to loop when it plays.
                this.myMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "quickccl.ogg");
                this.myMusic.setLooping(true);
        } catch (IOException e) {
                Debug.e(e);
        }
    

		this.mTexture = new BitmapTextureAtlas(64, 64,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture2 = new BitmapTextureAtlas(256, 256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Kept empty here; addplat45 creates regions in it later.
		this.Textureplat45 = new BitmapTextureAtlas(1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.roadTexture = new BitmapTextureAtlas(1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);			
		this.gold = new BitmapTextureAtlas(1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);			

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// The road strip and the gold finish image each get their own 1024×1024 atlas, with the
		// region at the atlas origin.
		this.rddreegon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.roadTexture, this, "roadd.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.roadTexture);
		
		this.goldregon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gold, this, "gold.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.gold);

		this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "t1.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);
		this.mEngine.getTextureManager().loadTexture(this.mTexture2);
		this.mEngine.getTextureManager().loadTexture(this.Textureplat45);

		// Sends tilt readings to onAccelerometerChanged.
		this.enableAccelerometerSensor(this);

	}

	@Override
	public Scene onLoadScene() {	
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// Two layers: the first holds the ground, walls, background and tile layer; the last holds
		// the platforms and bike sprites, so those draw on top.
		this.pscene = new Scene(2);
		// A value of 1 lets the 55-second timer hide the ad banner once.
		this.iiddff = 1;


		// onSetContentView also calls this, so two timers run; the iiddff flag makes only the
		// first firing act.
		soundTsfq();
		
	      
		  // Capacity is "Score: XXXXX".length() = 12 characters. "Score: " takes 7, so the text has
		  // room for a five-digit score.
		  this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0", "Score: XXXXX".length());
		  this.mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		  this.mScoreText.setColor(1, 1, 2);
		  // Fixed green line under the live score, showing the 9000 points needed to win.
		  this.mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:9000", "Score:XXXXX".length());
		  this.mScoreText2.setColor(0, 1, 0);
		  this.mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		  this.mHud = new HUD();
		  this.mHud.attachChild(this.mScoreText);
		  this.mHud.attachChild(this.mScoreText2);

		  // goldsp marks the finish on the HUD; roadSprite is the moving progress marker compared
		  // against it.
		  this.goldsp = new Sprite(0, 0, this.goldregon);
		  this.roadSprite = new Sprite(0, 0, this.rddreegon);
		  
		  this.mHud.attachChild(this.roadSprite);
		  this.mHud.attachChild(this.goldsp);
		  // Finish marker at HUD x 770; the win/lose timer compares the marker's x with this.
		  goldsp.setPosition(770, 120);


		  final FPSCounter fpsCounter = new FPSCounter();	  
			mEngine.registerUpdateHandler(fpsCounter);
			final ChangeableText fpsText = new ChangeableText(300, 10, mFont, "FPS:", "FPS: XXXXX".length());
			// Attached under the last HUD child, so its position counts from that sprite rather
			// than the screen.
			this.mHud.getLastChild().attachChild(fpsText);

			
		this.camera.setHUD(mHud);
		
		//胜利判断
		pscene.registerUpdateHandler(new TimerHandler(0.05f , true,new ITimerCallback() 
        {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) 
            {
              // The timer keeps firing every 0.05 s until the activity is torn down; this guard
              // stops win or lose from firing again after finish().
              if (L45.this.isFinishing()) return;
              // World x is scaled down by 245 to HUD x. Example: the marker passes x 770 once the
              // frame is past 770 × 245 = 188,650 px, just beyond the last platform at 181,000.
              roadSprite.setPosition(facex.getX()/245, 150);
              // A win needs both the finish crossing and at least 9000 points. The saved best
              // level is read first and raised to 45 only if lower, so a higher level already
              // unlocked is kept.
              if( roadSprite.getX()>goldsp.getX()&&Score>=9000){
      			Readlspl();
                if(lastlevel<=45){
                	lastlevel=45;
        			Writelspl();
         		}
      			win();
      			L45.this.finish();
              }
              // The same crossing with fewer than 9000 points ends as a loss.
              if( roadSprite.getX()>goldsp.getX()&&Score<9000){
            	lose();
      			L45.this.finish();
              }
            }
        })); 
	
		// Gravity is positive y because scene y grows downward; the world runs with sleeping
		// disabled.
		this.mPhysicsWorld = new MaxStepPhysicsWorld (60, new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		this.mPhysicsWorld.setContactListener(createContactListener());
		// A 640,000 px ground strip at the bottom edge covers the whole course, and the left wall
		// stops the bike from leaving backwards. The roof spans only the first screen width.
		final Rectangle ground = new Rectangle(0, CAMERA_HEIGHT - 2, 640000, 2);
		final Rectangle roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		Shape left= new Rectangle(0, 0, 2, CAMERA_HEIGHT);
		// Density 0 suits static walls.
		final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		Body Platform=PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef);
		// The contact listener tells bodies apart by these strings: "pl2" for ground and
		// platforms, "pl1" for the frame, "pl0" and "pl3" for the wheels.
		Platform.setUserData("pl2");
		Body rf=PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
		rf.setUserData("rf");
		Body lf=PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef4);
		lf.setUserData("lf");

		// k grows before use, so the 90 platforms sit at x = 3000, 5000, … 181,000, all at y 180.
		int k=0;
		for (int ii = 0; ii < 90; ii++) {
			k =k+2000;
			addplat45(1000+k, 180f);

		}

	    this.pscene.getFirstChild().attachChild(ground);
		this.pscene.getFirstChild().attachChild(roof);
		this.pscene.getFirstChild().attachChild(left);
        
	    // The background is loaded here rather than in onLoadResources; the per-frame handler
	    // keeps it 370 px left of the frame.
	    this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "b45.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
		this.backgroundSprite = new Sprite(0, 0, this.mBackgroundTextureRegion);
		pscene.getFirstChild().attachChild(this.backgroundSprite);

		try {
            final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(),TextureOptions.BILINEAR_PREMULTIPLYALPHA, new ITMXTilePropertiesListener() {
                    @Override
                    public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties) { }
            });
               // The properties listener does nothing, so tile properties are ignored.
               this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");
             } catch (final TMXLoadException tmxle) {
                }
               this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
               // Places the first tile layer near the ground line, at y 447.
               this.tmxLayer.setPosition(-500,447);
               this.tmxLayer.setZIndex(8);
               pscene.getFirstChild().attachChild(tmxLayer);

		pscene.setBackground(new ColorBackground(1f, 1f, 1f));

		this.pscene.setOnSceneTouchListener(this);

		final Sprite Sprite;
		Sprite = new Sprite(320, 402, this.mCircleFaceTextureRegion);
		// Wheel bodies are circles sized from the wheel sprite; the frame body is a triangle built
		// by createTriangleBody.
		this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, Sprite, BodyType.DynamicBody, FIXTURE_DEF);

		final Sprite Sprite2;
		Sprite2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);
		this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, Sprite, BodyType.DynamicBody, FIXTURE_DEF1);

		this.facex = new Sprite(280,402, this.mTriangleFaceTextureRegion);		
		this.frameBody = createTriangleBody(this.mPhysicsWorld, Sprite, BodyType.DynamicBody, FIXTURE_DEF2);
		// These tags must match the strings the contact listener tests; the frame's "pl1" is what
		// a landing on its body is detected by.
		this.frameBody.setUserData("pl1");
		this.body2.setUserData("pl0");
		this.body.setUserData("pl3");
		pscene.getLastChild().attachChild(Sprite);
		pscene.getLastChild().attachChild(Sprite2);
	    pscene.getLastChild().attachChild(facex);
	    // Runs every frame: camera follow, scoring, then background and camera placement.
	    pscene.registerUpdateHandler(new IUpdateHandler() {
			public void onUpdate(float pSecondsElapsed) {
	    		camera.setChaseEntity(facex);
	    		upScore();
	    		backgroundSprite.setPosition (facex.getX()-370,-200);
	    		// Called after setChaseEntity, so this centre wins: the camera keeps a fixed y of
	    		// 265 and stays 50 px ahead of the frame.
	    		L45.this.camera.setCenter(facex.getX()+50, 265);
			}
			@Override
			public void reset() {
				
			}

	    });
	    
		// Pooled temporaries; add copies their components into the anchors, so they are recycled
		// only after both joint definitions have used them.
		final Vector2 jointW  = Vector2Pool.obtain(0.0001f, 0.0001f);
	    final Vector2 jointW2  = Vector2Pool.obtain(0.01f, 0.0001f);

	    final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
	    // initialize puts both anchors at the wheel's current position. The additions then shift
	    // the frame-side anchor to (-1.5, 1.3) m for this wheel and (1.5, 1.3) m for the other,
	    // giving two axle points on the frame.
	    revoluteJointDef.initialize(this.body, this.frameBody, this.body.getPosition());
        revoluteJointDef.localAnchorA.add(jointW);
        revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);
        revoluteJointDef.enableMotor=true;
	    this.mPhysicsWorld.createJoint(revoluteJointDef);

	    final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
	    revoluteJointDef2.initialize(this.body2, this.frameBody, this.body2.getPosition());
        revoluteJointDef2.localAnchorA.add(jointW2);
        Vector2Pool.recycle(jointW);
        Vector2Pool.recycle(jointW2);
        revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);
        revoluteJointDef2.enableMotor=true;
	    this.mPhysicsWorld.createJoint(revoluteJointDef2);

		// Each connector copies its body's position and rotation to the sprite after every step.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(Sprite, this.body, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(Sprite2,this.body2, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(facex, this.frameBody, true, true));
		
		
		// Registered last, once every body and joint exists, so the first step sees the complete
		// bike.
		pscene.registerUpdateHandler( mPhysicsWorld);
	
        return pscene;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

	}

	@Override
	public void onLoadComplete() {	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		if (this.mPhysicsWorld != null) {

			// The screen is split 350 px from the camera's left edge. Pressing right of the split
			// drives both wheels forward and plays the engine sound; pressing left of it applies
			// reverse torque. Exactly 350 does neither, and every press is consumed.
			if(pSceneTouchEvent.isActionDown()) {
				if(pSceneTouchEvent.getX() - this.camera.getMinX()>350)
				{
					this.body.applyTorque(100);
					this.body2.applyTorque(100);
				    // Maps wheel speed to playback rate and clamps it to 0.5–2. Example: speed 12
				    // gives 0.7 and speed 55 gives 1.5; a negative speed starts as itself and is
				    // raised to 0.5.
				    final float speed=this.body.getLinearVelocity().x;
				    float vv=speed;
				    if(speed>=0) vv=0.5f;
				    if(speed>=5) vv=0.6f;
				    if(speed>=10) vv=0.7f;
				    if(speed>=20) vv=0.8f;
				    if(speed>=40) vv=0.1f;
				    if(speed>=50) vv=1.5f;
				    if(speed>=60) vv=2f;
					if(vv<0.5) vv=0.5f;
					if(vv>2) vv=2;
					this.mySound2.setRate(vv);
				    this.mySound2.play();
				    // Keeps upScore driving the wheels while the finger is down.
				    toutch=true;
				 }
						
			
					
				if(pSceneTouchEvent.getX() - this.camera.getMinX()<350)
				{
					this.body.applyTorque(-100);
					this.body2.applyTorque(-100);
				}
				return true;

			} 
			
			// Only reached for non-down events, since a press returns earlier; lifting the finger
			// stops the automatic drive and the engine sound.
			if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				toutch=false;
				this.mySound2.stop();
			}

		}
		return false;
	}

	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
		// The reading arrives on the sensor thread, and the torque is queued onto the update
		// thread. A tilt of 5 gives a torque of 100.
		final float tiltX = pAccelerometerData.getX();
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				L45.this.frameBody.applyTorque(tiltX*20);
			}
		});
	}

	/**
	 * Builds one static ramp at the given pixel position. A new region for the same image is
	 * created in the shared atlas on every call.
	 */
	private void addplat45(final float pX, final float pY) {

		final TextureRegion platTextureRegion45;
		platTextureRegion45 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat45, this, "a-45.png", 0, 0);	
		final Sprite plat;
		plat =  new Sprite(pX, pY, platTextureRegion45);


		// Pixel size is turned into metres at 32 px per metre; the shared width and height fields
		// are overwritten on each call.
		width = plat.getWidthScaled() / 32;
		height = plat.getHeightScaled() / 32;

		 // Triangle vertices are in metres relative to the sprite's centre, as fractions of its
		 // size, tracing the sloped face of the image.
		 final Vector2[] verticespl = {
				 new Vector2(0.29f * width,0.15902f * height),
				 new Vector2(0.49f * width, 0.40979f * height),
				 new Vector2(-0.5f * width, 0.41590f * height)
				 };

		final Body b =PhysicsFactory.createPolygonBody(mPhysicsWorld, plat, verticespl, BodyType.StaticBody, FIXTURE_DEF3);
		b.setUserData("pl2");
		pscene.getLastChild().attachChild(plat);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(plat, b, true, true));

		
	}

	@Override
	public void onPause() {
		super.onPause();
		}
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so the analytics session covers the visible period.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onDestroy() {
		// The banner is released before the base activity tears down.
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
	 * Builds a three-vertex polygon in metres around the shape's centre: the apex at top centre
	 * and the other two points on the bottom edge.
	 */
	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final float halfWidth = pShape.getWidthScaled() * 0.5f / 32;
		final float halfHeight = pShape.getHeightScaled() * 1 / 32;
		final float top = -halfHeight;
		final float bottom = halfHeight;
		final float left = -halfHeight;
		final float right = halfWidth;

		final Vector2[] vertices = {
				new Vector2(0, top),
				new Vector2(right, bottom),
				new Vector2(left, bottom)
		};
		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);

	}
	
	/**
	 * Rotation is wrapped into (0, 360], so -30 becomes 330 and 400 becomes 40. The bands (50,60)
	 * and (60,80) arm right and left. A later (30,50) with right armed, or (80,100) with left
	 * armed, pays 100 points and disarms. Example: rising from 55 through 65 to 85 arms right,
	 * swaps to left, then pays. Values of exactly 50, 60 or 80 match no band.
	 */
	public void upScore(){

		 angle=(int) this.facex.getRotation();
		   while(angle<=0) angle=angle+360;
		  while(angle>360) angle=angle-360;
	
            if(angle<50&&angle>30&&rightArmed){
            	bonusScore=bonusScore+100;
            	mySound.play();
        		// Paying the bonus also ends the automatic drive that arming switched on.
        		toutch=false;
        		rightArmed=false;
        
            }
          if(angle<60&&angle>50){
            	rightArmed=true;
            	leftArmed=false;
            	toutch=true;
            }
            if(angle<100&&angle>80&&leftArmed){
            	bonusScore=bonusScore+100;
            	mySound.play();
        		toutch=false;
        		leftArmed=false;
            }
            if(angle<80&&angle>60){
            	leftArmed=true;
            	rightArmed=false;
            	toutch=true;
            }
            
        this.mScoreText.setText("Score: " + bonusScore);
      
        if(toutch)
        	this.mySound2.play();
        
        // While toutch is set, each frame adds 100 torque to both wheels until the frame's
        // horizontal speed reaches 10 m/s.
        if(frameBody.getLinearVelocity().x<10&&toutch){
			this.body.applyTorque(100);
			this.body2.applyTorque(100);
        }
	
		// Score is copied and written to storage every frame, and the finish timer compares it
		// against 9000.
		Score=bonusScore;
		
		WriteScore();
	}

	/**
	 * Only beginContact changes game state; endContact, preSolve and postSolve have no effect.
	 */
	private ContactListener createContactListener()  {
		final ContactListener contactListener = new ContactListener()     {
			@Override
			public void beginContact(final Contact contact)  {
				// Contacts can still be reported after finish(); this keeps the lose screen from
				// launching twice.
				if (L45.this.isFinishing()) return;
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();
				
				
				if(frameBody.getLinearVelocity().x>10&&(!x2.getBody().getUserData().equals("pl3") ||!x1.getBody().getUserData().equals("pl2")))
		            if(x1.getBody().getUserData().equals("pl3")  &&x2.getBody().getUserData().equals("pl2")  ) {
				
				
		            }                   
				// 车身碰到地面或平台即失败
				if(x2.getBody().getUserData().equals("pl1") &&x1.getBody().getUserData().equals("pl2")||x1.getBody().getUserData().equals("pl1") &&x2.getBody().getUserData().equals("pl2") ) {
	
					// Any touch between the frame and ground or a platform, in either fixture
					// order, ends the level as a loss.
					lose();
					L45.this.finish();

				}           

			}

			@Override
			public void endContact(final Contact contact)  {
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();

				if(!x2.getBody().getUserData().equals("pl3") ||!x1.getBody().getUserData().equals("pl2"))
		            if(x1.getBody().getUserData().equals("pl3")  &&x2.getBody().getUserData().equals("pl2")) {


		            }
			}

			@Override
			public void preSolve(final Contact contact, final Manifold pOldManifold) {
			}

			@Override
			public void postSolve(final Contact contact, final ContactImpulse pImpulse) {
			}
		};
		return contactListener;
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// The menu key is consumed; all other keys go to the base activity.
		if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}

	/**
	 * Called from a timer on the update thread, so the view change is posted to the UI thread.
	 */
	public void setAdMobVisibile(){
		   runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
		     mAdView.setVisibility(View.INVISIBLE);    
		    }
		   });
		  }
	  public AdView mAdView;
	  /**
	   * 1 while the banner is still to be hidden; soundTsfq resets it to 0 after hiding it.
	   */
	  public int iiddff;

		  @Override
			  protected void onSetContentView() {
			  
		   this.soundTsfq();
			
		      // The render surface fills the frame layout. The banner is added after it, so it
		      // draws on top, pinned top-right with a 20 px right margin.
		      final FrameLayout frameLayout = new FrameLayout(this);
		      final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,  FrameLayout.LayoutParams.FILL_PARENT);
		      
		   mAdView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		   mAdView.refreshDrawableState();
		   mAdView.setVisibility(View.VISIBLE);      
		   final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
		     FrameLayout.LayoutParams.WRAP_CONTENT,
		     FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
		   TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, this.getResources().getDisplayMetrics());
		   adViewLayoutParams.rightMargin = 20;

		   AdRequest adRequest=new AdRequest();
		   // The ad request is sent before the views are attached; the banner appears when the ad
		   // loads.
		   mAdView.loadAd(adRequest);
		      this.mRenderSurfaceView = new RenderSurfaceView(this);
		      this.mRenderSurfaceView.setRenderer(this.mEngine);

		      final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(super.createSurfaceViewLayoutParams());
		      frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		      frameLayout.addView(mAdView, adViewLayoutParams);
		      this.setContentView(frameLayout, frameLayoutLayoutParams);
		     }
	  
	// 55 秒后隐藏广告
	private void soundTsfq() {
		// Repeats every 55 s; after the first firing clears iiddff, later firings do nothing.
		float mEffectSpawnDelay=55;
		final TimerHandler spriteTimerHandler;
		this.getEngine().registerUpdateHandler(spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback()   {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
				
		if(iiddff == 1){
		    setAdMobVisibile();
		    iiddff = 0;
		}        
							
					}       
		     
		 }));
	}
	private int lastlevel;

// 保存已通过的最高关卡
private void Writelspl() {
	 // MODE_PRIVATE replaces the file's contents, so it only ever holds the latest level as one
	 // 4-byte big-endian int. Open and write errors are swallowed.
	 String FILENAME = "s55433";
     FileOutputStream fos = null;
		try {
			fos = openFileOutput(FILENAME,MODE_PRIVATE);
		} catch (FileNotFoundException e) {
		
				}
   DataOutputStream dos= new DataOutputStream(fos);
   try {dos.writeInt(lastlevel);} catch (IOException e) { }
   try {fos.close();} catch (IOException e) { }
 }

// 读取已通过的最高关卡
private void Readlspl() {

		 // A missing file counts as level 0 and is created with that value. A failed read leaves
		 // lastlevel unchanged.
		 String FILENAME = "s55433";
	     FileInputStream fos = null;
	     new DataInputStream(fos);
		try {
			fos = openFileInput(FILENAME);
		} catch (FileNotFoundException e){
			lastlevel=0;
		    Writelspl();
			return;
		}
	   int t;
       try {
            t = new DataInputStream(fos).readInt();
            lastlevel=t;
            } catch (IOException e) { }
            try {
            fos.close();
            } catch (IOException e) { }
}



/**
 * A copy of bonusScore, persisted by WriteScore and tested by the finish timer.
 */
private int Score;


/**
 * Same single-int format as Writelspl but a separate file; upScore calls it once per frame.
 */
private void WriteScore() {
	 String FILENAME = "s5544";
     FileOutputStream fos = null;
		try {
			fos = openFileOutput(FILENAME,MODE_PRIVATE);
		} catch (FileNotFoundException e) {
		
				}
   DataOutputStream dos= new DataOutputStream(fos);
   try {dos.writeInt(Score);} catch (IOException e) { }
   try {fos.close();} catch (IOException e) { }
 }
/**
 * Only starts the result screen; callers call finish() on this activity right after.
 */
void lose(){
	Intent launchNewIntent = new Intent(this,loseSene.class);
	startActivity(launchNewIntent); 
}
void win(){
	Intent launchNewIntent = new Intent(this,succeseSene.class);
	startActivity(launchNewIntent); 
}
}
