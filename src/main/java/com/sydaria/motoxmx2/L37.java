/*
 * Runs one side-scrolling Box2D level of a motocross game: two circle wheel bodies are joined by
 * revolute joints to a triangular rider body, which is driven by screen touches (wheel torque) and
 * accelerometer tilt (rider torque). AndEngine calls onLoadEngine, onLoadResources and onLoadScene
 * in that order, so the camera exists before the resources, and the fonts, sounds and textures
 * exist before the scene uses them. Each frame, an update handler makes the camera follow the
 * rider and calls upScore, which awards rotation tricks and saves the score. A 0.05 s timer moves
 * a progress marker and ends the level with win or lose once the marker passes the gold marker.
 * Ending the level starts a result activity and finishes this one; level progress and score
 * persist as ints in private files.
 */
package com.sydaria.motoxmx2;

import static org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.util.Debug;

/**
 * Level activity: it records 37 as the reached level on a win, and it receives accelerometer and
 * scene touch callbacks itself.
 */
public class L37 extends BaseExample  implements IAccelerometerListener, IOnSceneTouchListener {
	// ===========================================================
	// Constants
	// ===========================================================
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.5f);
	/**
	 * Rider fixture: density 3, so the triangle is three times as dense as the wheels.
	 */
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3.0f, 0.5f, 0.5f);
	
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.5f);
	// ===========================================================
	// Fields
	// ===========================================================
	public AdView mAdView;
    private PhysicsWorld mPhysicsWorld;
    private Body body;
    int CAMERA_WIDTH ;
	int CAMERA_HEIGHT;
	private Camera camera;
	Scene pscene;
	private TMXTiledMap mTMXTiledMap;
	private TMXLayer tmxLayer;
	 private float width;
	 private float height;
	 private Sprite facex;
	 int old=0;
	 /**
	  * Accumulates 100 points per completed trick in upScore, and is copied into Score there every
	  * frame.
	  */
	 int bonusScore=0;
	 int riderAngle=0;
	 /**
	  * Set by a right-side touch or by entering an arming zone, and cleared on ACTION_UP or when a
	  * trick is scored. While true, upScore plays the engine sound and pushes the wheels whenever
	  * the rider is slow.
	  */
	 boolean toutch=false;
	 private Sprite backgroundSprite;
	private TextureRegion mBackgroundTextureRegion;
	private BitmapTextureAtlas Textureplat37;
	private TextureRegion finishRegion;
	private Sprite finishSprite;
	private BitmapTextureAtlas finishTexture;
	private BitmapTextureAtlas mBackgroundTexture;
	private TextureRegion goldRegion;
	private Sprite goldSprite;
	private BitmapTextureAtlas goldTexture; 
	private HUD mHud;
	protected int mCactusCount;
	private BitmapTextureAtlas mFontTexture;
	private Font mFont;
	private ChangeableText mScoreText;
	private ChangeableText mScoreText2;
	private Sound mySound;
	private int angle ;
	/**
	 * Two-step trick state: a zone is armed when the angle enters its arming range and is consumed
	 * when the angle reaches its scoring range. Arming one zone disarms the other.
	 */
	private boolean rightZoneArmed;
	private boolean leftZoneArmed;
    private BitmapTextureAtlas mTexture;
    private Body body2;
    HUD hud = new HUD();
	private BitmapTextureAtlas mTexture2;
	private TextureRegion mCircleFaceTextureRegion;
	private TextureRegion mTriangleFaceTextureRegion;
	private Body riderBody;
	private Sound mySound2;
	private Music myMusic;
	/**
	 * Stays 1 from onLoadScene until the ad-hiding timer first fires, then becomes 0 so the banner
	 * is hidden only once.
	 */
	public int iiddff;
	private int lastlevel;
	private int Score;
	/**
	 * Guards the progress timer so win or lose is triggered at most once from it.
	 */
	private boolean levelEnded;
	
	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		
		  // Fixed 800x480 world units; FillResolutionPolicy stretches them to the screen.
		  CAMERA_WIDTH =800;
		  CAMERA_HEIGHT =480;
		   Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();  
          camera = new Camera(300, 0, CAMERA_WIDTH , CAMERA_HEIGHT );
          final Engine engine = new Engine(new EngineOptions(true,
                  ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(),        
                  this.camera).setNeedsSound(true).setNeedsMusic(true));  
          // Touch events are delivered on the update thread, so onSceneTouchEvent can apply torque
          // without racing the physics step.
          engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
          return engine;
	}

	@Override
	public void onLoadResources() {
		
		FontFactory.setAssetBasePath("font/");
		// The font atlas must be loaded through both the texture manager and the font manager
		// before any ChangeableText can draw.
		this.mFontTexture = new BitmapTextureAtlas(256, 256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);  
		FontFactory.setAssetBasePath("font/");		
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Droid.ttf",40, true, Color.RED);
	    	        
		this.getEngine().getTextureManager().loadTexture(this.mFontTexture);
		this.getEngine().getFontManager().loadFont(this.mFont);
		SoundFactory.setAssetBasePath("mfx/");  
    	try {  
    		// A failed sound load is only logged, and the field stays unset.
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
		this.Textureplat37 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.finishTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.goldTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA); 
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");			
	    // Each region sits at 0,0 in its own 1024x1024 atlas, so one image per atlas needs no
	    // packing.
	    this.finishRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.finishTexture , this, "roadd.png", 0, 0);	                            
	    this.getEngine().getTextureManager().loadTexture(this.finishTexture);  
	                               
	    this.goldRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.goldTexture , this, "gold.png", 0, 0);	                            
	    this.getEngine().getTextureManager().loadTexture(this.goldTexture);   
		this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "t1.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(this.mTexture);  
		this.getEngine().getTextureManager().loadTexture(this.mTexture2);    
		this.getEngine().getTextureManager().loadTexture(this.Textureplat37);
		// Routes accelerometer readings to onAccelerometerChanged on this activity.
		this.enableAccelerometerSensor(this);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// Two layers: the first child holds the walls, background and road, and the last child
		// holds the platforms and bike sprites, so the bike draws over the scenery.
		this.pscene = new Scene(2);
		iiddff=1;
		// Registers the repeating timer that later hides the ad banner.
		soundTsfq();
		// The capacity fits "Score: " plus any int value, as in "Score: 6100".
		mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0",("Score: " + Integer.MAX_VALUE).length());
		mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);   
		mScoreText.setColor(1,1,2);  
		

		// Fixed label; its text is never changed in this class.
		mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:6100","Score:XXXXX".length());
				
		mScoreText2.setColor(0f,1f,0f);    
		mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				

		this.mHud = new HUD();  
		this.mHud.attachChild(this.mScoreText);
		this.mHud.attachChild(this.mScoreText2);
		

					this.goldSprite = new Sprite(0,0,this.goldRegion);
					this.finishSprite = new Sprite(0,0,this.finishRegion);
		  
					this.mHud.attachChild(this.finishSprite);
					this.mHud.attachChild(this.goldSprite);
					
					// Gold marker at HUD x 770. The progress marker's x is the rider's x divided
					// by 185, so the marker passes it once the rider is beyond 770*185 = 142450.
					this.goldSprite.setPosition(770,120);
		FPSCounter fpsCounter = new FPSCounter();
		this.mEngine.registerUpdateHandler(fpsCounter);
		ChangeableText text = new ChangeableText(300, 10, this.mFont, "FPS:","FPS: XXXXX".length());
		// The last HUD child is goldSprite, so the FPS label is placed relative to the gold marker
		// and moves with it.
		this.mHud.getLastChild().attachChild(text);
		this.camera.setHUD(this.mHud);
		
		// the progress marker moves with the rider; once it passes the gold marker the level ends
		pscene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback()  
     	{  
                  public void onTimePassed(final TimerHandler pTimerHandler) 
                  {       
                	  // Example: a rider at x 37000 puts the marker at 37000/185 = 200.
                	  finishSprite.setPosition((facex.getX()/185), 150);
                	  if (!levelEnded && finishSprite.getX() > goldSprite.getX() &&Score>=6100)
                	  {
                		  levelEnded=true;
                		  // Readlspl fills lastlevel from the progress file. The stored value is
                		  // raised to 37 only when it is 37 or less, so a higher reached level is
                		  // kept.
                		  Readlspl();
                		  if (lastlevel<=37)
                		  {
                			  lastlevel=37;
                			  Writelspl();
                		  }
                		  
                		  // win starts the success activity, and finish closes this level so Back
                		  // does not return to it.
                		  win();
                		  finish();
                	  }
                	  if (!levelEnded && finishSprite.getX() > goldSprite.getX() &&Score<6100)
                	  {
                		  levelEnded=true;
                		  lose();
                		  finish();
                	  }
                	  

                  }  
     	}));

		// Gravity is +9.81 on y, which points down in AndEngine screen coordinates; 60 is the
		// fixed step rate given to MaxStepPhysicsWorld.
		this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		
		this.mPhysicsWorld.setContactListener(createContactListener());
		               
        
		// The ground is 640000 px long and 2 px thick at the bottom edge; the roof and the left
		// wall are only one screen in size.
		final Shape ground = new Rectangle(0,CAMERA_HEIGHT-2 , 640000f, 2);
		final Shape roof = new Rectangle(0,0 , CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0,0 , 2,CAMERA_HEIGHT);
		

		// Density 0 suits the static wall bodies, which do not move.
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef3 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
	// The ground shares the pl2 tag with the platforms, so the contact listener treats the rider
	// touching the ground as a loss.
	PhysicsFactory.createBoxBody(mPhysicsWorld , ground, BodyType.StaticBody, wallFixtureDef).setUserData("pl2"); 
	Body rf= PhysicsFactory.createBoxBody(mPhysicsWorld , roof, BodyType.StaticBody, wallFixtureDef);
	rf.setUserData("rf"); 
	Body lf= PhysicsFactory.createBoxBody(mPhysicsWorld , left , BodyType.StaticBody, wallFixtureDef4);
	lf.setUserData("lf"); 
	int k=0;
	// 61 iterations: k runs from 2000 to 122000, so the platforms sit at x 3000, 5000, …, 123000,
	// all at y 180.
	for(int ii=0;ii<12*5+1;ii++)
	{
		k+=2000; 
		this.addplat37(k+1000, 180);
	}
		this.pscene.getFirstChild().attachChild(ground);
		this.pscene.getFirstChild().attachChild(roof);
		this.pscene.getFirstChild().attachChild(left);
		

		// background
		
		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "b2.png", 0, 0);	                            
	    this.getEngine().getTextureManager().loadTexture(this.mBackgroundTexture);  
	    this.backgroundSprite = new Sprite(0, 0,  this.mBackgroundTextureRegion);
		this.pscene.getFirstChild().attachChild(this.backgroundSprite);
		
		
		
		
		// road
		try 
		{
		final TMXLoader tmxLoader = new TMXLoader(this,this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, new TMXLoader.ITMXTilePropertiesListener() {
		         
		         public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties) {
		       
		         }
		});

		this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");
		} 
		catch (final TMXLoadException pTMXLoadException) 
		{
		}
		// Uses the first layer of the map, shifted left by 500 and down to y 447 so the road lines
		// up with the ground rectangle.
		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
		this.tmxLayer.setPosition(-500,447);
		this.tmxLayer.setZIndex(8);
		this.pscene.getFirstChild().attachChild(this.tmxLayer);
		this.pscene.setBackground(new ColorBackground(1f, 1f, 1f));
		this.pscene.setOnSceneTouchListener(this);

		// The circle body is created at the sprite's position and size, and the PhysicsConnectors
		// below then move the sprites from the bodies.
		final Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);
		this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF);

		final Sprite face2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);
		this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF1);


		this.facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);
		// Rider body tagged pl1; the wheels get pl3 and pl0, and the contact listener's loss check
		// relies on the pl1 tag.
		this.riderBody = createTriangleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF2);
		this.riderBody.setUserData("pl1"); 
		this.body2.setUserData("pl0"); 
		this.body.setUserData("pl3"); 
		this.pscene.getLastChild().attachChild(face);
		this.pscene.getLastChild().attachChild(face2);
		this.pscene.getLastChild().attachChild(this.facex);
		
		
		pscene.registerUpdateHandler(new IUpdateHandler() {
			 
			public void reset() {

			}
			
			public void onUpdate(float pSecondsElapsed) {
				

				// setCenter below overrides the chase target each frame: the view stays at a fixed
				// y of 265 and tracks the rider's x plus 50.
				L37.this.camera.setChaseEntity(L37.this.facex);
				
				upScore();

				// Keeps the background image a fixed 370 px left of the rider, so the image
				// appears static on screen.
				backgroundSprite.setPosition(L37.this.facex.getX()-370, -200f);
				camera.setCenter(L37.this.facex.getX()+50, 265);
				 
				 
			}
		}); 
		
		
		// Pooled vectors. add copies their components into the joint anchors, which is why they
		// can be recycled right after the joints are created.
		final Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);
		final Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f);
		
		
		RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// The anchor starts at the wheel centre; localAnchorB is then shifted by -1.5 and +1.3 m
		// in the rider's frame for this wheel and by +1.5 and +1.3 m for the other, so the two
		// wheels hang at the rider's rear and front lower corners.
		revoluteJointDef.initialize(body, riderBody, body.getPosition());
		revoluteJointDef.localAnchorA.add(jointW);
		revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);
		revoluteJointDef.enableMotor = true;
	    this.mPhysicsWorld.createJoint(revoluteJointDef);
	    
	    RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
	    revoluteJointDef2.initialize(body2, riderBody, body2.getPosition());
	    revoluteJointDef2.localAnchorA.add(jointW2);
	    revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);
	    revoluteJointDef2.enableMotor = true;
	     	     
	    this.mPhysicsWorld.createJoint(revoluteJointDef2); 
	    
	    Vector2Pool.recycle(jointW);
	    Vector2Pool.recycle(jointW2);
	    // Each connector copies its body's position and rotation onto the sprite after every
	    // physics step.
	    this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, this.body, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, this.body2, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.facex, this.riderBody, true, true));
		// The physics world steps as one of the scene's update handlers, so it advances only while
		// this scene is updated.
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
		if(this.mPhysicsWorld != null) 
		{
			
			if(pSceneTouchEvent.isActionDown())
			{
				
				// Touch x is measured from the camera's left edge. Past 350 px it drives forward;
				// below 350 px it applies reverse torque; exactly 350 does neither but still
				// consumes the touch.
				if(pSceneTouchEvent.getX() - camera.getMinX()>350)
				{
					
					body.applyTorque(100f);
					body2.applyTorque(100f);
					float vv= body.getLinearVelocity().x;
					// Maps wheel speed to sound rate; e.g. 25 gives 0.8, 45 gives 0.1 and is then
					// clamped to 0.5, and 70 gives 2. Negative speeds fall through the ladder to
					// the clamp, which yields 0.5.
					if(vv>=60)vv=2f;
					else if(vv>=50)vv=1.5f;
					else if(vv>=40)vv=0.1f;
					else if(vv>=20)vv=0.8f;
					else if(vv>=10)vv=0.7f;
					else if(vv>=5)vv=0.6f;
					else if(vv>=0)vv=0.5f;
					if(vv<0.5)vv=0.5f;
					if(vv>2)vv=2f;
					// The rate is set before play, so each press starts the engine sound at a
					// pitch matched to the current speed.
					this.mySound2.setRate(vv);
					this.mySound2.play();


					toutch=true;

				} 
				
				if(pSceneTouchEvent.getX() - camera.getMinX()<350)
				{
					body.applyTorque(-100f);
					body2.applyTorque(-100f);
				}

				return true;

			}
			
			else 
				

				if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_UP )

					 {
						
						// On release the forward state is cleared and the engine sound stops; the
						// event is reported as not handled.
						toutch=false;
						mySound2.stop();}
			}
		return false; 
	}
	
	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) 
	{
		final float tiltX = pAccelerometerData.getX();
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// Lateral tilt times 20 becomes torque on the rider, posted to the update thread
				// so it never runs during a physics step.
				L37.this.riderBody.applyTorque(tiltX * 20);
			}
		});
	}
	
	private void addplat37(float pX, float pY) 
	{
		// The region is created from the same atlas at 0,0 on every call, so every platform uses
		// the same image.
		final TextureRegion platTextureRegion37= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat37, this, "a-37.png", 0, 0);	
    	
        final Sprite plat = new Sprite(pX, pY, platTextureRegion37);
        // Converts pixels to meters with a ratio of 32, which is AndEngine's default
        // pixel-to-meter ratio. The shared width and height fields are overwritten for each
        // platform.
        this.width= plat.getWidthScaled()/32;
        this.height=plat.getHeightScaled()/32;;
        // The vertices are offsets from the sprite centre as fractions of its size: x spans from
        // -0.49 to 0.47 of the width, and y lies between 0.263 and 0.434 of the height, so only a
        // thin slab in the lower part of the image collides.
        final Vector2[] verticespl ={new Vector2(0.21F*width,0.263F*height),new Vector2(0.38F*width,0.27523F*height),new Vector2(0.47F*width,0.42202F*height),new Vector2(-0.49F*width,0.43425F*height)};
    	// A static body tagged pl2; any rider contact with it ends the level in a loss.
    	final Body b = PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat, verticespl, BodyType.StaticBody, FIXTURE_DEF3);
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
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onDestroy() {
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

// ===========================================================
	// Methods
	// ===========================================================

	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		// The shape is used only for its size and position. halfWidth is half the width in meters,
		// but halfHeight uses the full height, and left reuses it.
		final float halfWidth = pShape.getWidthScaled() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT;
		final float halfHeight = pShape.getHeightScaled() * 1f / PIXEL_TO_METER_RATIO_DEFAULT;
		final float top = -halfHeight;
		final float bottom = halfHeight;
		final float left = -halfHeight;
		final float right = halfWidth;

		// Apex above the centre, base below it. Example: a 64x32 px sprite gives halfWidth 1 and
		// halfHeight 1, so the vertices are (0,-1), (1,1) and (-1,1).
		final Vector2[] vertices = {new Vector2(0, top), new Vector2(right, bottom), new Vector2(left, bottom) };

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
	}

	public void upScore() 
	{
		// The rotation is truncated and normalised into (0, 360]: -30 becomes 330, 0 becomes 360
		// and 725 becomes 5.
		this.angle = (int) facex.getRotation();

		while(angle<=0)
			{
				angle=angle+360;
			}
		while(angle>360)
			{
				angle=angle-360;
			}
		// Trick example: rotating to 55 arms the right zone, and a later angle of 40 adds 100 and
		// disarms it, so one rotation scores once. All the bounds are exclusive, so exactly 50 or
		// 60 neither arms nor scores.
		if((this.angle < 50) && (this.angle > 30) && rightZoneArmed){
			this.bonusScore += 100;
			
			this.mySound.play();

			toutch=false;
			rightZoneArmed=false;

		}
		if((this.angle < 60) && (this.angle > 50)){

			rightZoneArmed = true;
			leftZoneArmed = false;
			toutch=true;
		}

		// The left trick mirrors the right one: entering 61–79 arms it, and reaching 81–99
		// afterwards scores 100.
		if((this.angle < 100) && (this.angle > 80) && leftZoneArmed){
			this.bonusScore += 100;
			
			this.mySound.play();

			toutch=false;
			leftZoneArmed=false;

		}
		if((this.angle < 80) && (this.angle > 60)){

			leftZoneArmed = true;
			rightZoneArmed = false;
			toutch=true;

		}
		

		
		mScoreText.setText("Score: "+ this.bonusScore);
	 	
		// play is called every frame while toutch stays true.
		if(toutch==true)
			{
		
			mySound2.play();
			}

			// Automatic drive: while toutch is set and the rider moves slower than 10 m/s in x,
			// both wheels get forward torque every frame.
			if((riderBody.getLinearVelocity().x<10)&& (toutch==true))
			{
				body.applyTorque(100f);
				body2.applyTorque(100f);

			}
			// Score mirrors bonusScore and is rewritten to its file every frame, so the file
			// always holds the latest total.
			Score=bonusScore;
			WriteScore();
	}
	
	private ContactListener createContactListener()
	{
		final ContactListener contactListener = new ContactListener() 
		{

			public void beginContact(Contact contact) 
			{
				// Contacts reported after finish has been called are ignored, so they cannot start
				// a second result activity.
				if (L37.this.isFinishing()) return;
				// Every body created in onLoadScene and addplat37 carries a string tag: pl1 for
				// the rider, pl2 for the ground and platforms, pl3 and pl0 for the wheels, rf for
				// the roof and lf for the left wall.
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();
				
				if(riderBody.getLinearVelocity().x>10)
				{
					
					if ((!x2.getBody().getUserData().equals("pl3") ) || (!x1.getBody().getUserData().equals("pl2") ))
					{
					if (x1.getBody().getUserData().equals("pl3") )
					{
						
						if (x2.getBody().getUserData().equals("pl2") )
						{
							
						}
						
					}
				
				}
				
			}
				
			
				
				 // the rider touching a platform or the ground ends the level
				 if ((x2.getBody().getUserData().equals("pl1") && x1.getBody().getUserData().equals("pl2") )||( x1.getBody().getUserData().equals("pl1") && x2.getBody().getUserData().equals("pl2") ))
					{
				        // Either fixture order matches: the rider may be fixture A or fixture B.
				        lose();
				        
						finish();
					}
				 
				

				}
			public void endContact(Contact contact) {
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();

				if ((!x2.getBody().getUserData().equals("pl3") ) || (!x1.getBody().getUserData().equals("pl2") ))
				{
					if (x1.getBody().getUserData().equals("pl3") )
					{
						if (x2.getBody().getUserData().equals("pl2") )
						{
						}
				
					}
				}
			}

			public void preSolve(Contact contact, Manifold oldManifold) {}
			public void postSolve(Contact contact, ContactImpulse impulse) {
			}
		};
		return contactListener;
		
	} 
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Only the key-down of the menu key is swallowed; every other key and action goes to the
		// default handling.
		if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) 
		{
			// the menu key is consumed
		} 
		else
		{
			return super.onKeyDown(pKeyCode, pEvent);
		}
		return true;
	}
	void lose()
	{

    // The caller follows this with finish, so the lose screen replaces the level.
    Intent intent = new Intent((Context) this, loseSene.class);
    startActivity(intent);
		
	}
	
	void win()
	{

    Intent intent = new Intent(this, succeseSene.class);
    startActivity(intent);
		
	}	
    public void setAdMobVisibile() {
        // The timer fires on the update thread, and views may only be changed on the UI thread, so
        // the change is posted there.
        runOnUiThread(new Runnable() {
           public void run() {
        	   mAdView.setVisibility(android.view.View.INVISIBLE);
          }
          });
        }; 
        
    
    
    @Override  
   	protected void onSetContentView() 
           {  
    	
   		// Also registered in onLoadScene. Both timers share iiddff, which is 0 until onLoadScene
   		// sets it to 1, so the banner is hidden at most once.
   		this.soundTsfq();
           final FrameLayout frameLayout = new FrameLayout(this);  
           final FrameLayout.LayoutParams frameLayoutLayoutParams =new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);  
             
           // The banner sits top-right with a 20 px right margin; it is added after the render
           // surface, so it draws above the game.
           this.mAdView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
           this.mAdView.refreshDrawableState();
           this.mAdView.setVisibility(android.view.View.VISIBLE);
           
           final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
           
           TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f , this.getResources().getDisplayMetrics());
           
         adViewLayoutParams.rightMargin = 20;
         AdRequest adRequest = new AdRequest();
   
           this.mAdView.loadAd(adRequest);
               
           
           
           // Replaces the base activity's content with a render surface driven by the engine,
           // wrapped in a FrameLayout so the ad can overlay it.
           this.mRenderSurfaceView = new RenderSurfaceView(this);  
           this.mRenderSurfaceView.setRenderer(mEngine);  
             
           final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams =new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());  
   
           frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams); 
   
           frameLayout.addView(this.mAdView, adViewLayoutParams);
   
           
           
           
             
           this.setContentView(frameLayout, frameLayoutLayoutParams);  
   
   }  //onSetContentView

	// hides the ad banner once, after the first timer period
	private void soundTsfq() {
		
		// Period in seconds; the handler repeats, but the iiddff check limits it to one action.
		float mEffectSpawnDelay=55;
		 final TimerHandler spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback()
         { 
                 public void onTimePassed(final TimerHandler pTimerHandler) 
                 { 
                	 if (iiddff==1)
                	 {
                	  setAdMobVisibile();
                	  iiddff=0;
                	 }
                   

                 }
         });
 		getEngine().registerUpdateHandler(spriteTimerHandler);
		
	}
	private void Writelspl() {
		
		// Stores lastlevel as one 4-byte big-endian int. MODE_PRIVATE replaces the file's previous
		// contents on each write.
		String FILENAME = "s55433"; 
		FileOutputStream fos = null;
		try {
			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
		} catch (FileNotFoundException e1) {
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
	private void Readlspl() {
		
		String FILENAME = "s55433"; 
		FileInputStream fos = null;
		DataInputStream dis=new DataInputStream(fos);	
		try {
			// With no progress file yet, lastlevel becomes 0 and the file is created holding 0.
			fos = openFileInput(FILENAME);
			
		} catch (final FileNotFoundException e) {
			lastlevel=0;
			Writelspl();
			return;
		}
		try {
			  // Reads only the first four bytes, matching the single int that Writelspl stores.
			  int t = (int) new DataInputStream(fos).readInt();
			  lastlevel=t;
		} catch (final IOException e) {
		}

		
		try {
			fos.close();
		} catch (IOException e) {
		} 
		 

		
	} 
	private void WriteScore() {
		
		// A separate file holds the score, in the same single-int format as the progress file.
		String FILENAME = "s5544"; 
		FileOutputStream fos = null;
		try {
			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
		} catch (FileNotFoundException e1) {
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

	
}
