/*
 * Runs one level of a Box2D motocross game on AndEngine. A triangle bike body is joined by
 * revolute joints to two circle wheels and rides a long ground strip past 120 sloped static
 * platforms, under a camera that follows it. Touches on the right of the view spin the wheels
 * forward with a pitched engine sound, touches on the left spin them backward, and accelerometer
 * tilt rotates the bike. Each frame upScore turns rotation swings into a trick bonus and saves it.
 * A 0.05 s timer moves a progress marker and, once it passes the gold marker, starts the win or
 * lose activity; a contact listener also loses the level when the bike body touches anything
 * tagged "pl2".
 */
package com.sydaria.motoxmx2;

import static org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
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
 * Acts as its own accelerometer listener, registered in onLoadResources, and its own scene touch
 * listener, registered in onLoadScene, so both input paths end in torque on the same bodies.
 */
public class L50 extends BaseExample implements IAccelerometerListener, Scene.IOnSceneTouchListener {
  

    // ===========================================================
    // Constants
    // ===========================================================

    private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);

    /**
     * createFixtureDef takes density, elasticity and friction, so each wheel gets density 1,
     * bounce 0.5 and friction 0.5.
     */
    private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);

    /**
     * Density 3 makes the bike body three times as dense as the wheels.
     */
    private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3, 0.5f, 0.5f);

    /**
     * Used for every platform polygon built by addplat50.
     */
    private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);

    private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
    


    /**
     * Set in onLoadEngine to 800 by 480 and read again in onLoadScene to size the roof and left
     * wall, so onLoadEngine must run first.
     */
    int CAMERA_WIDTH ;
    int CAMERA_HEIGHT ;

 


    // ===========================================================
    // Fields
    // ===========================================================

    private PhysicsWorld mPhysicsWorld;

    private BitmapTextureAtlas mFontTexture;
    private Font mFont;
    private ChangeableText mScoreText;
 
    /**
     * Copy of bonusScore taken at the end of each upScore; the progress timer compares it with
     * 12000 and WriteScore saves it.
     */
    private int Score;
    private ChangeableText mScoreText2;

    private Music myMusic;
    private Sound mySound;
    Scene pscene;
    private BitmapTextureAtlas Textureplat50;
    private BitmapTextureAtlas roadTexture;
    private BitmapTextureAtlas gold;

    private Body body;
    private Body body2;
    private Body bodyx;

    private Sound mySound2;
    private TMXLayer tmxLayer;
    private Sprite goldsp;
    private TextureRegion goldregon;
    private TextureRegion rddreegon;
    private Sprite roadSprite;
    private Sprite facex;
    private TextureRegion mCircleFaceTextureRegion;
    private TextureRegion mTriangleFaceTextureRegion;
    protected int mCactusCount;
    private BitmapTextureAtlas mTexture;
    private BitmapTextureAtlas mTexture2;
    private TextureRegion mBackgroundTextureRegion;
    private BitmapTextureAtlas mBackgroundTexture;
    private Sprite backgroundSprite;
    private HUD mHud;

    private Camera camera;
    private TMXTiledMap mTMXTiledMap;
    /**
     * Bike rotation in whole degrees, wrapped by upScore into the range 1 to 360.
     */
    private int angle;
    /**
     * Size of the latest platform sprite in units of 32 pixels; each addplat50 call overwrites it.
     */
    private float width;
    private float height;
    /**
     * Set to 1 in onLoadScene. The 55 s timers from soundTsfq hide the ad banner only while it is
     * 1 and then clear it, so the banner is hidden once.
     */
    public int iiddff;
    int old = 0;
    int bonusScore = 0;
    int ra = 0;
    /**
     * True while the screen is held on the forward side, or while upScore has armed a trick;
     * upScore then replays the engine sound each frame and pushes a slow bike.
     */
    boolean toutch = false;
    /**
     * Only the progress timer reads or sets this flag; the contact listener's lose path relies on
     * isFinishing instead.
     */
    boolean levelEnded = false;

    HUD hud = new HUD();
    /**
     * Armed when rotation enters 50 to 60 degrees; the next pass through 30 to 50 pays the bonus
     * and disarms it. leftTilt works the same way for 60 to 80 followed by 80 to 100.
     */
    private boolean rightTilt;
    private boolean leftTilt;
    /**
     * Highest completed level, as read from file s55433 by Readlspl.
     */
    private int lastlevel;
    public AdView mAdView;

    @Override
    public Engine onLoadEngine() {
        // The view is 800 by 480 pixels and starts at scene x 300; FillResolutionPolicy stretches
        // it over the whole screen.
        CAMERA_WIDTH = 550 + 250;
        CAMERA_HEIGHT = 480;
        Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();


        this.camera = new Camera(300, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        final Engine pengine = new Engine(new EngineOptions(true, ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.camera)
        .setNeedsSound(true).setNeedsMusic(true));
     
        // Touch events are delivered on the update thread, the same thread that steps the physics
        // world, so onSceneTouchEvent can apply torque directly.
        pengine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
        return pengine;
    }

    @Override
    public void onLoadResources() {

       FontFactory.setAssetBasePath("font/");
        this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        FontFactory.setAssetBasePath("font/");
        // Red 40 px font shared by the score text, the target text and the FPS text. Its atlas and
        // the font are both loaded right below.
        this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Droid.ttf", 40, true, Color.RED);

        this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
        this.mEngine.getFontManager().loadFont(this.mFont);

        SoundFactory.setAssetBasePath("mfx/");
        // A failed load is only logged, which leaves the field null for the rest of the level.
        try {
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
            this.myMusic.setLooping(true);
        } catch (final IOException e) {
            Debug.e(e);
        }

        this.mTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Loaded here while still empty; addplat50 later places the platform image into it at 0,0.
        this.Textureplat50 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.roadTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.gold = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

        
        // This base path applies to every later createFromAsset call, including those in
        // onLoadScene and addplat50.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        this.rddreegon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.roadTexture, this, "roadd.png", 0, 0);
        this.mEngine.getTextureManager().loadTexture(this.roadTexture);
        
        this.goldregon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gold, this, "gold.png", 0, 0);
        this.mEngine.getTextureManager().loadTexture(this.gold);

        
        this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "t1.png", 0, 0);
        this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png",0, 0);
        this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png",0, 0);
        this.mEngine.getTextureManager().loadTexture(this.mTexture);
        this.mEngine.getTextureManager().loadTexture(this.mTexture2);
        this.mEngine.getTextureManager().loadTexture(this.Textureplat50);
        // Registers this activity so that onAccelerometerChanged receives the readings.
        this.enableAccelerometerSensor(this);
    }

    @Override
    public Scene onLoadScene() {
        
    	        
        this.mEngine.registerUpdateHandler(new FPSLogger());


        // Two layers: the walls, background and tiled scenery go on the first, and the bike parts
        // and platforms go on the last, so they draw above the background.
        this.pscene = new Scene(2);
        // Arms the one-time banner hide. Both timers from soundTsfq test this flag, so whichever
        // fires first hides the banner.
        iiddff = 1;
        soundTsfq();
        // The text buffer holds "Score: XXXXX".length() = 12 characters, and every later setText
        // must fit within that.
        this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0", "Score: XXXXX".length());
        this.mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        this.mScoreText.setColor(1.0f, 1.0f, 2.0f);
        // Fixed target line showing the 12000 points that the progress timer requires for a win.
        this.mScoreText2 = new ChangeableText(0, 0+40, this.mFont, "Score:12000", "Score:XXXXX".length());
       
        
        this.mScoreText2.setColor(0.0f, 1.0f, .0f);
        this.mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        this.mHud = new HUD();
        this.mHud.attachChild(this.mScoreText);
        this.mHud.attachChild(this.mScoreText2);
        
        // The gold marker at HUD x 770 is the finish line. roadSprite is the moving marker that
        // the progress timer compares against it.
        this.goldsp = new Sprite(0, 0, this.goldregon);
        this.roadSprite= new Sprite(0, 0, this.rddreegon);
        this.mHud.attachChild(this.roadSprite);
        this.mHud.attachChild(this.goldsp);

         this.goldsp.setPosition(770,120);
         
         final FPSCounter fpsCounter = new FPSCounter();
        this.mEngine.registerUpdateHandler(fpsCounter);
        // Attached under goldsp, the HUD's last child, so its position is relative to the gold
        // marker.
        final ChangeableText text = new ChangeableText(300, 10, this.mFont, "FPS:", "FPS: XXXXX".length());
        this.mHud.getLastChild().attachChild(text);
        
        this.camera.setHUD(mHud);

        // Progress marker: reaching the gold marker ends the level, won only with enough score
        this.pscene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                // The HUD marker moves at 1/305 of the bike's scene x. It passes goldsp at x 770
                // only once facex is beyond 770 × 305 = 234850 pixels. This timer fires every 0.05
                // s and repeats, but once an outcome has been reached later ticks do nothing.
                if (levelEnded) {
                    return;
                }
                roadSprite.setPosition(facex.getX()/305,150);
                // Example: with facex at x 240000 the marker sits at about 786.9, which is past
                // 770. With Score at 12000 or more the level is won; otherwise the second test
                // loses it.
                if(roadSprite.getX() >goldsp.getX() && Score >= 12000){
                    levelEnded = true;
                    // The saved level is read first so that a higher saved value is kept: a stored
                    // 49 becomes 50, while a stored 60 is left unchanged.
                    Readlspl();
                   if(lastlevel <= 50){
                       lastlevel = 50;
                    Writelspl();
                    }
                    win();
                    
                    // Ends this level activity after the success activity has been started.
                    finish();
                    
                }
                    
                if(roadSprite.getX() >goldsp.getX() && Score < 12000){
                    levelEnded = true;
                    lose();
                  finish();
                    
                }
            }
        }));

        // Gravity is +9.81 on y because scene y grows downward.
        this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0, SensorManager.GRAVITY_EARTH), false);
        this.mPhysicsWorld.setContactListener(this.createContactListener());

      
   	 // The ground is 640000 pixels long, which reaches past the last platform at 241000 and the
   	 // finish point at 234850.
   	 final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, 640000, 2);
	final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
	final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);
	
         
	final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
	PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
	PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
	final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
	
	     // The ground shares the "pl2" tag with the platforms, so the bike body touching either
	     // one ends the level. The roof and left wall tags match nothing in the contact listener.
	     Body gnbd = PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef);
	     gnbd.setUserData("pl2");
	    Body rf =  PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
	     rf.setUserData("rf");
	   Body lf =  PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef4);
	   
	   lf.setUserData("lf");
	  
	   
              int k = 0;
               // Places 120 platforms at x 3000, 5000 and so on up to 241000, all at y 180 and
               // 2000 pixels apart.
               for (int ii = 0; ii < 120; ii++) {
                   k += 2000;
                   
               addplat50(k + 1000, 180);

               }
       
        this.pscene.getFirstChild().attachChild(ground);
        this.pscene.getFirstChild().attachChild(roof);
        this.pscene.getFirstChild().attachChild(left);
        
         this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture,
                 this, "b45.png", 0, 0);
         this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);

         this.backgroundSprite = new Sprite(0, 0, this.mBackgroundTextureRegion);
          this.pscene.getFirstChild().attachChild(this.backgroundSprite);

        try {
            final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(),
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA, new TMXLoader.ITMXTilePropertiesListener() {
                        @Override
                        public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap,
                                final TMXLayer pTMXLayer, final TMXTile pTMXTile,
                                final TMXProperties<TMXTileProperty> pTMXTileProperties) {
                        }
                    });
            this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");
        } catch (final TMXLoadException e) {
       }

        // Only the first TMX layer is used, shifted to (-500, 447) just above the ground line at y
        // 478.
        this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
        this.tmxLayer.setPosition(-500, 447);
        this.tmxLayer.setZIndex(8);
        this.pscene.getFirstChild().attachChild(this.tmxLayer);

       
        // A white background shows wherever no sprite covers the view.
        this.pscene.setBackground(new ColorBackground(1, 1, 1));
        this.pscene.setOnSceneTouchListener(this);

        /* The actual sprites for the different faces. */

        final Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);
        this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF);
            final Sprite face2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);
        this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF1);
       
         
            this.facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);
        // createTriangleBody builds the bike polygon from the scaled size of the shape it is
        // given.
        this.bodyx = createTriangleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF2);
        // The wheels are tagged "pl3" and "pl0" and the bike body "pl1"; of these tags, only "pl1"
        // is tested by the contact listener.
        this.bodyx.setUserData("pl1");
           
        this.body2.setUserData("pl0");
       
        this.body.setUserData("pl3");
             
        this.pscene.getLastChild().attachChild(face);
        this.pscene.getLastChild().attachChild(face2);
        this.pscene.getLastChild().attachChild(this.facex);

        this.pscene.registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void reset() {
            }

            @Override
            public void onUpdate(final float pSecondsElapsed) {
               L50.this.camera.setChaseEntity(facex);
               // Trick scoring and the score file write happen once per frame from here.
               upScore();
               // The camera centre leads the bike by 50 px with y fixed at 265. The view's left
               // edge is therefore facex x − 350, and the background at facex x − 370 starts 20 px
               // to the left of it, so it always covers the view.
               L50.this.backgroundSprite.setPosition(facex.getX()-370, -200);
              L50.this.camera.setCenter(facex.getX()+50, (265));
            }
        });
        
   
          // These pooled vectors only nudge the wheel anchors. add copies their components, so
          // they can be recycled once both joint definitions are built.
          final  Vector2  jointW = Vector2Pool.obtain(0.0001f, 0.0001f);
          final  Vector2  jointW2 = Vector2Pool.obtain(0.01f,0.0001f);
        
            // Wheels are attached to the bike body with revolute joints
            final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
          // initialize sets both local anchors from the wheel centre. The add below then moves the
          // bike-side anchor by (−1.5, 1.3) metres in the bike body's frame; the second joint uses
          // +1.5 instead.
          revoluteJointDef.initialize( this.body, this.bodyx, this.body.getPosition());
          revoluteJointDef.localAnchorA.add(jointW);
          revoluteJointDef.localAnchorB.add(-1.5f,1.3f);
          revoluteJointDef.enableMotor = true;
          
          this.mPhysicsWorld.createJoint(revoluteJointDef);
          
          final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
          revoluteJointDef2.initialize(this.body2, this.bodyx, this.body2.getPosition());
          revoluteJointDef2.localAnchorA.add( jointW2);
          revoluteJointDef2.localAnchorB.add(1.5f,1.3f);
          revoluteJointDef2.enableMotor = true;
          this.mPhysicsWorld.createJoint(revoluteJointDef2);
          Vector2Pool.recycle(jointW);
          Vector2Pool.recycle(jointW2);

        // Each connector copies its body's position and rotation onto its sprite on every physics
        // step.
        this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector( face, body, true, true));
        this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector( face2, body2, true, true));
        this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector( facex,bodyx, true, true));
        // Registering the world on the scene makes it step on each scene update; until then the
        // bodies stay still.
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

                // Scene x minus the camera's left edge gives the touch position within the view.
                // The 800 px view splits at 350: the right side drives forward with torque 100,
                // the left side backward.
                if (pSceneTouchEvent.getX() - this.camera.getMinX() > 350) {
                    this.body.applyTorque(100);
                    this.body2.applyTorque(100);
                    // Engine sound pitch follows the wheel speed
                    float vv = body.getLinearVelocity().x;
                    // The tests run from the highest threshold down, so only the first match
                    // rewrites vv from the original speed. The two final clamps keep the rate given
                    // to setRate within 0.5 to 2. A negative speed matches no threshold and is
                    // raised to 0.5.
                    if(vv >= 60 ) vv = 2.0f;
                    else if(vv >= 50 ) vv = 1.5f;
                    else if(vv >= 40 ) vv = 0.1f;
                    else if(vv >= 20 ) vv = 0.8f;
                    else if(vv >= 10 ) vv = 0.7f;
                    else if(vv >= 5 ) vv = 0.6f;
                    else if(vv >= 0 ) vv = 0.5f;
                    // Example: a speed of 12 becomes 0.7 and passes both clamps; a speed of 45
                    // becomes 0.1 and is raised here to 0.5.
                    if(vv < 0.5 )  vv = .5f;
                    if(vv > 2 )  vv = 2f;
                    this.mySound2.setRate(vv);
                    this.mySound2.play();
                    // Keeps upScore replaying the engine sound until the finger lifts.
                    toutch = true;
                   
  
                }
                if (pSceneTouchEvent.getX() - this.camera.getMinX() < 350) {
                    this.body.applyTorque(-100);
                    this.body2.applyTorque(-100);

                }

                // Down events are consumed even at exactly 350, where neither torque is applied.
                return true;
            }

            else if (pSceneTouchEvent.getAction() == 1) {
                // Action 1 is a finger lift. It silences the engine sound and clears toutch, which
                // also stops upScore's sound and push until a trick range sets toutch again.
                toutch = false;
                mySound2.stop();
            }
        }
        // Lift and move events are reported as not handled.
        return false;
    }

    @Override
    public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
        
        // The reading is copied into a final local, and the torque is applied through
        // runOnUpdateThread, the thread that steps physics. Example: an X reading of 3 gives
        // torque 60 on the bike body.
        final float tilt = pAccelerometerData.getX();
        this.mEngine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                bodyx.applyTorque(tilt * 20);
            }
        });
    }

  
   
  
    /**
     * Each call makes a region for a-50.png at 0,0 in the same atlas, so all 120 platforms share
     * one image.
     */
    private void addplat50(final float pX, final float pY) {
        final TextureRegion platTextureRegion50 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat50,
                this, "a-50.png", 0, 0);

        final Sprite plat = new Sprite(pX, pY, platTextureRegion50);
        // The size divided by 32 scales the vertex fractions below. The vertices are relative to
        // the sprite centre, where the polygon body is placed; for example, a 64 by 64 sprite
        // gives width 2 and a first vertex of (0.74, 0.367).
        width = plat.getWidthScaled() / 32;
        height = plat.getHeightScaled() / 32;
        
        final Vector2[] verticespl = {
                new Vector2(0.37f * width, 0.18349f * height),
                new Vector2(0.51f * width, 0.4159f * height),
                new Vector2(-0.48f * width, 0.42202f * height), };

        // Static, and tagged "pl2" below, so the bike body hitting any platform loses the level
        // just as hitting the ground does.
        final Body b = PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat, verticespl, BodyType.StaticBody,
                FIXTURE_DEF3);
        b.setUserData("pl2");

        // The sprite goes on the last layer. The connector ties it to a static body, so it stays
        // where it was placed.
        this.pscene.getLastChild().attachChild(plat);
        this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(plat, b, true, true));

    }
    @Override
    public void onPause() {
   	super.onPause();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // Starts analytics tracking for this activity; onStop ends it.
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    public void onDestroy() {
        // The ad view exists only after onSetContentView, so it is checked before being destroyed.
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

    // ===========================================================
    // Methods
    // ===========================================================

    private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final Shape pShape, final BodyType pBodyType,
            final FixtureDef pFixtureDef) {
        // Converts the shape's size to metres using half the width but the full height, so the
        // triangle is twice the height tall. Example: for a 64 by 32 shape with a ratio of 32,
        // halfWidth is 1 and halfHeight is 1.
        final float halfWidth = pShape.getWidthScaled() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT;
        final float halfHeight = pShape.getHeightScaled() * 1f / PIXEL_TO_METER_RATIO_DEFAULT;

        final float top = -halfHeight;
        final float bottom = halfHeight;
        final float left = -halfHeight;
        final float right = halfWidth;

        // The vertices are relative to the shape centre: the apex sits at top centre, and the two
        // base corners sit on the bottom edge at x halfWidth and x −halfHeight.
        final Vector2[] vertices = { new Vector2(0, top), new Vector2(right, bottom), new Vector2(left, bottom) };

        return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
    }
    
    public void upScore() {
        // Rotation is cast to whole degrees and wrapped into 1 to 360: −30 becomes 330, 370
        // becomes 10, and 0 becomes 360.
        angle = (int) facex.getRotation();
        while (angle <= 0) {
            angle += 360;
        }
        while (angle > 360) {
            angle -= 360;
        }
        // Tilting through these angle ranges scores a trick bonus
        if (angle < 50 && angle > 30) {
            // Pays only when armed by a pass through 50 to 60, so holding the bike in 30 to 50
            // scores just once: 100 points and the trick sound.
            if (rightTilt) {
                bonusScore += 100;
                mySound.play();
                toutch = false;
                rightTilt = false;
            }
        }

        // The boundaries are exclusive, so exactly 50, 60 or 80 changes nothing. Arming one
        // direction disarms the other.
        if (angle < 60 && angle > 50) {
            rightTilt = true;
            leftTilt = false;
            toutch = true;
        }
       
        // Example: rotation reaching 70 and then 90 arms leftTilt and then adds 100.
        if (angle < 100 && angle > 80) {
            if (leftTilt) {
                bonusScore += 100;
                mySound.play();
                toutch = false;
                leftTilt = false;
            }
        }
       
        if (angle < 80 && angle > 60) {
            leftTilt = true;
            rightTilt = false;
            toutch = true;
        }


        // A win needs 12000 points, that is 120 paid tricks of 100 each.
        this.mScoreText.setText("Score: " + bonusScore);
        // While a trick is armed or the screen is held, the engine sound is started on every
        // frame.
        if (toutch) {
            this.mySound2.play();
        }
       
        // A slow bike with toutch set gets the same forward wheel torque as a right-side touch.
        if (bodyx.getLinearVelocity().x < 10 && toutch == true) {
            this.body.applyTorque(100);
            this.body2.applyTorque(100);
        }

        Score = bonusScore;
        // Rewrites the score file once per frame.
        WriteScore();

    }

    private ContactListener createContactListener() {
        final ContactListener contactListener = new ContactListener() {
                  @Override
            public void beginContact(final Contact contact) {
                // Once finish has been called, further contacts can no longer start another lose
                // activity.
                if (L50.this.isFinishing()) return;
                final Fixture x1 = contact.getFixtureA();
                final Fixture x2 = contact.getFixtureB();
                if (bodyx.getLinearVelocity().x > 10.f) { 
                if (x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")) {      
                } else if (x1.getBody().getUserData().equals("pl3")) {
                    if (x2.getBody().getUserData().equals("pl2")) {
                    } 
                }}
                // The bike body touching the ground or a platform loses the level
                if (x2.getBody().getUserData().equals("pl1") && x1.getBody().getUserData().equals("pl2")) {
                    lose();
                    finish();
                }
                if (x1.getBody().getUserData().equals("pl1") && x2.getBody().getUserData().equals("pl2")) {
                    lose();
                    finish();
                }
                   } 
               

            @Override
            public void endContact(final Contact contact) {

                final Fixture x1 = contact.getFixtureA();
                final Fixture x2 = contact.getFixtureB();
                if (x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")) {

                } else if (x1.getBody().getUserData().equals("pl3")) {
                    if (x2.getBody().getUserData().equals("pl2")) {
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
        // A Menu key press is consumed so it does nothing; every other key goes to the base
        // activity.
        if (pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(pKeyCode, pEvent);
    }

  

    /**
     * Hides the banner. The change is posted to the UI thread because the 55 s timer calls this
     * from the engine thread.
     */
    public void setAdMobVisibile() {
        runOnUiThread(new Runnable() {
            public void run() {
                mAdView.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void onSetContentView() {
        soundTsfq();
        // Stacks the render surface and the ad banner in one FrameLayout. The banner is added
        // second, so it draws over the game at the top right, 20 px from the edge.
        final FrameLayout frameLayout = new FrameLayout(this);
        final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);

        this.mAdView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        this.mAdView.refreshDrawableState();
        this.mAdView.setVisibility(android.view.View.VISIBLE);
        final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, this
                .getResources().getDisplayMetrics());
        adViewLayoutParams.rightMargin = 20;

        // Requests an ad right away; the banner stays visible until soundTsfq's timer hides it.
        final AdRequest adRequest = new AdRequest();
        this.mAdView.loadAd(adRequest);

        this.mRenderSurfaceView = new RenderSurfaceView(this);

        // The engine is the surface's renderer, and the surface's layout parameters come from the
        // base class's createSurfaceViewLayoutParams.
        this.mRenderSurfaceView.setRenderer(this.mEngine);

        final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((MarginLayoutParams) super
                .createSurfaceViewLayoutParams());
        frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
        frameLayout.addView(this.mAdView, adViewLayoutParams);
        this.setContentView(frameLayout, frameLayoutLayoutParams);
    }

    // Hides the ad banner once, 55 seconds after start
    private void soundTsfq() {
    	// The timer repeats every 55 s for the whole level; the iiddff check turns every firing
    	// after the first hide into a no-op.
    	float mEffectSpawnDelay = 55f;
        TimerHandler spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true,
                new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        if (iiddff == 1) {
                            setAdMobVisibile();
                            iiddff = 0;
                        }

                    }
                });

        // Registered on the engine rather than on a scene, so it runs whichever scene is active.
        getEngine().registerUpdateHandler(spriteTimerHandler);
    }

    // Stores the last completed level
    private void Writelspl() {
        // Uses the same private file name as Readlspl. writeInt stores lastlevel as four
        // big-endian bytes, replacing any previous content.
        String FILENAME = "s55433";

        FileOutputStream fos = null;
        try {
            fos = openFileOutput(FILENAME, MODE_PRIVATE);
        } catch (FileNotFoundException e) {

        }

        // Write errors are ignored, leaving whatever reached the file.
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

    // Loads the last completed level, creating the file with 0 if missing
    private void Readlspl() {
        String FILENAME = "s55433";
        FileInputStream fos = null;
        new DataInputStream(fos);

        try {
            fos = openFileInput(FILENAME);
        } catch (FileNotFoundException e) {
            // On the first run there is no file, so lastlevel becomes 0 and a file holding 0 is
            // created.
            lastlevel = 0;
            Writelspl();
            return;
        }

        try {
            DataInputStream dis2 = new DataInputStream(fos);
            // A file shorter than four bytes throws EOFException, which is caught below, and
            // lastlevel keeps its earlier value.
            int t = dis2.readInt();
            this.lastlevel = t;
        } catch (IOException e) {

        }
        try {
            fos.close();
        } catch (IOException e) {

        }

    }

    // Stores the current score
    private void WriteScore() {
        // Holds only the latest score as four big-endian bytes; each call replaces it.
        String FILENAME = "s5544";
        FileOutputStream fos = null;
        try {
            fos = openFileOutput(FILENAME, MODE_PRIVATE);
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

    void lose() {
        // Starts the lose screen; every caller finishes this activity right afterwards.
        Intent i = new Intent(this, loseSene.class);
        this.startActivity(i);
    }

    void win() {
        // Starts the success screen; the progress timer finishes this activity right afterwards.
        Intent i = new Intent(this, succeseSene.class);
        this.startActivity(i);
    }

}
