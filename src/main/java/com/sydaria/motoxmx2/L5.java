/*
 * Runs one motocross level on AndEngine with Box2D physics. It loads fonts, sounds and textures,
 * then builds a scene with two wheel bodies pinned by revolute joints to a triangular frame, a
 * long static ground, forty ramps and a TMX tile layer. Screen touches spin the wheels and phone
 * tilt turns the frame, while a per-frame handler keeps the camera on the frame and scores
 * rotations through set angle windows. A 0.05-second timer moves a progress marker along the HUD;
 * when it passes the goal marker, the win screen opens if the score is at least 2000 and the loss
 * screen opens otherwise. The frame touching any body tagged "pl2" also ends the run as a loss.
 */
package com.sydaria.motoxmx2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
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

/**
 * Receives accelerometer and scene-touch callbacks itself; the engine calls onLoadEngine,
 * onLoadResources and onLoadScene in that order, and the scene uses regions and sounds that the
 * resource step fills.
 */
public class L5 extends BaseExample implements IAccelerometerListener,IOnSceneTouchListener {
	Scene pscene;

	int CAMERA_WIDTH ;
	int CAMERA_HEIGHT;

	/**
	 * Arguments are density, elasticity and friction; the wheels use the first two and the ramps
	 * use FIXTURE_DEF3.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	/**
	 * Density 3 makes the frame three times as dense as the wheels.
	 */
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3, 0.5f, 0.5f);

	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);


	private PhysicsWorld mPhysicsWorld;

	private BitmapTextureAtlas mTexture;

	private BitmapTextureAtlas gold;
	private TextureRegion goldregon;
	private Sprite goldsp;

	private BitmapTextureAtlas rdd;
	private TextureRegion rddreegon;
	private Sprite rddsp;

	private BitmapTextureAtlas Textureplat5;


	private BitmapTextureAtlas mTexture2;

	private BitmapTextureAtlas mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;

	private BitmapTextureAtlas Textureplat;

	int old=0;

	private TextureRegion mCircleFaceTextureRegion;
	private	TextureRegion	mTriangleFaceTextureRegion;

	private Music myMusic;

	private Sound mySound;
	private Sound mySound2;
	private Body body;
	private Body body2;

	private Body bodyx;

	private Sprite facex;

	private Camera camera;

	protected int mCactusCount;

	private TMXTiledMap mTMXTiledMap;

	private TMXLayer tmxLayer;

	private Sprite bk;

	/**
	 * Points from completed rotations, raised in steps of 100 by upScore.
	 */
	int bonusScore=0;

	int tiltCount=0;

	private Font mFont;

	private BitmapTextureAtlas mFontTexture;
	private ChangeableText mScoreText;
	private ChangeableText mScoreText2;

	private HUD mHud;

	/**
	 * True while a right-side touch is held or after a rotation window arms a bonus; while true,
	 * upScore plays the engine sound and may add drive torque.
	 */
	boolean toutch=false; 
	HUD hud=new HUD();

	public AdView mAdView;

	public int iiddff;


	/**
	 * Copy of bonusScore, compared against the 2000 goal and saved on every frame.
	 */
	private int Score;
	private float width;
	private float height;
	/**
	 * Frame rotation in whole degrees, normalised by upScore into the range 1 to 360.
	 */
	private int angle;
	/**
	 * Set in the 60 to 80 degree window and spent when the frame reaches 80 to 100 degrees.
	 */
	private boolean leftArmed;
	/**
	 * Set in the 50 to 60 degree window and spent when the frame reaches 30 to 50 degrees.
	 */
	private boolean rightArmed;

	@Override

	public Engine onLoadEngine() {
		CAMERA_WIDTH = 800;
		CAMERA_HEIGHT = 480;
		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();

		// The camera's visible area starts 300 px into the world.
		this.camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final Engine engine = new Engine(new EngineOptions(true, ScreenOrientation.LANDSCAPE, new  FillResolutionPolicy(), this.camera).setNeedsSound(true).setNeedsMusic(true));
		// Touch events are handled on the update thread, so onSceneTouchEvent can apply torque
		// without racing the physics step.
		engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
		return engine;
	}


	@Override
	public void onLoadResources() {
		FontFactory.setAssetBasePath("font/");
		this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		// Red 40 px antialiased font, drawn into the 256x256 atlas loaded just below.
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Droid.ttf", 40, true, Color.RED);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);

		SoundFactory.setAssetBasePath("mfx/");
		try {
			// Short sound played on each 100-point rotation bonus.
			this.mySound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "p.wav");


		} catch (final IOException e) {
			Debug.e(e);
		}
		SoundFactory.setAssetBasePath("mfx/");
		try {
			// Engine sound whose playback rate onSceneTouchEvent sets from wheel speed.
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
		mBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Textureplat = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Textureplat5 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		rdd = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		gold = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Each region is taken from the top-left corner of its own atlas, so each atlas holds one
		// image.
		this.rddreegon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.rdd, this, "roadd.png",0,0);
		this.mEngine.getTextureManager().loadTexture(this.rdd);
		this.goldregon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gold, this, "gold.png",0,0);
		this.mEngine.getTextureManager().loadTexture(this.gold);
		this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "t1.png",0,0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png",0,0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png",0,0);


		mEngine.getTextureManager().loadTexture(this.mTexture);
		mEngine.getTextureManager().loadTexture(this.mTexture2);

		mEngine.getTextureManager().loadTexture(this.Textureplat);

		mEngine.getTextureManager().loadTexture(this.Textureplat5);



		// Registers this activity for onAccelerometerChanged, which turns tilt into frame torque.
		this.enableAccelerometerSensor(this);

	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// Two layers: the first holds the ground, walls, background and tiles, and the last holds
		// the bike and ramps, which draw above them.
		pscene =new Scene(2);
		 // The flag starts at 1 here, and the timer that soundTsfq registers clears it after 55
		 // seconds.
		 iiddff=1;
		 this.soundTsfq();
		// The text buffer holds 12 characters, so "Score: " fits with up to 5 digits, for example
		// "Score: 2000".
		this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0", "Score: XXXXX".length());
		this.mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mScoreText.setColor(1.0f,  1.f, 2.0f);
		// Second HUD line shows the fixed goal score 40 px below the live score.
		this.mScoreText2 = new ChangeableText(0, 0 +40, this.mFont, "Score:2000", "Score:XXXXX".length());
		this.mScoreText2.setColor(0.f,  1.0f, 0f);
		this.mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mHud=new HUD();
		this.mHud.attachChild(mScoreText);
		this.mHud.attachChild(mScoreText2);
		this.goldsp= new Sprite(0,0,goldregon);
		this.rddsp= new Sprite(0,0,rddreegon);

		mHud.attachChild(rddsp);
		mHud.attachChild(goldsp);

		// Goal marker on the HUD; the progress marker reaching x 770 ends the level.
		goldsp.setPosition(770,120);

		final FPSCounter fpsCounter = new FPSCounter();
		mEngine.registerUpdateHandler(fpsCounter);

		ChangeableText text = new ChangeableText(300, 10, mFont, "FPS:", "FPS: XXXXX".length());
		// Attached to the HUD's last child, the goal sprite, so its position is relative to that
		// sprite.
		mHud.getLastChild().attachChild(text);

		camera.setHUD(mHud);

		// Progress marker on the HUD; reaching the goal decides win or loss by score
		pscene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {


				// The marker's x is the frame's world x divided by 56, so it passes the goal at
				// 770 once the frame is beyond x 43120 (770 × 56).
				rddsp.setPosition(facex.getX()/56,150);


				if(rddsp.getX()>goldsp.getX()&&Score>=2000){
		    			// Unregistering first lets the win branch run only once.
		    			pscene.unregisterUpdateHandler(pTimerHandler);
		    			Readlspl();
		    			// Stores 5 as the level reached unless the saved value is already higher.
		    			if (lastlevel<=5)
		    			{  
		    				lastlevel=5;
		    				Writelspl();
		    			}
		    			
		    			
		    			win();
		    			finish();
		    		}
				if(rddsp.getX()>goldsp.getX()&&Score<2000){
					// A missed score goal ends the run the same way a crash does.
					pscene.unregisterUpdateHandler(pTimerHandler);
					lose();
	    			finish();
	    		}

			}
		}));


		// Gravity is SensorManager.GRAVITY_EARTH along +y, which points down in screen
		// coordinates; the contact listener must be set before bodies start touching.
		mPhysicsWorld = new MaxStepPhysicsWorld(60,new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		mPhysicsWorld.setContactListener(createContactListener());


		// Ground is 640,000 px wide and 2 px thick, sitting at the bottom of the 480 px view.
		final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, 640*1000, 2);
		final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);

		// Density 0 suits static walls, which never move.
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef3 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		Body pl2 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef);
		// Bodies are told apart in the contact listener by these strings: "pl2" marks ground and
		// ramps, "pl1" the frame, and "pl3" and "pl0" the wheels.
		pl2.setUserData("pl2");
		Body rf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
		rf.setUserData("rf");
		Body lf=PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef4);
		lf.setUserData("lf");

		int i=2000;

		int k=0;
		// k gains 2000 on each pass, so ramps sit at x 3000, 5000, and so on up to 81000, all at y
		// 180.
		for(int ii=0;ii<40;ii++){
			k=i+k;
			addplat5(k+1000,180);


		}

		pscene.getFirstChild().attachChild(ground);
		pscene.getFirstChild().attachChild(roof);

		pscene.getFirstChild().attachChild(left);


		// Background is loaded here, after the physics bodies exist, and follows the frame in the
		// update handler.
		mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "b5.png",0,0);
		mEngine.getTextureManager().loadTexture(mBackgroundTexture);
		bk =(new Sprite(0, 0, mBackgroundTextureRegion));

		pscene.getFirstChild().attachChild(bk );




		try
		{
			final TMXLoader tmxLoader = new TMXLoader(this, mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, new TMXLoader.ITMXTilePropertiesListener() {
				@Override
				public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties) {
				}
			});
			mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");    
		}
		catch (final TMXLoadException tmxle)
		{



		}

		tmxLayer = mTMXTiledMap.getTMXLayers().get(0);

		// Places the tile row just above the ground line at y 478.
		tmxLayer.setPosition(-500,447);



		tmxLayer.setZIndex(8);

		pscene.getFirstChild().attachChild(tmxLayer);
		pscene.setBackground(new ColorBackground(1, 1, 1));


		pscene.setOnSceneTouchListener(this);
		// Both wheels and the frame start at y 402, with the frame at x 280 between the wheels at
		// 200 and 320.
		final Sprite face = new Sprite(320+0,402,mCircleFaceTextureRegion);
		this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF);

		final Sprite face2 = new Sprite(200+0, 402,mCircleFaceTextureRegion);


		this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF1);

		facex = new Sprite(280+0,402,mTriangleFaceTextureRegion);
		bodyx =createTriangleBody(this.mPhysicsWorld, face, BodyType.DynamicBody,  FIXTURE_DEF2);
		// The "pl1" tag is what the contact listener checks for a crash.
		bodyx.setUserData("pl1");
		body2.setUserData("pl0");
		body.setUserData("pl3");

		pscene.getLastChild().attachChild(face);
		pscene.getLastChild().attachChild(face2);
		pscene.getLastChild().attachChild(facex);




		pscene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {



			}

			@Override
			public void onUpdate(float pSecondsElapsed) {


				camera.setChaseEntity(facex);


				upScore();


				// Background stays 370 px left of the frame and 200 px above the top, so it
				// scrolls with the bike.
				bk.setPosition(facex.getX()-370, -200);
				// Camera follows the frame horizontally, 50 px ahead, at a fixed height.
				camera.setCenter(facex.getX()+50, 265);


			}
		});

		// Tiny anchor offsets, taken from the pool and recycled once they have been added.
		final Vector2 localCenterA = Vector2Pool.obtain(0.0001f, 0.0001f);






		final Vector2 localCenterB2 = Vector2Pool.obtain(0.01f,  0.0001f);

		RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// The joint starts at the wheel centre; the frame-side anchor is then moved by (-1.5, 1.3)
		// m, about 48 px left and 42 px down at 32 px per metre.
		revoluteJointDef.initialize(this.body, this.bodyx, this.body.getPosition());
		revoluteJointDef.localAnchorA.add(localCenterA);
		Vector2Pool.recycle(localCenterA);
		revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);


		revoluteJointDef.enableMotor = true;

		mPhysicsWorld.createJoint(revoluteJointDef);


		RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		revoluteJointDef2.initialize(this.body2, this.bodyx, this.body2.getPosition());
		revoluteJointDef2.localAnchorA.add(localCenterB2);
		Vector2Pool.recycle(localCenterB2);
		// Mirrors the first joint, with the frame anchor moved 1.5 m right instead.
		revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);


		revoluteJointDef2.enableMotor = true;

		mPhysicsWorld.createJoint(revoluteJointDef2);


		// Each connector copies its body's position and rotation to the sprite after every step.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, this.body, true, true));

		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, this.body2, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.facex, this.bodyx, true, true));

		// Stepping the world as a scene update handler makes physics advance only while this scene
		// updates.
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
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Touches before onLoadScene creates the world are ignored.
		if(mPhysicsWorld != null)
		{
			if(pSceneTouchEvent.isActionDown()) {


				// Touch x is measured from the camera's left edge; more than 350 px drives the
				// wheels one way, and less than 350 drives them the other way.
				if(pSceneTouchEvent.getX() - camera.getMinX()>350){
					body.applyTorque(100);
					body2.applyTorque(100);
					// Engine sound pitch from wheel speed
					float speed=body.getLinearVelocity().x;
					float vv=speed;
					if(speed>=0)		vv=0.5f;
					if(speed>=5)		vv=0.6f;
					if(speed>=10)		vv=0.7f;
					if(speed>=20)		vv=0.8f;
					if(speed>=40)		vv=0.1f;
					if(speed>=50)		vv=1.5f;
					if(speed>=60)		vv=2.0f;
					if(vv<0.5)		vv=0.5f;
					if(vv>2)		vv=2.0f;
					mySound2.setRate(vv);
					mySound2. play();
					toutch=true;
				}

				if(pSceneTouchEvent.getX() - camera.getMinX()<350){
					body.applyTorque(-100);
					body2.applyTorque(-100);
				}
				return true;
			}
			else if (pSceneTouchEvent.getAction()==1) {
				toutch=false;

				mySound2.stop();

			}
		}
		// Reached for move and up events, and for any touch before the world exists.
		return false;
	}

	@Override
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {
		// Tilt is copied to a final local so the runnable can apply it on the update thread; a
		// tilt of 5 gives torque 100.
		final float tiltX = pAccelerometerData.getX();
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				L5.this.bodyx.applyTorque(tiltX*20);
			}
		});

	}



	/**
	 * Adds one static ramp whose collision shape is a four-point polygon scaled to the sprite's
	 * size in metres (32 px per metre).
	 */
	private void addplat5(final float pX, final float pY){
		// Each call takes the same image from the top-left corner of Textureplat5, which
		// onLoadResources already loaded.
		final TextureRegion platTextureRegion5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat5, this, "a-5.png", 0, 0);


		final Sprite plat = new Sprite(pX, pY,platTextureRegion5);

		// The width and height fields are overwritten on each call, and the vertices below read
		// them at once.
		width=plat.getWidthScaled()/32;
		height=plat.getHeightScaled()/32;



		// Vertices are fractions of the sprite size, measured from the body centre.
		final Vector2[] verticespl = { new Vector2(0.44f*width,0.13456f*height), new Vector2(0.48f*width,0.16514f*height),new Vector2(0.46f*width,0.42202f*height),
				new Vector2(-0.50f*width,0.43425f*height)};

		final Body b = PhysicsFactory.createPolygonBody(mPhysicsWorld, plat, verticespl, BodyType.StaticBody, FIXTURE_DEF3);
		// Tagged like the ground, so the frame touching a ramp also ends the run.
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
		// Ties the analytics session to the activity becoming visible, matched by activityStop in
		// onStop.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		
		EasyTracker.getInstance().activityStop(this);

		super.onStop();
	}

	/**
	 * Builds a three-vertex polygon body from the shape's size. For a 64x64 shape, halfWidth is 1
	 * and halfHeight is 2, so the vertices are (0,-2), (1,2) and (-2,2).
	 */
	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		float halfWidth = pShape.getWidthScaled() * 0.5f / 32;
		float halfHeight = pShape.getHeightScaled() * 1.0f / 32;
		float top = -halfHeight;
		float bottom = +halfHeight;
		float left = -halfHeight;
		float right = halfWidth;

		final Vector2[] vertices = { new Vector2(0, top), new Vector2(right, bottom), new Vector2(left, bottom) };
		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
	}

	/**
	 * Runs on every frame from the scene update handler. It scores rotations, updates the score
	 * text, drives the wheels while toutch is set, and saves the score.
	 */
	public void upScore(){

		angle =(int)facex.getRotation();		

		while(angle<=0)angle=angle+360;


		while(angle>360)angle=angle-360;

		// Scores 100 only after the 50 to 60 window has armed it, and disarms it, so each pass
		// pays once; angles of exactly 50, 60 and 80 fall in no window.
		if(angle<50&&angle>30&&rightArmed){ 
			bonusScore=bonusScore+100;

			mySound.play();
			toutch=false;
			rightArmed=false;

		}
		// Arming one side disarms the other, so only the window entered last can pay out.
		if(angle<60&&angle>50){
			rightArmed=true;
			leftArmed=false;
			toutch=true;
		}


		if(angle<100&&angle>80&&leftArmed){

			bonusScore=bonusScore+100;

			mySound. play();
			toutch=false;
			leftArmed=false;


		}
		if(angle<80&&angle>60){
			leftArmed=true;
			rightArmed=false;
			toutch=true;
		}

		mScoreText.setText("Score: " + bonusScore);

		// Restarts the engine sound on every frame while toutch holds.
		if(toutch)mySound2.play();

		// Keeps the wheels turning while the frame is below 10 m/s and toutch is set, even without
		// a held touch.
		if(bodyx.getLinearVelocity().x<10&&toutch){

			body.applyTorque(100);
			body2.applyTorque(100);

		}


		Score=bonusScore;
		// Saves the score to a private file on every frame.
		WriteScore();

	}






	/**
	 * The listener reads the bodies' string tags to spot the frame touching ground; every body in
	 * this scene gets a tag before the world steps.
	 */
	private ContactListener createContactListener() {
		ContactListener u=new ContactListener(){

			@Override
			public void beginContact(Contact contact) {
				// Ignores contacts once the activity is closing, so lose cannot start twice.
				if (L5.this.isFinishing()) return;
				Fixture x1 = contact.getFixtureA();
				Fixture x2 = contact.getFixtureB();

				if(bodyx.getLinearVelocity().x>10){
					if(x2.getBody().getUserData().equals("pl3")&&x1.getBody().getUserData().equals("pl2")){

					}
					else if(x1.getBody().getUserData().equals("pl3")&&x2.getBody().getUserData().equals("pl2")){


					}
				}
				// The bike frame touching the ground ends the run
				if(x2.getBody().getUserData().equals("pl1")&&x1.getBody().getUserData().equals("pl2")||
						x1.getBody().getUserData().equals("pl1")&&x2.getBody().getUserData().equals("pl2"))	   {
					// Starts the loss screen and then closes this level.
					lose();
					finish();
				}
			}

			@Override
			public void endContact(Contact contact) {

				Fixture x1 = contact.getFixtureA();
				Fixture x2 = contact.getFixtureB();

				if(x2.getBody().getUserData().equals("pl3")&&x1.getBody().getUserData().equals("pl2")){

				}
				else if(x1.getBody().getUserData().equals("pl3")&&x2.getBody().getUserData().equals("pl2")){
				}


			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {

			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {

			}
		};{
			return u;
		}
	}
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Consumes the menu key so it does nothing in this level.
		if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}

	public void 	setAdMobVisibile() {
		// View changes must run on the UI thread, not the engine's update thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mAdView.setVisibility(View.INVISIBLE) ;
			}
		});
	}


	/**
	 * Registers an engine-level timer that repeats every 55 seconds and clears iiddff on its first
	 * tick.
	 */
	private void soundTsfq(){


		final float mEffectSpawnDelay =55;

		final TimerHandler spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback()
		{


			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				if(iiddff==1){
					iiddff=0;

				}

			}
		});

		this.getEngine().registerUpdateHandler(spriteTimerHandler);



	}

	/**
	 * Saves lastlevel as one 4-byte big-endian int in a private app file, replacing its contents;
	 * open and write errors are ignored.
	 */
	private void Writelspl() {
		String FILENAME = "s55433";
		FileOutputStream fos = null;

		try {
			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
		} catch (FileNotFoundException e) {} 

		DataOutputStream dos = new DataOutputStream(fos); 
		try {
			dos.writeInt(lastlevel);
		} catch (IOException e) {}

		try {
			fos.close();
		} catch (IOException e) {}


	}

	/**
	 * Highest level recorded as reached, read from and written to the private file.
	 */
	private int lastlevel;
	/**
	 * A missing file sets lastlevel to 0 and creates the file with that value; otherwise the first
	 * int in the file is read.
	 */
	private void Readlspl() {
		String FILENAME = "s55433";
		FileInputStream fos = null;
		DataInputStream dos = new DataInputStream(fos); 

		try {
			fos = openFileInput(FILENAME);
		} catch (FileNotFoundException e) {
			lastlevel=0;
			Writelspl();
			return;
		} 

		try {

			DataInputStream in = new DataInputStream(fos);
			lastlevel = in.readInt();
		} catch (IOException e) {
		}



		try {
			fos.close();
		} catch (IOException e) {}


	}
	/**
	 * Saves Score in the same one-int format to a separate private file.
	 */
	private void WriteScore() {
		String FILENAME = "s5544";
		FileOutputStream fos = null;

		try {
			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
		} catch (FileNotFoundException e) {} 

		DataOutputStream dos = new DataOutputStream(fos); 
		try {
			dos.writeInt(Score);
		} catch (IOException e) {}

		try {
			fos.close();
		} catch (IOException e) {}



	}
	
	/**
	 * Starts the loss screen; callers call finish right after so this level closes.
	 */
	void lose(){
		
		Intent intent;
		intent = new Intent(this, fullads.class);
		this.startActivity(intent);
		
	}
	/**
	 * Starts the success screen; the timer callback closes this level after calling it.
	 */
	void win(){
		
		Intent intent;
		intent = new Intent(this, succeseSene.class);
		this.startActivity(intent);
		
	}

}
