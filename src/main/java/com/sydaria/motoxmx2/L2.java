/*
 * Runs one motocross level on AndEngine with Box2D physics. onLoadScene builds a world with static
 * ground, roof and left wall and forty ramp platforms. The bike is two dynamic circle wheels
 * joined by revolute joints to a triangular chassis, and a HUD shows the score, a 1400 target and
 * a road marker that moves towards a gold finish marker. Touch applies wheel torque, tilt applies
 * chassis torque, and a per-frame handler calls upScore, which awards rotation bonuses and saves
 * the score. A 0.05 s timer ends the level at the finish marker, and a chassis contact with a
 * "pl2" body also loses, showing an interstitial ad first when one is ready.
 */
package com.sydaria.motoxmx2;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.view.KeyEvent;
import android.view.View;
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
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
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
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.util.Debug;

/**
 * Acts as its own accelerometer, scene-touch and ad listener, so `this` is passed wherever one of
 * those listeners is registered.
 */
public class L2 extends BaseExample implements IAccelerometerListener ,Scene.IOnSceneTouchListener, AdListener {

	int old = 0;
	/**
	 * Running score; upScore adds 100 per scored pass and copies it into Score each frame.
	 */
	int bonusScore = 0;
	int spareCounter = 0;
	/**
	 * Set only by a press on the right side of the screen and cleared by any release; while set,
	 * upScore loops the engine sound and keeps adding wheel torque.
	 */
	boolean toutch = false;
	HUD hud = new HUD();
	/**
	 * PhysicsFactory.createFixtureDef takes density, elasticity, friction; wheels and platforms
	 * use density 1, while the chassis definition FIXTURE_DEF2 uses density 3.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);

	private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3, 0.5f, 0.5f);
	private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	private BitmapTextureAtlas mTexture;
	int CAMERA_HEIGHT;
	int CAMERA_WIDTH;
	private TextureRegion mCircleFaceTextureRegion;
	private TextureRegion mTriangleFaceTextureRegion;
	private BitmapTextureAtlas mTexture2;
	private Sprite facex;

	Scene pscene;

	/**
	 * Chassis rotation in whole degrees, normalised by upScore into the range 1 to 360.
	 */
	private int angle;
	/**
	 * Arming flags: a bonus is paid only after the matching arming band was entered, and each flag
	 * is cleared once it pays, so holding one angle scores once.
	 */
	private boolean rightArmed = false;
	private boolean leftArmed = false;

	private BitmapTextureAtlas mFontTexture;

	private PhysicsWorld mPhysicsWorld;

	private Camera camera;
	private Font mFont;

	private ChangeableText mScoreText;
	private ChangeableText mScoreText2;

	@Override
	public Engine onLoadEngine() {
		CAMERA_WIDTH = 800;
		CAMERA_HEIGHT = 480;
		Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();
		// The camera starts 300 px in; per-frame updates re-centre it on the chassis anyway.
		this.camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		final Engine engine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.camera).setNeedsSound(true).setNeedsMusic(true));

		// Touch callbacks then run on the update thread, the same thread that steps the physics
		// world, so onSceneTouchEvent can apply torque directly.
		engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();

		return engine;

	}

	private Body body;
	private Body body2;
	private Body triangleBody;

	@Override
	public void onLoadResources() {

		FontFactory.setAssetBasePath("font/");
		// The font atlas and the font are both loaded with the engine before any ChangeableText
		// uses mFont.
		this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Droid.ttf", 40f, true, Color.RED);

		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(mFont);

		SoundFactory.setAssetBasePath("mfx/");
		// p.wav is the bonus chime played in upScore and quickccl.wav the engine loop; a failed
		// load is only logged.
		try {
			this.mySound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "p.wav");
		} catch (IOException e) {
			Debug.e(e);
		}
		SoundFactory.setAssetBasePath("mfx/");
		try {
			this.mySound2 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "quickccl.wav");
		} catch (IOException e) {
			Debug.e(e);
		}

		MusicFactory.setAssetBasePath("mfx/");
		try {
			this.myMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "quickccl.ogg");
			// Background music is set to loop here; playback is not started in this method.
			this.myMusic.setLooping(true);
		} catch (final IOException e) {
			Debug.e(e);
		}

		this.mTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.Textureplat2 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.roadTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gold = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Road and gold marker textures get their own 1024×1024 atlases and are loaded immediately
		// for the HUD sprites.
		this.rddreegon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.roadTexture, this, "roadd.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.roadTexture);
		
		this.goldregon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gold, this, "gold.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.gold);
		
		
		this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "t1.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
		this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexture);
		this.mEngine.getTextureManager().loadTexture(this.mTexture2);
		this.mEngine.getTextureManager().loadTexture(this.Textureplat2);

		// Registers this activity for tilt updates, which arrive in onAccelerometerChanged.
		this.enableAccelerometerSensor(this);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// Two layers: walls, background and the TMX layer go on the first, the bike and platforms
		// on the last, which is drawn on top.
		pscene = new Scene(2);
		iiddff = 1;
		soundTsfq();
		// The interstitial is requested at scene load so it may be ready by the time lose() checks
		// isReady().
		interstitial = new InterstitialAd(this, "YOUR_INTERSTITIAL_AD_UNIT_ID");

		AdRequest adRequest = new AdRequest();

		interstitial.loadAd(adRequest);

		interstitial.setAdListener(this);

		// Text capacity is 12 characters, which fits "Score: " plus five digits.
		this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0", "Score: XXXXX".length());
		mScoreText.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		mScoreText.setColor(1.0f, 1.0f, 2.0f);
		// Shows the fixed 1400 target that the finish check compares Score against; capacity is 11
		// characters.
		this.mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:1400", "Score:XXXXX".length());
		mScoreText2.setColor(0.0f, 1.0f, 0.0f);
		mScoreText2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		mHud = new HUD();
		mHud.attachChild(this.mScoreText);
		mHud.attachChild(this.mScoreText2);
		

		
		
		 this.goldsp = new Sprite(0, 0,this.goldregon);
		 this.roadSprite = new Sprite(0,0,this.rddreegon);
		 mHud.attachChild(roadSprite);
		 mHud.attachChild(goldsp);

		 // The gold marker sits at x = 770 in HUD coordinates and acts as the finish line for the
		 // road marker.
		 this.goldsp.setPosition(770,  120);
		 
		final FPSCounter fpsCounter = new FPSCounter();
		this.mEngine.registerUpdateHandler(fpsCounter);
		ChangeableText fpsText = new ChangeableText(300F, 10, this.mFont, "FPS:", "FPS: XXXXX".length());
		// getLastChild() here is goldsp, the sprite attached last, so the FPS text is positioned
		// relative to the gold marker.
		mHud.getLastChild().attachChild(fpsText);

		this.camera.setHUD(mHud);
		
		
		// Every 0.05 s the road marker x becomes chassis x / 39, so it passes the gold marker at
		// 770 once the chassis is beyond 30030 px; for example, chassis x 30069 gives 771.
		pscene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {

					 // The road marker tracks the bike's progress towards the gold finish marker
					 roadSprite.setPosition(facex.getX() / 39  ,150);
					 
					 // Win needs Score of at least 1400, i.e. fourteen 100-point bonuses; the
					 // handler unregisters itself before leaving so the check cannot fire twice.
					 if (roadSprite.getX()>goldsp.getX()&& Score>=1400)
						 {
						 Readlspl();
						// The stored level is rewritten only when it is 2 or less, so a higher
						// level already saved is never lowered.
						if (lastlevel<=2)
						 {
							lastlevel= 2;
							Writelspl();
							

						 }
						 
						 pscene.unregisterUpdateHandler(pTimerHandler);
						 win();
								 finish();
						 }
					 // Reaching the finish below 1400 points counts as a loss.
					 if (roadSprite.getX()>goldsp.getX()&& Score<1400)
						 {
						 
						 pscene.unregisterUpdateHandler(pTimerHandler);
						 lose();
						
					 finish();
						 }
					 
				}
			
		}));

		

		// Gravity is Earth's standard value along positive y, which points down the screen in
		// AndEngine coordinates.
		this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		
		this.mPhysicsWorld.setContactListener(this.createContactListener());

		// The ground is 640000 px wide, far beyond the last platform, while roof and left wall
		// cover only the first screen.
		final Shape ground = new Rectangle(0, CAMERA_HEIGHT-2, 640000, 2);

		final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);

		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);

		Body g=PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyDef.BodyType.StaticBody, wallFixtureDef);
		
		// String tags identify bodies in the contact listener; ground and platforms share "pl2",
		// so the chassis touching either ends the level.
		g.setUserData("pl2");

		 g=PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyDef.BodyType.StaticBody, wallFixtureDef);
		g.setUserData("rf");
		 g=PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyDef.BodyType.StaticBody, wallFixtureDef4);
		g.setUserData("lf");
		

		int k = 0;
		// Platforms land at x = k + 1000 for k = 2000, 4000 … 80000, i.e. 3000 to 81000 px in 2000
		// px steps, all at y = 180.
		for (int ii = 0; ii < 40; ii++) {
			k += 2000;

			addplat2(k + 1000, 180);
		}

		pscene.getFirstChild().attachChild(ground);
		pscene.getFirstChild().attachChild(roof);
		pscene.getFirstChild().attachChild(left);

	

		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "b47.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
		// The background sprite is moved each frame to chassis x − 370 so it stays behind the
		// bike.
		this.backgroundSprite = new Sprite(0, 0, this.mBackgroundTextureRegion);
		pscene.getFirstChild().attachChild(backgroundSprite);

		try {
			final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, new TMXLoader.ITMXTilePropertiesListener() {
				@Override
				public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties) {

				}
			});
			// A TMXLoadException is caught with an empty handler, and the map and layer lines
			// below run either way.
			this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");

		} catch (final TMXLoadException tmxle) {

		}

		/* Just get the first layer from the map. */
		this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);

		// The first TMX layer is offset to (−500, 447) and given z-index 8 within the first scene
		// layer.
		this.tmxLayer.setPosition(-500,447);

		this.tmxLayer.setZIndex(8);

		pscene.getFirstChild().attachChild(this.tmxLayer);

		pscene.setBackground(new ColorBackground(1.0f,1.0f, 1.0f));
		
		pscene.setOnSceneTouchListener(this);
		Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);

		body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);

		Sprite face2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);

		// body2 is built from the same shape face as body, so both wheel bodies start at face's
		// position and size; face2 only follows body2 through its connector.
		body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody, FIXTURE_DEF1);
		this.facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);

		// The chassis body also takes its size and position from face, while facex is the sprite
		// that displays it and that camera, score and finish checks read.
		triangleBody = createTriangleBody(mPhysicsWorld, face, BodyDef.BodyType.DynamicBody, FIXTURE_DEF2);
		triangleBody.setUserData("pl1");
		body2.setUserData("pl0");
		body.setUserData("pl3");

		pscene.getLastChild().attachChild(face);
		pscene.getLastChild().attachChild(face2);
		pscene.getLastChild().attachChild(this.facex);
		
		

		// Runs every frame: keeps the camera on the chassis, runs the bonus and sound logic, and
		// drags the background along.
		pscene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				L2.this.camera.setChaseEntity(L2.this.facex);

				upScore();
				

				backgroundSprite.setPosition((facex.getX() - 370), -200);

				// Vertical centre is fixed at 265, so the view follows the bike only horizontally.
				camera.setCenter(facex.getX() + 50, 265);

			}

		});
		// Pooled vectors are added into the joint anchors by value, which is why they can be
		// recycled right after the joints are created.
		final Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);
		final Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f);

		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// initialize puts both anchors at the wheel centre; the adds then shift them, the chassis
		// anchor by (−1.5, 1.3) m for this wheel and (1.5, 1.3) m for body2.
		revoluteJointDef.initialize(body, triangleBody, body.getPosition());
		revoluteJointDef.localAnchorA.add(jointW);
		revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);
		revoluteJointDef.enableMotor = true;

		this.mPhysicsWorld.createJoint(revoluteJointDef);

		final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		revoluteJointDef2.initialize(body2, triangleBody, body2.getPosition());
		revoluteJointDef2.localAnchorA.add(jointW2);
		revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);
		revoluteJointDef2.enableMotor = true;

		this.mPhysicsWorld.createJoint(revoluteJointDef2);
		Vector2Pool.recycle(jointW);
		Vector2Pool.recycle(jointW2);

		// Connectors copy each body's position and rotation to its sprite on every physics step.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, body2, true, true));
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.facex, triangleBody, true, true));
		// The world is registered last, after all bodies and joints exist, so stepping starts with
		// the bike fully assembled.
		pscene.registerUpdateHandler(mPhysicsWorld);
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

		if (this.mPhysicsWorld != null) {

			if (pSceneTouchEvent.isActionDown()) {
				// Subtracting the camera's left edge turns the scene x into a screen x; right of
				// 350 px spins both wheels forward with torque 100, left of it backward, and
				// exactly 350 does neither but still returns true.
				if (pSceneTouchEvent.getX() - camera.getMinX()>350) {

					body.applyTorque(100);
					body2.applyTorque(100);
					toutch=true;
					
				}
				if (pSceneTouchEvent.getX() - camera.getMinX()<350) {

					body.applyTorque(-100);
					body2.applyTorque(-100);
					
				}
				// Return true so we know that the touch event was handled properly
				return true;
			}

			else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				// Any release clears the held state and stops the engine loop, whichever side was
				// pressed.
				toutch=false;
			mySound2.stop();
			}
		}
		return false;
	}

	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
		// Tilt x is read now, but the torque (tilt × 20) is posted to the update thread, where the
		// physics world is stepped.
		final float tiltX = pAccelerometerData.getX();
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				L2.this.triangleBody.applyTorque(tiltX * 20);
			}
		});

	}

	private Music myMusic;

	private float width;
	private float height;

	private void addplat2(final float pX, final float pY) {

		// Each call creates a region from a-2.png at (0, 0) in the shared atlas Textureplat2, so
		// every platform uses the same image.
		TextureRegion platTextureRegion2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat2, this, "a-2.png", 0, 0);
		Sprite plat = new Sprite(pX, pY, platTextureRegion2);

		// Sprite size in pixels divided by 32 gives the body size in metres; the triangle vertices
		// are fractions of that size measured from the body centre.
		this.width = plat.getWidthScaled() / 32f;

		this.height = plat.getHeightScaled() / 32f;



		final Vector2[] verticespl = { new Vector2(0.38f * width, 0.18349f * height), new Vector2(0.53f * width, 0.40979f * height), new Vector2(-0.50f * width, 0.43425f * height) };

		Body	b = PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat, verticespl, BodyDef.BodyType.StaticBody, FIXTURE_DEF3);
		// Platforms carry the same "pl2" tag as the ground, so landing on one with the chassis
		// loses.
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
		// Analytics start and stop are paired with the activity's own start and stop.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {

		EasyTracker.getInstance().activityStop(this);
		super.onStop();
	}

	/**
	 * Builds a triangle from the shape's size: apex (0, −h), right (w/2, h), left (−h, h), where w
	 * and h are width and height in metres; a 64×64 shape gives (0, −2), (1, 2), (−2, 2).
	 */
	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
		final float halfWidth = pShape.getWidthScaled() * 0.5f / 32;
		final float halfHeight = pShape.getHeightScaled() * 1 / 32;

		final float top = -halfHeight;
		final float bottom = halfHeight;
		final float left = -halfHeight;
		final float right = halfWidth;

		final Vector2[] vertices = { new Vector2(0, top), new Vector2(right, bottom), new Vector2(left, bottom) };

		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
	}

	private int Score;
private	 Sprite backgroundSprite;
	 private BitmapTextureAtlas roadTexture; 
	 private TextureRegion rddreegon;
	 private BitmapTextureAtlas gold, Textureplat2;
	 private TextureRegion goldregon;

	 private Sprite goldsp;

		private Sprite  roadSprite;
		private BitmapTextureAtlas mBackgroundTexture;
		private TextureRegion mBackgroundTextureRegion;
		private TMXTiledMap mTMXTiledMap;
		private TMXLayer tmxLayer;
		protected int mCactusCount;

		public int iiddff;
		
	
	
	/**
	 * Normalises rotation into 1..360, e.g. −30 becomes 330 and 725 becomes 5, then applies the
	 * bonus bands.
	 */
	public void upScore() {

		this.angle = (int) this.facex.getRotation();
		while (this.angle <= 0) {
			this.angle += 360;
		}
		while (this.angle > 360) {
			this.angle -= 360;
		}

		/** Bonus points are awarded when the bike passes through the armed angle ranges. */
		if (this.angle < 50 && this.angle > 30) {
			if (this.rightArmed) {
				this.bonusScore += 100;

				this.mySound.play();
				this.rightArmed = false;
			}
		}
		// Entering 50–60° arms the right bonus and cancels any pending left one, so alternating
		// directions can't double up.
		if (this.angle < 60 && this.angle > 50) {

			this.rightArmed = true;
			this.leftArmed = false;

		}
		// Swinging from 70° up to 90° is the left case: 60–80° arms it, then 80–100° pays 100
		// once.
		if (this.angle < 100 && this.angle > 80) {
			if (this.leftArmed) {
				this.bonusScore += 100;
				

				this.mySound.play();
				this.leftArmed = false;
			}
		}
		if (this.angle < 80 && this.angle > 60) {
			this.leftArmed = true;
			this.rightArmed = false;

		}

		// Update the score
		mScoreText.setText("Score: " + this.bonusScore);
		// Playback rate is set each frame; the loop starts only if a right-side press is held and
		// the sound is not already playing.
		this.mySound2.setRate(0.3f);
		if (toutch&&!this.mySound2.isPlaying())
			{

			this.mySound2.setLooping(true);
			this.mySound2.play();
			}
		
		// While a press is held and the chassis moves slower than 10 m/s in x, both wheels get
		// another 100 torque every frame.
		if (triangleBody.getLinearVelocity().x<10&&toutch)
			{
			body.applyTorque(100);
			body2.applyTorque(100);
			}
		// The score file is overwritten on every frame, not only when the score changes.
		Score = bonusScore;
		WriteScore();

	}

	
	private Sound mySound;
	private Sound mySound2;


	private HUD mHud;





	private InterstitialAd interstitial;

	/**
	 * Each body created in onLoadScene has a string tag, which the equals checks on getUserData
	 * rely on.
	 */
	private ContactListener createContactListener() {
		final ContactListener contactListener = new ContactListener() {

			@Override
			public void beginContact(final Contact contact) {
				// Contacts reported after finish() has been called are ignored, so a loss cannot
				// be triggered twice.
				if (L2.this.isFinishing()) return;
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();

				if (triangleBody.getLinearVelocity().x > 10) {
					if ((x2.getBody().getUserData().equals("pl3") && (x1.getBody().getUserData().equals("pl2")))
							|| ((x1.getBody().getUserData().equals("pl3")) && (x2.getBody().getUserData().equals("pl2")))) {
					}
				}
				// Only the chassis ("pl1") meeting ground or a platform ("pl2") ends the level;
				// wheel contacts do nothing here.
				if (((x2.getBody().getUserData().equals("pl1") && (x1.getBody().getUserData().equals("pl2"))))
						|| ((x1.getBody().getUserData().equals("pl1")) && (x2.getBody().getUserData().equals("pl2")))) {
					lose();
					finish();
				}

			}

			@Override
			public void preSolve(final Contact contact, final Manifold oldManifold) {

			}

			@Override
			public void postSolve(final Contact contact, final ContactImpulse impulse) {

			}
			
			@Override
			public void endContact(final Contact contact) {

				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();

				if ((x2.getBody().getUserData().equals("pl3") && (x1.getBody().getUserData().equals("pl2")))
						|| ((x1.getBody().getUserData().equals("pl3")) && (x2.getBody().getUserData().equals("pl2")))) {
				}

			}
		};
		return contactListener;
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// A menu key press is consumed, so it never reaches the default handling.
		if (pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {

			return true;
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}

	public AdView mAdView;

	public void setAdMobVisibile() {
		// View changes must run on the UI thread, so the hide is posted there from whichever
		// thread calls this.
		runOnUiThread(new Runnable() {
			public void run() {
				mAdView.setVisibility(View.INVISIBLE);
			}
		});
	}

	private void soundTsfq() {
		float mEffectSpawnDelay = 55f;

			// Repeats every 55 s on the engine, not the scene, and each time sets iiddff from 1
			// back to 0.
			TimerHandler spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {

					if (iiddff == 1) {
						iiddff = 0;
						}

					}
				
			});
			getEngine().registerUpdateHandler(spriteTimerHandler);
		}
	
	/**
	 * Replaces the private file's contents with lastlevel as one 4-byte big-endian int; I/O errors
	 * are swallowed.
	 */
	private void Writelspl() {
		
			String FILENAME = "s55433";
			FileOutputStream fos = null;
			try {
				fos = openFileOutput(FILENAME, MODE_PRIVATE);
			} catch (FileNotFoundException e1) {
				
			}
			    
			DataOutputStream dos = null;
			
			try {
					dos = new DataOutputStream(fos);
					dos.writeInt(lastlevel);
				} catch (IOException e) {
				}
			
			try {
				fos.close();
			} catch (IOException e) {
				
			}
			
	}private int lastlevel;
	/**
	 * A missing file is created holding 0; otherwise one int is read, and a failed read leaves
	 * lastlevel as it was.
	 */
	private void Readlspl(){
		String FILENAME = "s55433";
		FileInputStream fos = null;
		DataInputStream dos = null;
		dos = new DataInputStream(fos);
		try {
			fos = openFileInput(FILENAME);	
		} catch (FileNotFoundException e) {
			
			lastlevel=0;
			Writelspl();
			return;
		}
	
		try {
			int t =	(dos = new DataInputStream(fos)).readInt();
			lastlevel= t;

			} catch (IOException e) {
		}
		
		try {
			fos.close();
		} catch (IOException e) {
			
		}

		
	}
	/**
	 * Same single-int format as Writelspl but in a separate private file, holding the current
	 * Score.
	 */
	private void WriteScore() {
	
		String FILENAME = "s5544";
		FileOutputStream fos = null;
		try {
			fos = openFileOutput(FILENAME, MODE_PRIVATE);
		} catch (FileNotFoundException e1) {
			
		}
		    
		DataOutputStream dos = null;
		
		try {
				dos = new DataOutputStream(fos);
				dos.writeInt(Score);
			} catch (IOException e) {
			}
		
		try {
			fos.close();
		} catch (IOException e) {
			
		}
		

	}
	
	/**
	 * Only starts the success activity; the timer callback that calls it finishes this one.
	 */
	void win() {
		startActivity(new Intent(L2.this, succeseSene.class));

	}
	/**
	 * When an ad is ready, it is shown and onDismissScreen opens the lose screen afterwards;
	 * otherwise the lose screen opens at once.
	 */
	void lose() {
		 if (interstitial.isReady()) {
			 interstitial.show();
		        } 
		 else {
		
		startActivity(new Intent(L2.this, loseSene.class));
	finish();
		 }
	}

	@Override
	public void onDismissScreen(Ad arg0) {
		// Called when the interstitial closes; it completes the loss that lose() deferred for the
		// ad.
		startActivity(new Intent(L2.this, loseSene.class));
		finish();
		
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
		
		
	}

	@Override
	public void onLeaveApplication(Ad arg0) {
		
		
	}

	@Override
	public void onPresentScreen(Ad arg0) {
		
	}

	@Override
	public void onReceiveAd(Ad arg0) {
		
	}
}
