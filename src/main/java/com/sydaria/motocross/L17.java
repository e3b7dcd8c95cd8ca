/*
 * Runs one side-scrolling motocross level. AndEngine calls onLoadEngine, onLoadResources and
 * onLoadScene in turn, and the scene depends on the font, regions and sounds loaded before it. The
 * scene builds a Box2D world in which two wheel bodies are pinned by revolute joints to a heavier
 * frame body, with a long ground strip and a row of static ramps. Screen touches spin the wheels,
 * device tilt twists the frame, and a per-frame handler moves the camera and counts flips into bx
 * and Score. A 0.05 s timer ends the level through win or lose once the HUD progress marker passes
 * the gold marker, and a contact between the frame and the ground ends it through lose.
 */
package com.sydaria.motocross;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.view.KeyEvent;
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

import static org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

public class L17 extends BaseExample implements IAccelerometerListener, IOnSceneTouchListener {
	/**
	 * createFixtureDef takes density, elasticity and friction; this one is used for the front
	 * wheel, FIXTURE_DEF1 for the rear wheel, FIXTURE_DEF2 (density 3) for the frame and
	 * FIXTURE_DEF3 for the ramps.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	/**
	 * Highest level reached, kept in file "s55433"; the win branch raises it to 17 only when the
	 * stored value is at most 17.
	 */
	private int lastlevel;
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	int CAMERA_HEIGHT;
	int CAMERA_WIDTH;
	private Camera camera;
	private Music myMusic;
	private Sound mySound;
	private Sound mySound2;
	// ===========================================================
	// Fields
	// ===========================================================
	private Sprite goldsp;
	private Sprite rddsp;
	private Sprite bk;
	private Sprite facex;
	private ChangeableText mScoreText2;
	/**
	 * Set to 1 when the scene loads and cleared to 0 by the repeating timer in soundTsfq.
	 */
	public int iiddff;
	
	/**
	 * Size of the last ramp sprite divided by 32 (pixels to metres); addplat17 recomputes it on
	 * each call and scales the ramp polygon by it.
	 */
	private  float width,height;
	private HUD mHud;
	private PhysicsWorld mPhysicsWorld;
	/**
	 * body is the front wheel (user data "pl3"), body2 the rear wheel ("pl0") and bodyx the frame
	 * ("pl1"); the contact listener tells bodies apart by these strings.
	 */
	private Body body, body2,bodyx;
	private ChangeableText mScoreText;
	/**
	 * Frame rotation in whole degrees, normalised by upScore into 1..360.
	 */
	private int angle;
	private int Score;
	Scene pscene;
	/**
	 * Arm flags for the two scoring windows in upScore; each window arms one flag and clears the
	 * other.
	 */
	private boolean lx=false,rx=false;
	int old = 0;
	/**
	 * Running flip score, raised in steps of 100 and copied into Score each frame.
	 */
	int bx = 0;
	int ra = 0;
	/**
	 * True while the throttle is held or a scoring window is armed; while true, upScore replays
	 * the engine sound and pushes the wheels forward at low speed.
	 */
	boolean toutch = false;
 
	
	
	private BitmapTextureAtlas Textureplat17,mFontTexture;
	
	private TextureRegion mCircleFaceTextureRegion;
	private TextureRegion mTriangleFaceTextureRegion;
	private TextureRegion mBackgroundTextureRegion;

	private BitmapTextureAtlas mTexture,mTexture2;
	private BitmapTextureAtlas mBackgroundTexture,rdd,gold;

	private TextureRegion rddreegon,goldregon;

	HUD hud = new HUD();
	
	protected int mCactusCount;
	private TMXTiledMap mTMXTiledMap;
	private TMXLayer tmxLayer;
	public AdView mAdView; 

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		
		// Fixed 800x480 logical size; FillResolutionPolicy stretches it to the screen.
		L17.this.CAMERA_WIDTH = 800;
		L17.this.CAMERA_HEIGHT = 480;
		
		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();

		// The camera starts 300 px to the right of the world origin.
		camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		Engine engine = new Engine(new EngineOptions(true, ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(),camera).setNeedsSound(true).setNeedsMusic(true));
		
		
		// Touch events are delivered on the update thread, so onSceneTouchEvent can apply torque
		// without running at the same time as a physics step.
		engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
		return engine;
	}
	private Font mFont;

	@Override
	public void onLoadResources() {
		
		
		FontFactory.setAssetBasePath("font/");
		this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		// Size 40, anti-aliased, red glyphs; the atlas has to be loaded together with the font
		// before any ChangeableText uses it.
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Droid.ttf", 40, true, Color.RED);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
		
		SoundFactory.setAssetBasePath("mfx/");
		// Each failed asset load is only logged and leaves its field null.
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
			this.myMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this,
					"quickccl.ogg");
			this.myMusic.setLooping(true);
		} catch (final IOException e) {
			Debug.e(e);
		}
		
		// Each atlas must be at least as large as the image placed at (0,0) in it.
		mTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mTexture2= new BitmapTextureAtlas(256 , 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Textureplat17 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		rdd= new BitmapTextureAtlas(1024 , 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		gold= new BitmapTextureAtlas(1024 , 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		rddreegon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(rdd, this, "roadd.png", 0,0);
		this.mEngine.getTextureManager().loadTexture(this.rdd);
		goldregon= BitmapTextureAtlasTextureRegionFactory.createFromAsset(gold, this, "gold.png", 0,0);
		this.mEngine.getTextureManager().loadTexture(this.gold);
		mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTexture, this, "t1.png", 0, 0);
		mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTexture2, this, "bdd.png", 0, 0);	
		mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTexture2, this, "bdd.png", 0, 0);
		
		this.mEngine.getTextureManager().loadTexture(this.mTexture);
		this.mEngine.getTextureManager().loadTexture(this.mTexture2);
		// Textureplat17 is loaded while still empty; addplat17 places a-17.png into it at (0,0) on
		// each call.
		this.mEngine.getTextureManager().loadTexture(this.Textureplat17);
		
		// Accelerometer readings arrive in onAccelerometerChanged.
		enableAccelerometerSensor(this);
	
	
		
	}
	
	
	@Override
	public Scene onLoadScene() {

		this.mEngine.registerUpdateHandler(new FPSLogger());
		
		// Two layers: the first holds the walls, background and tile layer, and the last holds the
		// ramps and bike sprites, so the bike draws on top.
		L17.this.pscene = new Scene(2);
		iiddff=1;
			soundTsfq();
		// Room for 12 characters, "Score: " plus up to five digits. That is enough for the 4100
		// goal.
		mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0","Score: XXXXX".length());
	 
		mScoreText.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		mScoreText.setColor(1.0f, 1.0f, 2.0f);
		
		 
	
		// Fixed target display; the win check compares Score against the same 4100.
		mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:4100","Score:XXXXX".length());
		mScoreText2.setColor(0.0f, 1.0f, 0.0f);//green 
		mScoreText2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		this.mHud = new HUD();

		this.mHud.attachChild(mScoreText);
		this.mHud.attachChild(mScoreText2);
		
		goldsp= new Sprite(0,0,goldregon);
		rddsp= new Sprite(0,0,rddreegon);
		
		mHud.attachChild(rddsp);
		mHud.attachChild(goldsp);
		// Gold finish marker at HUD x 770, which the progress marker must pass.
		goldsp.setPosition(770, 120);
		
		final FPSCounter fpsCounter = new FPSCounter();
		this.mEngine.registerUpdateHandler(fpsCounter);
		
		final ChangeableText fpsText = new ChangeableText(300, 10, this.mFont, "FPS:", "FPS: XXXXX".length());
		this.mHud.getLastChild().attachChild(fpsText);
		
		// Attaching the HUD to the camera keeps the score and markers fixed on screen while the
		// camera scrolls.
		camera.setHUD(mHud);
		
		// Progress marker on the HUD; reaching the gold marker ends the level
		pscene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() 
        {
                @Override
                public void onTimePassed(final TimerHandler pTimerHandler) 
                {
                	// The marker's x is the frame's x divided by 115, so it passes the gold marker
                	// at 770 once the frame is beyond 770 × 115 = 88550 px.
                	rddsp.setPosition(facex.getX()/115, 150);
             // The handler unregisters itself first so the end of the level fires once. With
             // stored level 12 the file is rewritten with 17; with stored level 20 the file is
             // left as it is.
             if (rddsp.getX()>goldsp.getX() && Score>=4100) {
            	 pscene.unregisterUpdateHandler(pTimerHandler);
            	 Readlspl();
            			if (lastlevel<=17) {
						lastlevel=17;
						Writelspl();
            			
            			}
			win();
			
			finish();	
			 
			
			}
    		 
    	
    	  
         // The same finish point reached with fewer than 4100 points loses the level.
         if (rddsp.getX()>goldsp.getX()  && Score<4100 ) {
			pscene.unregisterUpdateHandler(pTimerHandler);
			lose();
			
			finish();	
			 
			
			}
                }
        }));
		
		
		
		
		
		// Steps at 60 Hz with gravity pointing down the screen (+y), and sleeping turned off.
		this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		this.mPhysicsWorld.setContactListener(createContactListener());

		// The 640000 px ground strip extends past the last ramp; it shares user data "pl2" with
		// the ramps, so the frame touching either counts as a crash.
		final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, 640000, 2);
		final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);
		
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef3 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		
		Body b= PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef);
		b.setUserData("pl2");
		Body  rf= PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);	
		rf.setUserData("rf");
		Body lf=PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef4);
		lf.setUserData("lf");
		
		
		
	
		// k runs 2000, 4000 … 84000, so the 42 ramps sit at x 3000, 5000 … 85000, at y 180.
		int k=0;
		
		for(int ii=0 ;ii<42;ii++) {
			
			k=k+2000;
		addplat17(k+1000, 180);
		}
		this.pscene.getFirstChild().attachChild(ground);
		
		this.pscene.getFirstChild().attachChild(roof);
		this.pscene.getFirstChild().attachChild(left);
	
		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "b17.png", 0,
		0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
		 bk= new Sprite(0,0,mBackgroundTextureRegion);
		this.pscene.getFirstChild().attachChild(bk);
		
		try {
			final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(),
					TextureOptions.BILINEAR_PREMULTIPLYALPHA,
					new TMXLoader.ITMXTilePropertiesListener() {
						@Override
						public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties) {
							
						}
		
					});
			// Only the first layer of this map is shown, moved to (-500, 447) and drawn above
			// siblings with a lower z-index.
			this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");
		} catch (final TMXLoadException tmxle) {
		}		
		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
		this.tmxLayer.setPosition(-500, 447);
		this.tmxLayer.setZIndex(8);
		this.pscene.getFirstChild().attachChild(this.tmxLayer);
		this.pscene.setBackground(new ColorBackground(1, 1, 1));
		
			this.pscene.setOnSceneTouchListener(this);
		
				
			
			
			
			
			
			// Bike sprites at y 402: front wheel at x 320, rear wheel at x 200, frame at x 280.
			Sprite face = new Sprite(320, 402, mCircleFaceTextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF);

			Sprite face2 = new Sprite(200, 402, mCircleFaceTextureRegion);
			body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF1);

			facex = new Sprite(280, 402, mTriangleFaceTextureRegion);
			bodyx = createTriangleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF2);
			bodyx.setUserData("pl1");
			body2.setUserData("pl0");
			body.setUserData("pl3");
			
			this.pscene.getLastChild().attachChild(face);
			this.pscene.getLastChild().attachChild(face2);
			this.pscene.getLastChild().attachChild(facex);

			pscene.registerUpdateHandler(new IUpdateHandler()
			{

				@Override
				public void onUpdate(final float pSecondsElapsed) {
					// Per frame: camera and background follow the frame, then flips are scored.
					camera.setChaseEntity(facex);
				upScore();
					
					// The background is kept 370 px left of the frame, so it scrolls along with
					// the bike.
					bk.setPosition(facex.getX()-370, -200);
					// The camera is centred 50 px ahead of the frame with its vertical centre
					// fixed at 265.
					camera.setCenter(facex.getX()+50, 265);
				}
				@Override
				public void reset() {
				}
				
				
			});

			
			

			// Tiny offsets added to the wheel-side anchors; they are taken from the pool and
			// returned below.
			Vector2 v=Vector2Pool.obtain(0.0001f, 0.0001f);
final Vector2 v2 =Vector2Pool.obtain(0.01f, 0.0001f);
			final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
			// initialize places both anchors at the wheel centre, and localAnchorB is then shifted
			// in the frame's local metres to (-1.5, 1.3) for this wheel and to (1.5, 1.3) for the
			// other.
			revoluteJointDef.initialize(body,bodyx, body.getPosition());
			revoluteJointDef.localAnchorA.add(v); 
			revoluteJointDef.localAnchorB.add(-1.5f,1.3f);
			revoluteJointDef.enableMotor = true;
			this.mPhysicsWorld.createJoint(revoluteJointDef);

			final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
			revoluteJointDef2.initialize(body2,bodyx, body2.getPosition());
			revoluteJointDef2.localAnchorA.add(v2);
			revoluteJointDef2.localAnchorB.add(1.5f,1.3f);
			revoluteJointDef2.enableMotor = true;
			this.mPhysicsWorld.createJoint(revoluteJointDef2);
			// add copies the components into the joint defs, so the pooled vectors can go back
			// once the joints exist.
			Vector2Pool.recycle(v);
			Vector2Pool.recycle(v2);
			
			
				// Each connector copies its body's position and angle onto the sprite every step.
				this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));
				this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, body2, true, true));
				this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(facex, bodyx, true, true));
			// Registering the world as an update handler is what makes it step each frame.
			pscene.registerUpdateHandler(this.mPhysicsWorld);
			
			
			return this.pscene;
	   
	}
	
	@Override
	public void onLoadComplete() {
		
	}
	
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// Touches are ignored until onLoadScene has created the world.
		if (this.mPhysicsWorld != null) {
			if(pSceneTouchEvent.isActionDown()) {
				 
				// x is measured from the camera's left edge. Right of 350 is throttle: both wheels
				// get +100 torque and the engine sound plays. Left of 350 gives -100 torque, and
				// exactly 350 does neither.
				if (pSceneTouchEvent.getX() - camera.getMinX()>350) {
					body.applyTorque(100);
					body2.applyTorque(100);
					// Engine sound pitch from the wheel speed
					final float speed= body.getLinearVelocity().x;
					// Pitch comes from the front wheel's horizontal speed and is clamped to
					// 0.5..2.0. Speed 12 gives 0.7 and speed 55 gives 1.5. Speed -3 stays -3
					// through the ladder and is then raised to 0.5.
					float vv= speed;
					if (speed>=0.0) vv=0.5f;
					if (speed>=5.0) vv=0.6f;
					if (speed>=10.0) vv=0.7f;
					if (speed>=20.0) vv=0.8f;
				 	if (speed>=40.0) vv=0.1f;
					if (speed>=50.0) vv=1.5f;
					if (speed>=60.0) vv=2.0f;
					if (vv<0.5) vv=0.5f;
					if (vv>2) vv=2.0f;
					
					mySound2.setRate(vv);
					
					mySound2.play();
					this.toutch=true;
				} 
				if (pSceneTouchEvent.getX() - camera.getMinX()<350) {
					body.applyTorque(-100);
					body2.applyTorque(-100);
				 
	 		  
					
				}  
				
				// A down touch is consumed; an up touch stops the engine sound and still returns
				// false.
				return true;
			} else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				
				   this.toutch=false;
				   mySound2.stop();
						      
	                  
				
			} return false;
		}
		return false;
	}

	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
		
	final float tiltX = pAccelerometerData.getX();
	// The sensor callback does not run on the update thread, so the torque (tilt × 20, e.g. 2.5 →
	// 50) is posted to that thread.
	this.mEngine.runOnUpdateThread(new Runnable() {
		@Override
		public void run() {
			L17.this.bodyx.applyTorque(tiltX*20);
		}
	});
		
		
	}

	// ===========================================================
	// Methods
	// ===========================================================
	
	private void addplat17(final float pX, final float pY) {
		
		
		
		// Each call creates a new region at (0,0) of the same atlas, so every ramp shows the same
		// image.
		TextureRegion platTextureRegion17 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat17, this, "a-17.png", 0,
		0);
		
		final Sprite plat =  new Sprite(pX, pY, platTextureRegion17);
		// Dividing by 32 turns pixels into metres (PIXEL_TO_METER_RATIO_DEFAULT is 32). A 512 px
		// wide sprite gives width 16, so the first vertex lies 0.64 m right of centre.
		width=plat.getWidthScaled()/32;
		 height=plat.getHeightScaled()/32;
		final Vector2[] vertices3pl = {  
				new Vector2((0.04f)*width, (0.23242f)*height),
				new Vector2((0.39f)*width, (0.29969f)*height),
				new Vector2((0.51f)*width, (0.40367f)*height),
				new Vector2(-(0.48f)*width, (0.42813f)*height)
				}; 
		// A static polygon body tagged "pl2" like the ground, so the frame landing on a ramp ends
		// the level through the contact listener.
		final Body r = PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat, vertices3pl, BodyType.StaticBody, FIXTURE_DEF3);
		
		r.setUserData("pl2");
		this.pscene.getLastChild().attachChild(plat);
		final PhysicsConnector facePhysicsConnector2 = new PhysicsConnector(plat, r, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(facePhysicsConnector2);

	}

	@Override
	public void onPause() {
		
		     
		super.onPause();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Analytics session start; onStop ends it.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		// Pairs with activityStart in onStart.
		EasyTracker.getInstance().activityStop(this);
		super.onStop();
		}


	
	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		// halfWidth is half the shape's width in metres, while halfHeight uses the full height
		// (factor 1.0).
		final float halfWidth = pShape.getWidthScaled() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT;

		final float halfHeight = pShape.getHeightScaled() * 1.0f / PIXEL_TO_METER_RATIO_DEFAULT;

		
		
		// The apex is at the top centre and the other two vertices lie halfHeight below the
		// centre.
		final Vector2[] vertices = { new Vector2(0, -halfHeight),
				new Vector2(halfWidth, halfHeight),
				new Vector2(-halfHeight, halfHeight)
				};

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
	}
	

	
	// Scores flips by tracking the bike's rotation through the angle windows
	public void upScore() {
		   // Rotation is truncated to whole degrees and wrapped into 1..360: -30 becomes 330 and
		   // 725 becomes 5.
		   angle=(int) facex.getRotation();
		   
	
		   while(angle<=0) angle=angle+360;
	    	while(angle>360) angle=angle-360;
	    	
		// Turning from 55 into 30..50 scores 100, because 50..60 armed rx; the exact bounds 50, 60
		// and 80 match no window.
		if (angle<50 && angle>30 && rx ) {
			bx=bx+100;
			mySound.play();
			this.toutch=false;
			rx=false;
		} if (angle<60 && angle>50) {rx=true;
                                         lx=false;
                                         toutch=true;
		}  
		if (angle<100 && angle>80 && lx) {bx=bx+100;		
					mySound.play();
					this.toutch=false;
					lx=false;
		} if (angle<80 && angle>60 ) { 
			                               lx=true;
			                               rx=false;
			                               toutch=true;}
		
		
		mScoreText.setText("Score: " + bx);
		if (this.toutch) mySound2.play();
		// Throttle assist: while toutch is set and the frame moves slower than 10 m/s, each frame
		// adds +100 torque to both wheels.
		if (bodyx.getLinearVelocity().x <10 && this.toutch){
			
			body.applyTorque(100);
			body2.applyTorque(100);
			
			
		}
		Score=bx;
		// The score file is rewritten on every frame.
		WriteScore();
		


	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) 
	{
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	
	private ContactListener createContactListener() {

		ContactListener contactListener = new ContactListener() {
			
			
			
			@Override
			public void beginContact(final Contact contact) {
				// Contacts reported after finish() are ignored, so lose is not started a second
				// time.
				if (L17.this.isFinishing()) return;
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();

				if (bodyx.getLinearVelocity().x>10) {
					if (x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2"))
					;
						}
				// The bike frame touching the ground loses the level
				if((x2.getBody().getUserData().equals("pl1") && x1.getBody().getUserData().equals("pl2")) || (x1.getBody().getUserData().equals("pl1") && x2.getBody().getUserData().equals("pl2"))){ lose(); finish();}
			
			} 
			
			
			
			
			

			@Override
			public void endContact(final Contact contact) {
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();
				if (x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2"))
					;
				   
			 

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
		// The menu key is consumed and does nothing.
		if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			
			return true; 
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}

	

	public void setAdMobVisibile()
	 {
	 // The ad view is a UI view, so it is hidden from the UI thread.
	 this.runOnUiThread(new Runnable() {
	 @Override
	 public void run() 
	 {
	 mAdView.setVisibility(View.INVISIBLE);
	
	 }
	 }); 
	 }
	
	
private void soundTsfq(){
				
         // Fires every 55 s for as long as the engine runs and clears iiddff.
         float mEffectSpawnDelay = 55f;
	        final TimerHandler spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback()
	        {
	                @Override
	                public void onTimePassed(final TimerHandler pTimerHandler)
	                {
	                 if(iiddff==1) iiddff=0;
	  
	                }
	        });
	 
	      getEngine().registerUpdateHandler(spriteTimerHandler);
	}

/**
 * Replaces "s55433" in private app storage with lastlevel as one 4-byte big-endian int.
 */
private void Writelspl() {

	String FILENAME = "s55433";

	FileOutputStream fos = null;

	try {
		fos = openFileOutput(FILENAME, MODE_PRIVATE);
	} catch (FileNotFoundException e) {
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
/*****reader*****/
private void Readlspl() {
	// A missing file sets lastlevel to 0 and creates the file with 0. Otherwise the first int is
	// read, and a read error leaves lastlevel unchanged.
	String  FILENAME = "s55433";
	FileInputStream fos = null;
	
	try {
		fos = openFileInput(FILENAME);
	} catch (FileNotFoundException e) {lastlevel=0;
	
	Writelspl();
	return;}

	
	try {
		DataInputStream in = new DataInputStream(fos);
		lastlevel = in.readInt();
	} catch (IOException e) {
	}
	try {
		fos.close();
	} catch (IOException e) {
	}

}

/**
 * Same format as Writelspl, holding Score in "s5544".
 */
private void WriteScore() {

	String FILENAME = "s5544";

	FileOutputStream fos = null;

	try {
		fos = openFileOutput(FILENAME, MODE_PRIVATE);
	} catch (FileNotFoundException e) {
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
 * Opens the fullads screen; every caller then calls finish().
 */
void   lose() {
	Intent intent= new Intent(this, fullads.class);
  
	startActivity(intent);	
}


/**
 * Opens the succeseSene screen after the win branch has saved the level.
 */
void   win() {
	Intent intent= new Intent(this, succeseSene.class);
  
	startActivity(intent);	
}

}
