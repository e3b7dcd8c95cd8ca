/*
 * Runs one level of a Box2D motorbike game on AndEngine. onLoadResources loads the font, sounds
 * and textures that onLoadScene then uses to build the world: a ground, a roof, a left wall, 85
 * platforms, a tile layer and a bike made of two circle wheels pinned to a triangular frame.
 * Touches spin the wheels, and accelerometer tilt turns the frame. A per-frame handler scores
 * frame rotation and saves the score to a private file. A 0.05 s timer ends the level when the
 * progress marker passes the gold marker, and a frame contact with any body tagged "pl2" loses at
 * once.
 */
package com.sydaria.motoxmx2;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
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

/**
 * Registered as its own accelerometer listener by enableAccelerometerSensor(this) and as the
 * scene's touch listener in onLoadScene.
 */
public class L44 extends BaseExample implements IAccelerometerListener, IOnSceneTouchListener  {
	public AdView mAdView;
	/**
	 * Set to 1 in onLoadScene and cleared by the repeating ad timer after it hides the banner, so
	 * each arming hides the banner at most once.
	 */
	public  int iiddff;
	Scene pscene;
	private BitmapTextureAtlas mTexture; 
	private BitmapTextureAtlas mTexture2; 
	private Font mFont;
	private Music myMusic;	
	private Sound mySound;	
	private Sound mySound2;
	int old=0;	
    private TMXTiledMap mTMXTiledMap;
    private BitmapTextureAtlas mBackgroundTexture;
	private TMXLayer tmxLayer;
	private BitmapTextureAtlas Textureplat44;

	protected int mCactusCount;
	

	private Camera camera;
	private TextureRegion goldregon;
	private BitmapTextureAtlas gold;
	private BitmapTextureAtlas roadTexture;
	private TextureRegion rddreegon;
	/**
	 * Assigned in onLoadEngine and reused in onLoadScene to size the roof and the left wall.
	 */
	int CAMERA_WIDTH ;  
	int CAMERA_HEIGHT; 
    /**
     * Platform sprite size in physics units (pixels / 32), overwritten by every addplat44 call
     * before its vertices are built.
     */
    private float width;
    private float height;
  	private PhysicsWorld mPhysicsWorld;
	HUD hud=new HUD();
	private HUD mHud;
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	/**
	 * Density 3 against 1 for the wheels makes the frame the heaviest body of the bike.
	 */
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private Sprite roadSprite;
	private Sprite goldsp;
	private Body bodyx;
	/**
	 * Wheel body tagged "pl3"; it receives the throttle torque together with body2 ("pl0").
	 */
	private Body body;
	private Body body2;
	/**
	 * Sprite driven by the frame body; its x feeds the camera, the background and the progress
	 * marker, and its rotation feeds the score.
	 */
	private Sprite facex;
	private Sprite bk;
	/**
	 * True while the throttle is held or while upScore has armed a rotation band; upScore then
	 * plays the engine sound and pushes the wheels when the frame is slow.
	 */
	boolean toutch=false;
	private TextureRegion mBackgroundTextureRegion;
	/**
	 * Copy of bonusScore refreshed every frame; the finish check compares it with 8500.
	 */
	private int Score;
	/**
	 * Highest level recorded, read from and written to the private file "s55433".
	 */
	private int lastlevel;
	private ChangeableText mScoreText;	
	private ChangeableText mScoreText2;
	int bonusScore=0;
	private TextureRegion mCircleFaceTextureRegion;
	private TextureRegion mTriangleFaceTextureRegion;
	int ra=0;
private BitmapTextureAtlas mFontTexture;
@Override
public Engine onLoadEngine() {
	CAMERA_WIDTH = 800;  
	CAMERA_HEIGHT = 480;
	Toast.makeText(this, "Loading ...",Toast.LENGTH_SHORT).show();
	// The camera starts with its left edge at x = 300 and shows 800 x 480 scene pixels.
	this.camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
	final Engine engine = new Engine(new EngineOptions(true,ScreenOrientation.LANDSCAPE,  new FillResolutionPolicy(), this.camera).setNeedsSound(true).setNeedsMusic(true));
	// Touch events are handled on the update thread, so the torque applied in onSceneTouchEvent
	// never runs during a physics step.
	engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
	return engine;
}
@Override
public void onLoadResources() {
	FontFactory.setAssetBasePath( "font/");
	this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	FontFactory.setAssetBasePath( "font/");
	this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Droid.ttf", 40, true, Color.RED);
	this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
	// The font only renders once both its atlas is in the texture manager and the font is in the
	// font manager.
	this.mEngine.getFontManager().loadFont(this.mFont);
	SoundFactory.setAssetBasePath("mfx/");
	// Each sound or music load failure is only logged, and the field stays null.
	try {
		this.mySound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "p.wav");
	} catch (final IOException e) {
	Debug.e(e);
	}
	SoundFactory.setAssetBasePath("mfx/");
	try {
		this.mySound2 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "quickccl.wav");
	} catch (final IOException e) {
	Debug.e(e);
	}
	MusicFactory.setAssetBasePath("mfx/");
	try {
		this.myMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "quickccl.ogg");
		this.myMusic.setLooping(true);
	} catch (final IOException e) {
		Debug.e(e);
	}
	this.mTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	this.mTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	mBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	Textureplat44 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	roadTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	gold = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	// This base path holds for every later createFromAsset call, including the background in
	// onLoadScene and each platform in addplat44.
	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
	this.rddreegon  = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.roadTexture,this,"roadd.png",0,0   );
	mEngine.getTextureManager().loadTexture(roadTexture);
	this.goldregon  = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gold,this,"gold.png",0,0   );
	mEngine.getTextureManager().loadTexture(gold);
	this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "t1.png", 0, 0);	
	this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
	this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
    this.mEngine.getTextureManager().loadTexture(this.mTexture);
	this.mEngine.getTextureManager().loadTexture(this.mTexture2);
	this.mEngine.getTextureManager().loadTexture(Textureplat44);
	// Starts delivery of tilt readings to onAccelerometerChanged.
	this.enableAccelerometerSensor(this);
}
@Override
public Scene onLoadScene() {
	this.mEngine.registerUpdateHandler(new FPSLogger());
	// Two layers: the first child holds walls, background and tile layer, and the last child holds
	// bike and platforms, drawn above them.
	pscene= new Scene(2);	
	// Arms the flag before soundTsfq registers the 55 s timer that hides the banner.
	iiddff=1;
	this.soundTsfq();
	// The text can hold at most 12 characters, which is "Score: " plus five digits.
	this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0", "Score: XXXXX".length());
	this.mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	this.mScoreText.setColor(1, 1, 2);
	// Green text that shows the score needed to win.
	this.mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:8500", "Score:XXXXX".length());
	this.mScoreText2.setColor(0, 1, 0);
	this.mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	this.mHud=new HUD();
	mHud.attachChild(mScoreText);
	mHud.attachChild(mScoreText2);	
	this.goldsp=new Sprite(0, 0, goldregon);
	this.roadSprite=new Sprite(0, 0,rddreegon);
	mHud.attachChild(roadSprite);
	mHud.attachChild(goldsp);
	// In HUD coordinates; the level ends when the progress marker's x passes 770.
	goldsp.setPosition(770,120);
	final FPSCounter fpsCounter = new FPSCounter();
	mEngine.registerUpdateHandler(fpsCounter);
	final ChangeableText text = new ChangeableText(300, 10, this.mFont, "FPS:", "FPS: XXXXX".length());
	// Attached under the last HUD child, the gold marker, so its position is relative to that
	// sprite.
	mHud.getLastChild().attachChild(text);
	camera.setHUD(mHud);
	// Progress marker: once it passes the gold marker the level ends, won only with enough score
	this.pscene.registerUpdateHandler(new TimerHandler( 0.05f  ,true, new ITimerCallback() {
		@Override
		public void onTimePassed(final TimerHandler pTimerHandler) {
			// Once finish() has been called, this stops later ticks from opening another result
			// screen.
			if (L44.this.isFinishing()) return;
			// The marker moves 1 px per 235 px of frame travel, so it passes 770 once the frame's
			// x exceeds 770 * 235 = 180950.
			roadSprite.setPosition(facex.getX()/235,150);
			if((roadSprite.getX())>(goldsp.getX())&&(Score>=8500)) {
				Readlspl();
				// The stored level is raised to 44 only when it is 44 or lower; a higher stored
				// value is kept.
				if(lastlevel<=44){
					lastlevel=44;
					Writelspl();
				}
				win();
				finish();
			}
			if((roadSprite.getX())>(goldsp.getX())&&(Score<8500)) {
				lose();
				finish();
			}
		}

	}));
	// Gravity points along +y, which is down in AndEngine's screen coordinates.
	this.mPhysicsWorld = new MaxStepPhysicsWorld(60,new Vector2(0, SensorManager.GRAVITY_EARTH),false);
	
	this.mPhysicsWorld.setContactListener(createContactListener());
	
	// At 640000 px the ground outruns the finish (about 180950 px) and the last platform (171000
	// px); it sits 2 px high at the bottom of the view.
	final Rectangle ground = new Rectangle(0, CAMERA_HEIGHT - 2, 640000, 2);
	final Rectangle roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
	final Rectangle left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);

	// Density 0 suits the static walls, which never move.
	final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
	final FixtureDef wallFixtureDefp = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
	final FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
	final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
	
	final Body PL21=PhysicsFactory.createBoxBody(this.mPhysicsWorld,ground, BodyType.StaticBody, wallFixtureDef);
	// Tagged like the platforms, so the frame touching the ground loses the level just as touching
	// a platform does.
	PL21.setUserData("pl2");
	final Body rf=PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
	rf.setUserData("rf");
	final Body lf=PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef4);
	lf.setUserData("lf");
	int k=0;
	// Places platforms at x = 3000, 5000, … up to 1000 + 85 * 2000 = 171000, all at y = 180.
	for(int ii=0;ii<85;ii++){
	k+=2000;
	this.addplat44(1000+k,180);
	}
	pscene.getFirstChild().attachChild(ground);
	pscene.getFirstChild().attachChild(roof);
	pscene.getFirstChild().attachChild(left);
	// Unlike the other textures, the background atlas is loaded here rather than in
	// onLoadResources.
	mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTexture, this,"b44.png", 0, 0);
	mEngine.getTextureManager().loadTexture(mBackgroundTexture);
	bk = new Sprite(0,0,mBackgroundTextureRegion);
	pscene.getFirstChild().attachChild(bk);
	try {
		final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, new TMXLoader.ITMXTilePropertiesListener() {
            @Override
            public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties) {

            }
        });
        
			this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");
	} catch (final TMXLoadException e) {
	}
	// Only the map's first layer is shown, shifted so its top sits at y = 447, near the ground at
	// y = 478.
	this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
	tmxLayer.setPosition( -500,447);
	tmxLayer.setZIndex(8);
	pscene.getFirstChild().attachChild(this.tmxLayer);
	this.pscene.setBackground(new ColorBackground(1, 1, 1));
		pscene.setOnSceneTouchListener(this);
	// The two wheels start at x = 320 and x = 200 and the frame at x = 280, all at y = 402.
	final Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);
	this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF);
	final Sprite face2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);
	this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF1);
	this.facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);
	this.bodyx = L44.createTriangleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF2);
	// Every body created in this activity gets a string tag, so the getUserData().equals calls in
	// the contact listener have a value to compare.
	bodyx.setUserData("pl1");
	body2.setUserData("pl0");
	body.setUserData("pl3");
	pscene.getLastChild().attachChild(face);
	pscene.getLastChild().attachChild(face2);
	pscene.getLastChild().attachChild(facex);
	pscene.registerUpdateHandler(new IUpdateHandler(){
		@Override
		public void onUpdate(final float pSecondsElapsed) {
			// setCenter on the following lines positions the camera on the frame each frame: 50 px
			// ahead of it and at a fixed height of 265.
			camera.setChaseEntity(facex);
			upScore();			
			bk.setPosition(facex.getX()-370, -200);
			camera.setCenter(facex.getX()+50,265);
		}
		@Override
		public void reset() {
		}
		 });

	// Wheels are attached to the frame with revolute joints
	final Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);
	final Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f);
	final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
	revoluteJointDef.initialize(this.body, this.bodyx, this.body.getPosition());
	revoluteJointDef.localAnchorA.add(jointW);
	revoluteJointDef.localAnchorB.add(-1.5f,1.3f);
	revoluteJointDef.enableMotor = true;
	this.mPhysicsWorld.createJoint(revoluteJointDef);
	final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
	revoluteJointDef2.initialize(this.body2, this.bodyx, body2.getPosition());
	revoluteJointDef2.localAnchorA.add(jointW2);
	revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);
	revoluteJointDef2.enableMotor = true;
	this.mPhysicsWorld.createJoint(revoluteJointDef2);
	// add() copied the components into the joint definitions, so the pooled vectors can go back
	// before the scene runs.
	Vector2Pool.recycle(jointW);
	Vector2Pool.recycle(jointW2);
	// Each connector copies its body's position and rotation onto its sprite every step.
	this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, this.body, true, true));
	this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, this.body2, true, true));
	this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(facex, this.bodyx, true, true));
	// Registering the world on the scene makes it step on every frame update.
	pscene.registerUpdateHandler(this.mPhysicsWorld);
	return pscene;
}
@Override
protected void onManagedUpdate(float pSecondsElapsed) {
super.onManagedUpdate(pSecondsElapsed);
}

@Override
public void onLoadComplete() {
}
@Override
public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// Touches that arrive before onLoadScene has created the world are ignored and return
		// false.
		if (this.mPhysicsWorld != null ) {
	if(pSceneTouchEvent.isActionDown()) {
		// The x is measured from the camera's left edge. More than 350 px spins the wheels
		// forward, less spins them backward, and exactly 350 does neither.
		if(pSceneTouchEvent.getX() - camera.getMinX()>(350)){
			body.applyTorque(100);
			body2.applyTorque(100);
			// Picks the engine-sound rate from the wheel's x speed. For example, 12 gives 0.7, and
			// 45 gives 0.1, which the floor raises to 0.5. A negative speed falls to the floor of
			// 0.5, and anything from 60 up gives 2.0.
			final float speed=body.getLinearVelocity().x;
			float vv=speed;
			if(speed>=0)  vv=0.5f;
			if(speed>=5)  vv=0.6f;
			if(speed>=10) vv=0.7f;
			if(speed>=20) vv=0.8f;
			if(speed>=40) vv=0.1f;
			if(speed>=50) vv=1.5f;
			if(speed>=60) vv=2.0f;
			if(vv<0.5)vv=0.5f;
			if(vv>2)vv=2.0f;
			mySound2.setRate(vv);
			mySound2.play();
			this.toutch=true;
		}
		if(pSceneTouchEvent.getX() - camera.getMinX()<(350)){
			body.applyTorque(-100);
			body2.applyTorque(-100);
		}
		// A press is consumed; a release clears the throttle, stops the sound and falls through to
		// return false.
		return true;
	} if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_UP){
	 this.toutch=false;
	 mySound2.stop();
	}
	}
	return false;
}
@Override
public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
	// The tilt is read now but applied as torque (tilt * 20) on the update thread, the same thread
	// that steps the physics.
	final float tilt = pAccelerometerData.getX();
	this.mEngine.runOnUpdateThread(new Runnable() {
		@Override
		public void run() {
			bodyx.applyTorque((tilt*20));
		}
	});
}
/**
 * Adds one static platform body tagged "pl2", so frame contact with it loses. Each call creates a
 * new region at (0,0) of the shared atlas. The sprite is put on the bike's layer, and its four
 * vertices are fractions of the sprite size, measured from the sprite's centre.
 */
private void addplat44(final float pX, final float pY) {
	
	Body body=null;
	final TextureRegion platTextureRegion44  = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat44,   this, "a-44.png", 0, 0);
	final Sprite plat = new Sprite(pX, pY, platTextureRegion44);
	// The 32 px-per-metre scale matches PhysicsFactory's default; for example, a 320 px wide
	// sprite gives width 10, so the first vertex sits at x = 2.
	this.width=( plat.getWidthScaled()/ 32.0f);
	this.height=( plat.getHeightScaled()/ 32.0f);
	final Vector2[] verticespl = {
	new Vector2(0.2f*width, 0.07339f*height),
	new Vector2(0.43f*width,0.12232f*height),
	new Vector2(0.48f*width, 0.41590f*height),
	new Vector2(-0.5f*width,0.42202f*height)
	};
	body = PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat  ,verticespl,BodyType.StaticBody, FIXTURE_DEF3);
	body.setUserData("pl2");
	pscene.getLastChild().attachChild(plat);
	this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(plat, body, true, true));
}
@Override
public void onPause() {
	super.onPause();
}
@Override
protected void onStart() {
	super.onStart();
	// Pairs with activityStop in onStop, so the analytics session covers the time the activity is
	// visible.
	EasyTracker.getInstance().activityStart(this);
}

@Override
public void onDestroy() {
	// The banner may be null if onSetContentView never built it, so it is destroyed only when
	// present.
	if (this.mAdView != null) {
		this.mAdView.destroy();
	}
	super.onDestroy();
}

@Override
public  void onStop() {
   EasyTracker.getInstance().activityStop(this);
   super.onStop();
}
/**
 * Builds a three-vertex polygon in metres around the shape's centre. halfRealHeight is the full
 * height / 32, and the left corner's x is taken from it. For example, a 64 x 32 px shape gives
 * halfWidth 1 and halfRealHeight 1, so the vertices are (0,-1), (1,1) and (-1,1).
 */
private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
	final float halfWidth = pShape.getWidthScaled() * 0.5f / 32;
	final float halfRealHeight = pShape.getHeightScaled() * 1f / 32;

	final Vector2[] vertices = {
			new Vector2(0, -halfRealHeight),
			new Vector2(halfWidth, halfRealHeight),
			new Vector2(-halfRealHeight, halfRealHeight)
	};
	return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
}
/**
 * Runs every frame. It scores frame rotation, refreshes the score text, keeps the bike moving
 * while toutch is set, and saves the score.
 */
public void upScore(){
	// Swinging the frame through these angle bands awards bonus points
	angle = (int) facex.getRotation();
    // The two loops move the truncated angle into 1..360: -30 becomes 330, 0 becomes 360, and
    // 30.9° becomes 30.
    while (angle <= 0)
        angle += 360;
    while (angle > 360)
        angle -= 360;
    // Band bounds are exclusive, so 30, 50, 60, 80 and 100 match no band. Entering 50–60 arms
    // rightHit and dropping to 30–50 then scores 100; entering 60–80 arms leftHit and rising to
    // 80–100 then scores 100. Each arming clears the other flag, so a swing of 55 → 45 scores
    // once, and 70 → 90 scores once.
    if  ((angle < 50 )&&angle > 30&& rightHit) {
        bonusScore += 100;
        mySound.play();
    this.toutch=false;
    rightHit = false;
    }
    if ((angle < 60 ) && angle > 50) {
    rightHit = true;
    leftHit=false;
    this.toutch=true;
    }
    if ((angle < 100 )&&angle > 80 && leftHit) {
    bonusScore += 100;
    mySound.play();
    this.toutch=false;
    leftHit = false;
    }
    if ((angle < 80 ) && angle > 60) {
    leftHit = true;
    rightHit=false;
    this.toutch=true;
    }
    this.mScoreText.setText("Score: "+bonusScore);
    if(this.toutch)mySound2.play();
    // While the throttle is held or a band is armed and the frame moves slower than 10 m/s, both
    // wheels get the same forward torque as a touch.
    if((bodyx.getLinearVelocity().x<10)&&this.toutch) {
    	body.applyTorque(100);
		body2.applyTorque(100);
    }
    Score=bonusScore;
    // Overwrites the score file on every frame.
    WriteScore();
}
private int angle;
/**
 * Shared between frames by upScore; both start false, so nothing scores until a band has been
 * armed.
 */
private boolean leftHit;
private boolean rightHit;
private ContactListener createContactListener()
{
	final ContactListener contactListener = new ContactListener()
	{
		@Override
		public void beginContact(final Contact contact)
		{
	    	// After finish() this ignores further contacts, so the lose screen opens only once.
	    	if (L44.this.isFinishing()) return;
	    	final Fixture x1 = contact.getFixtureA();
	        final Fixture x2 = contact.getFixtureB();
	        if(bodyx.getLinearVelocity().x>10){
	            if (x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2"))
	            {
	            }
	            if (x1.getBody().getUserData().equals( "pl3")&& x2.getBody().getUserData().equals("pl2"))
	            {
	            }
	        }
	        
	        // The frame touching the ground loses the level
	        if(x2.getBody().getUserData().equals("pl1") && x1.getBody().getUserData().equals("pl2"))
	        {
	        	lose();
	        	finish();
	        }
	        if(x1.getBody().getUserData().equals("pl1") && x2.getBody().getUserData().equals("pl2"))
	        {
	        	lose();
	        	finish();
	        }
	        
	    }
		@Override
		public void endContact(final Contact contact)
		{
			final Fixture x1 = contact.getFixtureA();
	        final Fixture x2 = contact.getFixtureB();
	        if (x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2"))
	        {
	        }
	        if (x1.getBody().getUserData().equals( "pl3")&& x2.getBody().getUserData().equals("pl2"))
	        {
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
	// A menu key press is swallowed; every other key goes to the default handling.
	if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
		 
		 return true;
	 }else{
	return super.onKeyDown(pKeyCode, pEvent);
	 }
}
/**
 * Called from the engine's timer thread, so the banner is hidden through runOnUiThread, since
 * views may only be changed on the UI thread.
 */
public void setAdMobVisibile() {
	runOnUiThread(new Runnable() {
	       @Override
	       public void run() {
	    	   mAdView.setVisibility(View.INVISIBLE);
	       }
	});
}
@Override
protected void onSetContentView() {
	this.soundTsfq();
	final FrameLayout frameLayout = new FrameLayout(this);
	final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
	mAdView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
	mAdView.refreshDrawableState();
     mAdView.setVisibility(View.VISIBLE);
     final AdRequest request = new AdRequest();
     final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP|Gravity.RIGHT);	
     TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, this.getResources().getDisplayMetrics());
     adViewLayoutParams.rightMargin = 20;
     mAdView.loadAd(request);
     this.mRenderSurfaceView = new RenderSurfaceView(this);
     // The engine renders into this surface; without the renderer the scene would never be drawn.
     this.mRenderSurfaceView.setRenderer(this.mEngine);
     final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
     frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
     frameLayout.addView(mAdView, adViewLayoutParams);
     
     this.setContentView(frameLayout, frameLayoutLayoutParams);
}
// Hides the ad banner once the delay has passed
@SuppressWarnings("deprecation")
private void soundTsfq() {
	// The timer repeats every 55 seconds, but only the first tick after iiddff is set to 1 hides
	// the banner.
	float mEffectSpawnDelay = 55;
	TimerHandler spriteTimerHandler;
	spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback() 
	{
	    @Override
	    public void onTimePassed(final TimerHandler pTimerHandler) {
	    	if(iiddff==1){
		    	setAdMobVisibile();
		    	iiddff=0;
		    }
	    }
	});

	this.getEngine().registerUpdateHandler(spriteTimerHandler);
}
/**
 * Replaces the contents of the private file "s55433" with lastlevel as one 4-byte big-endian int.
 * Open, write and close failures are all ignored.
 */
private void Writelspl() {
	final String FILENAME = "s55433";
	FileOutputStream fos = null;
	try {
		fos = openFileOutput(FILENAME, MODE_PRIVATE );
	} catch (final FileNotFoundException e) {
	} 
	
	try {
		final DataOutputStream dos = new DataOutputStream(fos); 
		dos.writeInt(lastlevel);
	} catch (final IOException e) {
	}
	try {
            fos.close();
        } catch (final IOException e) {
        }
	
}
/**
 * Loads lastlevel from "s55433". If the file is missing, it creates the file holding 0, sets
 * lastlevel to 0 and returns. If reading fails, for example on an empty file, lastlevel keeps its
 * previous value.
 */
private void Readlspl() {
	final String FILENAME = "s55433";
	FileInputStream fos = null;
	final DataInputStream dos = new DataInputStream(fos);
	
	try {
		fos = openFileInput(FILENAME);
	} catch (final FileNotFoundException e) {
		lastlevel=0;
		Writelspl();
		return;
	}
	
	try {
		 final int  t = new DataInputStream(fos).readInt(); 
		 		lastlevel=t;
	} catch (final IOException e) {
	}
	
	try {
            fos.close();
        } catch (final IOException e) {
        }
	
	
}
/**
 * Stores Score as a single 4-byte int in the private file "s5544", replacing whatever was there.
 */
private void WriteScore() {
    final String FILENAME = "s5544";
    FileOutputStream fos = null;
    
    try {
            fos = openFileOutput(FILENAME, MODE_PRIVATE );
    } catch (final FileNotFoundException e) {
    }
    
    try {
            final DataOutputStream dos = new DataOutputStream(fos);
            dos.writeInt(Score);
    } catch (final IOException e) {
    }
    
    try {
            fos.close();
    } catch (final IOException e) {
    }
    
}
/**
 * Each caller follows this with finish(), so the result screen replaces the level.
 */
void lose() {
	this.startActivity(new Intent(this, loseSene.class));
}
void win() {
	this.startActivity(new Intent(this, succeseSene.class));
}
}
