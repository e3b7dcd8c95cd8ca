/*
 * Runs one side-scrolling motorbike level on AndEngine with a Box2D world: two circle wheel bodies
 * are pinned by revolute joints to a triangular frame body, and screen touches put torque on the
 * wheels while accelerometer tilt puts torque on the frame. The engine calls onLoadEngine,
 * onLoadResources and onLoadScene in turn, and the scene step builds walls, 49 static platforms, a
 * TMX tile layer and the bike, then registers its update handlers. Each frame, upScore reads the
 * frame's rotation to award flip bonuses and saves the score to a private file. A 0.05 s timer
 * moves a HUD progress marker and, once it passes the goal marker, starts the win or lose activity
 * depending on whether the score reached 4800. A contact listener ends the level as soon as the
 * frame touches a body tagged "pl2".
 */
package com.sydaria.motoxmx2;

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

public class L24 extends BaseExample implements IAccelerometerListener,IOnSceneTouchListener {

	/**
	 * Wheel fixtures: density 1, elasticity 0.5, friction 0.5, the argument order
	 * PhysicsFactory.createFixtureDef takes.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	/**
	 * The frame uses density 3, so it weighs more per area than either wheel.
	 */
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3, 0.5f, 0.5f);
	/**
	 * Used for every platform built by addplat24.
	 */
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	/**
	 * Null until onLoadScene runs, which is why onSceneTouchEvent checks it before touching any
	 * body.
	 */
	private PhysicsWorld mPhysicsWorld;
	int CAMERA_WIDTH ;
	int CAMERA_HEIGHT;
	private Camera camera;
	private TextureRegion mTriangleFaceTextureRegion;	
	/**
	 * Triangular frame body tagged "pl1"; accelerometer torque and the lose-on-contact rule both
	 * act on it.
	 */
	private Body bodyx;
	/**
	 * Running flip bonus, raised by 100 for each completed tilt in upScore.
	 */
	int bonusScore=0;
	private ChangeableText mScoreText;
	private ChangeableText mScoreText2;
	/**
	 * Frame rotation in degrees, folded into the range (0, 360] by upScore.
	 */
	private int angle;
	/**
	 * Set when the frame passes through 50–60 degrees and spent when it then reaches 30–50
	 * degrees.
	 */
	private boolean rightTiltFlag;
	private boolean leftTiltFlag;
	/**
	 * Wheel tagged "pl3"; body2 is the other wheel, tagged "pl0".
	 */
	private Body body;
	private Body body2;
	private TextureRegion rddreegon;
	private BitmapTextureAtlas rdd;
	private Sprite goldsp;
	/**
	 * Copy of bonusScore that is written to file every frame and compared with 4800 when the level
	 * ends.
	 */
	private int Score;
	/**
	 * HUD progress marker whose x tracks the frame's x divided by 150; goldsp is the goal marker
	 * it is compared against.
	 */
	private Sprite rddsp;
	private BitmapTextureAtlas gold;
	private TextureRegion goldregon;
	private TMXTiledMap mTMXTiledMap;
	int old=0;
	private BitmapTextureAtlas mTexture;
	private TextureRegion mCircleFaceTextureRegion;
	private BitmapTextureAtlas mTexture2;
	private Sprite backgroundSprite;
	private BitmapTextureAtlas mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;
	private BitmapTextureAtlas Textureplat24;
	private Font mFont;
	private BitmapTextureAtlas mFontTexture;
	/**
	 * Two-layer scene: the first layer holds walls, background and tiles, and the last layer holds
	 * the bike and platforms, so the bike draws over the scenery.
	 */
	Scene pscene;
	private HUD mHud;
	private Music myMusic;
	private Sound mySound;
	private Sound mySound2;
	
	int ra=0;
	 /**
	  * While true, upScore replays the engine sound and pushes both wheels forward whenever the
	  * frame is slower than 10.
	  */
	 boolean toutch=false;
	 HUD hud = new HUD();
	protected int mCactusCount;
	private TMXLayer tmxLayer;
	private Sprite facex;
	/**
	 * Highest level reached, loaded by Readlspl and saved by Writelspl.
	 */
	private int lastlevel;
	@Override
	public Engine onLoadEngine() {
		CAMERA_WIDTH = 800; 
		CAMERA_HEIGHT =480;
		
		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();

		// The camera's left edge starts at x 300; after that, the per-frame handler re-centres it
		// on the frame.
		this.camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		Engine e= new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,
				new FillResolutionPolicy(), this.camera).setNeedsSound(true).setNeedsMusic(true));
		// Touch events are handed over on the update thread, so onSceneTouchEvent can apply torque
		// without running at the same time as a physics step.
		e.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
		return e;
		
		
	}

	/**
	 * Loads the font, sounds, music and textures; each asset sits at (0, 0) of its own atlas, so
	 * each atlas holds a single image.
	 */
	@Override
	public void onLoadResources() {
		FontFactory.setAssetBasePath("font/");
		this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		// 40 px red antialiased font, shared by the score and FPS texts.
		this.mFont = FontFactory.createFromAsset(this.mFontTexture,this, "Droid.ttf", 40, true, Color.RED);

		mEngine.getTextureManager().loadTexture(this.mFontTexture);
		mEngine.getFontManager().loadFont(this.mFont);

		SoundFactory.setAssetBasePath("mfx/");
		// If a sound fails to load, the error is logged and the field stays null.
		try {
			this.mySound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "p.wav");
		} catch (final IOException e) {
			Debug.e(e);
		}
		
		SoundFactory.setAssetBasePath("mfx/");
		try {
			// Engine sound; onSceneTouchEvent sets its playback rate from wheel speed before
			// playing it.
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

		this.mTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// This atlas is loaded onto the texture manager later, in onLoadScene, after its
		// background region has been created.
		this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.Textureplat24 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.rdd= new BitmapTextureAtlas(1024,1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gold= new BitmapTextureAtlas(1024,1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.rddreegon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(rdd, this, "roadd.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.rdd);
		
		this.goldregon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gold, this, "gold.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.gold);	
		
		this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture,
				this, "t1.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.mTexture2, this, "bdd.png", 0, 0);

		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);

		mEngine.getTextureManager().loadTexture(this.mTexture);
		mEngine.getTextureManager().loadTexture(this.mTexture2);
		mEngine.getTextureManager().loadTexture(this.Textureplat24);
		// Routes sensor readings to onAccelerometerChanged.
		enableAccelerometerSensor(this);
	}
	
	
	
	
	@Override
	public Scene onLoadScene() {
		mEngine.registerUpdateHandler(new FPSLogger());

		pscene = new Scene(2);
		
		// soundTsfq's repeating timer resets this flag to 0 after 55 s.
		iiddff=1;
		soundTsfq() ;
		
		// score display
		this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0", "Score: XXXXX"
				.length());
		this.mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mScoreText.setColor(1.0f, 1.0f, 2.0f);

		
		// Fixed text showing the 4800 target that the end-of-level timer checks against.
		this.mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:4800", "Score:XXXXX"
				.length());
		this.mScoreText2.setColor(0.0f, 1.0f, 0.0f);
		this.mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	
		
		this.mHud = new HUD();
		this.mHud.attachChild(this.mScoreText);
		this.mHud.attachChild(this.mScoreText2);
		// progress marker and goal marker
		this.goldsp = new Sprite(0, 0, goldregon);
		this.rddsp = new Sprite(0, 0, rddreegon);
		this.mHud.attachChild(rddsp);
		this.mHud.attachChild(goldsp);
		// The goal marker sits at HUD x 770. The progress marker passes it once the frame's x goes
		// beyond 770 × 150 = 115,500.
		goldsp.setPosition(770, 120);
		
		FPSCounter fpsCounter = new FPSCounter();
		mEngine.registerUpdateHandler(fpsCounter);

		ChangeableText fpsText = new ChangeableText(300, 10, mFont, "FPS:", "FPS: XXXXX".length());
		// The FPS text is attached as a child of the last HUD child, goldsp, so its position is
		// relative to that sprite.
		mHud.getLastChild().attachChild(fpsText);
		camera.setHUD(mHud);
		
		// moves the progress marker and ends the level once it passes the goal marker
		pscene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				// Stops the callback from starting a second activity while this one is already
				// finishing.
				if (L24.this.isFinishing()) return;
				// Example: with the frame at x 90,000, the marker goes to 600, still short of the
				// goal at 770.
				L24.this.rddsp.setPosition(facex.getX()/150, 150);
				if(L24.this.rddsp.getX()>L24.this.goldsp.getX()&&L24.this.Score>=4800){	
					// The stored level is raised to 24 only if it was 24 or lower, so a higher
					// stored level is never overwritten.
					Readlspl();
					if(lastlevel<=24){
						L24.this.lastlevel=24;
						L24.this.Writelspl();}
						
					// The finish comes after the win screen starts, which keeps the isFinishing
					// guards from firing again.
					L24.this.win();
					L24.this.finish();				
				}		
				// Reaching the goal with less than 4800 points ends the level as a loss.
				if(L24.this.rddsp.getX()>L24.this.goldsp.getX()&&L24.this.Score<4800){	
					L24.this.lose();		
					L24.this.finish();				
				}	
				
	
			}
		}));

		// Gravity points down the screen at Earth's standard 9.81.
		this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		this.mPhysicsWorld.setContactListener(this.createContactListener());

		// The ground strip is 640,000 px wide, so it runs far past the last platform, while the
		// roof and left wall only span the first screen.
		final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, 640000, 2);
		final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);
		// Density 0 for static walls, which Box2D does not move.
		FixtureDef WALL_FIX = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		FixtureDef WALL_FIX2 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		FixtureDef WALL_FIX3 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		FixtureDef WALL_FIX4 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);

		
		// The ground shares the "pl2" tag with the platforms, so the frame touching the ground
		// also ends the level.
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyType.StaticBody, WALL_FIX).setUserData("pl2");
	    Body rf=PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, WALL_FIX);
		rf.setUserData("rf");
		Body lf=PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, WALL_FIX4);
		lf.setUserData("lf");
	
		// k runs 2000, 4000, …, 98000, which places platforms at x 3000 through 99,000, 2000 px
		// apart and all at y 180.
		int k = 0;

		for (int ii = 0; ii < 49; ii++) {
			{
				k = k + 2000;
				this.addplat24(k+1000, 180);

			}
		}		

		
		
	
		// The wall shapes are attached only so they are drawn; no PhysicsConnector links them,
		// which is fine because their bodies are static.
		pscene.getFirstChild().attachChild(ground);
		pscene.getFirstChild().attachChild(roof);
		pscene.getFirstChild().attachChild(left);

		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "b24.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
		this.backgroundSprite = new Sprite(0, 0, this.mBackgroundTextureRegion);
		pscene.getFirstChild().attachChild(this.backgroundSprite);		
		
		try {
			final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA,
					new ITMXTilePropertiesListener() {
				
				@Override
				public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties) {
				}
			});
			// If loading fails, the exception is swallowed and mTMXTiledMap stays null. The
			// tile-properties listener does nothing.
			this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");
		
		} catch (final TMXLoadException tmxle) {
			
		}
		
		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
		// Only the first layer of the map is shown, offset to (-500, 447).
		this.tmxLayer.setPosition(-500, 447);
		
		this.tmxLayer.setZIndex(8);
		pscene.getFirstChild().attachChild(this.tmxLayer);
		
		
		pscene.setBackground(new ColorBackground(1, 1, 1));
		pscene.setOnSceneTouchListener(this);
		

		// Start positions: one wheel at x 320, one at x 200, and the frame at x 280, all at y 402.
		final Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);	
		this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF);
		final Sprite face2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);	
		this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF1);
		facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);	

		this.bodyx = L24.createTriangleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF2);

		// Every body in the world gets a string tag (the frame "pl1", the wheels "pl0" and "pl3",
		// ground and platforms "pl2", roof "rf", wall "lf"). The contact listener relies on this
		// when it calls equals on user data.
		this.bodyx.setUserData("pl1");		
		body2.setUserData("pl0");
		body.setUserData("pl3");
		
		pscene.getLastChild().attachChild(face);
		pscene.getLastChild().attachChild(face2);
		pscene.getLastChild().attachChild(facex);
		

		// Per-frame handler: scores flips, then moves the background and camera with the frame.
		pscene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				camera.setChaseEntity(facex);

				upScore();

				backgroundSprite.setPosition(facex.getX()-370, -200);
				// Overrides the chase set above: the camera centre is kept 50 px ahead of the
				// frame, fixed at y 265.
				camera.setCenter(facex.getX()+50, 265);
			}


			@Override
			public void reset() {}
		});

		// Pooled offsets added to the wheel-side anchors. add copies their components into the
		// joint definitions, so the vectors can be recycled once both joints exist.
		final Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);

		final Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f);

		{
			final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
			// Pins this wheel to the frame at frame-local (-1.5, 1.3) m. The second joint below
			// uses (1.5, 1.3) for the other wheel.
			revoluteJointDef.initialize(this.body, this.bodyx, this.body.getPosition());
			revoluteJointDef.localAnchorA.add(jointW);
			revoluteJointDef.localAnchorB.add(-1.5f,1.3f);
			revoluteJointDef.enableMotor = true;
			mPhysicsWorld.createJoint(revoluteJointDef);
		}

		{
			final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
			revoluteJointDef.initialize(this.body2, this.bodyx, this.body2.getPosition());
			revoluteJointDef.localAnchorA.add(jointW2);
			revoluteJointDef.localAnchorB.add(1.5f,1.3f);
			revoluteJointDef.enableMotor = true;
			mPhysicsWorld.createJoint(revoluteJointDef);
		}
		Vector2Pool.recycle(jointW);
		Vector2Pool.recycle(jointW2);
		// Each step, the connectors copy body position and rotation onto the three sprites.
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, this.body, true, true));
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, this.body2, true, true));
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(facex, this.bodyx, true, true));

		// The world steps as part of scene updates, so the handlers registered above run alongside
		// it.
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

	/**
	 * Touch-down to the right of screen x 350 drives both wheels with +100 torque and plays the
	 * engine sound. Touch-down to the left applies -100. Exactly 350 does neither. Only down
	 * events are consumed.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if(this.mPhysicsWorld != null) {
			if(pSceneTouchEvent.isActionDown()) {			
				// Scene x minus the camera's left edge gives the touch's x on screen.
				if (pSceneTouchEvent.getX() - camera.getMinX()>350){
					body.applyTorque((float) 100);
					body2.applyTorque((float) 100);			
					// The sound rate comes from the wheel's horizontal speed. Example: speed 12
					// passes the 0, 5 and 10 steps and gives 0.7. Speed 45 gives 0.1, which the
					// clamp lifts to 0.5. Any negative speed also ends at 0.5.
					final float speed = body.getLinearVelocity().x;
					float vv = speed;


					if(speed>=0){vv=0.5f;}
					if(speed>=5){vv=0.6f;}
					if(speed>=10){vv=0.7f;}
					if(speed>=20){vv=0.8f;}
					if(speed>=40){vv=0.1f;}
					if(speed>=50){vv=1.5f;}
					if(speed>=60){vv=2.0f;}
					if(vv<0.5){vv=0.5f;}
					if(vv>2){vv=2.0f;}

					mySound2.setRate(vv);
					mySound2.play();
					toutch=true;
				}


				if (pSceneTouchEvent.getX() - camera.getMinX()<350){
					body.applyTorque((float) -100);
					body2.applyTorque((float) -100);
				}

				return true;
			} else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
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
				L24.this.bodyx.applyTorque(tiltX*20);
			}
		});
	}
	private float width, height;
	/**
	 * Adds one static triangular platform with its centre sprite at (pX, pY) and tags it "pl2", so
	 * the frame touching it ends the level.
	 */
	private void addplat24(final float pX, final float pY) {
		final TextureRegion platTextureRegion24 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat24, this, "a-24.png", 0, 0);
		final Sprite plat = new Sprite(pX, pY, platTextureRegion24);
		// Dividing by 32 turns pixels into Box2D metres, matching PhysicsFactory's default ratio;
		// the vertices below are fractions of that size around the sprite's centre.
		width = plat.getWidthScaled() / 32;
		height = plat.getHeightScaled() / 32;
		final Vector2[] verticespl = { new Vector2(0.1f*width, 0.19572f*height),
				new Vector2(0.19f*width, 0.41590f*height), new Vector2(-0.50f*width, 0.42813f*height)


		};		
		final Body b = PhysicsFactory.createPolygonBody(mPhysicsWorld,plat,verticespl,BodyType.StaticBody,FIXTURE_DEF3);
		b.setUserData("pl2");
		pscene.getLastChild().attachChild(plat);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(plat, b,  true, true));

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
	public void onStop()
	{
	EasyTracker.getInstance().activityStop(this);
	super.onStop();
	}
	
	/**
	 * Builds a triangle body for pShape in metres (pixels / 32). Apex at (0, -h), base corners at
	 * (w/2, h) and (-h, h), where w and h are the scaled width and height over 32. Example: a
	 * 64×32 px shape gives halfWidth 1 and halfHeight 1, so the vertices are (0, -1), (1, 1) and
	 * (-1, 1).
	 */
	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final float halfWidth = pShape.getWidthScaled() * 0.5f / 32;
		final float halfHeight = pShape.getHeightScaled() * 1 / 32;

		final float top = -halfHeight;
		final float bottom = halfHeight;
		final float centerX = 0;
		final float left = -halfHeight;
		final float right = halfWidth;

		final Vector2[] vertices = { new Vector2(centerX, top), new Vector2(right, bottom), new Vector2(left, bottom) };
		return  PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
	}

	/**
	 * Called every frame. Turns frame rotation into flip bonuses, keeps the wheels pushing while
	 * toutch is set, and saves the score.
	 */
	public void upScore() {

		angle = (int) (facex.getRotation());
		// Folds rotation into (0, 360]: -30 becomes 330, 400 becomes 40, and 0 becomes 360.
		while (angle <= 0) {
			angle += 360;
		}
		while (angle > 360) {
			angle -= 360;
		}

		// Scoring needs a move from an arming band into its scoring band. For example, 55 then 40
		// degrees gives +100 and clears the right flag. Boundary angles such as 50, 60 and 80 fall
		// in no band.
		if (angle < 50 && angle > 30) {
			// only give points if the bike was previously tilted to one side
			if (rightTiltFlag) {
				bonusScore += 100;
				
				mySound.play();
				toutch=false;
				// only the opposite side can be used to score now
				rightTiltFlag = false;
			}
		}
		if (angle < 60 && angle > 50) {
			// tell the game which side is soon usable to score
			rightTiltFlag = true;
			leftTiltFlag = false;
			toutch=true;
		}
		if (angle < 100 && angle > 80) {
			// only give points if the bike was previously tilted to one side
			if (leftTiltFlag) {
				bonusScore += 100;
				mySound.play();
				toutch=false;
				// only the opposite side can be used to score now
				leftTiltFlag = false;
			}
		}
		if (angle < 80 && angle > 60) {
			// tell the game which side is soon usable to score
			leftTiltFlag = true;
			rightTiltFlag = false;
			toutch=true;
		}	

		

		this.mScoreText.setText("Score: " + (bonusScore));
		
		
if(toutch==true){
	
	mySound2.play();
	}
		
		
	// While toutch is set and the frame's x speed is under 10, both wheels get +100 torque on
	// every frame.
	if (bodyx.getLinearVelocity().x<10 && toutch==true )
	{body.applyTorque((float) 100);
	body2.applyTorque((float) 100);}

// The score file is rewritten on every frame, not only when the score changes.
Score=bonusScore;
WriteScore();

	}


	
	
    /**
     * Builds the listener that ends the level when the frame touches the ground or a platform.
     * Only that check in beginContact changes game state.
     */
    private ContactListener createContactListener() {
            final ContactListener contactListener = new ContactListener() {

                    @Override
                    public void beginContact(final Contact pContact) {
                            // Contacts reported after the activity starts finishing are ignored,
                            // so lose() is not started again.
                            if (L24.this.isFinishing()) return;
                            final Fixture fixtureA = pContact.getFixtureA();
                            final Fixture fixtureB = pContact.getFixtureB();
                    	
                            		if (bodyx.getLinearVelocity().x>10){	
                            		   	 if (!((fixtureB.getBody().getUserData().equals("pl3"))&&(fixtureA.getBody().getUserData().equals("pl2")))) {
											{	
												if (fixtureA.getBody().getUserData().equals("pl3")) {
													if (fixtureB.getBody().getUserData().equals("pl2")) {
														}
													}
												}
                            		   	 }
                            			}                   			
                            
                            // the bike frame touching the ground or a platform ends the level
                            if (((fixtureB.getBody().getUserData().equals("pl1"))&&(fixtureA.getBody().getUserData().equals("pl2")))||((fixtureA.getBody().getUserData().equals("pl1"))&&(fixtureB.getBody().getUserData().equals("pl2")))){
                    	
                            lose();
            				finish();               			
                            }
                           
                           }
            

                            

                    	
                    @Override
                    public void endContact(final Contact pContact) {
                            final Fixture fixtureA = pContact.getFixtureA();
                            final Fixture fixtureB = pContact.getFixtureB();
                    	
                   	 if (!((fixtureB.getBody().getUserData().equals("pl3"))&&(fixtureA.getBody().getUserData().equals("pl2")))) {
					{	
						if (fixtureA.getBody().getUserData().equals("pl3")) {
							if (fixtureB.getBody().getUserData().equals("pl2")) {
								}
							}
						}
                    		   	 }
                    		   	                            }                   			

                           


                    public void preSolve(final Contact pContact, final Manifold pOldManifold) {

                    }

                    public void postSolve(final Contact pContact, final ContactImpulse pImpulse) {

                    }
            };

            return contactListener;
   		}

	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {

		      return true;			    
}
		
		return super.onKeyDown(pKeyCode, pEvent);
	}
	public AdView mAdView;	
	public int iiddff;

	
	/**
	 * Hides mAdView. The change is posted to the UI thread because Android views may only be
	 * changed there.
	 */
	public void setAdMobVisibile() {
		
		runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
		    	mAdView.setVisibility(View.INVISIBLE);
		    }
		});
		
		return;
	
	}
		
	
	/**
	 * Registers a timer on the engine, not the scene, that fires every 55 s and sets iiddff back
	 * to 0 if it is 1.
	 */
	private void soundTsfq() {
		final float mEffectSpawnDelay = 55;
		final TimerHandler spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{	
				if (iiddff==1){	
				iiddff=0;
				}
			}
		});
    	getEngine().registerUpdateHandler(spriteTimerHandler );	
	}
	/**
	 * Writes lastlevel as a 4-byte big-endian int. MODE_PRIVATE replaces the file's previous
	 * contents. I/O errors are swallowed.
	 */
	private void Writelspl (){
		FileOutputStream fos = null;
		 String FILENAME = "s55433";
		  try {
			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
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
	
	/**
	 * Loads lastlevel from the file Writelspl writes. If the file is missing, lastlevel becomes 0
	 * and the file is created. A failed read leaves lastlevel unchanged.
	 */
	private void Readlspl (){
		  FileInputStream fis = null;

		 String FILENAME = "s55433";
		  DataInputStream dis = new DataInputStream(fis);
		  try {
			fis = openFileInput(FILENAME);
		} catch (FileNotFoundException e) {
			lastlevel=0;
			Writelspl();
			return;
			
		}
		  try {
			  dis = new DataInputStream(fis);
		   lastlevel= dis.readInt();
		} catch (IOException e) {
			
		}
		 
		 
		  try {
			fis.close();
		} catch (IOException e) {
		
		}
		 
	}	
	/**
	 * Saves Score in the same 4-byte int format as Writelspl, in its own private file.
	 */
	private void WriteScore (){
		FileOutputStream fos = null;
		 String FILENAME = "s5544";
		  try {
			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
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
	 * Starts the fullads activity. Callers then call finish() to close this level.
	 */
	void lose (){	

		Intent myIntent
		= new Intent(L24.this,fullads.class);
		L24.this.startActivity(myIntent);	}
	
	/**
	 * Starts the succeseSene activity. The end-of-level timer calls finish() right after.
	 */
	void win(){
		

		Intent myIntent
		= new Intent(L24.this, succeseSene.class);
		L24.this.startActivity(myIntent);	
		 	
	}
}
