/*
 * Runs one motocross level as an AndEngine activity: it loads a font, sounds and textures, then
 * builds a two-layer scene with a Box2D world holding static walls, 62 platforms, a tiled map
 * strip and a bike made of two circle wheels pinned by revolute joints to a triangle frame.
 * Touches on the right or left of the screen spin the wheels forward or back, and phone tilt turns
 * the frame. Each frame an update handler moves the camera and background and adds flip bonuses in
 * upScore. A 0.05 s timer compares a HUD progress marker with a fixed finish marker and opens the
 * win or lose screen by score, while the contact listener opens the lose screen when the frame
 * hits ground. The score and the highest cleared level are stored as ints in private files.
 */
package com.sydaria.motoxmx2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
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
 * Shared state is touched from the update thread (timers, update handlers, touch events, posted
 * accelerometer work) and from the UI thread (ad view only).
 */
public class L38 extends BaseExample implements
		IAccelerometerListener , Scene.IOnSceneTouchListener {
	/**
	 * Set to 480 in onLoadEngine; the ground and the left wall are sized from it.
	 */
	int CAMERA_HEIGHT;
	protected int mCactusCount;
	/**
	 * Flip arming flags set by upScore: a bonus for one direction counts only after its arming
	 * band was crossed, and arming one side clears the other.
	 */
	private boolean leftScored;
	private boolean rightScored;
	int old = 0;
	private Font mFont;
	private ChangeableText mScoreText;
	private ChangeableText mScoreText2;
	private Music myMusic;
	private Sound mySound;
	private Sound mySound2;
	// ===========================================================
	// Constants
	// ===========================================================
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory
	.createFixtureDef(1, 0.5f, 0.5f);
	/**
	 * Fixture parameters are density, elasticity, friction in PhysicsFactory order; this one is
	 * used for the second wheel.
	 */
	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory
	.createFixtureDef(1, 0.5f, 0.5f);
	/**
	 * Density 3, three times the wheels, used for the frame body.
	 */
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory
	.createFixtureDef(3, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory
	.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory
	.createFixtureDef(1, 0.5f, 0.5f);
	int CAMERA_WIDTH;
	private Sprite facex;
	private TextureRegion mTriangleFaceTextureRegion;
	/**
	 * Platform size in Box2D meters (pixels / 32), written by each addplat38 call before its
	 * vertices are built.
	 */
	private float width;
	private float height;
	// ===========================================================
	// Fields
	// ===========================================================
	private Camera camera;
	private BitmapTextureAtlas mTexture;
	private BitmapTextureAtlas mTexture2;
	private BitmapTextureAtlas rdd;
	private BitmapTextureAtlas gold;
	private BitmapTextureAtlas mBackgroundTexture;
	private BitmapTextureAtlas Textureplat38;

	private TextureRegion mCircleFaceTextureRegion;
	private TextureRegion mBackgroundTextureRegion;
	/**
	 * Two-layer scene: the first layer holds walls, background and tile map, the last holds the
	 * bike and platforms, so the bike draws above the scenery.
	 */
	Scene pscene;

	private PhysicsWorld mPhysicsWorld;
	private Body body;
	private Body body2;
	private Body bodyx;
	private Sprite rddsp;
	private TextureRegion rddreegon;
	private TextureRegion goldregon;
	private Sprite goldsp;
	private Sprite bk;
	HUD hud =new HUD();
	private HUD mHud;
	private BitmapTextureAtlas mFontTexture;
	/**
	 * Flip points, raised by 100 per completed flip in upScore; Score copies it every frame.
	 */
	int bonusScore=0;
	int spareCounter=0;
	private int angle;
	/**
	 * Highest level cleared, as read from and written to the level file by Readlspl and Writelspl.
	 */
	private int lastlevel;
	private TMXTiledMap mTMXTiledMap;
	  private TMXLayer tmxLayer;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	boolean toutch=false;
	/**
	 * The camera starts with its left edge at x = 300 and shows 800 x 480 pixels; touch events run
	 * on the update thread so touch handlers can change Box2D bodies in step with the world.
	 */
	@Override
	public org.anddev.andengine.engine.Engine onLoadEngine() {
		this.CAMERA_WIDTH = 800;
		this.CAMERA_HEIGHT = 480;
		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();
		this.camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final Engine engine = new Engine(new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(),
				this.camera).setNeedsSound(true).setNeedsMusic(true));

		engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
		return engine;

	}
	/**
	 * Loads every asset except the background and platform images, which onLoadScene and addplat38
	 * load; failed sounds are logged and leave their field null.
	 */
	@Override
	public void onLoadResources() {

        FontFactory.setAssetBasePath("font/");
        mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        FontFactory.setAssetBasePath("font/");
        // Red 40 px font shared by the score texts and the FPS text.
        this.mFont =  FontFactory.createFromAsset(this.mFontTexture, this, "Droid.ttf",40, true, Color.RED);
        this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
        this.mEngine.getFontManager().loadFont(this.mFont);
        
        SoundFactory.setAssetBasePath("mfx/");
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
			// Music loops once started.
			myMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "quickccl.ogg");
			myMusic.setLooping(true);
		} catch (final IOException e) {
			Debug.e(e);
		}	
		
		// Atlas sizes must hold each image placed at (0, 0); a larger image would not fit its
		// atlas.
		this.mTexture = new BitmapTextureAtlas(64, 64,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture2 = new BitmapTextureAtlas(256, 256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.Textureplat38 = new BitmapTextureAtlas(1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.rdd = new BitmapTextureAtlas(1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gold = new BitmapTextureAtlas(1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.rddreegon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.rdd, this, "roadd.png",  0, 0);
		this.mEngine.getTextureManager().loadTexture(this.rdd);
		this.goldregon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gold, this, "gold.png",  0, 0);
		this.mEngine.getTextureManager().loadTexture(this.gold);
		
		this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "t1.png",0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);

		this.mEngine.getTextureManager().loadTexture(this.mTexture);
		this.mEngine.getTextureManager().loadTexture(this.mTexture2);
		this.mEngine.getTextureManager().loadTexture(this.Textureplat38);
		// Registers this activity for onAccelerometerChanged.
		this.enableAccelerometerSensor(this);

	}
	/**
	 * Builds the HUD, world, walls, platforms, map and bike, then registers the timers and update
	 * handlers that run the level.
	 */
	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		this.pscene = new Scene(2);
		// Arms the one-shot ad hide that soundTsfq's timer checks.
		this.iiddff=1;
		soundTsfq();
		  // The text buffer holds 12 characters: "Score: " plus at most five digits.
		  this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0", "Score: XXXXX".length());
		  this.mScoreText.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		  this.mScoreText.setColor(1,1,2);
		  // Fixed text showing the 6200 points needed to win; it is never updated.
		  this.mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:6200", "Score:XXXXX".length());
		  this.mScoreText2.setColor(0,1,0);
		  this.mScoreText2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		    
		this.mHud = new HUD();
		
		
		this.mHud.attachChild(this.mScoreText);
		this.mHud.attachChild(this.mScoreText2);
		// goldsp at HUD x = 770 is the finish marker; rddsp is the progress marker moved by the
		// level timer.
		this.goldsp=new Sprite(0, 0, this.goldregon);
		this.rddsp=new Sprite(0, 0, this.rddreegon);
		this.mHud.attachChild(this.rddsp);
		this.mHud.attachChild(this.goldsp);
		this.goldsp.setPosition(770, 120);
	    final FPSCounter fpsCounter = new FPSCounter();
	    this.mEngine.registerUpdateHandler(fpsCounter);
	    final ChangeableText fpsText = new ChangeableText(300, 10, this.mFont, "FPS:", "FPS: XXXXX".length());
	    // The HUD's last child is goldsp here, so fpsText is placed at (300, 10) relative to that
	    // sprite.
	    this.mHud.getLastChild().attachChild(fpsText);
		this.camera.setHUD(this.mHud);
	
		// Level-end check every 0.05 s; it returns early once the activity is finishing so win or
		// lose starts only once.
		this.pscene.registerUpdateHandler(new TimerHandler(0.05f,true, new ITimerCallback()
		{
		    @Override
		    public void onTimePassed(final TimerHandler pTimerHandler)
		    {
		    	if (L38.this.isFinishing()) return;
		    	// Maps world x to HUD x by dividing by 187, so the marker passes goldsp at 770
		    	// once facex x exceeds 770 * 187 = 143990.
		    	rddsp.setPosition(facex.getX()/187,150);

		    	if (rddsp.getX()>goldsp.getX()&& Score>=6200){
					

	    			// Reads the stored level first so a higher stored level is not lowered: with
	    			// 40 stored, nothing is written; with 12 stored, 38 is written.
	    			Readlspl();
	
	    			if(lastlevel<=38){
	    				lastlevel=38;
	    				Writelspl();
	    			}
		    		win();
					finish();
		    		
		    	}
		    	// The same finish position with fewer than 6200 points opens the lose screen
		    	// instead.
		    	if (rddsp.getX()>goldsp.getX() && Score<6200){
		    		lose();
					finish();
		    	}
		    	
		    	
		    }
		}));
		// Gravity is positive y because AndEngine's y axis points down the screen.
		this.mPhysicsWorld = new MaxStepPhysicsWorld( 60, new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		this.mPhysicsWorld.setContactListener(createContactListener());
		// Ground 640000 px long, its top at y = 478.
		final Shape ground = new Rectangle(0, this.CAMERA_HEIGHT - 2,  10000*64, 2);
		final Shape roof = new Rectangle(0, 0, this.CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, this.CAMERA_HEIGHT);
        final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0.0f, 0.5f, 0.5f);
        final FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0.0f, 0.5f, 0.5f);
        final FixtureDef wallFixtureDef3 = PhysicsFactory.createFixtureDef(0.0f, 0.5f, 0.5f);
        final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0.0f, 0.5f, 0.5f);
		final Body platBody=PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef);
		// The ground shares the "pl2" tag with the platforms, so the contact listener ends the
		// level on either.
		platBody.setUserData("pl2");
		final Body rf=PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
		rf.setUserData("rf");
		final Body lf=PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef4);
		lf.setUserData("lf");
		// k grows by 2000 per pass, placing 62 platforms at x = 3000, 5000, ... 125000, all at y =
		// 180.
		int k=0;
		for(int ii=0;ii<62;ii++){
			k=k+2000;

		this.addplat38(k+1000, 180);
		}

		this.pscene.getFirstChild().attachChild(ground);
		this.pscene.getFirstChild().attachChild(roof);
		this.pscene.getFirstChild().attachChild(left);
		// The background atlas is loaded here, after its region is made, unlike the atlases in
		// onLoadResources.
		this.mBackgroundTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this,"b38.png",0,0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
		
		this.bk = new Sprite(0,0,this.mBackgroundTextureRegion);
		
		
		this.pscene.getFirstChild().attachChild(this.bk);

       
        // Tile properties are ignored; the loader is only used for the map's graphics.
        final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, new TMXLoader.ITMXTilePropertiesListener() {
        	@Override
			public void onTMXTileWithPropertiesCreated(TMXTiledMap pTMXTiledMap, TMXLayer pTMXLayer, TMXTile pTMXTile, TMXProperties<TMXTileProperty> pTMXTileProperties) {
			}
        });
        try {
        	this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");
        } catch (final TMXLoadException tmxle) {
        }
        // Only the first layer is shown, shifted 500 px left and placed at y = 447.
        this.tmxLayer=this.mTMXTiledMap.getTMXLayers().get(0);
        this.tmxLayer.setPosition((0-500), 447);
        this.tmxLayer.setZIndex(8);
		this.pscene.getFirstChild().attachChild(this.tmxLayer);

		final ColorBackground mBackground = new ColorBackground(1.0f,1.0f,1.0f);
		this.pscene.setBackground(mBackground);
		this.pscene.setOnSceneTouchListener(this);
		// Wheel and frame sprites start on one line at y = 402, the frame between the wheels in x.
		final Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);
		this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,BodyType.DynamicBody, FIXTURE_DEF);

		
		final Sprite face2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);

		this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,BodyType.DynamicBody, FIXTURE_DEF1);

		this.facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);
		this.bodyx = createTriangleBody(this.mPhysicsWorld, face,BodyType.DynamicBody, FIXTURE_DEF2);
		// Tags read by the contact listener: frame "pl1", wheels "pl0" and "pl3"; every body made
		// here gets a tag because the listener calls equals on user data.
		this.bodyx.setUserData("pl1");
		this.body2.setUserData("pl0");
		this.body.setUserData("pl3");

		this.pscene.getLastChild().attachChild(face);
		this.pscene.getLastChild().attachChild(face2);
		this.pscene.getLastChild().attachChild(this.facex);
			// Runs each frame: the background follows the bike at x - 370, the camera centers 50
			// px ahead of it at y = 265, and upScore updates flips and score.
			this.pscene.registerUpdateHandler(new IUpdateHandler(){

			@Override
			public void reset() {
				
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				L38.this.camera.setChaseEntity(L38.this.facex);

				upScore();
				L38.this.bk.setPosition(facex.getX()-370, -200);
				L38.this.camera.setCenter(facex.getX()+50, 265);
			}
			
		});
		  
		// Pooled offsets added to the wheel anchors; add copies their values, so recycling them
		// after both joints exist is fine.
		final Vector2 jointW = Vector2Pool.obtain(1/10000f,1/10000f);
		final Vector2 jointW2 = Vector2Pool.obtain(1/100f,1/10000f);

		// Each joint starts at the wheel's center, then shifts the frame-side anchor by 1.5 m
		// sideways and 1.3 m down (48 and about 42 px), left for this wheel and right for the
		// other.
		RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		revoluteJointDef.initialize(body, bodyx, body.getPosition());
		revoluteJointDef.localAnchorA.add(jointW);
		revoluteJointDef.localAnchorB.add(-1.5f,1.3f);
		revoluteJointDef.enableMotor=true;

		this.mPhysicsWorld.createJoint(revoluteJointDef);
		
		RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		revoluteJointDef2.initialize(body2, bodyx, body2.getPosition());
		revoluteJointDef2.localAnchorA.add(jointW2);
		revoluteJointDef2.localAnchorB.add(1.5f,1.3f);
		revoluteJointDef2.enableMotor=true;
		this.mPhysicsWorld.createJoint(revoluteJointDef2);
		Vector2Pool.recycle(jointW);
		Vector2Pool.recycle(jointW2);
		

		// Connectors copy body position and rotation onto the sprites each step.
		this.mPhysicsWorld
		.registerPhysicsConnector(new PhysicsConnector(face, this.body,true, true));
		this.mPhysicsWorld
		.registerPhysicsConnector(new PhysicsConnector(face2,
				this.body2, true, true));
		this.mPhysicsWorld
		.registerPhysicsConnector(new PhysicsConnector(this.facex,
				this.bodyx, true, true));
		// Registering the world on the scene makes it step with scene updates.
		this.pscene.registerUpdateHandler(this.mPhysicsWorld);

		return this.pscene;
		

	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
	}

	@Override
	public void onLoadComplete() {

	}

	/**
	 * Splits the screen 350 px from the camera's left edge: touches right of it drive forward,
	 * left of it drive back, and exactly 350 does neither; only down events return true.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		if (this.mPhysicsWorld != null) {
			if (pSceneTouchEvent.isActionDown()) {
				
				if (pSceneTouchEvent.getX() - this.camera.getMinX() > 350 ) {
					
					this.body.applyTorque(100f);
					this.body2.applyTorque(100f);
					// Picks the engine sound's playback rate from the front wheel's x speed, the
					// last threshold reached winning, then clamps to 0.5..2: speed 12 gives 0.7,
					// speed 55 gives 1.5, and a negative speed stays as itself until clamped up to
					// 0.5.
					final float speed = this.body.getLinearVelocity().x;
					float vv = speed;
					
					if (speed>=0)
					{vv=0.5f;}
					if (speed>=5)
					{vv=0.6f;}
					if (speed>=10)
					{vv=0.7f;}
					if (speed>=20)
					{vv=0.8f;}
					if (speed>=40)
					{vv=0.1f;}
					if (speed>=50)
					{vv=1.5f;}
					if (speed>=60)
					{vv=2f;}
					if (vv<0.5){vv=0.5f;}
					if (vv>2f){vv=2f;}
					
					this.mySound2.setRate(vv);
					this.mySound2.play();
					toutch=true;
					
				}
				if (pSceneTouchEvent.getX() - this.camera.getMinX() < 350 ) {
					this.body.applyTorque(-100f);
					this.body2.applyTorque(-100f);
					
				}
				return true;
			} else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
				toutch=false;
				this.mySound2.stop();
				
				
			}
		}

		return false;
	}
	/**
	 * Tilt turns the frame with torque tiltX * 20; the work is posted to the update thread so
	 * Box2D is not changed from the sensor thread.
	 */
	@Override
	public void onAccelerometerChanged(
			final AccelerometerData pAccelerometerData) {
				final float tiltX = pAccelerometerData.getX();
				this.mEngine.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						L38.this.bodyx.applyTorque(tiltX * 20);
					}
				});
		;
	}

	// ===========================================================
	// Methods
	// ===========================================================
	private int Score;


	  /**
	   * Adds one static "pl2" platform: a new region from the same image at atlas (0, 0) is made
	   * each call, and the collision quad is set in meters around the sprite center as fractions
	   * of its size; a 320 px wide sprite gives width 10 m and a first vertex at x = -1.2 m.
	   */
	  private void addplat38(float pX, float pY)
      {
		  final TextureRegion platTextureRegion38 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(Textureplat38, this, "a-38.png", 0, 0);
          final Sprite plat = new Sprite(pX, pY, platTextureRegion38);

          width = (plat.getWidthScaled() / 32);
          height = plat.getHeightScaled() / 32;
          
          final Vector2[] verticespl = {
                  new Vector2(-0.12f * width, height * 0.26911f),
                  new Vector2(0.36f * width, height * 0.26911f),
                  new Vector2(0.47f * width, 0.40979f * height),
                  new Vector2(-0.48f * width, 0.42202f * height)
          };

          // Static body tagged "pl2", so a frame contact here ends the level as on the ground.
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
		// Analytics start here pair with the stop in onStop.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onDestroy() {
		// The ad view exists only after onSetContentView, hence the null check.
		if (this.mAdView != null) {
			this.mAdView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void  onStop(){
		EasyTracker.getInstance().activityStop(this);
	        super.onStop();

	}
	
	/**
	 * Builds a three-vertex polygon from the sprite size in meters, apex at top center; for a 64 x
	 * 32 px sprite halfWidth = 1 and halfHeight = 1, giving (0, -1), (1, 1), (-1, 1).
	 */
	private static Body createTriangleBody(
		final PhysicsWorld pPhysicsWorld, final Shape pShape,
		final BodyType pBodyType, final FixtureDef pFixtureDef) {

	final float halfWidth = pShape.getWidthScaled() * 0.5f
	/ 32;
	final float halfHeight = pShape.getHeightScaled() * 1f
	/ 32;
	final float top = -halfHeight;
	final float bottom = halfHeight;
	final float left = -halfHeight;
	final float right = halfWidth;

	final Vector2[] vertices = { new Vector2(0, top),
			new Vector2(right, bottom), new Vector2(left, bottom) };

	return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape,
			vertices, pBodyType, pFixtureDef);
	}
	
	
	/**
	 * Runs every frame: scores flips from the frame's rotation, refreshes the score text, drives
	 * the engine sound and assist torque, and saves the score.
	 */
	public void upScore() {
		this.angle=(int) this.facex.getRotation();

		// Normalize the bike's rotation into (0, 360] before checking flip ranges.
		while (this.angle <= 0) {
			this.angle = this.angle + 360;
		}

		// Example: rotation -30 becomes 330, rotation 725 becomes 5, and 0 becomes 360.
		while (this.angle > 360) {
			this.angle = (int) (this.angle - 360);
		}
		// A pass through 51..59 arms the right flip, then 31..49 pays 100; 61..79 arms the left
		// flip, then 81..99 pays 100; exactly 50, 60 and 80 change nothing.
		if (this.angle < 50 && this.angle > 30 &&this.rightScored==true) {
			this.bonusScore = this.bonusScore + 100;

			this.mySound.play();
			this.toutch = false;
			this.rightScored = false;
		}

		if (this.angle < 60 && this.angle > 50) {
			this.rightScored = true;
			this.leftScored=false;
			this.toutch=true;
		}

		if (this.angle < 100 && this.angle > 80 &&this.leftScored==true) {
			this.bonusScore = this.bonusScore + 100;
			this.mySound.play();
			this.toutch = false;
			this.leftScored=false;

		}

		if (this.angle < 80 && this.angle > 60) {
			this.leftScored = true;
			this.rightScored=false;
			this.toutch = true;
		}


		this.mScoreText.setText("Score: "+bonusScore);
		
		// While toutch is set the engine sound is replayed every frame.
		if (this.toutch == true) {
			
			this.mySound2.play();
			

		}

		// Assist torque on both wheels only while toutch is set and the frame moves below 10 m/s
		// in x.
		if(this.bodyx.getLinearVelocity().x<10 && this.toutch==true){
		this.body.applyTorque(100f);
		this.body2.applyTorque(100f);
		}
		// Saved every frame, so the score file always holds the latest value.
		this.Score=bonusScore;
		WriteScore();

	}
	/**
	 * Tags are compared in both fixture orders because Box2D sets fixture A and B in no fixed
	 * order; the speed branches change nothing.
	 */
	private ContactListener createContactListener() {
		final ContactListener contactListener = new ContactListener() {

			@Override
			public void beginContact(final Contact contact) {
				// Guards against a second lose screen once finishing has begun.
				if (L38.this.isFinishing()) return;
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();
				if (L38.this.bodyx.getLinearVelocity().x>10){

					if (x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")) {

					}
					
					if (x1.getBody().getUserData().equals("pl3") && x2.getBody().getUserData().equals("pl2")) {

					}
				}else{
					
				}

					// The bike frame touching the ground ends the level.
					if (x2.getBody().getUserData().equals("pl1") && x1.getBody().getUserData().equals("pl2")) {
						lose();
						finish();
						
					}
					// Same test with the frame as fixture A.
					if (x1.getBody().getUserData().equals("pl1") && x2.getBody().getUserData().equals("pl2")) {
						lose();
						finish();
						
					}

			}
			

			@Override
			public void endContact(final Contact contact) {
		
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();
					if (x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")) {

					}
					if (x1.getBody().getUserData().equals("pl3") && x2.getBody().getUserData().equals("pl2")) {

					}

					
				}


			public void preSolve(final Contact contact,
					final Manifold oldManifold) {
				
	
			}

			public void postSolve(final Contact contact,
					final ContactImpulse impulse) {

			}
		};
		
		return contactListener;
	}
	/**
	 * Consumes the menu key's down event; other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		if (pKeyCode == KeyEvent.KEYCODE_MENU
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}
	
	// ===========================================================
	public int iiddff;
public AdView mAdView;
		/**
		 * Timer callbacks run on the update thread, so the view change is posted to the UI thread.
		 */
		public void setAdMobVisibile() {
    runOnUiThread(new Runnable() {

        @Override
        public void run() {
            mAdView.setVisibility(View.INVISIBLE);
        }
    });}

/**
 * Stacks the render surface and an ad banner in one FrameLayout; the banner is added last so it
 * draws over the game, top right with a 20 px right margin.
 */
@Override
protected void onSetContentView() {
	// soundTsfq also runs from onLoadScene, so two timers may exist; the shared iiddff flag lets
	// only the first one to fire hide the ad.
	soundTsfq();
	final FrameLayout frameLayout = new FrameLayout(this);
	final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.MATCH_PARENT);
final String ADMOB_PUBLISHER_ID = "YOUR_ADMOB_PUBLISHER_ID";

this.mAdView = new AdView(this, AdSize.BANNER, ADMOB_PUBLISHER_ID);
this.mAdView.refreshDrawableState();
this.mAdView.setVisibility(View.VISIBLE);
final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.RIGHT|Gravity.TOP);
final float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, L38.this.getResources().getDisplayMetrics());

adViewLayoutParams.rightMargin = 20;

final AdRequest adRequest = new AdRequest();

this.mAdView.loadAd(adRequest);

this.mRenderSurfaceView = new RenderSurfaceView(this);
this.mRenderSurfaceView.setRenderer(this.mEngine);

final FrameLayout.LayoutParams surfaceViewLayoutParams =
    new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());

frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);

frameLayout.addView(this.mAdView, adViewLayoutParams);
this.setContentView(frameLayout, frameLayoutLayoutParams);
}
// Hides the ad banner once the repeating timer first fires.
private void soundTsfq() {
        // Fires every 55 s and repeats, but acts only while iiddff is 1.
        final float mEffectSpawnDelay =55f;
        TimerHandler spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback() {                                             
           @Override
           public void onTimePassed(final TimerHandler pTimerHandler) {              
        	   if(L38.this.iiddff ==1){
        		   setAdMobVisibile();   
				L38.this.iiddff=0;}

           }
        });

        this.getEngine().registerUpdateHandler(spriteTimerHandler);
        
}
/**
 * Overwrites the level file with lastlevel as a 4-byte big-endian int; errors are ignored.
 */
private void Writelspl() {
	
 	 String FILENAME = "s55433";
    FileOutputStream fos = null;

	try {
		fos = openFileOutput(FILENAME,Context.MODE_PRIVATE);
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
 * Loads lastlevel from the level file; a missing file sets it to 0 and creates the file, and a
 * failed read leaves it unchanged.
 */
private void Readlspl() {
	
	 String FILENAME = "s55433";
    FileInputStream fos = null;
	DataInputStream dis = new DataInputStream(fos);
	try {
		fos = openFileInput(FILENAME);
	} catch (FileNotFoundException e) {
		
		lastlevel=0;
		L38.this.Writelspl();
		return;
	
	}
	dis = new DataInputStream(fos);
	int t;
	try {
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
 * Overwrites the score file with Score in the same int format; called every frame from upScore.
 */
private void WriteScore() {
	
	 String FILENAME = "s5544";
   FileOutputStream fos = null;

	try {
		fos = openFileOutput(FILENAME,Context.MODE_PRIVATE);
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
 * Opens the lose screen; callers finish this activity right after.
 */
void lose(){
	final Intent j = new Intent(L38.this, loseSene.class);
	startActivity(j);
	
}

/**
 * Opens the success screen; the level timer finishes this activity right after.
 */
void win(){
	final Intent j = new Intent(L38.this, succeseSene.class);
	startActivity(j);
	
}


}
