/*
 * Runs one side-scrolling level of a motocross game built on AndEngine and Box2D. A triangular
 * frame body and two circular wheel bodies are joined by revolute joints and placed over a long
 * static ground that carries 59 platforms. Touch turns the wheels, device tilt turns the frame,
 * and the camera and background follow the frame every update. upScore turns the frame's rotation
 * into bonus points and writes them to a private file. A repeating timer moves a progress marker
 * along the HUD, and the shared ended flag makes sure only the first of three outcomes runs: the
 * frame touching anything tagged "pl2" loses, and reaching the gold marker wins only with at least
 * 5900 points.
 */
package com.sydaria.motocross;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.opengl.GLES20;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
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
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer for frame tilt and to scene touches for throttle and brake; both
 * feed torque into the same physics world built in onLoadScene.
 */
public class L35 extends BaseExample implements IAccelerometerListener, IOnSceneTouchListener {
	// ===========================================================
	// Fields
	// ===========================================================
	private Sound mySound;
	private Sound mySound2;
	private Music myMusic;
	int CAMERA_WIDTH;
	int CAMERA_HEIGHT;
	private Camera camera;
	private BitmapTextureAtlas mTexture ;
	private TextureRegion mCircleFaceTextureRegion;
	private BitmapTextureAtlas mTexture2 ;
	private TextureRegion mTriangleFaceTextureRegion;
	private Body body,body2,bodyx;
	private PhysicsWorld mPhysicsWorld;
	private Sprite bk;
	protected int mCactusCount;
	private BitmapTextureAtlas mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;
	private BitmapTextureAtlas rdd;
	private TextureRegion rddreegon;
	private Sprite rddsp;
	private Sprite facex;
	private BitmapTextureAtlas gold;
	private TextureRegion goldregon;
	private Sprite goldsp;
	private HUD mHud;
	private ChangeableText mScoreText;
	private ChangeableText mScoreText2;
	private Font mFont;
	private BitmapTextureAtlas mFontTexture;
	int old=0;
	private TMXTiledMap mTMXTiledMap;
	private TMXLayer tmxLayer;
	/**
	 * Frame rotation in whole degrees, normalized by upScore into the range 1 to 360.
	 */
	private int angle ;
	
	private BitmapTextureAtlas Textureplat35;
	/**
	 * Platform size in physics units, recomputed by every addplat35 call from the sprite size
	 * divided by 32.
	 */
	private float width;
	private float height;

	/**
	 * Highest level reached, read from and written to the file "s55433".
	 */
	private int lastlevel;
	/**
	 * Copy of bonusPoints taken at the end of each upScore; the finish check compares it against
	 * 5900.
	 */
	private int Score;
	/**
	 * AndEngine's createFixtureDef takes density, elasticity and friction, so all of these share
	 * bounce and friction and differ only in density.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF1= PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.5f);
	/**
	 * Density 3 makes the frame heavier than the wheels, which use density 1.
	 */
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3.0f, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.5f);
	/**
	 * Grows by 100 for each completed rotation swing in upScore, so 5900 needs 59 swings.
	 */
	int bonusPoints=0;
	int spareCounter=0;
	/**
	 * Set by a forward press or an armed angle range; while true, upScore plays the engine sound
	 * and may add forward wheel torque.
	 */
	boolean toutch=false;
	/**
	 * Shared by the finish timer and the contact listener so that only one win or loss screen is
	 * started and finish is called once.
	 */
	private boolean ended=false;
	
	public AdView mAdView;
	/**
	 * Gate for the ad-hiding timer: 1 lets the next tick hide the banner, 0 stops further ticks
	 * from doing anything.
	 */
	public int iiddff;
	HUD hud=new HUD();
	
	Scene pscene;
	@Override
	protected void onSetContentView()
	{
		// Registers a 55 second repeating timer on the engine, so mEngine must already exist here.
		soundTsfq();
		
       FrameLayout frameLayout = new FrameLayout(this);
       final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
     
       this.mAdView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
       this.mAdView.refreshDrawableState(); 
  
       this.mAdView.setVisibility(View.VISIBLE); 
       final android.widget.FrameLayout.LayoutParams adViewLayoutParams = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
       TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, this.getResources().getDisplayMetrics());
       adViewLayoutParams.rightMargin =20;

            AdRequest adRequest = new AdRequest();
            mAdView.loadAd(adRequest);


       this.mRenderSurfaceView = new RenderSurfaceView(this);
       // The engine acts as the renderer, so the surface draws whatever scene the engine holds.
       this.mRenderSurfaceView.setRenderer(this.mEngine);
       final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
      
       frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
       // The ad view is added after the render surface, which places it above the game in the
       // frame layout, at the top right with a 20 pixel margin.
       frameLayout.addView(this.mAdView, adViewLayoutParams);
       this.setContentView(frameLayout, frameLayoutLayoutParams);
	}
	@Override
	public Engine onLoadEngine()
	{

		this.CAMERA_WIDTH = 800;
		this.CAMERA_HEIGHT = 480;
		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();
		// The camera starts 300 pixels to the right and is 800 by 480, matching the landscape
		// orientation below.
		this.camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final Engine engine =new Engine(new EngineOptions(true, ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.camera).setNeedsSound(true).setNeedsMusic(true));
		// Touch events are delivered on the engine's update thread, so onSceneTouchEvent can
		// change bodies in step with the physics simulation.
		engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
		return engine;
	}
	@Override
	public void onLoadResources() 
	{

		FontFactory.setAssetBasePath("font/");
		this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		// A 40 pixel red font drawn into its own 256 by 256 atlas; both the atlas and the font
		// must be loaded before the text can render.
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Droid.ttf", 40, true, Color.RED);

		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);

		SoundFactory.setAssetBasePath("mfx/");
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
		try 
		{
			this.myMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "quickccl.ogg");
			// The music is set to loop but is only created here.
			this.myMusic.setLooping(true);
		} catch (final IOException e) {
			Debug.e(e);
		}

		
		
		this.mTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024 , TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.Textureplat35= new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		this.rdd=new BitmapTextureAtlas(1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gold=new BitmapTextureAtlas(1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Each of these regions sits at atlas position 0,0, so every image is given an atlas of
		// its own.
		this.rddreegon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(rdd, this, "roadd.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.rdd);
		this.goldregon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gold, this, "gold.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.gold);
		this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "t1.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);

		this.mEngine.getTextureManager().loadTexture(this.mTexture);
		this.mEngine.getTextureManager().loadTexture(this.mTexture2);
		this.mEngine.getTextureManager().loadTexture(this.Textureplat35);

		// From now on onAccelerometerChanged receives tilt data.
		this.enableAccelerometerSensor(this);

	
	}

	@Override
	public Scene onLoadScene() 
	{
		
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// Two layers: getFirstChild holds the ground, background and tile map, and getLastChild
		// holds the platforms and bike sprites, so those are drawn on top.
		pscene = new Scene(2);
		// Arms the ad-hiding timer. Because the timer registered in onSetContentView sees 0 until
		// this runs, the first tick after this point hides the banner.
		iiddff = 1;

		soundTsfq();
		
		// Text capacity is 12 characters. "Score: " uses 7 of them, leaving room for 5 digits.
		this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0", "Score: XXXXX".length());
		this.mScoreText.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		this.mScoreText.setColor(1,1,2);
		
		
		
		// Shows the fixed target score that the finish check requires.
		this.mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:5900", "Score:XXXXX".length());
		this.mScoreText2.setColor(0,1,0);
		this.mScoreText2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		this.mHud = new HUD();

		mHud.attachChild(mScoreText);
		mHud.attachChild(mScoreText2);
		this.goldsp = new Sprite(0, 0, this.goldregon);
		this.rddsp= new Sprite(0, 0, this.rddreegon);
		
		
		mHud.attachChild(this.rddsp);
		mHud.attachChild(this.goldsp);
		// The gold marker stands at HUD x 770, which is the finish line for the progress marker.
		this.goldsp.setPosition(770, 120);
		
		
		
		final FPSCounter fpsCounter = new FPSCounter();
		this.mEngine.registerUpdateHandler(fpsCounter);
		final ChangeableText fpsText =new ChangeableText(300, 10, this.mFont, "FPS:", "FPS: XXXXX".length());
		this.mHud.getLastChild().attachChild(fpsText);
		
		camera.setHUD(mHud);

		// Progress marker: reaching the goal decides between win and loss by the score
		this.pscene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback()            
		{                                      
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				// The marker moves at 1/180 of the frame's scene x. For example, a frame at x
				// 138600 puts it at 770, so the frame must pass 138600 pixels before the finish
				// check fires.
				rddsp.setPosition(facex.getX()/180,150);

				// The stored level can only be raised here. A stored 12 becomes 35 and is
				// rewritten, while a stored 40 is left as it is.
				if (!ended && rddsp.getX()> goldsp.getX() && Score >= 5900)
				{
					ended = true;
					Readlspl();
					if (lastlevel <= 35)
					{
						lastlevel = 35;
						Writelspl();
					}
					
					win();
					finish();
				}
				// Reaching the finish with fewer than 5900 points is a loss. Because ended was set
				// by the branch above, both branches can never fire on the same tick.
				if (!ended && rddsp.getX()> goldsp.getX() && Score < 5900)
				{
					ended = true;
					lose();
					finish();

				}
			}          
		}));    
		
		// Gravity points down the screen's y axis with Earth's standard value. The contact
		// listener must be set before the bodies start touching.
		this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0, SensorManager.GRAVITY_EARTH), false);

		
		this.mPhysicsWorld.setContactListener(this.createContactListener());
		// The ground is 640000 pixels wide, which covers the whole run; the roof and the left wall
		// only cover the first screen.
		final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, 640000, 2);
		final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);

		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef3 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		
		final Body pl2 =PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef);
		// Platforms share the tag "pl2", so the frame touching either the ground or a platform
		// ends the run as a loss.
		pl2.setUserData("pl2");
	
		Body rf =
				PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
		rf.setUserData("rf");
		
		final Body lf= PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef4);
		lf.setUserData("lf");


		int j=0;
		// j goes from 2000 to 118000 in steps of 2000, so the 59 platforms sit at x 3000, 5000, up
		// to 119000, all at y 180.
		for (int ii = 0; ii < 59; ii++) {
			j+=2000;
			
			addplat35(j+1000,180);
		}
		
		this.pscene.getFirstChild().attachChild(ground);
		this.pscene.getFirstChild().attachChild(roof);
		this.pscene.getFirstChild().attachChild(left);
		
		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "b35.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);

		// The background sprite is repositioned every update to trail the frame, so one image
		// stays behind the camera.
		bk = new Sprite(0, 0, mBackgroundTextureRegion);
		this.pscene.getFirstChild().attachChild(bk);
		try
		{
			final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA,

					new TMXLoader.ITMXTilePropertiesListener()
			{
				@Override
				public void onTMXTileWithPropertiesCreated(TMXTiledMap pTMXTiledMap,TMXLayer pTMXTileLayer, TMXTile pTMXTile,TMXProperties<TMXTileProperty> pTMXTileProperties)
				{}
			});
			this.mTMXTiledMap = tmxLoader.loadFromAsset(this,"tmx/t_8000_out_tree.tmx");
		}
		catch (TMXLoadException tmxle)
		{

		}	
		// The first layer of the tile map is shifted left and down to form the track strip near
		// the ground line at y 447.
		tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
		tmxLayer.setPosition(-500, 447);
		tmxLayer.setZIndex(8);
		this.pscene.getFirstChild().attachChild(tmxLayer);

		
		

		this.pscene.setBackground(new ColorBackground(1f,1f,1f));

		final Scene scene = this.pscene;
		final Sprite face =new Sprite(320, 402, this.mCircleFaceTextureRegion);
		// Both wheel bodies are dynamic circles with density 1.
		this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF);
		final Sprite face2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);
		this.body2= PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF1);
		this.facex=new Sprite(280, 402, this.mTriangleFaceTextureRegion);
		this.bodyx = createTriangleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF2);
		// Every body made in this class gets a string user data, and the contact listener relies
		// on that when it calls equals on it.
		this.bodyx.setUserData("pl1");
		this.body2.setUserData("pl0");
		this.body.setUserData("pl3");
		
		this.pscene.getLastChild().attachChild(face);
		this.pscene.getLastChild().attachChild(face2);
		this.pscene.getLastChild().attachChild(facex);
		scene.registerUpdateHandler(new IUpdateHandler()
		{
			@Override
			public void reset()
			{

			}

			@Override
			public void onUpdate(final float pSecondsElapsed)
			{
				// The chase entity is set again on each update, while setCenter below puts the
				// view 50 pixels ahead of the frame at a fixed height of 265.
				camera.setChaseEntity(facex);

				// Scoring runs once per scene update, so it reads the frame rotation at frame
				// rate.
				upScore();
				bk.setPosition(facex.getX()-370, -200);

				camera.setCenter(facex.getX() +50, 265);
			}
		});
		
		// Small pooled offsets that nudge the wheel-side anchors away from the wheel centers.
		final Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);
		final Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f);

		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// Each joint is first set up at the wheel's own center. The frame-side anchor is then
		// moved 1.5 units left or right and 1.3 units down in frame coordinates, which places the
		// two wheels under either end of the frame.
		revoluteJointDef.initialize(this.body, this.bodyx, this.body.getPosition());
		revoluteJointDef.localAnchorA.add(jointW);
		revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);
		revoluteJointDef.enableMotor = true;
		
		this.mPhysicsWorld.createJoint(revoluteJointDef);

		final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		revoluteJointDef2.initialize(this.body2, this.bodyx, this.body2.getPosition());
		revoluteJointDef2.localAnchorA.add(jointW2);
		revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);
		revoluteJointDef2.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef2);
		// The offsets were already added into the anchor vectors, so the pooled vectors can go
		// back to the pool.
		Vector2Pool.recycle(jointW);
		Vector2Pool.recycle(jointW2);
		// Each connector copies its body's position and rotation onto its sprite after every step,
		// which is what gives facex the rotation that upScore reads.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, this.body, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, this.body2, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.facex, this.bodyx, true, true));
		this.pscene.registerUpdateHandler(this.mPhysicsWorld);

		scene.setOnSceneTouchListener(this);
		return scene;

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
		if (this.mPhysicsWorld != null) {
			if (pSceneTouchEvent.isActionDown()) {
				// Taps more than 350 pixels right of the camera's left edge drive the wheels
				// forward. Taps left of that point reverse them, and a tap at exactly 350 does
				// neither.
				if (pSceneTouchEvent.getX() - camera.getMinX() > 350) {
					this.body.applyTorque(100);
					this.body2.applyTorque(100);
					final float speed=this.body.getLinearVelocity().x;
					float vv=speed;
					
					
					// The later checks overwrite the earlier ones. For example, speed 25 ends at
					// 0.8 and speed 70 ends at 2.0, while speed 45 takes 0.1, which the clamp
					// below raises to 0.5.
					if (speed>=0)vv=0.5f;
					if (speed>=5)vv=0.6f;
					if (speed>=10)vv=0.7f;
					if (speed>=20)vv=0.8f;
					if (speed>=40)vv=0.1f;
					if (speed>=50)vv=1.5f;
					if (speed>=60)vv=2.0f;
				

					// Keeps the engine sound's playback rate between 0.5 and 2.0, which also
					// catches negative speeds.
					if (vv<0.5)vv=0.5f;					
					if (vv>2.0f)vv=2.0f;
					this.mySound2.setRate(vv); 
					this.mySound2.play();
					toutch=true;

				}
				if (pSceneTouchEvent.getX() - camera.getMinX() < 350){
					this.body.applyTorque(-100);
					this.body2.applyTorque(-100);	
				}
				// A press is always consumed, whichever side of the screen it lands on.
				return true;

			}
			
			else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {

				// Releasing the finger clears toutch, which stops upScore from replaying the sound
				// and adding torque until an armed range sets it again.
				toutch=false;
				mySound2.stop();
			}
		}
		return false;
	}

	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
		final float tiltX = pAccelerometerData.getX();
		// The torque is posted to the update thread so the body is only changed between physics
		// steps. For example, a tilt of 5 gives a torque of 100.
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				L35.this.bodyx.applyTorque(tiltX*20);
			}
		});
	}


	
	
	/**
	 * Builds one static platform from the a-35.png image and tags it "pl2" so the frame touching
	 * it counts as a crash.
	 */
	private void addplat35(final float pX, final float pY) {

		final TextureRegion platTextureRegion35 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat35, this, "a-35.png", 0, 0);
		final Sprite plat = new Sprite(pX, pY, platTextureRegion35);

		// Dividing by 32 turns pixel size into physics units so the vertex fractions below scale
		// with the image.
		width=plat.getWidthScaled()/32;
		height=plat.getHeightScaled()/32;
		// The collision outline is a four-point polygon around the body center, given as fractions
		// of the platform size, so it covers only part of the picture.
		Vector2[] verticespl= {
				new Vector2(0.3f*width, 	0.07339f*height),
				new Vector2(0.46f*width, 	0.10398f*height),
				new Vector2(0.48f*width,	0.40367f*height),
				new Vector2(-0.5f*width, 	0.40979f*height)
		};


		final Body b = PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat, verticespl, BodyType.StaticBody, FIXTURE_DEF3);
		b.setUserData("pl2");

		this.pscene.getLastChild().attachChild(plat);
		// The connector keeps the static sprite on its body.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(plat, b, true, true));

	}

	@Override
	public void onPause() 
	{
		
		super.onPause();
		
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Analytics tracking starts here and stops in onStop, so the two calls pair around the
		// visible lifetime of the activity.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onDestroy() {
		// The ad view is destroyed before the activity's own teardown.
		if (this.mAdView != null) {
			this.mAdView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onStop() 
	{
	
		EasyTracker.getInstance().activityStop(this);
		
		super.onStop();
		
		
	}
	
	/**
	 * Builds a triangle polygon body sized from the shape and converted to physics units by the
	 * default pixel-to-meter ratio.
	 */
	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final float halfWidth = pShape.getWidthScaled() * 0.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		// Despite the name, this holds the full height, so the triangle is twice as tall as half
		// its width suggests.
		final float halfHeight = pShape.getHeightScaled() * 1 / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

		final float top = -halfHeight;
		final float bottom = halfHeight;
		final float left = -halfHeight;
		final float right = halfWidth;


		// The apex is at the top center. For a 64 by 32 shape both values are 1, which gives the
		// vertices (0,-1), (1,1) and (-1,1); the left corner takes its x from the height value.
		final Vector2[] vertices = { new Vector2(0, top), new Vector2(right, bottom), new Vector2(left, bottom) };

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
	}


	// Awards bonus points for rotating the bike through the armed angle ranges
	public void upScore() 
	{

		// Casting drops the fraction, then the loops fold the angle into 1 to 360. For example,
		// -30 becomes 330, 0 becomes 360 and 720 stays at 720 - 360 = 360.
		angle=(int) this.facex.getRotation();
		while (angle <=0) {
			angle+=360;
		}
		while (angle>360) {
			angle-=360;
		}

		// Rotating from the 51 to 59 band down into 31 to 49 pays 100 once, then disarms until the
		// upper band is entered again.
		if (angle<50&&angle>30&&rightArmed) {
			bonusPoints+=100*1;
			mySound.play();
			toutch=false;
			rightArmed=false;
		}
		// The exact values 50, 60 and 80 arm nothing, so a rotation that only touches those values
		// earns no points.
		if (angle<60&&angle>50) {
			rightArmed = true;
			leftArmed = false;
			toutch=true;
		}

		if (angle<100&&angle>80&&leftArmed) {
			bonusPoints+=100*1;
			mySound.play();
			toutch=false;
			leftArmed=false;
		}
		// The left swing works the same way: being in 61 to 79 arms it, and moving into 81 to 99
		// pays 100.
		if (angle<80&&angle>60) {
			leftArmed=true;
			rightArmed = false;
			toutch=true;
		}

		this.mScoreText.setText("Score: " +bonusPoints);
		
		// While toutch holds, the engine sound is replayed on every update.
		if(toutch){mySound2.play();}

		// Forward wheel torque is added only while the frame moves right slower than 10 units per
		// second.
		if(bodyx.getLinearVelocity().x<10&&toutch)
		{
			this.body.applyTorque(100);
			this.body2.applyTorque(100);
		}
		
		
		
		Score=bonusPoints;
		
		// The score file is rewritten on every update, even when no points changed.
		WriteScore();


	}

	private ContactListener createContactListener()
	{
		final ContactListener contactListener = new ContactListener()
		{


			@Override
			public void beginContact(final Contact contact)
			{
				// Fixture order in a contact is not fixed, so the loss check below tests "pl1"
				// against "pl2" in both orders.
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();
				
				if(bodyx.getLinearVelocity().x>10){
				
				if (x2.getBody().getUserData().equals("pl3")&&x1.getBody().getUserData().equals("pl2")) {
				
				}
				else {
							if(x1.getBody().getUserData().equals("pl3")) 
							{
								
		
							if (x2.getBody().getUserData().equals("pl2")) {
							
							}
							
							
						}
				
				
				}
				}
			
				// The bike frame touching a platform ends the run
				if(!ended && (x2.getBody().getUserData().equals("pl1")&&x1.getBody().getUserData().equals("pl2")
				||x1.getBody().getUserData().equals("pl1")&&x2.getBody().getUserData().equals("pl2")))
				{
					ended = true;
					lose();
					finish();
				}
				
				
				
			}

			@Override
			public void endContact(final Contact contact)
			{
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();
				if (x2.getBody().getUserData().equals("pl3")&&x1.getBody().getUserData().equals("pl2")) {
				}
				else {
					if(x1.getBody().getUserData().equals("pl3")) 
					{

							if (x2.getBody().getUserData().equals("pl2")) {
							
						}
					
					
				}
				}
				
			}

			public void preSolve(final Contact contact, final Manifold oldManifold)
			{


			}

			public void postSolve(final Contact contact, final ContactImpulse impulse)
			{
				
				
			}
			
			
			
		};
		return contactListener;
	}
	
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// A press of the menu key is swallowed; every other key goes to the base class.
		if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
        
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}
	
	public void setAdMobVisibile() 
    {
	
	// View changes must run on the UI thread, while this is reached from an engine timer callback.
	runOnUiThread(new Runnable()
    {
        @Override
        public void run() {
        	
        	mAdView.setVisibility(View.INVISIBLE);
        	
        
        }
    });
    }
	private boolean leftArmed;
	private boolean rightArmed;
	
	
	// Hides the ad banner once, 55 seconds after start
	private void soundTsfq(){

		final TimerHandler spriteTimerHandler;
		float mEffectSpawnDelay = 55f;    
		// The timer repeats every 55 seconds, but only a tick that finds iiddff at 1 acts, and it
		// then sets iiddff to 0. Calling this twice registers two such timers.
		this.getEngine().registerUpdateHandler(spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback()
		{   
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				if (iiddff==1) 
				{     
		    		setAdMobVisibile();

		    		iiddff=0;
				}
			}
		}));	
	}
	
	private void Writelspl(){

		String FILENAME = "s55433";
	    FileOutputStream fos = null;

	    try {
	        // MODE_PRIVATE replaces the file's contents, so the file only ever holds the latest
	        // int.
	        fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
	    } catch (FileNotFoundException e) {

	    }

	    try{
	        DataOutputStream dos=new DataOutputStream(fos);
	        // DataOutputStream writes the level as four big-endian bytes, which is the form
	        // readInt in Readlspl expects.
	        dos.writeInt(lastlevel);
	    }
	    catch(IOException e){
	    }
	    try {
	        fos.close();
	    } catch (IOException e) {

	    }	
	
	}

	
	private void Readlspl(){
		String FILENAME = "s55433";
	    FileInputStream fos = null;
	    DataInputStream dos = new DataInputStream(fos);
	    try {
	        fos = openFileInput(FILENAME);
	    } catch (FileNotFoundException e) {
	        // With no saved file the level starts at 0, and a file holding that 0 is created at
	        // once.
	        lastlevel=0;
	        Writelspl();
	        return;
	    }
	    try{
	    	DataInputStream dis=new DataInputStream(fos);
	    	
	        // Reads back the four-byte int written by Writelspl.
	        lastlevel=dis.readInt();    
	    }
	    catch(IOException e){
	    }
	    try {
	        fos.close();
	    } catch (IOException e) {

	    }	
	}
	
	private void WriteScore(){
		
		// Uses a file separate from the level file and holds only the latest Score.
		String FILENAME = "s5544";
	    FileOutputStream fos = null;

	    try {
	        fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
	    } catch (FileNotFoundException e) {

	    }
	    
	    try{
	        DataOutputStream dos=new DataOutputStream(fos);
	        dos.writeInt(this.Score);
	        
	    }
	    catch(IOException e){
	    }
	    
	    try {
	        fos.close();
	    } catch (IOException e) {

	    }	
	
	
}
	
	void lose()
	{
		// Opens the loss screen. The callers then call finish, so this level does not stay on the
		// back stack.
		Intent myIntent = new Intent(this, loseSene.class);
		startActivity(myIntent);

	}
	void win()
	{

		// Opens the win screen. The caller then calls finish, as with lose.
		Intent myIntent = new Intent(this, succeseSene.class);
		startActivity(myIntent);
	}
	}
