/*
 * Runs one motocross level on AndEngine with Box2D. It builds a triangle frame carried on two
 * wheel bodies through revolute joints, static ground and platforms, a tile-map layer, and a HUD
 * with a score and a progress marker. onLoadScene uses the fonts, sounds and texture regions made
 * in onLoadResources to build the world and register its per-frame and timer handlers. Touches
 * spin both wheels, phone tilt turns the frame, and each frame upScore turns the frame's rotation
 * into bonus points and saves them. The run ends when the frame hits a "pl2" body, or when the
 * progress marker passes the gold marker, and then the 4500-point target picks win or lose.
 */
package com.sydaria.motoxmx2;

import android.content.Context;
import android.content.Intent;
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

public class L21 extends BaseExample implements
		IAccelerometerListener, IOnSceneTouchListener {
	
	/**
	 * Arguments are density, elasticity and friction. FIXTURE_DEF and FIXTURE_DEF1 go to the two
	 * circle bodies, FIXTURE_DEF2 with density 3 to the triangle frame, and FIXTURE_DEF3 to the
	 * static platforms, where density has no effect because static bodies have no mass.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);

	
	private PhysicsWorld mPhysicsWorld;
	int old=0;
	int bonusScore=0;
	/**
	 * body is tagged "pl3" and body2 "pl0"; both receive the same torque from touches and from
	 * upScore.
	 */
	private Body body,body2;
	private float width,height;
	/**
	 * Arm flags for the tilt bonus in upScore: each is set when the frame's angle enters its
	 * window and cleared when its bonus is paid or the other flag is armed.
	 */
	private boolean rightTouched;
	private boolean leftTouched;
	private TMXTiledMap mTMXTiledMap ;
	private Sound mySound;
	private Sound mySound2;


	/**
	 * Frame rotation in whole degrees, folded by upScore into the range 1 to 360.
	 */
	private int angle;

	private Body triangleBody;
	Scene pscene;
	
	private TextureRegion mBackgroundTextureRegion;
	private Sprite backgroundSprite;
	private BitmapTextureAtlas mBackgroundTexture;

	private BitmapTextureAtlas roadTexture;
	private TextureRegion rddreegon;
	
	private BitmapTextureAtlas gold;
	private TextureRegion goldregon;
	private Sprite goldsp;
	private Sprite roadSprite;
	/**
	 * Set to 1 in onLoadScene and cleared by the 55-second timer from soundTsfq.
	 */
	public int iiddff;
	int rotationSample=0;
	/**
	 * True while the right side of the screen is held or after a tilt window is armed; while set,
	 * upScore replays the engine sound each frame and adds wheel torque at low speed.
	 */
	boolean toutch=false;
	private Font mFont;
	private ChangeableText mScoreText;
	private ChangeableText mScoreText2;

	int CAMERA_HEIGHT;int CAMERA_WIDTH;

	private BitmapTextureAtlas mFontTexture;
	HUD hud = new HUD();
	protected int mCactusCount;
	private TMXLayer tmxLayer;

	private HUD mHud;
	private Camera camera;
	
	/**
	 * Copy of bonusScore made each frame; the progress timer compares it with 4500 and WriteScore
	 * saves it.
	 */
	private int Score ;
	/**
	 * Highest level recorded in private storage, loaded by Readlspl and saved by Writelspl.
	 */
	private int lastlevel ;
	private Music myMusic;
	private Sprite facex;
	public AdView mAdView;
	@Override
	public Engine onLoadEngine() {
		
		CAMERA_WIDTH= 800;
		CAMERA_HEIGHT = 480;
		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();

		// The camera starts at x 300 on an 800 by 480 view; the per-frame handler in onLoadScene
		// recentres it on the bike, so this start only matters before the first update.
		camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		EngineOptions options = new EngineOptions(true, ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.camera).setNeedsSound(true).setNeedsMusic(true);

		final Engine engine = new Engine(options);

		// Touch events are handed to the update thread, so onSceneTouchEvent applies torque on the
		// same thread that steps the physics world.
		engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
		return engine;
	}

	@Override
	public void onLoadResources() {

		FontFactory.setAssetBasePath("font/");
		mFontTexture = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		mFont = FontFactory.createFromAsset(this.mFontTexture, this,
				"Droid.ttf", 40, true, 0xFFFF0000);
		mEngine.getTextureManager().loadTexture(this.mFontTexture);
		mEngine.getFontManager().loadFont(this.mFont);
		
		SoundFactory.setAssetBasePath("mfx/");
		// A load failure is only logged and leaves the sound or music field null.
		try {
			this.mySound = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "p.wav");
		} catch (final IOException e) {
			Debug.e(e);
		}
		
		SoundFactory.setAssetBasePath("mfx/");
		try {
			this.mySound2 = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "quickccl.wav");
		} catch (final IOException e) {
			Debug.e(e);
		}

		MusicFactory.setAssetBasePath("mfx/");
		try {
			this.myMusic = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), this, "quickccl.ogg");
			this.myMusic.setLooping(true);
		
		} catch (final IOException e) {
			Debug.e(e);
		}		
		// mBackgroundTexture gets its region and is loaded only in onLoadScene; Textureplat21 is
		// loaded here and receives its region from addplat21.
		mTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Textureplat21 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		roadTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		gold = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		rddreegon=BitmapTextureAtlasTextureRegionFactory.createFromAsset(roadTexture, this, "roadd.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(roadTexture);
		
		goldregon=BitmapTextureAtlasTextureRegionFactory.createFromAsset(gold, this, "gold.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(gold);
		
		this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "t1.png", 0, 0);
		
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);

		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);


		this.mEngine.getTextureManager().loadTexture(this.mTexture);
		this.mEngine.getTextureManager().loadTexture(this.mTexture2);
		this.mEngine.getTextureManager().loadTexture(this.Textureplat21);
		

		// Accelerometer readings from now on arrive in onAccelerometerChanged.
		this.enableAccelerometerSensor(this);
	}

	
	@Override
	public Scene onLoadScene() {
		
		this.mEngine.registerUpdateHandler(new FPSLogger());
		
// Two layers: the first holds the walls, background and tile layer, the last holds the platforms
// and the bike, which are drawn over the first.
pscene = new Scene(2);
		iiddff = 1;
		soundTsfq();
	
		// Text capacity is fixed at 12 characters, so "Score: " plus up to five digits fits.
		this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0", "Score: XXXXX".length());
		this.mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mScoreText.setColor(1, 1, 2);

		// Fixed text showing the 4500-point target the progress timer checks; its capacity of 11
		// characters is exactly the length of the template.
		this.mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:4500", "Score:XXXXX".length());
		this.mScoreText2.setColor(0, 1, 0);
		this.mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

			mHud = new HUD();
			mHud.attachChild(mScoreText);
			mHud.attachChild(mScoreText2);
		
		// HUD children stay fixed on screen while the camera moves: goldsp at x 770 marks the
		// finish and roadSprite is the moving progress marker.
		goldsp=new Sprite(0,0,goldregon);
		roadSprite=new Sprite(0, 0,rddreegon);

		mHud.attachChild(roadSprite);
	
		mHud.attachChild(goldsp);
		goldsp.setPosition(770,120);

		final FPSCounter fpsCounter = new FPSCounter();
		this.mEngine.registerUpdateHandler(fpsCounter);

		final ChangeableText fpsText = new ChangeableText(300, 10, this.mFont, "FPS:", "FPS: XXXXX".length());
		// getLastChild returns goldsp, the last child attached to the HUD, so the FPS text is
		// placed relative to the gold marker.
		mHud.getLastChild().attachChild(fpsText);

		camera.setHUD(mHud);
 // Progress marker: once it passes the gold marker the level is won or lost by score
 pscene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback()
            {
                    @Override
                    public void onTimePassed(final TimerHandler pTimerHandler)
                    {
                    	
                    	// The marker's x is the bike's scene x divided by 135, so a bike at x
                    	// 40500 puts the marker at 300, and the marker passes the gold one at 770
                    	// once the bike is beyond 770 × 135 = 103950 pixels.
                    	roadSprite.setPosition(facex.getX()/135, 150);
                    	if(roadSprite.getX()>goldsp.getX()&&Score >= 4500  ){
                    		 // The handler removes itself before ending the level, so a later
                    		 // 0.05-second tick cannot open a second win or lose screen.
                    		 pscene.unregisterUpdateHandler(pTimerHandler);
                    		 // The saved value is read first, so the comparison uses the stored
                    		 // level rather than the field's default of 0.
                    		 Readlspl();
                    		 // The stored level is raised to 21 only if it is not already higher:
                    		 // a stored 15 becomes 21, a stored 30 is kept.
                    		 if(   lastlevel  <= 21){
                    			 lastlevel = 21;
                    			 Writelspl();
                    		 }  
                    		 win();
                    	     finish();
                    	}
                    	// The two score conditions exclude each other, so only one ending can
                    	// start per tick.
                    	if(roadSprite.getX()>goldsp.getX() && Score < 4500  ){
                    		pscene.unregisterUpdateHandler(pTimerHandler);
                    		lose();
                    		finish();
                    	}
                    }
	}));
		
		// Gravity of 9.80665 in positive y pulls bodies down because scene y grows downwards.
		this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		this.mPhysicsWorld.setContactListener(this.createContactListener());

		// The ground is 640000 pixels long, far past the finish at about x 103950; the roof is
		// only as wide as the camera, and the left wall stops the bike going back past x 0.
		final Shape ground = new Rectangle(0,CAMERA_HEIGHT-2 ,640*1000, 2);
		final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);

		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef crateFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef FIXTURE_DEF11 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		// User-data tags identify bodies in the contact listener: "pl2" marks everything the frame
		// must not touch, so the ground shares it with the platforms.
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef).setUserData("pl2");
		final Body rf =PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
			rf.setUserData("rf");
			final	Body lf =	PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef4);
			
			lf.setUserData("lf");
			// k grows by 2000 before each call, so the 45 platforms sit at x 3000, 5000 and so on
			// up to 91000, all at y 180.
			int k =0;
				for (int ii=0; ii<45; ii++) {
				
				k += 2000;
			this.addplat21(1000+k , 180);
			
			}
		
		pscene.getFirstChild().attachChild(ground);
		pscene.getFirstChild().attachChild(roof);
		pscene.getFirstChild().attachChild(left);
		// The per-frame handler later keeps this background sprite at the bike's x minus 370.
		mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTexture, this, "b21.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mBackgroundTexture);
		backgroundSprite = new Sprite(0, 0, mBackgroundTextureRegion);
		pscene.getFirstChild().attachChild(backgroundSprite);

		try {
			// The listener ignores tile properties, and no bodies are made for tiles, so the map
			// supplies graphics only.
			final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, new TMXLoader.ITMXTilePropertiesListener() {
				@Override
				public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer,final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties) {
								}
			});
			this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");
		} catch (final TMXLoadException tmxle) {
		}

		tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
		// Only the first layer of the map is shown, shifted 500 pixels left and placed at y 447,
		// near the ground line at 478.
		tmxLayer.setPosition(-500, 447);
		tmxLayer.setZIndex(8);
		pscene.getFirstChild().attachChild(tmxLayer);		


		pscene.setBackground(new ColorBackground(1, 1, 1));

		pscene.setOnSceneTouchListener(this);

		final Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);
		// A circle body takes its position and radius from the sprite passed in; the
		// PhysicsConnector calls further down then move each sprite with its body.
		this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF);

		final Sprite face2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);
		this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF1);


		
		facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);
		// The frame is a triangle from createTriangleBody with density 3; its sprite facex is what
		// the camera, background and progress marker follow.
		this.triangleBody = createTriangleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF2);

		this.triangleBody.setUserData("pl1");
		this.body2.setUserData("pl0");
		this.body.setUserData("pl3");

		pscene.getLastChild().attachChild(face);
		pscene.getLastChild().attachChild(face2);
        pscene.getLastChild().attachChild(facex);

		pscene.registerUpdateHandler(new IUpdateHandler() {
	
			@Override
			public void onUpdate(float pSecondsElapsed) {

				// Each frame the camera follows the frame sprite at a fixed height of 265, 50
				// pixels ahead of it, and upScore scores the sprite's rotation.
				camera.setChaseEntity(facex); 
				upScore();
				backgroundSprite.setPosition(facex.getX()-370 ,-200);
				camera.setCenter(facex.getX()+50, 265);
			}
			@Override
			public void reset() { }
		});

		// The pooled vectors are only added component by component into the joint anchors, so they
		// can be recycled right after the joints are created.
		final Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);
		final Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f);

		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// initialize sets both local anchors from the wheel's world position, and the add calls
		// shift them afterwards; made before initialize, the offsets would be overwritten. The
		// frame-side anchors sit 1.5 metres to each side of the frame centre and 1.3 metres below
		// it, since y points down.
		revoluteJointDef.initialize(this.body, this.triangleBody, this.body.getPosition());
		revoluteJointDef.localAnchorA.add(jointW);
		revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);
		revoluteJointDef.enableMotor=true;

		this.mPhysicsWorld.createJoint(revoluteJointDef);

		final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		revoluteJointDef2.initialize(this.body2, this.triangleBody, this.body2.getPosition());
		revoluteJointDef2.localAnchorA.add(jointW2);
		revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);
		revoluteJointDef2.enableMotor=true;

		this.mPhysicsWorld.createJoint(revoluteJointDef2);
		Vector2Pool.recycle(jointW);
		Vector2Pool.recycle(jointW2);

		// Each connector copies its body's position and rotation to its sprite after every physics
		// step.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, this.body, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, this.body2, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(facex, this.triangleBody, true, true));

		// Registering the physics world as an update handler is what steps the simulation on each
		// frame update.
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
	public boolean onSceneTouchEvent(final Scene pScene,final TouchEvent pSceneTouchEvent) {
		// Touch x is measured from the camera's left edge, so the split at 350 stays at the same
		// screen place while the camera moves. Right of it drives the wheels forward and starts
		// the engine sound, left of it applies negative torque, and exactly 350 does neither.
		if(this.mPhysicsWorld != null) {
			if(pSceneTouchEvent.isActionDown()) {

				if(pSceneTouchEvent.getX() - camera.getMinX() > 350) {

					this.body.applyTorque(100);
					this.body2.applyTorque(100);
					// The thresholds are checked in order and the last match wins: speed 12 gives
					// 0.7, and speed 45 gives 0.1, which the clamp raises to 0.5. A negative speed
					// is kept until the clamp makes it 0.5, and 65 gives 2.
					final float speed = this.body.getLinearVelocity().x;
					float   vv = speed;
					if(speed>=0   )	vv = 0.5f;		
					if(speed>=5   )	vv = 0.6f;
					if(speed>=10  )	vv = 0.7f;
					if(speed>=20  )	vv = 0.8f;
					if(speed>=40  )	vv = 0.1f;
					if(speed>=50  )	vv = 1.5f;
					if(speed>=60  )	vv = 2f;
					if(vv<0.5  )	vv = 0.5f;
					if(vv>2  )	    vv = 2f;
					
					
					
					mySound2.setRate(vv);
					mySound2.play();
					toutch = true;	
					
				}
				if(pSceneTouchEvent.getX() - camera.getMinX() < 350) {
					
					this.body.applyTorque(-100);
					this.body2.applyTorque(-100);
				}
				// Any press is consumed by returning true; only ACTION_UP stops the engine sound
				// and clears toutch.
				return true;
			}
			else if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_UP) {
				toutch = false;	
				mySound2.stop();
			}
		}
		return false;
	}

	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
		
		// The reading is taken here but the torque is posted to the update thread, where the world
		// is stepped; a tilt of 2 gives a torque of 40.
		final float tilt = pAccelerometerData.getX();
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				triangleBody.applyTorque(tilt * 20);
			}
		});
		}
	private void addplat21(final float pX, final float pY) {
		 // Each call creates another region at 0,0 of the same atlas, so all platforms use the
		 // same image.
		 final TextureRegion platTextureRegion21 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat21, this, "a-21.png", 0, 0);
			final Sprite plat = new Sprite(pX, pY, platTextureRegion21);

			 // Pixel sizes become Box2D metres at 32 pixels per metre.
			 this.width = (plat.getWidthScaled()/32);
			 this.height = (plat.getHeightScaled()/32);
			
			// The vertices are offsets from the sprite centre scaled by its size, so only a
			// triangular part of the image collides. For a 320 by 160 sprite, width 10 and height
			// 5 put the first vertex at (-0.4, 1.315) metres.
			final Vector2[] verticespl =
							{
							new Vector2(-0.04f*width,0.263f*height),
							new Vector2(0.13f*width,0.40979f*height),
							new Vector2(-0.5f*width,0.42813f*height),
							
							};
    
		   final Body b =   PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat, verticespl, BodyType.StaticBody,FIXTURE_DEF3);
		   
		   // Tagged "pl2" like the ground, so the frame touching a platform also ends the run.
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
		// Tracking starts after the activity starts and stops before it stops, so each
		// activityStart is paired with an activityStop.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		EasyTracker.getInstance().activityStop(this);

		super.onStop();
	}
	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		// Sizes are in metres at 32 pixels per metre, and halfHeight holds the full height divided
		// by 32. For a 64 by 32 shape, halfWidth 1 and halfHeight 1 give the vertices (0,-1),
		// (1,1) and (-1,1).
		final float halfWidth = pShape.getWidthScaled() * 0.5f / 32;
		final float halfHeight = pShape.getHeightScaled() * 1 / 32;
		final float top = -halfHeight;
		final float right = halfWidth;
		final float bottom = halfHeight;
		final float left = -halfHeight;

		final Vector2[] vertices = { new Vector2(0, top), new Vector2(right, bottom), new Vector2(left, bottom) };

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
	}

	private BitmapTextureAtlas mTexture;
	private TextureRegion mCircleFaceTextureRegion;

	private BitmapTextureAtlas mTexture2;
	private TextureRegion mTriangleFaceTextureRegion;
	private BitmapTextureAtlas Textureplat21;

	public void upScore() {


		// getRotation is in degrees and can pass 360 or go negative as the frame spins; the loops
		// map -30 to 330, 0 to 360 and 725 to 5.
		angle = (int) facex.getRotation();

		while( angle <=0 ) {
			angle = angle + 360 ;
		}
		while (   angle > 360) {
			angle = angle - 360;
		}
		
		// A bonus is given when the bike tilts back out of a 50-80 degree window
		if(angle < 50 && angle > 30  ){

			// Dropping into 31..49 after being armed in 51..59 pays 100 and disarms. Angles of
			// exactly 50, 60 or 80 match no window, because every bound is strict.
			if(rightTouched){

				this.bonusScore += 100;
				this.mySound.play();
				toutch = false;		
				rightTouched = false;
			}

		}if(angle < 60 && angle > 50){
			// Entering 51..59 arms the right bonus and cancels a pending left one.
			rightTouched = true;
			leftTouched = false;
			toutch = true;		
		}


		// Mirror case: rising into 81..99 after being armed in 61..79 pays 100.
		if(angle < 100 && angle > 80){

			if(leftTouched){

				this.bonusScore += 100;
				this.mySound.play();
				toutch = false;		
				leftTouched = false;
			}

		}if(angle < 80 && angle > 60){
			leftTouched = true;
			rightTouched = false;
			toutch = true;		
		}
	
		
		this.mScoreText.setText("Score: " + this.bonusScore);
		// While toutch is set, the engine sound is restarted every frame, and the wheels are
		// pushed forward whenever the frame moves slower than 10 metres per second in x.
		if (toutch) mySound2.play();

		if (  triangleBody.getLinearVelocity().x < 10 && toutch == true   ) {
			
		 body.applyTorque(100);
		 body2.applyTorque(100);
			 
		}
		

		// The score is written to storage on every frame, not only when it changes.
		Score = this.bonusScore;
		this.WriteScore();
	}
	private ContactListener createContactListener()	{
		final ContactListener contactListener = new ContactListener()
		{
			@Override
			public void beginContact(final Contact contact)
			{
				// finish() does not end the activity at once and contacts keep arriving on later
				// steps, so this check stops a second lose screen from being started.
				if (L21.this.isFinishing()) return;
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();
				
				if (triangleBody.getLinearVelocity().x > 10)  {
					
					if (  x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")  ) {
				
					} else
					if (  x1.getBody().getUserData().equals("pl3") && x2.getBody().getUserData().equals("pl2")  ) { }
					
				}

				// The bike frame touching the ground or a platform ends the run
				if (x2.getBody().getUserData().equals("pl1") && x1.getBody().getUserData().equals("pl2") ||  x1.getBody().getUserData().equals("pl1") && x2.getBody().getUserData().equals("pl2") ){

					// The condition above tests both fixture orders because Box2D does not fix
					// which body is A. Every body in this world has a string tag, so the equals
					// calls never meet null user data.
					lose();
					finish();
				}	
				
				}

			@Override
			public void endContact(final Contact contact)
			{
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();
				
				
				
				if (  x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")  ) { 
					
				} else
				if (  x1.getBody().getUserData().equals("pl3") && x2.getBody().getUserData().equals("pl2")  ){
					
					}
			}
			
			@Override
			public void preSolve(Contact pContact, Manifold pOldManifold) {
			}

			@Override
			public void postSolve(Contact pContact, ContactImpulse pImpulse) {
			}

			
		};
		return contactListener;
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// The menu key press is consumed; every other key goes to the default handling.
		if(pKeyCode == KeyEvent.KEYCODE_MENU &&
				pEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return true;       
		}
		else
		{
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}
	public void setAdMobVisibile() {

		// View changes must run on the UI thread, so hiding the ad is posted there from the game
		// threads.
		runOnUiThread(new Runnable() {
			public void run() {
				mAdView.setVisibility(View.INVISIBLE);
			}
		});
	}
private void soundTsfq(){
	// The timer repeats every 55 seconds: the first firing switches iiddff from 1 to 0, and later
	// ones find it already 0.
	float mEffectSpawnDelay=55; 
    TimerHandler spriteTimerHandler;

    spriteTimerHandler= new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback()
    {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler)
            {
            	if(iiddff==1){
            			iiddff=0;
                    }
            }
    });
    getEngine().registerUpdateHandler(spriteTimerHandler);

}
// Stores the highest level reached
private void Writelspl(){

    // Opening in private mode replaces the file each time; lastlevel is stored as one 4-byte
    // big-endian int, which Readlspl reads back.
    String FILENAME = "s55433";
    FileOutputStream fos = null;
    try {
            fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
    } catch (FileNotFoundException e) {

    }
    DataOutputStream dos = new DataOutputStream(fos);
    try {
            dos.writeInt( lastlevel  );
            } catch (IOException e) {

    }				
    try {
            fos.close();
    } catch (IOException e) {
 
    }

} 
private void Readlspl(){

    String FILENAME = "s55433";
    FileInputStream fos = null;

    DataInputStream dis = new DataInputStream(fos);
    try {
            // A missing file means no level is saved yet, so the level is set to 0 and written,
            // and the file exists for the next read.
            fos = openFileInput(FILENAME);
    } catch (FileNotFoundException e) {
    	lastlevel = 0;
    	Writelspl();
        return;
    }
    dis = new DataInputStream(fos);
    try {
    	 // If the file holds fewer than 4 bytes the read fails, and lastlevel keeps its previous
    	 // value.
    	 int t = dis.readInt();
    	 lastlevel = t;
    } catch (IOException e) {
 
    }
    try {
            fos.close();
    } catch (IOException e) {
 
    }
}
private void WriteScore(){

    // Same format as Writelspl, in a separate file that holds the current bonus total.
    String FILENAME = "s5544";
    FileOutputStream fos = null;
    try {
            fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
    } catch (FileNotFoundException e) {

    }
    DataOutputStream dos = new DataOutputStream(fos);
    try {
            dos.writeInt( Score );
            } catch (IOException e) {

    }				
    try {
            fos.close();
    } catch (IOException e) {
 
    }

} 
void lose(){
	// Opens the lose screen; callers follow with finish() so this level closes behind it.
	Intent i =new Intent(this,fullads.class);
	startActivity(i);
}
void win(){
	// Opens the success screen; the progress timer calls it after saving the level record.
	Intent i =new Intent(this,succeseSene.class);
	startActivity(i);
	}
}
