/*
 * Runs one level of a side-scrolling motocross game on AndEngine with Box2D physics. A bike made
 * of a triangular frame body and two circular wheel bodies, joined by revolute joints, rides along
 * a very long static ground strip and forty raised platforms. Screen touches spin both wheels
 * forward or backward, and accelerometer tilt twists the frame. On every frame, upScore counts
 * flips from the frame's rotation, shows the points and saves them to a private file. A repeating
 * timer moves a progress marker along the HUD; when it passes the gold marker the level is won or
 * lost depending on the points, and the frame hitting ground or a platform also ends the run as a
 * loss.
 */
package com.sydaria.motoxmx2;

import static org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import javax.microedition.khronos.opengles.GL10;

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

public class L13 extends BaseExample implements IAccelerometerListener, IOnSceneTouchListener {
	/**
	 * Density 1, elasticity 0.5, friction 0.5; used for the wheel body 'body'.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);	
	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	/**
	 * Density 3, three times the wheels, so the frame built with it is the heaviest part of the
	 * bike.
	 */
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3, 0.5f, 0.5f);
	/**
	 * Used for every platform body made in addplat13.
	 */
	private static final FixtureDef FIXTURE_DEF3= PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4= PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private BitmapTextureAtlas mTexture2;
	private BitmapTextureAtlas mBackgroundTexture;
	
	/**
	 * The two wheel bodies, tagged "pl3" (body) and "pl0" (body2); touch input and upScore apply
	 * torque to both together.
	 */
	private Body body,body2;
	/**
	 * The bike frame, tagged "pl1"; both wheels hang from it by revolute joints, and the contact
	 * listener ends the run when it touches a "pl2" body.
	 */
	private Body triangleBody;
	private Sprite backgroundSprite;
	protected int mCactusCount;
	private TMXTiledMap mTMXTiledMap;
	private TMXLayer tmxLayer;
	private TextureRegion mCircleFaceTextureRegion;
	private TextureRegion mTriangleFaceTextureRegion;
	private TextureRegion mBackgroundTextureRegion;   
	private Camera camera;
	/**
	 * Frame sprite; the camera, background and HUD progress marker all follow its x position.
	 */
	private Sprite facex;
	private PhysicsWorld mPhysicsWorld;
	private TextureRegion goldregon;
	private HUD mHud;
	private ChangeableText mScoreText2;
	
	private Font mFont;
	private Sprite roadSprite;
	private Sprite goldsp;
	private TextureRegion rddreegon;
	private ChangeableText mScoreText;
    int old=0;

	/**
	 * Throttle flag: set while a touch holds the right side of the screen and inside upScore's
	 * flip windows; while true, upScore replays the engine sound and may add wheel torque.
	 */
	boolean toutch=false;
    /**
     * Flip points, 100 per completed flip; copied into Score on every frame.
     */
    int bonusPoints=0;
    int spareCounter=0;
	private int Score;
	private Sound mySound;
	private int angle;
	private Sound mySound2;
	private Music myMusic;
	/**
	 * Arming flags for the two flip windows in upScore; each one is set by one angle band and
	 * consumed by the next band.
	 */
	private boolean rightScored;
	private boolean leftScored;
    int CAMERA_WIDTH;
    int CAMERA_HEIGHT; 
    /**
     * Highest level reached, persisted by Writelspl and read back by Readlspl.
     */
    private int lastlevel;
    /**
     * Set to 1 in onLoadScene and reset to 0 by the timer from soundTsfq.
     */
    public int iiddff;
    private float width;
    private float height;

    public AdView mAdView;
    private BitmapTextureAtlas roadTexture;
    
    private BitmapTextureAtlas mTexture;
    private BitmapTextureAtlas Textureplat13;
   private BitmapTextureAtlas  mFontTexture;
    private BitmapTextureAtlas gold;
    Scene pscene;
    
    HUD hud = new HUD();


     /**
      * Registers a timer that repeats every 55 seconds of engine time and clears iiddff whenever
      * it is 1.
      */
     private void soundTsfq() {
 	    float mEffectSpawnDelay=55;
 	        TimerHandler spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback()
 	        {
 	                 public void onTimePassed(final TimerHandler pTimerHandler)
 	                 {
 	             
 	                	 if (iiddff ==1){
 	                		 iiddff =0;
 	                	 }
 	                 }
 	        });
 	        this.getEngine().registerUpdateHandler(spriteTimerHandler);
 	    }

     /**
      * Stores lastlevel as a 4-byte big-endian int in a private app file; MODE_PRIVATE replaces
      * the file's earlier content, and IO failures are ignored.
      */
     private void Writelspl(){
    		 String FILENAME = "s55433";
     		FileOutputStream fos = null;
    			try {
    				fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);

    			} catch (FileNotFoundException e1) {
    			}
    			try {
    				DataOutputStream dos = new DataOutputStream(fos);
    				dos.writeInt(lastlevel);
    			} catch (IOException e) {
    			}
    			try {
    				fos.close();
    			} catch (IOException e) {
    			}
    	}
     
     /**
      * Loads lastlevel from the file Writelspl writes; a read failure leaves lastlevel unchanged.
      */
     private void Readlspl(){
	    		 String FILENAME = "s55433";
	    		FileInputStream fos = null;
				DataInputStream dis= new DataInputStream(fos);

	    		try {
	    			fos = openFileInput(FILENAME);

				} catch (FileNotFoundException e1) {
					
					  // No file yet: start from level 0 and create the file so later reads find
					  // it.
					  lastlevel=0;
					
					  Writelspl();
					return;
	    			}
	    			
	    	try {
				    dis= new DataInputStream(fos);
				    int t;
					t = dis.readInt();
				    lastlevel=t;
				} catch (IOException e) {
				}

	       try {
			    fos.close();
		      } catch (IOException e) {
			}
	}
     
     /**
      * Saves Score as one int to its own private file; upScore calls this on every frame, so the
      * file always holds the latest points.
      */
     private void WriteScore(){
    		 String FILENAME = "s5544";
     		FileOutputStream fos = null;
    			try {
    				fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);

    			} catch (FileNotFoundException e1) {
    			}
    			try {
    				DataOutputStream dos = new DataOutputStream(fos);
    				dos.writeInt(Score);
    			} catch (IOException e) {
    			}
    			try {
    				fos.close();
    			} catch (IOException e) {
    			}
    			
    	}
     /**
      * The sensor callback runs off the engine's update thread, so the torque is queued with
      * runOnUpdateThread and is not applied while the physics world is stepping; for example, a
      * tilt of 2 gives a torque of 40.
      */
     public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
		final float tiltX = pAccelerometerData.getX();
		this.mEngine.runOnUpdateThread(new Runnable() {
			public void run() {
				L13.this.triangleBody.applyTorque(tiltX * 20);
			}
		});
}

	@Override
	public Engine onLoadEngine() {
		
         // Logical screen size of 800×480; the physics walls and the fixed camera height use these
         // values.
         CAMERA_WIDTH=800;
         CAMERA_HEIGHT=480;
		
	           Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();

        // Camera starts at x 300, with the top-left corner as its origin.
        this.camera = new Camera(300,0, this.CAMERA_WIDTH, this.CAMERA_HEIGHT);
		final Engine engine = new Engine(new EngineOptions(true, ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.camera).setNeedsSound(true).setNeedsMusic(true));
		// Touch events are delivered on the update thread, which lets onSceneTouchEvent push
		// bodies directly.
		engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
		return engine;
	}
	
	
	@Override
	public void onLoadResources() {
		
			FontFactory.setAssetBasePath("font/");
			this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	        FontFactory.setAssetBasePath("font/");
	        // Size-40 red font, used by all three HUD texts.
	        this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Droid.ttf", 40, true, Color.RED);
	        this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
	        this.mEngine.getFontManager().loadFont(this.mFont);
	       
	        
			// p.wav plays on each scored flip; quickccl.wav is the engine sound, whose rate
			// onSceneTouchEvent changes. A failed load is only logged, and the field stays null.
			SoundFactory.setAssetBasePath("mfx/");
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
	                    // Looping background track loaded from the assets.
	                    this.myMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "quickccl.ogg");
	                    this.myMusic.setLooping(true);
	                } 
	                catch (final IOException e) {
	                     Debug.e(e);
	                }
	                // Each image is placed at (0,0) of its own atlas, so every atlas holds one
	                // image and must be at least as large as that image.
	                mTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	        		mTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				
	        		
	        		mBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);		
	        		Textureplat13 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	        		
	        		roadTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	        		gold = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    		
	        		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
	    			rddreegon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.roadTexture, this, "roadd.png", 0, 0);
	    			this.mEngine.getTextureManager().loadTexture(this.roadTexture);
	    			
	        		goldregon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gold, this, "gold.png", 0, 0);
	    			this.mEngine.getTextureManager().loadTexture(this.gold);
	    			
	    			
	        		// t1.png is the wheel image and bdd.png the frame image.
	        		this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "t1.png", 0, 0);
	    			
	    			this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
	    			this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
					this.mEngine.getTextureManager().loadTexture(this.mTexture);
					this.mEngine.getTextureManager().loadTexture(this.mTexture2);
					// The platform atlas is loaded here, and addplat13 places the platform image
					// into it while the scene is built.
					this.mEngine.getTextureManager().loadTexture(this.Textureplat13);
					
					// Starts accelerometer updates, which go to onAccelerometerChanged.
					this.enableAccelerometerSensor(this);

					}
	
	
	@Override
	public Scene onLoadScene() {
	       
		this.mEngine.registerUpdateHandler(new FPSLogger());


		// Two layers: the first holds the ground, walls, background and TMX layer; the last holds
		// the platforms and the bike, and it draws on top.
		pscene=new Scene(2);
		
		 this.iiddff =1;
			soundTsfq();
			
		
		 // There is room for 12 characters. "Score: " takes 7, so only scores up to 99999 fit.
		 mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0", "Score: XXXXX".length());
		  mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	      mScoreText.setColor(1.0f, 1.0f, 2.0f);
	      // Fixed green line showing the 3400 points needed to win.
	      mScoreText2 = new ChangeableText(0, 40,this. mFont, "Score:3400", "Score:XXXXX".length());
	      mScoreText2.setColor(0.0f, 1.0f, 0.0f);
	      mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	
	        
	        mHud = new HUD();
	        mHud.attachChild(mScoreText);
	        mHud.attachChild(mScoreText2);
	        goldsp = new Sprite(0,0, goldregon);
	      roadSprite = new Sprite(0,0, rddreegon);
	        mHud.attachChild(roadSprite);	  
	        mHud.attachChild(goldsp);	
	        // Gold finish marker at HUD x 770; the timer below compares the road marker against
	        // it.
	        goldsp.setPosition(770, 120);
	        FPSCounter fpsCounter = new FPSCounter();
	        mEngine.registerUpdateHandler(fpsCounter);
	        // Attached as a child of the HUD's last child (goldsp), so its position is relative to
	        // that sprite.
	        ChangeableText text= new ChangeableText(300, 10, mFont, "FPS:", "FPS: XXXXX".length());
	        mHud.getLastChild().attachChild(text);
				camera.setHUD(mHud);
			
	 // progress marker on the HUD road; reaching the gold marker ends the level
	 pscene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback()
     {
             public void onTimePassed(final TimerHandler pTimerHandler)
             {
            	
            	roadSprite.setPosition(facex.getX()/95.0f,150);

            	if (roadSprite.getX()>goldsp.getX()&&Score>=3400)
            	{
            		// The handler is removed before finish() so that it can't fire again and start
            		// a second result screen.
            		pscene.unregisterUpdateHandler(pTimerHandler);
            		pTimerHandler.reset();
            		// Example: a stored level of 9 is raised to 13 and saved, while a stored 15
            		// stays as it is.
            		Readlspl();
            		
            		if (lastlevel<=13)
            			{
            				lastlevel=13;
        					Writelspl();
        			    }
            		win();
            		finish();//winner
            		
            	}
            	
            	if (roadSprite.getX()>goldsp.getX()&&Score<3400)
            	{
            		pscene.unregisterUpdateHandler(pTimerHandler);
            		pTimerHandler.reset();
              		lose();
            		finish();//loser
            	}
             }

				
     }));
    

				
	   // Gravity of GRAVITY_EARTH on +y pulls bodies down the screen, because AndEngine's y axis
	   // grows downward.
	   mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0, SensorManager.GRAVITY_EARTH),false);
	   mPhysicsWorld.setContactListener(this.createContactListener());
	   		// The ground is 640000 px long at the bottom edge and covers the whole course; the
	   		// roof and the left wall only span the first screen.
	   		Shape ground = new Rectangle(0.0f, this.CAMERA_HEIGHT-2, 640000.0f, 2.0f);
	   		Shape roof = new Rectangle(0.0f, 0.0f, this.CAMERA_WIDTH, 2.0f);
	   		Shape left = new Rectangle(0.0f, 0.0f, 2.0f, this.CAMERA_HEIGHT);
	   		FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
	   		FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
        	FixtureDef wallFixtureDef3 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
        	FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
	    	Body violetBody=PhysicsFactory.createBoxBody(this. mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef);
	    	// Ground and platforms share the tag "pl2", so the frame touching either one ends the
	    	// run.
	    	violetBody.setUserData("pl2");
	    	Body rf= PhysicsFactory.createBoxBody(this. mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
	    	rf.setUserData("rf");
	    	Body lf= PhysicsFactory.createBoxBody(this. mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef4);
	    	lf.setUserData("lf");
	    	
	    	// k grows by 2000 before each call, so the platforms sit at x 3000, 5000, … up to
	    	// 81000, all at y 180.
	    	int k=0;
	    	for (int ii=0;ii<40;ii++)
	    	{
	    			 k+=2000;
	    			 addplat13(k+1000, 180);
	    	}

	    	
		this.pscene.getFirstChild().attachChild(ground);
		this.pscene.getFirstChild().attachChild(roof);
		this.pscene.getFirstChild().attachChild(left);
		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "b13.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
		this.backgroundSprite = new Sprite(0, 0, this.mBackgroundTextureRegion);
		// The onUpdate handler below keeps moving the background to stay behind the bike.
		this.pscene.getFirstChild().attachChild(backgroundSprite);
		// read from TMX
				try {
					final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, new ITMXTilePropertiesListener() {
						public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties) {

						}
					});
					// A load failure is ignored, and mTMXTiledMap then stays unset.
					this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");
				} catch (final TMXLoadException tmxle) {
				}

			
				// Only the map's first layer is shown, offset to (-500, 447) near the ground line.
				this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
			  this.tmxLayer.setPosition(-500, 447);
				
				this.tmxLayer.setZIndex(8);
				this.pscene .getFirstChild().attachChild(this.tmxLayer);
	    	
		pscene.setBackground(new ColorBackground(1.0f, 1.0f, 1.0f));
		pscene.setOnSceneTouchListener(this);
		
		// Wheel sprites at x 320 and 200 and the frame sprite at 280, all at y 402, so the bike
		// starts just above the ground.
		final Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);
    
		this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF);

		final Sprite face2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);

		this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF1);
		
		
		this.facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);
		
		triangleBody=this.createTriangleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF2);
		 triangleBody.setUserData("pl1");

		this.body2.setUserData("pl0");
		this.body.setUserData("pl3");
		
		this.pscene.getLastChild().attachChild(face);
		this.pscene.getLastChild().attachChild(face2);
		this.pscene.getLastChild().attachChild(facex);
		
		
		// Runs on every scene update: the camera follows the frame, upScore scores flips, the
		// background is kept 370 px left of the frame, and the camera centre stays at a fixed y of
		// 265.
		pscene.registerUpdateHandler(new IUpdateHandler()
		{
				
			 public void onUpdate(float pSecondsElapsed)
             {
				 camera.setChaseEntity(facex);
					upScore();

				 backgroundSprite.setPosition(facex.getX()-370, -200);

				 camera.setCenter(facex.getX()+50, 265);

             }

		@Override
		public void reset() {
			
		}
		});
		// Small offsets added to the wheel-side joint anchors.
		Vector2 v1=  Vector2Pool.obtain(0.0001f, 0.0001f) ;

		Vector2 v2=  Vector2Pool.obtain(0.01f, 0.0001f) ;
		 RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// initialize puts both anchors at the wheel centre, and the following add calls shift
		// them; the frame-side anchors end up 1.5 m to either side of the frame centre and 1.3 m
		// along y.
		revoluteJointDef.initialize(this.body,this.triangleBody, this.body.getPosition());
		revoluteJointDef.localAnchorA.add(v1);
	   revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);

		revoluteJointDef.enableMotor = true;
		  this.mPhysicsWorld.createJoint(revoluteJointDef);
		  RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
			revoluteJointDef2.initialize(this.body2,this.triangleBody, this.body2.getPosition());
			revoluteJointDef2.localAnchorA.add(v2);
		   revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);

			revoluteJointDef2.enableMotor = true;
			  this.mPhysicsWorld.createJoint(revoluteJointDef2);
			  // add copies the offset components into the anchors, so the pooled vectors can go
			  // back to the pool once both joints exist.
			  Vector2Pool.recycle(v1);
			  Vector2Pool.recycle(v2);
       
        // Each connector copies its body's position and rotation onto the sprite after every step;
        // facex's rotation feeds upScore.
        this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, this.body, true, true));
        this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, this.body2, true, true));
        this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(facex, this.triangleBody, true, true));
		// Registered last, so the world steps with the scene only after all bodies, joints and
		// connectors exist.
		pscene.registerUpdateHandler(this.mPhysicsWorld);
		return pscene;
		
	}
	
	@Override
	public void onLoadComplete() {
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		
	    super.onManagedUpdate(pSecondsElapsed);
	  
	}
	
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		    if (this.mPhysicsWorld != null)
		    {			    	
			        if(pSceneTouchEvent.isActionDown())
			        {
			        	// Screen x relative to the camera's left edge: beyond 350 px is throttle,
			        	// below 350 px is reverse, and exactly 350 does neither.
			        	if(pSceneTouchEvent.getX()-this.camera.getMinX()>350)
			        	{
			        	this.body.applyTorque(100);
			        	this.body2.applyTorque(100);
			        	// Engine sound rate from wheel speed. The last threshold reached wins, and
			        	// the result is then clamped to [0.5, 2]; for example, speed 12 gives 0.7,
			        	// speed 45 gives 0.1, which is raised to 0.5, and a negative speed is also
			        	// raised to 0.5.
			        	final float speed=this.body.getLinearVelocity().x;
			        	float vv=speed;
			        	if (speed>=00)
			    		{
			    			vv=0.5f;
			    		
			        	}
			        if (speed>=5)
			    		{
			    			vv=0.6f;
			    		
			        	}
			        if (speed>=10)
			        	{
			        	vv=0.7f;
			        	}
			    	
			        if (speed>=20)
			        {
			    	vv=0.8f;
			        }
			    
			        if (speed>=40)
			        {
			    	vv=0.1f;
			        }
			    
			        if (speed>=50)
			        {
			    	vv=1.5f;
			        }
			    
			        if (speed>=60)
			        {
			    	vv=2;
			        }
			        if (vv<0.5)
			        {
			        	vv=0.5f;
			        }
			        if (vv>2)
			        {
			        	vv=2;
			        }
			        
			        this.mySound2.setRate(vv);
	
			        this.mySound2.play();
			        toutch=true;
			        	}
			        	
			        if(pSceneTouchEvent.getX()-this.camera.getMinX()<350)
			        {
			        	this.body.applyTorque(-100);
			        	this.body2.applyTorque(-100);
			        }
			        
			        // Only the down event is consumed here; the up event stops the engine sound
			        // and returns false.
			        return true;
			        }
			        else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP)
			        {
			        	toutch=false;
			        	this.mySound2.stop();
			        }

	       }
	        return false;
	    }

	
	/**
	 * Makes one static platform whose sprite's top-left corner is at (pX, pY) and whose collision
	 * shape is a quadrilateral.
	 */
	private void addplat13(float pX, float pY) {

		
		final TextureRegion platTextureRegion13;
		// Each call creates a new region from a-13.png at (0,0) of the same atlas, so all
		// platforms share one image.
		platTextureRegion13 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat13, this, "a-"+13+".png", 0, 0);
		
		final Sprite plat = new Sprite(pX, pY, platTextureRegion13);
		// Pixel size converted to metres, using the ratio that PhysicsFactory also uses, because
		// polygon vertices are in metres relative to the sprite's centre; the fields are
		// overwritten on every call.
		width = plat.getWidthScaled() / PIXEL_TO_METER_RATIO_DEFAULT;
        height = plat.getHeightScaled() / PIXEL_TO_METER_RATIO_DEFAULT;
		
        // The edges at 0.275–0.28 and 0.42 of the height make the collision strip a band in the
        // lower part of the image, not the whole sprite.
        Vector2 	[] verticespl={	                 				
        		new Vector2 ( -0.23f*width,	0.27523f*height),
        		new Vector2 (  0.47f*width,	0.28135f*height),
        		new Vector2 (  0.48f*width,	0.42202f*height),
        		new Vector2 ( -0.51f*width,	0.41590f*height)};
		final Body b =PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat, verticespl, BodyType.StaticBody, FIXTURE_DEF3);

		// Tagged like the ground, so frame contact here also ends the run.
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
		// Starts the analytics activity session; onStop ends it.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() 
	   {
	      // This pairs with activityStart in onStart.
	      EasyTracker.getInstance().activityStop(this);
	      super.onStop();
	   }
	
	
	/**
	 * Builds a three-vertex polygon body around the shape's centre. With a scaled size of w×h px
	 * and a ratio of r, the vertices are (0, -h/r), (w/2r, h/r) and (-h/r, h/r); for example,
	 * 128×64 px at 32 px per metre gives (0,-2), (2,2) and (-2,2).
	 */
	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		/* Remember that the vertices are relative to the center-coordinates of the Shape. */
		final float halfWidth = pShape.getWidthScaled() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT;
		final float halfHeight = pShape.getHeightScaled() * 1 / PIXEL_TO_METER_RATIO_DEFAULT;
		final float top = -halfHeight;
		final float bottom = halfHeight;
		final float left = -halfHeight;
		final float right = halfWidth;

		final Vector2[] vertices = {new Vector2(0, top), new Vector2(right, bottom), new Vector2(left, bottom)};

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
	}

	/**
	 * Called on every frame. Each flip is detected by a band that arms a flag followed by a band
	 * that scores, so 100 points are awarded only after passing through both bands in order.
	 */
	public void upScore() {
		// normalize the bike rotation to (0, 360] and award flip points
		  angle=(int) facex.getRotation();
		// Brings the rotation into (0, 360]: -30 becomes 330, 0 becomes 360 and 400 becomes 40.
		while (angle<= 0)
	    	 {  angle+=360;
	    	 }
	    	 while (angle> 360)
	    	 { 
	    		 angle-=360;
	    	 }
	    	 // The scoring band of the first window is 30–50°, which counts only after 50–60° has
	    	 // armed rightScored; the 80–100° band pairs with 60–80° in the same way. Exact
	    	 // boundaries such as 50, 60 and 80 match no band.
	    	 if (angle< 50&&angle> 30&&rightScored)
	    	 {

	    		bonusPoints+=100;
	    		this.mySound.play();
	    		toutch=false;
	    		rightScored=false;

	    	 }
	    	 if (angle< 60&&angle> 50)
	    	 {

	    		 rightScored=true;
	    		 leftScored=false;
	    		 toutch=true;
	    	 }
	    	 if (angle< 100&&angle> 80&&leftScored)
	    	 {
	    		bonusPoints+=100;
	    		
	    		this.mySound.play();		
	    			toutch=false;
	    			leftScored=false;
	    	 }
	    	 if (angle< 80&&angle> 60)
	    	 {

	    		 leftScored=true;
	    		 rightScored=false;
	    		 toutch=true;

	    	 }
	      mScoreText.setText("Score: " + bonusPoints);
	      if(toutch==true)
	      {this.mySound2.play();
	      }
	      // Assist: while throttle is on and the frame moves slower than 10 in x, both wheels get
	      // extra forward torque on every frame.
	      if (this.triangleBody.getLinearVelocity().x<10&&toutch==true)
	      {
	      this.body.applyTorque(100);
	      this.body2.applyTorque(100);
	      }
	      
	      // Score is what the win check compares with 3400, and it is written to the file on every
	      // call.
	      Score=bonusPoints;
		
	      WriteScore();
	}
	
	/**
	 * Tags compared here: "pl0"/"pl3" are the wheels, "pl1" the frame, "pl2" the ground and
	 * platforms, "rf" the roof and "lf" the left wall.
	 */
	private ContactListener createContactListener() {
		ContactListener contactListener = new ContactListener() {
			@Override
			public void beginContact(Contact contact) {
				// Once finish() has run, later contacts are ignored, so the loss screen starts
				// only once.
				if (L13.this.isFinishing()) return;
				Fixture x1 = contact.getFixtureA();
				// Box2D gives no fixed fixture order, so the loss check below tests both orders.
				Fixture x2 = contact.getFixtureB();				     
			if ((triangleBody.getLinearVelocity().x>10)&&x2.getBody().getUserData().equals("pl3")&&x1.getBody().getUserData().equals("pl2"))
				{
				}

						if (x1.getBody().getUserData().equals("pl3")&&x2.getBody().getUserData().equals("pl2"))
				{
					}
						// the bike frame touching the ground or a platform ends the run
						if (x2.getBody().getUserData().equals("pl1")&&x1.getBody().getUserData().equals("pl2") ||x2.getBody().getUserData().equals("pl2")&&x1.getBody().getUserData().equals("pl1") ) {
			                lose();
			                finish();
				}
				
			}

			@Override
			public void endContact(Contact contact) {
				Fixture x1 = contact.getFixtureA();
				Fixture x2 = contact.getFixtureB();
				if (x2.getBody().getUserData().equals("pl3")&&x1.getBody().getUserData().equals("pl2"))
				{
				}
				  if (x1.getBody().getUserData().equals("pl3")&&x2.getBody().getUserData().equals("pl2"))
					{
					}
			}

			public void preSolve(Contact contact, Manifold manifold) {

			}

			public void postSolve(Contact contact, ContactImpulse contactImpulse) {

			}
		};
		return contactListener;
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
	    // The menu key is consumed and does nothing; all other keys go to the default handling.
	    if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {

	        return true;
	    }
	    return super.onKeyDown(pKeyCode, pEvent);
	}

	public void setAdMobVisibile(){
		// Views may only be changed on the UI thread, so the hide is posted there.
		runOnUiThread(new Runnable() {
			 
		       public void run() {
		    	   mAdView .setVisibility(View.INVISIBLE);
		        }
		});
	}
    /**
     * Opens the win screen; callers call finish() right after, which closes this level.
     */
    void win()
    {
    	startActivity(new Intent(this,succeseSene.class));
    }
    /**
     * Opens the screen shown after a loss; every caller follows it with finish().
     */
    void lose()
    {         
        startActivity(new Intent(this,fullads.class));
     
    }
    
}
