/*
 * Runs one level of a side-scrolling motorbike game on AndEngine with Box2D physics. onLoadEngine
 * and onLoadResources set up the camera, font, sounds and textures. onLoadScene then uses those
 * regions to build the world: two circle wheels joined to a triangular frame by revolute joints, a
 * long ground, 40 polygon platforms and a TMX tile layer. Touch input and accelerometer tilt apply
 * torques to the bodies. A per-frame handler scores flips from the frame's rotation and writes the
 * score to a private file. A repeating timer and the contact listener end the run, calling win()
 * or lose() and then finishing the activity.
 */
package com.sydaria.motocross;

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
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.google.analytics.tracking.android.EasyTracker;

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
import org.anddev.andengine.entity.scene.menu.MenuScene;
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

public class L1 extends BaseExample implements IAccelerometerListener,Scene.IOnSceneTouchListener ,AdListener {

	// ===========================================================
    // Constants
    // ===========================================================
	 int CAMERA_WIDTH ;
	 int CAMERA_HEIGHT ;
    /**
     * createFixtureDef takes density, elasticity and friction, so every definition here bounces
     * and grips the same. Only FIXTURE_DEF2, used for the frame, is three times denser.
     */
    private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1f, 0.5f, 0.5f);
    private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1f, 0.5f, 0.5f);
    private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3f, 0.5f, 0.5f);
    private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1f, 0.5f, 0.5f);
    private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(1f, 0.5f, 0.5f);


    // ===========================================================
    // Fields
    // ===========================================================
    

    private int angle;
    private PhysicsWorld mPhysicsWorld;
 /**
  * Highest completed level, persisted as one int by Writelspl and loaded by Readlspl.
  */
 private int lastlevel;
    private Camera camera;
    private int countl;
    private int countr;
    
     private BitmapTextureAtlas mTexture;
     private BitmapTextureAtlas mTexture2;
     private TextureRegion mCircleFaceTextureRegion;
     private TextureRegion mTriangleFaceTextureRegion;
private MenuScene mMainScene,mMenuScene;
     private BitmapTextureAtlas mBackgroundTexture;
  public  int iiddff;
 private BitmapTextureAtlas Textureplat;  
 private BitmapTextureAtlas Textureplat2; 
 private BitmapTextureAtlas TextureplatHelp; 
 private BitmapTextureAtlas goldhelp; 
  private BitmapTextureAtlas rdd;
  private BitmapTextureAtlas gold;
        private TextureRegion mBackgroundTextureRegion;
        private TextureRegion goldregooon;
        private TextureRegion goldregon;
        private TextureRegion goldregonhelp;
         private TextureRegion rddreegon;
        private Sprite bk;
        private Sprite goldsp,goldsphelp;
        private Sprite rddsp;
private Sprite facex;
/**
 * body is tagged "pl3", body2 "pl0" and bodyx (the frame) "pl1"; the contact listener tells bodies
 * apart by these tags.
 */
private Body body,body2,bodyx;
private double count;
       private float width,height;
 private ChangeableText mScoreText,mScoreText2;
private HUD mHud;
private Font mFont,mFont2;
/**
 * bx accumulates flip points in steps of 100 and is copied into Score every frame.
 */
int bx = 0,ra=0;
private TMXTiledMap mTMXTiledMap;
private TMXLayer tmxLayer ;

private Sound mySound,mySound2;
private  Music myMusic;
private int Score;
protected int mCactusCount;
/**
 * Set while a finger is held down on the right part of the screen; upScore reads it to keep
 * accelerating and to loop the engine sound.
 */
boolean toutch = false;
private double rr, oldee;
int old = 0;
 HUD hud = new HUD();

 Scene pscene;
 private BitmapTextureAtlas mFontTexture;
 // ===========================================================
 // Methods for/from SuperClass/Interfaces
 // ===========================================================

 @Override
 public Engine onLoadEngine() {
	 
     // All HUD and scene positions below assume this 800 by 480 view.
     CAMERA_WIDTH = 800;
     CAMERA_HEIGHT = 480;
     Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();

     // The camera starts 300 px to the right; the update handler re-centres it on the frame every
     // frame.
     camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
    
      Engine engine = new Engine(new EngineOptions(true,
             EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), camera).setNeedsSound(true).setNeedsMusic(true));
// Touch events are delivered on the update thread, so the torques applied in onSceneTouchEvent do
// not overlap a physics step.
engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
      return engine;
 }

 @Override
 public void onLoadResources() {
	 FontFactory.setAssetBasePath("font/");
     this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
     


         FontFactory.setAssetBasePath("font/");
         // 40 px red anti-aliased font; it is shared by the score and FPS texts.
         mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Droid.ttf", 40, true, Color.RED); 
       this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
       this.mEngine.getFontManager().loadFont(this.mFont);
         try {
        	 // A failed load is only logged and resource loading carries on.
        	 SoundFactory.setAssetBasePath("mfx/");
             this.mySound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "p.wav");
     } catch (IOException e) {
         Debug.e(e);
     }
         try {
        	 SoundFactory.setAssetBasePath("mfx/");
             this.mySound2 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "quickccl.wav");
     } catch (IOException e) {
         Debug.e(e);
     }

    try {
    	 MusicFactory.setAssetBasePath("mfx/");
        // The same wav file as mySound2 is loaded here as looping music.
        this.myMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "quickccl.wav");
        myMusic.setLooping(true);
} catch (IOException e) {
    Debug.e(e);
}


         // Each atlas holds a single image at its origin, so each atlas must be at least as large
         // as its image.
         this.mTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
          this.mTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
          this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
          this.Textureplat = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);               
          this.TextureplatHelp = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);               
          this.goldhelp = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);               
          this.rdd = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);       
          this.gold = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);       

          BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
          
          this.rddreegon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.rdd, this, "roadd.png", 0,0);
          this.mEngine.getTextureManager().loadTexture(this.rdd);
          this.goldregon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gold, this, "gold.png", 0,0);
          this.mEngine.getTextureManager().loadTexture(this.gold);
         
          // The same wheel region backs both wheel sprites.
          this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "t1.png", 0, 0);
         this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
         this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);

         this.mEngine.getTextureManager().loadTexture(this.mTexture);
         this.mEngine.getTextureManager().loadTexture(this.mTexture2);

         // Textureplat is loaded here while still empty; addplat1 later writes the platform image
         // into it.
         this.mEngine.getTextureManager().loadTexture(this.Textureplat);         
        this.goldregooon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.goldhelp, this, "t.png", 0,0);
         this.mEngine.getTextureManager().loadTexture(this.goldhelp);
         // Tilt readings are routed to onAccelerometerChanged.
         enableAccelerometerSensor(this);
 }

 private AdRequest adRequest;
 private InterstitialAd interstitial;
 public AdView mAdView;
 @Override
 public Scene onLoadScene() {
     this.mEngine.registerUpdateHandler(new FPSLogger());

         // The scene has two layers. The first holds the ground, walls, background and tile layer.
         // The last holds the platforms and bike sprites, so it draws on top.
         pscene = new Scene(2);
         // The interstitial is requested when the scene is built so that it may be ready by the
         // time lose() checks it.
         interstitial = new InterstitialAd(this, "YOUR_INTERSTITIAL_AD_UNIT_ID");
		 AdRequest adRequest = new AdRequest();
		 interstitial.loadAd(adRequest);
	    interstitial.setAdListener(this);
       iiddff = 1;

        // Text capacity is 12 characters, the length of "Score: XXXXX". "Score: " takes 7, leaving
        // room for five digits.
        mScoreText = new ChangeableText(0, 0, mFont, "Score: 0", "Score: XXXXX".length());
         this.mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
         this.mScoreText.setColor(1, 1, 2);
         
         // This second line shows the fixed 1200-point target that the timer below checks.
         mScoreText2 = new ChangeableText(0, 40, mFont, "Score:1200", "Score:XXXXX".length());
         this.mScoreText2.setColor(0, 1, 0);
         this.mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
         this.mHud = new HUD();
     this.mHud.attachChild(this.mScoreText);
     this.mHud.attachChild(this.mScoreText2);
         
         
         // goldsp marks the finish on the HUD at x 770, and rddsp is the progress marker the timer
         // moves toward it.
         goldsp = new Sprite(0, 0, this.goldregon);
         rddsp = new Sprite(0, 0, this.rddreegon);
         this.mHud.attachChild(rddsp);
         this.mHud.attachChild(goldsp);
         goldsp.setPosition(770, 120);
         goldsphelp = new Sprite(0, 0, this.goldregooon);
         // This marker lives in scene coordinates at x 3100, not on the HUD; it is attached to the
         // scene's last layer below.
         goldsphelp.setPosition(3100, 80);
         FPSCounter fpsCounter = new FPSCounter();
         mEngine.registerUpdateHandler(fpsCounter);
         final ChangeableText fpsText = new ChangeableText(300, 10, mFont, "FPS:", "FPS: XXXXX".length());
         // The FPS text is a child of the last HUD child (goldsp), so its (300, 10) is measured
         // from goldsp's position.
         mHud.getLastChild().attachChild(fpsText);
         this.camera.setHUD(this.mHud);
         // The timer repeats every 0.05 s and checks whether the bike has reached the finish.
         this.pscene.registerUpdateHandler(new TimerHandler(0.05f, true,  new ITimerCallback() {
                     @Override
                     public void onTimePassed(final TimerHandler pTimerHandler) {
                             // Progress marker on the HUD follows the bike; reaching the gold marker ends the level
                             rddsp.setPosition(facex.getX()/35, 150);
                             // The progress marker is the frame x divided by 35, so the frame must
                             // pass x 770 * 35 = 26950 to cross the gold marker. The timer
                             // unregisters itself first so the end fires once. lastlevel is raised
                             // to at least 1 before the win screen opens.
                             if(rddsp.getX()>goldsp.getX() && Score>=1200){
                            	 pscene.unregisterUpdateHandler(pTimerHandler);
                            	 Readlspl();
                            	 if(lastlevel<=1){
                            		 lastlevel = 1;
                            		 Writelspl();
                            	 }
                             	win();

                         
                                 finish();
                                
                             }

                             // Reaching the finish with fewer than 1200 points ends the level as
                             // lost.
                             if(rddsp.getX()>goldsp.getX() && Score<1200){
                            	 pscene.unregisterUpdateHandler(pTimerHandler);
                            	 lose();
                                 finish();
                             }

                     }
             }));

         // The world takes at most 60 steps per second, with gravity pointing down the screen (+y)
         // and sleeping disabled.
         this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0, SensorManager.GRAVITY_EARTH), false);
         this.mPhysicsWorld.setContactListener(this.createContactListener());
         
         // The ground is 640000 px wide, 2 px high and sits on the bottom edge of the view. It is
         // tagged "pl2" like the platforms, so the frame touching it also ends the run.
         final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, 640000, 2);
         
         final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH , 2);

         final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);

         // Density 0 is enough because these fixtures only go on static bodies.
         FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
         FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
         FixtureDef wallFixtureDef3 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
         FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);

         PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef).setUserData("pl2");
         final Body rf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
         rf.setUserData("rf");
         final Body lf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef4);
         lf.setUserData("lf");
       

        int x1 = 0;

	// x1 runs 2000, 4000 … 80000, so the 40 platforms sit at x 3000, 5000 … 81000, all at y 180.
	for(int ii = 0;ii<40;ii++ ) {
         	x1= x1+2000;
         addplat1(x1+1000, 180);
         
         }
         
           pscene.getFirstChild().attachChild(ground);
         pscene.getFirstChild().attachChild(roof);
         pscene.getFirstChild().attachChild(left);
         this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "b40.png", 0, 0);
         this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);

         // The background sprite is repositioned every frame to follow the frame, at frame x minus
         // 370.
         bk = new Sprite(0, 0, this.mBackgroundTextureRegion);
         pscene.getFirstChild().attachChild(bk);

         TMXLoader tmxLoader;
         try {
                 tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, new TMXLoader.ITMXTilePropertiesListener() {
                         @Override
                         public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties) {

                         }
                 });
             this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");
         } catch (TMXLoadException e) {

         }
         tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
         // Only the map's first layer is used, shifted to (-500, 447) and raised with z-index 8
         // within the first layer.
         tmxLayer.setPosition(-500, 447);

        tmxLayer.setZIndex(8);

        this.pscene.getFirstChild().attachChild(tmxLayer);

        
         this.pscene.setBackground(new ColorBackground(1, 1, 1));
         
         this.pscene.setOnSceneTouchListener(this);

         // The wheel sprite starts at (320, 402) and the frame sprite 40 px to its left.
         final Sprite face = new Sprite((float) (320), (float) (402), this.mCircleFaceTextureRegion);
         body = PhysicsFactory.createCircleBody(mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF);

         final Sprite face2 = new Sprite((float) (200), (float) (402), this.mCircleFaceTextureRegion);
         body2 = PhysicsFactory.createCircleBody(mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF1);

         this.facex = new Sprite((float) (320 - 40), (float) (402), this.mTriangleFaceTextureRegion);
         // The frame body is built by createTriangleBody; its tag "pl1" is what the contact
         // listener watches for.
         this.bodyx = L1.createTriangleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF2);
         bodyx.setUserData("pl1");
         body2.setUserData("pl0");
         body.setUserData("pl3");

         final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
         final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();

         pscene.getLastChild().attachChild(face);
         pscene.getLastChild().attachChild(face2);
         pscene.getLastChild().attachChild(this.facex);
         pscene.getLastChild().attachChild(this.goldsphelp);

         this.pscene.registerUpdateHandler(new IUpdateHandler() {
                 @Override
                 public void onUpdate(final float pSecondsElapsed) {

                	  camera.setChaseEntity(facex);   
           		      L1.this. upScore();
           		     bk.setPosition(facex.getX()-370, -200);
           		  camera.setCenter(facex.getX()+50, 265);
                               }

                 @Override
                 public void reset() {
                 }
         });

         final Vector2 anchorA = Vector2Pool.obtain(0.0001f, 0.0001f);

         final Vector2 anchorB = Vector2Pool.obtain(0.0100f, 0.0001f);

         // initialize anchors at the wheel centre; the local anchor on the frame is then shifted
         // by (-1.5, 1.3) m. At 32 px per metre that is 48 px left and about 42 px down from the
         // frame centre.
         revoluteJointDef.initialize(body, bodyx, body.getPosition());
         revoluteJointDef.localAnchorA.add(anchorA);
         revoluteJointDef.localAnchorB.add(-1.50f, 1.3f);
         // Forward drive comes from applyTorque on the wheels in the touch and update code.
         revoluteJointDef.enableMotor = true;
         this.mPhysicsWorld.createJoint(revoluteJointDef);

         revoluteJointDef2.initialize(body2, bodyx, body2.getPosition());
         revoluteJointDef2.localAnchorA.add(anchorB);
         revoluteJointDef2.localAnchorB.add(1.50f, 1.3f);
         revoluteJointDef2.enableMotor = true;
         this.mPhysicsWorld.createJoint(revoluteJointDef2);
         // add() copied the anchor values into the joint definitions, so the pooled vectors can go
         // back to the pool now.
         Vector2Pool.recycle(anchorA);
         Vector2Pool.recycle(anchorB);

         // Each connector copies its body's position and rotation onto its sprite after every
         // step; upScore reads facex's rotation this way.
         this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));
         this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, body2, true, true));
         this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.facex, this.bodyx, true, true));

         // Registering the world on the scene is what steps the physics each frame.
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

 // ===========================================================
 // Methods
 // ===========================================================

  @Override
  public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
         // Touches arriving before the world exists are ignored.
         if(this.mPhysicsWorld != null) {
        if(pSceneTouchEvent.isActionDown()) {
        	
                 // x is measured from the camera's left edge. Beyond 350 px, both wheels get +100
                 // torque and acceleration is flagged. Below 350 px they get -100. A touch at
                 // exactly 350 applies nothing but is still consumed.
                 if(pSceneTouchEvent.getX() - camera.getMinX() >350) {
                 	body.applyTorque(100);
                 	body2.applyTorque(100);
                 	float vv=body.getLinearVelocity().x;
                     
                    vv= vv>=0? 0.5f:vv;
                    vv = vv>=5? 0.6f:vv;
                    vv = vv>=10? 0.7f:vv;
                    vv = vv>=20? 0.8f:vv;
                    vv = vv>=40? 0.1f:vv;
                    vv = vv>=50? 1.5f:vv;
                    vv = vv>=60? 2f:vv;
                    vv = vv<0.5? 0.5f:vv;
              
                    toutch = true;
                 }
                 if(pSceneTouchEvent.getX() - camera.getMinX() <350) {
                	 
                 	      	body.applyTorque(-100);
                            body2.applyTorque(-100);
                     }
                 return true;
         }
         // Lifting the finger stops acceleration and the looping engine sound that upScore
         // started.
         if( pSceneTouchEvent.getAction()==MotionEvent.ACTION_UP){
        	
        	 toutch = false;
            	mySound2.stop();
         }
         }
         return false;

 }

 @Override
 public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
         // The tilt is captured here and the torque is applied on the update thread, so the body
         // is not changed from the sensor thread mid-step; the torque is tilt × 20.
         final float tiltX = pAccelerometerData.getX();
         this.mEngine.runOnUpdateThread(new Runnable() {
             @Override
             public void run() {
                 L1.this.bodyx.applyTorque(tiltX*20);
             }
         });
         
 }
 /**
  * Adds one static platform. It divides the sprite's pixel size by 32 to get metres, and the five
  * vertices are fractions of that size around the sprite centre. Each call creates the region
  * again at the atlas origin, so all platforms share the same image. Every platform is tagged
  * "pl2".
  */
 private void addplat1(float  pX, float  pY) {
	 	TextureRegion 	 platTextureRegion1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat, this, "a-1.png", 0, 0);
	 final Sprite plat1 = new Sprite(pX, pY, platTextureRegion1);
	 
      
        width = plat1.getWidthScaled() / 32;
        height = plat1.getHeightScaled() / 32;
       
	  Vector2[] verticespl = { 
			  new Vector2(0.05f * width,  height*0.22018f),
			  new Vector2(0.17f * width,  height*0.22018f),
			  new Vector2(0.48f * width, 0.33028f * height),
			  new Vector2(0.49f * width, 0.4159f * height),
			  new Vector2(-0.5f * width, 0.42813f * height)
			  };

         Body b = PhysicsFactory.createPolygonBody(mPhysicsWorld, plat1, verticespl, BodyType.StaticBody, FIXTURE_DEF3);
         b.setUserData("pl2");
         pscene.getLastChild().attachChild(plat1);
         // Even a static body gets a connector so that its sprite is placed where the body is.
         mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(plat1, b, true, true));
         

}

	@Override
	public void onPause() {

	    super.onPause();
	}

         @Override
         protected void onStart() {
             super.onStart();
             // Analytics tracking starts here and is stopped in onStop.
             EasyTracker.getInstance().activityStart(this);
         }

         @Override
         public void onStop()
         {
             EasyTracker.getInstance().activityStop(this);
             super.onStop();
         }


/**
 * Triangle vertices are in metres relative to the shape centre. halfWidth is half the width / 32,
 * while halfHeight is the full height / 32 and also sets the left vertex. For a 128 × 64 px sprite
 * both are 2, giving (0, -2), (2, 2) and (-2, 2).
 */
private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
         /* Remember that the vertices are relative to the center-coordinates of the Shape. */
         final float halfWidth = pShape.getWidthScaled()*0.5f/32;
         final float halfHeight = pShape.getHeightScaled()*(float)1/32;
         final float top = -halfHeight;
         final float bottom = +halfHeight;
         final float left = -halfHeight;
         final float right = +halfWidth;

         final Vector2[] vertices = {new Vector2(0, top), new Vector2(right, bottom), new Vector2(left, bottom)};

         return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
 }


 
 /**
  * Runs every frame from the scene's update handler.
  */
 public void upScore(){
	 angle = (int) facex.getRotation();
	 
	 	// The angle is normalised into (0, 360]. For example, -30 becomes 330 and 0 becomes 360.
	 	while(angle <= 0) {
         	angle+=360;
         }
         while(angle > 360) {
         	angle-=360;
         }
      
      // Passing through these angle bands in turn counts as a flip and scores
      if(angle< 50 && angle> 30){
     if(rx){
      bx +=100;
      mySound.play();
      rx = false;
     }
      }
         if(angle< 60 && angle> 50){
             rx = true;
             lx = false;
             }
         
         if(angle< 100 && angle> 80){
             if(lx){
              bx +=100;
              mySound.play();
              lx = false;
             }
              }
              if(angle< 80 && angle> 60){
            	  lx = true;
            	  rx = false;
              }
        
         
         // The text was sized for "Score: " plus five digits.
         mScoreText.setText("Score: "+bx);
         
  mySound2.setRate(0.3f);
  // The engine sound starts looping only while the finger is held and only if it is not already
  // playing.
  if(toutch&& !mySound2.isPlaying()){
	  mySound2.setLooping(true);
	  mySound2.play();
	 
  }
     // A touch-down applies torque only once, so holding the finger keeps adding +100 per frame
     // here until the frame reaches 10 m/s forward.
     if(bodyx.getLinearVelocity().x < 10 && toutch==true){
   	  body.applyTorque(100);
   body2.applyTorque(100);
   
     }
   // The score is written to its file on every frame, not only at the end of the run.
   Score = bx;
   WriteScore();
	}
 /**
  * These arm flags make a flip score only after the rotation passes through the preceding band.
  */
 private boolean rx,lx;
private ContactListener createContactListener() {
	final ContactListener contactListener = new ContactListener() {

	@Override
	public void beginContact(final Contact contact) {
	// Contacts reported after the activity has begun finishing are ignored, so the run cannot end
	// a second time.
	if (L1.this.isFinishing()) return;

	final Fixture x1 = contact.getFixtureA();
	final Fixture x2 = contact.getFixtureB();
	
	
	// Every body created in this class has a string tag, so the equals checks below receive a
	// non-null value. The first three branches, a wheel touching the ground or a platform, do
	// nothing. Only the frame ("pl1") touching a "pl2" body, in either fixture order, loses the
	// run; the roof and left wall do not.
	if(bodyx.getLinearVelocity().x >10  && x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")){
     
	}else
	if(x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")){
     
	}else
	if(x1.getBody().getUserData().equals("pl3") && x2.getBody().getUserData().equals("pl2")){
         
	}else
	if(x2.getBody().getUserData().equals("pl1") && x1.getBody().getUserData().equals("pl2")){
         // The bike frame touched the ground: the run is lost
         lose();
     finish();
         
	}else
		 if(x1.getBody().getUserData().equals("pl1") && x2.getBody().getUserData().equals("pl2")){
         lose();
     finish();
         
	}
	

	}

	@Override
	public void endContact(final Contact contact) {
	// Ending contacts are matched but trigger nothing.
	final Fixture x1 = contact.getFixtureA();
	     final Fixture x2 = contact.getFixtureB();
	     if(x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")){
	     }
	     if(x1.getBody().getUserData().equals("pl3") && x2.getBody().getUserData().equals("pl2")){
	         }
	}




// No contact is altered before or after solving.
public void preSolve(final Contact arg0, final Manifold arg1) {

}

public void postSolve(final Contact arg0, final ContactImpulse arg1) {

     }
};
return contactListener;
}

 
 
 @Override
     public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
         // The menu key press is consumed so that the base activity does not act on it.
         if (pKeyCode == KeyEvent.KEYCODE_MENU){
             
             if (pEvent.getAction() == KeyEvent.ACTION_DOWN){
            
             
             return true;
             }
         }
         
         return super.onKeyDown(pKeyCode, pEvent);
     }

/**
 * View changes must happen on the UI thread, so the hide is posted there.
 */
public void setAdMobVisibile() {
	 runOnUiThread(new Runnable() {

	 @Override
	 public void run() {
	 L1.this.mAdView.setVisibility(View.INVISIBLE);
	 }
	 });
	 }

/**
 * Overwrites the private file with lastlevel as a single 4-byte big-endian int. Errors are
 * silently ignored.
 */
private void Writelspl(){
    
   
      String FILENAME = "s55433";
       FileOutputStream fos = null;
try{
      fos = this.openFileOutput(FILENAME, Context.MODE_PRIVATE);
}catch(FileNotFoundException e){
 
}
try{
      DataOutputStream dos = new DataOutputStream(fos);
       dos.writeInt(lastlevel);
}catch(IOException e){
 
}

      try {
        fos.close();
      } catch (IOException e) {
        
       }
   
}
/**
 * If the file does not exist yet, lastlevel becomes 0 and the file is created with that value. If
 * reading fails, lastlevel keeps its previous value.
 */
private void Readlspl(){
    
             
             String FILENAME = "s55433";
             FileInputStream fos = null;
             DataInputStream Dis = new DataInputStream(fos);
             int t = 0;
	try{
             fos = openFileInput(FILENAME);
	}catch(FileNotFoundException e){
               lastlevel = 0;
       
                 Writelspl();
     	return;
       }
	try{
         Dis = new DataInputStream(fos);
           t = Dis.readInt();
           lastlevel = t;
	}catch(IOException e){
        
	}
	try {
         fos.close();
     } catch (IOException e) {
   
       }


  
}
/**
 * Overwrites the private score file with Score as a single 4-byte int; upScore calls this every
 * frame.
 */
private void WriteScore(){
    

   
      String FILENAME = "s5544";
       FileOutputStream fos = null;
try{
      fos = this.openFileOutput(FILENAME, Context.MODE_PRIVATE);
}catch(FileNotFoundException e){
 
}
try{
      DataOutputStream dos = new DataOutputStream(fos);
       dos.writeInt(Score);
}catch(IOException e){
 
}

      try {
        fos.close();
      } catch (IOException e) {
        
       }
   
}
/**
 * Follows the same pattern as Readlspl: a missing file resets Score to 0 and creates the file, and
 * a read error leaves Score unchanged.
 */
private void ReadScore(){
    
             
             String FILENAME = "s5544";
             FileInputStream fos = null;
             DataInputStream Dis = new DataInputStream(fos);
             int t = 0;
	try{
             fos = openFileInput(FILENAME);
	}catch(FileNotFoundException e){
               Score = 0;
       
                 WriteScore();
     	return;
       }
	try{
         Dis = new DataInputStream(fos);
           t = Dis.readInt();
           Score = t;
	}catch(IOException e){
        
	}
	try {
         fos.close();
     } catch (IOException e) {
   
       }


  
}





 /**
  * If the interstitial is ready it is shown, and the lose screen opens later from onDismissScreen.
  * Otherwise the lose screen opens right away.
  */
 void lose(){
            if(interstitial.isReady()){
		       interstitial.show();
		   }else {
             startActivity(new Intent(this,loseSene.class));
               finish();
         }
}
 /**
  * Opens the success screen; the caller finishes this activity afterwards.
  */
 void win(){

             startActivity(new Intent(this,succeseSene.class));
     
         
}

/**
 * The interstitial is only shown from lose(), so closing it leads to the lose screen.
 */
@Override
public void onDismissScreen(Ad arg0) {
       startActivity(new Intent(this,loseSene.class));
       finish();
}
/**
 * The other ad callbacks take no action.
 */
@Override
public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
      
}
@Override
public void onLeaveApplication(Ad arg0) {
      
}
@Override
public void onPresentScreen(Ad arg0) {
      
}
@Override
public void onReceiveAd(Ad arg0) {
}


 }
