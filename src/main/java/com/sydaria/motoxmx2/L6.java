/*
 * Runs one level of a side-scrolling bike game on AndEngine with Box2D. onLoadEngine sets up an
 * 800x480 landscape camera, onLoadResources loads the font, sounds, music and textures, and
 * onLoadScene builds the physics world, walls, 40 platform bodies, a TMX layer, and a vehicle of
 * two wheel bodies pinned to a triangle chassis by revolute joints. Each frame the camera and
 * background follow the chassis sprite facex, and upScore awards points for rotating through set
 * angle bands and writes the score to a private file. A 0.05 s timer moves a HUD marker with
 * facex; once it passes goldsp the level ends in win() if Score is at least 2200, or lose() if
 * not. Touches drive the wheels, tilt turns the chassis, and the "pl1" body touching any "pl2"
 * body ends the run with lose().
 */
package com.sydaria.motoxmx2;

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
import javax.microedition.khronos.opengles.GL10;

/**
 * Registers itself as the accelerometer listener in onLoadResources and as the scene touch
 * listener in onLoadScene, so both input paths arrive through the interface methods below.
 */
public class L6 extends BaseExample implements IAccelerometerListener,IOnSceneTouchListener {
	// ===========================================================
	// Constants
	// ===========================================================
	
	int old=0;
	/**
	 * Running score in points, raised by 100 per completed angle pass in upScore and copied into
	 * Score every frame.
	 */
	int bx=0;
	int ra =0;
	/**
	 * Set to 800 and 480 in onLoadEngine before any use; they also size the roof and left wall in
	 * onLoadScene.
	 */
	int CAMERA_WIDTH;
	int CAMERA_HEIGHT;

	/**
	 * Each definition is density, elasticity, friction. FIXTURE_DEF and FIXTURE_DEF1 go to the two
	 * wheels, FIXTURE_DEF2 (density 3) to the chassis, and FIXTURE_DEF3 to every platform.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF1= PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	
	// ===========================================================
	// Fields
	// ===========================================================

	private BitmapTextureAtlas mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;
	private PhysicsWorld mPhysicsWorld;
	private TextureRegion mTriangleFaceTextureRegion;
	private TextureRegion mCircleFaceTextureRegion;
	/**
	 * bk is repositioned every frame to follow facex; facex is the sprite the camera chases and
	 * whose x drives the progress marker.
	 */
	private Sprite bk,facex;
	private Camera camera;
	private BitmapTextureAtlas mTexture;
	private BitmapTextureAtlas mTexture2;
	private BitmapTextureAtlas Textureplat6;



	/**
	 * mScoreText shows the live score; mScoreText2 shows the fixed "Score:2200" text, the same
	 * threshold the level-end timer checks.
	 */
	private ChangeableText mScoreText,mScoreText2;
	private Font mFont;
	private BitmapTextureAtlas mFontTexture;
	
	/**
	 * body carries user data "pl3" and body2 "pl0"; both receive the same driving torque from
	 * touches and from upScore.
	 */
	private Body body2,body;
	HUD hud = new HUD();
	protected int mCactusCount;	
	private HUD mHud;
	/**
	 * Level progress stored through Readlspl and Writelspl; it is only ever raised to 6 here,
	 * never lowered.
	 */
	private int lastlevel;
	/**
	 * Mirror of bx, read by the level-end timer and persisted by WriteScore.
	 */
	private int Score;
	/**
	 * Triangle chassis body tagged "pl1"; its contact with a "pl2" body ends the run, and the
	 * accelerometer applies torque to it.
	 */
	private Body bodyx;
	
	
	/**
	 * Built with two layers: the first holds walls, background and the TMX layer, the last holds
	 * the platforms and vehicle sprites.
	 */
	Scene pscene;
	
	public AdView mAdView;
    private float width;
	private float height;
	private TMXLayer tmxLayer;
	private TMXTiledMap mTMXTiledMap;
	/**
	 * Set to 1 in onLoadScene and cleared to 0 by the repeating timer from soundTsfq.
	 */
	public int iiddff ;
	
	private Music myMusic;
    /**
     * mySound plays on each angle award in upScore; mySound2 plays while driving, with its rate
     * set from wheel speed on touch.
     */
    private Sound mySound,mySound2;
    
    
    
    private BitmapTextureAtlas rdd;
	private TextureRegion rddreegon;
	
	private BitmapTextureAtlas gold;
	private TextureRegion goldregon;
	/**
	 * rddsp's x is facex's x divided by 60; goldsp sits fixed at HUD x 770, so together they form
	 * a progress bar.
	 */
	private Sprite rddsp;
	private Sprite goldsp;
	/**
	 * Arming flags for upScore: a band only scores if the matching flag was set by passing through
	 * its neighbouring band first.
	 */
	private boolean lx,rx;

	/**
	 * True while the right side is held or after entering an arming band; while true, upScore
	 * replays the engine sound and adds drive torque.
	 */
	boolean toutch=false;


	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		CAMERA_WIDTH=800;
		CAMERA_HEIGHT=480;
		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();
		// The camera starts 300 px to the right of the world origin; onLoadScene recentres it on
		// facex every frame.
		this.camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Sound and music support must be enabled here or the SoundFactory and MusicFactory calls
		// in onLoadResources cannot create their objects.
		Engine engine=new Engine(new EngineOptions(true, ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.camera).setNeedsSound(true).setNeedsMusic(true));
		// Touch events are delivered on the update thread, so onSceneTouchEvent can apply torque
		// to Box2D bodies without racing the physics step.
		engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
		return engine;
	}

	@Override
	public void onLoadResources()
	{
		FontFactory.setAssetBasePath("font/");
		this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		// The 40 px font is drawn into mFontTexture, so both the texture and the font must be
		// loaded before text is shown.
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Droid.ttf", 40, true, Color.RED);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
		
		SoundFactory.setAssetBasePath("mfx/");
        // A failed load is only logged via Debug.e, which leaves the sound or music field null.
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
		
		this.Textureplat6= new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.rdd= new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gold= new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
	    // Each image gets its own atlas and is placed at 0,0, so every region covers its atlas
	    // from the top-left corner.
	    this.rddreegon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.rdd, this, "roadd.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.rdd);
		
		
		
		
		this.goldregon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gold, this, "gold.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.gold);

 
		this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "t1.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
		
		this.mEngine.getTextureManager().loadTexture(this.mTexture);
		this.mEngine.getTextureManager().loadTexture(this.mTexture2);
		this.mEngine.getTextureManager().loadTexture(this.Textureplat6);
		// From here on tilt changes arrive in onAccelerometerChanged.
		this.enableAccelerometerSensor(this);
	}
	
	/**
	 * Builds the whole level; the order matters because the update handlers and the contact
	 * listener dereference facex, bodyx, body and body2, which are all created further down in
	 * this method.
	 */
	@Override
	public Scene onLoadScene()
	{
		this.mEngine.registerUpdateHandler(new FPSLogger());
		pscene=new Scene(2);
		iiddff=1;
		// Registers the 55 s engine timer that clears iiddff.
		soundTsfq();
		// The capacity is "Score: XXXXX".length() = 12 characters, so "Score: " leaves room for
		// five digits.
		this.mScoreText=new ChangeableText(0, 0, this.mFont, "Score: 0" , "Score: XXXXX".length());
		this.mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mScoreText.setColor(1, 1, 2);
		
		this.mScoreText2=new ChangeableText(0, 40, this.mFont, "Score:2200" , "Score:XXXXX".length());
		this.mScoreText2.setColor(0, 1, 0);
		this.mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		this.mHud= new HUD();
		mHud.attachChild(mScoreText);
		mHud.attachChild(mScoreText2);
		
		
		goldsp=new Sprite(0,0, this.goldregon);
		this.rddsp=new Sprite(0,0, this.rddreegon);
		mHud.attachChild(this.rddsp);
		mHud.attachChild(this.goldsp);
		// goldsp at HUD x 770 means rddsp passes it when facex's x exceeds 770 × 60 = 46200.
		goldsp.setPosition(770, 120);

		
		final FPSCounter fpsCounter = new FPSCounter();
		this.mEngine.registerUpdateHandler(fpsCounter);
		final ChangeableText fpsText = new ChangeableText(300, 10, this.mFont, "FPS:", "FPS: XXXXX".length());
		// The HUD's last child at this point is goldsp, so fpsText is attached under it and its
		// 300,10 position is relative to goldsp.
		this.mHud.getLastChild().attachChild(fpsText);
		this.camera.setHUD(mHud);
		// Fires every 0.05 s and keeps repeating until the activity finishes.
		pscene.registerUpdateHandler(new TimerHandler(0.05f,true, new ITimerCallback()
    	{
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) 
            {
            	// Once finish() has been called, further ticks return early instead of starting
            	// another win or lose activity.
            	if (L6.this.isFinishing()) return;
            	// Example: facex at x 30000 puts rddsp at 500, still left of goldsp at 770.
            	rddsp.setPosition(facex.getX()/60, 150);
            	if(rddsp.getX() > goldsp.getX() && Score>=2200){
            		// Reads the stored level first so the check below keeps a stored value above
            		// 6.
            		Readlspl();
            		
            		if(lastlevel<=6){
            		lastlevel=6;
            		Writelspl();
            		}
            		
            		win();
            		finish();
            	}
            	// Crossing the marker below 2200 points ends the run through lose(), mirroring the
            	// win branch above.
            	if(rddsp.getX() > goldsp.getX() && Score<2200){
            		lose();
            		finish();
            		
            	}
            }
		}));
		
		
		
		// Gravity is positive y because AndEngine's y axis grows downward.
		this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0,SensorManager.GRAVITY_EARTH),false);
		this.mPhysicsWorld.setContactListener(createContactListener());
	    // The ground strip is 640000 px wide, far past the last platform, which starts at x 81000.
	    Shape ground = new Rectangle(0,CAMERA_HEIGHT-2,640000,2);
		Shape roof = new Rectangle(0,0,CAMERA_WIDTH,2);
		Shape left = new Rectangle(0,0,2,CAMERA_HEIGHT);
		
		FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		FixtureDef FIXTURE_DEF5 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		FixtureDef FIXTURE_DEF6 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		FixtureDef FIXTURE_DEF7 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
        Body plb=PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef);
        // The ground and every platform share the tag "pl2", so the contact listener treats them
        // alike.
        plb.setUserData("pl2");
		Body rf=PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
		rf.setUserData("rf");
		Body lf=PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, FIXTURE_DEF7);
		lf.setUserData("lf");
        
        
        int k=0;
       
        // k grows by 2000 before each call, giving platform x positions 3000, 5000, … 81000 for
        // the 40 iterations, all at y 180.
        for(int ii=0;ii<40;ii++){
        	k+=2000;
         addplat6(k+1000,180);
        }
            // Ground
        
        this.pscene.getFirstChild().attachChild(ground);
        this.pscene.getFirstChild().attachChild(roof);
        this.pscene.getFirstChild().attachChild(left);
        
        
        // The background is loaded here rather than in onLoadResources; bk is moved every frame by
        // the update handler.
        this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture,this,"b6.png",0,0);
		mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
		bk=new Sprite(0,0, this.mBackgroundTextureRegion);
		this.pscene.getFirstChild().attachChild(bk);
		
		
		try {
			final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, new TMXLoader.ITMXTilePropertiesListener() {
				@Override
				public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties) {

				}
			});
			// The tile-property listener ignores every tile; only the map's first layer is used
			// below.
			this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");
			
		} catch (final TMXLoadException tmxle) {
		}
		
		
	this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
	// The layer is offset to x -500, y 447, placing it near the bottom of the 480 px view.
	this.tmxLayer.setPosition(-500,447);
	tmxLayer.setZIndex(8);
	this.pscene.getFirstChild().attachChild(this.tmxLayer);

	     
     this.pscene.setBackground(new ColorBackground(1, 1, 1));
    
     this.pscene.setOnSceneTouchListener(this);
	    // The wheels start at x 320 and 200 and the chassis at 280, all at y 402.
	    Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);
	    this.body=PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody,FIXTURE_DEF);	
	    Sprite face2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);
	    this.body2=PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody,FIXTURE_DEF1);
		this.facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);
		// The chassis uses FIXTURE_DEF2, whose density is three times that of the wheel fixtures.
		this.bodyx= createTriangleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF2);
		// These tags are what the contact listener compares: "pl1" chassis, "pl3" and "pl0"
		// wheels, "pl2" ground and platforms.
		this.bodyx.setUserData("pl1");
		this.body2.setUserData("pl0");
		this.body.setUserData("pl3");
		
		
	

		
		this.pscene.getLastChild().attachChild(face);
		this.pscene.getLastChild().attachChild(face2);
		this.pscene.getLastChild().attachChild(facex);
		
		
		this.pscene.registerUpdateHandler(new IUpdateHandler()
		{
			@Override
			public void onUpdate(final float pSecondsElapsed)
			{
				// Runs every frame: camera and background follow facex, and upScore updates the
				// score and persists it.
				L6.this.camera.setChaseEntity(L6.this.facex);
				L6.this.upScore();
				
				
				L6.this.bk.setPosition(L6.this.facex.getX()-370, -200);
				// The y centre is fixed at 265, so the view scrolls only horizontally.
				L6.this.camera.setCenter(L6.this.facex.getX()+50, 265);

			}

			@Override
			public void reset() {}
		});
	
		
		final Vector2 jointW=Vector2Pool.obtain(0.0001f*1,0.0001f*1);
		final Vector2 jointW2=Vector2Pool.obtain(0.01f*1,0.0001f*1);
		RevoluteJointDef revoluteJointDef=new RevoluteJointDef();
		// initialize sets anchors from body's world position; the add calls then shift them in
		// local metres, so the chassis side of this joint sits at (-1.5, 1.3) and the other
		// joint's at (1.5, 1.3).
		revoluteJointDef.initialize(body,bodyx,body.getPosition());
		revoluteJointDef.localAnchorA.add(jointW);
		revoluteJointDef.localAnchorB.add(-1.5f,1.3f);
		revoluteJointDef.enableMotor=true;
		mPhysicsWorld.createJoint(revoluteJointDef);
		
		
		RevoluteJointDef revoluteJointDef2=new RevoluteJointDef();
		revoluteJointDef2.initialize(body2,bodyx,body2.getPosition());
		revoluteJointDef2.localAnchorA.add(jointW2);
		revoluteJointDef2.localAnchorB.add(1.5f,1.3f);
		revoluteJointDef2.enableMotor=true;
		mPhysicsWorld.createJoint(revoluteJointDef2);
		// add copies the pooled vectors' components into the anchors, so both can be returned once
		// the two joints exist.
		Vector2Pool.recycle(jointW);
		Vector2Pool.recycle(jointW2);
		
		
	
		
		// Passing true, true copies both position and rotation from each body to its sprite every
		// step.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, this.body, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, this.body2, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(facex, this.bodyx, true, true));

		// The physics world is stepped as an update handler of the scene.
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
     public boolean onSceneTouchEvent(Scene pScene, final TouchEvent pSceneTouchEvent){
             // Touches arriving before onLoadScene has created the world are ignored.
             if(this.mPhysicsWorld != null) {
                     if(pSceneTouchEvent.isActionDown()) {

                    
                             // Subtracting camera.getMinX turns the scene x into a view x, so the
                             // split at 350 stays fixed on screen as the camera scrolls.
                             if(pSceneTouchEvent.getX() - this.camera.getMinX() > 350){
                            	

                             	
                             		
                                     this.body.applyTorque(100);
                                     this.body2.applyTorque(100);
                            	
                                     // Thresholds are checked in ascending order, so the last one
                                     // passed wins. Examples: speed 12 gives 0.7, speed 45 gives
                                     // 0.1 which the clamp raises to 0.5, speed 70 gives 2.0, and
                                     // a negative speed falls through to the clamp and becomes
                                     // 0.5.
                                     final float speed = this.body.getLinearVelocity().x;
                                     float vv = speed;
                                     if(speed>=0) vv=0.5f;
                                     if(speed>=5) vv=0.6f;
                                     if(speed>=10) vv=0.7f;
                                     if(speed>=20) vv=0.8f;
                                     if(speed>=40) vv=0.1f;
                                     if(speed>=50) vv=1.5f;
                                     if(speed>=60) vv=2.0f;
                            		
                            		
                                     if(vv<0.5)
                                      vv=0.5f;
                                     if(vv>2)
                                         vv=2;
                                     this.mySound2.setRate(vv);
                            	
                            	
                            	this.mySound2.play();
                            	toutch=true;
                             }
                             // A press exactly at view x 350 matches neither branch and applies no
                             // torque, but is still consumed below.
                             if(pSceneTouchEvent.getX() - this.camera.getMinX() < 350){
                                     this.body.applyTorque(-100);
                                     this.body2.applyTorque(-100);                          
                             }

                             return true;
                     } else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
                    	 toutch=false;
                    	 this.mySound2.stop();
                    	 
                     }
             }
             return false;
     }

	@Override
	public void onAccelerometerChanged(AccelerometerData ad) {
		// The tilt value is captured before posting so the runnable applies it later on the update
		// thread, where Box2D bodies are stepped.
		final float tiltX = ad.getX();
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				L6.this.bodyx.applyTorque(tiltX*20);
			}
		});
	}	
	
	/**
	 * Adds one static platform. Each call creates a new region over the same Textureplat6 atlas at
	 * 0,0, so every platform shows the same image.
	 */
	private void addplat6(float pX, float pY) 
	{
		TextureRegion platTextureRegion6=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat6,this,"a-6.png",0,0);
		 final Sprite plat = new Sprite(pX, pY, platTextureRegion6);
		 
		 // width and height are the sprite's size in metres (32 px per metre); they are fields
		 // overwritten by every call.
		 this.width=(plat.getWidthScaled()/32);
		 this.height=(plat.getHeightScaled()/32);
         // Vertices are fractions of the sprite size around the body centre, so the collision
         // shape scales with the image.
         final Vector2[] verticespl = {
                 new Vector2(0.19f*width, 0.21407f*height),
                 
                  new Vector2(0.39f*width, 0.29969f*height),        

                  new Vector2(0.49f*width, 0.42813f*height),
                  new Vector2(-0.5f*width, 0.42202f*height)
                 };
		
		Body b=PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat,verticespl, BodyType.StaticBody, FIXTURE_DEF3);
		// The "pl2" tag makes a platform end the run on contact with the chassis, the same as the
		// ground.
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
		 	// EasyTracker's activityStart here is paired with activityStop in onStop.
		 	EasyTracker.getInstance().activityStart(this);
		 }

		 @Override
		 public void onStop() {
		  EasyTracker.getInstance().activityStop(this);
		  super.onStop();
		 }

	

// ===========================================================
// Methods
// ===========================================================

private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
	// halfWidth is half the width in metres, while halfHeight is the full height in metres; top
	// and left both take -halfHeight. Example: a 96x64 px sprite gives vertices (0,-2), (1.5,2),
	// (-2,2).
	final float halfWidth = pShape.getWidthScaled() * 0.5f / 32f*1;
	final float halfHeight = pShape.getHeightScaled() * 1 / 32f*1 ;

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
 * Called every frame. Normalises the chassis rotation, awards angle passes, drives the wheels
 * while toutch is set, and saves the score.
 */
public void  upScore(){
	   
       // The loops bring any rotation into 1..360; 0 becomes 360 and -30 becomes 330.
       angle=(int)facex.getRotation();
       while(angle<=0)
           angle+=360;
       while(angle>360)
           angle-=360;
       // Entering 50–60 arms rx and disarms lx; falling into 30–50 with rx set awards 100 once.
       // Entering 60–80 arms lx; rising into 80–100 with lx set awards 100. Angles of exactly 50,
       // 60 or 80 fall in no band.
       if(angle<50 && angle>30 && rx){
          
           bx+=100;
           mySound.play();
           toutch=false;
           rx=false;
       }
       if(angle<60 && angle>50){
           rx=true;
           lx=false;
           toutch=true;
       }
       if(angle<100 && angle>80 && lx){
           bx+=100;
           mySound.play();
           toutch=false;
           lx=false;
           
       }
       if(angle<80 && angle>60){
           lx=true;
           rx=false;
           toutch=true;

       }
       this.mScoreText.setText("Score: " +bx);
       if(toutch)
              mySound2.play();
       // While toutch is set and the chassis moves slower than 10 m/s forward, both wheels get 100
       // torque every frame.
       if(bodyx.getLinearVelocity().x<10 && toutch){
       	body.applyTorque(100);
                        body2.applyTorque(100);
       }
              Score=bx;
              // The score file is rewritten on every frame.
              WriteScore();
}

/**
 * Last normalised chassis rotation in degrees, written only by upScore.
 */
private int angle;
/**
 * Builds the world's contact listener; only beginContact affects the game.
 */
private ContactListener createContactListener() {
	ContactListener contactListener = new ContactListener() {
		@Override
		public void beginContact(Contact contact) {
			// After finish(), further contacts are ignored so lose() is not started twice.
			if (L6.this.isFinishing()) return;

			// Every body created in this class gets string user data, so equals can be called on
			// each fixture's body.
			final Fixture x1 = contact.getFixtureA();
			final Fixture x2 = contact.getFixtureB();

			if (bodyx.getLinearVelocity().x>10) {
			        if (x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")) {
			        }else if (x1.getBody().getUserData().equals("pl3")&& x2.getBody().getUserData().equals("pl2")) {
			        }	
		   }	
			// the rider's body touching the ground ends the run
			if ((x2.getBody().getUserData().equals("pl1")&& x1.getBody().getUserData().equals("pl2")) || 
					(x1.getBody().getUserData().equals("pl1") && x2.getBody().getUserData().equals("pl2"))) {
				// lose() starts the next activity and finish() closes this level.
				lose();

				finish();
			}
		}

		@Override
		public void endContact(Contact contact) {

			final Fixture x1 = contact.getFixtureA();
			final Fixture x2 = contact.getFixtureB();

			if (x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")) {
		   }else if (x1.getBody().getUserData().equals("pl3")&& x2.getBody().getUserData().equals("pl2")) {
		   }		
		}

		public void preSolve(Contact contact, Manifold oldManifold) {

		}

		public void postSolve(Contact contact, ContactImpulse impulse) {

		}

	};
	return contactListener;
		   
}

@Override
public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
       // Menu key presses are consumed and do nothing; all other keys go to the superclass.
       if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN){
            return true;
    } else {
            return super.onKeyDown(pKeyCode, pEvent);
    }
}
public void setAdMobVisibile()
{
	// View changes must run on the UI thread, so the change is posted there; INVISIBLE hides the
	// ad but keeps its layout space.
	runOnUiThread(new Runnable()
	{
		public void run()
		{
			mAdView.setVisibility(View.INVISIBLE);
		}
	});		
}

private void soundTsfq() {
   // Delay in seconds between timer ticks.
   float mEffectSpawnDelay = 55;

   final TimerHandler spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback() 
   {                  
           @Override
           public void onTimePassed(final TimerHandler pTimerHandler) 
           {   
                   if(iiddff==1){
                           iiddff=0;
                   }
           }
   });

   // Registered on the engine rather than the scene; after the first tick iiddff is 0 and later
   // ticks change nothing.
   this.getEngine().registerUpdateHandler(spriteTimerHandler);
   }
/**
 * Overwrites the private file with lastlevel as one 4-byte int; DataOutputStream writes straight
 * through to fos, so closing fos is enough.
 */
private  void Writelspl(){
	 String FILENAME = "s55433";
	    FileOutputStream fos = null;

	    try {
	      fos = openFileOutput(FILENAME, MODE_PRIVATE);
	    } catch (FileNotFoundException e) {
	    	  
	    }
	     
	    DataOutputStream dos = new DataOutputStream(fos);

	    try {
	      dos.writeInt(lastlevel);
	    } catch (IOException e) {
	    	

	    }
	     
	    try {
	      fos.close();
	    } catch (IOException e) {

	    }
	    }
	     
	    /** read data from file*/
	    private void Readlspl(){
	    	// Reads back the int written by Writelspl into lastlevel.
	    	String FILENAME = "s55433";
		    FileInputStream fos = null;
		    DataInputStream dos = new DataInputStream(fos);

		    try {
		      fos = openFileInput(FILENAME);
		    } catch (FileNotFoundException e) {
		      	// A missing file means no level stored yet: lastlevel becomes 0 and the file is
		      	// created with that value.
		      	lastlevel =0;
		      	
		      	Writelspl();
		      	return;
		    } 
		       
		    DataInputStream dos1 = new DataInputStream(fos);
		      
		    try {
		      int t=0;
		    	// If the file holds fewer than 4 bytes, readInt throws and lastlevel keeps its
		    	// prior value.
		    	t = dos1.readInt();
		    	lastlevel=t;
		    } catch (IOException e) {

		    }
		       
		    try {
		      fos.close();
		    } catch (IOException e) {
		     
		    }
	    }
	    /**
	     * Same format as Writelspl but stores Score in its own file, replacing the previous value
	     * on every call.
	     */
	    private void WriteScore(){
			 String FILENAME = "s5544";
			    FileOutputStream fos = null;

			    try {
			      fos = openFileOutput(FILENAME, MODE_PRIVATE);
			    } catch (FileNotFoundException e) {
			    	  
			    }
			     
			    DataOutputStream dos = new DataOutputStream(fos);

			    try {
			      dos.writeInt(Score);
			    } catch (IOException e) {
			    	  

			    }
			     
			    try {
			      fos.close();
			    } catch (IOException e) {
			       
			    }
			    }
	     
			   /**
			    * Starts the fullads activity; every caller calls finish() right after.
			    */
			   void lose(){
		    		startActivity(new Intent(this, fullads.class));
		    	}
		    	
		    	/**
		    	 * Starts the succeseSene activity; called only when the marker passes goldsp with
		    	 * Score at least 2200.
		    	 */
		    	void win(){
		    		startActivity(new Intent(this, succeseSene.class));
		    		}
}
