/*
 * Runs one level of a side-scrolling bike game on AndEngine with Box2D physics: a rider triangle
 * body is pinned by two revolute joints to two circle wheel bodies, which drive across 48 static
 * platforms and a long ground strip. Screen touches spin the wheels, accelerometer tilt turns the
 * rider, and a per-frame handler moves the camera and background and awards 100 points for each
 * rotation that passes through an arming window and then a scoring window. A 0.05-second timer
 * maps the rider's x onto a HUD progress marker and, once it passes the goal marker, either
 * records the level as reached and starts the win screen, or starts the lose screen.
 * onLoadResources must run before onLoadScene, since the scene uses the font, sounds and texture
 * regions it creates.
 */
package com.sydaria.motoxmx2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.view.KeyEvent;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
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

/**
 * Registers itself as the accelerometer listener in onLoadResources and as the scene touch
 * listener in onLoadScene.
 */
public class L23 extends BaseExample implements IAccelerometerListener, Scene.IOnSceneTouchListener {

	private BitmapTextureAtlas mFontTexture;
	private BitmapTextureAtlas gold,roadTexture,Textureplat23;
	private TextureRegion rddreegon,goldregon;
	/**
	 * Arguments are density, elasticity and friction; FIXTURE_DEF2, with density 3, is used for
	 * the rider body, so it is three times as dense as the wheels.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private BitmapTextureAtlas mTexture,mTexture2;
	private BitmapTextureAtlas mBackgroundTexture;
	private TextureRegion mCircleFaceTextureRegion;
	protected int mCactusCount;
	private TextureRegion mTriangleFaceTextureRegion;
	//---------------------------
	// VARIABLES
	//---------------------------
	int CAMERA_WIDTH;
	int CAMERA_HEIGHT;
	private ChangeableText mScoreText,mScoreText2;

	private TextureRegion mBackgroundTextureRegion;
	private Font mFont;
	private HUD mHud;
	private Camera camera;
	private PhysicsWorld mPhysicsWorld;
	private Sprite roadSprite;
	private Sprite goldsp;
	private Sprite facex;

	int old=0;


	/**
	 * Grows by 100 for each completed rotation window in upScore and is copied into Score on every
	 * update.
	 */
	int scoreBonus = 0;
	int auxCounter   = 0;
	/**
	 * Set by a forward touch or an arming window and cleared by touch release or a scored window;
	 * while it is true, upScore replays the engine sound and pushes the wheels when the rider is
	 * slow.
	 */
	boolean toutch=false;
	private int angle;
	private Body body;
	private Body body2;
	private Body bodyx;
	private TMXTiledMap mTMXTiledMap;
	private Sprite backgroundSprite;
	private TMXLayer tmxLayer;
	private float width;
	private float height;
	/**
	 * Arming flags: an angle between 60 and 80 arms leftHit and between 50 and 60 arms rightHit,
	 * and arming one clears the other.
	 */
	private boolean leftHit;
	private boolean rightHit;
	private Sound mySound ;
	private Sound mySound2 ;
	private Music myMusic;
	/**
	 * Compared with 4700 by the goal check to choose between win and lose.
	 */
	private int Score;

	public AdView mAdView;

	/**
	 * Highest level read from and written to private storage; the goal check only raises it to 23.
	 */
	private int lastlevel;
	/**
	 * Set to 1 in onLoadScene and dropped to 0 by the soundTsfq timer.
	 */
	public int iiddff;
	Scene pscene ;
	HUD hud	= new HUD();	
	@Override
	public Engine onLoadEngine() {
		CAMERA_WIDTH= 800;
		CAMERA_HEIGHT = 480;



		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();

		// The camera's left edge starts at x=300 in an 800 by 480 view; the update handler
		// recentres it on every frame.
		camera = new Camera(300, 0,CAMERA_WIDTH, CAMERA_HEIGHT );

		final Engine engine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,
				new FillResolutionPolicy(), this.camera).setNeedsSound(true).setNeedsMusic(true));

		// Touch events are delivered on the update thread, so the applyTorque calls in
		// onSceneTouchEvent run on the same thread that steps the physics world.
		engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();

		return engine;
	}


	@Override
	public void onLoadResources() {
		FontFactory.setAssetBasePath("font/");
		this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		this.mFont = FontFactory.createFromAsset(this.mFontTexture , this, "Droid.ttf", 40,
				true,Color.RED);
		
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);

		SoundFactory.setAssetBasePath("mfx/");
		try {
			// A failed load is logged and leaves the field null.
			this.mySound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,"p.wav");
		} catch (final IOException e) {
			Debug.e(e);
		}

		SoundFactory.setAssetBasePath("mfx/");
		try {
			this.mySound2 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(),this,"quickccl.wav");
		} catch (final IOException e) {
			Debug.e(e);
		}
		MusicFactory.setAssetBasePath("mfx/");
		try {
			this.myMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(),this, "quickccl.ogg");
			this.myMusic.setLooping(true);

		} catch (final IOException e) {
			Debug.e(e);
		}



		mTexture = new BitmapTextureAtlas( 64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mTexture2 = new BitmapTextureAtlas( 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Textureplat23 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.roadTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gold = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// The gfx/ base path has to be set before any createFromAsset call that follows, including
		// those in onLoadScene and addplat23.
		this.rddreegon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.roadTexture, this, "roadd.png",0, 0);


		this.mEngine.getTextureManager().loadTexture(this.roadTexture);

		goldregon  = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gold, this, "gold.png",0, 0);
		this.mEngine.getTextureManager().loadTexture(this.gold);

		mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTexture, this, "t1.png",0, 0);
		mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTexture2, this, "bdd.png", 0, 0);
		mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTexture2, this, "bdd.png", 0, 0);

		this.mEngine.getTextureManager().loadTexture(mTexture);
		this.mEngine.getTextureManager().loadTexture(mTexture2);
		// This atlas is loaded before anything is placed in it; addplat23 later places a-23.png at
		// 0,0 in it once for each platform.
		this.mEngine.getTextureManager().loadTexture(Textureplat23);
		// Starts delivering tilt readings to onAccelerometerChanged.
		enableAccelerometerSensor(this);
	}

	@Override
	public Scene onLoadScene() {
	
		

		this.mEngine.registerUpdateHandler( new FPSLogger());
		// Two layers: the first child holds the walls, background and tiled map, and the last
		// child holds the platforms and bike sprites, which are drawn above them.
		pscene = new Scene(2);
		iiddff = 1;
		soundTsfq();
		// The capacity is 12 characters, so "Score: " plus a five-digit score fits.
		this.mScoreText = new ChangeableText(0, 0, this.mFont,"Score: 0", "Score: XXXXX".length());
		this.mScoreText.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		this.mScoreText.setColor(1, 1, 2);
		// Shows the fixed target that matches the 4700 threshold in the goal check.
		this.mScoreText2 = new ChangeableText(0, 40, this.mFont,"Score:4700", "Score:XXXXX".length());
		this.mScoreText2.setColor(0, 1, 0);
		this.mScoreText2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		mHud = new HUD();
		mHud.attachChild(this.mScoreText);
        mHud.attachChild(this.mScoreText2);
		goldsp  = new Sprite(0, 0,goldregon);
		roadSprite = new Sprite(0,0 , rddreegon);
		mHud.attachChild(roadSprite);
		mHud.attachChild(goldsp);
		// goldsp is the goal marker at x=770 in HUD coordinates; roadSprite is the progress marker
		// that the timer moves.
		goldsp.setPosition(770, 120);

		
		FPSCounter fpsCounter = new FPSCounter();
		this.mEngine.registerUpdateHandler(fpsCounter);
		ChangeableText text;
		text = new ChangeableText(300, 10, this.mFont, "FPS:", "FPS: XXXXX".length());
		// The last HUD child is goldsp, so this text is attached to it and its 300,10 offset is
		// measured from goldsp's position.
		this.mHud.getLastChild().attachChild(text);
		
		camera.setHUD(mHud);
		// The level ends once the progress marker passes the goal marker
		this.pscene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() { 
			public void onTimePassed(final TimerHandler pTimerHandler) 
			{ 
				// After finish() the activity reports finishing, so later ticks return here and do
				// not start a second win or lose screen.
				if (L23.this.isFinishing()) return;
				// The marker's x is the rider's x divided by 145; a rider at x=111650 puts it at
				// 770, level with the goal, and the check needs it strictly past that. The last
				// platform sits at x=97000.
				roadSprite.setPosition(facex.getX()/145,  150); 
				if(roadSprite.getX() > goldsp.getX() && Score>=4700){
				    // The stored level is read first, so a stored value above 23 is left
				    // unchanged.
				    Readlspl();
					if (lastlevel<=23){
						lastlevel=23;
						Writelspl();
					}
					win(); finish();
				}
				// The same crossing with a score below 4700 ends the level as a loss.
				if(roadSprite.getX() > goldsp.getX() && Score<4700){
					lose(); finish();
				}
			}	


		})); 

		// Steps at 60 per second with gravity of SensorManager.GRAVITY_EARTH along positive y,
		// which points down the screen in AndEngine.
		mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		mPhysicsWorld.setContactListener(createContactListener());
		// A 640000-pixel strip along the bottom; it is tagged "pl2" like the platforms, so the
		// rider touching it also counts as a loss.
		final Shape ground = new Rectangle(0,CAMERA_HEIGHT-2,640000,2);
		final Shape roof = new Rectangle(0,0,CAMERA_WIDTH,2);
		final Shape left = new Rectangle(0,0,2,CAMERA_HEIGHT);

		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef1 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		// User-data tags used by the contact listener: "pl2" is terrain, "pl1" is the rider, and
		// "pl3" and "pl0" are the wheels. Every body created in this class gets a string tag, so
		// the equals calls in the listener always have a receiver.
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyDef.BodyType.StaticBody, wallFixtureDef).setUserData("pl2");
		Body rf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyDef.BodyType.StaticBody, wallFixtureDef);
		rf.setUserData("rf");
		Body lf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyDef.BodyType.StaticBody, wallFixtureDef4);
		lf.setUserData("lf");

		int k=0;

		// k runs 2000, 4000 … 96000, placing 48 platforms at x=3000, 5000 … 97000, all at y=180.
		for(int ii=0;ii<48;ii++){k+=2000; 
		addplat23	(k+1000,180);
		}


		pscene.getFirstChild().attachChild(ground);
		pscene.getFirstChild().attachChild(roof);
		pscene.getFirstChild().attachChild(left);
		// The background texture is filled and loaded here rather than in onLoadResources.
		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "b23.png", 0, 0);

		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);

		backgroundSprite = new Sprite(0, 0,mBackgroundTextureRegion);
		pscene.getFirstChild().attachChild(backgroundSprite);



		try {
			final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, new TMXLoader.ITMXTilePropertiesListener() {
				@Override
				public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap,    final TMXLayer pTMXLayer,  final TMXTile pTMXTile,   final TMXProperties<TMXTileProperty> pTMXTileProperties) {

				}
			});

			this.mTMXTiledMap  = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");
		}

		catch (final TMXLoadException tmxle) {
		}

		// Only the map's first layer is attached, shifted to -500,447.
		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
		this.tmxLayer.setPosition(-500, 447);
		this.tmxLayer.setZIndex(8);
		pscene.getFirstChild().attachChild(this.tmxLayer);
		pscene.setBackground(new ColorBackground(1, 1, 1));
		pscene.setOnSceneTouchListener(this);
		
		final Sprite face = new Sprite(320, 402, mCircleFaceTextureRegion);
		body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);

		final Sprite face2 = new Sprite(200, 402, mCircleFaceTextureRegion);
		body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody, FIXTURE_DEF1);


		facex =  new Sprite(280, 402, mTriangleFaceTextureRegion);
		bodyx =  createTriangleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody, FIXTURE_DEF2);
		// The rider gets "pl1", the tag the contact listener treats as fatal against terrain.
		bodyx.setUserData("pl1");
		body2.setUserData("pl0");
		body.setUserData("pl3");
		pscene.getLastChild().attachChild(face);
		pscene.getLastChild().attachChild(face2);
		pscene.getLastChild().attachChild(facex);


		this.pscene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() { }
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// setCenter on the next line overrides the chase position each frame, keeping the
				// view 50 pixels ahead of the rider with its vertical centre fixed at 265.
				camera.setChaseEntity(facex);
				// Runs on every frame, so the score file is also rewritten every frame.
				upScore();

				// The background is placed 370 pixels left of the rider each frame, so it scrolls
				// with the bike.
				backgroundSprite.setPosition(facex.getX()-370,-200);

				camera.setCenter(facex.getX()+50, 265);



			}
		});

		// Pooled vectors are only read by add, so they are recycled once both joints are built.
		final Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);

		final Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f);

		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// initialize computes the anchors at the wheel centre, then the adds shift them, putting
		// the rider's pins at -1.5 and +1.5 metres in x and 1.3 metres in y in its own frame.
		revoluteJointDef.initialize(body, bodyx, body.getPosition());
		revoluteJointDef.localAnchorA.add(jointW);
		revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);
		revoluteJointDef.enableMotor = true;
		mPhysicsWorld.createJoint(revoluteJointDef);

		final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		revoluteJointDef2.initialize(body2, bodyx, body2.getPosition());
		revoluteJointDef2.localAnchorA.add(jointW2);
		revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);
		revoluteJointDef2.enableMotor = true;
		mPhysicsWorld.createJoint(revoluteJointDef2);
		Vector2Pool.recycle(jointW);
		Vector2Pool.recycle(jointW2);



		// Each connector copies its body's position and rotation onto its sprite after every
		// physics step.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, body2, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(facex, bodyx, true, true));

		// Registering the world on the scene makes it step together with the scene's other update
		// handlers.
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
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Touches that arrive before onLoadScene has built the world are ignored.
		if (this.mPhysicsWorld != null) {
			if(pSceneTouchEvent.isActionDown()) {
				// The split is on the touch's x in the camera view. Above 350 drives the wheels forward, below
				// 350 drives them backward, and exactly 350 applies no torque but still consumes
				// the event.
				if (pSceneTouchEvent.getX() - camera.getMinX()>350 ){
					body.applyTorque(100);
					body2.applyTorque(100);
					// The ladder maps the wheel's x velocity to a sound rate. For example, 12
					// passes the 0, 5 and 10 steps and gives 0.7; 45 gives 0.1, which the lower
					// clamp raises to 0.5; a negative speed keeps its own value, and the clamp
					// raises it to 0.5 as well.
					final float speed=body.getLinearVelocity().x;
					float vv=speed;
					if(speed>=000) vv=0.5f;
					if(speed>=5) vv=0.6f;
					if(speed>=10) vv=0.7f;
					if(speed>=20) vv=0.8f;
					if(speed>=40) vv=0.1f;
					if(speed>=50) vv=1.5f;
					if(speed>=60) vv=2f;
					if (vv < 0.5)vv=0.5f;
					if(vv>2)vv=2f;
					
					mySound2.setRate(vv);
					mySound2.play();
					// Keeps upScore replaying the engine sound and pushing the wheels after this
					// touch.
					toutch=true;
				}
				if (pSceneTouchEvent.getX() - camera.getMinX()<350 ){
					body.applyTorque(-100);
					body2.applyTorque(-100);
				}
				// Every press returns true, including one exactly on the 350 split.
				return true;
			}
			else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				// Release clears the push flag and silences the engine; move events fall through
				// and return false.
				toutch=false;
				mySound2.stop();
			}
		}
		return false;
	}

	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {

		final float tiltX = pAccelerometerData.getX();
		// Readings come from the sensor thread, so the torque is queued to run on the update
		// thread; a tilt of 2 applies a torque of 40.
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				L23.this.bodyx.applyTorque(tiltX * 20);
			}
		});
	}


	private void addplat23(final float pX, final float pY) {

		// Each call creates a new region over the same 0,0 spot of the shared atlas, so all 48
		// platforms show the same image.
		TextureRegion platTextureRegion23 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat23, this, "a-23.png", 0, 0);
		final Sprite plat = new Sprite(pX, pY,platTextureRegion23);
		// Dividing by 32 turns pixels into metres; the results go into the shared width and height
		// fields, and each call overwrites them.
		width=plat.getWidthScaled()/32;
		height=plat.getHeightScaled()/32;
		// Four corners relative to the body centre, given as fractions of the image size in
		// metres; for a 320 by 160 image, width is 10 and height 5, so the first corner is (1.6,
		// 1.07).
		Vector2[] verticespl = { 	  
				new Vector2(0.16f*width, 0.21407f * height),
				new Vector2(0.36f*width, 0.21407f * height),        
				new Vector2(0.49f*width, 0.42202f * height), 
				new Vector2(-0.5f*width, 0.43425f * height)

		};    

		final Body b = PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat, verticespl, BodyDef.BodyType.StaticBody, FIXTURE_DEF3);
		b.setUserData("pl2");
		pscene.getLastChild().attachChild(plat);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(plat,  b, true, true));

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
		// This pairs with the activityStart call in onStart.
		EasyTracker.getInstance().activityStop(this);
		super.onStop();
	}
	/**
	 * The triangle has its apex at the top centre and its base along the bottom. Half the width
	 * sets the right corner, but the left corner uses the height; for a 64 by 32 shape halfWidth
	 * is 1 and halfHeight is 1, giving (0,-1), (1,1) and (-1,1).
	 */
	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {

		final float halfWidth = pShape.getWidthScaled() * 0.5f / 32;
		final float halfHeight = pShape.getHeightScaled()* 1 / 32;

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
	public void upScore() {

		// Bring the rider's rotation into the range (0, 360]
		angle=(int) facex.getRotation();
		while (angle <= 0) angle+=360;
		while(angle>360)angle-=360;

		// A turn first has to pass through an arming window and then reach its scoring window. An
		// angle of 55 arms rightHit, and a later angle of 40 adds 100 and disarms it; 70 arms
		// leftHit, and 90 then scores. Exactly 50, 60 or 80 arms nothing.
		if(angle<50 && angle>30 &&  this.rightHit){
			this.scoreBonus += 100;
			this.mySound.play();
			toutch=false;
			this.rightHit	= false;
		}

		if (angle<60 && angle>50){
			this.rightHit	= true;
			this.leftHit	= false;
			toutch=true;
		}
		if(angle<100 && angle>80 && this.leftHit){

			this.scoreBonus += 100;
			this.mySound.play();
			toutch=false;
			this.leftHit	= false;
		}
		if (angle<80 && angle>60){
			this.leftHit	= true;
			this.rightHit	= false;
			toutch=true;
		}

		this.mScoreText.setText("Score: " + scoreBonus);
				if(toutch){ mySound2.play();}
		// While the push flag is set and the rider's x velocity is below 10, both wheels get the
		// same 100 torque that a forward touch gives.
		if(this.bodyx.getLinearVelocity().x<10 && toutch){
			body.applyTorque(100);
			body2.applyTorque(100);
		}
		// Score mirrors the bonus so the goal timer can read it, and the value is then written to
		// private storage.
		Score=scoreBonus;
		WriteScore();
	}

	/**
	 * The only effect is ending the level as a loss when the rider touches terrain; the other
	 * branches do nothing.
	 */
	private ContactListener createContactListener() {
		final ContactListener contactListener = new ContactListener() { 
			@Override 
			public void beginContact(final Contact contact) { 
				// Once the activity is finishing, further contacts are ignored, so a single crash
				// starts one lose screen.
				if (L23.this.isFinishing()) return;
				final Fixture x1 = contact.getFixtureA(); 
				final Fixture x2 = contact.getFixtureB(); 

				if(bodyx.getLinearVelocity().x>10 && x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")){

				}
				else if(x1.getBody().getUserData().equals("pl3") && x2.getBody().getUserData().equals("pl2")){
				}
				// Both fixture orders are checked because Box2D does not fix which body of a
				// contact is A.
				if (  x2.getBody().getUserData().equals("pl1") && x1.getBody().getUserData().equals("pl2") ||x1.getBody().getUserData().equals("pl1") && x2.getBody().getUserData().equals("pl2") ){
					lose();
					finish();
				}

			} 
			@Override 
			public void endContact(final Contact contact) { 
				final Fixture x1 = contact.getFixtureA(); 
				final Fixture x2 = contact.getFixtureB(); 

				if(x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")){

				}
				else if(x1.getBody().getUserData().equals("pl3") && x2.getBody().getUserData().equals("pl2")){


				}
			} 

			@Override 
			public void preSolve(final Contact contact, final Manifold oldManifold) { 
			} 

			@Override 
			public void postSolve(final Contact contact, final ContactImpulse impulse) { 
			} 
		}; 
		return contactListener; 
	} 

	@Override 
	public boolean onKeyDown(	final int pKeyCode, final KeyEvent pEvent) {
		// A menu key press is consumed; every other key goes to the base handler.
		if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		}
		else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}
	/**
	 * Hides mAdView by posting to the UI thread, because views may only be changed there.
	 */
	public void setAdMobVisibile() {         
		runOnUiThread(new Runnable() { 
			public void run() { 
				mAdView.setVisibility(AdView.INVISIBLE); 
			}             
		}); 
	}
	/**
	 * A 55-second repeating timer on the engine, whose only effect is to drop iiddff from 1 to 0.
	 */
	private void soundTsfq() {
		float mEffectSpawnDelay=55;
		final TimerHandler spriteTimerHandler;
		spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback() {

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if (iiddff ==1) iiddff = 0;
			}
		});
		this.getEngine().registerUpdateHandler(spriteTimerHandler);
	}

	/**
	 * MODE_PRIVATE replaces the file's contents with lastlevel written as a single 4-byte
	 * big-endian int.
	 */
	private void Writelspl(){
		String  FILENAME = "s55433";
		FileOutputStream fos =null;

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
	 * If the file is missing, lastlevel becomes 0 and a file holding 0 is created; otherwise the
	 * first int in the file becomes lastlevel.
	 */
	private void Readlspl(){
		String  FILENAME = "s55433";
		FileInputStream fos =null;
		DataInputStream  inputStream=null;
		try {
			inputStream =new DataInputStream(fos);}
		catch(Exception e ){}
		try {
			try {
				fos =null;
				fos = openFileInput(FILENAME);
			} catch (FileNotFoundException e) {
				lastlevel=0;
				Writelspl();
				return;
			}

			DataInputStream  inp = new DataInputStream(fos);
			int t = inp.readInt();
			lastlevel=t;

		} catch (IOException e) {

		}
		try {
			fos.close();
		} catch (IOException e) {
		}
	}
	/**
	 * Overwrites the private score file with Score as a single 4-byte int.
	 */
	private void WriteScore(){
		String  FILENAME = "s5544";
		FileOutputStream fos =null;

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
	 * Starts the fullads activity; both callers then call finish() to close this level.
	 */
	void lose(){
		startActivity(new Intent(this, fullads.class));
	}
	/**
	 * Starts the succeseSene activity after a successful run; the caller then calls finish().
	 */
	void win(){
		startActivity(new Intent(L23.this, succeseSene.class));
	}
}
