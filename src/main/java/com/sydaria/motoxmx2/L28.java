/*
 * Runs one motocross level in AndEngine with Box2D: a bike of two round wheels, joined by revolute
 * joints to a triangular frame, rides over a long row of static ramp platforms. Screen touches
 * turn the wheels and accelerometer tilt turns the frame. onLoadEngine, onLoadResources and
 * onLoadScene run in that order, so the scene setup relies on the fonts, sounds and textures
 * loaded before it. Each frame upScore turns the frame's rotation into flip points and saves them,
 * while a 0.05 s timer moves a progress marker toward a goal marker and opens the win or lose
 * screen depending on whether the score reached 5200. The frame touching any body tagged "pl2"
 * opens the lose screen, and the highest finished level is kept in private app storage.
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
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.util.Debug;

/**
 * The contact listener tells bodies apart only by their string user data: "pl1" is the frame,
 * "pl3" and "pl0" are the wheels, "pl2" is the ground and every platform, "rf" is the roof and
 * "lf" is the left wall.
 */
public class L28 extends BaseExample implements  IAccelerometerListener, IOnSceneTouchListener{
	/**
	 * In AndEngine's createFixtureDef the arguments are density, elasticity and friction, so this
	 * gives density 1 with a bounce and friction of 0.5.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	/**
	 * Used for the frame; at density 3 it weighs three times as much per unit area as the wheels.
	 */
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);


	private Music myMusic; 
	private Sound mySound;
	private Sound mySound2;
	private Camera camera;
	protected int mCactusCount;
	/**
	 * Set to 800 by 480 in onLoadEngine and reused in onLoadScene to size the walls.
	 */
	int CAMERA_WIDTH ;
	int CAMERA_HEIGHT;
	private BitmapTextureAtlas Textureplat28;
	private HUD mHud;
	private Font mFont;
	private float width;
	public AdView mAdView;
	private float height;
	/**
	 * rx and lx are arming flags for flip scoring: upScore sets one when the frame passes an outer
	 * angle band and pays out when it then reaches the matching inner band.
	 */
	private boolean rx;
	private boolean lx;
	private ChangeableText mScoreText;
	/**
	 * Frame rotation in whole degrees, normalised by upScore into the range 1 to 360.
	 */
	private int angle;
	/**
	 * bx is the running flip score and grows by 100 for each completed band pass.
	 */
	int old=0, bx=0,ra=0;
	/**
	 * Copy of bx that the finish timer compares with 5200 and that WriteScore saves.
	 */
	private int Score;
	private Body body;
	private Body body2;
	/**
	 * Set by a right-side touch and by upScore's arming bands; while true, upScore plays the
	 * engine sound and pushes both wheels when the bike is slow.
	 */
	boolean toutch=false;
	HUD hud = new HUD();
	private Body bodyx;
	private BitmapTextureAtlas mTexture;
	private BitmapTextureAtlas mTexture2;
	private BitmapTextureAtlas mFontTexture;
	private TextureRegion mCircleFaceTextureRegion;
	private TextureRegion mTriangleFaceTextureRegion;
	private PhysicsWorld mPhysicsWorld;
	private Sprite bk;
	private BitmapTextureAtlas mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;
	private TMXTiledMap mTMXTiledMap;
	private TMXLayer tmxLayer;

	private BitmapTextureAtlas rdd;
	private TextureRegion rddreegon;
	private Sprite rddsp;
	private Sprite facex;
	private BitmapTextureAtlas gold;
	private TextureRegion goldregon;
	private Sprite goldsp;
	/**
	 * Highest finished level, filled by Readlspl and saved by Writelspl.
	 */
	private int lastlevel;
	/**
	 * Two-layer scene: the first layer holds the walls, the background and the tile layer, and the
	 * last layer holds the platforms and the bike sprites drawn above them.
	 */
	Scene pscene;
	@Override
	protected void onSetContentView() {
		// Registers the delayed banner-hiding timer on the engine, so getEngine must already
		// return one here.
		soundTsfq();
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		this.mAdView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");

		this.mAdView.refreshDrawableState();

		this.mAdView.setVisibility(View.VISIBLE);
		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
		TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, this.getResources().getDisplayMetrics());
		// Keeps the banner 20 pixels clear of the right screen edge.
		adViewLayoutParams.rightMargin = 20;

		final AdRequest adRequest = new AdRequest();

		this.mAdView.loadAd(adRequest);

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine);

		// Copies the base class's surface layout into FrameLayout parameters so the surface keeps
		// its usual size and placement inside the frame.
		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());

		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		// Added after the surface view so the banner is drawn on top of the game.
		frameLayout.addView(this.mAdView, adViewLayoutParams);

		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}


	@Override
	public Engine onLoadEngine() {
		this.CAMERA_WIDTH =800;
		this.CAMERA_HEIGHT = 480;
		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();
		this.camera = new Camera(300,0,this.CAMERA_WIDTH, this.CAMERA_HEIGHT);

		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.camera);
		engineOptions.setNeedsSound(true);
		engineOptions.setNeedsMusic(true);
		final Engine engine = new Engine(engineOptions);
		// Delivers touch events on the update thread, so onSceneTouchEvent can apply torque
		// without running during a physics step.
		engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
		return engine;
	}

	@Override
	public void onLoadResources() {
		FontFactory.setAssetBasePath("font/");
		this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Droid.ttf", 40, true, Color.RED);
		mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);


		SoundFactory.setAssetBasePath("mfx/");
		try {
			this.mySound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "p.wav");
		} catch (IOException e) {
			Debug.e(e);
		}
		SoundFactory.setAssetBasePath("mfx/");
		try {
			this.mySound2=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "quickccl.wav");
		} catch (IOException e) {
			Debug.e(e);
		}

		MusicFactory.setAssetBasePath("mfx/");
		try {
			myMusic =MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "quickccl.ogg");
			myMusic.setLooping(true);
		} catch (IOException e) {
			Debug.e(e);
		}

		this.mTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.Textureplat28 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.rdd = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gold = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// The road strip and the gold marker go on the HUD, where the finish timer reads their x
		// positions as level progress and goal.
		this.rddreegon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.rdd, this, "roadd.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.rdd);

		this.goldregon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gold, this, "gold.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.gold);


		this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "t1.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);

		this.mEngine.getTextureManager().loadTexture(this.mTexture);
		this.mEngine.getTextureManager().loadTexture(this.mTexture2);
		// Loaded while still empty; addplat28 later cuts each platform region from this atlas.
		this.mEngine.getTextureManager().loadTexture(this.Textureplat28);

		// Sends tilt readings to onAccelerometerChanged for as long as the activity runs.
		this.enableAccelerometerSensor(this);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// Scene(2) makes the two child layers that getFirstChild and getLastChild return below.
		this.pscene=new Scene(2);
		// Arms the one-shot banner hide; whichever soundTsfq timer fires first clears this flag.
		iiddff=1;


		// Registers a second 55 s timer; both test iiddff, so the banner is still hidden only
		// once.
		soundTsfq();
		// The buffer holds as many characters as "Score: XXXXX", which is twelve, leaving room for
		// five digits.
		this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0", "Score: XXXXX".length());
		mScoreText.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		mScoreText.setColor(1, 1, 2);
		// Second HUD line showing the 5200 target that the finish timer checks.
		mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:5200", "Score:XXXXX".length());
		mScoreText2.setColor(0, 1, 0);
		mScoreText2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		this.mHud = new HUD();
		this.mHud.attachChild(mScoreText);
		this.mHud.attachChild(mScoreText2);

		this.goldsp=new Sprite(0, 0, this.goldregon);
		this.rddsp=new Sprite(0, 0, this.rddreegon);
		this.mHud.attachChild(this.rddsp);
		this.mHud.attachChild(this.goldsp);
		// The goal marker stays at HUD x 770, and the progress marker is compared against it.
		this.goldsp.setPosition(770, 120);
		final FPSCounter fpsCounter = new FPSCounter();
		this.mEngine.registerUpdateHandler(fpsCounter);
		final ChangeableText fpsText = new ChangeableText(300, 10, this.mFont, "FPS:", "FPS: XXXXX".length());
		this.mHud.getLastChild().attachChild(fpsText);
		this.camera.setHUD(this.mHud);

		// Moves the progress marker and ends the level once it passes the goal marker.
		this.pscene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback(){
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// The marker's x is the frame's x divided by 168, so it passes the goal at 770
				// once the frame is beyond world x 770 × 168 = 129360.
				rddsp.setPosition(facex.getX()/168, 150);
				if(rddsp.getX()>goldsp.getX()&&Score>=5200){
					// Reads the stored level first, so a higher level saved earlier is never
					// lowered to 28.
					Readlspl();
					if (lastlevel <= 28) {
						lastlevel=28;
						Writelspl();	
					}
					win();
					finish();
					// Stops this repeating timer so the finish screen is started only once while
					// the activity closes.
					pscene.unregisterUpdateHandler(pTimerHandler);
				}					
				// Same finish point, but the score is short of the target, so the lose screen
				// opens.
				if(rddsp.getX()>goldsp.getX()&&Score<5200){
					lose();	

					finish();
					pscene.unregisterUpdateHandler(pTimerHandler);
				}
			}
		}));



		// Steps the physics at 60 steps per second with gravity pointing down the screen; screen y
		// grows downward, so positive y gravity pulls bodies down.
		this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0, SensorManager.GRAVITY_EARTH), false);

		// The listener ends the level when the frame touches a "pl2" body.
		this.mPhysicsWorld.setContactListener(this.createContactListener());


		// Only the ground runs the full 640000-pixel track, 2 pixels high at the bottom of the
		// view; the roof and left wall are only one screen in size.
		final Shape ground = new Rectangle(0, CAMERA_HEIGHT -2, 640000, 2);
		final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);

		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef1 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		Body bodyg=PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef);
		// Tagged like the platforms, so the frame landing on the ground also loses the level.
		bodyg.setUserData("pl2");
		Body bodyr=PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
		bodyr.setUserData("rf");	
		Body bodyl=PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef4);
		bodyl.setUserData("lf");


		// k is raised before each call, so the 53 platforms sit at x = 3000, 5000, …, 107000, all
		// at y 180.
		int k=0;
		for(int ii=0;ii < 53;ii++){
			k+=2000;			
			this.addplat28(k+1000, 180);
		}


		this.pscene.getFirstChild().attachChild(ground);
		this.pscene.getFirstChild().attachChild(roof);
		this.pscene.getFirstChild().attachChild(left);



		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this,"b28.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
		bk= new Sprite(0, 0, this.mBackgroundTextureRegion) ;
		this.pscene.getFirstChild().attachChild(bk);

		try {
			final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, new ITMXTilePropertiesListener() {
				@Override
				public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties) {
				}
			});
			// Loads the tile map whose first layer is drawn as decoration near the bottom of the
			// view.
			this.mTMXTiledMap = tmxLoader.loadFromAsset(this,"tmx/t_8000_out_tree.tmx");
		} catch (final TMXLoadException tmxle) {
		}
		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
		// Moves the layer 500 pixels left and down to y 447, and its z-index of 8 sets where it
		// sorts among the first layer's children.
		this.tmxLayer.setPosition(-500, 447);
		this.tmxLayer.setZIndex(8);
		this.pscene.getFirstChild().attachChild(this.tmxLayer);

		this.pscene.setBackground(new ColorBackground(1, 1, 1));
		this.pscene.setOnSceneTouchListener(this);

		// Rear and front wheel sprites start at x 320 and 200, with the frame at 280 between them,
		// all at y 402.
		final Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);
		this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, L28.FIXTURE_DEF);
		final Sprite face2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);
		this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF1);
		this.facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);
		this.bodyx = L28.createTriangleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF2);
		// These tags are what the contact listener matches; the frame must stay "pl1" for the lose
		// check to work.
		this.bodyx.setUserData("pl1");
		this.body2.setUserData("pl0");
		this.body.setUserData("pl3");

		this.pscene.getLastChild().attachChild(face);
		this.pscene.getLastChild().attachChild(face2);
		this.pscene.getLastChild().attachChild(this.facex);
		// Each frame this handler points the camera at the frame, updates the score, keeps the
		// background 370 pixels left of the frame, and centres the view 50 pixels ahead of it at a
		// fixed height of 265.
		this.pscene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void onUpdate(float pSecondsElapsed) {
				L28.this.camera.setChaseEntity(facex);
				L28.this.upScore();
				L28.this.bk.setPosition(L28.this.facex.getX()-370, -200);
				L28.this.camera.setCenter(L28.this.facex.getX()+50, 265);
			}

			@Override
			public void reset() {

			}
		});



		// Small offsets that are added to the wheel-side anchors after initialize has placed them
		// at the wheel centres.
		final Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);
		final Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f);
		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// initialize sets both local anchors from the wheel centre; the lines that follow then
		// move the frame-side anchor 1.5 m to either side and 1.3 m down in frame space, so each
		// wheel hangs below one end of the frame.
		revoluteJointDef.initialize(this.body, this.bodyx, this.body.getPosition());
		revoluteJointDef.localAnchorA.add(jointW);
		revoluteJointDef.localAnchorB.add(-1.5f,1.3f);
		revoluteJointDef.enableMotor=true;
		this.mPhysicsWorld.createJoint(revoluteJointDef);

		final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		revoluteJointDef2.initialize(this.body2, this.bodyx, this.body2.getPosition());
		revoluteJointDef2.localAnchorA.add(jointW2);
		revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);
		revoluteJointDef2.enableMotor=true;
		this.mPhysicsWorld.createJoint(revoluteJointDef2);
		// add copied the components, so the pooled vectors can be returned once both joints exist.
		Vector2Pool.recycle(jointW);
		Vector2Pool.recycle(jointW2);


		// Each connector copies its body's position and rotation onto the sprite after every step;
		// upScore relies on this to read the frame's rotation.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, this.body, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, this.body2, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.facex, this.bodyx, true, true));
		// The world steps only while it is registered on the scene as an update handler.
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
		if(this.mPhysicsWorld != null) {
			if(pSceneTouchEvent.isActionDown()) {
				if(pSceneTouchEvent.getX() - this.camera.getMinX()>350){this.body.applyTorque(100);this.body2.applyTorque(100);final float speed=this.body.getLinearVelocity().x;float vv=speed;if(speed>=0){vv=0.5f;}if(speed>=5){vv=0.6f;}if(speed>=10){vv=0.7f;}if(speed>=20){vv=0.8f;}if(speed>=40){vv=0.1f;}if(speed>=50){vv=1.5f;}if(speed>=60){vv=2.f;}if(vv<0.5f){vv=0.5f;}if(vv>2f){vv=2f;}mySound2.setRate(vv);mySound2.play();toutch=true;}
				if(pSceneTouchEvent.getX() - this.camera.getMinX()<350){this.body.applyTorque(-100);this.body2.applyTorque(-100);}
				return true;
			} else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP){toutch=false;mySound2.stop();}
		}
		return false;
	}
	@Override
	public void onAccelerometerChanged(
			final AccelerometerData pAccelerometerData) {
		final float tiltX = pAccelerometerData.getX();
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				L28.this.bodyx.applyTorque(tiltX*20);
			}
		});
	}

	/**
	 * Adds one static ramp; each call cuts a fresh region from the same asset at the atlas origin,
	 * so every platform shares the same pixels.
	 */
	private void addplat28(float pX, float pY)
	{
		final TextureRegion platTextureRegion28 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat28, this, "a-28.png", 0, 0);
		Sprite plat= new Sprite(pX, pY, platTextureRegion28);  
		// Sprite size in Box2D metres at 32 pixels per metre; the vertices below are fractions of
		// this size around the body centre.
		width= plat.getWidthScaled() / 32;  
		height= plat.getHeightScaled()/ 32;  	

		// With y pointing down, the triangle sits in the lower part of the sprite, rising from the
		// left edge to a peak just right of centre at 0.2263 of the height, then dropping to the
		// right edge.
		final Vector2[] verticespl = { 
				new Vector2( 0.13f * width,  0.2263f*height),
				new Vector2( 0.49f * width,  0.4159f*height),
				new Vector2(-0.5f * width,  0.42202f*height), 
		};
		Body b=PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat ,verticespl , BodyType.StaticBody, FIXTURE_DEF3);
		b.setUserData("pl2");
		this.pscene.getLastChild().attachChild(plat);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector( plat, b, true, true));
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
		if (this.mAdView != null) {
			this.mAdView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onStop()
	{
		// This pairs with the activityStart call in onStart.
		EasyTracker.getInstance().activityStop(this); 
		super.onStop();

	}
	/**
	 * halfWidth is half the shape's width in metres, but halfHeight is its full height in metres.
	 * For a 64 by 32 pixel shape both are 1, giving an apex at (0, −1) and a base from (−1, 1) to
	 * (1, 1).
	 */
	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {

		final float halfWidth = pShape.getWidthScaled() * 0.5f / 32;
		final float halfHeight = pShape.getHeightScaled() * 1 / 32;

		final float top = -halfHeight ;
		final float bottom = halfHeight;
		final float left = -halfHeight;
		final float right = halfWidth ;

		final Vector2[] vertices = {
				new Vector2(0, top),
				new Vector2(right, bottom),
				new Vector2(left, bottom)	
		};

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
	}

	// Awards points for flips by tracking the bike's rotation through angle bands.
	public void upScore() {



		// The sprite rotation in degrees comes from the frame's connector. The loops fold it into
		// 1 to 360: −30 becomes 330, 0 becomes 360 and 725 becomes 5.
		this.angle=(int) this.facex.getRotation();
		while(this.angle<=0){this.angle+=360;}
		while(this.angle > 360){this.angle-=360;}


		// Passing from the 50–60 band into 30–50 while rx is armed scores 100 once. Passing from
		// the 60–80 band into 80–100 while lx is armed does the same. The exact values 30, 50, 60,
		// 80 and 100 belong to no band.
		if(this.angle < 50 && this.angle > 30 ){if(this.rx){this.bx+=100;this.mySound.play();this.toutch=false;this.rx=false;}}
		if(this.angle <60 && this.angle > 50 ){this.rx=true;this.lx=false;this.toutch=true;}
		if(this.angle < 100 && this.angle > 80 ){if(this.lx){this.bx+=100;this.mySound.play();this.toutch=false;this.lx=false;}}
		if(this.angle <80 && this.angle > 60 ){this.lx=true;this.rx=false;this.toutch=true;}


		this.mScoreText.setText("Score: " + bx);
		// Replays the engine sound every frame while toutch is set.
		if(this.toutch){this.mySound2.play();}
		// While toutch is set and the frame moves slower than 10 m/s to the right, both wheels get
		// +100 torque each frame.
		if(this.bodyx.getLinearVelocity().x<10&&this.toutch==true)	{	this.body.applyTorque(100);this.body2.applyTorque(100);}
		this.Score=bx;
		// Overwrites the saved score file on every frame.
		this.WriteScore();
	}
	/**
	 * Builds the listener that reacts to the frame hitting ground or platforms; the other
	 * callbacks take no action.
	 */
	private ContactListener createContactListener() {
		final ContactListener contactListener = new ContactListener() {



			@Override
			public void beginContact(final Contact pContact) {
				// Once finish has been called, further contacts are ignored, so the lose screen is
				// not started again.
				if (L28.this.isFinishing()) return;
				// Every body made in this class has a string tag, which the equals calls below
				// need in order to avoid a null user data.
				final Fixture x1 = pContact.getFixtureA();
				final Fixture x2 = pContact.getFixtureB();
				if(L28.this.bodyx.getLinearVelocity().x>10){
					if(x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")) { 
					}

					else if(x1.getBody().getUserData().equals("pl3")&& x2.getBody().getUserData().equals("pl2") ) { 
					} 
				}
				
				// The bike frame touching the ground or a platform ends the level.
				if(x2.getBody().getUserData().equals("pl1") && x1.getBody().getUserData().equals("pl2")){

					
					lose();
					finish();
				}
				
				else if(x1.getBody().getUserData().equals("pl1")&& x2.getBody().getUserData().equals("pl2") ) {

					

					// Box2D does not order fixtures A and B, so the frame/ground pair is checked
					// both ways round.
					lose();
					finish();
				} 
				
			}

			@Override
			public void endContact(final Contact pContact) {
				final Fixture x1 = pContact.getFixtureA();
				final Fixture x2 = pContact.getFixtureB();
				if(x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")) { 
				}

				else if(x1.getBody().getUserData().equals("pl3")&& x2.getBody().getUserData().equals("pl2")) { 
				} 

			}

			@Override
			public void preSolve(final Contact pContact, final Manifold pOldManifold) {

			}

			@Override
			public void postSolve(final Contact pContact, final ContactImpulse pImpulse) {

			}
		};
		return contactListener;
	}
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN){

			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}

	/**
	 * Timers run on the update thread, so the banner change is posted to the UI thread, which owns
	 * the views.
	 */
	public void setAdMobVisibile() 	
	{
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mAdView.setVisibility(View.INVISIBLE);
			}
		});
	}
	/**
	 * 1 while the banner still has to be hidden; set in onLoadScene and cleared by the first timer
	 * that fires.
	 */
	public int iiddff;
	private ChangeableText mScoreText2;
	// Hides the ad banner once after the delay has passed.
	private void soundTsfq(){
		// Delay in seconds; the timer repeats, but after the first firing it finds iiddff at 0 and
		// does nothing.
		float mEffectSpawnDelay =55; 
		final TimerHandler spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback() 
		{
			@Override

			public void onTimePassed(final TimerHandler pTimerHandler) 
			{

				if ( iiddff==1) {
					setAdMobVisibile();
					iiddff=0;
				}

			}

		});
		// Registered on the engine rather than the scene, so it counts time no matter which scene
		// is active.
		getEngine().registerUpdateHandler(spriteTimerHandler);
	}
	// Stores the highest level reached.
	private void Writelspl(){
		// MODE_PRIVATE replaces the file, which then holds one four-byte big-endian int; failures
		// are ignored.
		String FILENAME = "s55433";
		FileOutputStream fos = null;
		try {
			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);

		} catch (FileNotFoundException e) {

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
	 * Sets lastlevel from the stored file; if the file does not exist yet, it creates one holding
	 * 0 and leaves lastlevel at 0.
	 */
	private void Readlspl(){
		String FILENAME = "s55433";
		FileInputStream fos = null;
		new DataInputStream(fos);
		try {
			fos = openFileInput(FILENAME);	


		} catch (FileNotFoundException e) {
			lastlevel=0;
			Writelspl();

			return;
		}	
		try {
			DataInputStream dos = new DataInputStream(fos);
			int t=dos.readInt();
			// If readInt fails, lastlevel keeps whatever value it had before.
			lastlevel=t;
		} catch (IOException e) {
		}
		try {
			fos.close();

		} catch (IOException e) {
		}	

	}
	/**
	 * Saves Score as one four-byte int in its own private file, replacing the previous value.
	 */
	private void WriteScore(){
		String FILENAME = "s5544";
		FileOutputStream fos = null;
		try {
			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);

		} catch (FileNotFoundException e) {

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
	 * Only starts the lose screen; each caller then calls finish to close this level.
	 */
	void lose(){

		Intent myIntent = new Intent(this, loseSene.class);
		startActivity(myIntent);
	}
	/**
	 * Only starts the success screen; the finish timer then closes this level.
	 */
	void win(){

		Intent myIntent = new Intent(this, succeseSene.class);
		startActivity(myIntent);
	}


}
