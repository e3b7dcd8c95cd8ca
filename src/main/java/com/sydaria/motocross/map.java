/*
 * Builds an 800x480 landscape level-select screen that spreads fifty level entries over five pages
 * of text menu items and opens a chosen entry as a new activity. One int read from a private file
 * into lastlevel decides which entries open and where the GOFL.png overlay sprites sit beside each
 * row. Items of all pages live in one MenuScene at once, and paging only moves items and overlays
 * between on-screen columns and off-screen x positions. onMenuItemClicked rereads the file on each
 * click, then either launches an activity and finishes this one or swaps pages. An ad view is
 * stacked over the render surface.
 */
package com.sydaria.motocross;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;
import com.sydaria.motoxmx2.*;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.TextMenuItem;
import org.anddev.andengine.entity.scene.menu.item.decorator.ColorMenuItemDecorator;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.util.Debug;

/**
 * Activity run by the AndEngine lifecycle reached through BaseExample, where onLoadEngine,
 * onLoadResources and onLoadScene run in that order; it also receives the click callbacks of its
 * own menu scene.
 */
public class map extends BaseExample implements
		MenuScene.IOnMenuItemClickListener {

	/**
	 * Camera size in scene units; every position below, including the off-screen x values -800,
	 * -400 and 5000, is measured against this 800-wide, 480-high view.
	 */
	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;
	protected Camera mCamera;
	protected Scene mMainScene;
	/**
	 * Click sound played before each launch or page switch; it stays null if the asset fails to
	 * load in onLoadResources.
	 */
	private Sound mySound;

	/**
	 * Single menu scene holding the items of all five pages; onLoadScene attaches it as a child of
	 * mMainScene at the very end.
	 */
	protected MenuScene mMenuScene;

	/**
	 * Page-one item IDs. onMenuItemClicked switches on these values, so every ID across the five
	 * pages must stay distinct; the last one belongs to the "Next" item.
	 */
	protected static final int MENU_LEVEL1 = 122;
	protected static final int MENU_LEVEL2 = 123;
	protected static final int MENU_LEVEL3 = 124;
	protected static final int MENU_LEVEL4 = 125;
	protected static final int MENU_LEVEL5 = 126;
	protected static final int MENU_LEVEL6 = 127;
	protected static final int MENU_LEVEL7 = 128;
	protected static final int MENU_LEVEL8 = 129;
	protected static final int MENU_LEVEL9 = 130;
	protected static final int MENU_LEVEL10 = 131;
	protected static final int MENU_LEVEL11 = 132;
	protected static final int MENU_LEVEL12 = 133;

	/**
	 * Page-two IDs: five left-column levels, "Prev" (MENU_LEVE26), five right-column levels and
	 * "Next" (MENU_LEVE212).
	 */
	protected static final int MENU_LEVE21 = 555;
	protected static final int MENU_LEVE22 = 556;
	protected static final int MENU_LEVE23 = 557;
	protected static final int MENU_LEVE24 = 558;
	protected static final int MENU_LEVE25 = 559;
	protected static final int MENU_LEVE26 = 560;
	protected static final int MENU_LEVE27 = 561;
	protected static final int MENU_LEVE28 = 562;
	protected static final int MENU_LEVE29 = 563;
	protected static final int MENU_LEVE210 = 564;
	protected static final int MENU_LEVE211 = 565;
	protected static final int MENU_LEVE212 = 566;

	/**
	 * Page-three IDs; MENU_LEVE36 is "Prev" and MENU_LEVE313 is "Next", the others open levels.
	 */
	protected static final int MENU_LEVE31 = 888;
	protected static final int MENU_LEVE32 = 889;
	protected static final int MENU_LEVE33 = 890;
	protected static final int MENU_LEVE34 = 891;
	protected static final int MENU_LEVE35 = 892;
	protected static final int MENU_LEVE36 = 893;
	protected static final int MENU_LEVE37 = 894;
	protected static final int MENU_LEVE38 = 895;
	protected static final int MENU_LEVE39 = 896;
	protected static final int MENU_LEVE310 = 897;
	protected static final int MENU_LEVE311 = 898;
	protected static final int MENU_LEVE313 = 899;

	/**
	 * Page-four IDs. The digits in these names skip and repeat, so match items by value rather
	 * than by name: MENU_LEVE46 is "Prev" and MENU_LEVE414 is "Next".
	 */
	protected static final int MENU_LEVE41 = 400;
	protected static final int MENU_LEVE42 = 401;
	protected static final int MENU_LEVE44 = 402;
	protected static final int MENU_LEVE444 = 403;
	protected static final int MENU_LEVE45 = 404;
	protected static final int MENU_LEVE46 = 405;
	protected static final int MENU_LEVE47 = 406;
	protected static final int MENU_LEVE48 = 407;
	protected static final int MENU_LEVE49 = 408;
	protected static final int MENU_LEVE410 = 409;
	protected static final int MENU_LEVE411 = 410;
	protected static final int MENU_LEVE414 = 411;

	/**
	 * Page-five IDs; MENU_LEVE57 is "Prev", and MENU_LEVE513 labels a "Next" item that has no case
	 * in onMenuItemClicked.
	 */
	protected static final int MENU_LEVE51 = 500;
	protected static final int MENU_LEVE52 = 501;
	protected static final int MENU_LEVE55 = 502;
	protected static final int MENU_LEVE555 = 503;
	protected static final int MENU_LEVE551 = 504;
	protected static final int MENU_LEVE56 = 505;
	protected static final int MENU_LEVE57 = 506;
	protected static final int MENU_LEVE58 = 507;
	protected static final int MENU_LEVE59 = 508;
	protected static final int MENU_LEVE510 = 509;
	protected static final int MENU_LEVE511 = 510;
	protected static final int MENU_LEVE512 = 511;
	protected static final int MENU_LEVE513 = 512;

	/**
	 * Progress value loaded by Readlspl before each decision. Level items compare it against a
	 * per-item threshold, and the ifpage methods hide each overlay whose threshold it reaches. It
	 * is 0 when the file is first created.
	 */
	private int lastlevel;
	/**
	 * Page-one items, kept as fields so paging can move them: the first six form the left column
	 * at x 100, the next six the right column at x 450, ending with "Next". Their y values also
	 * serve as the row positions for every later page.
	 */
	private IMenuItem MENU_LEVEL;
	private IMenuItem MENU_LEVEtow;
	private IMenuItem MENU_LEVEthree;
	private IMenuItem MENU_LEVEfor;
	private IMenuItem MENU_LEVEfive;
	private IMenuItem MENU_LEVEsix;
	private IMenuItem MENU_LEVeseven;
	private IMenuItem MENU_LEVaite;
	private IMenuItem MENU_LEVnine;
	private IMenuItem MENU_LEVten;
	private IMenuItem MENU_LEVeleven;
	private IMenuItem MENU_LEVelttowelf;

	/**
	 * Page-two items in the same six-left, six-right layout; they start at x -800 and reach the
	 * columns through page-one "Next" or page-three "Prev".
	 */
	private IMenuItem MENU_LEVE2L;
	private IMenuItem MENU_LEVE2tow;
	private IMenuItem MENU_LEVE2three;
	private IMenuItem MENU_LEVE2for;
	private IMenuItem MENU_LEVE2five;
	private IMenuItem MENU_LEVE2six;
	private IMenuItem MENU_LE2Veseven;
	private IMenuItem MENU_LE2Vaite;
	private IMenuItem MENU_LE2Vnine;
	private IMenuItem MENU_LE2Vten;
	private IMenuItem MENU_LE2Veleven;
	private IMenuItem MENU_LE2Velttowelf;

	/**
	 * Page-three items, same layout, shown by page-two "Next" and page-four "Prev".
	 */
	private IMenuItem MENU_LEVE3L;
	private IMenuItem MENU_LEVE3tow;
	private IMenuItem MENU_LEVE3three;
	private IMenuItem MENU_LEVE3for;
	private IMenuItem MENU_LEVE3five;
	private IMenuItem MENU_LEVE3six;
	private IMenuItem MENU_LE3Veseven;
	private IMenuItem MENU_LE3Vaite;
	private IMenuItem MENU_LE3Vnine;
	private IMenuItem MENU_LE3Vten;
	private IMenuItem MENU_LE3Veleven;
	private IMenuItem MENU_LE3Velttowelf;

	/**
	 * Page-four items, same layout, shown by page-three "Next" and page-five "Prev".
	 */
	private IMenuItem MENU_LEVE4L;
	private IMenuItem MENU_LEVE4tow;
	private IMenuItem MENU_LEVE4three;
	private IMenuItem MENU_LEVE4for;
	private IMenuItem MENU_LEVE4five;
	private IMenuItem MENU_LEVE4six;
	private IMenuItem MENU_LE4Veseven;
	private IMenuItem MENU_LE4Vaite;
	private IMenuItem MENU_LE4Vnine;
	private IMenuItem MENU_LE4Vten;
	private IMenuItem MENU_LE4Veleven;
	private IMenuItem MENU_LE4Velttowelf;

	/**
	 * Page-five items: only eleven, so the right column holds four levels and "Next", and its
	 * fifth row stays empty.
	 */
	private IMenuItem MENU_LEVE5L;
	private IMenuItem MENU_LEVE5tow;
	private IMenuItem MENU_LEVE5three;
	private IMenuItem MENU_LEVE5for;
	private IMenuItem MENU_LEVE5five;
	private IMenuItem MENU_LEVE5six;
	private IMenuItem MENU_LE5Veseven;
	private IMenuItem MENU_LE5Vaite;
	private IMenuItem MENU_LE5Vnine;
	private IMenuItem MENU_LE5Vten;
	private IMenuItem MENU_LE5Velttowelf;

	protected TextureRegion mMenuResetTextureRegion;
	protected TextureRegion mMenuQuitTextureRegion;

	private Sprite backgroundSprite;
	/**
	 * Twelve copies of btt.png forming two columns of six slots drawn behind the menu text, 30
	 * units left of the item x positions.
	 */
	private Sprite buttonSprite1;
	private Sprite buttonSprite2;
	private Sprite buttonSprite3;
	private Sprite buttonSprite4;
	private Sprite buttonSprite5;
	private Sprite buttonSprite6;
	private Sprite buttonSprite7;
	private Sprite buttonSprite8;
	private Sprite buttonSprite9;
	private Sprite buttonSprite10;
	private Sprite buttonSprite11;
	private Sprite buttonSprite12;

	/**
	 * Eleven overlay sprites sharing GOFL.png. Each ifpage method puts an overlay beside a row at
	 * x 330 or 680 while lastlevel is below that overlay's threshold, and parks it at x 5000
	 * otherwise.
	 */
	private Sprite gofl1;
	private Sprite gofl2;
	private Sprite gofl3;
	private Sprite gofl4;
	private Sprite gofl5;
	private Sprite gofl6;
	private Sprite gofl7;
	private Sprite gofl8;
	private Sprite gofl9;
	private Sprite gofl10;
	private Sprite gofl11;

	/**
	 * Font used by every TextMenuItem; createMenuScene needs it, and onLoadResources loads it
	 * before the scene is built.
	 */
	private Font mFont;

	/**
	 * Ad view created in onSetContentView and released in onDestroy.
	 */
	private AdView mAdView;

	/**
	 * Atlases and regions for the overlays and button slots; both are filled and loaded in
	 * onLoadScene.
	 */
	private BitmapTextureAtlas gridTexture;
	private TextureRegion gridTextureRegion;
	private BitmapTextureAtlas buttonTexture;
	private TextureRegion buttonTextureRegion;

	/**
	 * The background atlas is created in onLoadResources but only filled and loaded in
	 * onLoadScene; mFontTexture backs mFont.
	 */
	private BitmapTextureAtlas backgroundTexture;
	private TextureRegion backgroundTextureRegion;
	private BitmapTextureAtlas mFontTexture;

	@Override
	public Engine onLoadEngine() {

		// Fixed 800x480 camera; FillResolutionPolicy below stretches it over the whole display
		// without keeping the aspect ratio.
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// Full-screen landscape engine with sound enabled, so SoundFactory can create mySound
		// during resource loading.
		final Engine engine = new Engine(new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(),
				this.mCamera).setNeedsSound(true));

		// Loads lastlevel early, creating the progress file holding 0 if it does not exist yet.
		Readlspl();

		return engine;
	}

	@Override
	public void onLoadResources() {

		// Asset names below are resolved relative to these base paths, so "b.wav" is read from
		// mfx/.
		SoundFactory.setAssetBasePath("mfx/");
		try {
			this.mySound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "b.wav");
		} catch (final IOException e) {
			// A failed load is only logged and the activity continues without the sound.
			Debug.e(e);
		}
		// 1024x1024 atlas for mm2.png; it is handed to the texture manager only in onLoadScene,
		// after its region is created.
		this.backgroundTexture = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mFontTexture = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		// 48-point anti-aliased font baked in red into a 256x256 atlas; both the atlas and the
		// font are registered so the text can render once the engine runs.
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this,
				"Droid.ttf", 48, true, Color.RED);

		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);

	}

	/**
	 * Builds the scene in a fixed order: background, progress read, menu items, overlay and button
	 * sprites, then every item position, and finally the menu attached as child scene.
	 */
	@Override
	public Scene onLoadScene() {

		// Logs the frame rate periodically while the scene runs.
		this.mEngine.registerUpdateHandler(new FPSLogger());
		this.backgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.backgroundTexture, this, "mm2.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.backgroundTexture);
		backgroundSprite = new Sprite(0, 0, this.backgroundTextureRegion);

		// Background sprite drawn behind everything, over a black (0,0,0) clear color.
		final SpriteBackground bbkk = new SpriteBackground(0, 0, 0,
				backgroundSprite);


		// Rereads progress so the overlays placed below use the current file contents.
		Readlspl();

		// Creates every menu item now; the setPosition calls further down read the item fields it
		// assigns.
		createMenuScene();

		// Scene with one layer. The sprites below are attached to it through getLastChild and are
		// drawn in attach order, so the button slots are drawn after the overlays.
		this.mMainScene = new Scene(1);
		this.mMainScene.setBackground(bbkk);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		gridTexture = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Overlay texture; it must be loaded before the eleven overlay sprites are drawn.
		gridTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(gridTexture, this, "GOFL.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(gridTexture);

		buttonTexture = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		buttonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(buttonTexture, this, "btt.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(buttonTexture);

		// Overlays start at y 5000, below the 480-high view; ifpage1, called right after, gives
		// each one its real page-one position.
		gofl1 = new Sprite(60, 5000, gridTextureRegion);
		this.mMainScene.getLastChild().attachChild(gofl1);

		gofl2 = new Sprite(60, 5000, gridTextureRegion);
		this.mMainScene.getLastChild().attachChild(gofl2);

		gofl3 = new Sprite(320, 5000, gridTextureRegion);
		this.mMainScene.getLastChild().attachChild(gofl3);

		gofl4 = new Sprite(320, 5000, gridTextureRegion);
		this.mMainScene.getLastChild().attachChild(gofl4);

		gofl5 = new Sprite(320, 5000, gridTextureRegion);
		this.mMainScene.getLastChild().attachChild(gofl5);

		gofl6 = new Sprite(320, 5000, gridTextureRegion);
		this.mMainScene.getLastChild().attachChild(gofl6);

		gofl7 = new Sprite(320, 5000, gridTextureRegion);
		this.mMainScene.getLastChild().attachChild(gofl7);

		gofl8 = new Sprite(320, 5000, gridTextureRegion);
		this.mMainScene.getLastChild().attachChild(gofl8);

		gofl9 = new Sprite(320, 5000, gridTextureRegion);
		this.mMainScene.getLastChild().attachChild(gofl9);

		gofl10 = new Sprite(320, 5000, gridTextureRegion);
		this.mMainScene.getLastChild().attachChild(gofl10);

		gofl11 = new Sprite(320, 5000, gridTextureRegion);
		this.mMainScene.getLastChild().attachChild(gofl11);

		// Places page-one overlays from lastlevel; it has to run after all eleven overlays exist
		// because it moves each of them.
		ifpage1();

		// Slot columns at x 70 and 430, y 50 to 300 in steps of 50, matching the rows of the menu
		// items positioned next.
		buttonSprite1 = new Sprite(70, 50, buttonTextureRegion);
		this.mMainScene.getLastChild().attachChild(buttonSprite1);

		buttonSprite2 = new Sprite(70, 100, buttonTextureRegion);
		this.mMainScene.getLastChild().attachChild(buttonSprite2);

		buttonSprite3 = new Sprite(70, 150, buttonTextureRegion);
		this.mMainScene.getLastChild().attachChild(buttonSprite3);

		buttonSprite4 = new Sprite(70, 200, buttonTextureRegion);
		this.mMainScene.getLastChild().attachChild(buttonSprite4);

		buttonSprite5 = new Sprite(70, 250, buttonTextureRegion);
		this.mMainScene.getLastChild().attachChild(buttonSprite5);

		buttonSprite6 = new Sprite(70, 300, buttonTextureRegion);
		this.mMainScene.getLastChild().attachChild(buttonSprite6);

		buttonSprite7 = new Sprite(430, 50, buttonTextureRegion);
		this.mMainScene.getLastChild().attachChild(buttonSprite7);

		buttonSprite8 = new Sprite(430, 100, buttonTextureRegion);
		this.mMainScene.getLastChild().attachChild(buttonSprite8);

		buttonSprite9 = new Sprite(430, 150, buttonTextureRegion);
		this.mMainScene.getLastChild().attachChild(buttonSprite9);

		buttonSprite10 = new Sprite(430, 200, buttonTextureRegion);
		this.mMainScene.getLastChild().attachChild(buttonSprite10);

		buttonSprite11 = new Sprite(430, 250, buttonTextureRegion);
		this.mMainScene.getLastChild().attachChild(buttonSprite11);

		buttonSprite12 = new Sprite(430, 300, buttonTextureRegion);
		this.mMainScene.getLastChild().attachChild(buttonSprite12);

		// Page one on screen. Each item takes the previous item's y plus 50, so both columns end
		// up at y 50, 100, 150, 200, 250 and 300.
		this.MENU_LEVEL.setPosition(100, 50);
		this.MENU_LEVEtow.setPosition(100, MENU_LEVEL.getY() + 50);
		this.MENU_LEVEthree.setPosition(100, MENU_LEVEtow.getY() + 50);
		this.MENU_LEVEfor.setPosition(100, MENU_LEVEthree.getY() + 50);
		this.MENU_LEVEfive.setPosition(100, MENU_LEVEfor.getY() + 50);
		this.MENU_LEVEsix.setPosition(100, MENU_LEVEfive.getY() + 50);

		this.MENU_LEVeseven.setPosition(450, 50);
		this.MENU_LEVaite.setPosition(450, MENU_LEVeseven.getY() + 50);
		this.MENU_LEVnine.setPosition(450, MENU_LEVaite.getY() + 50);
		this.MENU_LEVten.setPosition(450, MENU_LEVnine.getY() + 50);
		this.MENU_LEVeleven.setPosition(450, MENU_LEVten.getY() + 50);
		this.MENU_LEVelttowelf.setPosition(450, MENU_LEVeleven.getY() + 50);

		// Pages two to five start off screen at x -800. Their y values are copied from the
		// page-one item one row up, for example MENU_LEVE2three gets MENU_LEVEtow's 100 plus 50 =
		// 150, so these lines must follow the page-one placement.
		this.MENU_LEVE2L.setPosition(-800, 50);
		this.MENU_LEVE2tow.setPosition(-800, MENU_LEVEL.getY() + 50);
		this.MENU_LEVE2three.setPosition(-800, MENU_LEVEtow.getY() + 50);
		this.MENU_LEVE2for.setPosition(-800, MENU_LEVEthree.getY() + 50);
		this.MENU_LEVE2five.setPosition(-800, MENU_LEVEfor.getY() + 50);
		this.MENU_LEVE2six.setPosition(-800, MENU_LEVEfive.getY() + 50);

		this.MENU_LE2Veseven.setPosition(-800, 50);
		this.MENU_LE2Vaite.setPosition(-800, MENU_LEVeseven.getY() + 50);
		this.MENU_LE2Vnine.setPosition(-800, MENU_LEVaite.getY() + 50);
		this.MENU_LE2Vten.setPosition(-800, MENU_LEVnine.getY() + 50);
		this.MENU_LE2Veleven.setPosition(-800, MENU_LEVten.getY() + 50);
		this.MENU_LE2Velttowelf.setPosition(-800, MENU_LEVeleven.getY() + 50);

		this.MENU_LEVE3L.setPosition(-800, 50);
		this.MENU_LEVE3tow.setPosition(-800, MENU_LEVEL.getY() + 50);
		this.MENU_LEVE3three.setPosition(-800, MENU_LEVEtow.getY() + 50);
		this.MENU_LEVE3for.setPosition(-800, MENU_LEVEthree.getY() + 50);
		this.MENU_LEVE3five.setPosition(-800, MENU_LEVEfor.getY() + 50);
		this.MENU_LEVE3six.setPosition(-800, MENU_LEVEfive.getY() + 50);

		this.MENU_LE3Veseven.setPosition(-800, 50);
		this.MENU_LE3Vaite.setPosition(-800, MENU_LEVeseven.getY() + 50);
		this.MENU_LE3Vnine.setPosition(-800, MENU_LEVaite.getY() + 50);
		this.MENU_LE3Vten.setPosition(-800, MENU_LEVnine.getY() + 50);
		this.MENU_LE3Veleven.setPosition(-800, MENU_LEVten.getY() + 50);
		this.MENU_LE3Velttowelf.setPosition(-800, MENU_LEVeleven.getY() + 50);

		this.MENU_LEVE4L.setPosition(-800, 50);
		this.MENU_LEVE4tow.setPosition(-800, MENU_LEVEL.getY() + 50);
		this.MENU_LEVE4three.setPosition(-800, MENU_LEVEtow.getY() + 50);
		this.MENU_LEVE4for.setPosition(-800, MENU_LEVEthree.getY() + 50);
		this.MENU_LEVE4five.setPosition(-800, MENU_LEVEfor.getY() + 50);
		this.MENU_LEVE4six.setPosition(-800, MENU_LEVEfive.getY() + 50);

		this.MENU_LE4Veseven.setPosition(-800, 50);
		this.MENU_LE4Vaite.setPosition(-800, MENU_LEVeseven.getY() + 50);
		this.MENU_LE4Vnine.setPosition(-800, MENU_LEVaite.getY() + 50);
		this.MENU_LE4Vten.setPosition(-800, MENU_LEVnine.getY() + 50);
		this.MENU_LE4Veleven.setPosition(-800, MENU_LEVten.getY() + 50);
		this.MENU_LE4Velttowelf.setPosition(-800, MENU_LEVeleven.getY() + 50);

		this.MENU_LEVE5L.setPosition(-800, 50);
		this.MENU_LEVE5tow.setPosition(-800, MENU_LEVEL.getY() + 50);
		this.MENU_LEVE5three.setPosition(-800, MENU_LEVEtow.getY() + 50);
		this.MENU_LEVE5for.setPosition(-800, MENU_LEVEthree.getY() + 50);
		this.MENU_LEVE5five.setPosition(-800, MENU_LEVEfor.getY() + 50);
		this.MENU_LEVE5six.setPosition(-800, MENU_LEVEfive.getY() + 50);

		this.MENU_LE5Veseven.setPosition(-800, 50);
		this.MENU_LE5Vaite.setPosition(-800, MENU_LEVeseven.getY() + 50);
		this.MENU_LE5Vnine.setPosition(-800, MENU_LEVaite.getY() + 50);
		this.MENU_LE5Vten.setPosition(-800, MENU_LEVnine.getY() + 50);
		this.MENU_LE5Velttowelf.setPosition(-800, MENU_LEVeleven.getY() + 50);

		// Attaches the menu as child scene. The main scene is still drawn, since the first flag is
		// false, so background, slots and overlays show under the menu, while the two true flags
		// stop updates and touches from reaching the main scene.
		this.mMainScene.setChildScene(this.mMenuScene, false, true, true);
		return this.mMainScene;
	}

	@Override
	public void onLoadComplete() {
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Swallows the hardware menu key on press so it does nothing here; every other key goes to
		// the base class.
		if ((pKeyCode == KeyEvent.KEYCODE_MENU) && (pEvent.getAction() == KeyEvent.ACTION_DOWN)) {

			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}

	@Override
	protected void onUpdate(final float pSecondsElapsed) {

	}

	/**
	 * Dispatches on the clicked item's ID. A level item either plays the sound, starts an activity
	 * and finishes this one, or does nothing when lastlevel is below its threshold, and both cases
	 * return true. A "Next" or "Prev" item moves two pages' items between the columns and
	 * off-screen positions and then repositions the overlays.
	 */
	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene,
			final IMenuItem pMenuItem, final float pMenuItemLocalX,
			final float pMenuItemLocalY) {

		// Progress is reread on every click so each gate uses the current file contents rather
		// than the value read when the scene was built.
		Readlspl();
		
		switch (pMenuItem.getID()) {

		// The first entry has no gate and always opens.
		case MENU_LEVEL1:

			mySound.play();
			startActivity(new Intent(this, L1.class));
			// Finishing removes this menu from the back stack, so leaving the launched activity
			// does not return here.
			finish();
			return true;

		// On page one each further level item opens only when lastlevel is at least one less than
		// its position in the list, for example LEVEL5 needs 4; below that the click is swallowed
		// with no sound.
		case MENU_LEVEL2:

			if (lastlevel >= 1) {
				mySound.play();
				startActivity(new Intent(this, L2.class));
				finish();
			}
			return true;
		case MENU_LEVEL3:
			if (lastlevel >= 2) {
				mySound.play();
				startActivity(new Intent(this, L3.class));
				finish();
			}
			return true;

		case MENU_LEVEL4:

			if (lastlevel >= 3) {
				mySound.play();

				startActivity(new Intent(this, L4.class));
				finish();
			}
			return true;

		case MENU_LEVEL5:

			if (lastlevel >= 4) {
				mySound.play();
				startActivity(new Intent(this, L5.class));
				finish();
			}
			
			return true;
		case MENU_LEVEL6:
			if (lastlevel >= 5) {
				mySound.play();
				startActivity(new Intent(this, L6.class));
				finish();
			}
		
			return true;

		case MENU_LEVEL7:
			if (lastlevel >= 6) {
				mySound.play();
				startActivity(new Intent(this, L7.class));
				finish();
			}
			return true;
		case MENU_LEVEL8:
			if (lastlevel >= 7) {
				mySound.play();
				startActivity(new Intent(this, L8.class));
				finish();
			}
		
			return true;
		case MENU_LEVEL9:
			if (lastlevel >= 8) {
				mySound.play();
				startActivity(new Intent(this, L9.class));
				finish();
			}
		
			return true;
		case MENU_LEVEL10:
			if (lastlevel >= 9) {
				mySound.play();
				startActivity(new Intent(this, L10.class));
				finish();
			}
		
			return true;
		case MENU_LEVEL11:
			if (lastlevel >= 10) {
				mySound.play();
				startActivity(new Intent(this, L11.class));
				finish();
			}
		
			return true;
		// Page-one "Next": moves page one left off screen (x -800 and -400) and page two onto the
		// columns at x 100 and 450.
		case MENU_LEVEL12:

			mySound.play();
			MENU_LEVEL.setPosition(-800, 50);
			this.MENU_LEVEtow.setPosition(-800, MENU_LEVEL.getY() + 50);
			this.MENU_LEVEthree.setPosition(-800, MENU_LEVEtow.getY() + 50);
			this.MENU_LEVEfor.setPosition(-800, MENU_LEVEthree.getY() + 50);
			this.MENU_LEVEfive.setPosition(-800, MENU_LEVEfor.getY() + 50);
			this.MENU_LEVEsix.setPosition(-800, MENU_LEVEfive.getY() + 50);

			this.MENU_LEVeseven.setPosition(-400, 50);
			this.MENU_LEVaite.setPosition(-400, MENU_LEVeseven.getY() + 50);
			this.MENU_LEVnine.setPosition(-400, MENU_LEVaite.getY() + 50);
			this.MENU_LEVten.setPosition(-400, MENU_LEVnine.getY() + 50);
			this.MENU_LEVeleven.setPosition(-400, MENU_LEVten.getY() + 50);
			this.MENU_LEVelttowelf
					.setPosition(-400, MENU_LEVeleven.getY() + 50);

			// Only x changes on the page-one items above, so the y values read from them here are
			// still 50 to 300 and page two gets the same rows.
			this.MENU_LEVE2L.setPosition(100, 50);
			this.MENU_LEVE2tow.setPosition(100, MENU_LEVEL.getY() + 50);
			this.MENU_LEVE2three.setPosition(100, MENU_LEVEtow.getY() + 50);
			this.MENU_LEVE2for.setPosition(100, MENU_LEVEthree.getY() + 50);
			this.MENU_LEVE2five.setPosition(100, MENU_LEVEfor.getY() + 50);
			this.MENU_LEVE2six.setPosition(100, MENU_LEVEfive.getY() + 50);

			this.MENU_LE2Veseven.setPosition(450, 50);
			this.MENU_LE2Vaite.setPosition(450, MENU_LEVeseven.getY() + 50);
			this.MENU_LE2Vnine.setPosition(450, MENU_LEVaite.getY() + 50);
			this.MENU_LE2Vten.setPosition(450, MENU_LEVnine.getY() + 50);
			this.MENU_LE2Veleven.setPosition(450, MENU_LEVten.getY() + 50);
			this.MENU_LE2Velttowelf.setPosition(450, MENU_LEVeleven.getY() + 50);

			// Overlays are cleared first and then placed with page-two thresholds; ifpage2 rereads
			// the file itself.
			ifHidpage1();
			ifpage2();
			return true;
		// Page-two level items use the same gate, on thresholds 10 to 14 for the left column and
		// 15 to 19 for the right.
		case MENU_LEVE21:
			if (lastlevel >= 10) {
				mySound.play();
				startActivity(new Intent(this, L12.class));
				finish();
			}

			return true;
		case MENU_LEVE22:
			if (lastlevel >= 11) {
				mySound.play();
				startActivity(new Intent(this, L13.class));
				finish();
			}
			
			return true;
		case MENU_LEVE23:
			if (lastlevel >= 12) {
				mySound.play();
				startActivity(new Intent(this, L14.class));
				finish();
			}
		
			return true;
		case MENU_LEVE24:
			if (lastlevel >= 13) {
				mySound.play();
				startActivity(new Intent(this, L15.class));
				finish();
			}
		
			return true;
		case MENU_LEVE25:

			if (lastlevel >= 14) {
				mySound.play();
				startActivity(new Intent(this, L16.class));
				finish();
			}
		
			return true;

		// Page-two "Prev": page one returns to the columns, overlays are rebuilt for page one,
		// then page two goes back to x -800.
		case MENU_LEVE26:

			mySound.play();
			this.MENU_LEVEL.setPosition(100, 50);
			this.MENU_LEVEtow.setPosition(100, MENU_LEVEL.getY() + 50);
			this.MENU_LEVEthree.setPosition(100, MENU_LEVEtow.getY() + 50);
			this.MENU_LEVEfor.setPosition(100, MENU_LEVEthree.getY() + 50);
			this.MENU_LEVEfive.setPosition(100, MENU_LEVEfor.getY() + 50);
			this.MENU_LEVEsix.setPosition(100, MENU_LEVEfive.getY() + 50);

			this.MENU_LEVeseven.setPosition(450, 50);
			this.MENU_LEVaite.setPosition(450, MENU_LEVeseven.getY() + 50);
			this.MENU_LEVnine.setPosition(450, MENU_LEVaite.getY() + 50);
			this.MENU_LEVten.setPosition(450, MENU_LEVnine.getY() + 50);
			this.MENU_LEVeleven.setPosition(450, MENU_LEVten.getY() + 50);
			this.MENU_LEVelttowelf
					.setPosition(450, MENU_LEVeleven.getY() + 50);

			// ifHidpage2 clears the page-two overlay layout, and ifpage1 then sets every overlay
			// again from lastlevel.
			ifHidpage2();
			ifpage1();

			MENU_LEVE2L.setPosition(-800, 50);
			this.MENU_LEVE2tow.setPosition(-800, MENU_LEVEL.getY() + 50);
			this.MENU_LEVE2three.setPosition(-800, MENU_LEVEtow.getY() + 50);
			this.MENU_LEVE2for.setPosition(-800, MENU_LEVEthree.getY() + 50);
			this.MENU_LEVE2five.setPosition(-800, MENU_LEVEfor.getY() + 50);
			this.MENU_LEVE2six.setPosition(-800, MENU_LEVEfive.getY() + 50);

			this.MENU_LE2Veseven.setPosition(-800, 50);
			this.MENU_LE2Vaite.setPosition(-800, MENU_LEVeseven.getY() + 50);
			this.MENU_LE2Vnine.setPosition(-800, MENU_LEVaite.getY() + 50);
			this.MENU_LE2Vten.setPosition(-800, MENU_LEVnine.getY() + 50);
			this.MENU_LE2Veleven.setPosition(-800, MENU_LEVten.getY() + 50);
			this.MENU_LE2Velttowelf
					.setPosition(-800, MENU_LEVeleven.getY() + 50);
			return true;
		case MENU_LEVE27:

			if (lastlevel >= 15) {
				mySound.play();
				startActivity(new Intent(this, L17.class));
				finish();
			}
		
			return true;
		case MENU_LEVE28:
			if (lastlevel >= 16) {
				mySound.play();
				startActivity(new Intent(this, L18.class));
				finish();
			}
		
			return true;
		case MENU_LEVE29:
			if (lastlevel >= 17) {
				mySound.play();
				startActivity(new Intent(this, L19.class));
				finish();
			}
		
			return true;
		case MENU_LEVE210:
			if (lastlevel >= 18) {
				mySound.play();
				startActivity(new Intent(this, L20.class));
				finish();
			}
		
			return true;

		case MENU_LEVE211:

			if (lastlevel >= 19) {
				mySound.play();
				startActivity(new Intent(this, L21.class));
				finish();
			}
		
			return true;
		// Page-two "Next": page two leaves for x -800, page three takes the columns, then the
		// overlays are redone for page three.
		case MENU_LEVE212:
			mySound.play();
			MENU_LEVE2L.setPosition(-800, 50);
			this.MENU_LEVE2tow.setPosition(-800, MENU_LEVEL.getY() + 50);
			this.MENU_LEVE2three.setPosition(-800, MENU_LEVEtow.getY() + 50);
			this.MENU_LEVE2for.setPosition(-800, MENU_LEVEthree.getY() + 50);
			this.MENU_LEVE2five.setPosition(-800, MENU_LEVEfor.getY() + 50);
			this.MENU_LEVE2six.setPosition(-800, MENU_LEVEfive.getY() + 50);

			this.MENU_LE2Veseven.setPosition(-800, 50);
			this.MENU_LE2Vaite.setPosition(-800, MENU_LEVeseven.getY() + 50);
			this.MENU_LE2Vnine.setPosition(-800, MENU_LEVaite.getY() + 50);
			this.MENU_LE2Vten.setPosition(-800, MENU_LEVnine.getY() + 50);
			this.MENU_LE2Veleven.setPosition(-800, MENU_LEVten.getY() + 50);
			this.MENU_LE2Velttowelf
					.setPosition(-800, MENU_LEVeleven.getY() + 50);

			MENU_LEVE3L.setPosition(100, 50);
			this.MENU_LEVE3tow.setPosition(100, MENU_LEVEL.getY() + 50);
			this.MENU_LEVE3three.setPosition(100, MENU_LEVEtow.getY() + 50);
			this.MENU_LEVE3for.setPosition(100, MENU_LEVEthree.getY() + 50);
			this.MENU_LEVE3five.setPosition(100, MENU_LEVEfor.getY() + 50);
			this.MENU_LEVE3six.setPosition(100, MENU_LEVEfive.getY() + 50);

			this.MENU_LE3Veseven.setPosition(450, 50);
			this.MENU_LE3Vaite.setPosition(450, MENU_LEVeseven.getY() + 50);
			this.MENU_LE3Vnine.setPosition(450, MENU_LEVaite.getY() + 50);
			this.MENU_LE3Vten.setPosition(450, MENU_LEVnine.getY() + 50);
			this.MENU_LE3Veleven.setPosition(450, MENU_LEVten.getY() + 50);
			this.MENU_LE3Velttowelf.setPosition(450, MENU_LEVeleven.getY() + 50);
			// The clearing step matters here: ifpage3 never moves gofl6, so gofl6 stays at x 5000
			// where ifHidpage2 put it.
			ifHidpage2();
			ifpage3();
			return true;

		// Page-three level items are gated on thresholds 20 to 24 on the left and 25 to 29 on the
		// right.
		case MENU_LEVE31:
			if (lastlevel >= 20) {
				mySound.play();
				startActivity(new Intent(this, L22.class));
				finish();
			}
			return true;
		case MENU_LEVE32:
			if (lastlevel >= 21) {
				mySound.play();
				startActivity(new Intent(this, L23.class));
				finish();
			}
			return true;

		case MENU_LEVE33:
			if (lastlevel >= 22) {
				mySound.play();
				startActivity(new Intent(this, L24.class));
				finish();
			}
			return true;
		case MENU_LEVE34:
			if (lastlevel >= 23) {
				mySound.play();
				startActivity(new Intent(this, L25.class));
				finish();
			}
			return true;

		case MENU_LEVE35:
			if (lastlevel >= 24) {
				mySound.play();
				startActivity(new Intent(this, L26.class));
				finish();
			}
			return true;

		// Page-three "Prev": page three leaves, page two returns to the columns and its overlays
		// are placed; page three ends at x -800.
		case MENU_LEVE36:

			mySound.play();
			MENU_LEVE3L.setPosition(-800, 50);
			this.MENU_LEVE3tow.setPosition(-800, MENU_LEVEL.getY() + 50);
			this.MENU_LEVE3three.setPosition(-800, MENU_LEVEtow.getY() + 50);
			this.MENU_LEVE3for.setPosition(-800, MENU_LEVEthree.getY() + 50);
			this.MENU_LEVE3five.setPosition(-800, MENU_LEVEfor.getY() + 50);
			this.MENU_LEVE3six.setPosition(-800, MENU_LEVEfive.getY() + 50);

			this.MENU_LE3Veseven.setPosition(-800, 50);
			this.MENU_LE3Vaite.setPosition(-800, MENU_LEVeseven.getY() + 50);
			this.MENU_LE3Vnine.setPosition(-800, MENU_LEVaite.getY() + 50);
			this.MENU_LE3Vten.setPosition(-800, MENU_LEVnine.getY() + 50);
			this.MENU_LE3Veleven.setPosition(-800, MENU_LEVten.getY() + 50);
			this.MENU_LE3Velttowelf
					.setPosition(-800, MENU_LEVeleven.getY() + 50);
			// Clears the page-three overlays before page two is positioned; ifpage2 below places
			// all eleven again.
			ifHidpage3();

			MENU_LEVE2L.setPosition(100, 50);
			this.MENU_LEVE2tow.setPosition(100, MENU_LEVEL.getY() + 50);
			this.MENU_LEVE2three.setPosition(100, MENU_LEVEtow.getY() + 50);
			this.MENU_LEVE2for.setPosition(100, MENU_LEVEthree.getY() + 50);
			this.MENU_LEVE2five.setPosition(100, MENU_LEVEfor.getY() + 50);
			this.MENU_LEVE2six.setPosition(100, MENU_LEVEfive.getY() + 50);

			this.MENU_LE2Veseven.setPosition(450, 50);
			this.MENU_LE2Vaite.setPosition(450, MENU_LEVeseven.getY() + 50);
			this.MENU_LE2Vnine.setPosition(450, MENU_LEVaite.getY() + 50);
			this.MENU_LE2Vten.setPosition(450, MENU_LEVnine.getY() + 50);
			this.MENU_LE2Veleven.setPosition(450, MENU_LEVten.getY() + 50);
			this.MENU_LE2Velttowelf.setPosition(450, MENU_LEVeleven.getY() + 50);
			ifpage2();
			MENU_LEVE3L.setPosition(-800, 50);
			this.MENU_LEVE3tow.setPosition(-800, MENU_LEVEL.getY() + 50);
			this.MENU_LEVE3three.setPosition(-800, MENU_LEVEtow.getY() + 50);
			this.MENU_LEVE3for.setPosition(-800, MENU_LEVEthree.getY() + 50);
			this.MENU_LEVE3five.setPosition(-800, MENU_LEVEfor.getY() + 50);
			this.MENU_LEVE3six.setPosition(-800, MENU_LEVEfive.getY() + 50);

			this.MENU_LE3Veseven.setPosition(-800, 50);
			this.MENU_LE3Vaite.setPosition(-800, MENU_LEVeseven.getY() + 50);
			this.MENU_LE3Vnine.setPosition(-800, MENU_LEVaite.getY() + 50);
			this.MENU_LE3Vten.setPosition(-800, MENU_LEVnine.getY() + 50);
			this.MENU_LE3Veleven.setPosition(-800, MENU_LEVten.getY() + 50);
			this.MENU_LE3Velttowelf
					.setPosition(-800, MENU_LEVeleven.getY() + 50);
			return true;
		case MENU_LEVE37:
			if (lastlevel >= 25) {
				mySound.play();
				startActivity(new Intent(this, L27.class));
				finish();
			}
			return true;
		case MENU_LEVE38:
			if (lastlevel >= 26) {
				mySound.play();
				startActivity(new Intent(this, L28.class));
				finish();
			}
			return true;
		case MENU_LEVE39:
			if (lastlevel >= 27) {
				mySound.play();
				startActivity(new Intent(this, L29.class));
				finish();
			}
			return true;
		case MENU_LEVE310:
			if (lastlevel >= 28) {

				mySound.play();
				startActivity(new Intent(this, L30.class));
				finish();
			}
			return true;
		case MENU_LEVE311:
			if (lastlevel >= 29) {
				mySound.play();
				startActivity(new Intent(this, L31.class));
				finish();
			}
			return true;
		// Page-three "Next": page three leaves, the overlays are cleared, page four takes the
		// columns, then the page-four overlays are placed.
		case MENU_LEVE313:
			mySound.play();

			MENU_LEVE3L.setPosition(-800, 50);
			this.MENU_LEVE3tow.setPosition(-800, MENU_LEVEL.getY() + 50);
			this.MENU_LEVE3three.setPosition(-800, MENU_LEVEtow.getY() + 50);
			this.MENU_LEVE3for.setPosition(-800, MENU_LEVEthree.getY() + 50);
			this.MENU_LEVE3five.setPosition(-800, MENU_LEVEfor.getY() + 50);
			this.MENU_LEVE3six.setPosition(-800, MENU_LEVEfive.getY() + 50);

			this.MENU_LE3Veseven.setPosition(-800, 50);
			this.MENU_LE3Vaite.setPosition(-800, MENU_LEVeseven.getY() + 50);
			this.MENU_LE3Vnine.setPosition(-800, MENU_LEVaite.getY() + 50);
			this.MENU_LE3Vten.setPosition(-800, MENU_LEVnine.getY() + 50);
			this.MENU_LE3Veleven.setPosition(-800, MENU_LEVten.getY() + 50);
			this.MENU_LE3Velttowelf
					.setPosition(-800, MENU_LEVeleven.getY() + 50);
			ifHidpage3();

			this.MENU_LEVE4L.setPosition(100, 50);
			this.MENU_LEVE4tow.setPosition(100, MENU_LEVEL.getY() + 50);
			this.MENU_LEVE4three.setPosition(100, MENU_LEVEtow.getY() + 50);
			this.MENU_LEVE4for.setPosition(100, MENU_LEVEthree.getY() + 50);
			this.MENU_LEVE4five.setPosition(100, MENU_LEVEfor.getY() + 50);
			this.MENU_LEVE4six.setPosition(100, MENU_LEVEfive.getY() + 50);

			this.MENU_LE4Veseven.setPosition(450, 50);
			this.MENU_LE4Vaite.setPosition(450, MENU_LEVeseven.getY() + 50);
			this.MENU_LE4Vnine.setPosition(450, MENU_LEVaite.getY() + 50);
			this.MENU_LE4Vten.setPosition(450, MENU_LEVnine.getY() + 50);
			this.MENU_LE4Veleven.setPosition(450, MENU_LEVten.getY() + 50);
			this.MENU_LE4Velttowelf.setPosition(450, MENU_LEVeleven.getY() + 50);
			// ifpage4 never sets gofl1, so it stays at x 5000 from ifHidpage3.
			ifpage4();
			return true;

		// Page-four level items are gated on thresholds 30 to 34 on the left and 35 to 39 on the
		// right.
		case MENU_LEVE41:
			if (lastlevel >= 30) {
				mySound.play();
				startActivity(new Intent(this, L32.class));
				finish();
			}
			return true;
			
		case MENU_LEVE42:
			if (lastlevel >= 31) {

				mySound.play();
				startActivity(new Intent(this, L33.class));
				finish();
			}
			return true;
		
			
		case MENU_LEVE44:
			if (lastlevel >= 32) {
				mySound.play();
				startActivity(new Intent(this, L34.class));
				finish();
			}
			return true;
			

		case MENU_LEVE444:
			if (lastlevel >= 33) {
				mySound.play();
				startActivity(new Intent(this, L35.class));
				finish();
			}
			return true;

		case MENU_LEVE45:
			if (lastlevel >= 34) {
				mySound.play();
				startActivity(new Intent(this, L36.class));
				finish();
			}
			return true;
		// Page-four "Prev": page three is shown and page four sent to x -800. The overlay calls
		// run ifpage3, ifHidpage4, ifpage3; only the final pair decides the layout, since
		// ifHidpage4 moves every overlay to x 5000 and ifpage3 then places all of them except
		// gofl6, which stays at 5000.
		case MENU_LEVE46:

			mySound.play();
			MENU_LEVE3L.setPosition(100, 50);
			this.MENU_LEVE3tow.setPosition(100, MENU_LEVEL.getY() + 50);
			this.MENU_LEVE3three.setPosition(100, MENU_LEVEtow.getY() + 50);
			this.MENU_LEVE3for.setPosition(100, MENU_LEVEthree.getY() + 50);
			this.MENU_LEVE3five.setPosition(100, MENU_LEVEfor.getY() + 50);
			this.MENU_LEVE3six.setPosition(100, MENU_LEVEfive.getY() + 50);

			this.MENU_LE3Veseven.setPosition(450, 50);
			this.MENU_LE3Vaite.setPosition(450, MENU_LEVeseven.getY() + 50);
			this.MENU_LE3Vnine.setPosition(450, MENU_LEVaite.getY() + 50);
			this.MENU_LE3Vten.setPosition(450, MENU_LEVnine.getY() + 50);
			this.MENU_LE3Veleven.setPosition(450, MENU_LEVten.getY() + 50);
			this.MENU_LE3Velttowelf.setPosition(450, MENU_LEVeleven.getY() + 50);
			ifpage3();

			MENU_LEVE4L.setPosition(-800, 50);
			this.MENU_LEVE4tow.setPosition(-800, MENU_LEVEL.getY() + 50);
			this.MENU_LEVE4three.setPosition(-800, MENU_LEVEtow.getY() + 50);
			this.MENU_LEVE4for.setPosition(-800, MENU_LEVEthree.getY() + 50);
			this.MENU_LEVE4five.setPosition(-800, MENU_LEVEfor.getY() + 50);
			this.MENU_LEVE4six.setPosition(-800, MENU_LEVEfive.getY() + 50);

			this.MENU_LE4Veseven.setPosition(-800, 50);
			this.MENU_LE4Vaite.setPosition(-800, MENU_LEVeseven.getY() + 50);
			this.MENU_LE4Vnine.setPosition(-800, MENU_LEVaite.getY() + 50);
			this.MENU_LE4Vten.setPosition(-800, MENU_LEVnine.getY() + 50);
			this.MENU_LE4Veleven.setPosition(-800, MENU_LEVten.getY() + 50);
			this.MENU_LE4Velttowelf
					.setPosition(-800, MENU_LEVeleven.getY() + 50);
			ifHidpage4();
			ifpage3();

			return true;
			
			case MENU_LEVE47:
			if (lastlevel >= 35) {
				mySound.play();

				startActivity(new Intent(this, L37.class));
				finish();
			}
			return true;
			
		case MENU_LEVE48:
			if (lastlevel >= 36) {
				mySound.play();
				startActivity(new Intent(this, L38.class));
				finish();
			}
			return true;
			
		case MENU_LEVE49:

			if (lastlevel >= 37) {
				mySound.play();
				startActivity(new Intent(this, L39.class));
				finish();
			}
			return true;
			
		case MENU_LEVE410:

			if (lastlevel >= 38) {
				mySound.play();
				startActivity(new Intent(this, L40.class));
				finish();
			}
			return true;
			
		case MENU_LEVE411:
			if (lastlevel >= 39) {
				mySound.play();
				startActivity(new Intent(this, L41.class));
				finish();
			}
			return true;

		// Page-four "Next": page five takes the columns. Page five has no fifth right-column item,
		// so that row's button slot is moved off screen, and page-five "Prev" puts it back.
		case MENU_LEVE414:

			mySound.play();
			MENU_LEVE5L.setPosition(100, 50);
			this.MENU_LEVE5tow.setPosition(100, MENU_LEVEL.getY() + 50);
			this.MENU_LEVE5three.setPosition(100, MENU_LEVEtow.getY() + 50);
			this.MENU_LEVE5for.setPosition(100, MENU_LEVEthree.getY() + 50);
			this.MENU_LEVE5five.setPosition(100, MENU_LEVEfor.getY() + 50);
			this.MENU_LEVE5six.setPosition(100, MENU_LEVEfive.getY() + 50);

			this.MENU_LE5Veseven.setPosition(450, 50);
			this.MENU_LE5Vaite.setPosition(450, MENU_LEVeseven.getY() + 50);
			this.MENU_LE5Vnine.setPosition(450, MENU_LEVaite.getY() + 50);
			this.MENU_LE5Vten.setPosition(450, MENU_LEVnine.getY() + 50);
			this.MENU_LE5Velttowelf.setPosition(450, MENU_LEVeleven.getY() + 50);

			// Hides the empty fifth right-row slot; the y value has no visible effect because x
			// 5000 is off screen.
			buttonSprite11.setPosition(5000, 400);
			
			
			MENU_LEVE4L.setPosition(-800, 50);
			this.MENU_LEVE4tow.setPosition(-800, MENU_LEVEL.getY() + 50);
			this.MENU_LEVE4three.setPosition(-800, MENU_LEVEtow.getY() + 50);
			this.MENU_LEVE4for.setPosition(-800, MENU_LEVEthree.getY() + 50);
			this.MENU_LEVE4five.setPosition(-800, MENU_LEVEfor.getY() + 50);
			this.MENU_LEVE4six.setPosition(-800, MENU_LEVEfive.getY() + 50);

			this.MENU_LE4Veseven.setPosition(-800, 50);
			this.MENU_LE4Vaite.setPosition(-800, MENU_LEVeseven.getY() + 50);
			this.MENU_LE4Vnine.setPosition(-800, MENU_LEVaite.getY() + 50);
			this.MENU_LE4Vten.setPosition(-800, MENU_LEVnine.getY() + 50);
			this.MENU_LE4Veleven.setPosition(-800, MENU_LEVten.getY() + 50);
			this.MENU_LE4Velttowelf
					.setPosition(-800, MENU_LEVeleven.getY() + 50);
			// Clear first, then place with page-five thresholds; ifpage5 never moves gofl1 or
			// gofl11, so both stay at x 5000.
			ifHidpage4();
			ifpage5();
			return true;
			
			
		// Page-five level items are gated on thresholds 40 to 44 on the left and 45 to 48 on the
		// right.
		case MENU_LEVE51:
			if (lastlevel >= 40) {
				mySound.play();
				startActivity(new Intent(this, L42.class));
				finish();
			}
			return true;

			case MENU_LEVE52:
			if (lastlevel >= 41) {
				mySound.play();
				startActivity(new Intent(this, L43.class));
				finish();
			}
			return true;

		case MENU_LEVE55:

			if (lastlevel >= 42) {
				mySound.play();

				startActivity(new Intent(this, L44.class));
				finish();
			}
			return true;
			
		case MENU_LEVE555:
			if (lastlevel >= 43) {
				mySound.play();
				startActivity(new Intent(this, L45.class));
				finish();
			}
			return true;
			
		case MENU_LEVE56:
			if (lastlevel >= 44) {
				mySound.play();
				startActivity(new Intent(this, L46.class));
				finish();
			}
			return true;
			
			
		
		// Page-five "Prev": page four and the hidden button slot return, page five goes to x -800,
		// and the overlays are redone for page four.
		case MENU_LEVE57:

			mySound.play();
			MENU_LEVE4L.setPosition(100, 50);
			this.MENU_LEVE4tow.setPosition(100, MENU_LEVEL.getY() + 50);
			this.MENU_LEVE4three.setPosition(100, MENU_LEVEtow.getY() + 50);
			this.MENU_LEVE4for.setPosition(100, MENU_LEVEthree.getY() + 50);
			this.MENU_LEVE4five.setPosition(100, MENU_LEVEfor.getY() + 50);
			this.MENU_LEVE4six.setPosition(100, MENU_LEVEfive.getY() + 50);

			this.MENU_LE4Veseven.setPosition(450, 50);
			this.MENU_LE4Vaite.setPosition(450, MENU_LEVeseven.getY() + 50);
			this.MENU_LE4Vnine.setPosition(450, MENU_LEVaite.getY() + 50);
			this.MENU_LE4Vten.setPosition(450, MENU_LEVnine.getY() + 50);
			this.MENU_LE4Veleven.setPosition(450, MENU_LEVten.getY() + 50);
			this.MENU_LE4Velttowelf.setPosition(450, MENU_LEVeleven.getY() + 50);

			// Restores the slot hidden by page-four "Next"; it must match the position given to
			// buttonSprite11 in onLoadScene.
			buttonSprite11.setPosition(430, 250);
			

			MENU_LEVE5L.setPosition(-800, 50);
			this.MENU_LEVE5tow.setPosition(-800, MENU_LEVEL.getY() + 50);
			this.MENU_LEVE5three.setPosition(-800, MENU_LEVEtow.getY() + 50);
			this.MENU_LEVE5for.setPosition(-800, MENU_LEVEthree.getY() + 50);
			this.MENU_LEVE5five.setPosition(-800, MENU_LEVEfor.getY() + 50);
			this.MENU_LEVE5six.setPosition(-800, MENU_LEVEfive.getY() + 50);

			this.MENU_LE5Veseven.setPosition(-800, 50);
			this.MENU_LE5Vaite.setPosition(-800, MENU_LEVeseven.getY() + 50);
			this.MENU_LE5Vnine.setPosition(-800, MENU_LEVaite.getY() + 50);
			this.MENU_LE5Vten.setPosition(-800, MENU_LEVnine.getY() + 50);
			this.MENU_LE5Velttowelf
					.setPosition(-800, MENU_LEVeleven.getY() + 50);
			// Clearing first leaves gofl1 at x 5000, which ifpage4 never sets.
			ifHidpage5();
			ifpage4();

			// this item reports the click as not handled
			return false;
		case MENU_LEVE58:
			if (lastlevel >= 45) {
				mySound.play();
				startActivity(new Intent(this, L47.class));
				finish();
			}
			return true;
		case MENU_LEVE59:
			if (lastlevel >= 46) {
				mySound.play();
				startActivity(new Intent(this, L48.class));
				finish();
			}
			return true;
		case MENU_LEVE510:

			if (lastlevel >= 47) {
				mySound.play();
				startActivity(new Intent(this, L49.class));
				finish();
			}
			return true;
		case MENU_LEVE511:
			if (lastlevel >= 48) {
				mySound.play();
				startActivity(new Intent(this, L50.class));
				finish();
			}
			return true;
		// IDs with no case end here and report the click as unhandled; this includes MENU_LEVE513,
		// the page-five "Next" item.
		default:
			return false;
		}
	}

	/**
	 * Creates the 59 items of all five pages in one MenuScene, in page order. Their IDs route
	 * clicks and their fields let onLoadScene and onMenuItemClicked move them, so this must run
	 * after mFont is loaded and before any positioning.
	 */
	protected void createMenuScene() {

		this.mMenuScene = new MenuScene(this.mCamera);

		// Each item is a text label wrapped in a color decorator that tints it with (0,0,1) while
		// selected and (1,1,1) otherwise; the blend function gives ordinary alpha blending for the
		// anti-aliased glyph edges.
		this.MENU_LEVEL = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVEL1, this.mFont, "LEVEL1"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVEL.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVEL);

		this.MENU_LEVEtow = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVEL2, this.mFont, "LEVEL2"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVEtow.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVEtow);

		this.MENU_LEVEthree = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVEL3, this.mFont, "LEVEL3"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVEthree.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVEthree);

		this.MENU_LEVEfor = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVEL4, this.mFont, "LEVEL4"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVEfor.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVEfor);

		this.MENU_LEVEfive = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVEL5, this.mFont, "LEVEL5"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVEfive.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVEfive);

		this.MENU_LEVEsix = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVEL6, this.mFont, "LEVEL6"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVEsix.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVEsix);

		this.MENU_LEVeseven = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVEL7, this.mFont, "LEVEL7"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVeseven.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVeseven);

		this.MENU_LEVaite = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVEL8, this.mFont, "LEVEL8"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVaite.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVaite);

		this.MENU_LEVnine = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVEL9, this.mFont, "LEVEL9"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVnine.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVnine);

		this.MENU_LEVten = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVEL10, this.mFont, "LEVEL10"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVten.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVten);

		this.MENU_LEVeleven = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVEL11, this.mFont, "LEVEL11"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVeleven.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVeleven);

		// The twelfth page-one slot is "Next"; its ID MENU_LEVEL12 switches pages instead of
		// launching.
		this.MENU_LEVelttowelf = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVEL12, this.mFont, "Next"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVelttowelf.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVelttowelf);

		// second page

		this.MENU_LEVE2L = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE21, this.mFont, "LEVEL12"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVE2L.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVE2L);

		this.MENU_LEVE2tow = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE22, this.mFont, "LEVEL13"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVE2tow.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVE2tow);

		this.MENU_LEVE2three = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE23, this.mFont, "LEVEL14"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVE2three.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVE2three);

		this.MENU_LEVE2for = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE24, this.mFont, "LEVEL15"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVE2for.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVE2for);

		this.MENU_LEVE2five = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE25, this.mFont, "LEVEL16"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVE2five.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVE2five);

		this.MENU_LEVE2six = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE26, this.mFont, "Prev"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVE2six.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVE2six);

		this.MENU_LE2Veseven = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE27, this.mFont, "LEVEL17"), 0, 0, 1, 1, 1, 1);
		this.MENU_LE2Veseven.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LE2Veseven);

		this.MENU_LE2Vaite = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE28, this.mFont, "LEVEL18"), 0, 0, 1, 1, 1, 1);
		this.MENU_LE2Vaite.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LE2Vaite);

		this.MENU_LE2Vnine = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE29, this.mFont, "LEVEL19"), 0, 0, 1, 1, 1, 1);
		this.MENU_LE2Vnine.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LE2Vnine);

		this.MENU_LE2Vten = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE210, this.mFont, "LEVEL20"), 0, 0, 1, 1, 1, 1);
		this.MENU_LE2Vten.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LE2Vten);

		this.MENU_LE2Veleven = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE211, this.mFont, "LEVEL21"), 0, 0, 1, 1, 1, 1);
		this.MENU_LE2Veleven.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LE2Veleven);

		this.MENU_LE2Velttowelf = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE212, this.mFont, "Next"), 0, 0, 1, 1, 1, 1);
		this.MENU_LE2Velttowelf.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LE2Velttowelf);

		// third page
		this.MENU_LEVE3L = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE31, this.mFont, "LEVEL22"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVE3L.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVE3L);

		this.MENU_LEVE3tow = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE32, this.mFont, "LEVEL23"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVE3tow.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVE3tow);

		this.MENU_LEVE3three = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE33, this.mFont, "LEVEL24"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVE3three.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVE3three);

		this.MENU_LEVE3for = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE34, this.mFont, "LEVEL25"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVE3for.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVE3for);

		this.MENU_LEVE3five = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE35, this.mFont, "LEVEL26"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVE3five.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVE3five);

		this.MENU_LEVE3six = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE36, this.mFont, "Prev"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVE3six.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVE3six);

		this.MENU_LE3Veseven = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE37, this.mFont, "LEVEL27"), 0, 0, 1, 1, 1, 1);
		this.MENU_LE3Veseven.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LE3Veseven);

		this.MENU_LE3Vaite = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE38, this.mFont, "LEVEL28"), 0, 0, 1, 1, 1, 1);
		this.MENU_LE3Vaite.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LE3Vaite);

		this.MENU_LE3Vnine = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE39, this.mFont, "LEVEL29"), 0, 0, 1, 1, 1, 1);
		this.MENU_LE3Vnine.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LE3Vnine);

		this.MENU_LE3Vten = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE310, this.mFont, "LEVEL30"), 0, 0, 1, 1, 1, 1);
		this.MENU_LE3Vten.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LE3Vten);

		this.MENU_LE3Veleven = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE311, this.mFont, "LEVEL31"), 0, 0, 1, 1, 1, 1);
		this.MENU_LE3Veleven.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LE3Veleven);

		this.MENU_LE3Velttowelf = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE313, this.mFont, "Next"), 0, 0, 1, 1, 1, 1);
		this.MENU_LE3Velttowelf.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LE3Velttowelf);

		// fourth page
		this.MENU_LEVE4L = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE41, this.mFont, "LEVEL32"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVE4L.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVE4L);

		this.MENU_LEVE4tow = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE42, this.mFont, "LEVEL33"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVE4tow.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVE4tow);

		this.MENU_LEVE4three = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE44, this.mFont, "LEVEL34"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVE4three.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVE4three);

		this.MENU_LEVE4for = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE444, this.mFont, "LEVEL35"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVE4for.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVE4for);

		this.MENU_LEVE4five = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE45, this.mFont, "LEVEL36"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVE4five.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVE4five);

		this.MENU_LEVE4six = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE46, this.mFont, "Prev"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVE4six.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVE4six);

		this.MENU_LE4Veseven = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE47, this.mFont, "LEVEL37"), 0, 0, 1, 1, 1, 1);
		this.MENU_LE4Veseven.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LE4Veseven);

		this.MENU_LE4Vaite = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE48, this.mFont, "LEVEL38"), 0, 0, 1, 1, 1, 1);
		this.MENU_LE4Vaite.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LE4Vaite);

		this.MENU_LE4Vnine = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE49, this.mFont, "LEVEL39"), 0, 0, 1, 1, 1, 1);
		this.MENU_LE4Vnine.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LE4Vnine);

		this.MENU_LE4Vten = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE410, this.mFont, "LEVEL40"), 0, 0, 1, 1, 1, 1);
		this.MENU_LE4Vten.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LE4Vten);

		this.MENU_LE4Veleven = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE411, this.mFont, "LEVEL41"), 0, 0, 1, 1, 1, 1);
		this.MENU_LE4Veleven.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LE4Veleven);

		this.MENU_LE4Velttowelf = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE414, this.mFont, "Next"), 0, 0, 1, 1, 1, 1);
		this.MENU_LE4Velttowelf.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LE4Velttowelf);

		// fifth page

		this.MENU_LEVE5L = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE51, this.mFont, "LEVEL42"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVE5L.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVE5L);

		this.MENU_LEVE5tow = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE52, this.mFont, "LEVEL43"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVE5tow.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVE5tow);

		this.MENU_LEVE5three = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE55, this.mFont, "LEVEL44"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVE5three.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVE5three);

		this.MENU_LEVE5for = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE555, this.mFont, "LEVEL45"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVE5for.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVE5for);

		this.MENU_LEVE5five = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE56, this.mFont, "LEVEL46"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVE5five.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVE5five);

		this.MENU_LEVE5six = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE57, this.mFont, "Prev"), 0, 0, 1, 1, 1, 1);
		this.MENU_LEVE5six.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LEVE5six);

		this.MENU_LE5Veseven = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE58, this.mFont, "LEVEL47"), 0, 0, 1, 1, 1, 1);
		this.MENU_LE5Veseven.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LE5Veseven);

		this.MENU_LE5Vaite = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE59, this.mFont, "LEVEL48"), 0, 0, 1, 1, 1, 1);
		this.MENU_LE5Vaite.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LE5Vaite);

		this.MENU_LE5Vnine = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE510, this.mFont, "LEVEL49"), 0, 0, 1, 1, 1, 1);
		this.MENU_LE5Vnine.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LE5Vnine);

		this.MENU_LE5Vten = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE511, this.mFont, "LEVEL50"), 0, 0, 1, 1, 1, 1);
		this.MENU_LE5Vten.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LE5Vten);

		// The page-five "Next" item uses MENU_LEVE513, which has no case in onMenuItemClicked.
		this.MENU_LE5Velttowelf = new ColorMenuItemDecorator(new TextMenuItem(
				MENU_LEVE513, this.mFont, "Next"), 0, 0, 1, 1, 1, 1);
		this.MENU_LE5Velttowelf.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(this.MENU_LE5Velttowelf);

		// Lets the menu scene lay out its items; onLoadScene then overrides each item's position
		// with setPosition.
		this.mMenuScene.buildAnimations();

		// No menu background, so the main scene's background and sprites show through.
		this.mMenuScene.setBackgroundEnabled(false);

		// Routes every item click to onMenuItemClicked of this activity.
		this.mMenuScene.setOnMenuItemClickListener(this);
	}

	/**
	 * Replaces the default content view with a FrameLayout holding the engine's render surface
	 * plus an ad view anchored bottom-centre above it, choosing the ad size from the computed
	 * screen diagonal.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onSetContentView() {

		final FrameLayout mFramelayout = new FrameLayout(this);
		final FrameLayout.LayoutParams mFrameLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		AdSize adSize;
		
		
		
		final DisplayMetrics dm = getResources().getDisplayMetrics();
		// 160 dots per inch times the display density factor estimates the physical dpi.
		final double density = 160.0 * dm.density;
		final double x = Math.pow((dm.widthPixels / density), 2);
		final double y = Math.pow(dm.heightPixels / density, 2);
		// Diagonal in inches by Pythagoras. For example, 1280x800 at density 1.0 gives 8 by 5
		// inches and about 9.4, so the leaderboard; 800x480 at density 1.5 gives 3.33 by 2 inches
		// and about 3.9, so the plain banner.
		final double screenInches = Math.sqrt(x + y);

		// Over 8 inches gets the leaderboard, over 4 up to 8 the IAB banner, anything else the
		// standard banner; a diagonal of exactly 8.0 or 4.0 falls to the smaller size.
		if (screenInches > 8.0) {
			adSize = AdSize.IAB_LEADERBOARD;
		} else if (screenInches > 4.0) {
			adSize = AdSize.IAB_BANNER;
		} else {
			adSize = AdSize.BANNER;
		}
		
		
		

		// Ad view for the chosen size; the third argument is the ad unit id string the ad library
		// requests against.
		this.mAdView = new AdView(this, adSize, "YOUR_ADMOB_PUBLISHER_ID");

		this.mAdView.refreshDrawableState();

		this.mAdView.setVisibility(View.VISIBLE);

		// Wrap-content box pinned to the bottom centre of the frame.
		final FrameLayout.LayoutParams admobParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		// 50 dp converted to pixels, half of which becomes the ad's right margin, e.g. 75 px at
		// density 1.5 gives 37 by integer division.
		final int px = (int) android.util.TypedValue.applyDimension(
				android.util.TypedValue.COMPLEX_UNIT_DIP, 50, getResources()
						.getDisplayMetrics());
		admobParams.rightMargin = px / 2;

		// A default request with no extra settings starts loading the ad right away.
		final AdRequest adRequest = new AdRequest();
		this.mAdView.loadAd(adRequest);

		// Surface the engine renders into; it gets the engine as renderer before being added to
		// the layout.
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine);

		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				super.createSurfaceViewLayoutParams());

		// The surface is added first and the ad second, so the ad is drawn above the game view.
		mFramelayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		mFramelayout.addView(mAdView, admobParams);
		setContentView(mFramelayout, mFrameLayoutParams);
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The analytics session starts after super.onStart; onStop mirrors this by stopping it
		// before super.onStop.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onDestroy() {
		// The null check covers the case where onSetContentView never created the ad view; it is
		// destroyed before super.onDestroy while the activity is still alive.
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

	// stores the last unlocked level

	private void Writelspl() {

		// Writes lastlevel as one 4-byte big-endian int, replacing the file's previous contents.
		// Each exception is swallowed, so a failed write leaves no trace. In this class it is
		// called only from Readlspl when the file is missing, right after lastlevel is set to 0,
		// so it writes 0.
		final String FILENAME = "s55433";
		FileOutputStream fos = null;
		try {

			fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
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

	// loads the last unlocked level, creating the file when it is missing
	private void Readlspl() {

		// Reads the first 4 bytes of the file as a big-endian int into lastlevel. A missing file
		// resets lastlevel to 0 and creates the file; a file shorter than 4 bytes raises an
		// IOException that is ignored, leaving lastlevel at its previous value.
		final String FILENAME = "s55433";
		FileInputStream fos = null;
		new DataInputStream(fos);
		try {

			fos = openFileInput(FILENAME);
		} catch (final FileNotFoundException e) {

			lastlevel = 0;
			Writelspl();

			// Returns before the read and close steps, since no stream was opened.
			return;
		}

		try {
			final int t = new DataInputStream(fos).readInt();

			lastlevel = t;

		} catch (final IOException e) {

		}

		try {
			fos.close();
		} catch (final IOException e) {

		}

	}

	/**
	 * Places page-one overlays. Overlay gofl k has threshold k: gofl1 to gofl6 sit on left rows 1
	 * to 6 at x 330 and gofl7 to gofl11 on right rows 1 to 5 at x 680, each staying while
	 * lastlevel < k and moving to x 5000 otherwise. With lastlevel 3, gofl1 to gofl3 move off,
	 * gofl4 to gofl6 sit at y 200, 250 and 300, and every right overlay shows.
	 */
	void ifpage1() {
		Readlspl();
		// gofl1 goes to y 100 when hidden and 50 when shown; the later left overlays chain off
		// gofl2, whose y is 100 either way, so their rows do not depend on gofl1.
		if (lastlevel >= 1)
			gofl1.setPosition(5000, 100);
		else
			gofl1.setPosition(330, 50);
		if (lastlevel >= 2)
			gofl2.setPosition(5000, 100);
		else
			gofl2.setPosition(330, 100);

		// Each following overlay sits one row (50) below the previous, so gofl3 to gofl6 land at y
		// 150, 200, 250 and 300.
		if (lastlevel >= 3)
			gofl3.setPosition(5000, gofl2.getY() + 50);
		else
			gofl3.setPosition(330, gofl2.getY() + 50);

		if (lastlevel >= 4)
			gofl4.setPosition(5000, gofl3.getY() + 50);
		else
			gofl4.setPosition(330, gofl3.getY() + 50);

		if (lastlevel >= 5)
			this.gofl5.setPosition(5000, gofl4.getY() + 50);
		else
			this.gofl5.setPosition(330, gofl4.getY() + 50);

		if (lastlevel >= 6)
			gofl6.setPosition(5000, gofl5.getY() + 50);
		else
			gofl6.setPosition(330, gofl5.getY() + 50);

		// The right column restarts at y 50 and chains down to 250 for gofl11; the sixth right
		// row, "Next", gets no overlay.
		if (lastlevel >= 7)
			gofl7.setPosition(5000, 50);
		else
			gofl7.setPosition(680, 50);

		if (lastlevel >= 8)
			gofl8.setPosition(5000, gofl7.getY() + 50);
		else
			gofl8.setPosition(680, gofl7.getY() + 50);

		if (lastlevel >= 9)
			gofl9.setPosition(5000, gofl8.getY() + 50);
		else
			gofl9.setPosition(680, gofl8.getY() + 50);

		if (lastlevel >= 10)
			gofl10.setPosition(5000, gofl9.getY() + 50);
		else
			gofl10.setPosition(680, gofl9.getY() + 50);

		if (lastlevel >= 11)
			gofl11.setPosition(5000, gofl10.getY() + 50);
		else
			gofl11.setPosition(680, gofl10.getY() + 50);

	}

	/**
	 * Moves all eleven overlays to x 5000, keeping row y values 50 to 300 on the left and 50 to
	 * 250 on the right; the other ifHidpage methods have the same body. Called before page two is
	 * laid out.
	 */
	void ifHidpage1() {
		gofl1.setPosition(5000, 50);
		gofl2.setPosition(5000, gofl1.getY() + 50);
		gofl3.setPosition(5000, gofl2.getY() + 50);
		gofl4.setPosition(5000, gofl3.getY() + 50);
		gofl5.setPosition(5000, gofl4.getY() + 50);
		gofl6.setPosition(5000, gofl5.getY() + 50);
		gofl7.setPosition(5000, 50);
		gofl8.setPosition(5000, gofl7.getY() + 50);
		gofl9.setPosition(5000, gofl8.getY() + 50);
		gofl10.setPosition(5000, gofl9.getY() + 50);
		gofl11.setPosition(5000, gofl10.getY() + 50);

	}

	/**
	 * Page-two overlays with thresholds 12 to 17 for gofl1 to gofl6 and 18 to 22 for gofl7 to
	 * gofl11, using the same row layout as ifpage1.
	 */
	void ifpage2() {
		Readlspl();
		if (lastlevel >= 12)
			gofl1.setPosition(5000, 100);
		else
			gofl1.setPosition(330, 50);
		if (lastlevel >= 13)
			gofl2.setPosition(5000, 100);
		else
			gofl2.setPosition(330, 100);

		if (lastlevel >= 14)
			gofl3.setPosition(5000, gofl2.getY() + 50);
		else
			gofl3.setPosition(330, gofl2.getY() + 50);

		if (lastlevel >= 15)
			gofl4.setPosition(5000, gofl3.getY() + 50);
		else
			gofl4.setPosition(330, gofl3.getY() + 50);

		if (lastlevel >= 16)
			this.gofl5.setPosition(5000, gofl4.getY() + 50);
		else
			this.gofl5.setPosition(330, gofl4.getY() + 50);

		// gofl6 goes to y 50 when hidden; when shown it takes gofl5's y plus 50, which is 300, the
		// "Prev" row.
		if (lastlevel >= 17)
			gofl6.setPosition(5000, 50);
		else
			gofl6.setPosition(330, gofl5.getY() + 50);

		if (lastlevel >= 18)
			gofl7.setPosition(5000, 50);
		else
			gofl7.setPosition(680, 50);

		if (lastlevel >= 19)
			gofl8.setPosition(5000, gofl7.getY() + 50);
		else
			gofl8.setPosition(680, gofl7.getY() + 50);

		if (lastlevel >= 20)
			gofl9.setPosition(5000, gofl8.getY() + 50);
		else
			gofl9.setPosition(680, gofl8.getY() + 50);

		if (lastlevel >= 21)
			gofl10.setPosition(5000, gofl9.getY() + 50);
		else
			gofl10.setPosition(680, gofl9.getY() + 50);

		if (lastlevel >= 22)
			gofl11.setPosition(5000, gofl10.getY() + 50);
		else
			gofl11.setPosition(680, gofl10.getY() + 50);
	}

	/**
	 * Clears the overlays before page one or page three is laid out.
	 */
	void ifHidpage2() {
		gofl1.setPosition(5000, 50);
		gofl2.setPosition(5000, gofl1.getY() + 50);
		gofl3.setPosition(5000, gofl2.getY() + 50);
		gofl4.setPosition(5000, gofl3.getY() + 50);
		gofl5.setPosition(5000, gofl4.getY() + 50);
		gofl6.setPosition(5000, gofl5.getY() + 50);
		gofl7.setPosition(5000, 50);
		gofl8.setPosition(5000, gofl7.getY() + 50);
		gofl9.setPosition(5000, gofl8.getY() + 50);
		gofl10.setPosition(5000, gofl9.getY() + 50);
		gofl11.setPosition(5000, gofl10.getY() + 50);
	}

	/**
	 * Page-three overlays with thresholds 23 to 27 for gofl1 to gofl5 and 28 to 32 for gofl7 to
	 * gofl11; gofl6 is not touched and keeps the position its caller left it at.
	 */
	void ifpage3() {
		Readlspl();
		// Here gofl1 sits at y 50 either way, so the left chain gives rows 50 to 250.
		if (lastlevel >= 23)
			gofl1.setPosition(5000, 50);
		else
			gofl1.setPosition(330, 50);
		if (lastlevel >= 24)
			gofl2.setPosition(5000, gofl1.getY() + 50);
		else
			gofl2.setPosition(330, gofl1.getY() + 50);

		if (lastlevel >= 25)
			gofl3.setPosition(5000, gofl2.getY() + 50);
		else
			gofl3.setPosition(330, gofl2.getY() + 50);

		if (lastlevel >= 26)
			gofl4.setPosition(5000, gofl3.getY() + 50);
		else
			gofl4.setPosition(330, gofl3.getY() + 50);

		if (lastlevel >= 27)
			this.gofl5.setPosition(5000, gofl4.getY() + 50);
		else
			this.gofl5.setPosition(330, gofl4.getY() + 50);

		if (lastlevel >= 28)
			gofl7.setPosition(5000, 50);
		else
			gofl7.setPosition(680, 50);

		if (lastlevel >= 29)
			gofl8.setPosition(5000, gofl7.getY() + 50);
		else
			gofl8.setPosition(680, gofl7.getY() + 50);

		if (lastlevel >= 30)
			gofl9.setPosition(5000, gofl8.getY() + 50);
		else
			gofl9.setPosition(680, gofl8.getY() + 50);

		if (lastlevel >= 31)
			gofl10.setPosition(5000, gofl9.getY() + 50);
		else
			gofl10.setPosition(680, gofl9.getY() + 50);

		if (lastlevel >= 32)
			gofl11.setPosition(5000, gofl10.getY() + 50);
		else
			gofl11.setPosition(680, gofl10.getY() + 50);
	}

	/**
	 * Clears the overlays before page two or page four is laid out.
	 */
	void ifHidpage3() {
		gofl1.setPosition(5000, 50);
		gofl2.setPosition(5000, gofl1.getY() + 50);
		gofl3.setPosition(5000, gofl2.getY() + 50);
		gofl4.setPosition(5000, gofl3.getY() + 50);
		gofl5.setPosition(5000, gofl4.getY() + 50);
		gofl6.setPosition(5000, gofl5.getY() + 50);
		gofl7.setPosition(5000, 50);
		gofl8.setPosition(5000, gofl7.getY() + 50);
		gofl9.setPosition(5000, gofl8.getY() + 50);
		gofl10.setPosition(5000, gofl9.getY() + 50);
		gofl11.setPosition(5000, gofl10.getY() + 50);

	}

	/**
	 * Page-four overlays: gofl2 to gofl6 on left rows y 50 to 250 with thresholds 33 to 37, gofl7
	 * to gofl11 on the right with 38 to 42; gofl1 is left untouched.
	 */
	void ifpage4() {
		Readlspl();
		// gofl2 starts the left chain at y 50 either way, so the left rows do not depend on gofl1.
		if (lastlevel >= 33)
			gofl2.setPosition(5000, 50);
		else
			gofl2.setPosition(330, 50);

		if (lastlevel >= 34)
			gofl3.setPosition(5000, gofl2.getY() + 50);
		else
			gofl3.setPosition(330, gofl2.getY() + 50);

		if (lastlevel >= 35)
			gofl4.setPosition(5000, gofl3.getY() + 50);
		else
			gofl4.setPosition(330, gofl3.getY() + 50);

		if (lastlevel >= 36)
			this.gofl5.setPosition(5000, gofl4.getY() + 50);
		else
			this.gofl5.setPosition(330, gofl4.getY() + 50);

		if (lastlevel >= 37)
			gofl6.setPosition(5000, gofl5.getY() + 50);
		else
			gofl6.setPosition(330, gofl5.getY() + 50);

		// The right column restarts at y 50 and chains down to 250.
		if (lastlevel >= 38)
			gofl7.setPosition(5000, 50);
		else
			gofl7.setPosition(680, 50);

		if (lastlevel >= 39)
			gofl8.setPosition(5000, gofl7.getY() + 50);
		else
			gofl8.setPosition(680, gofl7.getY() + 50);

		if (lastlevel >= 40)
			gofl9.setPosition(5000, gofl8.getY() + 50);
		else
			gofl9.setPosition(680, gofl8.getY() + 50);

		if (lastlevel >= 41)
			gofl10.setPosition(5000, gofl9.getY() + 50);
		else
			gofl10.setPosition(680, gofl9.getY() + 50);

		if (lastlevel >= 42)
			gofl11.setPosition(5000, gofl10.getY() + 50);
		else
			gofl11.setPosition(680, gofl10.getY() + 50);

	}

	/**
	 * Clears the overlays before page three or page five is laid out.
	 */
	void ifHidpage4() {
		gofl1.setPosition(5000, 50);
		gofl2.setPosition(5000, gofl1.getY() + 50);
		gofl3.setPosition(5000, gofl2.getY() + 50);
		gofl4.setPosition(5000, gofl3.getY() + 50);
		gofl5.setPosition(5000, gofl4.getY() + 50);
		gofl6.setPosition(5000, gofl5.getY() + 50);
		gofl7.setPosition(5000, 50);
		gofl8.setPosition(5000, gofl7.getY() + 50);
		gofl9.setPosition(5000, gofl8.getY() + 50);
		gofl10.setPosition(5000, gofl9.getY() + 50);
		gofl11.setPosition(5000, gofl10.getY() + 50);

	}

	/**
	 * Page-five overlays: gofl2 to gofl6 take thresholds 43 to 47 on left rows y 50 to 250, and
	 * gofl7 to gofl10 take 48 to 51 on the first four right rows; gofl1 and gofl11 are not moved,
	 * so the empty fifth right row gets no overlay.
	 */
	void ifpage5() {
		Readlspl();
		if (lastlevel >= 43)
			gofl2.setPosition(5000, 50);
		else
			gofl2.setPosition(330, 50);

		if (lastlevel >= 44)
			gofl3.setPosition(5000, gofl2.getY() + 50);
		else
			gofl3.setPosition(330, gofl2.getY() + 50);

		if (lastlevel >= 45)
			gofl4.setPosition(5000, gofl3.getY() + 50);
		else
			gofl4.setPosition(330, gofl3.getY() + 50);

		if (lastlevel >= 46)
			this.gofl5.setPosition(5000, gofl4.getY() + 50);
		else
			this.gofl5.setPosition(330, gofl4.getY() + 50);

		if (lastlevel >= 47)
			gofl6.setPosition(5000, gofl5.getY() + 50);
		else
			gofl6.setPosition(330, gofl5.getY() + 50);

		// The right column restarts at y 50, so gofl10 ends at y 200 beside the last level item.
		if (lastlevel >= 48)
			gofl7.setPosition(5000, 50);
		else
			gofl7.setPosition(680, 50);

		if (lastlevel >= 49)
			gofl8.setPosition(5000, gofl7.getY() + 50);
		else
			gofl8.setPosition(680, gofl7.getY() + 50);

		if (lastlevel >= 50)
			gofl9.setPosition(5000, gofl8.getY() + 50);
		else
			gofl9.setPosition(680, gofl8.getY() + 50);

		if (lastlevel >= 51)
			gofl10.setPosition(5000, gofl9.getY() + 50);
		else
			gofl10.setPosition(680, gofl9.getY() + 50);

	}

	/**
	 * Clears the overlays before page four is laid out, so ifpage4 starts with gofl1 already at x
	 * 5000.
	 */
	void ifHidpage5() {
		gofl1.setPosition(5000, 50);
		gofl2.setPosition(5000, gofl1.getY() + 50);
		gofl3.setPosition(5000, gofl2.getY() + 50);
		gofl4.setPosition(5000, gofl3.getY() + 50);
		gofl5.setPosition(5000, gofl4.getY() + 50);
		gofl6.setPosition(5000, gofl5.getY() + 50);
		gofl7.setPosition(5000, 50);
		gofl8.setPosition(5000, gofl7.getY() + 50);
		gofl9.setPosition(5000, gofl8.getY() + 50);
		gofl10.setPosition(5000, gofl9.getY() + 50);
		gofl11.setPosition(5000, gofl10.getY() + 50);

	}

}
