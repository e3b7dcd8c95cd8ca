/*
 * Runs one level of a side-scrolling bike game on AndEngine with Box2D. A triangle body is joined
 * to two circle bodies by revolute joints. Screen touches spin the circles, and device tilt turns
 * the triangle. The engine calls onLoadEngine, onLoadResources and onLoadScene in that order; the
 * scene step builds walls, 47 ramps, a TMX ground layer and the HUD, then registers the per-frame
 * handlers. Each frame upScore turns the triangle's rotation into flip points. A 0.05 s timer and
 * a contact listener end the level by starting another activity and finishing this one.
 */
package com.sydaria.motoxmx2;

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
 * Acts as its own accelerometer listener and scene touch listener; both callbacks are registered
 * from the load methods below, so they only fire after those have run.
 */
public class L22 extends BaseExample implements IAccelerometerListener, Scene.IOnSceneTouchListener {

	// ===========================================================
	// Constants
	// ===========================================================

	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	/**
	 * Density 3 against 1 for the other definitions makes the triangle body three times as dense
	 * per area as the circle bodies; elasticity and friction are 0.5 everywhere.
	 */
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);

	/**
	 * Set to 800x480 in onLoadEngine and read later for wall sizes and for the camera's vertical
	 * center.
	 */
	int CAMERA_HEIGHT;
	int CAMERA_WIDTH;
	// ===========================================================
	// Fields
	// ===========================================================
	private int angle;

	private TextureRegion mBackgroundTextureRegion;
	private BitmapTextureAtlas mBackgroundTexture;
	private Sprite bk;

	private Camera camera;
	private Sprite facex, rddsp,goldsp;

	private BitmapTextureAtlas rdd;
	private TextureRegion rddreegon;
	private BitmapTextureAtlas gold;
	private TextureRegion goldregon;
	
	private BitmapTextureAtlas Textureplat22;
	/**
	 * Overwritten by every addplat22 call, so after scene setup it holds the last ramp's size in
	 * meters.
	 */
	private float width;
	private float height;
	private Body body ;
	private Body bodyx ;
	// ---------------------------------------------
	// SCENES
	// ---------------------------------------------

	Scene pscene ;

	// ---------------------------------------------
	// TEXTURES & TEXTURE REGIONS
	// ---------------------------------------------

	private BitmapTextureAtlas mTexture, mTexture2;
	private Font mFont;
	private TextureRegion mCircleFaceTextureRegion;
	private TextureRegion mTriangleFaceTextureRegion;

	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------

	private Sound mySound, mySound2;
	private PhysicsWorld mPhysicsWorld;
	private Body body2;
	private HUD mHud;
	private ChangeableText mScoreText,mScoreText2;
	private BitmapTextureAtlas mFontTexture;
	private Music myMusic;

	private TMXTiledMap mTMXTiledMap;
	private TMXLayer tmxLayer;

	public AdView mAdView; 
	protected int mCactusCount;
	HUD hud = new HUD();
	/**
	 * Copy of bx taken each frame in upScore; the level timer compares it with 4600 to choose win
	 * or loss.
	 */
	private int Score;

	/**
	 * Flip-scoring arm flags: lx is set in the 60–80 degree band and pays out in 80–100; rx is set
	 * in 50–60 and pays out in 30–50.
	 */
	private boolean lx;
	private boolean rx;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {

		CAMERA_WIDTH = 800;
		CAMERA_HEIGHT = 480;

		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();
		// The camera starts with its left edge at x = 300; the per-frame handler recenters it on
		// the bike from then on.
		this.camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT); 
		// Sound and music must be enabled here because onLoadResources asks the engine for its
		// sound and music managers.
		final Engine engine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.camera).setNeedsSound(true).setNeedsMusic(true));

		// Touch events are queued onto the update thread, so onSceneTouchEvent can apply torque
		// without running alongside the physics step.
		engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
		return engine;
	}

	@Override
	public void onLoadResources() {

		FontFactory.setAssetBasePath("font/");
		// One 256x256 atlas holds every glyph of the size-40 font; the atlas and the font both
		// have to be loaded before any text is drawn.
		this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Droid.ttf", 40, true, Color.RED);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);

		// On any load failure below, the error is only logged and the matching field stays null.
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
			myMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "quickccl.ogg");
			myMusic.setLooping(true);
		} catch (final IOException e) {
			Debug.e(e);
		}

		// Every region below is placed at atlas origin (0, 0), so each atlas holds one image and
		// must be at least as large as that image.
		mTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackgroundTexture = new BitmapTextureAtlas(1024,1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Textureplat22 = new BitmapTextureAtlas(1024,1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		rdd = new BitmapTextureAtlas(1024,1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		gold = new BitmapTextureAtlas(1024,1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		rddreegon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(rdd, this, "roadd.png",0,0);
		this.mEngine.getTextureManager().loadTexture(rdd);

		goldregon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gold, this, "gold.png",0,0);
		this.mEngine.getTextureManager().loadTexture(gold);

		mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTexture, this, "t1.png",0, 0);
		mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTexture2, this, "bdd.png",0, 0);
		mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTexture2, this, "bdd.png",0, 0);

		this.mEngine.getTextureManager().loadTexture(this.mTexture);
		this.mEngine.getTextureManager().loadTexture(this.mTexture2);
		// This atlas gets its image later, from addplat22, once per ramp.
		this.mEngine.getTextureManager().loadTexture(Textureplat22);

		// From here on the engine calls onAccelerometerChanged with tilt readings.
		this.enableAccelerometerSensor(this);

	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// Two layers: the first child holds the walls, background and TMX ground, and the last
		// child holds the bike and ramps. The last child is drawn over the first.
		pscene = new Scene(2);


		// Starts at 1; the 55-second timer from soundTsfq drops it to 0 on its first tick.
		iiddff = 1;
		soundTsfq();


		// Capacity is "Score: XXXXX".length() = 12 characters. "Score: " uses 7 of them, leaving
		// room for 5 digits.
		mScoreText = new ChangeableText(0, 0, mFont, "Score: 0", "Score: XXXXX".length());
		mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mScoreText.setColor(1.0f, 1.0f, 2.0f);
		// Fixed text showing the score the level needs; it matches the 4600 checked by the timer
		// below. Its capacity is "Score:XXXXX".length() = 11 characters.
		mScoreText2 = new ChangeableText(0, 40, mFont, "Score:4600", "Score:XXXXX".length());
		mScoreText2.setColor(0.0f, 1.0f, 0.0f);
		mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		mHud = new HUD();
		mHud.attachChild(mScoreText);
		mHud.attachChild(mScoreText2);

		goldsp = new Sprite(0, 0, goldregon);
		rddsp = new Sprite(0, 0, rddreegon);
		mHud.attachChild(rddsp);
		mHud.attachChild(goldsp);
		// Goal marker at HUD x = 770; the progress marker below must pass it to end the level.
		goldsp.setPosition(770,120);

		final FPSCounter fpsCounter = new FPSCounter();
		this.mEngine.registerUpdateHandler(fpsCounter);
		final ChangeableText fpsText = new ChangeableText(300, 10, mFont,
				"FPS:", "FPS: XXXXX".length());
		// At this point the last HUD child is goldsp, so fpsText becomes its child and (300, 10)
		// is an offset from the marker's position, not from the screen.
		mHud.getLastChild().attachChild(fpsText);

		camera.setHUD(mHud); 

		// Repeats every 0.05 s, so the level-end check runs 20 times a second.
		pscene.registerUpdateHandler(new TimerHandler(0.05f, true,
				new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// After finish() the timer can still fire; this guard keeps win or lose from
				// starting a second activity.
				if (L22.this.isFinishing()) return;

				// The progress marker's x is the bike's x divided by 140. For example, a bike at x
				// = 112000 puts the marker at 800, which is past the goal at 770.
				rddsp.setPosition((facex.getX()/140),150);
				// Win needs both the goal passed and at least 4600 points, which is 46 flips at
				// 100 each.
				if (rddsp.getX()>goldsp.getX()&&Score>=4600)
				{
					// The stored level is only ever raised: if it is 22 or lower it is rewritten
					// as 22, and a higher value is left alone.
					Readlspl();
					if (lastlevel<=22)
					{
						lastlevel =22;
						Writelspl();
					}
					win();
					finish();	
				}
				// Passing the goal with fewer than 4600 points ends the level as a loss.
				if (rddsp.getX()>goldsp.getX()&&Score<4600)
				{
					lose();
					finish();	

				}
			}
		}));
		// Gravity is +y at Earth's standard value because AndEngine's y axis points down the
		// screen.
		mPhysicsWorld = new MaxStepPhysicsWorld(60,new Vector2(0,SensorManager.GRAVITY_EARTH), false);
		mPhysicsWorld.setContactListener(this.createContactListener());

		// The ground is 640000 px wide at y = 478, far past the last ramp at x = 95000. The roof
		// and the left wall only cover one screen.
		final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2,640000, 2);
		final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);
		// Density 0 is used for all the walls, since static bodies do not move.
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0f, 0.5f, 0.5f);
		PhysicsFactory.createFixtureDef(0f, 0.5f, 0.5f);
		PhysicsFactory.createFixtureDef(0f, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0f, 0.5f, 0.5f);

		// The tag "pl2" marks ground surfaces; the contact listener ends the level when the body
		// tagged "pl1" touches one.
		Body rn=	PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef);
		rn.setUserData("pl2");
		Body rf=	PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
		rf.setUserData("rf");
		Body lf= 	PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef4);
		lf.setUserData("lf");
		int k=0;
		// k runs from 2000 to 94000, so the 47 ramps sit at x = 3000, 5000, …, 95000, all at y =
		// 180.
		for (int ii=0;ii<47;ii++){
			k+=2000;
			addplat22(1000+k,180);
		}
		pscene.getFirstChild().attachChild(ground);
		pscene.getFirstChild().attachChild(roof);
		pscene.getFirstChild().attachChild(left);

		mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this,
				"b22.png",0, 0);
		this.mEngine.getTextureManager().loadTexture(mBackgroundTexture);
		bk = new Sprite(0, 0,mBackgroundTextureRegion);
		pscene.getFirstChild().attachChild(bk);

		try {
			final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, new TMXLoader.ITMXTilePropertiesListener() {
				@Override
				public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties) {
				}
			});
			// The tile-property callback above does nothing; only the first layer of this map is
			// used.
			this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");
		} catch (final TMXLoadException tmxle) {
		}
		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);

		// This places the tile layer's top near the physical ground at y = 478, so the drawn
		// ground lines up with the collision line.
		this.tmxLayer.setPosition(-500,447);
		this.tmxLayer.setZIndex(8);
		pscene.getFirstChild().attachChild(this.tmxLayer);

		pscene.setBackground(new ColorBackground(1f, 1f, 1f));
		pscene.setOnSceneTouchListener(this); 

		final Sprite face = new Sprite(320, 402, mCircleFaceTextureRegion);
		this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,BodyType.DynamicBody, FIXTURE_DEF);
		final Sprite face2 = new Sprite(200, 402, mCircleFaceTextureRegion);
		this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF1);
		facex = new Sprite(280, 402, mTriangleFaceTextureRegion);
		this.bodyx = createTriangleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF2);
		// Tags read by the contact listener: "pl1" for the triangle body, and "pl0" and "pl3" for
		// the two circle bodies.
		this.bodyx.setUserData("pl1");
		this.body2.setUserData("pl0");
		this.body.setUserData("pl3");

		pscene.getLastChild().attachChild(face);
		pscene.getLastChild().attachChild(face2);
		pscene.getLastChild().attachChild(facex);

		/* Follow the bike with the camera and background, and update the score. */
		pscene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// Runs every scene update: the camera chases the bike and is centered 50 px ahead
				// of it at y = 265. The background is kept 370 px behind the bike so it always
				// fills the view.
				camera.setChaseEntity(facex);
				upScore();

				bk.setPosition(facex.getX()-330-40,-200);
				camera.setCenter(facex.getX()+50,CAMERA_HEIGHT/2+25);
			}
			@Override
			public void reset() {
			}
		});

		// Pooled vectors are only read by add() below, which copies their values, so they can go
		// back to the pool once both joints exist.
		final Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);
		final Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f);
		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		/* Join each wheel to the bike frame at the wheel's center. */
		revoluteJointDef.initialize(this.body, this.bodyx, this.body.getPosition());
		// initialize() sets the anchor at the circle's center; the small offset barely moves that
		// point on the circle.
		revoluteJointDef.localAnchorA.add(jointW);
		// The anchor on the triangle is given in meters in its local frame: (-1.5, 1.3) is 48 px
		// behind and 41.6 px below its center at 32 px per meter. The mirrored (1.5, 1.3) is used
		// for the other joint.
		revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);
		revoluteJointDef.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef);

		final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		revoluteJointDef2.initialize(this.body2, this.bodyx, this.body2.getPosition());
		revoluteJointDef2.localAnchorA.add(jointW2);
		revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);
		revoluteJointDef2.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef2);
		Vector2Pool.recycle(jointW);
		Vector2Pool.recycle(jointW2);

		// Each connector copies its body's position and rotation onto its sprite after every
		// physics step.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, body2, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(facex, bodyx, true, true));

		// Update handlers run in the order they were registered, so the camera handler and upScore
		// read positions from the previous step.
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
	// ===========================================================
	// Gesture
	// ===========================================================
	boolean toutch = false;
	int old=0;
	int bx=0;
	int ra=0;

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// Touches that arrive before onLoadScene has built the world are ignored.
		if(this.mPhysicsWorld != null) {
			if(pSceneTouchEvent.isActionDown()) {
				// The screen is split at 350 px from the camera's left edge: touches to the right
				// drive both circles with torque +100, and touches to the left apply -100. A touch
				// at exactly 350 does neither but is still consumed.
				if (pSceneTouchEvent.getX() - camera.getMinX() > 350) {
					body.applyTorque(100);
					body2.applyTorque(100);

					// The sound rate is chosen from horizontal speed, and the last threshold
					// passed wins. For example, speed 12 gives 0.7 and speed 55 gives 1.5. A
					// negative speed keeps its own value and is then clamped up to 0.5.
					final float speed = body.getLinearVelocity().x;
					float vv = speed;
					if (speed>=0) {
						vv = 0.5f;
					}
					if (speed>=5) {
						vv = 0.6f;
					}
					if (speed>=10) {
						vv = 0.7f;
					}
					if (speed>=20) {
						vv = 0.8f;
					}
					if (speed>=40) {
						vv = 0.1f;
					}
					if (speed>=50) {
						vv = 1.5f;
					}
					if (speed>=60) {
						vv = 2f;
					}

					if (vv<0.5) {
						vv = 0.5f;
					}
					if (vv>2) {
						vv = 2;
					}

					// The rate scales the engine sound's playback speed, so it is pitched higher
					// when moving fast; clamping keeps it within 0.5 to 2.
					mySound2.setRate(vv); 
					mySound2.play();
					toutch = true;
				}
				if(pSceneTouchEvent.getX() - camera.getMinX() < 350) {
					body.applyTorque(-100);
					body2.applyTorque(-100);
				}
				return true;
			} else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
				// Releasing the finger clears the drive flag that upScore also reads, and silences
				// the engine sound.
				toutch = false;
				mySound2.stop();
			}
		}
		return false;
	}
	// ===========================================================
	// Accelerometer Control 
	// ===========================================================
	/**
	 * ======= Moving the body by tilting the device  ===========
	 */
	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {


		// Only the x-axis tilt is used; a reading of 2.5 gives a torque of 50 on the triangle
		// body.
		final float tiltX = pAccelerometerData.getX();
		// Sensor callbacks arrive off the update thread, so the torque is queued onto it to avoid
		// changing the world mid-step.
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				L22.this.bodyx.applyTorque(tiltX*20f);
			}
		});
	}
	// ===========================================================
	// Methods
	// ===========================================================

	/**
	 * Adds a static ramp platform at the given position.
	 */
	private void  addplat22(final float pX, final float pY ) {

		// Each call builds a new region from the same image at the atlas origin.
		final TextureRegion platTextureRegion22 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat22, this,"a-22.png", 0, 0);
		final Sprite plat = new Sprite(pX, pY, platTextureRegion22);
		// Pixels are divided by 32, AndEngine's default pixel-to-meter ratio, because the vertices
		// below are in meters.
		this.width=plat.getWidthScaled()/32;		// the width of the platform in meters.
		this.height=plat.getHeightScaled()/32;   // the height of the platform in meters.
		// Vertices are relative to the sprite's center in meters. They form a wedge spanning from
		// 0.49 of the width left of center to 0.49 right of it, between 0.13 and 0.43 of the
		// height below the center.
		final Vector2[] verticespl =
			{
				new Vector2(0.38f*width, 0.13456f*height), 
				new Vector2(0.49f*width, 0.41590f*height), 
				new Vector2(-0.49f*width, 0.43425f*height)

			};
		Body b =PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat, verticespl, BodyType.StaticBody, FIXTURE_DEF3);
		b.setUserData("pl2");
		// Ramps go on the front layer, next to the bike sprites.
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
		// Analytics activity tracking is started and stopped in pairs, in onStart and onStop.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		EasyTracker.getInstance().activityStop(this);
		super.onStop();
	}
	/**
	 * Builds a three-vertex polygon body from the shape's scaled size in meters, relative to the
	 * shape's center. For a 64x32 px shape, halfWidth is 1 and halfHeight is 1, giving vertices
	 * (0, -1), (1, 1) and (-1, 1).
	 */
	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		/* Remember that the vertices are relative to the center-coordinates of the Shape. */
		final float halfWidth = pShape.getWidthScaled() * 0.5f / 32;
		final float halfHeight = pShape.getHeightScaled() * 1f / 32;
		final float top = -halfHeight;
		final float bottom = halfHeight;
		final float left = -halfHeight;
		final float right = halfWidth;

		final Vector2[] vertices = { new Vector2(0, top), new Vector2(right, bottom), new Vector2(left, bottom) };
		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
	}


	public void upScore() {
		// Normalizes the rotation into (0, 360]: -30 becomes 330, 0 becomes 360, and 725 becomes
		// 5.
		angle = (int) (facex.getRotation());
		while(angle <= 0) {
			angle += 360;
		}
		/* Keep angle within (0, 360] */
		while (angle > 360) {
			angle -= 360;
		}
		/* Award points for a completed flip through the scoring angles */
		
		if (angle < 50 && angle > 30 &&rx ) {
			// Pays out once per arming: the flag is cleared, so holding an angle in this band
			// scores only one time.
			bx +=100;
			mySound.play();
			toutch = false;
			rx =false;
		}
		// Passing 50–60 arms the 30–50 payout and disarms the other one, so the bands must be
		// crossed in order. Angles of exactly 50, 60 or 80 fall in no band.
		if (angle < 60 && angle > 50 ) {
			 rx=true;
			 lx=false;
			toutch = true;
		}  
		
		
		
		if (angle < 100 && angle > 80  &&lx ) {
			bx +=100;
			mySound.play();
			toutch = false;
			lx =false;
		}

		if (angle < 80 && angle > 60 ) {
			lx=true;
			rx=false;
			toutch = true;
		} 
		mScoreText.setText("Score: " + bx );
		// toutch is shared with the touch handler. While it is set, by a finger down or by an
		// armed band, the engine sound is replayed each frame.
		if (toutch) {
			mySound2.play();	
		}
		// Below 10 m/s forward, an active toutch also drives both circles with torque 100, as a
		// right-side touch does.
		if (bodyx.getLinearVelocity().x<10){
			if(toutch) {
				body.applyTorque(100);
				body2.applyTorque(100);
			}
		}
		
		// The score file is rewritten on every frame, not only when points change.
		Score=bx;
		WriteScore();
	}

	/**
	 * The listener reads the bodies' user data with equals(), so every body that can touch another
	 * needs a string tag.
	 */
	private  ContactListener createContactListener() {
		final ContactListener contactListener = new ContactListener() {
			@Override
			public void beginContact(final Contact contact) {
				// Keeps a loss from being started again by contacts that occur after finish().
				if (L22.this.isFinishing()) return;

				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();

				if (bodyx.getLinearVelocity().x>10){
					if (  x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2"))
					{}
					else if (x1.getBody().getUserData().equals("pl3"))
					{
						if (x2.getBody().getUserData().equals("pl2")){}
					}
				}

				// Both fixture orders are tested because Box2D does not fix which body of a
				// contact is A. The triangle body touching any "pl2" surface ends the level as a
				// loss.
				if ((x2.getBody().getUserData().equals("pl1") && x1.getBody().getUserData().equals("pl2"))||(x1.getBody().getUserData().equals("pl1") && x2.getBody().getUserData().equals("pl2")))
				{
					lose();
					finish();	

				}
			}

			@Override
			public void endContact(final Contact contact) {

				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();
				if (  x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2"))
				{}
				else if (x1.getBody().getUserData().equals("pl3"))
				{
					if (x2.getBody().getUserData().equals("pl2")){}
				}
			}
			@Override
			public void preSolve(final Contact contact, final Manifold oldManifold) { } 
			@Override
			public void postSolve(final Contact contact, final ContactImpulse impulse) { }
		};
		return contactListener; 
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// The menu key press is consumed so it has no effect; every other key falls through to the
		// default handling.
		if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		} 
		return super.onKeyDown(pKeyCode, pEvent);
	}

	/**
	 * Android views may only be changed on the UI thread, so the visibility change is posted
	 * there.
	 */
	public void setAdMobVisibile() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mAdView.setVisibility(View.INVISIBLE);
			}
		});
	}
	public int iiddff;
	/**
	 * Registers a repeating 55-second timer on the engine, not the scene; it changes iiddff only
	 * while it is still 1.
	 */
	private void soundTsfq() {
		final float mEffectSpawnDelay = 55;
		final TimerHandler spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback() { 
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if (iiddff==1 ) {
					iiddff= 0;
				}
			}
		});

		getEngine().registerUpdateHandler(spriteTimerHandler);
	}

	private int lastlevel;
	/**
	 * Stores lastlevel as one 4-byte big-endian int; MODE_PRIVATE replaces any earlier contents of
	 * the file. Errors are swallowed.
	 */
	private void Writelspl() {

		final String FILENAME = "s55433";
		FileOutputStream fos = null;

		try {
			fos = openFileOutput(FILENAME, MODE_PRIVATE);
		} catch (final FileNotFoundException e) { }
		try {
			final DataOutputStream dos = new DataOutputStream(fos);
			dos.writeInt(lastlevel);
		} catch (final IOException e) { }
		try { fos.close(); } catch (final IOException e) { }
	}

	/**
	 * Loads lastlevel from the file that Writelspl writes. If the file does not exist yet, it is
	 * created holding 0.
	 */
	private void Readlspl() {

		final String FILENAME = "s55433";
		FileInputStream fos = null;
		final DataInputStream dos = new DataInputStream(fos);

		try {
			fos = openFileInput(FILENAME);
		} catch (final FileNotFoundException e1) {
			lastlevel = 0;
			Writelspl();
			return;
		}
		try {
			final DataInputStream dis = new DataInputStream(fos);
			final int t=	dis.readInt();
			// On a read error lastlevel keeps whatever value it had before the call.
			lastlevel = t;
		} catch (final IOException e) {
		}
		try {
			fos.close();
		} catch (final IOException e) { }
	}

	/**
	 * Stores Score in the same single-int format, in a separate file from the level.
	 */
	private void WriteScore() {

		final String FILENAME = "s5544";
		FileOutputStream fos = null;

		try {
			fos = openFileOutput(FILENAME, MODE_PRIVATE);
		} catch (final FileNotFoundException e) { }
		try {
			final DataOutputStream dos = new DataOutputStream(fos);
			dos.writeInt(Score);
		} catch (final IOException e) { }
		try { fos.close(); } catch (final IOException e) { }
	}


 /**
  * Each caller follows this with finish(), so the new activity replaces the level.
  */
 void lose()
 {
	 startActivity(new Intent(this, fullads.class));
 }
 
 void win()
 {
	 startActivity(new Intent(this, succeseSene.class));
 }

}
