/*
 * Runs one motorcycle level as an AndEngine activity. It builds a Box2D world with a bike (two
 * wheel bodies pinned by revolute joints to a triangular frame body), a long floor, a roof, a left
 * wall and a row of ramp platforms, and the camera follows the frame. Touches right of a 350 px
 * screen offset spin the wheels forward with a speed-scaled engine sound, touches left of it spin
 * them backward, and device tilt turns the frame. Each frame update turns the frame's rotation
 * into flip bonuses, shows them on a HUD and writes them to a private score file. A 0.05 s timer
 * moves a progress marker toward a gold flag and, once the marker passes it, opens the win or lose
 * activity by score; the frame touching the floor or a platform opens the lose activity at once.
 */
package com.sydaria.motoxmx2;

import static org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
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
 * Acts as its own accelerometer and scene-touch listener; onLoadResources and onLoadScene register
 * it for both.
 */
public class L47 extends BaseExample implements IAccelerometerListener, Scene.IOnSceneTouchListener
{
	/**
	 * Arguments are density, elasticity and friction; the frame's FIXTURE_DEF2 has three times the
	 * wheel density, and FIXTURE_DEF3 goes on static platforms, where density has no effect.
	 */
	private static final FixtureDef FIXTURE_DEF0 = PhysicsFactory.createFixtureDef(1f, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1,0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3f, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	
	int old=0;
	/**
	 * Flip bonus total, raised by 100 per counted flip in upScore and copied into Score every
	 * frame.
	 */
	int scoreBonus=0;
	int ra=0;
	int CAMERA_HEIGHT , CAMERA_WIDTH;
    private BitmapTextureAtlas Textureplat47;
    private Camera camera;
    private BitmapTextureAtlas mTexture;
    /**
     * True while the forward side is touched or a flip band has just been armed; while it holds,
     * upScore replays the engine sound and, below an x speed of 10, keeps driving the wheels.
     */
    boolean toutch=false;
    private TextureRegion mCircleFaceTextureRegion;
    private TextureRegion rddreegon,goldregon;
    private Sprite rddsp,goldsp,Face4,Face5,facex;
    private BitmapTextureAtlas mTexture2;
    private BitmapTextureAtlas mBackgroundTexture;
    private TextureRegion mTriangleFaceTextureRegion;
    private TextureRegion mBackgroundTextureRegion;
    private BitmapTextureAtlas rdd,gold;
    private TMXTiledMap mTMXTiledMap;
    HUD hud = new HUD();
    private HUD mHud;
    protected int mCactusCount;
    private Font mFont;
    /**
     * Copy of scoreBonus that the finish timer compares with 10000 and WriteScore persists.
     */
    private int Score;
    private ChangeableText mScoreText,mScoreText2;
	/**
	 * Highest level reached, held in the private level file that Readlspl and Writelspl use.
	 */
	private int lastlevel;
	
    /**
     * face2Body and face3Body are the wheels, tagged pl3 and pl0; bodyx is the frame, tagged pl1.
     * The contact listener matches on these string tags.
     */
    private Body face2Body, face3Body, bodyx;
	private Sprite bk;
	private TMXLayer tmxLayer;
	private BitmapTextureAtlas mFontTexture;
	private PhysicsWorld mPhysicsWorld;
    private Sound mySound;
    Scene pscene;
    private Sound mySound2;
    private Music myMusic;
    private float width, height;
    /**
     * Arming flags for the two flip windows in upScore: a window pays out only if its neighbouring
     * band set the flag first.
     */
    private boolean leftFlag, rightFlag;
    public  AdView mAdView;
    /**
     * Frame rotation in whole degrees, brought into the range 1 to 360 by upScore.
     */
    private int angle;
    
    /**
     * One-shot flag: onLoadScene sets it to 1 so that the first firing of the soundTsfq timer
     * hides the ad banner and clears it.
     */
    public int iiddff; 

	@Override
	public Engine onLoadEngine() {
		CAMERA_WIDTH  = 800 ;
		CAMERA_HEIGHT = 480 ;
		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();
		// The 800 by 480 view starts with its left edge at x 300, and FillResolutionPolicy
		// stretches it to fill the screen.
		this.camera = new Camera(300, 0, CAMERA_WIDTH , CAMERA_HEIGHT);
		final Engine engine = new Engine(new EngineOptions(true,EngineOptions.ScreenOrientation.LANDSCAPE , new FillResolutionPolicy(), this.camera).setNeedsSound(true).setNeedsMusic(true));
		// Touch events are delivered on the update thread, so onSceneTouchEvent can apply torque
		// to Box2D bodies between physics steps instead of during one.
		engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
	return engine;
	}

	@Override
	public void onLoadResources() {
		FontFactory.setAssetBasePath("font/"); 
    	this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA); 
        FontFactory.setAssetBasePath("font/");
        // A 40 px antialiased red font shared by the score, target and FPS texts.
        this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Droid.ttf", 40, true, Color.RED); 
     	
        // Both the atlas and the font must be loaded before any ChangeableText using mFont is
        // drawn.
        this.mEngine.getTextureManager().loadTexture(this.mFontTexture); 
        this.mEngine.getFontManager().loadFont(this.mFont); 
     	SoundFactory.setAssetBasePath("mfx/");
     	// A failed load is only logged, which leaves the sound field null.
     	try {
     	mySound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "p.wav");
     	} 
     	catch (final IOException e) 
     	{
     	Debug.e(e);
     	}
     	
     	SoundFactory.setAssetBasePath("mfx/");
     	try {
     	// Engine sound whose playback rate onSceneTouchEvent sets from wheel speed.
     	mySound2 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "quickccl.wav");
     	} 
     	catch (final IOException e) 
     	{
     	Debug.e(e);
     	}
     	MusicFactory.setAssetBasePath("mfx/");
		 try {
				myMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "quickccl.ogg");
				myMusic.setLooping(true);
				} catch (final IOException e) {
				Debug.e(e);
				}
     	
		// Each atlas holds one image at its top-left corner.
		mTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        Textureplat47 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        rdd = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        gold = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
           BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

    	// The road and flag atlases are loaded right after their regions are placed, so the HUD
    	// sprites built in onLoadScene have their images.
    	this.rddreegon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(rdd, this, "roadd.png", 0, 0);
    	this.mEngine.getTextureManager().loadTexture(rdd);
    	 
    	this.goldregon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gold, this, "gold.png", 0, 0);
    	this.mEngine.getTextureManager().loadTexture(gold);
    	
    	 
        this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTexture, this, "t1.png", 0, 0);
  
        this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTexture2, this, "bdd.png", 0, 0);
        this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTexture2, this, "bdd.png", 0, 0);
        this.mEngine.getTextureManager().loadTexture(this.mTexture);
        this.mEngine.getTextureManager().loadTexture(this.mTexture2);
        // addplat47 adds the platform image to this atlas during onLoadScene, after the atlas has
        // already been loaded here.
        this.mEngine.getTextureManager().loadTexture(this.Textureplat47);
        this.enableAccelerometerSensor(this);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

	     
		// Two layers: getFirstChild holds walls, background and the tile layer; getLastChild holds
		// platforms and the bike, which draw on top.
		this.pscene = new Scene(2);
	    iiddff=1;
		// onSetContentView also calls soundTsfq, so two 55 s timers exist; iiddff limits the
		// banner hide to one call.
		soundTsfq();
		
        // Capacity is 12 characters; "Score: " takes 7 of them, leaving room for 5 digits.
        this.mScoreText = new ChangeableText(0, 0, this.mFont,"Score: 0", "Score: XXXXX".length());
        mScoreText.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        mScoreText.setColor(1, 1, 2);
        // Fixed target text showing the 10000 points that the finish check needs for a win.
        this.mScoreText2 = new ChangeableText(0, 40, this.mFont,"Score:10000", "Score:XXXXX".length());
        mScoreText2.setColor(0, 1, 0);
        mScoreText2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
       
        this.mHud = new HUD();
        this.mHud.attachChild(this.mScoreText); 
        this.mHud.attachChild(this.mScoreText2); 
        this.goldsp= new Sprite(0, 0, goldregon); 
        this.rddsp = new Sprite(0, 0, rddreegon);
        mHud.attachChild(this.rddsp); 
        this.mHud.attachChild(this.goldsp); 
        // The gold flag marks the finish on the progress bar at x 770; the timer below compares
        // the road marker's x with it.
        goldsp.setPosition(770, 120);
        //////////////////////////////////////////////////////
        FPSCounter fpsCounter = new FPSCounter();
        this.mEngine.registerUpdateHandler(fpsCounter);
        final ChangeableText fpsText = new ChangeableText(300, 10, this.mFont, "FPS:", "FPS: XXXXX".length());
        // Attached to the HUD's last child at this point, goldsp, so its 300,10 position is
        // relative to the flag rather than the screen.
        mHud.getLastChild().attachChild(fpsText);
        ///////////////////////////////////////////////////////
        this.camera.setHUD(this.mHud);
        // Repeats every 0.05 s; each run moves the marker and checks for the finish.
        this.pscene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() 
      {                                          
         @Override
         public void onTimePassed(final TimerHandler pTimerHandler) 
         {       
        	 // Frame world x is divided by 265 for the marker: the marker reaches the flag's 770
        	 // when the frame reaches x 204050 (770 × 265), so the run ends just past that point.
        	 rddsp.setPosition((facex.getX()/265),150);
        	if(rddsp.getX()>goldsp.getX()&&Score>=10000){
        		// Unregistering first stops the next tick from opening a second result screen
        		// before finish takes effect.
        		pscene.unregisterUpdateHandler(pTimerHandler);
        		Readlspl();
        		// Raises the stored level to 47 only when the saved value is 47 or lower; a higher
        		// saved level is kept.
        		if(lastlevel<=47)
        			 {	
        			 lastlevel=47;
        			 Writelspl();
        			 }
        		win();
        		finish();
        	}
        	// Reaching the flag with less than 10000 points is a loss.
        	if(rddsp.getX()>goldsp.getX()&&Score<10000)
        	{
        		pscene.unregisterUpdateHandler(pTimerHandler);
        		lose();
        		finish();
        	}
         }
      }));
     
         

        // Gravity is about 9.81 along +y, which is downward in screen coordinates.
        this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0, SensorManager.GRAVITY_EARTH), false);
        this.mPhysicsWorld.setContactListener(createContactListener());
        // A 640000 px wide floor bar at y 478, tagged pl2 like the platforms, so the frame landing
        // on it ends the run as a loss.
        final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, 640000, 2);
		final Shape roof = new Rectangle(0, 0 , CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0,0,2,CAMERA_HEIGHT);
		// Density 0 suits static bodies; only friction and elasticity matter for them.
		final FixtureDef wallFixtureDef0 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef0).setUserData("pl2");
		final Body rf=PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef0);
		rf.setUserData("rf");
		final Body lf=PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef4);
		lf.setUserData("lf");
		// k runs 2000, 4000, … 200000, so the 100 platforms sit at x 3000, 5000, … 201000, all at
		// y 180 and 2000 px apart, ending before the finish near x 204050.
		int k = 0;
		 for (int ii=0; ii<100;ii++)
		 {
			k = k +2000;
			addplat47(k+1000,180);
		 }
          this.pscene.getFirstChild().attachChild(ground);
          this.pscene.getFirstChild().attachChild(roof);
          this.pscene.getFirstChild().attachChild(left);
          // The background atlas is filled and loaded here rather than in onLoadResources; the
          // sprite is attached after the walls in the same layer.
          this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "b1.png", 0, 0);
          this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
          this.bk = new Sprite(0, 0, this.mBackgroundTextureRegion);
          this.pscene.getFirstChild().attachChild(this.bk);
    	  
 		try {
 			 
 			// The tile properties listener does nothing; it is needed only to build the loader.
 			final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, new TMXLoader.ITMXTilePropertiesListener() {
 				@Override
 				public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties) { }
 			});
 	 		this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");
 	 		} 
 	 		catch (final TMXLoadException e) 
 	 		{} 
 		 this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
  		 // Shifts the first tile layer 500 px left and down to y 447 so it sits along the floor
  		 // bar at y 478.
  		 this.tmxLayer.setPosition(-500, 447);
 		this.tmxLayer.setZIndex(8);
 		
 		  this.pscene.getFirstChild().attachChild(this.tmxLayer);
          this.pscene.setBackground(new ColorBackground(1,1, 1));

          this.pscene.setOnSceneTouchListener(this);
          
          // Wheel sprites at x 320 and 200 with the frame at 280 between them, all at y 402.
          Face4 = new Sprite(320,402, this.mCircleFaceTextureRegion);
          this.face2Body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.Face4, BodyType.DynamicBody, FIXTURE_DEF0);
           
          Face5 = new Sprite(200,402, this.mCircleFaceTextureRegion);
          this.face3Body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.Face4, BodyType.DynamicBody, FIXTURE_DEF1);
          
          facex = new Sprite(280,402, this.mTriangleFaceTextureRegion);
          this.bodyx = createTriangleBody(this.mPhysicsWorld,  this.Face4,  BodyType.DynamicBody, FIXTURE_DEF2);
          // These tags are what the contact listener matches: pl1 frame against pl2 floor or
          // platform means a crash.
          this.bodyx.setUserData("pl1");
          this.face3Body.setUserData("pl0");
          this.face2Body.setUserData("pl3");
         
          this.pscene.getLastChild().attachChild(Face4);
          this.pscene.getLastChild().attachChild(Face5);
          this.pscene.getLastChild().attachChild(facex);
          
          // Runs every frame: it scores flips and keeps the background and camera on the frame.
          this.pscene.registerUpdateHandler(new IUpdateHandler() {
                  @Override
                  public void reset() { }
                  @Override
                  public void onUpdate(final float pSecondsElapsed) {
                	  
                	  camera.setChaseEntity(facex);
                	    
                	    upScore();
                	    // The background sits 370 px left of the frame and 200 px up, so it
                	    // scrolls with the bike.
                	    bk.setPosition(facex.getX()-370, -200);
                	    // The centre is frame x plus 50 at a fixed y of 265, so the view scrolls
                	    // only horizontally.
                	    camera.setCenter(facex.getX()+50, 265);
                      
                    }
            });
          
          final Vector2 localAnchor = Vector2Pool.obtain((float) 0.0001,(float) 0.0001);
          
          final Vector2 localAnchor1 = Vector2Pool.obtain((float) 0.01,(float) 0.0001);
          
          final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
          // initialize sets both local anchors from the wheel's world centre; the adds below then
          // shift them, barely on the wheel and by 1.5 m sideways and 1.3 m along +y on the frame.
          revoluteJointDef.initialize(this.face2Body, this.bodyx, this.face2Body.getPosition());
          revoluteJointDef.localAnchorA.add(localAnchor);
          revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);
          revoluteJointDef.enableMotor = true;
          this.mPhysicsWorld.createJoint(revoluteJointDef);
          
          // Same hinge for the other wheel, mirrored to +1.5 m on the frame.
          final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
          revoluteJointDef2.initialize(this.face3Body, this.bodyx, this.face3Body.getPosition());
          revoluteJointDef2.localAnchorA.add(localAnchor1);
          revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);
          revoluteJointDef2.enableMotor = true;
          this.mPhysicsWorld.createJoint(revoluteJointDef2);
          // add copies the components into the joint definitions, so the pooled vectors can go
          // back once both joints exist.
          Vector2Pool.recycle(localAnchor);
          Vector2Pool.recycle(localAnchor1);
          
          
          // Each connector copies its body's position and rotation onto its sprite after every
          // physics step.
          this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.Face4, this.face2Body, true, true));
          this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.Face5, this.face3Body, true, true));
          this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.facex, this.bodyx, true, true));
          // Registering the world with the scene makes it step once per scene update.
          this.pscene.registerUpdateHandler(this.mPhysicsWorld);
          
          
          
          return pscene;
	}

	
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed){
	    super.onManagedUpdate(pSecondsElapsed);
	   
	}
	
	@Override
	public void onLoadComplete() {

	 

	}
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

	    if(this.mPhysicsWorld != null) {
	        if(pSceneTouchEvent.isActionDown()) {
	        	// Touch x is measured from the camera's left edge: beyond 350 px the wheels spin
	        	// forward, below it backward, and exactly 350 does neither.
	        	if(pSceneTouchEvent.getX() - camera.getMinX()>350)
	            { 
	        		this.face2Body.applyTorque(100);
	        		this.face3Body.applyTorque(100);
	        		// The rate comes from the wheel's x velocity in m/s: for example, 12 gives
	        		// 0.7, 45 gives 0.1 and the clamp below raises it to 0.5, and a negative speed
	        		// keeps its own value until the clamp makes it 0.5.
	        		final float speed=face2Body.getLinearVelocity().x;
	        		float rate=speed;
	           		if(speed>=0){rate=0.5f;} 
	            	if(speed>=5){rate=0.6f;}  
	            	if(speed>=10){rate=0.7f;}
	            	if(speed>=20){rate=0.8f;}    		
	            	if(speed>=40){rate=0.1f;}    		
	            	if(speed>=50){rate=1.5f;}
	            	if(speed>=60){rate=2.0f;}
	            	    if(rate<0.5){rate=0.5f;} 
	            	if(rate>2.0){rate=2.0f;}  
		  	        // SoundPool playback rates run from 0.5 to 2.0, which matches the clamp.
		  	        mySound2.setRate(rate);
		  	        mySound2.play();           		
	           		toutch=true;
	           		
	            }
	            
	            if(pSceneTouchEvent.getX() - camera.getMinX()<350)
	            {
	            this.face2Body.applyTorque(-100);
	            this.face3Body.applyTorque(-100);
	            }
	            // Returning on a down event means the release check below runs only for events
	            // that are not a press.
	            return true;
	    }
	        // Action 1 is MotionEvent.ACTION_UP: releasing clears the drive flag and stops the
	        // engine sound.
	        if(pSceneTouchEvent.getAction()==1){ 
	        	toutch=false;
	        	mySound2.stop();
	     }
	   
		}
	    return false;
	}

	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
	    final float tiltX = pAccelerometerData.getX();
	    this.mEngine.runOnUpdateThread(new Runnable() {
	        @Override
	        public void run() {
	            bodyx.applyTorque(tiltX * 20);
	        }
	    });
	}
	
	/**
	 * Each call places the platform image at 0,0 of Textureplat47 again and builds a static
	 * triangle body from three vertices. The vertices are fractions of the sprite size in metres
	 * (pixels / 32) around the sprite centre, so only that triangle collides, not the whole image.
	 * width and height are shared fields that each call overwrites.
	 */
	private void addplat47(float x, float y)
	   {
	   	final TextureRegion plat47TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat47, this,"a-47.png", 0, 0); 
	  		final Sprite plat = new Sprite(x, y, plat47TextureRegion); 
	  		width = plat.getWidthScaled() / 32 ;
	   	height = plat.getHeightScaled() / 32 ;
	   	
	   	  Vector2[] verticespl;
	   	verticespl = new Vector2[] { new Vector2(0.38f * width, 0.15291f * height),              // low right
	   	                     new Vector2(0.47f * width, 0.38532f * height),             // high right
	   	                     new Vector2(-0.49f * width, 0.39755f * height)};           // high left
	   	
	   	  final Body b = PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat, verticespl, BodyType.StaticBody, FIXTURE_DEF3);

	   		// Tagged pl2 so that the frame hitting a platform counts as a crash in beginContact.
	   		b.setUserData("pl2");
		 
	    	this.pscene.getLastChild().attachChild(plat);
	   		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(plat, b, true, true));
	    } 
	   
	@Override
	public void onPause() {

	super.onPause();
	}
	/**
	 * Analytics activity tracking begins when the activity starts and ends in onStop.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Start activity tracking
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onDestroy() {
		// The banner is destroyed before the base class tears down the activity.
		if (this.mAdView != null) {
			this.mAdView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onStop() {
	// Stop activity tracking
	        EasyTracker.getInstance().activityStop(this);

	super.onStop();
	}
	/**
	 * halfWidth is half the scaled width in metres, while halfHeight holds the full scaled height,
	 * and left uses it too. For a 64 by 32 px shape this gives the vertices (0,-1), (1,1) and
	 * (-1,1), with the apex up and the base below the centre.
	 */
	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final float halfWidth = pShape.getWidthScaled() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT;
		final float halfHeight = pShape.getHeightScaled() * 1f / PIXEL_TO_METER_RATIO_DEFAULT;
		final float top = -halfHeight;
		final float bottom = halfHeight;
		final float left = -halfHeight;
		final float right = halfWidth;
		final Vector2[] vertices;
		vertices = new Vector2[] { new Vector2(0, top), new Vector2(right, bottom), new Vector2(left, bottom) };

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
	}


	/**
	 * Reads the frame rotation each frame and counts flips through four degree bands, all with
	 * open bounds. 50 to 60 arms the right flag and 30 to 50 then pays 100; 60 to 80 arms the left
	 * flag and 80 to 100 then pays 100. Exactly 50, 60 or 80 matches no band. For example, 55
	 * followed by 40 adds 100 and clears the flag, so holding at 40 pays only once.
	 */
	public  void upScore(){

		angle=(int) facex.getRotation();
    	
    	while (angle<=0)angle +=360;
    	while (angle>360)angle -=360;
    	
       
        if( (angle<50) && (angle>30))
        	{if(rightFlag)
        	{  scoreBonus = this.scoreBonus + 100; 
        	mySound.play();toutch=false; 
        	rightFlag=false;
        	}}
        if((angle<60) && (angle>50))
       	    { 
			rightFlag=true;leftFlag=false;toutch=true;
	    	   }
        if((angle<100) && (angle>80))
        {if(leftFlag)
        	{  scoreBonus = this.scoreBonus + 100; 
        	mySound.play();toutch=false; 
        leftFlag=false;
        	}}
        if((angle<80) && (angle>60))
       	    { 
			leftFlag=true;rightFlag=false;toutch=true;
	    	   }
         
    	mScoreText.setText("Score: " +  scoreBonus);
    	if(toutch==true)
    	mySound2.play();
    	
    	// Assist drive: while the flag is set and the frame's x speed is under 10, the wheels get
    	// the same forward torque as a touch.
    	if(bodyx.getLinearVelocity().x<10)
    	{
    		if(toutch==true)
    		{
    		
    		face2Body.applyTorque(100);
    		face3Body.applyTorque(100);
    		}
    	}
    	
    	
    	Score=scoreBonus;
    	// The score file is reopened and rewritten on every frame update.
    	WriteScore();
		
	}
	
	private ContactListener createContactListener() {
		ContactListener contactListener = new ContactListener() {

			@Override
			public void endContact(Contact contact) {
				final Fixture x1 = contact.getFixtureA();
				 final Fixture x2 = contact.getFixtureB(); 
				 
				 // wheel/ground check whose result is not used
				 if ((!x2.getBody().getUserData().equals("pl3") || !x1.getBody().getUserData().equals("pl2"))
						 && x1.getBody().getUserData().equals("pl3")) {
					 x2.getBody().getUserData().equals("pl2");
				 }
			}

			@Override
			public void beginContact(Contact pContact) {
				 // Once finish has been requested, later contacts open no further result screens.
				 if (L47.this.isFinishing()) return;
				 final Fixture x1 = pContact.getFixtureA();
				 final Fixture x2 = pContact.getFixtureB(); 
				 
				 // wheel/ground check whose result is not used
				 if (bodyx.getLinearVelocity().x > 10
						 && (!x2.getBody().getUserData().equals("pl3") || !x1.getBody().getUserData().equals("pl2"))
						 && x1.getBody().getUserData().equals("pl3")) {
					 x2.getBody().getUserData().equals("pl2");
				 }
				 
				 // Box2D does not fix which fixture is A or B, so the frame-versus-ground test is
				 // checked in both orders. Every body made in this class has a string tag, so
				 // getUserData returns a string here.
				 if (x2.getBody().getUserData().equals("pl1") && x1.getBody().getUserData().equals("pl2")){
					    	lose();
					    	finish();
					    		}
					    	
				 if (x1.getBody().getUserData().equals("pl1") && x2.getBody().getUserData().equals("pl2")){
				    	lose();
				    	finish();
				    		}
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
				
			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
				
			}
		};
		return contactListener;
	}
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
	// A menu key press is consumed so the base activity does not handle it.
	if( pKeyCode == KeyEvent.KEYCODE_MENU &&    
	pEvent.getAction() == KeyEvent.ACTION_DOWN) {


	return true;      
	}
	return super.onKeyDown(pKeyCode, pEvent);
	}
	/////////////////////////////////////
	public void setAdMobVisibile() 
	{
            // View changes must run on the Android UI thread, while the timer that calls this runs
            // on the engine's update thread.
            runOnUiThread(new Runnable() 
    		{   
    		public void run()    
    		{    
    		//set the visibility of mAdView    
    			mAdView.setVisibility(View.INVISIBLE);    
    			} 
    			});


    }
	@Override
	protected void onSetContentView() {
		// Starts a second 55 s banner timer; iiddff decides whether a firing does anything.
		soundTsfq();
	    final FrameLayout frameLayout = new FrameLayout(this);
	    final FrameLayout.LayoutParams frameLayoutLayoutParams =new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT);
		// Create the adView    
		mAdView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");    
		
		mAdView.refreshDrawableState();
		mAdView.setVisibility(View.VISIBLE);    

		// Create the layout parameter, set in the upper right    
		FrameLayout.LayoutParams adViewLayoutParams =new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.RIGHT | Gravity.TOP);    

		   
		Resources r = getResources();   
		TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,r.getDisplayMetrics());    
		// Keeps the top-right banner 20 px from the right edge.
		adViewLayoutParams.rightMargin = 20; 
		// Initiate a generic request    
		AdRequest adRequest = new AdRequest();
		

		// Load the adView with the ad request. 
		mAdView.loadAd(adRequest);
	    
		// Create the surface view
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// The engine becomes the surface's renderer before the surface is added to the layout.
		this.mRenderSurfaceView.setRenderer(this.mEngine);
		
		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
		
		// The surface is added first so that the banner, added next, draws above the game.
		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		// add the AdView
		frameLayout.addView(mAdView, adViewLayoutParams);
		
	    this.setContentView(frameLayout, frameLayoutLayoutParams);
		
		
	}
	private void soundTsfq() {
	// Fires every 55 s for the life of the engine, but hides the banner only on the first run
	// after iiddff is set to 1.
	float mEffectSpawnDelay = 55;
	TimerHandler spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback()
	{
	public void onTimePassed(final TimerHandler pTimerHandler)
	{
	
		if(iiddff==1){setAdMobVisibile();iiddff=0;}
	}
	});
	 getEngine().registerUpdateHandler(spriteTimerHandler);
	}
	 /**
	  * Writes lastlevel as a 4-byte big-endian int; MODE_PRIVATE replaces the file's earlier
	  * contents.
	  */
	 private void Writelspl() {  
			FileOutputStream fos = null;    
			String FILENAME = "s55433";
			try {    
				fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);    
			} catch (FileNotFoundException e1) {    
			}    

			// write the last level as an int    
			try {    
			DataOutputStream dos = new DataOutputStream(fos);
			dos.writeInt(lastlevel);  

			} catch (IOException e) {    
			}    

			// close the stream    
			try {    
			fos.close();    
			} catch (IOException e) {    

			}    

			}

	 /**
	  * A missing level file sets lastlevel to 0 and creates the file with that value.
	  */
	 private void Readlspl() {    
			String FILENAME = "s55433";
			FileInputStream fos = null;
			DataInputStream dos = new DataInputStream(fos);
			// if the file wasn't found then we just set it to 0 and write it    

			try {    
				fos = openFileInput(FILENAME);    
			} catch (FileNotFoundException e1) {    
				lastlevel= 0;    
				Writelspl(); 
				return;    
			}           

			// read the stored int    
			try {    
				DataInputStream dis = new DataInputStream(fos);
				// readInt needs 4 bytes; if the file is shorter, the IOException is ignored and
				// lastlevel keeps its previous value.
				int t=dis.readInt();   
				lastlevel=t;
			} catch (IOException e) {    
			}    

			// close the stream    
			try {    
			fos.close();    
			} catch (IOException e) {    
			}    


			}
    /**
     * Stores Score in its own private file, in the same 4-byte int format as the level file.
     */
    private void WriteScore() {  
		FileOutputStream fos = null;    
		String FILENAME = "s5544";
		try {    
			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);    
		} catch (FileNotFoundException e1) {    
		}    

		// write the score as an int    
		try {    
		DataOutputStream dos = new DataOutputStream(fos);
		dos.writeInt(Score);  

		} catch (IOException e) {    
		}    

		// close the stream    
		try {    
		fos.close();    
		} catch (IOException e) {    

		}    

		}
    /**
     * Opens the loss screen; each caller calls finish right after so this level closes.
     */
    void lose()
    {
    	Intent i = new Intent(L47.this, loseSene.class);
		startActivity(i);
    }
    /**
     * Opens the success screen; the finish timer saves the level before calling this.
     */
    void win()
    {
    	Intent i = new Intent(L47.this, succeseSene.class);
		startActivity(i);
    }

}
