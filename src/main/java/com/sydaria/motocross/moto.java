/*
 * Runs the launcher screen on the engine. onLoadEngine fixes an 800 by 480 landscape camera with
 * sound enabled. onLoadResources then loads the click sound, the background picture and a 60-pixel
 * white font, and onLoadScene lays a one-item menu over a sprite background. The engine calls
 * these in that order, so the scene can use the font and texture region already set. Tapping PLAY
 * plays the sound, starts map and finishes this activity, and EasyTracker is told when the
 * activity starts and stops.
 */
package com.sydaria.motocross;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;

import com.google.analytics.tracking.android.EasyTracker;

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
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.Debug;

/**
 * Main menu, the launcher screen: a background picture and a single PLAY item that opens map.
 */
public class moto extends BaseExample implements MenuScene.IOnMenuItemClickListener {
	/**
	 * ID the menu item reports back; onMenuItemClicked switches on it.
	 */
	protected static final int MENU_PLAY = 0;

	/**
	 * Camera size in scene units. FillResolutionPolicy stretches it over the whole display, so a
	 * touch in view pixels must be scaled to these units, as Game.touch does in the tests.
	 */
	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;

	protected Camera mCamera;
	protected Scene mMainScene;
	protected MenuScene mMenuScene;

	private Sound mySound;
	private Font mFont;
	private BitmapTextureAtlas mFontTexture;
	private BitmapTextureAtlas mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;

	@Override
	public Engine onLoadEngine() {
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The first argument makes the activity fullscreen. setNeedsSound is needed for the
		// engine's sound manager used in onLoadResources.
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.mCamera);
		engineOptions.setNeedsSound(true);

		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		// Asset base paths are static on each factory, so they are set just before each load from
		// assets.
		SoundFactory.setAssetBasePath("mfx/");
		try {
			// On an IOException only the error is logged and loading goes on.
			this.mySound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "b.wav");
		} catch (final IOException e) {
			Debug.e(e);
		}
		// A 1024 by 1024 atlas holds the background at 0,0. The region is drawn only once the
		// atlas is loaded into the texture manager below.
		this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "mm2.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);

		// The font gets its own atlas and must be loaded both as a texture and as a font before
		// any text is drawn with it.
		this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Droid.ttf", 60, true, Color.WHITE);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
	}

	@Override
	public Scene onLoadScene() {

		this.mMenuScene = new MenuScene(this.mCamera);
		// Green when selected, red otherwise, as on the other screens.
		final IMenuItem playMenuItem = new ColorMenuItemDecorator(new TextMenuItem(MENU_PLAY, this.mFont, "PLAY"), 0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 0.0f);
		// Standard alpha blending, so the glyph edges blend over the background picture.
		playMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(playMenuItem);
		// Positions the items added so far, so it comes after every addMenuItem.
		this.mMenuScene.buildAnimations();
		// Without a menu background, the main scene's sprite background shows through.
		this.mMenuScene.setBackgroundEnabled(false);
		this.mMenuScene.setOnMenuItemClickListener(this);

		// A scene with one layer; the picture is its background, not a child.
		this.mMainScene = new Scene(1);
		this.mMainScene.setBackground(new SpriteBackground(0, 0, 0, new Sprite(0, 0, this.mBackgroundTextureRegion)));
		// The menu runs as a child scene: false keeps the main scene drawn beneath it, and the two
		// trues keep updates and touches to the menu only.
		this.mMainScene.setChildScene(this.mMenuScene, false, true, true);

		return this.mMainScene;
	}

	@Override
	public void onLoadComplete() {
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// A menu key press is consumed so it does nothing on this screen.
		if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		}

		// Every other key, back included, keeps the activity's default handling.
		return super.onKeyDown(pKeyCode, pEvent);
	}

	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
		// PLAY is the only item; any other ID returns false and leaves the click unhandled.
		switch(pMenuItem.getID()) {
			case MENU_PLAY:
				this.mySound.play();
				startActivity(new Intent(this, map.class));
				// Finishing here means the menu is no longer on the back stack; ScreensTest checks
				// isFinishing after PLAY.
				finish();
				return true;
			default:
				return false;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Tracking is paired with the lifecycle: it starts after super.onStart and stops before
		// super.onStop.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		EasyTracker.getInstance().activityStop(this);
		super.onStop();
	}
}
