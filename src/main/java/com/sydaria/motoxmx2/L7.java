/*
 * Runs one level of a side-scrolling bike game built on AndEngine with Box2D. onLoadEngine sets up
 * an 800x480 landscape camera, onLoadResources loads the font, sounds, music and textures, and
 * onLoadScene builds the physics world, HUD, walls, forty sloped platforms, a tiled map layer and
 * a vehicle made of two wheel bodies pinned to a triangular frame. Screen touches spin the wheels
 * and the accelerometer tilts the frame. Each frame upScore awards points for frame rotations and
 * saves the score, while a 0.05 s timer checks progress against a finish marker and opens a win or
 * lose screen. A frame contact with ground also loses, and mResultShown lets only the first result
 * open.
 */
package com.sydaria.motoxmx2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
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
 * Receives its own scene touches and accelerometer readings, so input handling and the physics
 * setup share the fields below.
 */
public class L7 extends BaseExample
        implements IAccelerometerListener, Scene.IOnSceneTouchListener {

    // ===========================================================
    // Constants
    // ===========================================================

    private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
    /**
     * Each FIXTURE_DEF gives density, elasticity and friction in that order; this one and
     * FIXTURE_DEF are used for the two wheels.
     */
    private static final FixtureDef FIXTURE_DEF1 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
    /**
     * Density 3 is used for the frame, three times that of the wheels.
     */
    private static final FixtureDef FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(3, 0.5f, 0.5f);
    /**
     * Used for every platform body created by addplat7.
     */
    private static final FixtureDef FIXTURE_DEF3 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
    private static final FixtureDef FIXTURE_DEF4 = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
    /**
     * Both are 0 until onLoadEngine sets them; onLoadScene sizes the ground, roof and left wall
     * from them, so it must run after onLoadEngine.
     */
    int CAMERA_HEIGHT;
    int CAMERA_WIDTH;

    // ===========================================================
    // Fields
    // ===========================================================
    private int Score;
    /**
     * Scratch size of the current platform sprite in physics units (pixels divided by 32), written
     * by addplat7 before it builds the vertices.
     */
    private float width, height;
    Scene pscene;
    private HUD mHud;
    private ChangeableText mScoreText;
    private ChangeableText mScoreText2;
    private Sound mySound, mySound2;
    /**
     * Set to 1 in onLoadScene and reset to 0 by the repeating timer that soundTsfq registers.
     */
    public int iiddff;

    int old = 0;
    /**
     * Trick points, raised by 100 in upScore each time the frame rotation completes one of the two
     * angle sequences.
     */
    int bonusScore = 0;
    int ra = 0;
    /**
     * True while a right-side touch is held or after the frame rotation enters the 50 to 80 degree
     * range; while it is set, upScore replays the engine sound and drives the wheels at low speed.
     */
    boolean toutch = false;
    /**
     * Guard shared by win and lose so that only the first result starts an activity, even if later
     * timer ticks or contacts call them again.
     */
    private boolean mResultShown = false;
    HUD hud = new HUD();

    private Music myMusic;

    /**
     * body and body2 are the wheels, tagged "pl3" and "pl0", and triangleBody is the frame, tagged
     * "pl1"; the contact listener matches these tags.
     */
    private Body body, body2, triangleBody;
    private Camera camera;

    /**
     * facex is the frame sprite the camera follows; roadSprite is the moving progress marker and
     * goldsp the fixed finish marker, both on the HUD.
     */
    private Sprite backgroundSprite, facex, roadSprite, goldsp;

    private BitmapTextureAtlas Textureplat7, roadTexture, gold;
    private TextureRegion rddreegon, goldregon;

    private BitmapTextureAtlas mFontTexture;
    private Font mFont;

    private TextureRegion mCircleFaceTextureRegion;
    private TextureRegion mTriangleFaceTextureRegion;
    private PhysicsWorld mPhysicsWorld;

    protected int mCactusCount;

    private BitmapTextureAtlas mTexture, mTexture2;

    private BitmapTextureAtlas mBackgroundTexture;

    private TextureRegion mBackgroundTextureRegion;
    private TMXTiledMap mTMXTiledMap;
    private TMXLayer tmxLayer;
    /**
     * Arm a trick bonus: each is set when the rotation enters one range and consumed when it later
     * reaches its paired range in upScore.
     */
    private boolean leftTouched, rightTouched;
    /**
     * Frame rotation as a whole number of degrees, kept in the range 1 to 360 by upScore.
     */
    private int angle;
    /**
     * Highest level reached, stored as one int in the private file read by Readlspl and written by
     * Writelspl.
     */
    private int lastlevel;

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @SuppressWarnings("deprecation")
    @Override
    public Engine onLoadEngine() {
        // The game always works in an 800x480 coordinate space; FillResolutionPolicy stretches it
        // to whatever screen the device has.
        CAMERA_WIDTH = 800;
        CAMERA_HEIGHT = 480;
        Toast.makeText(this, "Loading ...", Toast.LENGTH_SHORT).show();
        final int screenWidth = CAMERA_WIDTH;
        final int screenHeight = CAMERA_HEIGHT;
        // The camera starts with its left edge at x = 300; the per-frame handler in onLoadScene
        // moves it after that.
        this.camera = new Camera(300, 0, screenWidth, screenHeight);
        final Engine engine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.camera)
        .setNeedsSound(true).setNeedsMusic(true));
        // Touch events are delivered on the update thread, so onSceneTouchEvent can apply torque
        // to bodies without running alongside a physics step.
        engine.getEngineOptions().getTouchOptions().enableRunOnUpdateThread();
        return engine;
    }
    @Override
    public void onLoadResources() {

        // The font is rendered at size 40 in red into a 256x256 atlas, which must be loaded before
        // the text objects in onLoadScene can draw.
        FontFactory.setAssetBasePath("font/");
        this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        FontFactory.setAssetBasePath("font/");
        this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Droid.ttf", 40, true, Color.RED);
        this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
        this.mEngine.getFontManager().loadFont(this.mFont);
        SoundFactory.setAssetBasePath("mfx/");
        // Each sound and the music load in their own try block, so a missing asset only logs the
        // error and leaves that one field null.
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
        // Every image is placed at offset 0,0 in its own atlas, so each atlas must be at least as
        // large as its image.
        mTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mTexture2 = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        Textureplat7 = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        roadTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        gold = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        this.rddreegon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.roadTexture, this, "roadd.png", 0, 0);
        this.mEngine.getTextureManager().loadTexture(this.roadTexture);
        this.goldregon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.gold, this, "gold.png", 0, 0);

        this.mEngine.getTextureManager().loadTexture(this.gold);
        this.mCircleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture, this, "t1.png", 0, 0);
        this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);

        this.mTriangleFaceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTexture2, this, "bdd.png", 0, 0);
        this.mEngine.getTextureManager().loadTexture(this.mTexture);
        this.mEngine.getTextureManager().loadTexture(this.mTexture2);
        // Textureplat7 is loaded while still empty; addplat7 places the platform image into it
        // later, during onLoadScene.
        this.mEngine.getTextureManager().loadTexture(this.Textureplat7);
        // From here on accelerometer readings arrive in onAccelerometerChanged, which needs
        // triangleBody and so relies on onLoadScene having run.
        this.enableAccelerometerSensor(this);
    }
    @Override
    public Scene onLoadScene() {
        this.mEngine.registerUpdateHandler(new FPSLogger());

        // Two layers: the first holds the walls, background and map, and the last holds the
        // platforms and vehicle sprites, which draw on top.
        this.pscene = new Scene(2);
        iiddff = 1;
        // Registers the 55-second repeating timer that clears iiddff.
        soundTsfq();

        // The text buffer holds 12 characters. "Score: " plus up to five digits fits, so values up
        // to 99999 display in full.
        this.mScoreText = new ChangeableText(0, 0, this.mFont, "Score: 0", "Score: XXXXX".length());
        this.mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        this.mScoreText.setColor(1, 1, 2);
        // Shows the fixed target score 2400 that the finish check needs; its text is set only
        // once, here.
        this.mScoreText2 = new ChangeableText(0, 40, this.mFont, "Score:2400", "Score:XXXXX".length());
        this.mScoreText2.setColor(0, 1, 0);
        this.mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        this.mHud = new HUD();

        this.mHud.attachChild(this.mScoreText);

        this.mHud.attachChild(this.mScoreText2);

        // HUD children use screen coordinates, so the finish marker at x = 770 stays fixed on
        // screen while the world scrolls.
        this.goldsp = new Sprite(0, 0, this.goldregon);

        this.roadSprite = new Sprite(0, 0, this.rddreegon);

        this.mHud.attachChild(this.roadSprite);

        this.mHud.attachChild(this.goldsp);
        this.goldsp.setPosition(770, 120);
        final FPSCounter fpsCounter = new FPSCounter();
        this.mEngine.registerUpdateHandler(fpsCounter);
        final ChangeableText fpsText = new ChangeableText(300, 10, this.mFont, "FPS:", "FPS: XXXXX".length());
        // The last HUD child at this point is goldsp, so the FPS text is positioned relative to
        // the finish marker rather than to the screen.
        this.mHud.getLastChild().attachChild(fpsText);

        this.camera.setHUD(this.mHud);

        // Runs every 0.05 seconds for the life of the scene and decides the end of the level by
        // comparing the marker positions.
        this.pscene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {

                // The marker moves 1 pixel per 65 world pixels of frame travel, so it passes
                // goldsp at x = 770 once the frame passes x = 770 * 65 = 50050.
                roadSprite.setPosition(facex.getX() / 65, 150);
                if (roadSprite.getX() > goldsp.getX() && Score >= 2400) {

                    // Reads the saved level first so that a stored value above 7 is kept and only
                    // a lower or equal value is replaced with 7.
                    Readlspl();
                    if (lastlevel <= 7) {
                        lastlevel = 7;
                        Writelspl();
                    }
                    // win is called before finish, and mResultShown blocks any repeat call from
                    // later ticks that fire before the activity closes.
                    win();
                    finish();

                }
                // Same position test as above, but with a score below 2400 the level ends in the
                // lose screen instead.
                if ((roadSprite.getX() > goldsp.getX()) && (Score < 2400)) {

                    lose();
                    finish();

                }

            }
        }));
        // Steps at 60 per second with gravity of 9.81 along +y, which points down because screen y
        // grows downward.
        this.mPhysicsWorld = new MaxStepPhysicsWorld(60, new Vector2(0f, SensorManager.GRAVITY_EARTH), false);

        this.mPhysicsWorld.setContactListener(createContactListener());

        // The ground is 640000 pixels wide along the bottom edge, far past the finish distance,
        // while the roof and left wall only span the camera size.
        final Shape ground = new Rectangle(0f, CAMERA_HEIGHT - 2, 640000f, 2f);
        final Shape roof = new Rectangle(0f, 0f, CAMERA_WIDTH, 2f);
        final Shape left = new Rectangle(0f, 0f, 2f, CAMERA_HEIGHT);

        final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0f, 0.5f, 0.5f);
        final FixtureDef wallFixtureDef1 = PhysicsFactory.createFixtureDef(0f, 0.5f, 0.5f);
        final FixtureDef wallFixtureDef2 = PhysicsFactory.createFixtureDef(0f, 0.5f, 0.5f);
        final FixtureDef wallFixtureDef4 = PhysicsFactory.createFixtureDef(0f, 0.5f, 0.5f);
        final Body groundBody = PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyDef.BodyType.StaticBody, wallFixtureDef);
        // Ground and platforms share the "pl2" tag, so the frame touching either one ends the run
        // in beginContact.
        groundBody.setUserData("pl2");

        final Body rf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyDef.BodyType.StaticBody, wallFixtureDef);
        rf.setUserData("rf");

        final Body lf = PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyDef.BodyType.StaticBody, wallFixtureDef4);
        lf.setUserData("lf");

        // Places platforms every 2000 pixels at y = 180: the first at x = 3000 (k = 2000 plus
        // 1000) and the fortieth at x = 81000.
        int k = 0;
        for (int ii = 0; ii < 40; ii++) {
            k += 2000;
            addplat7(k + 1000, 180);

        }

        this.pscene.getFirstChild().attachChild(ground);
        this.pscene.getFirstChild().attachChild(roof);

        this.pscene.getFirstChild().attachChild(left);
        this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
        this.mBackgroundTexture, this, "b7.png", 0, 0);

        this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
        this.backgroundSprite = new Sprite(0, 0, this.mBackgroundTextureRegion);

        this.pscene.getFirstChild().attachChild(this.backgroundSprite);

// Load Tiled Map and create its layers
        try {
            final TMXLoader tmxLoader = new TMXLoader(this, this.mEngine.getTextureManager(), TextureOptions.BILINEAR_PREMULTIPLYALPHA, new TMXLoader.ITMXTilePropertiesListener() {
                @Override
                public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile, final TMXProperties<TMXTileProperty> pTMXTileProperties) {

                }
            });
            // The map asset's first layer is used as scenery below; a load failure only ends up in
            // this catch block.
            this.mTMXTiledMap = tmxLoader.loadFromAsset(this, "tmx/t_8000_out_tree.tmx");

        } catch (final TMXLoadException tmxle) {

        }
        // The layer is shifted to (-500, 447) and given z-index 8 within the first scene layer.
        this.tmxLayer = this.mTMXTiledMap.getTMXLayers().get(0);
        this.tmxLayer.setPosition(-500, 447);
        this.tmxLayer.setZIndex(8);
        this.pscene.getFirstChild().attachChild(this.tmxLayer);

        this.pscene.setBackground(new ColorBackground(1f, 1f, 1f));

        this.pscene.setOnSceneTouchListener(this);

        // Wheel sprites start at x = 320 and x = 200 and the frame at x = 280, all at y = 402.
        final  Sprite face = new Sprite(320, 402, this.mCircleFaceTextureRegion);
        this.body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);

        final  Sprite face2 = new Sprite(200, 402, this.mCircleFaceTextureRegion);
        this.body2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody, FIXTURE_DEF1);

        this.facex = new Sprite(280, 402, this.mTriangleFaceTextureRegion);
        this.triangleBody = createTriangleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody, FIXTURE_DEF2);
        // Body tags are read by the contact listener, which compares them against "pl2" on each
        // new contact.
        this.triangleBody.setUserData("pl1");
        this.body2.setUserData("pl0");
        this.body.setUserData("pl3");
        this.pscene.getLastChild().attachChild(face);
        this.pscene.getLastChild().attachChild(face2);
        this.pscene.getLastChild().attachChild(facex);

        // Runs every frame: keeps the camera on the frame, scores rotations, and moves the
        // background so it stays 370 pixels left of the frame at y = -200.
        this.pscene.registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void reset() {
            }

            @Override
            public void onUpdate(final float pSecondsElapsed) {
                L7.this.camera.setChaseEntity(facex);
                upScore();
                L7.this.backgroundSprite.setPosition((facex.getX() - 370), -200);
                // Centers the camera 50 pixels ahead of the frame at a fixed height of 265, so the
                // view scrolls only horizontally.
                L7.this.camera.setCenter(facex.getX() + 50, 265);

            }
        });

        // Small pooled offsets nudge the wheel anchors; both vectors are recycled only after both
        // joint definitions have used them.
        final Vector2 jointW = Vector2Pool.obtain(0.0001f, 0.0001f);
        final Vector2 jointW2 = Vector2Pool.obtain(0.01f, 0.0001f);
        final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
        // Each joint starts anchored at its wheel center, then the frame-side anchor moves 1.5 m
        // sideways and 1.3 m down, which is 48 and about 42 pixels at 32 pixels per meter.
        revoluteJointDef.initialize(this.body, this.triangleBody, this.body.getPosition());
        revoluteJointDef.localAnchorA.add(jointW);
        revoluteJointDef.localAnchorB.add(-1.5f, 1.3f);
        revoluteJointDef.enableMotor = true;

        this.mPhysicsWorld.createJoint(revoluteJointDef);

        final RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
        revoluteJointDef2.initialize(this.body2, this.triangleBody, this.body2.getPosition());
        revoluteJointDef2.localAnchorA.add(jointW2);
        // The second wheel's frame anchor mirrors the first at +1.5 m, placing the two wheels on
        // opposite sides of the frame.
        revoluteJointDef2.localAnchorB.add(1.5f, 1.3f);
        revoluteJointDef2.enableMotor = true;

        this.mPhysicsWorld.createJoint(revoluteJointDef2);
        Vector2Pool.recycle(jointW);
        Vector2Pool.recycle(jointW2);

        // Connectors copy each body's position and rotation onto its sprite after every step;
        // facex's rotation is what upScore reads.
        this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, this.body, true, true));
        this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, this.body2, true, true));

        this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.facex, this.triangleBody, true, true));
        // The physics world is stepped as an update handler of the scene, so it runs only while
        // this scene is active.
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

    /**
     * Splits the screen at 350 pixels from the camera's left edge: a press on the right spins both
     * wheels with +100 torque and plays the engine sound, and a press on the left applies -100; a
     * press at exactly 350 does neither.
     */
    @Override
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
        if (this.mPhysicsWorld != null) {
            if (pSceneTouchEvent.isActionDown()) {
                if (pSceneTouchEvent.getX() - this.camera.getMinX() > 350) {

                    this.body.applyTorque(100);

                    this.body2.applyTorque(100);
                    // The sound rate rises in steps with the first wheel's horizontal speed and is
                    // then limited to 0.5 to 2; for example speed 12 gives 0.7, speed 55 gives
                    // 1.5, and a negative speed keeps its raw value and is raised to 0.5.
                    final float speed = this.body.getLinearVelocity().x;
                    float vv = speed;
                    if (speed >= 0) {
                        vv = 0.5f;

                    }
                    if (speed >= 5) {
                        vv = 0.6f;

                    }
                    if (speed >= 10) {
                        vv = 0.7f;

                    }
                    if (speed >= 20) {
                        vv = 0.8f;

                    }
                    if (speed >= 40) {
                        vv = 0.1f;

                    }
                    if (speed >= 50) {
                        vv = 1.5f;

                    }
                    if (speed >= 60) {
                        vv = 2f;

                    }

                    if (vv < 0.5) {
                        vv = 0.5f;
                    }
                    if (vv > 2) {
                        vv = 2f;

                    }
                    this.mySound2.setRate(vv);

                    this.mySound2.play();

                    this.toutch = true;

                }
                if (pSceneTouchEvent.getX() - this.camera.getMinX() < 350) {
                    this.body.applyTorque(-100);

                    this.body2.applyTorque(-100);
                }

                // Every press is consumed, and action 1 is Android's release action, which stops
                // the engine sound and clears toutch.
                return true;

            } else if (pSceneTouchEvent.getAction() == 1) {
                this.toutch = false;
                this.mySound2.stop();
            }
        }
        // Other actions, and any event arriving before the physics world exists, are left
        // unhandled.
        return false;
    }

    @Override
    public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {

        // The X tilt is copied into a final local before posting, and the torque of 20 times that
        // tilt is applied on the update thread between physics steps.
        final float tiltX = pAccelerometerData.getX();
        this.mEngine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                L7.this.triangleBody.applyTorque(tiltX * 20);
            }
        });
    }

    /**
     * Builds one static platform: its triangle vertices are fractions of the sprite size in meters
     * relative to the body center, it is tagged "pl2", and its sprite goes into the upper scene
     * layer.
     */
    private void addplat7(final float pX, final float pY) {
        final TextureRegion platTextureRegion7 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.Textureplat7, this, "a-7.png", 0, 0);
        final Sprite plat = new Sprite(pX, pY, platTextureRegion7);

        this.width = plat.getWidthScaled() / 32;
        this.height = plat.getHeightScaled() / 32;
        final Vector2[] verticespl = { new Vector2(0.01f * this.width, 0.15902f * this.height), new Vector2(0.47f * this.width, 0.3792f * this.height), new Vector2(-0.49f * this.width, 0.40979f * this.height) };

        final Body b = PhysicsFactory.createPolygonBody(this.mPhysicsWorld, plat, verticespl, BodyDef.BodyType.StaticBody, FIXTURE_DEF3);
        b.setUserData("pl2");
        this.pscene.getLastChild().attachChild(plat);
        // The connector for this static body keeps the sprite on the body even though the body
        // itself never moves.
        this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(plat, b, true, true));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Analytics session tracking starts with the activity and stops with it, before the superclass
     * stops.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    public void onStop() {
        EasyTracker.getInstance().activityStop(this);
        super.onStop();
    }

    /**
     * Builds a triangle with its apex at (0, -halfHeight) and base corners at (halfWidth,
     * halfHeight) and (-halfHeight, halfHeight); halfHeight is the full height divided by 32, so a
     * 128x64 sprite gives (0,-2), (2,2) and (-2,2).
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

    /**
     * Called every frame: normalizes the frame rotation, awards trick points, updates the score
     * text, drives the wheels when needed, and saves the score.
     */
    public void upScore() {

        this.angle=(int)this.facex.getRotation();

        // Brings the rotation into 1..360: for example -30 becomes 330, 0 becomes 360, and 725
        // becomes 5.
        while (angle <= 0) {
            this.angle = this.angle + 360;

        }
        while (angle > 360) {
            this.angle = this.angle - 360;
        }

        // A trick scores when the rotation first enters 51..59 (arming rightTouched) and then
        // reaches 31..49; the bounds 50, 60 and 80 fall into no range.
        if((this.angle < 50) && (this.angle > 30)&&rightTouched){
            this.bonusScore += 100;
            this.mySound.play();
            this.toutch = false;
            rightTouched=false;
        }
        if((this.angle < 60)	&& (this.angle > 50)){
            this.rightTouched=true;
            this.leftTouched=false;
            this.toutch = true;
        }
        // The second trick arms leftTouched in 61..79 and pays 100 on reaching 81..99; entering
        // either arming range clears the other flag.
        if((this.angle < 100) && (this.angle > 80)&&leftTouched){
            this.bonusScore += 100;
            this.mySound.play();
            this.toutch = false;
            this.leftTouched=false;
        }
        if((this.angle < 80)	&& (this.angle > 60)){
            this.leftTouched=true;
            this.rightTouched=false;
            this.toutch = true;

        }
        this.mScoreText.setText("Score: " + this.bonusScore);

        if (this.toutch) {
            this.mySound2.play();
        }
        // While toutch is set and the frame's horizontal speed is under 10, both wheels get +100
        // torque each frame, the same push as a right-side touch.
        if ((this.triangleBody.getLinearVelocity().x < 10) && this.toutch) {
            this.body.applyTorque(100);

            this.body2.applyTorque(100);
        }
        // Score is rewritten to its file on every frame, so the file always holds the latest trick
        // total.
        this.Score = this.bonusScore;
        WriteScore();

    }

    /**
     * Only beginContact acts: when the frame body ("pl1") meets any "pl2" body in either fixture
     * order, the level ends in the lose screen.
     */
    private ContactListener createContactListener() {
        final ContactListener contactListener = new ContactListener() {

            @Override
            public void beginContact(final Contact contact) {

                final Fixture x1 = contact.getFixtureA();
                final Fixture x2 = contact.getFixtureB();
                if (L7.this.triangleBody.getLinearVelocity().x > 10) {
                    if ((x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")) || ((x1.getBody().getUserData().equals("pl3") && x2.getBody().getUserData().equals("pl2")))) {

                    }

                }

                // Every body made in onLoadScene and addplat7 has a string tag, so each of these
                // equals calls compares against a set value.
                if ((x2.getBody().getUserData().equals("pl1") && x1.getBody().getUserData().equals("pl2")) || ((x1.getBody().getUserData().equals("pl1") && x2.getBody().getUserData().equals("pl2")))) {
                    lose();
                    finish();

                }

            }

            @Override
            public void endContact(final Contact contact) {

                final Fixture x1 = contact.getFixtureA();
                final Fixture x2 = contact.getFixtureB();

                if ((x2.getBody().getUserData().equals("pl3") && x1.getBody().getUserData().equals("pl2")) || ((x1.getBody().getUserData().equals("pl3") && x2.getBody().getUserData().equals("pl2")))) {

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

   
    /**
     * Consumes the menu key press; all other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {

        if ((pKeyCode == KeyEvent.KEYCODE_MENU) && (pEvent.getAction() == KeyEvent.ACTION_DOWN)) {

            return true;

        }

        return super.onKeyDown(pKeyCode, pEvent);

    }
    
   
    
    /**
     * Hides the ad view by posting to the UI thread, since Android views may only be changed
     * there.
     */
    public void setAdMobVisibile() {       
    	 runOnUiThread(new Runnable() { 
    	 public void run() { 
    	 mAdView.setVisibility(View.INVISIBLE); 
    	 } 
    	 });    	 
    	 }    

     
    public AdView mAdView;

 
    /**
     * Registers on the engine a timer that fires every 55 seconds and sets iiddff from 1 to 0.
     */
    private void soundTsfq() {        
        final float mEffectSpawnDelay = 55f;
        final TimerHandler spriteTimerHandler;
        spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, true,
                new ITimerCallback() {        
                    @Override
                    public void onTimePassed(
                            final TimerHandler pTimerHandler) {

                   
                            if (iiddff == 1) {
                                iiddff = 0;
                            }
                     
                    }
                });
        this.getEngine().registerUpdateHandler(spriteTimerHandler);
    }

    /**
     * Writes lastlevel as one 4-byte int to a private file, replacing its previous contents; I/O
     * errors are ignored.
     */
    private void Writelspl() {

        final String FILENAME = "s55433";
        FileOutputStream fos = null;
        try {
            fos = this.openFileOutput(FILENAME, Context.MODE_PRIVATE);
        }catch (final FileNotFoundException e) {

        }
        try {
            final DataOutputStream dos = new DataOutputStream(fos);

            dos.writeInt(this.lastlevel);

        }catch (final IOException e) {

        }
        try {
            fos.close();
        }catch (final IOException e) {

        }
    }
    /**
     * Loads lastlevel from the first int of the private file; if the file does not exist it sets
     * 0, creates the file with that value and returns.
     */
    private void Readlspl() {

        final String FILENAME = "s55433";
        FileInputStream fos = null;

        DataInputStream dos = null;

        dos = new DataInputStream(fos);
        try {
            fos = this.openFileInput(FILENAME);
        }catch (final FileNotFoundException e) {
            this.lastlevel = 0;
            Writelspl();
            return;
        }
        try {

            dos = new DataInputStream(fos);
            final int t = dos.readInt();
            this.lastlevel = t;
        }catch (final IOException e) {

        }

        try {
            fos.close();
        }catch (final IOException e) {

        }
    }
    /**
     * Writes Score as one 4-byte int to its own private file, replacing its previous contents on
     * each call.
     */
    private void WriteScore() {

        final String FILENAME = "s5544";
        FileOutputStream fos = null;
        try {
            fos = this.openFileOutput(FILENAME, Context.MODE_PRIVATE);

        }catch (final FileNotFoundException e) {

        }
        try {
            final DataOutputStream dos = new DataOutputStream(fos);
            dos.writeInt(this.Score);
        }catch (final IOException e) {

        }
        try {
            fos.close();
        }catch (final IOException e) {

        }
    }

    /**
     * Opens the fullads activity once; later calls return at once because mResultShown is already
     * set.
     */
    void lose(){
        if (this.mResultShown) {
            return;
        }
        this.mResultShown = true;

        startActivity(new Intent(this,fullads.class));

    }
    /**
     * Opens the succeseSene activity once, sharing the same guard as lose so only one result
     * activity ever starts.
     */
    void win(){
        if (this.mResultShown) {
            return;
        }
        this.mResultShown = true;

        startActivity(new Intent(this,succeseSene.class));

    }

}
