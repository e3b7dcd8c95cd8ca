/*
 * One level of a motocross game built on AndEngine with Box2D physics. The engine setup fixes an
 * 800x480 camera, resource loading fills the font, sound and texture fields, and scene loading
 * uses those fields to build a bike, a long ground strip, 40 platforms and a tiled decoration
 * layer. Touches spin both wheels forward or back and phone tilt turns the chassis, while a
 * per-frame handler moves the camera, awards points for rotations and saves the score. A repeating
 * timer moves a HUD marker with the rider and ends the level at the finish mark as a win or a loss
 * by score; a chassis contact with the ground also ends it as a loss.
 */
package com.sydaria.motoxmx2;

import android.content.Context;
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

public class L3 extends BaseExample implements IAccelerometerListener, IOnSceneTouchListener {

    private BitmapTextureAtlas mFontTexture;
    private Font mFont;
    private ChangeableText mScoreText;
    private ChangeableText mScoreText2;
    private HUD mHud;

    private Sound mySound;
    private Sound mySound2;
    private Music myMusic;
    Scene pscene;
   int CAMERA_HEIGHT;
   int CAMERA_WIDTH;

    /**
     * Arguments are density, elasticity and friction; the wheels and platforms use density 1, and
     * FIXTURE_DEF2 gives the chassis density 3 so it is heavier than each wheel.
     */
    private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1f, 0.5f, 0.5f);
    private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1f, 0.5f, 0.5f);
    private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3f, 0.5f, 0.5f);
    private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1f, 0.5f, 0.5f);
    private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(1f, 0.5f, 0.5f);

    private Body body;
    private Body body2;
    private Body bodyx;

    private Sprite facex;
    private TextureRegion mCircleFaceTextureRegion;
    private TextureRegion mTriangleFaceTextureRegion;
    private PhysicsWorld mPhysicsWorld;
    private Camera camera;

    private BitmapTextureAtlas mTexture;
    private BitmapTextureAtlas mTexture2;
    /**
     * Fields old, ra and hud are not read anywhere in this class.
     */
    int old = 0;
    /**
     * Running total of trick points, raised by 100 per completed rotation in upScore and copied
     * into Score every frame.
     */
    int bonusScore = 0;
    int ra = 0;
    HUD hud = new HUD();
    protected int mCactusCount;
    private BitmapTextureAtlas mAutoParallaxBackgroundTexture;
    private TextureRegion mAutoParallaxBackgroundTextureRegion;
    private Sprite backgroundSprite;
    private BitmapTextureAtlas Textureplat41;

    private BitmapTextureAtlas roadTexture;
    private TextureRegion rddreegon;
    private Sprite roadSprite;
    /**
     * Set to 1 when the scene loads and cleared to 0 by the 55 s timer in soundTsfq; nothing in
     * this class reads it otherwise.
     */
    public int iiddff;

    private TMXTiledMap mTMXTiledMap;
    private TMXLayer tmxLayer;
    private BitmapTextureAtlas gold;
    private TextureRegion goldregon;
    private Sprite goldsp;

    /**
     * Arming flags for the two tricks in upScore; an arm band must set the flag before the
     * matching scoring band pays out, and each scoring event clears its flag again.
     */
    private boolean leftTilt;
    private boolean rightTilt;
    /**
     * Highest level reached, as read from and written to a private file by Readlspl and Writelspl.
     */
    private int lastlevel;
    private int Score;

    /**
     * Half-scaled platform size in Box2D meters, overwritten by each addplat41 call and used only
     * while that call builds its polygon.
     */
    private float width;
    private float height;

    @Override
    public Engine onLoadEngine() {
        CAMERA_WIDTH = 800;
        CAMERA_HEIGHT = 480;
	 Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();

        // The camera starts at x=300; the update handler in onLoadScene recentres it on the
        // chassis every frame.
        this.camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        
        
        Engine engine = new Engine(new EngineOptions(true, ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.camera).setNeedsSound(true).setNeedsMusic(true));
        // Touch events are delivered on the update thread, so onSceneTouchEvent can apply torque
        // without racing the physics step.
        engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
        return engine;
    }

    @Override
    public void onLoadResources() {

	//**********Font**************///////// 
     FontFactory.setAssetBasePath("font/");
     this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
     FontFactory.setAssetBasePath("font/");
     // Font size 40 in red; the ChangeableText objects in onLoadScene are built from this font, so
     // it must be loaded before the scene.
     this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Droid.ttf", 40, true, Color.RED);
     this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
     this.mEngine.getFontManager().loadFont(this.mFont);       	
		
	//**********Sound**************/////////   
	SoundFactory.setAssetBasePath("mfx/");
        // Each asset load is wrapped separately, so a missing file only logs the error and leaves
        // that one field null.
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
   		    // Looping is set here, but nothing in this class starts the music.
   		    this.myMusic.setLooping(true);
		    
       } catch (final IOException e) {
               Debug.e(e);
       }
     

       //**********Texture**************/////////  
     this.mTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
     this.mTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
     this.mAutoParallaxBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
     this.Textureplat41 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
     this.roadTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
     this.gold = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
     BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
     // Every region is taken from the atlas origin (0,0), so each atlas holds exactly one image.
     this.rddreegon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.roadTexture, L3.this,"roadd.png", 0, 0);   
     this.mEngine.getTextureManager().loadTexture(this.roadTexture);
     
    
     this.goldregon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gold, L3.this,"gold.png", 0, 0);   
     this.mEngine.getTextureManager().loadTexture(this.gold);
     
	   this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, L3.this,"t1.png", 0, 0);   
       this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, L3.this,"bdd.png", 0, 0);
       this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, L3.this,"bdd.png", 0, 0);
       this.mEngine.getTextureManager().loadTexture(this.mTexture);
       this.mEngine.getTextureManager().loadTexture(this.mTexture2);
       // Textureplat41 is loaded here while still empty; its region is added later by each
       // addplat41 call.
       this.mEngine.getTextureManager().loadTexture(this.Textureplat41);
   
        // Tilt readings from here on arrive in onAccelerometerChanged.
        this.enableAccelerometerSensor(this);
    }

    @Override
    public Scene onLoadScene() {
        this.mEngine.registerUpdateHandler(new FPSLogger());
       

   	
        // Scene built with two layers; getFirstChild() is the back layer for ground, walls,
        // background and map, and getLastChild() is the front layer for the bike and platforms.
        pscene = new Scene(2);
        this.iiddff = 1;
        soundTsfq();

       //**********Text**************/////////    
        this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0", "Score: XXXXX".length());
        this.mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        this.mScoreText.setColor(1, 1, 2);
        
        // Fixed text showing the 1600 points that the finish check below requires for a win.
        this.mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:1600", "Score:XXXXX".length());
        this.mScoreText2.setColor(0, 1, 0);
        this.mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        
	   //**********Hud**************/////////    
	   this.mHud = new HUD();
	
	   mHud.attachChild(this.mScoreText);
       mHud.attachChild(this.mScoreText2);

       this.goldsp = new Sprite(0, 0, this.goldregon);
       this.roadSprite = new Sprite(0, 0, this.rddreegon);
       mHud.attachChild(this.roadSprite);
       mHud.attachChild(this.goldsp);
       // The gold sprite marks the finish on the HUD at x=770; the road sprite acts as the moving
       // progress marker against it.
       this.goldsp.setPosition(770, 120);

   
       final FPSCounter fpsCounter = new FPSCounter();
       this.mEngine.registerUpdateHandler(fpsCounter);

       final ChangeableText fps = new ChangeableText(300, 10, this.mFont, "FPS:", "FPS: XXXXX".length());
       // Attached under the HUD's last child, the gold sprite, so the FPS text is positioned
       // relative to that sprite.
       this.mHud.getLastChild().attachChild(fps);


       this.camera.setHUD(this.mHud);

       //**********Background**************/////////    
       this.mAutoParallaxBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAutoParallaxBackgroundTexture, this, "b3.png", 0, 0);    
       
       
        // Every 0.05 s the marker is placed at chassis x divided by 45. A chassis at x=34650 gives
        // 34650/45 = 770, the gold x, so the rider must pass about x=34650 for the marker to go
        // beyond the finish.
        pscene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {                      
        @Override
         public void onTimePassed(final TimerHandler pTimerHandler){
         roadSprite.setPosition(facex.getX()/45, 150);
         // Unregistering only stops the timer after this tick; the win and lose checks below still
         // run once in the same tick.
         if(roadSprite.getX()> goldsp.getX()) pscene.unregisterUpdateHandler(pTimerHandler);
             
         if(roadSprite.getX()> goldsp.getX() && Score>=1600){
                 // The saved level is read first so the write below only happens when the stored
                 // value is 3 or lower; a missing file is created holding 0.
                 Readlspl();
                 if(lastlevel<=3)
                 {
                 lastlevel=3;
                 Writelspl();
                 }
                 win();
               finish();}
                
                
                if(roadSprite.getX()> goldsp.getX() && Score<1600){
                lose();
                 finish();}
                
               
        }}));
        
        
       //**********Physics**************/////////    
       mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0, SensorManager.GRAVITY_EARTH), false);
       this.mPhysicsWorld.setContactListener(createContactListener());
         // The ground is 640000 px wide at y=478, 2 px above the camera's bottom edge, long enough
         // to run under the whole course.
         final Shape ground = new Rectangle(0, this.CAMERA_HEIGHT - 2, 640000, 2);
         final Shape roof = new Rectangle(0, 0, this.CAMERA_WIDTH, 2);
         final Shape left = new Rectangle(0, 0, 2, this.CAMERA_HEIGHT);
         final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
         final FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
         final FixtureDef wallFixtureDef3 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
         final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
     
        // Tag "pl2" marks the ground; the contact listener ends the run when the chassis touches
        // any "pl2" body.
        final Body pl2= PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef);
        pl2.setUserData("pl2");
        final Body  rf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
        rf.setUserData("rf");
        final Body  lf= PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef4);
        lf.setUserData("lf");
        int k=0;
        // k rises by 2000 each pass before use, so the 40 platforms sit at x = 3000, 5000, ...,
        // 81000 with y=180.
        for(int ii=0;ii<40;ii++){
        	k=k+2000;
        	this.addplat41(k+1000, 180); }
         this.pscene.getFirstChild().attachChild(ground);
         this.pscene.getFirstChild().attachChild(roof);
         this.pscene.getFirstChild().attachChild(left);

        this.mEngine.getTextureManager().loadTexture(this.mAutoParallaxBackgroundTexture);
         this.backgroundSprite = new Sprite(0, 0, this.mAutoParallaxBackgroundTextureRegion);
         this.pscene.getFirstChild().attachChild(this.backgroundSprite);
        
         //**********Tmx**************/////////
         //read from tmx format data file 
         try {
             // The tile-property listener is empty, so tile properties are ignored and only the
             // map graphics are used.
             final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, new TMXLoader.ITMXTilePropertiesListener() {
                     @Override
                     public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties) {
                    	 
                     }
             });
             this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");
         } catch (final TMXLoadException tmxle) {
        	
         }
         
         // Takes the first map layer and shifts it to x=-500, y=447, near the ground line, with
         // z-index 8.
         this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
         this.tmxLayer.setPosition(-500, 447);
      	 this.tmxLayer.setZIndex(8);
         this.pscene.getFirstChild().attachChild(this.tmxLayer);
  
        this.pscene.setBackground(new ColorBackground(1, 1, 1));
        this.pscene.setOnSceneTouchListener(this);
      
        final Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);
        // Rear wheel at sprite x=320; the body is created from the face sprite's size and
        // position.
        this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF);
        
        final Sprite face2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);
        this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF1);
       
        this.facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);
        // Chassis body uses the heavier FIXTURE_DEF2 and the triangular hull from
        // createTriangleBody.
        this.bodyx = createTriangleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF2);

        // These string tags are what the contact listener compares: "pl1" chassis, "pl0" and "pl3"
        // wheels. Every body made in this class gets a tag, so getUserData() is not null in the
        // listener.
        bodyx.setUserData("pl1");
        body2.setUserData("pl0");
        body.setUserData("pl3");
       

         this.pscene.getLastChild().attachChild(face);
         this.pscene.getLastChild().attachChild(face2);
         this.pscene.getLastChild().attachChild(this.facex);

    
         this.pscene.registerUpdateHandler(new IUpdateHandler(){
             @Override
             public void onUpdate(final float pSecondsElapsed) {
            	 // Sets the chase target and then overrides it with setCenter, so the view sits 50
            	 // px ahead of the chassis at a fixed height of 265.
            	 camera.setChaseEntity(facex);
                     // Runs the trick scoring and score save once per frame, before the background
                     // and camera move.
                     upScore();
                     backgroundSprite.setPosition(facex.getX()-370, -200);
                    camera.setCenter(facex.getX()+50, 265);
                  
             }

            @Override
             public void reset() {

             }
     });      	 	
        
     // Small offsets for the wheel anchors, taken from the pool so no new Vector2 is allocated.
     Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);
 	 
    Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f);

   final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
  
  // initialize anchors the joint at the wheel's own centre; the lines below then nudge that anchor
  // and move the chassis anchor 1.5 m left and 1.3 m down in its local frame.
  revoluteJointDef.initialize(this.body, this.bodyx, this.body.getPosition());
  revoluteJointDef.localAnchorA.add(jointW);
  revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);
  // The motor flag is set without a speed or torque limit, so the joint turns freely and wheel
  // drive comes only from applyTorque calls.
  revoluteJointDef.enableMotor = true;
   this.mPhysicsWorld.createJoint(revoluteJointDef);
   
   
   final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
   // The second wheel is mirrored: its chassis anchor is 1.5 m right and 1.3 m down.
   revoluteJointDef2.initialize(this.body2, this.bodyx, this.body2.getPosition());
   revoluteJointDef2.localAnchorA.add(jointW2);
   revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);
   revoluteJointDef2.enableMotor = true;
    this.mPhysicsWorld.createJoint(revoluteJointDef2);
    // The pooled vectors can go back after the joints exist, because add copied their components
    // into the anchors.
    Vector2Pool.recycle(jointW);
    Vector2Pool.recycle(jointW2);

     
//**********Connect**************////////        
        
     this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, this.body, true, true));
     this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, this.body2, true, true));
     this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.facex, this.bodyx, true, true));
    
   

     // Registering the world on the scene makes the physics step run each frame along with the
     // scene's other update handlers.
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



	boolean toutch=false;    
    @Override
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
            if(this.mPhysicsWorld != null) {
                    if(pSceneTouchEvent.isActionDown()) {
                    	// Touch x is taken relative to the camera's left edge, so the split stays
                    	// at 350 px across the screen however far the camera has scrolled.
                    	if (pSceneTouchEvent.getX() - camera.getMinX()>350){
                       
                            // Equal torque of 100 on both wheels drives the bike forward.
                            this.body.applyTorque(100);
                            this.body2.applyTorque(100);
                            final float speed=this.body.getLinearVelocity().x;
                            float vv=speed;
                          
                            // Throttle sound pitch follows the rear wheel's horizontal speed
                            // through the later, higher steps. At 12 m/s the steps give 0.5, 0.6,
                            // then 0.7; at 45 the 40 step gives 0.1, which the floor then raises
                            // to 0.5. Negative speeds keep the raw value and are also raised to
                            // 0.5.
                            if(speed>=0)          	vv=0.5f;
                            if(speed>=5)          	vv=0.6f;
                            if(speed>=10)         	vv=0.7f;
                            if(speed>=20)         	vv=0.8f;
                            if(speed>=40)        	vv=0.1f;
                            if(speed>=50)        	vv=1.5f;
                            if(speed>=60)         	vv=2;                                         	                      	
                        	// The clamps keep the rate in 0.5 to 2.
                        	if(vv<0.5)         	vv=0.5f;
                        	if(vv>2)           	vv=2;                           	
           
                            
                                             
                            this.mySound2.setRate(vv);
                            this.mySound2.play();
                            // Marks the throttle as held; upScore uses the same flag to replay the
                            // sound and add drive torque.
                            toutch=true;
                    	}
                            // Touches left of 350 apply reverse torque; a touch at exactly 350
                            // matches neither branch.
                            if (pSceneTouchEvent.getX() - camera.getMinX()<350){
                        	this.body.applyTorque(-100);
                            this.body2.applyTorque(-100);}
                            // Any touch-down is consumed; the release below returns false after
                            // stopping the sound.
                            return true;
                       
                    }else  if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP)
                    { 	toutch=false;
                    	mySound2.stop();
                    	
      	
                    	}
                 }
            return false;
    }
    
    @Override
    public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
     
    		 // The sensor's x reading drives chassis rotation, so tilting the phone turns the bike
    		 // in the air.
    		 final float tilt = pAccelerometerData.getX();
    		 // Posted to the update thread so the body is changed on the same thread that steps
    		 // the world.
    		 this.mEngine.runOnUpdateThread(new Runnable() {
    			 @Override
    			 public void run() {
    				 L3.this.bodyx.applyTorque(tilt*20);
    			 }
    		 });

    }

  
    private void addplat41(final float pX, final float pY) {

        // The image is loaded into Textureplat41 at (0,0) on every call, so all 40 platforms share
        // one image.
        final TextureRegion platTextureRegion41 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat41, this, "a-41.png", 0, 0);
           //**********Sprite,Shap**************///////
         
       
            final Sprite plat = new Sprite(pX, pY, platTextureRegion41);
            // Scaled pixel size over 32 gives Box2D meters, 32 px per meter.
            width = plat.getWidthScaled() / 32;
            height = plat.getHeightScaled() / 32;

            // Four vertices, in meters relative to the sprite centre, outline a collision quad
            // that covers the lower part of the image.
            final Vector2[] verticespl = {
                            new Vector2(width * 0.34f,0.17737f*height),
                            new Vector2(width * 0.48f, height * 0.20183f),
                            new Vector2(width * 0.47f, height * 0.43425f),
                            new Vector2(-width * 0.48f, height * 0.42813f),
              
            };
           
            
            final Body b= PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat, verticespl, BodyType.StaticBody, FIXTURE_DEF3);
            // Same "pl2" tag as the ground, so the chassis landing on a platform also ends the
            // run.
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
        // Analytics start and stop are paired with the activity's onStart and onStop.
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    public void onStop() {
   
      EasyTracker.getInstance().activityStop(this);
        super.onStop();
    }

    private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
    
            // halfHeight is the full height in meters, and the left vertex reuses it for x. For a
            // 160x64 px sprite, halfWidth is 2.5 and halfHeight is 2, giving vertices (0,-2),
            // (2.5,2) and (-2,2).
            final float halfWidth = pShape.getWidthScaled() * 0.5f / 32;
            final float halfHeight = pShape.getHeightScaled() * 1f / 32;

            final float top = -halfHeight;
            final float bottom = halfHeight;
            final float left = -halfHeight;
            final float right = halfWidth;

            final Vector2[] vertices = { new Vector2(0,top), new Vector2(right, bottom), new Vector2(left, bottom) };

            return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
    }
    private int angle;
    
    /**
     * Runs every frame from the scene update handler and turns the chassis rotation into trick
     * points.
     */
    public void upScore(){
    	
// Rotation is truncated to whole degrees before it is normalized.
angle=(int) facex.getRotation();
    	
   // normalize the rotation into (0, 360]
   while(angle<=0){
// For example, -30 becomes 330 and 400 becomes 40, so each later range test sees one value in (0,
// 360].
angle+=360;	
}
while(angle>360){
	angle-=360;
}

    	// Scoring band 30 to 50 pays 100 only after the 50 to 60 band has armed rightTilt; both
    	// bounds are exclusive, so 30 and 50 exactly do nothing.
    	if ((angle < 50) && (angle> 30) && rightTilt ){
    	    bonusScore+=100;
    	    mySound.play();
    	   toutch=false;
    	   rightTilt=false;
    	  }
    	  // Arms the first trick, clears the other one's flag and sets the auto-throttle flag.
    	  if((angle < 60) && (angle> 50) ){
    		  rightTilt=true;  
    		  leftTilt=false;
    		  toutch=true;
    	  }
    	  // Second trick: 80 to 100 pays out only after the 60 to 80 band has armed leftTilt, so
    	  // an angle of exactly 60 or 80 neither arms nor scores.
    	  if((angle < 100) && (angle> 80) && leftTilt ){
    	      bonusScore+=100;
    	      mySound.play();
    	     toutch=false;   
    	     leftTilt=false;
    	    }
    	    if((angle < 80) && (angle> 60)){
    	     leftTilt=true;  
    	     rightTilt=false;
    	     toutch=true;
    	    }
    
    	 this.mScoreText.setText("Score: "+bonusScore);
    	 
    	// While the flag is set, from a held touch or an arm band, the throttle sound is replayed
    	// every frame.
    	if(toutch){ this.mySound2.play();
    	}
    	
    	// Adds forward wheel torque while the chassis moves slower than 10 m/s, so the bike is
    	// pushed up to that speed even without a touch.
    	if(bodyx.getLinearVelocity().x<10 && toutch){  	             
    	this.body.applyTorque(100);
        this.body2.applyTorque(100);
    	}
    	  // The score file is rewritten every frame, so it always holds the latest total.
    	  Score=bonusScore;
    	  WriteScore();
    }
    private ContactListener createContactListener() {
            final ContactListener contactListener = new ContactListener() {
            	
                    @Override
                    public void beginContact(final Contact contact) {
                    	 // Contacts can still arrive after finish() has been called, and this
                    	 // check keeps them from starting a second result screen.
                    	 if (L3.this.isFinishing()) return;
                    	 final Fixture x1 = contact.getFixtureA();
                         final Fixture x2 = contact.getFixtureB();
                    	               
                  	// Box2D does not fix which fixture is A and which is B, so each tag pair is
                  	// tested in both orders.
                  	if(bodyx.getLinearVelocity().x>10){
                  		if(x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2") ){ 
                             }
                    	if(x1.getBody().getUserData().equals("pl3") && x2.getBody().getUserData().equals("pl2") ){
                    	    }
                         }
                  	// Chassis against ground or platform ("pl2") starts the lose screen and closes
                  	// this level.
                  	if(x2.getBody().getUserData().equals("pl1") && x1.getBody().getUserData().equals("pl2") ){ lose();
                  	finish();}
                         if(x1.getBody().getUserData().equals("pl1") && x2.getBody().getUserData().equals("pl2") ){ lose();
                         finish(); }
                    	
                    }
                    
                    
                    @Override
                    public void endContact(final Contact contact) {
            final Fixture x1 = contact.getFixtureA();
            final Fixture x2 = contact.getFixtureB();
        if(x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2") ){
            }
            if(x1.getBody().getUserData().equals("pl3") && x2.getBody().getUserData().equals("pl2") ){
            }	
            
                    }

                    public void preSolve(final Contact contact, final Manifold oldManifold) {

                    }

                    public void postSolve(final Contact contact, final ContactImpulse impulse) {

                    }
            };

            return contactListener;
    }
 
    @Override
    public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
            // The menu key press is consumed and does nothing.
            if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
                  
              
                    return true;
            } else {
                    return super.onKeyDown(pKeyCode, pEvent);
            }
    }
    public AdView mAdView;
	public void setAdMobVisibile() {
		// Visibility changes must happen on the UI thread, not the engine thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mAdView.setVisibility(AdView.INVISIBLE);

			}
		});
	}

    private void soundTsfq() {
        // Repeats every 55 s on the engine; only the first tick changes iiddff from 1 to 0, and
        // later ticks find it already 0.
        float mEffectSpawnDelay = 55f;
        final TimerHandler spriteTimerHandler;
        spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true,
                        new ITimerCallback() {
                @Override
                public void onTimePassed(final TimerHandler pTimerHandler) {

                        if (iiddff==1) {
                                iiddff = 0;
                        }
                }
        });

// Registered on the engine rather than the scene, so it keeps running apart from the scene's
// handlers.
getEngine().registerUpdateHandler(spriteTimerHandler); 						 	
}
    /**
     * Writes lastlevel as a 4-byte big-endian int, replacing the file's previous contents, and
     * ignores any I/O error.
     */
    private void Writelspl (){
    		String FILENAME = "s55433";
    	FileOutputStream fos=null;
    	      try { fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);} 
    	      catch (FileNotFoundException e) {  }
    	     
    	     try { DataOutputStream dos=new DataOutputStream(fos);
    	     
    	            dos.writeInt(lastlevel);

    	    } catch (IOException e) { }
    	    
    	    try { fos.close();} 
    	    catch (IOException e1) { }

    	  }
    
    
    	 private void Readlspl(){
    	     	FileInputStream fos=null;
    	     	DataInputStream dos=new DataInputStream(fos);
    	  
    	     // A missing file is created holding 0 and the method returns; otherwise the first int
    	     // in the file becomes lastlevel.
    	     try {  fos = openFileInput( "s55433"); }
    	     catch (FileNotFoundException e1) { 
        	     lastlevel=0;
        	    	 Writelspl ();
        	    	return;
    	     }
    	     if(fos!=null){
    	     try {  dos=new DataInputStream(fos);
    	     
    	    
    	         // An empty or short file throws here and leaves lastlevel unchanged.
    	         int t  = dos.readInt();
    	              lastlevel=t;
    	             
    	     } 
    	     catch (IOException e) { }
    	     } 
    	     
    	     try {fos.close();} 
    	     catch (IOException e1) { 
    	     } 
    
    	   	 }
    	
    
    /**
     * Same format as Writelspl but in its own file, holding the current Score; it is called once
     * per frame from upScore.
     */
    private void WriteScore (){
		String FILENAME = "s5544";
	FileOutputStream fos=null;
	      try { fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);} 
	      catch (FileNotFoundException e) {  }
	
	try { DataOutputStream dos=new DataOutputStream(fos);

	        dos.writeInt(Score);

	} catch (IOException e) { }
	
	try { fos.close();} 
	catch (IOException e1) { }

	  }
/**
 * Only starts the result screen; each caller calls finish() itself right after.
 */
void win() {
	startActivity(new Intent(this, succeseSene.class));

}

void lose(){
	startActivity(new Intent(this, fullads.class));
	 
}


}
