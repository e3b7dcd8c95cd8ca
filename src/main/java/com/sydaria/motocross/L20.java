/*
 * Runs one motocross level as an AndEngine activity. A triangular frame body and two circle wheel
 * bodies, joined by revolute joints, ride a long row of static platforms in a Box2D world.
 * Right-side touches spin the wheels forward and play an engine sound, left-side touches spin them
 * back, and accelerometer tilt twists the frame. Each frame upScore turns the frame's rotation
 * into trick points, and a 0.05 s timer compares a HUD marker driven by the frame's x with a fixed
 * gold marker to decide win or loss. The frame touching ground or a platform ends the level as a
 * loss.
 */
package com.sydaria.motocross;

import static org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.opengl.GLES20;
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

public class L20 extends BaseExample implements IAccelerometerListener,Scene.IOnSceneTouchListener {
	int old=0;
	/**
	 * Running trick score: upScore adds 100 per completed trick and copies it into Score each
	 * frame.
	 */
	int bx=0;
	int ra=0;

	/**
	 * Set to 1 in onLoadScene and cleared to 0 by the soundTsfq timer; nothing else here reads it.
	 */
	public int iiddff;
	/**
	 * Raised by a right-side touch down and by the arming windows in upScore, and cleared on touch
	 * up or when a trick scores; while it is true, upScore replays the engine sound and pushes the
	 * wheels.
	 */
	boolean toutch = false;
	private Sprite rddsp;
	private TextureRegion rddreegon;
	private BitmapTextureAtlas rdd;
	private Sprite goldsp;
	private TextureRegion goldregon;
	private BitmapTextureAtlas gold;
	HUD hud = new HUD();
	private HUD mHud;
	private Sound mySound;
	private Body  body2;
	private Body body;
	private Sprite facex;
	private BitmapTextureAtlas Textureplat20;
	private Body bodyx;
	private TMXTiledMap mTMXTiledMap;
	private TMXLayer tmxLayer;
	/**
	 * Frame rotation normalised into (0, 360] by upScore; rx is armed by the 50–60 window and lx
	 * by the 60–80 window, and each is spent by the matching scoring window.
	 */
	private int angle;
	private boolean rx;
	private boolean lx;
	/**
	 * Compared with 4400 by the end-of-level timer and written to storage by WriteScore.
	 */
	private int Score;
	private Sound mySound2;
	private TextureRegion mBackgroundTextureRegion;

	private BitmapTextureAtlas mBackgroundTexture;

	private Sprite bk;

	protected int mCactusCount;
	Scene pscene;
	private Music myMusic;
	private Font mFont;
	private ChangeableText mScoreText;
	private ChangeableText mScoreText2;
	int CAMERA_WIDTH ;
	int CAMERA_HEIGHT ;
	private Camera camera;
	private TextureRegion mCircleFaceTextureRegion;
	private TextureRegion mTriangleFaceTextureRegion;
	private BitmapTextureAtlas mTexture;
	private BitmapTextureAtlas mFontTexture;
	private PhysicsWorld mPhysicsWorld;
	private BitmapTextureAtlas mTexture2;
	private float width;
	private float height;

	/**
	 * Arguments are density, elasticity and friction; FIXTURE_DEF2 gives the frame three times the
	 * wheels' density.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.5f);

	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3.0f, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.5f);
	/**
	 * Stored level progress: Readlspl loads it and the win path raises it to at least 20 before
	 * Writelspl saves it.
	 */
	private int lastlevel;
	/**
	 * Set before finish() so the repeating 0.05 s timer cannot start the win or lose activity a
	 * second time while the activity is closing.
	 */
	private boolean levelEnded;
	
	@Override
	public Engine onLoadEngine() {
		CAMERA_WIDTH =800;
		CAMERA_HEIGHT = 480;
		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();
		// The camera starts 300 px to the right; the scene's update handler re-centres it on the
		// frame every frame anyway.
		this.camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final Engine engine = new Engine(new EngineOptions(true, ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.camera).setNeedsSound(true).setNeedsMusic(true));
		// Touch events are handled on the update thread, so the torque calls in onSceneTouchEvent
		// run between physics steps.
		engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
		return engine;
	}
	
	@Override
	public void onLoadResources() {
		FontFactory.setAssetBasePath("font/");
		this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Droid.ttf", 40, true, Color.RED);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
		


		// The asset base path is static factory state, so it must be set before each create call
		// that relies on it.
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
		    this.myMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "quickccl.ogg");
		    myMusic.setLooping(true);
		} catch (final IOException e) { 
		    Debug.e(e); 
		}
		
		this.mTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.Textureplat20 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The rdd and gold atlases back the two HUD marker sprites that the end-of-level timer
		// compares.
		this.rdd = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gold = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		rddreegon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.rdd, this, "roadd.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.rdd);
		
		goldregon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gold, this, "gold.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.gold);

		// The circle region is the wheel image, the triangle region the frame image.
		this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "t1.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);
		this.mEngine.getTextureManager().loadTexture(this.mTexture2);
		// Loaded while still empty; addplat20 later places a-20.png into this atlas at (0, 0) on
		// every call, so all platforms share one image slot.
		this.mEngine.getTextureManager().loadTexture(this.Textureplat20);
		// Tilt readings arrive in onAccelerometerChanged.
		this.enableAccelerometerSensor(this);
	}
	
	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// Two layers: the first holds walls, background and tiles, the last holds platforms and
		// the bike, so the bike draws on top.
		pscene = new Scene(2);
		iiddff=1;
		soundTsfq();
		// The capacity is "Score: XXXXX".length() = 12 characters. "Score: " takes 7 of them, which
		// leaves room for a score of up to 5 digits.
		this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0", "Score: XXXXX".length());
		mScoreText.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA); 
		this.mScoreText.setColor(1, 1, 2);
		
		// Fixed green text showing the 4400-point target the end-of-level timer checks.
		this.mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:4400", "Score:XXXXX".length());
		this.mScoreText2.setColor(0, 1, 0);
		mScoreText2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA); 
		
		mHud= new HUD();
		mHud.attachChild(mScoreText);
		mHud.attachChild(mScoreText2);
		
		goldsp = new Sprite(0, 0, goldregon);
		rddsp = new Sprite(0, 0, rddreegon);
		mHud.attachChild(rddsp);
		
		mHud.attachChild(goldsp);
		// The gold marker stays at HUD x 770; the red marker crossing it ends the level.
		goldsp.setPosition(770, 120);
		FPSCounter fpsCounter = new FPSCounter(); 
		this.mEngine.registerUpdateHandler(fpsCounter); 
		
		// Attached to the last HUD child, the gold sprite, so its position is relative to that
		// sprite.
		final ChangeableText fpsText = new ChangeableText(300, 10, this.mFont, "FPS:", "FPS: XXXXX".length()); 
		mHud.getLastChild().attachChild(fpsText);
		camera.setHUD(mHud);
		pscene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() 
		{ 
		    public void onTimePassed(final TimerHandler pTimerHandler) { 
		    	if (levelEnded) {
		    		return;
		    	}
		    	// The red marker's x is the frame's x divided by 130; a frame at x 100100 puts it
		    	// at 770, so the level ends once the frame passes about x 100100.
		    	rddsp.setPosition(facex.getX()/130, 150);
		    	
		    	// Progress is read first so lastlevel reflects storage; the stored value is raised
		    	// to 20 only when it is not already higher.
		    	if (rddsp.getX()>goldsp.getX()&&Score>=4400) {
		    		Readlspl();
					if (lastlevel<=20) {
						lastlevel =20;
						Writelspl();
					}
					levelEnded = true;
					win();
					finish();
				}
		    	if (rddsp.getX()>goldsp.getX()&&Score<4400) {
					levelEnded = true;
					lose();
					finish();
				}
		    	} 
		})); 




		// Gravity acts along +y, which is downward in screen coordinates.
		this.mPhysicsWorld = new MaxStepPhysicsWorld(60,new Vector2(0,SensorManager.GRAVITY_EARTH), false);
		this.mPhysicsWorld.setContactListener(createContactListener());


		float pX,pY;
		pX= 0;
		pY =CAMERA_HEIGHT-2;
		// The ground is 640000 px long and 2 px high at the bottom edge, while the roof and left
		// wall cover only one screen.
		final Rectangle ground = new Rectangle(pX, pY,640000, 2);
		
		pX= 0;
		pY =0;
		final Rectangle roof = new Rectangle(pX, pY,CAMERA_WIDTH, 2);
		
		pX= 0;
		pY =0;
		final Rectangle left = new Rectangle(pX, pY,2, CAMERA_HEIGHT);
		
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef3 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		
		/* Create ground shape's phyiscs body. */
		final Body body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef);
		// The ground shares the "pl2" tag with every platform, so the contact listener treats a
		// frame hitting either the same way.
		body.setUserData("pl2");
		
		
		final Body bodyxroof = PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
		bodyxroof.setUserData("rf");
		
		final Body bodyxleft = PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef4);
		bodyxleft.setUserData("lf");

		
		
		int f;f=0;
		// f runs 2000, 4000 … 90000, so 45 platforms sit at x 3000, 5000 … 91000, all at y 180.
		for (int i = 0; i < 45; i++) {
			f=f+2000;
			addplat20(f+1000, 180);
		}

		/* Add the ground shape to the scene. */
		pscene.getFirstChild().attachChild(ground);
		pscene.getFirstChild().attachChild(roof);
		pscene.getFirstChild().attachChild(left);
		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "b20.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
		

		bk = new Sprite(0, 0, mBackgroundTextureRegion);
		pscene.getFirstChild().attachChild(bk);
		
		
		try {
			final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, new TMXLoader.ITMXTilePropertiesListener() {
				public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties) {
					
				}
			});
			this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");
		} catch (final TMXLoadException e) {
			
		}

		// Only the first tile layer is shown, shifted 500 px left and down to y 447, with z-index
		// 8.
		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
		this.tmxLayer.setPosition(-500, 447);
		this.tmxLayer.setZIndex(8);
		pscene.getFirstChild().attachChild(this.tmxLayer);

		pscene.setBackground(new ColorBackground(1, 1, 1));
		pscene.setOnSceneTouchListener(this);
		  /* Create the sprites and add it to the scene. */
		final Sprite face = new Sprite(320,  402, this.mCircleFaceTextureRegion);
		// The wheels start at x 320 and 200 and the frame at x 280, all at y 402.
		this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF);
		
		final Sprite face2 = new Sprite(200,  402, this.mCircleFaceTextureRegion);
		this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF1);
		
		this.facex=new Sprite(280, 402, this.mTriangleFaceTextureRegion);
		this.bodyx = createTriangleBody(mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF2);
		
		// The contact listener matches these tags: "pl1" is the frame, "pl0" and "pl3" the wheels,
		// and "pl2" ground and platforms.
		this.bodyx.setUserData("pl1");	
		this.body2.setUserData("pl0");
		this.body.setUserData("pl3");
		/* Now attach the face to the scene. */
		pscene.getLastChild().attachChild(face);
		pscene.getLastChild().attachChild(face2);
		pscene.getLastChild().attachChild(facex);
		
		pscene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
				
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// Each frame the camera follows the frame, upScore runs, the background follows
				// 370 px behind the frame, and the view centre sits 50 px ahead of it at fixed y
				// 265.
				camera.setChaseEntity(facex);
				upScore();
				
				
				bk.setPosition(facex.getX()-370, -200);
				camera.setCenter(facex.getX()+50, 265);
				
				
			}
		});
				
		final Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);
		final Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f);
    	final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
    	// initialize sets both local anchors from the wheel centre in world space; the later add
    	// calls shift them, moving the frame anchor 1.5 m left and 1.3 m down on one side and 1.5
    	// m right on the other.
    	revoluteJointDef.initialize(this.body, this.bodyx, this.body.getPosition());
    	revoluteJointDef.localAnchorA.add(jointW);
    	// The pooled vector can be recycled at once because add copies its components.
    	Vector2Pool.recycle(jointW);
    	revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);
    	revoluteJointDef.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef);
		
		final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		revoluteJointDef2.initialize(this.body2, this.bodyx, this.body2.getPosition());
		revoluteJointDef2.localAnchorA.add(jointW2);
		Vector2Pool.recycle(jointW2);
		revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);
		revoluteJointDef2.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef2);
        
        // Each connector copies its body's position and rotation onto its sprite after each
        // physics step.
        this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, this.body, true, true));
        this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, this.body2, true, true));
        this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.facex, this.bodyx, true, true));
		
		// Registering the world on the scene makes it step with scene updates.
		pscene.registerUpdateHandler(this.mPhysicsWorld);
		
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
		if(this.mPhysicsWorld != null) {
			if(pSceneTouchEvent.isActionDown()) {
				// Touch x is measured from the camera's left edge, so the split at 350 px follows
				// the view; a touch at exactly 350 matches neither branch.
				if (pSceneTouchEvent.getX() - camera.getMinX()>350) {
					this.body.applyTorque(100);
					this.body2.applyTorque(100);

					
					
					// The sound rate is picked from the wheel's x velocity: 12 gives 0.7, 70 gives
					// 2, 45 gives 0.1 and the clamp below raises it to 0.5, and a negative speed
					// keeps its value until the clamp sets 0.5.
					float vv=body.getLinearVelocity().x;
					final float speed = vv;
					if (speed >=0) {
						vv=0.5f;
					}
					if (speed >=5) {
						vv=0.6f;
					}
					if (speed >=10) {
						vv=0.7f;
					}
					if (speed >=20) {
						vv=0.8f;
					}
					if (speed >=40) {
						vv=0.1f;
					}
					if (speed >=50) {
						vv= 1.5f;
					}
					if (speed >=60) {
						vv=2;
					}
					// Final clamp to the 0.5–2 range passed to setRate.
					if (vv<0.5) {
						vv=0.5f;
					}
					if (vv>2) {
						vv=2;
					}
					
					mySound2.setRate(vv);
					
					this.mySound2.play();
					toutch=true;

				}
				if(pSceneTouchEvent.getX() - camera.getMinX()<350){
				    this.body.applyTorque(-100);
					this.body2.applyTorque(-100);
				}
			
				return true;
			}else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
				toutch=false;
				this.mySound2.stop();
			}
		}
		return false;
	}
	
	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
		final float tiltX = pAccelerometerData.getX();
		// The sensor callback arrives outside the update thread, so the torque is posted to it; a
		// tilt of 2 gives a torque of 40.
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				L20.this.bodyx.applyTorque(tiltX*20);
			}
		});
		

		
		
	}
	
	  private void addplat20(final float pX, final float pY)
	   { 
		  final TextureRegion platTextureRegion20;
		    // Each call creates a new region over the same atlas slot rather than reusing one.
		    platTextureRegion20= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat20, this, "a-20.png", 0, 0);    
		         
		         final Sprite plat = new Sprite(pX, pY, platTextureRegion20);     

		         // Sizes are divided by 32 pixels per meter; for example a 320 px wide sprite
		         // gives width 10, so the first vertex lies 1.5 m right of centre. The fields are
		         // overwritten on each call.
		         width  = plat.getWidthScaled() / 32;
		         height = plat.getHeightScaled() / 32;
		         // Vertices are fractions of the sprite size relative to its centre, forming a
		         // quad across the lower half of the image.
		         Vector2[] verticespl = {
		                       new Vector2((0.15f) * width, (0.18349f) * height),
		                       new Vector2((0.41f) * width, (0.17737f) * height),
		                       new Vector2((0.47f) * width, (0.38532f) * height),
		                       new Vector2((-0.49f) * width, (0.42202f) * height)
		                     
		         };

		         // Static, tagged "pl2" like the ground, so a frame contact with any platform ends
		         // the level.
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
		// Analytics tracking is started and stopped with the activity's visible lifetime.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		EasyTracker.getInstance().activityStop(this); 
		super.onStop();
	}
	
	/**
	 * Builds a triangle with its apex at the top centre and its base along the bottom, in meters
	 * relative to the shape's centre. For a 64×32 px shape at 32 px per meter, halfWidth is
	 * 64·0.5/32 = 1 and halfHeight is 32/32 = 1; left uses halfHeight, giving vertices (0, −1),
	 * (1, 1) and (−1, 1).
	 */
	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		/* Remember that the vertices are relative to the center-coordinates of the Shape. */
		final float halfWidth = pShape.getWidthScaled() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT;
		final float halfHeight = pShape.getHeightScaled() * 1/PIXEL_TO_METER_RATIO_DEFAULT;

		final float top = -1*halfHeight;
		final float bottom = 1* halfHeight;

		final float left = -1*halfHeight;
		final float right = 1* halfWidth;

		final Vector2[] vertices = {
				new Vector2(0, top),
				new Vector2(right, bottom),
				new Vector2(left, bottom)
		};

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
    }

	
	
	  public void upScore()
	  {   
		   // Normalising into (0, 360]: −30 becomes 330, 0 becomes 360, and 725 becomes 5.
		   angle = (int) facex.getRotation();
		   while (angle <= 0) {
			   angle = angle+360;
		}
	while (angle > 360) {
		angle = angle-360;
	}
	   // A trick takes two steps: passing 50–60 arms rx, then reaching 30–50 scores 100; passing
	   // 60–80 arms lx, then reaching 80–100 scores 100. Exact boundaries such as 50, 60 or 80
	   // match no window.
	   if ( angle<50 && angle>30 && rx) {
		   bx=bx + 100; 
		   mySound.play();
		   toutch=false;
			rx=false;
		} 
	   // Arming one direction disarms the other, so only the last window entered can score.
	   if ( angle<60 && angle>50) {
		   rx=true;
		   lx=false;
		   toutch=true;
	   }
	   
	   if ( angle<100 && angle>80 && lx) {
		   bx=bx + 100; 
		   mySound.play();
		   toutch=false;
			lx=false;
			
		} 
	   if ( angle<80 && angle>60) {
		   lx=true;
		   rx=false;
		   toutch=true;
	   }
	   
	   
	   
	   mScoreText.setText("Score: " + bx);
	   if (toutch) {
		   this.mySound2.play();
		}
	   // While toutch is set and the frame's x velocity is under 10, both wheels get forward
	   // torque on every frame, not only on touch.
	   if (bodyx.getLinearVelocity().x<10&&toutch) {
		   this.body.applyTorque(100);
			this.body2.applyTorque(100);
		}
	   this.Score=bx;
	   // The score is rewritten to storage on every frame.
	   WriteScore();
	  }
	  private ContactListener createContactListener()
		{
			ContactListener contactListener = new ContactListener()
			{ @Override
			public void beginContact(Contact contact)
			{ 
				// Contacts during shutdown are ignored so the loss activity is not started again.
				if (L20.this.isFinishing()) return;
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();

			if (bodyx.getLinearVelocity().x>10) {

			if (x2.getBody().getUserData().equals("pl3")&& x1.getBody().getUserData().equals("pl2")) {
				
				} 
			if (x1.getBody().getUserData().equals("pl3")&&x2.getBody().getUserData().equals("pl2")) {
				
			}
			}
			// Either fixture order is checked because Box2D does not fix which body is A; frame
			// against ground or platform means a loss.
			if (x2.getBody().getUserData().equals("pl1")&& x1.getBody().getUserData().equals("pl2")) {	
				lose();
				finish();
			}	
			if (x1.getBody().getUserData().equals("pl1")&&x2.getBody().getUserData().equals("pl2")) {
				lose();
				finish();
		 }

			}
			@Override
			public void endContact(Contact contact) 
			{
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();
				if (x2.getBody().getUserData().equals("pl3")&& x1.getBody().getUserData().equals("pl2")) {
					
				}
				if (x1.getBody().getUserData().equals("pl3")&&x2.getBody().getUserData().equals("pl2")) {
				}
			}
			@Override
			public void preSolve(Contact contact, Manifold oldManifold){

			}
			@Override
			public void postSolve(Contact contact, ContactImpulse impulse){
			}
			};
			return contactListener;
		}
	  
	  
	  @Override
	    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent){
	    	// The menu key press is consumed so it does nothing in this level.
	    	if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN){
	    		return true;
	    		
	    	}
	    	return super.onKeyDown(pKeyCode, pEvent);
	    }
	  
	    public AdView mAdView;
	    public void setAdMobVisibile(){
	        // View changes must run on the UI thread, so the hide is posted there.
	        runOnUiThread(new Runnable() {
	            public void run() {
	            	mAdView.setVisibility(View.INVISIBLE);
	            }
	        });

	    }
	    
	    private void soundTsfq(){
			float mEffectSpawnDelay = 55;
			TimerHandler spriteTimerHandler;
	    	   // Repeats every 55 s on the engine rather than the scene, and flips iiddff from 1
	    	   // to 0 once.
	    	   spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback()
	    	   {

				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					if (iiddff==1) {
						
						iiddff=0;
						
					
					}
					
				}
	    		   

	    	   });
	    			   getEngine().registerUpdateHandler(spriteTimerHandler);

	    		  }
	    
		private void Writelspl()
		{
		String FILENAME = "s55433";
		FileOutputStream fos = null; 
		try {
		// MODE_PRIVATE without append replaces the file, so it always holds just the last value
		// written.
		fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
		} catch (FileNotFoundException e) {}
		try {
		DataOutputStream dos = new DataOutputStream(fos);
		// Written as a 4-byte big-endian int, the format Readlspl reads back with readInt.
		dos.writeInt(lastlevel);

		} catch (IOException e) {}
		try {
		fos.close();
		} catch (IOException e) {}
		}
		
		private void Readlspl(){
		String FILENAME = "s55433";
		FileInputStream fis = null;
		DataInputStream dis = new DataInputStream(fis); 
		try {
		// A missing file resets lastlevel to 0 and creates the file holding 0.
		fis = openFileInput(FILENAME);
		} catch (FileNotFoundException e) {
		lastlevel = 0;
		Writelspl();
		return;
		}
		try {
		dis = new DataInputStream(fis);
		// If the file is shorter than 4 bytes, readInt throws and lastlevel keeps its previous
		// value.
		int t = dis.readInt();
		lastlevel = t;
		} catch (IOException e) { }
		try {
		fis.close();
		} catch (IOException e) {}
		}
		
		private void WriteScore()
		{
		// Uses the same private-file and 4-byte int format as Writelspl, under a different file
		// name.
		String FILENAME = "s5544";
		FileOutputStream fos = null; 
		try {
		fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
		} catch (FileNotFoundException e) {}
		try {
		DataOutputStream dos = new DataOutputStream(fos);
		dos.writeInt(this.Score);

		} catch (IOException e) {}
		try {
		fos.close();
		} catch (IOException e) {}
		}

		
	  
	  void lose(){
	    	// Starts the next activity only; callers call finish() themselves to close the level.
	    	startActivity(new Intent(this, fullads.class));
	      	
	      }
	      void win(){
	      	startActivity(new Intent(this, succeseSene.class));
	      	
	      }
	

}
