/*
 * Runs one level of a side-scrolling motocross game on AndEngine with Box2D physics. Two circular
 * wheel bodies are pinned by revolute joints to a heavier triangular chassis, which the player
 * drives across a long ground strip and 40 static polygon platforms. Touch input spins the wheels
 * and plays a speed-pitched engine sound, while accelerometer tilt applies torque to the chassis.
 * A per-frame handler moves the camera, scores flips from the chassis rotation and saves the
 * score. A 0.05 s timer maps the chassis x onto a HUD progress marker and ends the level once it
 * passes the goal marker, and the contact listener ends it when the chassis touches a "pl2" body.
 * The engine calls onLoadEngine, onLoadResources and onLoadScene in that order, so resources exist
 * before the scene uses them.
 */
package com.sydaria.motoxmx2;

import static org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import javax.microedition.khronos.opengles.GL10;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.view.KeyEvent;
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

public class L16 extends  BaseExample implements IAccelerometerListener,IOnSceneTouchListener{
	
	/**
	 * Arguments are density, elasticity and friction; FIXTURE_DEF2 goes to the chassis, making it
	 * three times as dense as the wheels.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	
	int CAMERA_HEIGHT;
	int CAMERA_WIDTH ;
	int old = 0;
	/**
	 * Running trick score; upScore adds 100 per completed swing and copies the total into Score.
	 */
	int bx = 0;	
	int ra = 0;
	/**
	 * Chassis rotation in degrees, normalised by upScore into the range (0, 360].
	 */
	private int angle;
	private int Score;
	/**
	 * Highest level reached, as read from and written to the level-progress file.
	 */
	private int lastlevel;
	/**
	 * Set to 1 when the scene loads and cleared to 0 by the soundTsfq timer on its first firing.
	 */
	public int iiddff;
	protected int mCactusCount;
	
	/**
	 * Arming flags for the two rotation windows in upScore; arming one disarms the other.
	 */
	private boolean lx,rx;
	/**
	 * True while a finger drives on the right half, and also set by upScore inside the arming
	 * windows; while true, upScore replays the engine sound and may add wheel torque.
	 */
	boolean toutch=false;
	
	private ChangeableText mScoreText;
	private ChangeableText mScoreText2;
	private Sprite bk;
	
	Scene pscene;
	HUD hud = new HUD();
	private PhysicsWorld mPhysicsWorld;
	
	/**
	 * Wheel bodies tagged "pl3" and "pl0" and the chassis tagged "pl1"; the contact listener tells
	 * bodies apart only by these user-data strings.
	 */
	private Body body;
	private Body body2;
	private Body bodyx;

	private HUD mHud;	
	/** Registered texture *******************************/
	private TextureRegion goldregon;
	private TextureRegion rddreegon;	
	private TMXTiledMap mTMXTiledMap;
	private TMXLayer tmxLayer;
	
	private BitmapTextureAtlas rdd;	
	private BitmapTextureAtlas gold;
	private BitmapTextureAtlas mBackgroundTexture;
	
	private BitmapTextureAtlas mFontTexture;
	
	private BitmapTextureAtlas Textureplat16;
	
	private Font mFont;
	private TextureRegion mBackgroundTextureRegion;
	
	private TextureRegion mCircleFaceTextureRegion;
	private TextureRegion mTriangleFaceTextureRegion;
	
	/** Sprite **************************************/
	private Sprite goldsp;
	private Sprite facex;
	private Sprite rddsp;
	
	/** Camera **************************************/
	private Camera camera;
	private BitmapTextureAtlas mTexture;
	private BitmapTextureAtlas mTexture2;	
	/** Music and sound ******************************/
	private Music myMusic;
	private Sound mySound;
	private Sound mySound2;
	public AdView mAdView;
	
	/**
	 * Size of the last platform sprite divided by 32, reused to scale that platform's collision
	 * vertices.
	 */
	private float width;
	private float height;
	
	@Override
	public org.anddev.andengine.engine.Engine onLoadEngine() {
		CAMERA_WIDTH = 800;
		CAMERA_HEIGHT =480;			
		Toast.makeText(L16.this, "Loading ...", Toast.LENGTH_SHORT).show();
		// The camera starts with its left edge at x = 300; FillResolutionPolicy stretches the
		// 800x480 view to the screen.
		camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		org.anddev.andengine.engine.Engine engine = new org.anddev.andengine.engine.Engine(
				new EngineOptions(true,
						ScreenOrientation.LANDSCAPE,
						new FillResolutionPolicy(), camera)
						.setNeedsSound(true).setNeedsMusic(true));
		// Touch events are delivered on the update thread, so onSceneTouchEvent can apply torque
		// to bodies without racing the physics step.
		engine.getEngineOptions().getTouchOptions()
				.enableRunOnUpdateThread();
		return engine;	
	}
	@Override
	public void onLoadResources() {
		 		 
		 // The font atlas must go to both the texture manager and the font manager before any
		 // ChangeableText can draw.
		 FontFactory.setAssetBasePath("font/");
         mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
         FontFactory.setAssetBasePath("font/");         
         this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Droid.ttf", 40, true, Color.RED);  
         
         this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
         this.mEngine.getFontManager().loadFont(this.mFont);           
         
		  //				   Sound and Music											        	   
		  SoundFactory.setAssetBasePath("mfx/");
		  // A failed sound or music load is only logged, and the field is left unset.
		  try {
			  mySound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "p.wav");
		  } catch (final IOException e) {
		   Debug.e(e);
		  }
		  SoundFactory.setAssetBasePath("mfx/");
		  try {
			  mySound2 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "quickccl.wav");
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
		
		/* Textures. */
        this.mTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
          
		// Background, platform, road and gold atlases are 1024x1024; the background atlas is
		// loaded later in onLoadScene, once its region has been created.
		mBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);		
		Textureplat16 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		rdd= new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		gold= new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		this.rddreegon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.rdd, this, "roadd.png", 0, 0);	
		this.mEngine.getTextureManager().loadTexture(this.rdd);
		
	    this.goldregon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gold, this, "gold.png", 0, 0);	
		this.mEngine.getTextureManager().loadTexture(this.gold);		
		
		this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "t1.png", 0, 0);
		 
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
				
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);
		this.mEngine.getTextureManager().loadTexture(this.mTexture2);
		this.mEngine.getTextureManager().loadTexture(this.Textureplat16);
		
		// Accelerometer readings are then delivered to onAccelerometerChanged.
		enableAccelerometerSensor(this);	
	}

	@Override
	public Scene onLoadScene() {
		mEngine.registerUpdateHandler(new FPSLogger());

		// Two layers: the first child holds the walls, background and tile map, and the last child
		// holds the bike and platforms, so the bike draws on top.
		pscene = new Scene(2);	
		iiddff = 1;
		
		// Starts a repeating 55-second engine timer.
		soundTsfq();
		// The capacity is "Score: XXXXX".length() = 12 characters, enough for "Score: " plus five
		// digits.
		mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0","Score: XXXXX".length());
		mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mScoreText.setColor(1, 1f, 2f);	
		// Shows the 4000-point target that the progress timer checks for a win.
		mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:4000","Score:XXXXX".length());
		mScoreText2.setColor(0, 1, 0);
		mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mHud = new HUD();
		mHud.attachChild(mScoreText);
		mHud.attachChild(mScoreText2);
		
	    // goldsp marks the goal at HUD x = 770, and rddsp is the progress marker that the timer
	    // slides toward it.
	    goldsp = new Sprite(0, 0, this.goldregon);
	    rddsp = new Sprite(0, 0, this.rddreegon);
	    mHud.attachChild(rddsp);
	    mHud.attachChild(goldsp);
	    goldsp.setPosition(770, 120);
		// fpsText is attached to the last HUD child, the gold marker, so its (300, 10) position is
		// relative to that sprite.
		FPSCounter fpsCounter = new FPSCounter();
		this.mEngine.registerUpdateHandler(fpsCounter);
		final ChangeableText fpsText = new ChangeableText(300, 10, this.mFont, "FPS:", "FPS: XXXXX".length());
		mHud.getLastChild().attachChild(fpsText);		
		camera.setHUD(mHud);
	
		// Every 0.05 s the progress marker is placed at chassis x / 110; for example, a chassis at
		// x = 84,700 puts it at 770, level with the goal, and anything beyond passes it. The
		// handler unregisters itself first so that win or lose runs only once.
		this.pscene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() { 
		
			public void onTimePassed(final TimerHandler pTimerHandler) {
				
				rddsp.setPosition(facex.getX()/110, 150);	
				if (rddsp.getX()  > goldsp.getX()&&Score >=4000) {
					pscene.unregisterUpdateHandler(pTimerHandler);
										
					// Progress only moves up: a stored level of 16 or less is rewritten as 16,
					// while a stored 20 stays 20.
					Readlspl();
					if (lastlevel <= 16) {
						lastlevel=16;
						Writelspl();
					}
							win();	
							
				finish();			
		}		
		if (rddsp.getX()  > goldsp.getX()&&Score<4000) {
			pscene.unregisterUpdateHandler(pTimerHandler);

			 lose(); 
			 
			finish();				 					
	}				
}
	  }));	
		// Gravity points along +y because screen y grows downward in AndEngine.
		mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0, SensorManager.GRAVITY_EARTH), false);	
		mPhysicsWorld.setContactListener(createContactListener());
		// The ground is 640,000 px wide along the bottom edge, while the roof and left wall cover
		// only the starting view.
		final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, 40000*16, 2);
		final Shape roof1 = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		final Shape wall1 = new Rectangle(0, 0, 2, CAMERA_HEIGHT);	
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef1 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);		
		// k runs 2000, 4000 … 80000, so the 40 platforms sit at x = 3000, 5000 … 81000, all at y =
		// 180.
		int k=0;
		Body pl2=PhysicsFactory.createBoxBody(mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef);
		// The ground shares the "pl2" tag with every platform, so the chassis touching any of them
		// counts as a crash.
		pl2.setUserData("pl2");
		Body rf=PhysicsFactory.createBoxBody(mPhysicsWorld, roof1, BodyType.StaticBody, wallFixtureDef);
		rf.setUserData("rf");
		Body lf=PhysicsFactory.createBoxBody(mPhysicsWorld, wall1, BodyType.StaticBody, wallFixtureDef4);
		lf.setUserData("lf");	
		for (int ii=0;ii<40 ; ii++) {
			k+=2000;
			addplat16(k+1000, 180);
		}
		this.pscene.getFirstChild().attachChild(ground);
		this.pscene.getFirstChild().attachChild(roof1);
		this.pscene.getFirstChild().attachChild(wall1);
		
		/* background *************************************/	
		
		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "b16.png", 0, 0);	
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
		bk = new Sprite(0, 0, this.mBackgroundTextureRegion);	
		this.pscene.getFirstChild().attachChild(bk);
		
		/* TMX tile map ************************************/		
		try {
			final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, new TMXLoader.ITMXTilePropertiesListener() 
			{				
				public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties) 
				{
					// Do nothing
				}
			});		
			
				this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");	
			} catch (final TMXLoadException tmxle) {	
		}			
		// 0 - Background.
		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
		this.tmxLayer.setPosition(-500,447);	
		this.tmxLayer.setZIndex(8);
		this.pscene.getFirstChild().attachChild(this.tmxLayer);
		
		pscene.setBackground (new ColorBackground(1, 1, 1));	
		pscene.setOnSceneTouchListener(this);	
		// Bodies take their start position and size from the sprite passed in, so the sprite
		// placement sets where the bike spawns.
		final Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);
		body  = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF);	
		final Sprite face2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);
		body2  = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF1);		
		facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);	
		bodyx = createTriangleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF2);		
		bodyx.setUserData("pl1");
		body2.setUserData("pl0");
		body.setUserData("pl3");
		this.pscene.getLastChild().attachChild(face);
		this.pscene.getLastChild().attachChild(face2);
		this.pscene.getLastChild().attachChild(facex);
				
		// Each frame this handler scores tricks and keeps the background 370 px behind the
		// chassis. It also centres the camera 50 px ahead of the chassis at a fixed y of 265, so
		// the view scrolls only horizontally.
		this.pscene.registerUpdateHandler(new IUpdateHandler() {
			public void onUpdate(float pSecondsElapsed) {
				camera.setChaseEntity(facex);						
				upScore();		
						bk.setPosition(facex.getX()-370, -200);
						camera.setCenter((facex.getX()+50) , 265);
			}		
			public void reset() {}
		});
			// Pooled vectors are recycled right after localAnchorA.add has copied their components
			// into the joint definition.
			final Vector2 jointW = Vector2Pool.obtain(0.1f/1000, 0.1f/1000);
			final Vector2 jointW2 = Vector2Pool.obtain(0.1f/10, 0.1f/1000);
		
			final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();					
			// initialize anchors the joint at the wheel centre; localAnchorB is then shifted by
			// (-1.5, 1.3), and by (1.5, 1.3) for the second joint, so the two wheels sit on
			// opposite sides below the chassis.
			revoluteJointDef.initialize(body, bodyx, body.getPosition());
			revoluteJointDef.localAnchorA.add(jointW);
			Vector2Pool.recycle(jointW);
			revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);
			revoluteJointDef.enableMotor = true;
			this.mPhysicsWorld.createJoint(revoluteJointDef);			
			final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();		
			revoluteJointDef2.initialize(body2, bodyx, body2.getPosition());
			revoluteJointDef2.localAnchorA.add(jointW2);
			Vector2Pool.recycle(jointW2);
			revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);
			revoluteJointDef2.enableMotor = true;		
			this.mPhysicsWorld.createJoint(revoluteJointDef2);		
			
			// Each connector copies its body's position and rotation onto the sprite after every
			// physics step.
			this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));
			this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, body2, true, true));
			this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(facex, bodyx, true, true));				
			// Registered last so the physics world steps with the scene's updates once every body
			// and joint exists.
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
	
	/**
	 * x is measured from the camera's left edge. Beyond 350 px the wheels get +100 torque and the
	 * engine sound plays; below 350 px they get -100. A press at exactly 350 does neither, and
	 * move events are ignored.
	 */
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if(this.mPhysicsWorld != null) {
			if(pSceneTouchEvent.isActionDown()) {	
				if(pSceneTouchEvent.getX() - camera.getMinX() > 350) {	
					float vv=body.getLinearVelocity().x;
					
					body.applyTorque(100);
					body2.applyTorque(100);	
					
					// The thresholds are checked in rising order, so the last one met wins: 25
					// gives 0.8, 45 gives 0.1 and is raised to 0.5 by the clamp, and 55 gives 1.5.
					// A negative speed keeps its raw value and clamps to 0.5.
					final float sp=vv;
					if ( sp>=0) {vv=.5f;}
					if ( sp>=5) {vv=.6f;}
					if ( sp>=10) {vv=.7f;}
					if ( sp>=20) {vv=.8f;}
					if ( sp>=40) {vv=.1f;}
					if ( sp>=50) {vv=1.5f;}
					if ( sp>=60) {vv=2f;}
					
					if(vv<.5){vv=.5f;}
					if(vv>2){vv=2f;}
					
					mySound2.setRate(vv);	
					mySound2.play();			
					
					toutch=true;				
				}				
					
					if(pSceneTouchEvent.getX() - camera.getMinX() < 350) {
						body.applyTorque(-100);
						body2.applyTorque(-100);				
					}				
					return true;
	}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					toutch=false;	
					mySound2.stop();	
					return false;				
				}					
			}	
			return false;
		}
		
	/**
	 * The tilt value is captured as a final local and applied as torque on the update thread, so
	 * Box2D is touched only between steps.
	 */
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) 
		{
		final float x = pAccelerometerData.getX();
		this.mEngine.runOnUpdateThread(new Runnable() {
			public void run() {
				bodyx.applyTorque(x * 20);
			}
		});
		} 
	
	/**
	 * Builds one static platform tagged "pl2". Its five collision vertices are fractions of the
	 * sprite size divided by 32, so the slope follows the image proportions. This also overwrites
	 * the width and height fields.
	 */
	private void addplat16(final float pX, final float pY)  {	
		 final TextureRegion platTextureRegion16 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat16, this, "a-16.png", 0, 0);	
		final Sprite plat = new Sprite(pX, pY, platTextureRegion16);	
		
		 this.width = plat.getWidthScaled() / 32;
		 this.height = plat.getHeightScaled() / 32;
			final Vector2[] verticespl = {				
					new Vector2(-0.0200f*width, +0.23242f*height),
					new Vector2(+0.1300f*width, +0.25688f*height),
					new Vector2(+0.3000f*width, +0.25688f*height),
					new Vector2(+0.4800f*width, +0.39144f*height),
				    new Vector2(-0.5f*width, +0.42202f*height)				    
			    };
				final Body b=PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat, verticespl, BodyType.StaticBody,FIXTURE_DEF3);			
				b.setUserData("pl2");
				this.pscene.getLastChild().attachChild(plat);	
		 // Keeps the platform sprite aligned with its static body.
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
	public void onStop() {
		
		EasyTracker.getInstance().activityStop(this);
		super.onStop();
	}
	
	/**
	 * For a sprite of w x h pixels and ratio r, the triangle's apex is at (0, -h/r) and its base
	 * runs from (-h/r, h/r) to (w/2r, h/r), in metres relative to the body centre.
	 */
	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final float halfWidth = pShape.getWidthScaled() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT;
		final float halfHeight = pShape.getHeightScaled() * 1f / PIXEL_TO_METER_RATIO_DEFAULT;	
		final float top = -halfHeight;
		final float bottom = halfHeight;
		final float left = -halfHeight;
		final float right = halfWidth;	
		final Vector2[] vertices = { new Vector2(0, top), new Vector2(right, bottom), new Vector2(left, bottom) };	
		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
	}
		
	/**
	 * Normalises the rotation first: -30 becomes 330 and 0 becomes 360. Entering 50–60° arms rx,
	 * and a later 30–50° reading scores 100; entering 60–80° arms lx, and a later 80–100° reading
	 * scores 100. Exact readings of 50, 60 or 80 match no window.
	 */
	public void upScore() {		
		angle=(int)facex.getRotation();
			while(angle<=0){ angle+=360;}
			while(angle>360){ angle-=360;}
			if(angle<50 && angle>30&&rx){
				bx+=100;
				mySound.play();	
				toutch=false; rx=false;
			}
			if(angle<60&&angle>50){
				rx=true;lx=false;
				toutch=true;
			}
			if(angle<100&&angle>80&&lx){
				bx+=100;
				mySound.play();	
				toutch=false; lx=false;
			}
			if(angle<80&&angle>60){
				lx=true;rx=false;
				toutch=true;
			}
			
			mScoreText.setText("Score: "+bx);
			// While toutch is set and the chassis moves right slower than 10, both wheels get +100
			// torque on every frame.
			if(toutch){mySound2.play();}
			if (bodyx.getLinearVelocity().x<10 &&toutch){
				body.applyTorque(100);
				body2.applyTorque(100);	
			}
			// Score mirrors bx for the win check and is written to the score file on every frame.
			Score=bx;	
			WriteScore();
		} 	
	/**
	 * Every body in this world is given a string tag, so the equals calls on user data have a
	 * value to compare.
	 */
	private ContactListener createContactListener()
	{	
		final ContactListener contactListener = new ContactListener()
		{
	        public void beginContact(final Contact contact) 
	        {  
	        // Once the activity is finishing, further contacts are ignored so lose is not started
	        // again.
	        if (L16.this.isFinishing()) return;
	        final Fixture x1 = contact.getFixtureA();
	        final Fixture x2 = contact.getFixtureB();
	     		if (bodyx.getLinearVelocity().x>10){          		
	     		
	     		if(x2.getBody().getUserData().equals("pl3")  &&x1.getBody().getUserData().equals("pl2"))
	     		{
	     			
	     			}
	     		else if(x1.getBody().getUserData().equals("pl3") &&x2.getBody().getUserData().equals("pl2")){
	     			
	     			}
	     		
	     		}
	        
	     		// The chassis ("pl1") touching any "pl2" body, in either fixture order, ends the
	     		// level as a loss.
	     		if(x2.getBody().getUserData().equals("pl1")&&x1.getBody().getUserData().equals("pl2")
	    				||x1.getBody().getUserData().equals("pl1")&&x2.getBody().getUserData().equals("pl2"))
	    		{
	    			lose(); 
	    			finish();
	    		} 
	       } 	
	        public void endContact(final Contact contact) 
	        {   
	        	 final Fixture x1 = contact.getFixtureA();
		         final Fixture x2 = contact.getFixtureB();
		         if(x2.getBody().getUserData().equals("pl3")  &&x1.getBody().getUserData().equals("pl2"))
		     		{
		         }
	     		   else if(x1.getBody().getUserData().equals("pl3") &&x2.getBody().getUserData().equals("pl2")) 
	     		{
	     		}
	        }
	        public void preSolve(final Contact contact, final Manifold oldManifold) { }
	        public void postSolve(final Contact contact, final ContactImpulse impulse) {  }
	   };
	  
		  return contactListener;
		  }
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// The menu key press is consumed, so the default menu handling does not run.
		if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN ) {
		return true;
		
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}	
	public void setAdMobVisibile() {
		
		 // View changes must run on the UI thread; this makes the ad view invisible.
		 this.runOnUiThread(new Runnable() {
		    public void run() {
		    	mAdView.setVisibility(AdView.INVISIBLE);
		   
			}
		});
	}
	 /**
	  * Repeating 55-second timer on the engine; its first firing clears iiddff, and later firings
	  * find it already 0.
	  */
	 private void soundTsfq() {
        float mEffectSpawnDelay = 55;        
        final TimerHandler spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback() {
		public void onTimePassed(final TimerHandler pTimerHandler) {
			
         if(iiddff==1){ iiddff=0;              
         
             }       								
		       }
		});
	 	getEngine().registerUpdateHandler(spriteTimerHandler);	
	  }

	/**
	 * Overwrites the private file "s55433" with lastlevel as a single 4-byte int. Open, write and
	 * close errors are all swallowed.
	 */
	private void Writelspl() {
		String FILENAME = "s55433";
		int bt;
		bt=lastlevel;
		FileOutputStream fos = null;
		try {
		fos = openFileOutput(FILENAME, MODE_PRIVATE);
		} catch (FileNotFoundException e) {
		}
		try {
		DataOutputStream dos = new DataOutputStream(fos);
		dos.writeInt(bt);
		} catch (IOException e) {
		}
		try {
		fos.close();
		} catch (IOException e) {
		}
	}
	/**
	 * A missing file sets lastlevel to 0 and creates the file holding 0. A failed read leaves
	 * lastlevel unchanged.
	 */
	private void Readlspl() {
		String FILENAME = "s55433";
		FileInputStream fos = null;
		DataInputStream isr = new DataInputStream(fos);
		int bt;
		try {
		fos = openFileInput(FILENAME);
		} catch (FileNotFoundException e) {
			lastlevel = 0;
			Writelspl();
		return;
		}
		try {
		isr = new DataInputStream(fos);
		bt = isr.readInt();
		lastlevel = bt;
		} catch (IOException e) {
		}
		try {
		fos.close();
		} catch (IOException e) {
		}
		   
	}
	/**
	 * Same single-int format as Writelspl, in file "s5544"; because upScore calls it every frame,
	 * the file holds the latest score.
	 */
	private void WriteScore() {
		String FILENAME = "s5544";
		int bt;
		bt=Score;
		FileOutputStream fos = null;
		try {
		fos = openFileOutput(FILENAME, MODE_PRIVATE);
		} catch (FileNotFoundException e) {
		}
		try {
		DataOutputStream dos = new DataOutputStream(fos);
		dos.writeInt(bt);
		} catch (IOException e) {
		}
		try {
		fos.close();
		} catch (IOException e) {
		}
	}	
	/**
	 * Opens the loss screen; both callers finish this activity straight after.
	 */
	void lose(){
		startActivity(new Intent(this,fullads.class));
	}
	/**
	 * Opens the success screen; its caller finishes this activity after recording progress.
	 */
	void win(){
		startActivity(new Intent(this,succeseSene.class));
	}
}
