/*
 * Runs one level of an AndEngine motorbike game with Box2D physics. onLoadEngine sets an 800x480
 * landscape camera, onLoadResources loads the font, sounds and textures, and onLoadScene builds
 * the HUD, the static edges, eighty road platforms, a TMX decoration layer and a bike made of two
 * circle bodies joined by revolute joints to a triangle frame body. Every frame an update handler
 * keeps the camera and background on the frame sprite and calls upScore, which awards flip points
 * and saves the score. Touches torque the wheels, tilt torques the frame, and a contact listener
 * opens the lose screen when the frame body touches a body tagged "pl2". A 0.05 s timer moves a
 * progress marker and, once it passes the finish sprite, opens the success screen (raising the
 * saved level to 43) if the score reached 8000, otherwise the lose screen.
 */
package com.sydaria.motoxmx2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import javax.microedition.khronos.opengles.GL10;

public class L43 extends BaseExample implements  IAccelerometerListener,IOnSceneTouchListener
	{	int old=0;
		/**
		 * Running flip score: upScore adds 100 per completed flip and copies it into Score every
		 * frame.
		 */
		int bx=0;
		int ra=0;
		/**
		 * Set by a right-side touch-down and by entering an arming window in upScore. While true,
		 * upScore replays the engine sound each frame and adds wheel torque when the frame is
		 * slow.
		 */
		boolean toutch=false;
		HUD hud=new HUD();
        /**
         * Arguments are density, elasticity and friction. The wheels use DEF and DEF1, the frame
         * uses DEF2 (density 3, so three times as dense), and the platforms use DEF3.
         */
        private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
        private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
        private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3, 0.5f, 0.5f);
        private static final FixtureDef FIXTURE_DEF3= PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
        private static final FixtureDef FIXTURE_DEF4= PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
        private HUD mHud;
        // Music and sounds
        private Music myMusic;
        private Sound mySound,mySound2;
        // Score
		private ChangeableText mScoreText,mScoreText2;
		private TextureRegion rddreegon;
		private Sprite rddsp;
		private BitmapTextureAtlas rdd;
		private TextureRegion goldregon;
		private Sprite goldsp;
		private BitmapTextureAtlas gold;
		
		private TextureRegion mBackgroundTextureRegion;
		protected int mCactusCount;
		private BitmapTextureAtlas mBackgroundTexture;
		private BitmapTextureAtlas Textureplat43;
		
		/**
		 * Starts at 0 and is set to 1 in onLoadScene. The first ad timer to fire while it is 1
		 * hides the banner and clears it, so the banner is hidden once even though the timers
		 * repeat.
		 */
		public int iiddff;
		private Sprite facex;
		private Body body,body2,bodyx;	
		/**
		 * Copy of bx that is written to storage every frame and compared with 8000 when the marker
		 * passes the finish.
		 */
		private int Score;
		private BitmapTextureAtlas mTexture,mTexture2;
		private TextureRegion mCircleFaceTextureRegion;
		private TextureRegion mTriangleFaceTextureRegion;
		private Font mFont;
		private BitmapTextureAtlas mFontTexture;
		private Sprite bk;
		int CAMERA_WIDTH;
		int CAMERA_HEIGHT;
		private Camera camera;
		/**
		 * Frame rotation in whole degrees, normalised by upScore into the range 1..360.
		 */
		private int angle;
		private TMXTiledMap mTMXTiledMap;
		private TMXLayer tmxLayer;
		private PhysicsWorld mPhysicsWorld;
		/**
		 * Built with two layers. The first child holds the edges, background and TMX layer, and
		 * the last child holds the platforms and bike sprites, so the bike draws over the
		 * background.
		 */
		Scene pscene;
		/**
		 * Platform sprite size in meters (pixels / 32). Each addplat43 call overwrites it before
		 * building its vertices.
		 */
		private float width;
		private float height;
		/**
		 * Arming flags for the two flip windows in upScore. Arming one clears the other.
		 */
		private boolean  lx,rx;
		/**
		 * Last reached level, read from and written to the private file "s55433" as a single int.
		 */
		private int lastlevel;

		public AdView mAdView;
		
		@Override
		public Engine onLoadEngine() {
			CAMERA_WIDTH=800;
			CAMERA_HEIGHT=480;
	        Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();
	         // The camera starts at x 300, but the update handler re-centres it on the frame every
	         // frame.
	         camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
			
			Engine e = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,new FillResolutionPolicy(), camera).setNeedsSound(true).setNeedsMusic(true));
			// Touch events are delivered on the update thread, so the applyTorque calls in
			// onSceneTouchEvent do not run concurrently with the physics step.
			e.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
			return e;
			
		}

		@Override
		public void onLoadResources() {
			// Font
			FontFactory.setAssetBasePath("font/");
	    	// Glyphs for the 40 px red font are rendered into this atlas. Both the atlas and the
	    	// font must be loaded into their managers before any ChangeableText can draw.
	    	this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    	FontFactory.setAssetBasePath("font/");
	    		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this,"Droid.ttf", 40, true, Color.RED);
	    	this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
			this.mEngine.getFontManager().loadFont(this.mFont);
			// Sounds and music
			  SoundFactory.setAssetBasePath("mfx/");
		      try {
		         // A failed load is only logged and leaves the field null. Later play, setRate and
		         // stop calls use these fields directly.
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
			        myMusic.setLooping(true);
			   } catch (final IOException e) {
			       Debug.e(e);
			   }
			// Images
		    mTexture = new BitmapTextureAtlas(64,64,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	        mTexture2 = new BitmapTextureAtlas(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	        this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	        this.Textureplat43 = new BitmapTextureAtlas(1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	        this.rdd = new BitmapTextureAtlas(1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	        this.gold = new BitmapTextureAtlas(1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);		
			   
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
		       // addplat43 later adds a-43.png into this atlas at 0,0 for each platform it
		       // creates.
		       this.mEngine.getTextureManager().loadTexture(this.Textureplat43);			   
		       // Registers this activity so accelerometer readings reach onAccelerometerChanged.
		       enableAccelerometerSensor(this);   
			}



		@Override
		public Scene onLoadScene() {
			   this.mEngine.registerUpdateHandler(new FPSLogger());
			   pscene=new Scene(2);
			   	this.iiddff=1;
			      // Registers a second ad-hiding timer. Both timers check iiddff, which was set to
			      // 1 just above.
			      soundTsfq();
			// Score texts
		      this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0", "Score: XXXXX".length());
		      this.mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				this.mScoreText.setColor(1f, 1f, 2f);				
			  // Fixed green label at y 40 showing the 8000 target that the finish check uses.
			  this.mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:8000", "Score:XXXXX".length());
			 this.mScoreText2.setColor(0, 1, 0);
			 this.mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			      mHud = new HUD();
				    this.mHud.attachChild(this.mScoreText);
				    this.mHud.attachChild(this.mScoreText2);

					// Progress marker and finish sprites
					  this.goldsp = new Sprite(0, 0, this.goldregon);
				      this.rddsp = new Sprite(0, 0, this.rddreegon);
				      // Both sprites sit on the HUD, so they stay fixed on screen while the camera
				      // scrolls. The finish sprite is at x 770.
				      this.mHud.attachChild(this.rddsp);	
				      this.mHud.attachChild(this.goldsp);
				      this.goldsp.setPosition(770, 120);
				      final FPSCounter fpsCounter = new FPSCounter();
				      mEngine.registerUpdateHandler(fpsCounter);
				    // Fps
				    final ChangeableText text = new ChangeableText(300, 10, this.mFont, "FPS:", "FPS: XXXXX".length());
				    // The FPS label is attached under the HUD's last child, the finish sprite, so
				    // its 300,10 position is relative to that sprite.
				    this.mHud.getLastChild().attachChild(text);
				      this.camera.setHUD(mHud);  
							// Ends the level once the marker passes the finish sprite
							class MyTimer implements ITimerCallback
							{

								@Override
								public void onTimePassed(TimerHandler pTimerHandler) {		
									// The marker's x is the frame's scene x / 225. It passes the
									// finish at x 770 once the frame is beyond 770 * 225 = 173250
									// px.
									rddsp.setPosition((facex.getX())/225, 150);
									if(rddsp.getX()>goldsp.getX()&&Score>=8000)
									{
									
										   // The stored level is read first so it is only raised.
										   // A saved value above 43 is kept unchanged.
										   Readlspl();
										   if(lastlevel<=43)
									   		   {
										       lastlevel=43;Writelspl();
									   		   }
										   // The timer unregisters itself before the activity
										   // finishes, so the result screen is started only once.
										   pscene.unregisterUpdateHandler(pTimerHandler);
										   win(); 
										   finish();	
								  }
									// Both branches require the marker past the finish, so exactly
									// one of win or lose runs on that tick.
									if(rddsp.getX()>goldsp.getX()&&Score<8000)
										{
										   pscene.unregisterUpdateHandler(pTimerHandler);
										   lose(); 
										   finish();	
										}
								}
								
								}
							   MyTimer mm=new MyTimer();
								// The timer repeats every 0.05 s, that is 20 checks per second.
								pscene.registerUpdateHandler(new TimerHandler(0.05f, true, mm));												
							// Physics
						      this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0, SensorManager.GRAVITY_EARTH), false);
						      mPhysicsWorld.setContactListener(this.createContactListener());
			   // Edges
			   final Shape ground = new Rectangle(0,CAMERA_HEIGHT-2,640000,2);
			   final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
			   final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);
			   final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
			   final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
			   PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef).setUserData("pl2");
			  Body rf=PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
			  rf.setUserData("rf");
			  // The contact listener never checks the tags "rf" and "lf", so the roof and left
			  // wall only block movement.
			  Body lf= PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef4);
			   lf.setUserData("lf");
			    int k=0;
			      // k is increased before use, so platforms start at x 3000, 5000, ... up to
			      // 161000, all at y 180.
			      for(int ii=0;ii<80;ii++)
			      {k=k+2000;
			      addplat43(k+1000, 180);
			      }
			  pscene.getFirstChild().attachChild(ground);
			  pscene.getFirstChild().attachChild(roof);
			  pscene.getFirstChild().attachChild(left);			  
			// Background and TMX
			   this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "b43.png", 0, 0);	
			   this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
				   
					this.bk=new Sprite(0, 0, this.mBackgroundTextureRegion);	
					 pscene.getFirstChild().attachChild(this.bk);
						try {
							// The tile-properties callback is empty. Only layer 0 of the map is
							// used below.
							final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, new TMXLoader.ITMXTilePropertiesListener() {
								@Override
								public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties) {
								}
							});

							this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");
						} catch (final TMXLoadException e) {
						}

				   this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
			   	   // The layer is shifted to -500,447 and placed on the background layer, with
			   	   // z-index 8 set on it.
			   	   this.tmxLayer.setPosition(-500, 447);
			       this.tmxLayer.setZIndex(8);			      
			       pscene.getFirstChild().attachChild(this.tmxLayer);
			   pscene.setBackground(new ColorBackground(1, 1, 1));
			 	pscene.setOnSceneTouchListener(this);
			// Bike
			final Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);		
			this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF);
			final Sprite face2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);		
			this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF1);
			this.facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);
			  this.bodyx = createTriangleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF2);
			  // Tags read by the contact listener: "pl1" is the frame, "pl0" and "pl3" are the
			  // wheels, and "pl2" covers the ground and platforms.
			  this.bodyx.setUserData("pl1");
			  body2.setUserData("pl0");
			  body.setUserData("pl3");
			  pscene.getLastChild().attachChild(face);
			  pscene.getLastChild().attachChild(face2);
			  pscene.getLastChild().attachChild(this.facex);
			
				pscene.registerUpdateHandler(new IUpdateHandler()
						{

							@Override
							public void reset()
								{
								
								}								
							@Override
							public void onUpdate(float pSecondsElapsed)
								{						
								camera.setChaseEntity(facex);
								upScore();
								// The background follows the frame horizontally at a fixed y of
								// -200.
								bk.setPosition(facex.getX()-370, -200);
								// The camera tracks the frame's x, 50 px ahead, at a fixed y of
								// 265.
								camera.setCenter(facex.getX()+50, 265);
								}						
						});
			
		// Pooled vectors are only added into the joint definitions' own anchor vectors, so they
		// can be recycled once both joints exist.
		final Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);
		final Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f);
				
				final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();		
					// initialize computes the local anchors from the wheel centre, and the added
					// offsets (in meters) then shift them. The frame-side anchor moves by (-1.5,
					// 1.3) for this joint and by (1.5, 1.3) for the second.
					revoluteJointDef.initialize(this.body,this.bodyx,this.body.getPosition());
					revoluteJointDef.localAnchorA.add(jointW);
					revoluteJointDef.localAnchorB.add(-1.5f,1.3f);
					revoluteJointDef.enableMotor = true;
					this.mPhysicsWorld.createJoint(revoluteJointDef);
				final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();		
					revoluteJointDef2.initialize(this.body2,this.bodyx,this.body2.getPosition());
					revoluteJointDef2.localAnchorA.add(jointW2);
					revoluteJointDef2.localAnchorB.add(1.5f,1.3f);
					revoluteJointDef2.enableMotor = true;
					this.mPhysicsWorld.createJoint(revoluteJointDef2);
					Vector2Pool.recycle(jointW);
					Vector2Pool.recycle(jointW2);
			    // Connect sprites to bodies
	            this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, this.body, true, true));
	            this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, this.body2, true, true));
	            this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.facex, this.bodyx, true, true));
				// Registered after the update handler and timer, so physics steps after them
				// within each scene update.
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
		public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {		
			// Touches are ignored until onLoadScene has built the physics world.
			if (this.mPhysicsWorld != null) {
				
               if(pSceneTouchEvent.isActionDown()) 	
               { 	          	   
		   		// The touch x is measured from the camera's left edge. The right part (over 350
		   		// px) drives forward and the left part (under 350 px) reverses, and exactly 350
		   		// does neither.
		   		if(pSceneTouchEvent.getX() - camera.getMinX()>350)
	               {	   
	                 this.body.applyTorque(100);
	                 this.body2.applyTorque(100);
	                 // The engine sound rate follows the wheel's x speed, and later thresholds
	                 // override earlier ones. For example, sp = 12 gives 0.5, then 0.6, then 0.7,
	                 // so the rate is 0.7. A negative speed keeps vv = sp, which is clamped up to
	                 // 0.5.
	                 final float sp=this.body.getLinearVelocity().x;
	                 float vv=sp;
	                  if(sp>=0){vv=0.5f; }
	                   if(sp>=5){vv=0.6f; }
	                if(sp>=10){vv=0.7f; }
	                if(sp>=20){vv=0.8f; }
	                if(sp>=40){vv=0.1f; }
	                if(sp>=50){vv=1.5f;}
	                  if(sp>=60){vv=2.0f;}
	                  if(vv<0.5){vv=0.5f;}
	                  if(vv>2){vv=2.0f;}
	                 mySound2.setRate(vv);
	                 mySound2.play(); 

	                 toutch=true;
            	   }
               if(pSceneTouchEvent.getX() - camera.getMinX()<350)
               {
            	   this.body.applyTorque(-100);  
            	   this.body2.applyTorque(-100);
               }
            	   // Touch-down events are consumed. Up events stop the sound, and move events
            	   // fall through to return false.
            	   return true;
            	   }
           else  if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
        	   toutch=false;
        	   mySound2.stop();
            return false; 
                    }
	            }		
				return false;
		}

			@Override
			public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {
				final float tiltX = pAccelerometerData.getX();
				this.mEngine.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						// Horizontal tilt times 20 becomes torque on the frame. It is posted to
						// the update thread so Box2D is not touched from the sensor thread.
						L43.this.bodyx.applyTorque(tiltX*20);
					}
				});
			}
	// Adds a road platform
	    private void addplat43(final float pX, final float pY) {	  
      // A new region is created in the shared platform atlas at 0,0 for every platform.
      final TextureRegion platTextureRegion43 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(Textureplat43, this, "a-43.png", 0, 0);	
	   	    final Sprite plat = new Sprite(pX, pY, platTextureRegion43);
	   	    width=plat.getWidthScaled()/32;
	   	    height=plat.getHeightScaled()/32;
	      // Vertices are fractions of the sprite's size in meters, measured from the body's
	      // centre. They form a four-corner drivable surface inside the image.
	      final Vector2[] verticespl = {
	    		  new Vector2(0.26f*width,0.12232f*height),//A
	    		  new Vector2(0.46f*width,0.18960f*height),//B
	    		  new Vector2(0.45f*width,0.42813f*height),//C
	    		  new Vector2(-0.49f*width,0.42202f*height), //D

	      		  };
	      final Body b=  PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat, verticespl, BodyType.StaticBody, FIXTURE_DEF3);		
	      // The "pl2" tag makes the frame touching any platform lose the level, just as touching
	      // the ground does.
	      b.setUserData("pl2");
	      pscene.getLastChild().attachChild(plat);
	      this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(plat, b, true, true));  
	    }
	    @Override
		public void onPause()
		{
			super.onPause();
		}
		@Override
		protected void onStart() {
			super.onStart();
			// Analytics tracking starts here and is paired with activityStop in onStop.
			EasyTracker.getInstance().activityStart(this);
		}

		@Override
		public void onDestroy() {
			// The banner exists only after onSetContentView, so the null check covers earlier
			// teardown.
			if (this.mAdView != null) {
				this.mAdView.destroy();
			}
			super.onDestroy();
		}

	    @Override
		public void onStop()
			{
				EasyTracker.getInstance().activityStop(this);
	     	super.onStop();
			}	
	    private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
	      // Sizes are converted to meters with 32 px per meter. halfHeight is the full height. For
	      // a 64x64 shape, halfWidth = 1 and halfHeight = 2, giving the vertices (0,-2), (1,2) and
	      // (-2,2). The left x uses -halfHeight.
	      final float halfWidth = pShape.getWidthScaled() * 0.5f / 32;
	      final float halfHeight = pShape.getHeightScaled() * 1f / 32;
	     final float top = -halfHeight;
	     final float bottom = halfHeight;
	     final float left = -halfHeight;
	      final float right = halfWidth;

	      final Vector2[] vertices = {
	      new Vector2(0,top),
	      new Vector2(right, bottom),
	      new Vector2(left,bottom)
	      };
	      return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
	    }	
	    // Scores a flip when the bike rotates through the armed angle ranges
public void upScore() {
			// Normalising maps 0 to 360, -30 to 330 and 400 to 40, so the window checks below
			// always see 1..360.
			angle=(int)this.facex.getRotation();
			 
			while(angle<=0)
				angle+=360;	
			while(angle>360)
				angle-=360;
			// A flip is scored by crossing from an arming window into its scoring window. For
			// example, turning from 70 down to 40: 70 arms lx, 55 arms rx and clears lx, and 40
			// scores 100. Turning from 55 up to 90: 70 arms lx and clears rx, and 90 scores. The
			// strict bounds leave 50, 60 and 80 in no window.
			if(angle<50&&angle>30&&rx)
				{bx=bx+100;
				mySound.play();
				toutch=false;
				this.rx=false;
				}
			if(angle<60&&angle>50)
				{
				rx=true;
				lx=false;
				toutch=true;
				}
			if(angle<100&&angle>80&&lx)
			{bx=bx+100;
			mySound.play();
			toutch=false;
			lx=false;
			}
			if(angle<80&&angle>60)
				{
				lx=true;
				rx=false;
				toutch=true;
				}
			mScoreText.setText("Score: "+bx);	
			
		if(toutch)
			mySound2.play();
		// While armed, the wheels get extra forward torque only if the frame's x speed is below
		// 10.
		if(this.bodyx.getLinearVelocity().x<10&&toutch)
		{
	         this.body.applyTorque(100);
             this.body2.applyTorque(100);
			}
		this.Score=bx;
		// The score file is rewritten on every frame.
		WriteScore();
	}

	

		private ContactListener createContactListener()
			{
			final ContactListener contactListener = new ContactListener() {
				@Override
				public void beginContact(final Contact contact) {
					// Contacts reported after finish() has been requested are ignored, so the lose
					// screen is not started again.
					if (L43.this.isFinishing()) return;
					final Fixture x1 = contact.getFixtureA();
					final Fixture x2 = contact.getFixtureB();
					if(bodyx.getLinearVelocity().x>10)
					{
					if((!x2.getBody().getUserData().equals("pl3")||!x1.getBody().getUserData().equals("pl2")))
						{	
						if(x1.getBody().getUserData().equals("pl3")&&x2.getBody().getUserData().equals("pl2"))
							{
							}
						else if(x1.getBody().getUserData().equals("pl3")&&x2.getBody().getUserData().equals("pl2"))
							{
							}
						}
					}
					// The bike frame touching the ground or a platform loses the level
					if((x2.getBody().getUserData().equals("pl1")&&x1.getBody().getUserData().equals("pl2"))||(x1.getBody().getUserData().equals("pl1")&&x2.getBody().getUserData().equals("pl2")))
					{
					lose();
					finish();	
					}
				}
				@Override
				public void endContact(final Contact contact) {
					final Fixture x1 = contact.getFixtureA();
					final Fixture x2 = contact.getFixtureB();
					if((!x2.getBody().getUserData().equals("pl3")||!x1.getBody().getUserData().equals("pl2")))
					{		if(x1.getBody().getUserData().equals("pl3")&&x2.getBody().getUserData().equals("pl2"))
						{
						}
					else if(x1.getBody().getUserData().equals("pl3")&&x2.getBody().getUserData().equals("pl2"))
						{
						}			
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
			// The menu key's down event is swallowed. Every other key goes to the base activity.
			if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
				return true;
			} else {
				return super.onKeyDown(pKeyCode, pEvent);
			}
		}
		public void setAdMobVisibile()
		{
			 // The timer fires on the engine's update thread, but view changes must run on the UI
			 // thread.
			 runOnUiThread(new Runnable(){
				    @Override
				    public void run() {	
				    	mAdView.setVisibility(View.INVISIBLE);
				    }
				});
		}
		
		@Override
		protected void onSetContentView() {
			// Registers the first ad-hiding timer before onLoadScene runs. By the time it fires,
			// 55 s later, iiddff has normally been set to 1.
			soundTsfq();

			 final FrameLayout frameLayout = new FrameLayout(this);
			  
			 final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			  
			  this.mAdView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
			  mAdView.refreshDrawableState();
			  mAdView.setVisibility(View.VISIBLE);

				// The banner is anchored to the top-right corner with a 20 px right margin.
				final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.RIGHT | Gravity.TOP);
				final float SIXTEEN_DP_IN_PIXEL = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, this.getResources().getDisplayMetrics());
				adViewLayoutParams.rightMargin = 20;

				final AdRequest adRequest = new AdRequest();
				mAdView.loadAd(adRequest);

				    // This override replaces the default content view, so it must create the
				    // render surface and attach the engine as its renderer.
				    this.mRenderSurfaceView = new RenderSurfaceView(this);
				    
				    this.mRenderSurfaceView.setRenderer(this.mEngine);
				    final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());

				    frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
				    // The banner is added after the surface, so it draws on top of the game view.
				    frameLayout.addView(mAdView, adViewLayoutParams);
				    this.setContentView(frameLayout, frameLayoutLayoutParams);
			
		}
		// Hides the ad banner once, after a delay
		private void soundTsfq() {
			// Fires every 55 s. After the first hide clears iiddff, later ticks do nothing.
			final float mEffectSpawnDelay=55;
			
			      final TimerHandler spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true, new ITimerCallback()
			      {

				@Override
				public void onTimePassed(final TimerHandler pTimerHandler)
				{	
				if(iiddff==1)
					{
						setAdMobVisibile();
						iiddff=0;
					}
				}
			
			});
			
			getEngine().registerUpdateHandler(spriteTimerHandler);
			}
		private void Writelspl()
		{
			// Overwrites the private file with a single int each time it is called. Open and write
			// errors are silently ignored.
			String FILENAME = "s55433";       
			FileOutputStream fos = null;
			try {
			  fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
			} catch (FileNotFoundException e) {
			}
			 
			try {
				 DataOutputStream dos = new       DataOutputStream(fos);
			      
				 dos.writeInt(lastlevel); 
				} catch (IOException e) {
					
				}
			
			try {
				
					fos.close();
				} catch (IOException e) {
				}
		}
		private void Readlspl()
		{
			String FILENAME = "s55433";       
			FileInputStream fos = null;
			   DataInputStream dis = new DataInputStream(fos);

			try {
			  // If the file is missing, the level resets to 0 and a file holding 0 is created
			  // immediately.
			  fos = openFileInput(FILENAME);
			} catch (FileNotFoundException e) {
			    lastlevel=0;
			   Writelspl();
	       return;
			}
			try {
				 DataInputStream dos = new DataInputStream(fos);
				 // Reads the single int that Writelspl stores.
				 lastlevel=dos.readInt();
				} catch (IOException e) {

				}
			
			try {
				fos.close();
			} catch (IOException e) {
				   
			   }
			
		}
		private void WriteScore()
		{
			// Holds the latest score as a single int, rewritten from upScore every frame.
			String FILENAME = "s5544";       
			FileOutputStream fos = null;
			try {
			  fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
			} catch (FileNotFoundException e) {
			}
			 
			try {
				 DataOutputStream dos = new       DataOutputStream(fos);
			      
				 dos.writeInt(Score); 
				} catch (IOException e) {
					
				}
			
			try {
				
					fos.close();
				} catch (IOException e) {
				}
		}
		void lose()
		{
			Intent intent = new Intent(this, loseSene.class);
    		// Only opens the result screen. The callers follow it with finish() to close this
    		// level.
    		startActivity(intent);
		}
		void win()
		{
			Intent intent = new Intent(this, succeseSene.class);
    		startActivity(intent);
		}
	}
