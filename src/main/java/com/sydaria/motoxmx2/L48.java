/*
 * Runs one motocross level: a two-wheeled bike built from Box2D bodies rides along a row of static
 * platforms, and the screen shows a score, a progress bar and a banner ad. onLoadEngine sets up
 * the camera, onLoadResources loads the fonts, sounds and textures, and onLoadScene uses them to
 * build the world, the heads-up display and the update handlers, so resources must be loaded
 * before the scene is built. Touches drive the wheels and device tilt rotates the chassis. Each
 * frame, upScore awards points for chassis rotations. A 0.05 s timer ends the level when the
 * progress marker passes the gold marker, and chassis contact with a body tagged "pl2" ends it as
 * a loss.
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

public class L48 extends BaseExample implements	IAccelerometerListener, IOnSceneTouchListener{
	
    /**
     * Created in onLoadEngine at x 300 with an 800x480 view; each frame the scene's update handler
     * re-centres it on the chassis sprite.
     */
    private Camera camera;
	private BitmapTextureAtlas mTexture;
	private BitmapTextureAtlas mTexture2;
	private TextureRegion mCircleFaceTextureRegion;
	private TextureRegion mTriangleFaceTextureRegion;
	private TextureRegion mBackgroundTextureRegion;
	private BitmapTextureAtlas mBackgroundTexture;
	private PhysicsWorld mPhysicsWorld;

	/**
	 * Wheel body tagged "pl3"; body2 is the other wheel, tagged "pl0". Both are pinned to the
	 * chassis by revolute joints and both receive the touch torque.
	 */
	private Body body;
	private Body body2;
	/**
	 * Chassis body tagged "pl1". The contact listener ends the level as a loss when it touches a
	 * body tagged "pl2".
	 */
	private Body triangleBody;
	private Sprite backgroundSprite;
	private Sprite roadSprite;
	/**
	 * Chassis sprite. Its x drives the camera, the background position and the HUD progress
	 * marker.
	 */
	private Sprite facex;
	
	protected int mCactusCount;
	
	/**
	 * Built with two layers. The first layer holds the walls, the background and the tile layer;
	 * the last layer holds the platforms and the bike sprites.
	 */
	Scene pscene;
	private BitmapTextureAtlas Textureplat48;
	private BitmapTextureAtlas roadTexture;
	private TextureRegion rddreegon;

	private TMXLayer tmxLayer;
	private TMXTiledMap mTMXTiledMap;
	private Music myMusic;

	private Sound mySound2;
	private BitmapTextureAtlas gold;
	private TextureRegion goldregon;
	private Sprite goldsp;
	/**
	 * Platform size in metres (pixels / 32), overwritten by every addplat48 call.
	 */
	private float width;
	private float height;
	int old=0;
	/**
	 * Points from counted rotations, 100 each; copied into Score at the end of upScore.
	 */
	int bonusScore=0;
	private ChangeableText mScoreText;
	private HUD mHud;
	private Sound mySound;
	
	private BitmapTextureAtlas mFontTexture;

	private Font mFont;
	private ChangeableText mScoreText2;
	

	int unusedCounter = 0;
	int CAMERA_WIDTH;

	int CAMERA_HEIGHT;

	/**
	 * Arguments are density, elasticity and friction. FIXTURE_DEF2 gives the chassis density 3,
	 * against 1 for the wheels and platforms.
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

	/**
	 * Set while the right side of the screen is held or while the chassis is in an arming angle
	 * window. While it is set, upScore replays the engine sound and pushes the wheels at low
	 * speed.
	 */
	boolean toutch = false;

	@Override
	public Engine onLoadEngine() {

	    // The camera size is fixed at 800x480 whatever the device, and FillResolutionPolicy
	    // stretches it to fill the screen.
	    CAMERA_WIDTH=800;
    	CAMERA_HEIGHT=480;
	    Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();

    	camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final Engine engine = new Engine(new EngineOptions(true,
				ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(),
				camera).setNeedsSound(true)
				.setNeedsMusic(true)
				);

		// Touch events are handled on the update thread, so the torque applied in
		// onSceneTouchEvent never runs at the same time as a physics step.
		engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
		return engine;
	}
	HUD hud = new HUD();	
	
	@Override
	public void onLoadResources() {

		FontFactory.setAssetBasePath("font/");
		// The font atlas and the font must both be handed to their managers before any
		// ChangeableText that uses mFont can render.
		mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		mFont=  FontFactory.createFromAsset(mFontTexture, this, "Droid.ttf", 40, true, Color.RED);		
		mEngine.getTextureManager().loadTexture(this.mFontTexture );
		mEngine.getFontManager().loadFont(this.mFont);
		SoundFactory.setAssetBasePath("mfx/");
		// A failed sound load is only logged, and the sound field is then left null.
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
	
		// Each texture region is placed at (0,0) in its own atlas, so no two regions share an
		// atlas.
		mTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Textureplat48 = new BitmapTextureAtlas(1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		roadTexture = new BitmapTextureAtlas(1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		gold = new BitmapTextureAtlas(1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.rddreegon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.roadTexture, this, "roadd.png", 0,0);
		mEngine.getTextureManager().loadTexture(roadTexture);
		this.goldregon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gold, this, "gold.png", 0,0);
		mEngine.getTextureManager().loadTexture(gold);
		mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTexture, this, "t1.png", 0, 0);

		mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);

		mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);

		mEngine.getTextureManager().loadTexture(mTexture);
		mEngine.getTextureManager().loadTexture(mTexture2);
		// Textureplat48 is loaded here while still empty; addplat48 later draws a-48.png into it.
		mEngine.getTextureManager().loadTexture(Textureplat48);
		// Sends tilt readings to onAccelerometerChanged.
		enableAccelerometerSensor(this);
		
	}
	 /**
	  * Score mirrors bonusScore and is compared with the 10500 win threshold. lastlevel holds the
	  * value read from and written to the level file.
	  */
	 private int Score;
		private int angle,lastlevel;
	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		pscene = new Scene(2);
		// Arms the one-shot ad-hiding check in soundTsfq's timer.
		iiddff=1;  
 soundTsfq();

// The text buffer holds "Score: XXXXX".length() = 12 characters, so "Score: " fits with up to five
// digits.
mScoreText = new ChangeableText(0, 0,this.mFont, "Score: 0", "Score: XXXXX".length());
mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
mScoreText.setColor(1.0f, 1.0f, 2.0f);

// Shows the fixed target of 10500 points needed to win. The buffer of "Score:XXXXX" is exactly as
// long as the initial text.
mScoreText2 = new ChangeableText(0, 40,this.mFont, "Score:10500", "Score:XXXXX".length());
mScoreText2.setColor(0.0f, 1.0f, 0.0f);
mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

mHud = new HUD();
mHud.attachChild(this.mScoreText);
mHud.attachChild(this.mScoreText2);




// goldsp is the finish marker at HUD x 770. roadSprite is the progress marker, moved by the timer
// below.
goldsp = new Sprite(00, 00, goldregon);
roadSprite = new Sprite(00, 00, rddreegon);
mHud.attachChild(roadSprite);
mHud.attachChild(goldsp);
goldsp.setPosition(770, 120);



final FPSCounter fpsCounter = new FPSCounter();
this.mEngine.registerUpdateHandler(fpsCounter);
final ChangeableText fpsText = new ChangeableText(300, 10, this.mFont, "FPS:", "FPS: XXXXX".length());
// The last HUD child at this point is goldsp, so fpsText hangs under that sprite and its (300, 10)
// position is relative to it.
mHud.getLastChild().attachChild(fpsText);


camera.setHUD(mHud);




				
// Every 0.05 s the progress marker is placed at chassis x / 275. It passes the gold marker at x
// 770 once the chassis is beyond 770 * 275 = 211750 px, just past the last platform at 211000.
pscene.registerUpdateHandler(new TimerHandler(0.05f, true,
		new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {

				roadSprite.setPosition(facex.getX()/275,150);
				if(roadSprite.getX()> goldsp.getX()&& Score >=10500)
				{
					// Keeps the highest level reached. A stored 30 becomes 48, while a stored 50
					// is left unchanged.
					Readlspl();
					if(lastlevel<=48) 
					{
					lastlevel=48; 
					Writelspl(); 
					} 
					// Unregistering first stops the timer from firing again and opening a second
					// result screen while the activity finishes.
					pscene.unregisterUpdateHandler(pTimerHandler);
					win();
					finish();
					
				}
				// The 10500 threshold splits the finish into exactly one of win or lose.
				if(roadSprite.getX()> goldsp.getX()&& Score <10500)
				{

					pscene.unregisterUpdateHandler(pTimerHandler);
					lose();
					finish();

					
				}
			}
		}));



		
// Gravity is SensorManager.GRAVITY_EARTH (about 9.81) along +y, which points down the screen.
this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0, SensorManager.GRAVITY_EARTH), false);

/* Setting a collision listener. */
this.mPhysicsWorld.setContactListener(this.createContactListener());

// The ground sits at y 478 and is 640000 px wide, far longer than the track. The roof covers only
// the first 800 px.
final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, 640000f, 2);
final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);

/* Create ground and walls. */

final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
final FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
final FixtureDef wallFixtureDef3 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
// The ground carries the same "pl2" tag as the platforms, so the chassis touching the ground also
// ends the level.
PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground,BodyType.StaticBody, wallFixtureDef).setUserData("pl2");
final Body rf=PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof,
		BodyType.StaticBody, wallFixtureDef);rf.setUserData("rf");
final Body lf=PhysicsFactory.createBoxBody(this.mPhysicsWorld, left,BodyType.StaticBody, wallFixtureDef4);
lf.setUserData("lf");



// k grows by 2000 before each call, so the 105 platforms sit at x 3000, 5000, … up to 211000, all
// at y 180.
int k=0;
for (int ii = 0; ii < 105; ii++) {
	k=k+2000;	
addplat48(k+1000, 180);

}




pscene.getFirstChild().attachChild(ground);
pscene.getFirstChild().attachChild(roof);
		pscene.getFirstChild().attachChild(left);
// A single background sprite is repositioned each frame to follow the chassis instead of being
// tiled.
mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
		.createFromAsset(this.mBackgroundTexture, this, "b48.png", 0, 0);
mEngine.getTextureManager().loadTexture(mBackgroundTexture);
backgroundSprite = new Sprite(0, 0, mBackgroundTextureRegion);
pscene.getFirstChild().attachChild(backgroundSprite);




try {


	final TMXLoader tmxLoader = new TMXLoader(this,mEngine.getTextureManager(),
			TextureOptions.BILINEAR_PREMULTIPLYALPHA,

			new TMXLoader.ITMXTilePropertiesListener() {

				@Override
				public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap,final TMXLayer pTMXLayer,
						final TMXTile pTMXTile,
						final TMXProperties<TMXTileProperty> pTMXTileProperties) {
				}
			});
	// The tile-properties callback is empty, so tiles with properties get no extra handling.
	this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");


} catch (final TMXLoadException tmxle)

{


}


// Only the first layer of the map is shown, placed at (-500, 447) under the track.
tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
tmxLayer.setPosition(-500,447);
tmxLayer.setZIndex(8);



pscene.getFirstChild().attachChild(tmxLayer);

pscene.setBackground(new ColorBackground(1, 1, 1));
pscene.setOnSceneTouchListener(this);


final Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);
this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
		BodyType.DynamicBody, FIXTURE_DEF);

final Sprite face2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);
this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
		BodyType.DynamicBody, FIXTURE_DEF1);

// The chassis sprite starts between the two wheel sprites, at x 280 against wheels at 200 and 320.
this.facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);
this.triangleBody = createTriangleBody(this.mPhysicsWorld, face,
		BodyType.DynamicBody, FIXTURE_DEF2);
// The contact listener compares these exact strings, so renaming a tag changes which collisions
// end the level.
this.triangleBody.setUserData("pl1"); 
body2.setUserData("pl0"); 
body.setUserData("pl3");


pscene.getLastChild().attachChild(face);
pscene.getLastChild().attachChild(face2);
pscene.getLastChild().attachChild(facex);

// setCenter runs after setChaseEntity, so its fixed y of 265 and its 50 px lead decide the final
// view each frame. The background is kept 370 px left of the chassis.
pscene.registerUpdateHandler(new IUpdateHandler() {
@Override
public void onUpdate(float pSecondsElapsed) {
camera.setChaseEntity(facex);
upScore();
backgroundSprite.setPosition(facex.getX()-370, -200);
camera.setCenter(facex.getX()+50, 265);

}

@Override
public void reset() {
}
});

// localAnchorA.add copies these components into the joint definitions, so the pooled vectors can
// be recycled once both joints exist.
final Vector2 jointW=Vector2Pool.obtain(0.0001f, 0.0001f);
final Vector2 jointW2=Vector2Pool.obtain(0.01f, 0.0001f);

		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// initialize anchors the joint at the wheel centre; the chassis-side anchor is then
		// shifted by (-1.5, 1.3) m, which is 48 px left and 41.6 px down at 32 px per metre.
		revoluteJointDef.initialize(body, triangleBody,
				body.getPosition());
		revoluteJointDef.localAnchorA.add(jointW);
		revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);
		revoluteJointDef.enableMotor = true;

		mPhysicsWorld.createJoint(revoluteJointDef);
		
		
		final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		// The mirrored offset (1.5, 1.3) places the other wheel's joint 48 px to the right of the
		// first one's.
		revoluteJointDef2.initialize(body2, triangleBody,
				body2.getPosition());
		revoluteJointDef2.localAnchorA.add(jointW2);
		revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);
		revoluteJointDef2.enableMotor = true;

		mPhysicsWorld.createJoint(revoluteJointDef2);
		Vector2Pool.recycle(jointW);
		Vector2Pool.recycle(jointW2);

		// Each connector copies its body's position and rotation onto the sprite after every
		// physics step.
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body,
				true, true));
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, body2,
				true, true));

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(facex,
				triangleBody, true, true));

		// Registered last, so the world starts stepping only after every body, joint and connector
		// exists.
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
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {

		// Touches are ignored until onLoadScene has created the physics world.
		if (this.mPhysicsWorld != null) {
			if (pSceneTouchEvent.isActionDown()) {

				// Positions are measured from the camera's left edge. Beyond 350 px the touch
				// accelerates; below 350 px it applies reverse torque; exactly 350 does neither.
				if (pSceneTouchEvent.getX() - camera.getMinX()> CAMERA_WIDTH-450) {
					this.body.applyTorque(100);
					this.body2.applyTorque(100);
	                // The sound rate follows the wheel's horizontal speed. For example, a speed of
	                // 12 passes the 0, 5 and 10 thresholds, so the rate is 0.7.
	                float speed=	body.getLinearVelocity().x ;
	                float vv=0.5f;
	                // Each speed threshold reached sets the rate, and the clamp below keeps it
	                // between 0.5 and 2.
	                if(speed>=0)vv=0.5f;  
	                if(speed>=5)vv=0.6f; 
	                if(speed>=10)vv=0.7f;
	                if(speed>=20)vv=0.8f;
	                if(speed>=40)vv=0.1f;
	                if(speed>=50)vv=1.5f;
	                if(speed>=60)vv=2f;
	                if(vv<0.5) vv=0.5f;
	                if(vv>2) vv=2f;
	                mySound2.setRate(vv);	 
					mySound2.play();
					toutch = true;
				}

				if (pSceneTouchEvent.getX() - camera.getMinX()< CAMERA_WIDTH-450) {
					this.body.applyTorque(-100);
					this.body2.applyTorque(-100);
				}
				// Every press is consumed. A release stops the engine sound and falls through to
				// return false.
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
		 // The tilt is read here and applied later on the update thread. A tilt of 2 gives a
		 // chassis torque of 40.
		 final float tiltX = pAccelerometerData.getX();
		 this.mEngine.runOnUpdateThread(new Runnable() {
		 	@Override
		 	public void run() {
		 		L48.this.triangleBody.applyTorque(tiltX* 20);
		 	}
		 });

	}

	private void addplat48(final float pX, final float pY) {

		// Every call draws a-48.png again into the same atlas at (0,0), so all platforms share one
		// pixel area.
		TextureRegion platTextureRegion48 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.Textureplat48, this, "a-48.png", 0, 0);
		final Sprite plat = new Sprite(pX, pY, platTextureRegion48);

		// Sizes are in metres at 32 px per metre. A 320 px-wide sprite gives width 10, and the
		// hull then spans x from -5 to 4.7 m around the body centre.
		width = plat.getWidthScaled() / 32;
		height = plat.getHeightScaled() / 32;

		// The coordinates are defined counter-clockwise!
		final Vector2[] verticespl = { new Vector2(0.3f * width, 0.1896f * height),
				new Vector2(width * 0.47f, 0.19572f * height), new Vector2(width * 0.47f, 0.43425f * height),
				new Vector2(-0.5f * width, 0.42202f * height) };

		// Only the band between about 0.19 and 0.43 of the height below the centre is solid, so
		// the rest of the sprite does not collide.
		Body b = PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat,
				verticespl, BodyType.StaticBody, FIXTURE_DEF3);
		b.setUserData("pl2");
		pscene.getLastChild().attachChild(plat);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(plat, b,
				true, true));

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Analytics tracking starts here and stops in onStop.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onDestroy() {
		// The ad view exists only after onSetContentView has run.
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

	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld,
			final Shape pShape, final BodyType pBodyType,
			final FixtureDef pFixtureDef) {
		// halfHeight is the full scaled height over 32, and left reuses it. A 64x32 shape gives
		// vertices (0,-1), (1,1) and (-1,1).
		final float halfWidth = pShape.getWidthScaled() * 0.5f / 32f;
		final float halfHeight = pShape.getHeightScaled() * 1 / 32f;

		final float top = -halfHeight;
		final float bottom = halfHeight;
		final float left = -halfHeight;
		final float right = halfWidth;

		final Vector2[] vertices = { new Vector2(0, top),
				new Vector2(right, bottom), new Vector2(left, bottom) };

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices,
				pBodyType, pFixtureDef);
	}

	public void upScore() {
		// Normalises the rotation into (0, 360]. For example, -30 becomes 330 and 720 becomes 360.
		angle=(int) facex.getRotation();
		while (angle <= 0) {
			angle += 360;
		}	
		while (angle > 360) {
			angle -= 360;
		}	
		// A rotation counts only after arming: a pass through 50–60 sets rightReady, and the next
		// frame in 30–50 awards 100 and disarms. Going 55 then 40 scores once.
		if(angle<50&&angle>30&&rightReady)
		{
			bonusScore =bonusScore+100	;
			mySound.play();
			toutch = false;
			rightReady=false;
		}
		
		// The window bounds are exclusive, so exactly 50 or 60 neither arms nor scores.
		if(angle<60&&angle>50)
		{
			rightReady=true;	
			leftReady=false;	
			toutch = true;
			
		}
		
		
		
		
		
		// This is the mirror rule: arming in 60–80 and then reaching 80–100 awards 100. Going 70
		// then 90 scores once.
		if(angle<100&&angle>80 && leftReady)
		{
			bonusScore =bonusScore+100	;
			mySound.play();
			toutch = false;
			leftReady=false;
		}
		
		if(angle<80&&angle>60)
		{
			leftReady=true;
			rightReady=false;	
			toutch = true;
		}

		
		mScoreText.setText("Score: "+bonusScore);
		if(toutch)mySound2.play();
		// Below a chassis x speed of 10, toutch pushes both wheels forward, which also keeps the
		// bike moving through the arming windows.
		if (triangleBody.getLinearVelocity().x <10 &&	toutch) {
			body.applyTorque(100);
			body2.applyTorque(100);
		}
		Score=bonusScore;
		// Called every frame, so the score file is rewritten on every update.
		WriteScore();
		
	}

	private ContactListener createContactListener() {
		final ContactListener contactListener = new ContactListener() {
			@Override
			public void beginContact(Contact contact) {
				// Once the activity is finishing, later contacts are ignored, so no further result
				// screens are started.
				if (L48.this.isFinishing()) return;

				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();

				if (triangleBody.getLinearVelocity().x>10){
if(x2.getBody().getUserData().equals("pl3")&&x1.getBody().getUserData().equals("pl2"));
if(x1.getBody().getUserData().equals("pl3")&&x2.getBody().getUserData().equals("pl2"));}
				// Either fixture order is checked, because Box2D does not fix which body comes
				// first in a contact. Every body created in this scene has a string tag, so the
				// equals calls always have a receiver.
				if(x2.getBody().getUserData().equals("pl1")&&x1.getBody().getUserData().equals("pl2"))
				{ 
					lose();
					finish();
				}
				if(x1.getBody().getUserData().equals("pl1")&&x2.getBody().getUserData().equals("pl2"))
				{ 
					lose();
					finish();
				}
							}

			@Override
			public void endContact(Contact contact) {

				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();
			if(x2.getBody().getUserData().equals("pl3")&&x1.getBody().getUserData().equals("pl2"));
			if(x1.getBody().getUserData().equals("pl3")&&x2.getBody().getUserData().equals("pl2"));}
			public void preSolve(Contact contact, Manifold oldManifold) {
			}

			public void postSolve(Contact contact, ContactImpulse impulse) {
			}
		};
		return contactListener;

	}
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// A menu key press is consumed and does nothing.
		if (pKeyCode == KeyEvent.KEYCODE_MENU
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}
	 public  void setAdMobVisibile()
	  	{
	    	// View changes must run on the UI thread. Despite its name, the method hides the ad
	    	// view.
	    	runOnUiThread(new Runnable() 
		    {
		   		@Override
			   	public void run()
			   	{        		               		
		       		mAdView.setVisibility(View.INVISIBLE);
			   	}   	
	    	});	
	  	}
	  
	  
	  	
		@Override
		protected void onSetContentView()
	  	{
	  		
	  		  // This registers a second 55 s timer, but the shared iiddff flag means the ad is
	  		  // hidden only once.
	  		  soundTsfq();		

	  		// The render surface is added before the ad view, so the ad is drawn above the game at
	  		// the top right with a 20 px right margin.
	  		final FrameLayout frameLayout = new FrameLayout(this);
	  		final FrameLayout.LayoutParams frameLayoutLayoutParams =
	  				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

	  		//AdView
	  		
	  		
	  		 mAdView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
	  		 mAdView.refreshDrawableState();

	  		
			 mAdView.setVisibility(View.VISIBLE);
	  		
	  		
	  		final FrameLayout.LayoutParams adViewLayoutParams =
	  				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT , FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT|Gravity.TOP);
	  				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  0, getResources().getDisplayMetrics());
	  			   adViewLayoutParams.rightMargin=20;
	  			
	  			  			final AdRequest adRequest = new AdRequest();
	  		mAdView.loadAd(adRequest);

	  		
	  		
	  		this.mRenderSurfaceView = new RenderSurfaceView(this);
	  		this.mRenderSurfaceView.setRenderer(mEngine);

	  		final FrameLayout.LayoutParams surfaceViewLayoutParams =
	  				new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
	  		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
	  		frameLayout.addView(this.mAdView,adViewLayoutParams);
	  		this.setContentView(frameLayout, frameLayoutLayoutParams);
	  		
	  	}

	 
	  public AdView mAdView;
	  public int iiddff;

	  private void soundTsfq() {
		  TimerHandler spriteTimerHandler;
		  float mEffectSpawnDelay=55;  /////////задержка в с
	  // Fires every 55 s. The first firing while iiddff is 1 hides the ad and clears the flag, so
	  // later firings do nothing.
	  spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback()
	     {
	        @Override
	        public void onTimePassed(final TimerHandler pTimerHandler)
	         {
	        	 if(iiddff==1){ L48.this.setAdMobVisibile();iiddff=0;}
	         }
	     });  

	          
	          getEngine().registerUpdateHandler(spriteTimerHandler);  
	  }	 
	  	/**
	  	 * These flags alternate as the rotation arms one window, so only one direction can score
	  	 * next.
	  	 */
	  	private boolean rightReady;	  
	  	private boolean leftReady;
	  	/**
	  	 * Replaces the file's contents with lastlevel as a 4-byte DataOutputStream int. Open and
	  	 * write errors are ignored.
	  	 */
	  	private void Writelspl() {
			final String FILENAME = "s55433"; 
			

			FileOutputStream fos = null;
			try {
				fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
			} catch (final FileNotFoundException e) {}


				try{
					final DataOutputStream dos = new DataOutputStream(fos);		
			  dos.writeInt(lastlevel);
			
				}catch (IOException e) {}
			
			try {
				fos.close();
			} catch (IOException e) {}

		}

		private void Readlspl() {
			final String FILENAME = "s55433";
			FileInputStream fos = null;
			DataInputStream dos = new DataInputStream(fos);
			// A missing file is created holding 0, and lastlevel is set to 0. A failed read leaves
			// lastlevel unchanged.
			try {
				fos = openFileInput(FILENAME);
			} catch (final FileNotFoundException e1) {
				lastlevel=0;
				Writelspl();
				return;
				
			}


				try{
					dos	= new DataInputStream(fos);		
					final	int t = dos.readInt();
					
					lastlevel=t;}catch (IOException e) {}
			
			try {
				fos.close();
			} catch (IOException e) {}

		}
		
		/**
		 * Stores Score as a single int in its own private file, replacing the previous value each
		 * time.
		 */
		private void WriteScore() {
			
			final String FILENAME = "s5544"; 
			FileOutputStream fos = null;

			try {
				fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
			} catch (final FileNotFoundException e) {}


				try{
					final DataOutputStream dos = new DataOutputStream(fos);		
			  dos.writeInt(Score);
			
				}catch (IOException e) {}
			
			try {
				fos.close();
			} catch (IOException e) {}

		}
		void lose()
		{
			// The callers call finish right after, so the result screen replaces this level.
			Intent loseIntent = new Intent(this, loseSene.class);
		    startActivity(loseIntent);
			}
		void win()
		{
			Intent winIntent = new Intent(this, succeseSene.class);
		    startActivity(winIntent);
			}
}
