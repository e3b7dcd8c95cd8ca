/*
 * Runs one level of a side-scrolling motocross game on AndEngine with Box2D physics, where a frame
 * and two wheels joined by revolute joints ride over a long ground strip and a row of static
 * platforms. Touches on the right or left part of the screen spin both wheels forward or back, and
 * tilting the device turns the frame. On every update upScore turns the frame's rotation into
 * bonus points and saves them. A 0.05-second timer moves a progress marker and, once it passes the
 * goal marker, opens a win or lose screen depending on the score, while the frame touching any
 * body tagged pl2 loses the level at once.
 */
package com.sydaria.motoxmx2;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Activity for this level that listens to the accelerometer and to scene touches itself; the
 * handlers built in onLoadScene share the body, sprite and score fields below and run on the
 * engine's update thread.
 */
public class L31 extends BaseExample implements IAccelerometerListener, Scene.IOnSceneTouchListener {

	// ===========================================================
	// Constants
	// ===========================================================

	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	/**
	 * Arguments are density, elasticity and friction, in that order.
	 */
	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	/**
	 * The frame gets density 3 against 1 for the wheels and platforms, so it is heavier per unit
	 * of area.
	 */
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);

	int old = 0;
	

	// ===========================================================
	// Fields
	// ===========================================================

	int CAMERA_WIDTH;
	int CAMERA_HEIGHT;
	/**
	 * Running total of tilt bonuses, raised in steps of 100 by upScore.
	 */
	int bonusPoints = 0;
	int ra = 0;
	/**
	 * Copy of bonusPoints taken at the end of each upScore call; the goal check and WriteScore
	 * read this copy.
	 */
	private int Score;
	
	/**
	 * Highest level reached, filled by Readlspl from its private file and saved back by Writelspl.
	 */
	private int lastlevel;

  /**
   * Scene with two layers; onLoadScene puts walls, background and tile map on the first and
   * platforms and bike sprites on the last, so the bike draws on top.
   */
  Scene pscene;

	/**
	 * Each flag is set when the frame's angle enters its arming range and cleared when its bonus
	 * is paid or the other flag is armed, so each 100-point bonus needs a fresh pass through its
	 * arming range.
	 */
	private boolean rightBonusArmed, leftBonusArmed;
	/**
	 * True while the right side of the screen is held or a bonus is armed; while it is set upScore
	 * plays the engine sound and pushes the wheels forward.
	 */
	boolean toutch;

	protected int mCactusCount;

	public AdView mAdView;

	private BitmapTextureAtlas mTexture;
	private BitmapTextureAtlas platTextureAtlas31;
	private BitmapTextureAtlas gold;
	private BitmapTextureAtlas rdd;
	private TextureRegion rddreegon;
	private TextureRegion mCircleFaceTextureRegion;
	private TextureRegion goldregon;
	private Sprite rddsp;
	private Sprite facex;
	private Sprite goldsp;
	private BitmapTextureAtlas mTexture2;
	private TextureRegion mTriangleFaceTextureRegion;
	private TextureRegion mBackgroundTextureRegion;
	private int angle;
	private Body body;
	private Body body2;
	private Body triangleBody;
	private BitmapTextureAtlas mFontTexture;
	private BitmapTextureAtlas mBackgroundTexture;
	private ChangeableText mScoreText;
	private ChangeableText mScoreText2;
	private float width;
	private float height;
	private HUD mHud;
	private TMXTiledMap mTMXTiledMap;
	private Camera camera;
	private TMXLayer tmxLayer;
	private Music myMusic;
	private Sound mySound;
	private Sound mySound2;
	private PhysicsWorld mPhysicsWorld;
	private Font mFont;
	private Sprite backgroundSprite;
  HUD hud = new HUD();


	@Override
	public Engine onLoadEngine() {
		// An 800 by 480 view, scaled to the screen by FillResolutionPolicy.
		CAMERA_WIDTH = 800;
		CAMERA_HEIGHT = 480;
		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();
		// The camera starts 300 px to the right; onLoadScene re-centres it on the frame on every
		// update.
		camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		Engine engine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.camera).setNeedsSound(true).setNeedsMusic(true));
		// Touch events are delivered on the update thread, so torque applied in onSceneTouchEvent
		// happens on the same thread that steps the physics world.
		engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();

		return engine;
	}

	@Override
	public void onLoadResources() {
		FontFactory.setAssetBasePath("font/");

    FontFactory.setAssetBasePath("font/");
		
    this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    // Size 40 antialiased font drawn into the 256 by 256 atlas above.
    mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Droid.ttf", 40, true, -65536);

    // The atlas and the font both have to be registered with the engine's managers before any text
    // using them is drawn.
    this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
    this.mEngine.getFontManager().loadFont(this.mFont);
		
		
		
		SoundFactory.setAssetBasePath("mfx/");
		
		try {
			// A failed load is only logged and leaves the field null.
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
			// Set to loop so the track restarts by itself after its end.
			this.myMusic.setLooping(true);

		} catch (final IOException e) {
			Debug.e(e);
		}

		// Each atlas must be at least as large as the image placed at its corner 0,0.
		this.mTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.platTextureAtlas31 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.rdd = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gold = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);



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
		// The platform atlas is loaded here, while its texture region is created later by
		// addplat31 for each platform.
		this.mEngine.getTextureManager().loadTexture(this.platTextureAtlas31);

		// Registers this activity so onAccelerometerChanged receives tilt data.
		this.enableAccelerometerSensor(this);

	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		pscene = new Scene(2);
		
	    // Arms the one-shot banner hide in the timer started by soundTsfq.
	    iiddff = 1;

		  soundTsfq();

    // Capacity is "Score: XXXXX".length(), 12 characters. "Score: " plus up to five digits fits, so
    // 99999 is the largest score that stays within it.
    this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0", "Score: XXXXX".length());
    this.mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
      this.mScoreText.setColor(1f, 1f, 2f);

    // Shows the fixed 5500 target that the goal check compares Score against; no code here changes
    // this text.
    this.mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:5500", "Score:XXXXX".length());
    this.mScoreText2.setColor( 0, 1, 0);
    this.mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

    this.mHud = new HUD();

    this.mHud.attachChild(this.mScoreText);
    this.mHud.attachChild(this.mScoreText2);
    
    // goldsp is the goal marker at x 770 and rddsp the progress marker that the timer below moves.
    goldsp= new Sprite(0, 0, this.goldregon);
    rddsp = new Sprite(0, 0, this.rddreegon);
    this.mHud.attachChild(this.rddsp);
    this.mHud.attachChild(this.goldsp);
    this.goldsp.setPosition(770,120);
    
    
    final FPSCounter fpsCounter = new FPSCounter();
    this.mEngine.registerUpdateHandler(fpsCounter);

    final ChangeableText fpsText = new ChangeableText(300, 10, this.mFont, "FPS:", "FPS: XXXXX".length());
    
    // The HUD's last child at this point is goldsp, so the FPS text is placed relative to that
    // sprite.
    this.mHud.getLastChild().attachChild(fpsText);
    
 	    // Attaching the HUD to the camera keeps the texts and markers fixed on screen while the
 	    // camera follows the bike.
 	    camera.setHUD(this.mHud);

		// Moves the progress marker and ends the level once it passes the goal marker
		pscene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pRechargeCactusTimerHandler) {
				// The marker moves one pixel per 175 pixels the frame travels; it passes the goal
				// at x 770 once facex.getX() exceeds 770 * 175 = 134750.
				rddsp.setPosition((facex.getX()/175), 150);
				
				
				// Winning needs both the marker past the goal and a score of at least 5500.
				if (rddsp.getX() > goldsp.getX() && Score >= 5500){
					Readlspl();
					// Readlspl must run first so lastlevel holds the stored value; 31 is written
					// only when that value is 31 or less, so a higher recorded level is kept.
					if (lastlevel<=31){
						lastlevel=31; Writelspl();}
				// Unregistering stops the callback from firing again every 0.05 s while the
				// activity closes.
				pscene.unregisterUpdateHandler(pRechargeCactusTimerHandler);
				win();
				finish();
				}
				
				// Both branches test the same position with opposite score conditions, so exactly
				// one of them runs once the marker passes the goal.
				if (rddsp.getX() > goldsp.getX() && Score < 5500){
				pscene.unregisterUpdateHandler(pRechargeCactusTimerHandler);
				lose();
				finish();			
				}
       
			}
		}));

		
		// Gravity points along positive y because AndEngine's y axis grows downward.
		this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0, SensorManager.GRAVITY_EARTH), false);

		this.mPhysicsWorld.setContactListener(this.createContactListener());

   

    // Ground strip 640000 px long in the bottom 2 px of the view, tagged pl2 like the platforms,
    // so the frame landing on it ends the level.
    final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, 640000, 2);
    final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);

    final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT );
   
    // Density 0 suits static bodies, which Box2D never moves.
    final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
    final FixtureDef wallFixtureDef1 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
    final FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
    final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
    
    final Body groundBody=PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyDef.BodyType.StaticBody, wallFixtureDef);
    groundBody.setUserData("pl2");
    final Body rf=PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyDef.BodyType.StaticBody, wallFixtureDef);
    rf.setUserData("rf");
    
    final Body lf=PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyDef.BodyType.StaticBody, wallFixtureDef4);
    lf.setUserData("lf");

    // k runs from 2000 to 112000, so the 56 platforms sit at x 3000, 5000 and so on up to 113000,
    // all at y 180.
    int k = 0;
		for (int ii = 0; ii < 56; ii++) {
			k += 2000;
			addplat31(k + 1000, 180);
		}

		
    pscene.getFirstChild().attachChild(ground);
    pscene.getFirstChild().attachChild(roof);
    pscene.getFirstChild().attachChild(left);

    this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "b31.png", 0, 0);
   
    this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
    // The background sprite is moved on every update to stay 370 px left of the frame.
    this.backgroundSprite = new Sprite(0, 0, this.mBackgroundTextureRegion );

    pscene.getFirstChild().attachChild(backgroundSprite);
    


    try{
      final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, new TMXLoader.ITMXTilePropertiesListener() {
        @Override
        public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties) {
        }
      });
      this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");
    } catch (final TMXLoadException tmxle) {
    }
    
    
    /* Just get the TMXLayer(s) and attach them to the scene. */
    this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
    // The tile layer is shifted 500 px left and placed 447 px down.
    this.tmxLayer.setPosition(-500, 447);
    this.tmxLayer.setZIndex(8);
    pscene.getFirstChild().attachChild(this.tmxLayer);
    // White clear colour behind everything drawn.
    pscene.setBackground(new ColorBackground(1, 1, 1));
    pscene.setOnSceneTouchListener(this);

		// Both wheel sprites start at y 402, with the frame between them at x 280.
		final Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);
		/* Create the box2d body. */
		this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);

		final Sprite face2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);
		/* Create the box2d body. */
		this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody, FIXTURE_DEF1);

		// facex is the sprite that the camera, progress marker, background and upScore all follow.
		facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);
		/* Create the box2d body. */
		this.triangleBody = createTriangleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody, FIXTURE_DEF2);
		// Tags the contact listener compares: pl1 is the frame, pl0 and pl3 the wheels, pl2 the
		// ground and platforms.
		this.triangleBody.setUserData("pl1");
		this.body2.setUserData("pl0");
		this.body.setUserData("pl3");

		pscene.getLastChild().attachChild(face);
		pscene.getLastChild().attachChild(face2);

		pscene.getLastChild().attachChild(facex);

		// Runs once per scene update, before any drawing of that frame.
		pscene.registerUpdateHandler(new IUpdateHandler() {
					@Override
					public void onUpdate(float pSecondsElapsed) {
						// camera.setCenter below then overrides the chase position, keeping y at
						// 265 and x 50 px ahead of the frame.
						camera.setChaseEntity(facex);
						upScore();
						backgroundSprite.setPosition((facex.getX() - 370), -200);
						camera.setCenter((facex.getX() + 50), 265);
					}

          @Override
          public void reset() {
          }
				});

		// Tiny offsets added to each wheel's anchor so the two joints do not use exactly the wheel
		// centres.
		final Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);

		final Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f);

		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// initialize places both anchors at the wheel centre; adding (-1.5, +1.3) metres to anchor
		// B then makes the joint hold that point of the frame on the wheel's axle.
		revoluteJointDef.initialize(this.body, this.triangleBody, this.body.getPosition());
		revoluteJointDef.localAnchorA.add(jointW);
		revoluteJointDef.localAnchorB.add(-1.5f, +1.3f);
		revoluteJointDef.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef);

		final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		revoluteJointDef2.initialize(this.body2, this.triangleBody, this.body2.getPosition());
		revoluteJointDef2.localAnchorA.add(jointW2);
		// The other wheel attaches at the mirrored point (1.5, 1.3) metres on the frame.
		revoluteJointDef2.localAnchorB.add(1.5f, +1.3f);
		revoluteJointDef2.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef2);
		// add copied the components into the joint definitions, so the pooled vectors can be
		// returned once the joints exist.
		Vector2Pool.recycle(jointW);
		Vector2Pool.recycle(jointW2);

		// Each connector copies its body's position and rotation onto the sprite after every step;
		// facex's rotation is what upScore reads.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, this.body, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, this.body2, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(facex, this.triangleBody, true, true));
	
		// Registering the world with the scene makes it step on every scene update.
		pscene.registerUpdateHandler(mPhysicsWorld);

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

		if (this.mPhysicsWorld != null) {
			
			if (pSceneTouchEvent.isActionDown()) {
				// The touch x is taken relative to the camera's left edge, splitting the 800 px
				// view at 350 px.
				if (pSceneTouchEvent.getX() - camera.getMinX() > 350) {

					// Equal positive torque on both wheels drives the bike forward.
					this.body.applyTorque(100);
					this.body2.applyTorque(100);
					
					
          // Uses the first wheel's horizontal speed to pick the engine sound's playback rate.
          final float x = (body.getLinearVelocity()).x;
          
          float vv=x;
          
          // Engine sound rate, clamped to 0.5 .. 2
          if (vv >= 0) vv=0.5f;
          if (x >= 5) vv=0.6f;
          if (x >= 10) vv=0.7f;
          if (x >= 20) vv=0.8f;
          if (x >= 40) vv=0.1f;
          if (x >= 50) vv=1.5f;
	    	   	    if (x >= 60) vv=2f;
          
          
          if (vv < 0.5) vv=0.5f;
          if (vv > 2) vv=2;
          	    	   	 
          mySound2.setRate(vv);
          mySound2.play();
					// Keeps upScore playing the engine sound and pushing the wheels after this
					// event.
					toutch = true;

				}
				// A touch left of the split spins the wheels backwards; a touch exactly at 350
				// does neither but is still consumed.
				if (pSceneTouchEvent.getX() - camera.getMinX() < 350) {
					this.body.applyTorque(-100);
					this.body2.applyTorque(-100);
				}
				// Only the down event is consumed here; moves fall through and return false.
				return true;

			} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				// Releasing anywhere clears the drive flag and silences the engine.
				toutch = false;
				mySound2.stop();

			}
		}
		return false;
	}

	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
		final float tiltX = pAccelerometerData.getX();
		// Posts the torque to the update thread so it is applied between physics steps rather than
		// on the thread delivering sensor data.
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// Torque grows linearly with tilt, 20 per unit of the sensor's x value.
				L31.this.triangleBody.applyTorque(tiltX * 20);
			}
		});
	}

	private void addplat31(final float pX, final float pY) {

    // Each call builds a fresh region over the same atlas image at 0,0.
    final TextureRegion platTextureRegion31 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.platTextureAtlas31, this, "a-31.png", 0, 0);

		final Sprite plat = new Sprite(pX, pY, platTextureRegion31);
		// Pixel sizes divided by 32 give metres, the ratio PhysicsFactory uses by default.
		width = plat.getWidthScaled() / 32;
		height = plat.getHeightScaled() / 32;
		// Vertices are relative to the sprite's centre in metres; a 320 by 64 px sprite gives
		// width 10 and height 2, so the first vertex is (1.5, 0.33).
		final Vector2[] verticespl = {
				new Vector2(0.15f * width, 0.16514f * height),
				new Vector2(0.48f * width, 0.15902f * height),
				new Vector2(0.49f * width, 0.40979f * height),
				new Vector2(-0.48f * width, 0.43425f * height) };
		final Body b = PhysicsFactory.createPolygonBody(mPhysicsWorld, plat, verticespl, BodyDef.BodyType.StaticBody, FIXTURE_DEF3);
		// Tagged like the ground, so the frame touching a platform also ends the level.
		b.setUserData("pl2");
		pscene.getLastChild().attachChild(plat);

		// The connector keeps the sprite aligned with the static body.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(plat, b, true, true));

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Starts analytics tracking for this activity; onStop ends it before the base class stops.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onDestroy() {
		// The banner is destroyed before the base class tears down the activity.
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

	/**
	 * Builds a three-vertex polygon body in metres around the shape's centre; for a 64 by 32 px
	 * shape halfWidth and halfHeight are both 1, giving vertices (0,-1), (1,1) and (-1,1).
	 */
	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
		/*
		 * Remember that the vertices are relative to the center-coordinates of the Shape.
		 */
		final float halfWidth = pShape.getWidthScaled() * 0.5f / 32;
		final float halfHeight = pShape.getHeightScaled() * 1 / 32;
		final float top = -halfHeight;
		final float bottom = halfHeight;
		final float left = -halfHeight;
		final float right = halfWidth;

		final Vector2[] vertices = { new Vector2(0, top), new Vector2(right, bottom), new Vector2(left, bottom) };

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
	}

	// Awards bonus points for tilting the bike through the armed angle ranges
	public void upScore() {
		// The rotation comes from the frame's physics connector, in degrees.
		angle = (int) facex.getRotation();

		// Normalises into (0, 360]; a rotation of -30 becomes 330 and 0 becomes 360.
		while (angle <= 0) {
			angle += 360;
		}
		while (angle > 360) {
			angle -= 360;
		}
		// Pays 100 points when the angle drops into 30..50 after being armed in 50..60; angles of
		// exactly 30, 50, 60, 80 or 100 match no range.
		if (angle < 50 && angle > 30) {

			if (rightBonusArmed) {
				bonusPoints += 100;
				mySound.play();

				toutch = false;
				rightBonusArmed = false;
			}
		}

		// Arming one side disarms the other, so only the last range entered can pay out.
		if (angle < 60 && angle > 50) {
			rightBonusArmed = true;
			leftBonusArmed = false;
			toutch = true;
		}

		// Pays 100 points on reaching 80..100 after being armed in 60..80.
		if (angle < 100 && angle > 80) {
			if (leftBonusArmed) {
				bonusPoints += 100;
				mySound.play();

				toutch = false;

				leftBonusArmed = false;
			}

		}

		if (angle < 80 && angle > 60) {
			leftBonusArmed = true;
			rightBonusArmed = false;
			toutch = true;
		}
		// The text was created with room for 12 characters, which this string fits up to a score
		// of 99999.
		this.mScoreText.setText("Score: " + bonusPoints);

		if (toutch) {
			mySound2.play();
		}

		// While the frame moves slower than 10 m/s and the drive flag is set, both wheels get the
		// same forward torque as a right-side touch.
		if (triangleBody.getLinearVelocity().x < 10 && toutch) {
			body.applyTorque(100);
			this.body2.applyTorque(100);
		}
		Score=bonusPoints;
		// Runs on every update, so the score file is rewritten each frame.
		WriteScore();
	}

	private ContactListener createContactListener() {
		final ContactListener contactListener = new ContactListener() {


			@Override
			public void beginContact(final Contact contact) {
				// Once finish has been called, later contacts are ignored so lose is not started
				// again.
				if (L31.this.isFinishing()) return;
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();

				if (triangleBody.getLinearVelocity().x > 10) {
					if ((x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2"))
							|| (x1.getBody().getUserData().equals("pl3") && x2.getBody().getUserData().equals("pl2"))) {
					}
				}
				// The bike frame touching the ground or a platform ends the level
				if ((x2.getBody().getUserData().equals("pl1") && x1.getBody().getUserData().equals("pl2"))
						|| (x1.getBody().getUserData().equals("pl1") && x2.getBody().getUserData().equals("pl2"))) {
					// Opens the lose screen and closes this level.
					lose();
					finish();
				}

			}

			@Override
      public void endContact(final Contact contact) {
        final Fixture x1 = contact.getFixtureA();
        final Fixture x2 = contact.getFixtureB();
        if ((x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")) || (x1.getBody().getUserData().equals("pl3") && x2.getBody().getUserData().equals("pl2"))) {
        }
			}

			public void preSolve(final Contact contact, final Manifold oldManifold) {

			}

			public void postSolve(final Contact contact, final ContactImpulse impulse) {

			}
		};
		return contactListener;
	}
	
	
	/**
	 * Consumes Menu key presses by returning true; every other key goes to the base activity.
	 */
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		boolean mback2= true;
		
	  if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
	  } else {
		  return super.onKeyDown(pKeyCode, pEvent);
	  }
	  return mback2;
  }


	/**
	 * Hides the banner on the UI thread because it is called from a timer on the engine's update
	 * thread and Android views may only be changed on the UI thread.
	 */
	public void setAdMobVisibile(){
	    runOnUiThread(new Runnable() {
	          @Override
	          public void run() {
	         mAdView.setVisibility(View.INVISIBLE); 
	          }
	    });
	  }
	
	/**
	 * Set to 1 by onLoadScene; the banner timer acts only while it is 1 and clears it after hiding
	 * the banner.
	 */
	public int iiddff;
	
  @Override
  protected void onSetContentView() {
    soundTsfq();
    // Replaces the base content view with a frame that overlays the ad banner on the game surface.
    final FrameLayout frameLayout = new FrameLayout(this);
    final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

    mAdView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
    mAdView.refreshDrawableState();
   
    mAdView.setVisibility(View.VISIBLE);
    // The banner is placed in the top-right corner, 20 px from the right edge.
    final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);

    float left = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
    adViewLayoutParams.rightMargin=20;
    AdRequest adRequest = new AdRequest();
    
    mAdView.loadAd(adRequest);

    this.mRenderSurfaceView = new RenderSurfaceView(this);
    this.mRenderSurfaceView.setRenderer(this.mEngine);
       
    // Reuses the base class's surface layout parameters so the game fills the frame as it would
    // without the banner.
    final android.widget.FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams()); 
    
    frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
    // Added after the render surface, so the banner is drawn above the game.
    frameLayout.addView(mAdView, adViewLayoutParams);
   
    this.setContentView(frameLayout, frameLayoutLayoutParams);    
  }
  
  // Hides the ad banner once, after the first timer period
  private void soundTsfq() {
    
    // The timer repeats every 55 seconds.
    float mEffectSpawnDelay=55;
    
    TimerHandler spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback()
    {
        @Override
        public void onTimePassed(final TimerHandler pTimerHandler)
        {
          
          
          // Only the first firing after iiddff is set to 1 hides the banner; clearing the flag
          // makes every later firing do nothing.
          if(iiddff == 1) {
            setAdMobVisibile();
            iiddff = 0 ;
          }
        
          
        }
    });

    this.getEngine().registerUpdateHandler(spriteTimerHandler);
  
  
  }

	   /**
	    * Saves lastlevel as a 4-byte big-endian int; MODE_PRIVATE replaces any earlier contents of
	    * the file.
	    */
	   private void Writelspl()
		 {
		     String FILENAME = "s55433";
		     FileOutputStream fos = null;
		     try {
		          fos=  this.openFileOutput(FILENAME, Context.MODE_PRIVATE);
		           } 
		     catch (FileNotFoundException e)
		      { }
		     try {
		        DataOutputStream dos = new DataOutputStream(fos);
		   
		        dos.writeInt(lastlevel);
		        }
		     catch (IOException e)
		     {
		                 }
		     try {
		        fos.close();
		                 }
		     catch (IOException e)
		     {
		         }
		    }
		   
		   
		   /**
		    * Loads lastlevel from the file Writelspl saves; if the file does not exist yet,
		    * lastlevel becomes 0 and that 0 is saved.
		    */
		   private void Readlspl() {
		       String FILENAME = "s55433";
		       FileInputStream fos = null;
		       new DataInputStream(fos);
		       try
		      {
		           fos=  this.openFileInput(FILENAME);
		               }
		      catch (FileNotFoundException e)
		      {
		    lastlevel=0;
		  
		    Writelspl();
		                   return;
		      }
		      try {
		         // Reads the first 4 bytes as an int; on a read error lastlevel keeps its previous
		         // value.
		         int t=  new DataInputStream(fos).readInt();
		         lastlevel=t;
		    }
		    catch (IOException e)
		    {
		                  }
		      try { fos.close(); }
		      catch (IOException e)
		          {
		         }
		       }
   
   
   /**
    * Saves Score as a 4-byte int in its own private file, replacing the earlier value.
    */
   private void WriteScore()
	 {
	     String FILENAME = "s5544";
	     FileOutputStream fos = null;
	     try {
	          fos=  this.openFileOutput(FILENAME, Context.MODE_PRIVATE);
	           } 
	     catch (FileNotFoundException e)
	      { } 
	     try {
	        DataOutputStream dos = new DataOutputStream(fos);
	        dos.writeInt(Score);
	        }
	     catch (IOException e)
	     {
	                 }
	     try {
	        fos.close();
	                 }
	     catch (IOException e)
	     {
	         }
	    }
   
   
   /**
    * Starts the lose screen; callers follow it with finish to close the level.
    */
   void lose()
   {

     startActivity(new Intent(this,loseSene.class));
   }
   
   
   /**
    * Starts the success screen; the timer calls finish right after.
    */
   void win()
   {

     startActivity(new Intent(this,succeseSene.class));
   }


}
