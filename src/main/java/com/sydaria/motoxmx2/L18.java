/*
 * Runs one motocross level as an AndEngine activity: a Box2D bike of two circle bodies pinned by
 * revolute joints to a triangular chassis rides over a long floor and a row of static platforms,
 * with a tiled TMX strip and a background sprite behind it. Screen touches spin the circle bodies
 * forward or back, the accelerometer twists the chassis, and an update handler turns flips into
 * bonus points and pushes the bike while a flip is under way. A timer maps the chassis x onto a
 * HUD marker and ends the level on reaching the gold marker: it wins at 4200 points or more,
 * saving level 18 to a private file, and loses otherwise. The level is also lost when the chassis
 * touches the floor or a platform.
 */
package com.sydaria.motoxmx2;

import static org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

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
 * Activity for level 18; it is its own scene touch listener and accelerometer listener, so both
 * input paths drive the same bodies.
 */
public class L18 extends BaseExample implements IAccelerometerListener,

IOnSceneTouchListener {

	/**
	 * Fixture for the right circle body (density, elasticity, friction).
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1.0f, 0.5f,	0.5f);
	/**
	 * The chassis fixture has three times the density of the circle bodies, which makes it the
	 * heaviest part of the bike.
	 */
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3.0f, 0.5f, 0.5f);
	/**
	 * Shared by every platform that addplat18 creates.
	 */
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.5f);


	// ===========================================================
	// Fields
	// ===========================================================

	int CAMERA_HEIGHT;
	int CAMERA_WIDTH;

	private PhysicsWorld mPhysicsWorld;
	private Camera camera;

    private BitmapTextureAtlas roadTexture;
	private TextureRegion rddreegon;

	private BitmapTextureAtlas mFontTexture;
	private Font mFont;
	private ChangeableText mScoreText;
	private ChangeableText mScoreText2;

	private TextureRegion mTriangleFaceTextureRegion;
	private TextureRegion mCircleFaceTextureRegion;
	private BitmapTextureAtlas gold;
	private TextureRegion goldregon;
	private Sprite goldsp;

	private BitmapTextureAtlas mTexture;
	private BitmapTextureAtlas mTexture2;

	private BitmapTextureAtlas mBackgroundTexture;
	private BitmapTextureAtlas Textureplat18;

	private TextureRegion mBackgroundTextureRegion;

	Scene pscene;
	
	private Sound mySound;
	private Sound mySound2;
	private Music myMusic;
	/**
	 * Set to 1 in onLoadScene and cleared to 0 by the 55 second timer in soundTsfq.
	 */
	public int iiddff;
	protected int mCactusCount;
	/**
	 * Highest level reached, as read from and written to the private file "s55433".
	 */
	private int lastlevel;
	private HUD mHud;

	private Body body2;
	private Body body;
	private Sprite facex;
	private Body bodyx;
	private Sprite roadSprite;
	private TMXTiledMap mTMXTiledMap;
	private TMXLayer tmxLayer;
	public AdView mAdView;
	private Sprite backgroundSprite;
	
	//============scor=========
	int old=0;
	private boolean rightTilted;
	private boolean leftTilted;
	int bonusScore=0;
	int bonusCount=0;
	/**
	 * Copy of bonusScore that the timer compares with the 4200 target and that WriteScore saves.
	 */
	private int Score;
	private int angle;
	HUD hud;
	/**
	 * True while the bike should be driven; set by a right-side touch or by entering a tilt
	 * window, cleared by a touch release or a bonus payout.
	 */
	boolean toutch;
	private float height;
	private float width;
	
	public L18() {
	   hud=new HUD();
		//====torque===
		toutch=false;//not move
	}

	@Override
	public Engine onLoadEngine() {

		CAMERA_WIDTH = 800;
		CAMERA_HEIGHT = 1 * 480;

		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();
		// Camera is 800 by 480 and starts at x 300; the update handler moves it every frame.
		this.camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final Engine engine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,new FillResolutionPolicy(), this.camera).setNeedsSound(true).setNeedsMusic(true));
		// Touch handlers then run on the update thread, so the applyTorque calls in
		// onSceneTouchEvent do not race the physics step.
		engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();// touch events run on the update thread
		return engine;
	}

	@Override
	public void onLoadResources() {
		
		FontFactory.setAssetBasePath("font/");
		// Font atlas must be loaded into the texture manager, and the font into the font manager,
		// before any ChangeableText can draw with it.
		this.mFontTexture = new BitmapTextureAtlas(256, 256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this,
				"Droid.ttf", 40, true, Color.RED);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);

		SoundFactory.setAssetBasePath("mfx/");
		// A missing sound asset is only logged and leaves its field null.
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
		// Looping music loaded here; no shown code starts it.
		try {
			this.myMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "quickccl.ogg");
			this.myMusic.setLooping(true);
		} catch (IOException e1) {
			Debug.e(e1);
		}

		this.mTexture = new BitmapTextureAtlas(64, 64,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture2 = new BitmapTextureAtlas(256, 256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.Textureplat18 = new BitmapTextureAtlas(1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		this.roadTexture = new BitmapTextureAtlas(1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gold = new BitmapTextureAtlas(1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Each region is cut at 0,0 of its own atlas, and the atlas is then handed to the texture
		// manager to upload.
		this.rddreegon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.roadTexture,this, "roadd.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.roadTexture);
		
		this.goldregon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gold,this, "gold.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.gold);
		
		
		
		
		this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture,this, "t1.png", 0, 0);
		
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this,"bdd.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this,"bdd.png", 0, 0);

		this.mEngine.getTextureManager().loadTexture(this.mTexture);
		this.mEngine.getTextureManager().loadTexture(this.mTexture2);
		
		// Platform atlas is loaded here while empty; addplat18 places the "a-18.png" region into
		// it later.
		this.mEngine.getTextureManager().loadTexture(this.Textureplat18);
		
	
		// From here on onAccelerometerChanged receives tilt data.
		enableAccelerometerSensor(this);

	}

	@Override
	public Scene onLoadScene() {
		
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// Two layers: the first holds the walls, background and TMX strip, and the last holds the
		// bike and the platforms.
		pscene = new Scene(2);// 2 lairs		
		iiddff=1;
		soundTsfq();
		
		// ============ Text ===========
		  this.mScoreText = new ChangeableText(0, 0,this.mFont, "Score: 0", "Score: XXXXX".length());
		  mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		  mScoreText.setColor(1, 1, 2);
		  
		  // Fixed text showing the 4200 target that the timer checks.
		  this.mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:4200",
					"Score:XXXXX".length());
		  mScoreText2.setColor(0, 1, 0);
		  mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		  
		mHud = new HUD();
		mHud.attachChild(mScoreText);
		mHud.attachChild(mScoreText2);
		
		this.goldsp = new Sprite(0,0, this.goldregon);
		// Progress marker; the timer moves it along x as the chassis advances.
		this.roadSprite=new Sprite(0,0, this.rddreegon);
		
		mHud.attachChild(this.roadSprite);
		mHud.attachChild(goldsp);
		// Gold finish marker at HUD x 770; the level ends once roadSprite passes this x.
		goldsp.setPosition(770, 120);
		
		//++fps+++
		final FPSCounter fpsCounter=new FPSCounter();
		this.mEngine.registerUpdateHandler(fpsCounter);
		
		final ChangeableText fpsText = new ChangeableText(300, 10, mFont,"FPS:", "FPS: XXXXX".length());
		// FPS text is attached as a child of the last HUD child, which is goldsp at this point.
		mHud.getLastChild().attachChild(fpsText);
		
		this.camera.setHUD(mHud);

		// ==============hud with timer update =======
		this.pscene.registerUpdateHandler(new TimerHandler(0.05f, true,
				new ITimerCallback() {

					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						// Marker x is chassis x / 120, so it passes the gold marker at 770 only
						// once the chassis x goes beyond 92400 (92400 / 120 = 770).
						roadSprite.setPosition(((facex.getX())/120), 150);
						// Win branch: the saved level is read first and raised to 18 only when it
						// is not already higher, so a higher stored value is kept.
						if(roadSprite.getX()>goldsp.getX()&& Score>=4200){
							Readlspl();
							if(lastlevel<=18){
								lastlevel=18;
								Writelspl();
							}
							// The handler unregisters itself before finishing, so the end of the
							// level fires once.
							pscene.unregisterUpdateHandler(pTimerHandler);
							win();
							finish();
						}
						// Same finish check with too few points: it shows the lose activity.
						if(roadSprite.getX()>goldsp.getX()&& Score<4200){
							pscene.unregisterUpdateHandler(pTimerHandler);
							lose();
						    finish();
									
						}
						
						
					}
				}));
		// ========physics====
				this.mPhysicsWorld = new MaxStepPhysicsWorld(60, 
						new Vector2(0, SensorManager.GRAVITY_EARTH), false);
						mPhysicsWorld.setContactListener(this.createContactListener());
						
		
		// ================ colides ===========
		Shape ground = new Rectangle(0, this.CAMERA_HEIGHT - 2, 640000, 2);
		Shape roof = new Rectangle(0, 0, this.CAMERA_WIDTH, 2);// stop UP
		Shape left = new Rectangle(0, 0, 2, this.CAMERA_HEIGHT);

		FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f,0.5f);
		FixtureDef wallFixtureDef1 = PhysicsFactory.createFixtureDef(0, 0.5f,0.5f);
		FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0, 0.5f,0.5f);
		FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0, 0.5f,0.5f);

		Body ground_body = PhysicsFactory.createBoxBody(mPhysicsWorld, ground,BodyType.StaticBody, wallFixtureDef);
		ground_body.setUserData("pl2");
		Body rf = PhysicsFactory.createBoxBody(mPhysicsWorld, roof,
				BodyType.StaticBody, wallFixtureDef);
		rf.setUserData("rf");
		Body lf = PhysicsFactory.createBoxBody(mPhysicsWorld, left,
				BodyType.StaticBody, wallFixtureDef4);
		lf.setUserData("lf");

	
		// k grows before each call, so the 43 platforms (ii 0 to 42) sit at x 3000, 5000, … up to
		// 1000 + 43·2000 = 87000, all at y 180.
		int k=0;
		int ii=0;
		while (ii<43) {
			k+=2000;
			// ================== add platform ==========
			this.addplat18(1000+k, 180);
			ii++;
		}
		

		// Attach order sets the draw order inside the first layer: walls, then background, then
		// TMX strip.
		pscene.getFirstChild().attachChild(ground);
		pscene.getFirstChild().attachChild(roof);
		pscene.getFirstChild().attachChild(left);

		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBackgroundTexture, this, "b18.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
		this.backgroundSprite=new Sprite(0, 0, this.mBackgroundTextureRegion);
		pscene.getFirstChild().attachChild(this.backgroundSprite);
			
		
		
		//+++++ tmx++++

				try {
					// The tile property callback is empty, so tile properties have no effect here.
					final TMXLoader tmxLoader = new TMXLoader(this,this.mEngine.getTextureManager(),TextureOptions.BILINEAR_PREMULTIPLYALPHA,
													new TMXLoader.ITMXTilePropertiesListener() {
														@Override
														public void onTMXTileWithPropertiesCreated(
																final TMXTiledMap pTMXTiledMap,
																final TMXLayer pTMXLayer,
																final TMXTile pTMXTile,
																final TMXProperties<TMXTileProperty> pTMXTileProperties) {
														}
													});

					this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");
				} catch (final TMXLoadException tmxle) {
				}

				// First TMX layer is placed at -500,447 with z-index 8.
				this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
				this.tmxLayer.setPosition(-500,447);
				this.tmxLayer.setZIndex(8);
				
				pscene.getFirstChild().attachChild(this.tmxLayer);
				
				
		
		pscene.setBackground(new ColorBackground(1.0f, 1.0f, 1.0f));// Background
																	// color
		this.pscene.setOnSceneTouchListener(this);
		//=====================================face========================
		final Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);
		// Right circle body at x 320, tagged "pl3" below.
		this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,BodyType.DynamicBody, FIXTURE_DEF);//right
		//====add left wheel
		final Sprite face2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);
		this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody,FIXTURE_DEF1);//left
		
		
	
		// Chassis sprite sits between the circle bodies at x 280; its body is tagged "pl1", which
		// the contact listener checks for a loss.
		this.facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);
		this.bodyx =createTriangleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF2);
		
		this.bodyx.setUserData("pl1");
		this.body2.setUserData("pl0");
		this.body.setUserData("pl3");

		
		
		pscene.getLastChild().attachChild(face);
		pscene.getLastChild().attachChild(face2);
		pscene.getLastChild().attachChild(this.facex);
		
		this.pscene.registerUpdateHandler(new IUpdateHandler() {
		
			public void reset() {
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				//===bodyx=following
				L18.this.camera.setChaseEntity( L18.this.facex);
				upScore();
				

				
				backgroundSprite.setPosition( facex.getX()-370,-200);
				L18.this.camera.setCenter(facex.getX()+50, 265);
				
			}
		});
		
		//======== chains  =======
		final Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);
		final Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f);
		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();		
		// Anchors start at the circle body's center; localAnchorB is then moved (-1.5, 1.3) in the
		// chassis frame for the right body and (1.5, 1.3) for the left body.
		revoluteJointDef.initialize(this.body, this.bodyx,this.body.getPosition());
		revoluteJointDef.localAnchorA.add(jointW);
		revoluteJointDef.localAnchorB.add(-1.5f,1.3f);
		revoluteJointDef.enableMotor = true;
		mPhysicsWorld.createJoint(revoluteJointDef);
	
		//========
		final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		revoluteJointDef2.initialize(this.body2, this.bodyx,this.body2.getPosition());
		revoluteJointDef2.localAnchorA.add(jointW2);
		Vector2Pool.recycle(jointW);
		Vector2Pool.recycle(jointW2);
		revoluteJointDef2.localAnchorB.add(1.5f,1.3f);
		
		revoluteJointDef2.enableMotor = true;
		mPhysicsWorld.createJoint(revoluteJointDef2);
		//========

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face,this.body, true, true));
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2,this.body2, true, true));
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.facex,this.bodyx, true, true));

		// The physics world steps as an update handler of the scene, so it runs only while this
		// scene is active.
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

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		if (this.mPhysicsWorld != null) {
			if (pSceneTouchEvent.isActionDown()) {
				//=touch right to force turque+++++			
				if(pSceneTouchEvent.getX() - this.camera.getMinX()>350){
					this.body.applyTorque(100);
					this.body2.applyTorque(100);
				final float sp=this.body.getLinearVelocity().x;
				float vv=sp;
				// Engine sound rate follows the right body's x speed: 12 gives 0.7 and 55 gives
				// 1.5. A speed of 45 gives 0.1, which the clamp below raises to 0.5. A negative
				// speed also ends up at 0.5, and anything over 2.0 is capped at 2.0.
				if(sp>=0){vv=0.5f;}if(sp>=5){vv=0.6f;}if(sp>=10){vv=0.7f;}if(sp>=20){vv=0.8f;}
				if(sp>=40){vv=0.1f;}if(sp>=50){vv=1.5f;}if(sp>=60){vv=2.0f;}if(vv<0.5){vv=0.5f;}if(vv>2.0f){vv=2.0f;}
				this.mySound2.setRate(vv);
				this.mySound2.play();	
				toutch=true;
				
				}
				//=touch left to back engine
				if(pSceneTouchEvent.getX() - this.camera.getMinX()<350){
					this.body.applyTorque(-100);		
					this.body2.applyTorque(-100);
				}
				
				return true;
			}
			
			// Releasing the touch stops driving and silences the engine sound; it returns false
			// like other non-down events.
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				toutch=false;
				mySound2.stop();
			}
		}
		return false;
	}

	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
		final float tiltX = pAccelerometerData.getX();
		// Sensor callbacks arrive off the update thread, so the torque is posted to run there; a
		// tilt of 2.5 gives a torque of 50 on the chassis.
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				L18.this.bodyx.applyTorque((tiltX*20));//move left /right
			}
		});
	}
	/**
	 * Adds one static platform: the sprite's pixel size is turned into 32 px units, and the
	 * collision quad is built from fractions of that size.
	 */
	private  void addplat18(final float pX, final float pY) {
		
		final TextureRegion platTextureRegion18 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat18,this,"a-18.png", 0, 0);
		
		final Sprite plat = new Sprite(pX, pY,platTextureRegion18);

		// Stored in the shared width and height fields, so each call overwrites them with the
		// current platform's size.
		this.width = plat.getWidthScaled() / 32.0f;
		this.height = plat.getHeightScaled() / 32.0f;

		// Quad covers roughly the lower part of the image, from about 20% to 42% of its height
		// measured down from the center.
		final Vector2[] verticespl = { 
				new Vector2(-0.01f * this.width, 0.20183f *this.height), 
				new Vector2(0.47f * this.width, 0.21407f * this.height),
				new Vector2(0.49f * this.width, 0.42202f * this.height),
				new Vector2(-0.50f * this.width, 0.42202f * this.height)};

		final Body b = PhysicsFactory.createPolygonBody(this.mPhysicsWorld,	plat,verticespl, BodyType.StaticBody, FIXTURE_DEF3);
		// Platforms share the floor's "pl2" tag, so the chassis touching one ends the level.
		b.setUserData("pl2");

		
		pscene.getLastChild().attachChild(plat);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(plat,b, true, true));
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
	}

	
		@Override
		protected void onStart() {
			super.onStart();
			// Analytics session starts and stops with the activity's visible lifetime.
			EasyTracker.getInstance().activityStart(this);
		}

		@Override
		public void onStop() {
			 EasyTracker.getInstance().activityStop(this);
			super.onStop();
		}

		/**
		 * Builds a three-vertex polygon body: apex at the top center (0, -halfHeight) and base at
		 * y = +halfHeight. The "half" height is the full height divided by the pixel-to-meter
		 * ratio.
		 */
		private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
			final float halfWidth = pShape.getWidthScaled() * 0.5f
					/ PIXEL_TO_METER_RATIO_DEFAULT;
			final float halfHeight = pShape.getHeightScaled() * 1
					/ PIXEL_TO_METER_RATIO_DEFAULT;
			final Vector2[] vertices ={ new Vector2(0, -halfHeight),
					new Vector2(halfWidth, +halfHeight),
					new Vector2(-halfHeight, +halfHeight) };

			return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape,
					vertices, pBodyType, pFixtureDef);
		}
		
		public void upScore(){
			
			// Normalizes rotation into (0, 360]: -30 becomes 330, 0 becomes 360, and 725 becomes
			// 5.
			angle = (int) this.facex.getRotation();
			while (angle <= 0) {
				angle += 360;
			}
			while (angle > 360) {
				angle -= 360;
			}
			// ===
			if (angle < 50 && angle > 30 && this.rightTilted) {
				bonusScore += 100;
				mySound.play();
				toutch=false;//not move
				this.rightTilted = false;
			}
			if (angle < 60 && angle > 50) {
				this.rightTilted = true;
				this.leftTilted = false;
				toutch=true;
			}
			if (angle < 100 && angle > 80 && this.leftTilted) {
				bonusScore += 100;
				mySound.play();
				toutch=false;//not move
				this.leftTilted = false;
			}
			if (angle < 80 && angle > 60) {
				this.leftTilted = true;
				this.rightTilted = false;
				toutch=true;
			}

			// ==
			mScoreText.setText("Score: " + bonusScore);
			if(toutch){ this.mySound2.play();}
		
			// While toutch is set and the chassis moves slower than 10 in x, both circle bodies
			// get forward torque every frame.
			if(this.bodyx.getLinearVelocity().x<10&&toutch){
				
				this.body.applyTorque(100);
				this.body2.applyTorque(100);
				
			}
			this.Score=bonusScore;
			// Score is written to the private file "s5544" on every frame.
			WriteScore();	
		}
		
		// ============== Colides =================
		private ContactListener createContactListener() {
			final ContactListener contactListener = new ContactListener() {

				@Override
				public void beginContact(final Contact contact) {
					// Ignores contacts that arrive after finish() has been called.
					if (L18.this.isFinishing()) return;
					//=Bodys listener===
					final Fixture x1 = contact.getFixtureA();
					final Fixture x2 = contact.getFixtureB();

					if(bodyx.getLinearVelocity().x>10){
						if ( x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")) {
						}
						if( x1.getBody().getUserData().equals("pl3") && x2.getBody().getUserData().equals("pl2")){
						}
					}
						// The chassis ("pl1") touching anything tagged "pl2", whether floor or
						// platform and in either fixture order, loses the level.
						if(x2.getBody().getUserData().equals("pl1") && x1.getBody().getUserData().equals("pl2") ||
								x1.getBody().getUserData().equals("pl1") && x2.getBody().getUserData().equals("pl2")){
						lose();
						finish();
					}
				}

				@Override
				public void endContact(final Contact contact) {
					
					final Fixture x1 = contact.getFixtureA();
					final Fixture x2 = contact.getFixtureB();
					
					if ( x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")) {
					}
					if( x1.getBody().getUserData().equals("pl3") && x2.getBody().getUserData().equals("pl2")){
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
		public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {	
				// The menu key press is consumed so it never reaches the base activity.
				if (pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
					return true;
				}
				return super.onKeyDown(pKeyCode, pEvent);
			}
		
		// ==================AdMob part ===================
			public void setAdMobVisibile(){
				// View changes have to run on the UI thread, so the ad view is hidden through
				// runOnUiThread.
				this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mAdView.setVisibility(View.INVISIBLE);
					}});
				}
		
		private void soundTsfq() {
			// Fires every 55 seconds for as long as it stays registered.
			final float mEffectSpawnDelay = 55;
			final TimerHandler spriteTimerHandler = new TimerHandler(mEffectSpawnDelay,true, new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					if (iiddff == 1){
						iiddff = 0;

					}
				}
			});
			this.getEngine().registerUpdateHandler(spriteTimerHandler);
		}
		
		/**
		 * Overwrites "s55433" in private mode with lastlevel as a single 4-byte int.
		 */
		private void Writelspl(){
			final String FILENAME = "s55433";
			FileOutputStream fos = null;
			try {
			  fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
			} catch (FileNotFoundException e) {
			}
			try {
				final DataOutputStream dos= new DataOutputStream(fos); 
				 dos.writeInt(lastlevel);
			} catch (final IOException e) {
			}
			try {
			  fos.close();
			} catch (final IOException e) {
			}
		}

		/**
		 * Reads the first int of "s55433" into lastlevel; if the file does not exist yet it stores
		 * 0 and creates the file with that value.
		 */
		private void Readlspl() {

			final String FILENAME = "s55433";
			FileInputStream fos = null;
			DataInputStream t = new DataInputStream(fos);
			try {
				 fos = openFileInput(FILENAME);
			} catch (final FileNotFoundException e) {
				lastlevel=0;
				Writelspl();
				return;
			}

			try {
				 t = new DataInputStream(fos);
				 final int p=t.readInt();
				 lastlevel=p;
				 
			} catch (final IOException e) {
			}
			try {
				fos.close();
			} catch (final IOException e) {
			}
		}

		/**
		 * Overwrites "s5544" with Score as a single 4-byte int.
		 */
		private void WriteScore(){
				final String FILENAME = "s5544";
				FileOutputStream fos = null;
				try {
				  fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
				} catch (FileNotFoundException e) {
				}
				try {
					final DataOutputStream dos= new DataOutputStream(fos); 
					 dos.writeInt(Score);
				} catch (final IOException e) {
				}
				try {
				  fos.close();
				} catch (final IOException e) {
				}
			}
		
		void lose(){		
			
			// Starts the fullads activity; callers finish this one right after.
			startActivity(new Intent(this,fullads.class));
					
		}
		/**
		 * Starts the succeseSene activity; the timer finishes this one right after.
		 */
		void win(){
			startActivity(new Intent(this,succeseSene.class));
			}

}
