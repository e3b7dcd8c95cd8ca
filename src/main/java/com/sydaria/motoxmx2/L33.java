/*
 * Runs one motocross level on AndEngine with Box2D physics. The bike is two wheel bodies joined by
 * revolute joints to a triangular frame, and it rides over a long ground strip and 57 static
 * platforms. Screen touches turn the wheels, and accelerometer tilt turns the frame. The engine
 * calls onLoadEngine, then onLoadResources, then onLoadScene; after that, scene update handlers
 * move the camera with the frame, score flips through upScore, and check progress every 0.05 s.
 * The level ends at most once, guarded by levelEnded: touching a body tagged "pl2" with the frame
 * loses, and passing the goal wins with a score of at least 5700 or loses otherwise.
 */
package com.sydaria.motoxmx2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.util.Debug;

public class L33 extends BaseExample  implements
		IAccelerometerListener, IOnSceneTouchListener 

{
   int old=0;
	private Sprite bk;
	private TextureRegion mBackgroundTextureRegion;
	private BitmapTextureAtlas mBackgroundTexture;

	private TextureRegion mTriangleFaceTextureRegion;
	private TextureRegion mCircleFaceTextureRegion;
	private BitmapTextureAtlas mTexture;
	private BitmapTextureAtlas mTexture2;
	private BitmapTextureAtlas mFontTexture;
	private Font mFont;
	private Sound mySound;
	private Sound mySound2;
	private Music myMusic;
	/**
	 * Flip points, raised by 100 per detected flip in upScore and copied into Score every frame.
	 */
	int bonusPoints = 0;
	int ra = 0;
	protected int mCactusCount;
	private ChangeableText mScoreText;
	private ChangeableText mScoreText2;

	private TextureRegion rddreegon;
	private Sprite facex;
	private Body body;
	private BitmapTextureAtlas rdd;
	private Body bodyx;
	private Camera camera;
	private HUD mHud;
	Scene pscene;
	/**
	 * True while a finger is down on the right part of the screen or while the frame sits in a
	 * flip-detection angle window; upScore then plays the engine sound and adds wheel torque.
	 */
	boolean toutch = false;
	/**
	 * Both the progress timer and the contact listener can detect the end of the level, so each
	 * checks this flag first and sets it before calling win or lose and finish.
	 */
	boolean levelEnded = false;

	/**
	 * The arguments are density, elasticity and friction; only FIXTURE_DEF2, used for the frame,
	 * has a density of 3 instead of 1.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);

	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory
			.createFixtureDef(3, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);
	private Body body2;
	/**
	 * Flip latches: upScore sets one of these when the rotation crosses a middle angle window and
	 * awards points when the rotation then reaches the matching outer window.
	 */
	private boolean rightHit;
	private boolean leftHit;
	private int angle;

	int CAMERA_HEIGHT ;

	int CAMERA_WIDTH;

	private TMXLayer tmxLayer;
	private TMXTiledMap mTMXTiledMap;
	private BitmapTextureAtlas Textureplat33;
	private float width;
	private float height;
	private BitmapTextureAtlas gold;
	private TextureRegion goldregon;
	private Sprite goldsp;
	private Sprite rddsp;
	private PhysicsWorld mPhysicsWorld;
	/**
	 * Starts at 1 in onLoadScene; the ad timer hides the banner only while this is 1 and then
	 * clears it.
	 */
	public int iiddff;
	/**
	 * Highest level reached, kept in a private file by Readlspl and Writelspl.
	 */
	private int lastlevel;
    public  AdView mAdView;
	HUD hud=new HUD();
	/**
	 * Mirrors bonusPoints; the progress timer compares it against the 5700 target, and WriteScore
	 * saves it.
	 */
	private int Score;
	@Override
	public Engine onLoadEngine() {
		CAMERA_WIDTH = 800;

		CAMERA_HEIGHT = 480;

		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();

		this.camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		final Engine engine = new Engine(new EngineOptions(true,
				ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(),
				this.camera).setNeedsSound(true).setNeedsMusic(true));

		engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();

		return engine;
	}

	@Override
	public void onLoadResources() {

		FontFactory.setAssetBasePath("font/");
		this.mFontTexture = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this,
				"Droid.ttf", 40, true, Color.RED);

		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
		SoundFactory.setAssetBasePath("mfx/");

		try {
			this.mySound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "p.wav");
		} catch (final IOException e) {
			Debug.e(e);
		}
		SoundFactory.setAssetBasePath("mfx/");

		try {
			this.mySound2 = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "quickccl.wav");

		} catch (final IOException e) {

			Debug.e(e);

		}
		MusicFactory.setAssetBasePath("mfx/");

		try {

			this.myMusic = MusicFactory.createMusicFromAsset(
					this.mEngine.getMusicManager(), this, "quickccl.ogg");
			this.myMusic.setLooping(true);

		} catch (final IOException e) {

			Debug.e(e);

		}
		this.mTexture = new BitmapTextureAtlas(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture2 = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

	
		// This atlas is loaded with no region yet; addplat33 later places the platform image at
		// 0,0 in it on every call.
		this.Textureplat33 = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		this.rdd = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.gold = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		rddreegon = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.rdd, this, "roadd.png", 0, 0);

		this.mEngine.getTextureManager().loadTexture(this.rdd);

		goldregon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.gold, this, "gold.png", 0, 0);

		this.mEngine.getTextureManager().loadTexture(this.gold);
		this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTexture, this, "t1.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);

		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
		
		this.mEngine.getTextureManager().loadTexture(this.mTexture);
		this.mEngine.getTextureManager().loadTexture(this.mTexture2);
		this.mEngine.getTextureManager().loadTexture(this.Textureplat33);
		// Registers this activity for accelerometer updates, which onAccelerometerChanged turns
		// into frame torque.
		this.enableAccelerometerSensor(this);

	}

	@Override
	public Scene onLoadScene() {

		this.mEngine.registerUpdateHandler(new FPSLogger());
		pscene = new Scene(2);

        iiddff = 1;
		soundTsfq();

		// The capacity is the length of "Score: XXXXX", which is 12 characters, so scores of up to
		// five digits fit.
		mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0",
				"Score: XXXXX".length());
		mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		mScoreText.setColor(1, 1, 2);
		// Second HUD line at y = 40, which shows the fixed 5700 target.
		mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:" + 5700,
				"Score:XXXXX".length());
		mScoreText2.setColor(0, 1, 0);
		mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);

		mHud = new HUD();
		mHud.attachChild(mScoreText);
		mHud.attachChild(mScoreText2);
		goldsp = new Sprite(0, 0, goldregon);
		rddsp = new Sprite(0, 0, rddreegon);
		mHud.attachChild(rddsp);
		mHud.attachChild(goldsp);
		// The gold sprite at HUD x = 770 is the goal mark, and rddsp is the progress marker that
		// the timer moves toward it.
		goldsp.setPosition(770, 120);
		final FPSCounter fpsCounter = new FPSCounter();
		this.mEngine.registerUpdateHandler(fpsCounter);

		final ChangeableText text = new ChangeableText(300, 10, this.mFont,
				"FPS:", "FPS: XXXXX".length());
		// Attached to the last HUD child, the gold sprite, so its 300,10 position is relative to
		// that sprite.
		mHud.getLastChild().attachChild(text);
		
		this.camera.setHUD(mHud);

		// Progress check: once the road marker passes the goal, win or lose depending on the score.
		 pscene.registerUpdateHandler(new TimerHandler(0.05f, true,
						new ITimerCallback()
				{
					@Override
				public void onTimePassed(TimerHandler pTimerHandler)
				{
					
					// The marker's x is the frame's x divided by 175. Because the goal sits at
					// 770, the level ends once the frame passes x = 770 * 175 = 134750 px.
					rddsp.setPosition(facex.getX()/175f, 150);	
					if(!levelEnded&&rddsp.getX()>goldsp.getX()&&Score>=5700){
						levelEnded = true;
						Readlspl();
						// The saved level is only raised, never lowered. A stored 20 becomes 33
						// and is written back, while a stored 40 stays as it is.
						if(lastlevel<=33){
							lastlevel = 33;	
					  	Writelspl();
						}
						win();
							 finish();
					}else
						if(!levelEnded&&rddsp.getX()>goldsp.getX()&&Score<5700){
							levelEnded = true;
							lose();	
							 finish();
						}
					
					}
					
				}));
		
	
		
		// Making world
		this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0,
				SensorManager.GRAVITY_EARTH), false);

		// The listener watches body user-data tags to detect the frame touching ground or
		// platforms.
		this.mPhysicsWorld.setContactListener(createContactListener());

		// edges of world at border

		final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, 640000,
				2.0f); // bottom
		final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2.0f); // top
		final Shape left = new Rectangle(0, 0, 2.0f, CAMERA_HEIGHT); // left
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0,
				0.5f, 0.5f);
		
		final FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0,
				0.5f, 0.5f);
		
		final FixtureDef wallFixtureDef3 = PhysicsFactory.createFixtureDef(0,
				0.5f, 0.5f);
		
		final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0,
				0.5f, 0.5f);

		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground,
				BodyType.StaticBody, wallFixtureDef).setUserData("pl2");

	    // The roof and left wall get their own tags, which the contact listener's end-of-level
	    // check does not match.
	    Body rf	 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof,
				BodyType.StaticBody, wallFixtureDef);
	    rf.setUserData("rf");

	    Body lf   = PhysicsFactory.createBoxBody(this.mPhysicsWorld, left,
				BodyType.StaticBody, wallFixtureDef4);
	    lf.setUserData("lf");
		
		int k = 0;

		// k runs 2000, 4000, up to 114000, so the 57 platforms sit at x = 3000, 5000, up to
		// 115000, all at y = 180.
		for (int ii = 0; ii < 57; ii++) {
			k += 2000;
			addplat33(k + 1000, 180);

		}

		pscene.getFirstChild().attachChild(ground);
		pscene.getFirstChild().attachChild(roof);
		pscene.getFirstChild().attachChild(left);

		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBackgroundTexture, this, "b33.png", 0,
						0); //   Background

		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);

		
		// The background is repositioned every frame by the scene update handler so it stays
		// behind the bike.
		bk = new Sprite(0, 0, mBackgroundTextureRegion);
		 pscene.getFirstChild().attachChild(bk);

		try {
			final TMXLoader tmxLoader = new TMXLoader(this,
					this.mEngine.getTextureManager(),
					TextureOptions.BILINEAR_PREMULTIPLYALPHA,
					new TMXLoader.ITMXTilePropertiesListener() {
						@Override
						public void onTMXTileWithPropertiesCreated(
								final TMXTiledMap pTMXTiledMap,
								final TMXLayer pTMXLayer, final TMXTile pTMXTile,
								final TMXProperties<TMXTileProperty> pTMXTileProperties) {

						}
					});

			// Loads the tile map; its first layer is shifted to (-500, 447) and drawn with z-index
			// 8.
			this.mTMXTiledMap = tmxLoader.loadFromAsset(this,
					"tmx/t_8000_out_tree.tmx");

		} catch (final TMXLoadException e) {
		}

		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
		this.tmxLayer.setPosition(-500, 447);
		this.tmxLayer.setZIndex(8);
		pscene.getFirstChild().attachChild(this.tmxLayer);

		pscene.setBackground(new ColorBackground(1, 1, 1));
		pscene.setOnSceneTouchListener(this);
		final Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);
		this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
				BodyType.DynamicBody, FIXTURE_DEF);

		final Sprite face2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);
		this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
				BodyType.DynamicBody, FIXTURE_DEF1);

		facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);

		this.bodyx = createTriangleBody(this.mPhysicsWorld, face,
				BodyType.DynamicBody, FIXTURE_DEF2);

		// Tag scheme used by the contact listener: "pl1" is the frame, "pl0" and "pl3" are the
		// wheels, "pl2" is ground and platforms, and "rf" and "lf" are the walls.
		bodyx.setUserData("pl1");
		body2.setUserData("pl0");
		body.setUserData("pl3");


		pscene.getLastChild().attachChild(face);
		pscene.getLastChild().attachChild(face2);
		pscene.getLastChild().attachChild(facex);

		// Runs every frame: it scores flips and centres the camera 50 px ahead of the frame at a
		// fixed height of 265, with the background offset by (-370, -200).
		pscene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {		}

			@Override  
			public void onUpdate(final float pSecondsElapsed) {
				camera.setChaseEntity(facex);

				   upScore();
				   bk.setPosition(facex.getX()-370, -200);
				 	camera.setCenter(facex.getX()+50, 265);
				
				
			
			}

		});
		
		// ///////////////////////////// joint
		// ///////////////////////////////////
		final Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);

		final Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f);

		// Each wheel is pinned to the frame at the wheel's own position. The frame-side anchor is
		// then shifted by (-1.5, 1.3) m for body and (1.5, 1.3) m for body2, placing the wheels at
		// either end of the frame.
		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		revoluteJointDef.initialize(this.body, this.bodyx, this.body
				.getPosition());
		revoluteJointDef.localAnchorA.add(jointW);
		revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);
		revoluteJointDef.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef);

		final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		revoluteJointDef2.initialize(this.body2, this.bodyx, this.body2
				.getPosition());
		revoluteJointDef2.localAnchorA.add(jointW2);
		revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);
		revoluteJointDef2.enableMotor = true;
		this.mPhysicsWorld.createJoint(revoluteJointDef2);
		// add copies the components into the anchors, so the pooled vectors can go back to the
		// pool right after the joints are built.
		Vector2Pool.recycle(jointW);
		Vector2Pool.recycle(jointW2);

		// Each connector copies its body's position and rotation onto its sprite after every
		// physics step.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face,
				body, true, true));

		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2,
				body2, true, true));

		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				facex, bodyx, true, true));

		// Registering the world as an update handler makes it step together with the scene.
		this.pscene.registerUpdateHandler(this.mPhysicsWorld);

		// ///////////////////////////// end joint
		// ///////////////////////////////////

		return  pscene;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
	}

	@Override
	public void onLoadComplete() {
	}

	// -----------------------------------
	// INTERFACES METHODS
	// -----------------------------------

	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {

		if (this.mPhysicsWorld != null) {

			if (pSceneTouchEvent.isActionDown()) {

				if (pSceneTouchEvent.getX() - camera.getMinX() > 350) {

					this.body.applyTorque(+100);
					this.body2.applyTorque(+100);

					 // The sound rate is stepped by the x speed of body, and each later threshold
					 // overrides the earlier one. For example, 12 gives 0.7, 55 gives 1.5, a
					 // negative speed is raised to 0.5, and 45 maps to 0.1, which the lower clamp
					 // also raises to 0.5.
					 final float speed = this.body.getLinearVelocity().x;
					 float vv = speed;

					if (speed>=0) { 
						vv=0.5f;
					}
					if (speed>=5) { 
						vv=0.6f;
					}if (speed>=10) { 
						vv=0.7f;
					}if (speed>=20) { 
						vv=0.8f;
					}if (speed>=40) { 
						vv=0.1f;
					}if (speed>=50) { 
						vv=1.5f;
					}if (speed>=60) { 
						vv=2f;
					}
					if(vv<0.5){
						vv=0.5f;
					}
					
					if(vv>2){
						vv=2;
					}	
					mySound2.setRate(vv);
					mySound2.play();
					toutch = true;

					
				}
				if (pSceneTouchEvent.getX() - camera.getMinX() < 350) {
					this.body.applyTorque(-100);
					this.body2.applyTorque(-100);
				

				}

				return true;
			} else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
				toutch = false;

				mySound2.stop();
			}
		}
		return false;

	}

	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {

		// Tilt scales linearly into frame torque; an x reading of 2 gives 40. The physics call is
		// posted to the update thread so it runs between physics steps.
		final float torque = pAccelerometerData.getX() * 20;
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				bodyx.applyTorque(torque);
			}
		});
		}

		/**
		 * Adds one static platform. Its polygon comes from four vertices scaled by the sprite size
		 * in metres at 32 px per metre; a 320x160 image gives width 10 and height 5, so the first
		 * vertex is (3.4, 0.367).
		 */
		private void addplat33(final float pX, final float pY) {

			final TextureRegion platTextureRegion33 = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.Textureplat33, this, "a-33.png", 0, 0);
			final Sprite plat = new Sprite(pX, pY, platTextureRegion33);

			final Body body;	
			width = (plat.getWidthScaled() / 32f);
			height = (plat.getHeightScaled() / 32f);
			final Vector2[] verticespl = { new Vector2(0.34f * width, 0.07339f
					* height), new Vector2(0.40f * width, 0.09786f * height),
					new Vector2(0.46f * width, 0.41590f * height),
					new Vector2(-0.51f * width, 0.40979f * height) };
			body = PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat,
					verticespl, BodyType.StaticBody, FIXTURE_DEF3);
			body.setUserData("pl2");


			pscene.getLastChild().attachChild(plat);
			this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(plat,
					body, true, true));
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
		public void onDestroy() {
			// Frees the ad banner created in onSetContentView before the activity goes away.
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

		// ///////////////////////// createTriangleBody
		// ///////////////////////////////////

		private static Body createTriangleBody(
				final PhysicsWorld pPhysicsWorld, final Shape pShape,
				final BodyType pBodyType, final FixtureDef pFixtureDef) {

			// halfWidth is half the width in metres, but halfHeight uses the full height. A 100x40
			// sprite gives 1.5625 and 1.25 m, so the vertices are (0, -1.25), (1.5625, 1.25) and
			// (-1.25, 1.25).
			final float halfWidth = pShape.getWidthScaled() * 0.5f / 32;
			final float halfHeight = pShape.getHeightScaled() * 1f / 32;

			final float top = -halfHeight;

			final float bottom = halfHeight;

			final float left = -halfHeight;

			final float right = halfWidth;

			final Vector2[] vertices = { new Vector2(0, top),
					new Vector2(right, bottom), new Vector2(left, bottom) };

			return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape,
					vertices, pBodyType, pFixtureDef);

		}

		// Awards points for completed flips based on the bike's rotation.
		public void upScore() {

			// The rotation is folded into the range (0, 360]. For example, -30 becomes 330, 0
			// becomes 360 and 725 becomes 5.
			angle = (int) this.facex.getRotation();

			while (angle <= 0) {
				angle += 360;
			}

			while (angle > 360) {
				angle -= 360;
			}

			// Rotating through 50 to 60 arms rightHit, and then reaching 30 to 50 scores 100 and
			// disarms it. Bounds are exclusive, so exactly 50, 60 or 80 change nothing.
			if (angle < 50 && angle > 30 && rightHit) {
				bonusPoints += 100;
				mySound.play();
				toutch = false;

				rightHit = false;
			}

			if (angle < 60 && angle > 50) {
				rightHit = true;
				leftHit = false;
				toutch = true;

			}

			// The second flip path works the same way: 60 to 80 arms leftHit, and 80 to 100
			// scores. Arming one latch clears the other, so a swing between windows cannot score
			// on both.
			if (angle < 100 && angle > 80 && leftHit) {
				bonusPoints += 100;
				mySound.play();
				toutch = false;

				leftHit = false;

			}
			if (angle < 80 && angle > 60) {
				leftHit = true;
				rightHit = false;
				toutch = true;

			}
			mScoreText.setText("Score: " + bonusPoints);
			if (toutch) {

				mySound2.play();

			}
			
			// While toutch is set and the frame moves slower than 10 m/s in x, both wheels get
			// +100 torque on every frame.
			if(this.bodyx.getLinearVelocity().x<10&& toutch){
				body.applyTorque(+100);
				body2.applyTorque(+100);

			}
			
			// Because upScore runs every frame, the score file is rewritten on every frame too.
			Score = bonusPoints;
			WriteScore();
		}

		private ContactListener createContactListener() {
			final ContactListener contactListener = new ContactListener() {
				@Override
				public void beginContact(final Contact contact) {

					final Fixture x1 = contact.getFixtureA();
					final Fixture x2 = contact.getFixtureB();

					if (bodyx.getLinearVelocity().x > 10) {
						if (x2.getBody().getUserData().equals("pl3")
								&& x1.getBody().getUserData().equals("pl2")) {

						} else {
							if (x1.getBody().getUserData().equals("pl3")) {
								if (x2.getBody().getUserData().equals("pl2")) {

								}
							}
						}
					}
					// The bike frame touching the ground or a platform ends the level.
					if (!levelEnded && (x2.getBody().getUserData().equals("pl1")
							&& x1.getBody().getUserData().equals("pl2") || x1
							.getBody().getUserData().equals("pl1")
							&& x2.getBody().getUserData().equals("pl2"))) {
						// The flag is set before lose so that the progress timer, which also
						// checks levelEnded, cannot start a second result screen.
						levelEnded = true;
						
						lose();
						 finish();	

					}
					
				}

				@Override
				public void endContact(final Contact contact) {

					final Fixture x1 = contact.getFixtureA();
					final Fixture x2 = contact.getFixtureB();

					if (x2.getBody().getUserData().equals("pl3")
							&& x1.getBody().getUserData().equals("pl2")) {

					} else {
						if (x1.getBody().getUserData().equals("pl3")) {
							if (x2.getBody().getUserData().equals("pl2")) {
							}
						}
					}
				}

				// ContactListener requires these callbacks; no work is done before or after
				// solving.
				public void preSolve(final Contact contact,
						final Manifold oldManifold) {

				}

				public void postSolve(final Contact contact,
						final ContactImpulse impulse) {

				}
			};
			return contactListener;
		}

		@Override
		public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
			// A menu key press is consumed here; every other key goes to the default handling.
			if (pKeyCode == KeyEvent.KEYCODE_MENU
					&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
				return true;
			}
			
			return super.onKeyDown(pKeyCode, pEvent);
		}
		public void setAdMobVisibile(){  
			// The timer that calls this runs on the engine thread, while views must be changed on
			// the UI thread.
			runOnUiThread(new Runnable(){
				@Override
				public void run(){
					mAdView.setVisibility(View.INVISIBLE);  
				}
			});  
		}

		@Override
		protected void onSetContentView() {
	    	// Lays the ad banner over the render surface in a FrameLayout, placed top-right with a
	    	// 20 px right margin, and starts the banner-hiding timer.
	    	soundTsfq();

			final FrameLayout frameLayout = new FrameLayout(this);
			final FrameLayout.LayoutParams frameLayoutLayoutParams =
					new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.FILL_PARENT);


			// BEGIN: create and setup mAdView
			mAdView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
			mAdView.refreshDrawableState();
			mAdView.setVisibility(View.VISIBLE);

			final FrameLayout.LayoutParams adViewLayoutParams =
					new FrameLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT,
							Gravity.TOP|Gravity.RIGHT);
			TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					(float) 0, this.getResources().getDisplayMetrics());
			adViewLayoutParams.rightMargin = 20;
			final AdRequest adRequest= new AdRequest();
			mAdView.loadAd(adRequest);
			// END: create and setup mAdView

			this.mRenderSurfaceView = new RenderSurfaceView(this);
			this.mRenderSurfaceView.setRenderer(this.mEngine);

			final FrameLayout.LayoutParams surfaceViewLayoutParams =
					new FrameLayout.LayoutParams(super.createSurfaceViewLayoutParams());

			frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
			frameLayout.addView(mAdView, adViewLayoutParams);

			this.setContentView(frameLayout, frameLayoutLayoutParams);
		}		
		// Hides the ad banner once, after 55 seconds.
		private void soundTsfq() {
	        float mEffectSpawnDelay = 55;
			final TimerHandler spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback()
			{ 
				@Override 
				public void onTimePassed(final TimerHandler pTimerHandler) 
				{
			              // The timer repeats every 55 seconds, but the banner is hidden only on
			              // the first firing while iiddff is still 1; later firings do nothing.
			              if(iiddff == 1){
			                setAdMobVisibile();
			            	  iiddff = 0;  
			              	}
				} 
				 
			}); 
			 
			this.getEngine().registerUpdateHandler(spriteTimerHandler);
		}  
		
		/**
		 * Overwrites the private file with lastlevel as a single 4-byte big-endian int. Open,
		 * write and close errors are all ignored.
		 */
		private void Writelspl() {
			String FILENAME = "s55433";
			FileOutputStream fos = null;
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
		 * If the file does not exist, lastlevel becomes 0 and the file is created holding 0.
		 * Otherwise the first int in the file is read, and a read error leaves lastlevel
		 * unchanged.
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
					 dos = new DataInputStream(fos);
					final int t = dos.readInt();
					
					lastlevel=t;

				} catch (final IOException e) {
				}

				try {
					fos.close();
				} catch (final IOException e) {
				}
			}
		
		/**
		 * Stores Score in its own private file, using the same single-int format as Writelspl.
		 */
		private void WriteScore() {
			String FILENAME = "s5544";
			FileOutputStream fos = null;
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
	 * Opens the lose screen; the callers then call finish() so this level closes behind it.
	 */
	void lose() {
			final Intent j = new Intent(this, loseSene.class);
			startActivity(j);
		
	}
	/**
	 * Opens the success screen; like lose, it relies on the caller to finish this activity.
	 */
	void win() {
		final Intent j = new Intent(this, succeseSene.class);
		startActivity(j);
	
}

		

}
