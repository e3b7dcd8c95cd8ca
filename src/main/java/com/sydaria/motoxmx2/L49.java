/*
 * Runs one motocross level as an AndEngine activity. onLoadEngine sets up an 800x480 landscape
 * camera, onLoadResources loads the font, sounds and textures, and onLoadScene builds a Box2D
 * world with walls, 110 repeated static platforms, a TMX tile layer and a bike made of two circle
 * bodies pinned to a triangle body by revolute joints. Touches spin the wheels and the
 * accelerometer tilts the frame. A per-frame handler follows the frame with the camera and awards
 * flip points from its rotation. A 0.05 s timer moves a progress marker and, once it passes the
 * goal sprite, opens a win or lose activity depending on the score; the frame touching any "pl2"
 * body also loses.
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

public class L49 extends BaseExample implements IAccelerometerListener, IOnSceneTouchListener {
	/**
	 * Arguments are density, elasticity and friction; FIXTURE_DEF2 goes to the triangle frame, so
	 * the frame is three times as dense as the wheels.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	
	 /**
	  * Set to 1 in onLoadScene; the first 55 s timer tick in soundTsfq that sees 1 hides the ad
	  * banner and clears it to 0, so the banner is hidden at most once per flag set.
	  */
	 public int iiddff;
 
	/**
	 * Platform size in physics units (pixels / 32), overwritten by every addplat49 call before it
	 * builds that platform's vertices.
	 */
	private float width;
	private float height;
    /**
     * Copied from bonusScore every frame in upScore; the finish timer compares it against 11000.
     */
    private int Score;
    private Font mFont;
	private PhysicsWorld mPhysicsWorld;
	private TMXTiledMap mTMXTiledMap;
	protected int mCactusCount;
	/**
	 * Filled in onLoadEngine, which must run before onLoadScene because the walls are sized from
	 * these values.
	 */
	int CAMERA_WIDTH ;
	int CAMERA_HEIGHT ;
private TMXLayer tmxLayer;
	private HUD mHud;
	private Sprite bk;
	private ChangeableText mScoreText;
	private ChangeableText mScoreText2;
	private Camera camera;

	private BitmapTextureAtlas mFontTexture;
	
	private TextureRegion mTriangleFaceTextureRegion;
	private TextureRegion mCircleFaceTextureRegion;
	private Body body;
	private Body body2;
	private Body bodyx;
	/**
	 * The frame's rotation in degrees, normalised by upScore into the range (0, 360].
	 */
	private int angle;
	private BitmapTextureAtlas mTexture;
	private BitmapTextureAtlas mTexture2;
	private BitmapTextureAtlas mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;
	private BitmapTextureAtlas Textureplat49;
	private BitmapTextureAtlas roadTexture;
	private Sprite roadSprite;
	private TextureRegion rddreegon;
	
	private Sprite facex;
	
private BitmapTextureAtlas gold;
	
	private TextureRegion goldregon;
	private Sprite goldsp;
	int old = 0;
	int bonusScore = 0;
	/**
	 * Flip-scoring latches: entering an arming band sets one flag and clears the other, and the
	 * matching scoring band pays out only while its flag is set, so each swing is counted once.
	 */
	private boolean leftScoreArmed;
	private boolean rightScoreArmed;
	int spareCount = 0;
	/**
	 * True while the right half of the screen is held, and also set or cleared by upScore; while
	 * true, upScore replays the engine sound and pushes the wheels when the frame is slow.
	 */
	boolean toutch = false;
	private Sound mySound;
	private Sound mySound2;
private Music myMusic ;
    /**
     * Highest level reached, as read from and written to private storage by Readlspl and
     * Writelspl.
     */
    private int lastlevel;
    HUD hud = new HUD();
	@Override
	public Engine onLoadEngine() {
		   
		 CAMERA_WIDTH = 800;
		 CAMERA_HEIGHT = 480;
		 Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();
	// The camera starts at x=300, but the update handler re-centres it on the frame every frame.
	this.camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
	// Sound and music are enabled here because onLoadResources asks the engine for its sound and
	// music managers.
	final Engine engine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.camera).setNeedsSound(true).setNeedsMusic(true));
	// Touch events are delivered on the update thread, so onSceneTouchEvent can apply torque
	// without running during a physics step.
	engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
				
				return engine;
		
	}
	@Override
	public void onLoadResources() {
		
		FontFactory.setAssetBasePath("font/");
		this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	

		FontFactory.setAssetBasePath("font/");
		// Glyphs are rendered at 40 px into the 256x256 atlas, which must be loaded together with
		// the font before text uses them.
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Droid.ttf", 40, true, Color.RED);
		
	this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
		SoundFactory.setAssetBasePath("mfx/");
		
		try {
			// p.wav plays on each flip bonus; quickccl.wav is the engine sound that
			// onSceneTouchEvent pitch-shifts by speed.
			this.mySound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(),this,"p.wav");
		} catch (final IOException e) {
			Debug.e(e);
		}
		SoundFactory.setAssetBasePath("mfx/");
		
		try {
			this.mySound2 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(),this,"quickccl.wav");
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
		
		// Each image is placed at (0, 0) of its own atlas, so every atlas must be at least as
		// large as its image.
		this.mTexture = new BitmapTextureAtlas(64,64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture2 = new BitmapTextureAtlas(256,256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTexture = new BitmapTextureAtlas(1024,1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.Textureplat49 = new BitmapTextureAtlas(1024,1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.roadTexture = new BitmapTextureAtlas(1024,1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gold = new BitmapTextureAtlas(1024,1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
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
		
		this.mEngine.getTextureManager().loadTexture(this.Textureplat49);
	
		
		// Registers this activity as the accelerometer listener, which feeds
		// onAccelerometerChanged.
		this.enableAccelerometerSensor(this);
	}
	
	@Override
	public Scene onLoadScene() {	
		this.mEngine.registerUpdateHandler(new FPSLogger());
		
		// Two layers: the first child holds walls, background and the tile layer, and the last
		// child holds platforms and bike sprites, so these are drawn on top.
		pscene=new Scene(2);
		 iiddff = 1;
		 // The flag is set before the ad timer is registered so that the timer's first tick acts.
		 soundTsfq();
		 // The text buffer is sized once from this placeholder, at 12 characters.
		 mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0", "Score: XXXXX".length());
			mScoreText.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
				mScoreText.setColor(1, 1, 2);
				// Shows the fixed target of 11000 that the finish timer checks Score against.
				mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:11000", "Score:XXXXX".length());
				mScoreText2.setColor(0, 1, 0);
				mScoreText2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
				mHud = new HUD();
				mHud.attachChild(mScoreText);
				mHud.attachChild(mScoreText2);	
	    
	    goldsp=new Sprite(0,0, goldregon);
	    roadSprite=new Sprite(0,0, this.rddreegon);
	    mHud.attachChild(this.roadSprite);
	    mHud.attachChild(this.goldsp);
	    // In HUD coordinates the gold sprite at x=770 marks the finish, and roadSprite slides
	    // toward it as progress.
	    goldsp.setPosition(770, 120);
		final FPSCounter fpsCounter = new FPSCounter();
		this.mEngine.registerUpdateHandler(fpsCounter);
		final ChangeableText fpsText = new ChangeableText(300, 10, this.mFont, "FPS:", "FPS: XXXXX".length());
		// The last HUD child at this point is goldsp, so the FPS text becomes its child and is
		// placed relative to it.
		mHud.getLastChild().attachChild(fpsText);
		// Attaching the texts and markers to the HUD keeps them fixed on screen while the camera
		// follows the bike.
		this.camera.setHUD(mHud);
		 pscene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() 
		    {
		         @Override
		         public void onTimePassed(final TimerHandler pTimerHandler) 
		            {
		        	 // Maps frame position to the progress bar: a frame at x=114000 px puts the
		        	 // marker at 400, and the marker passes the goal at 770 once the frame is
		        	 // beyond 770*285 = 219450 px.
		        	 roadSprite.setPosition(facex.getX()/285,150); 
		                 // Win path: reads the stored level, raises it to 49 if it is lower or
		                 // equal, stops this timer so it cannot fire again, then opens the success
		                 // activity and closes this one.
		                 if(roadSprite.getX()>goldsp.getX()&&Score>=11000)
		                 {
		                	 
		                	    Readlspl();
		                	     if(lastlevel<=49) 	
		                	     {  lastlevel=49; 
		                	        Writelspl();};
		                	 
		                	   pscene.unregisterUpdateHandler(pTimerHandler);
		                	   pTimerHandler.reset();
		                	   win();
		                	   finish();}
		                 // Same crossing test with the score short of 11000, so exactly one of the
		                 // two branches runs once the marker passes.
		                 if(roadSprite.getX()>goldsp.getX()&&Score<11000)
		                 { 
		                	   pscene.unregisterUpdateHandler(pTimerHandler);
		                	   pTimerHandler.reset();
		                	   lose();
		                	   finish();}
		            }
		    }));	
	// Gravity points along +y because scene y grows downward.
	mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0, SensorManager.GRAVITY_EARTH), false)  ;
	mPhysicsWorld.setContactListener(createContactListener());
		// The ground is 640000 px wide, reaching well past the finish at about 219450 px; the roof
		// spans only one screen width, and the left wall stops the bike from backing out of the
		// level.
		final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, 640000, 2);
		final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH , 2);
		final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);
		
		// Density 0 suits static bodies, which never move.
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef3 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		Body pl;
		pl=PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef);
	    // The ground carries the same "pl2" tag as the platforms, so the frame touching the ground
	    // also ends the run in beginContact.
	    pl.setUserData("pl2");
	    Body rf;
		rf=PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);			
		rf.setUserData("rf");
		Body lf;
		lf =PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef4);
		lf.setUserData("lf");
		int k = 0;
		
		// Places 110 platforms at x = 3000, 5000, ... 221000 px, all at y=50.
		for (int ii=0;ii<110;ii++){
			k += 2000;
		addplat49(k+1000,50); 
		
		}		  
	    
		
		
		pscene.getFirstChild().attachChild(ground);
		pscene.getFirstChild().attachChild(roof);
		pscene.getFirstChild().attachChild(left);
	     this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "b30.png", 0, 0);
	     this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
		 this.bk=new Sprite(0, 0, this.mBackgroundTextureRegion);
		 // This background sprite is moved every frame to stay 370 px left of the frame.
		 this.pscene.getFirstChild().attachChild(this.bk);
			try {
				final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, new TMXLoader.ITMXTilePropertiesListener() {
					@Override
					public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties) {

					}
				});

				this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");
			} 
			catch (final TMXLoadException e) {

			}
			// Only the map's first layer is used; it is set near the ground line at y=447.
			this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
			this.tmxLayer.setPosition(-500,447);
			this.tmxLayer.setZIndex(8);
			this.pscene.getFirstChild().attachChild(this.tmxLayer);

		  
		this.pscene.setBackground(new ColorBackground(1, 1, 1));
		
pscene.setOnSceneTouchListener(this);
final Sprite face = new Sprite(320,402, this.mCircleFaceTextureRegion);
final Sprite face2 = new Sprite(200,402, this.mCircleFaceTextureRegion);
this.facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);

// All three bodies take their start position and size from face; the joints below then pull them
// into place and the connectors move face2 and facex onto their bodies.
body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF);
body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF1);
bodyx= createTriangleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF2);
// Tags the contact listener checks: "pl1" is the frame, and any "pl1"–"pl2" contact loses.
bodyx.setUserData("pl1");
  body2.setUserData("pl0");
  body.setUserData("pl3");
pscene.getLastChild().attachChild(face);
pscene.getLastChild().attachChild(face2);
pscene.getLastChild().attachChild(facex);
 // Runs every frame: recentres the camera 50 px ahead of the frame at a fixed height of 265,
 // scores flips, and drags the background along.
 pscene.registerUpdateHandler(new IUpdateHandler(){
	   

	@Override
	public void onUpdate(float pSecondsElapsed) {
		  camera.setChaseEntity(facex);
		upScore();
		  bk.setPosition(facex.getX()-370, -200);
		camera.setCenter(facex.getX()+50,265);
	}


	@Override
	public void reset() {
		
		
	}
	 
	});   

	// Pooled offsets; they are recycled only after both add calls have copied their values into
	// the anchors.
	final Vector2 F1a = Vector2Pool.obtain(0.0001f, 0.0001f);
	 final Vector2 F2a = Vector2Pool.obtain(0.01f, 0.0001f);
	final RevoluteJointDef revoluteJointDef = new RevoluteJointDef(); 
	// Initialising at the wheel's position gives a near-zero frame anchor, since all bodies start
	// at face's spot; adding (-1.5, 1.3) m then pins this wheel 48 px left of and 41.6 px below
	// the frame centre.
	revoluteJointDef.initialize(body, bodyx, body.getPosition());
	revoluteJointDef.localAnchorA.add(F1a);
	revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);
    revoluteJointDef.enableMotor = true;
    this.mPhysicsWorld.createJoint(revoluteJointDef);
    
    final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
    // Mirror of the first joint: this wheel is pinned 1.5 m to the right of the frame centre, at
    // the same depth.
    revoluteJointDef2.initialize(body2, bodyx, body2.getPosition());
	revoluteJointDef2.localAnchorA.add(F2a);
	revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);
    revoluteJointDef2.enableMotor = true;
    this.mPhysicsWorld.createJoint(revoluteJointDef2);      
	 Vector2Pool.recycle(F1a);
	 Vector2Pool.recycle(F2a);
	  // Connectors copy each body's position and rotation to its sprite on every physics step.
	  this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));
	  this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, body2, true, true));
	  this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(facex, bodyx, true, true));
	  
	  // Registered last so that the world starts stepping only after all bodies and joints exist.
	  this.pscene.registerUpdateHandler(this.mPhysicsWorld);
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
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// Touches that arrive before the world is built are ignored.
		if(mPhysicsWorld != null) {
			if(pSceneTouchEvent.isActionDown()) {
				
				// Touch x is taken relative to the camera's left edge, so the right part of the
				// screen (beyond 350 px) drives forward and the left part brakes or reverses;
				// exactly 350 does neither.
				if(pSceneTouchEvent.getX() - camera.getMinX()>350){
					
					body.applyTorque(100);
					body2.applyTorque(100);
					float vv = body.getLinearVelocity().x;  
					final float speed = vv;
					// Picks the engine-sound rate from forward speed, then clamps it to 0.5–2, the
					// range SoundPool accepts: speed 7 gives 0.6, speed 65 gives 2, and speed -3
					// keeps vv at -3, which the clamp raises to 0.5.
					if(speed>=0 ) vv=0.5f;
				    if(speed>=5 ) vv=0.6f;
				    if(speed>=10) vv=0.7f;
				    if(speed>=20) vv=0.8f;
					if(speed>=40) vv=0.1f;
					if(speed>=50) vv=1.5f;
					if(speed>=60) vv=2;
				      
				    if(vv<0.5)vv=0.5f; 
					if(vv>2)vv=2;
					mySound2.setRate(vv);
					mySound2.play();
					toutch = true;
                		
                        }                                                      
				
				if(pSceneTouchEvent.getX() - camera.getMinX()<350){
					
					body.applyTorque(-100);
					
					body2.applyTorque(-100);
					}
				
				// Only down events are consumed; the up branch falls through and returns false
				// after silencing the engine sound.
				return true;
			}
			else  if (pSceneTouchEvent.getAction()== MotionEvent.ACTION_UP){
				toutch = false;
				mySound2.stop();
				
			}
		}
		return false;
	}
	
	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
	
final float tiltX = pAccelerometerData.getX();
// Sensor callbacks arrive off the update thread, so the torque is posted to it; a tilt of 2 gives
// a torque of 40 on the frame.
this.mEngine.runOnUpdateThread(new Runnable() {
	@Override
	public void run() {
		L49.this.bodyx.applyTorque(20f*tiltX);
	}
});
		
}

	private void addplat49(final float pX, final float pY) {
	// Every call creates a new region from the same image at (0, 0) of the shared platform atlas.
	final TextureRegion platTextureRegion49 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat49, this, "a-49.png", 0, 0);
	final Sprite plat = new Sprite(pX,pY, platTextureRegion49); 
	width=plat.getWidthScaled()/32;
	height=plat.getHeightScaled()/32;
	// Vertices are in meters around the body centre and scale with the sprite: for a 320 px wide
	// image, width is 10 and the first vertex sits 1.8 m right of centre.
	final Vector2[] verticespl = {new Vector2(0.18f * width, 0.07339f * height),new Vector2(0.36f * width,0.07951f * height),new Vector2(0.48f * width, 0.40367f * height),new Vector2(-0.49f *width, 0.42813f * height)};
    final Body b = PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat, verticespl, BodyType.StaticBody, FIXTURE_DEF3);
    // Static and tagged "pl2", like the ground, so frame contact with any platform loses.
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
		// Paired with activityStop in onStop so that the tracker sees matching start and stop
		// calls.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onDestroy() {
		// The ad view is destroyed before the activity tears down its views.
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


	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		// halfWidth is half the width in meters, while halfHeight uses the full height; for a
		// 64x64 shape this gives vertices (0, -2), (1, 2) and (-2, 2).
		final float halfWidth = pShape.getWidthScaled() * 0.5f / 32;
		final float halfHeight = pShape.getHeightScaled() * 1 / 32;
		final float top = -halfHeight;
		final float bottom = halfHeight;
		final float left = -halfHeight;
		final float right = halfWidth;

		final Vector2[] vertices = {new Vector2(0, top),new Vector2(right, bottom),new Vector2(left, bottom)};

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
	}

	// Awards flip bonus points as the bike's rotation passes through the armed angle ranges.
	public void upScore(){
		// Normalises into (0, 360]: -30 becomes 330, 0 becomes 360, and 725 becomes 5.
		angle = (int) facex.getRotation();
		while(angle <= 0 ) {
			angle += 360;
		} 
		    while(angle>360){
		    	    	angle -= 360;
		        }
		
			// A swing from 51–59 down into 31–49 scores 100 once; a swing from 61–79 up into 81–99
			// scores 100 once. The exact values 30, 50, 60 and 80 fall in no band.
			if (angle < 50 ) {
				if(angle > 30) {
					
					if(this.rightScoreArmed) {
						
						bonusScore += 100;
						mySound.play();
						toutch= false;
						
						rightScoreArmed = false;	
					}
				}
			}
			if (angle < 60 ) {
				if(angle > 50) {
					
						// Arming sets toutch, so the engine sound and the low-speed wheel push
						// below stay active until the matching bonus is paid.
						rightScoreArmed = true;
					    leftScoreArmed = false;
					    toutch= true;

						}
				}
			
			
			if (angle < 100) {
				if(angle > 80) {
					
					if(this.leftScoreArmed) {
						
						bonusScore += 100;
						mySound.play();
						toutch= false;
						
						leftScoreArmed = false;	
					}
				}
			}
			if (angle < 80 ) {
				if(angle > 60) {
					
						leftScoreArmed = true;
						rightScoreArmed = false;
						toutch= true;
	
						}
				}
		
  this.mScoreText.setText("Score: " + bonusScore);
		if(toutch){mySound2.play();}
		
		 
  // While toutch is set and the frame moves forward slower than 10 m/s, both wheels get the same
  // forward torque a right-side touch gives.
  if( bodyx.getLinearVelocity().x<10 && toutch){
	                 
		body.applyTorque(100);
		body2.applyTorque(100);
	    }
  
  Score = bonusScore;
  // Opens, writes and closes the score file on every frame.
  WriteScore();
		 
	}
	
	private ContactListener createContactListener() {
	    final ContactListener contactListener = new ContactListener() 
	    {

	        @Override
	        public void beginContact(final Contact contact) 
	        {
	            // Once finish() has been called, later contacts are ignored, so lose() is not
	            // started again by the same crash.
	            if (L49.this.isFinishing()) return;
	            final Fixture x1 = contact.getFixtureA();
	            final Fixture x2 = contact.getFixtureB();


	if(bodyx.getLinearVelocity().x>10){
		
	    if ((x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")) || (x1.getBody().getUserData().equals("pl3") && x2.getBody().getUserData().equals("pl2"))) {
	                    
	                }}
	            // The frame touching the ground or any platform, in either fixture order, opens
	            // the lose activity and closes this one.
	            if((x2.getBody().getUserData().equals("pl1") && x1.getBody().getUserData().equals("pl2")) || (x1.getBody().getUserData().equals("pl1") && x2.getBody().getUserData().equals("pl2")))
	                {	
	            	
	            	lose();
	                finish();}
	            

	        }

	        @Override
	        public void endContact(final Contact contact) 
	        {
	            final Fixture x1 = contact.getFixtureA();
	            final Fixture x2 = contact.getFixtureB();


	            if (x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")) {
	                
	          
	            }else if (x1.getBody().getUserData().equals("pl3") && x2.getBody().getUserData().equals("pl2")) {
	                
	          
	            }                           
	        }

	        public void preSolve(final Contact contact, final Manifold oldManifold) 
	        {

	        }

	        public void postSolve(final Contact contact, final ContactImpulse impulse) 
	        {

	        }
	    };
	    return contactListener;
	}
	
	Scene pscene;
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) 
	{ 
		
		// The menu key is swallowed on key-down; every other key goes to the default handling.
		if ((pKeyCode == KeyEvent.KEYCODE_MENU) && (pEvent.getAction() == KeyEvent.ACTION_DOWN)) { 

			return true; 
		} 
		else 
			return super.onKeyDown(pKeyCode, pEvent); 
	} 
      public void setAdMobVisibile() {
		
		// Views may only be changed on the UI thread, and this is reached from an engine timer.
		runOnUiThread(new Runnable() {
			@Override
			public void run() { 
				mAdView.setVisibility(View.INVISIBLE); } });
	}
    
	public AdView mAdView;

	@Override
	protected void onSetContentView() {	
		 // Called here as well as in onLoadScene; whichever timer fires first with the flag at 1
		 // hides the banner, and later ticks do nothing.
		 soundTsfq(); 
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		
		
		this.mAdView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		this.mAdView.refreshDrawableState(); 
		this.mAdView.setVisibility(View.VISIBLE);
		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
		adViewLayoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, this.getResources().getDisplayMetrics());
		// This fixed 20 px replaces the margin computed on the line above.
		adViewLayoutParams.rightMargin = 20; 
		final AdRequest adRequest = new AdRequest();
				this.mAdView.loadAd(adRequest);
				
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// mEngine already exists because the activity builds the engine in onLoadEngine before
		// laying out the content view.
		this.mRenderSurfaceView.setRenderer(this.mEngine);
		final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
		
		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		// The banner is added after the render surface, so the FrameLayout draws it on top, in the
		// top-right corner.
		frameLayout.addView(this.mAdView, adViewLayoutParams);
		
		
		this.setContentView(frameLayout, frameLayoutLayoutParams); 
	}
	  private void soundTsfq(){ 
			float mEffectSpawnDelay = 55f;
			
	    	
			// Repeats every 55 s on the engine itself, so it keeps ticking regardless of scene.
			TimerHandler spriteTimerHandler  = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback() 
			{
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) 
				{ 

					if( iiddff==1)
					{
						setAdMobVisibile();
						iiddff =0;   
						}   
		        }
			});
		    getEngine().registerUpdateHandler(spriteTimerHandler);	 
	    } 
	 
	private void Writelspl() {
		String FILENAME="s55433";
		FileOutputStream fos = null;
		
		
		try {
			
			
			// MODE_PRIVATE replaces the file's contents, so the file holds only the latest level.
			fos = this.openFileOutput(FILENAME, Context.MODE_PRIVATE);
			
		} catch (FileNotFoundException e) {
		}
		
		try {
		 DataOutputStream dos = new DataOutputStream(fos);
			// Stored as one 4-byte big-endian int, the format Readlspl's readInt expects.
			dos.writeInt(lastlevel);
			  
		} catch (IOException e) {
		}
		
	
		
		try {
			fos.close();
		} catch (IOException e) {
		} 	 
   }
	private void Readlspl() {
		String FILENAME = "s55433";
		FileInputStream fos = null;
		new DataInputStream(fos);
		
		
		try {
			// If the file does not exist yet, the level resets to 0 and the file is created
			// holding 0.
			fos = this.openFileInput(FILENAME);
			
		} catch (FileNotFoundException e) {
			lastlevel =0;
			Writelspl();  
			return;
		}

			
		try {
	    		
	    			// Reads the 4-byte int that Writelspl stored.
	    			int t = new DataInputStream(fos).readInt();
			    	
			    	lastlevel=t;
			
		} catch (IOException e) { 
		}
		
		try {
			fos.close();
		} catch (IOException e) {
		}
	  
}
	private void WriteScore() {
		String FILENAME="s5544";
		FileOutputStream fos = null;
		
		
		try {
			
			
			fos = this.openFileOutput(FILENAME, Context.MODE_PRIVATE);
			
		} catch (FileNotFoundException e) {
		}
		
		try {
		 DataOutputStream dos = new DataOutputStream(fos);
			// Same 4-byte int format as the level file, but in a separate file that is rewritten
			// each frame.
			dos.writeInt(Score);
			  
		} catch (IOException e) {
		}
		
	
		
		try {
			fos.close();
		} catch (IOException e) {
		} 	 
}
	void lose(){
		Intent I = new Intent(this,loseSene.class);
		// Callers call finish() right after this, so the result activity replaces the level.
		startActivity(I); 
	}
	void win(){
		Intent I = new Intent(this,succeseSene.class);
		startActivity(I);
	}
	
}
