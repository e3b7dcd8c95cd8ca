/*
 * Shows a screen with a background image, a score read from private storage and a two-item text
 * menu, with a banner ad laid over the game view. AndEngine calls the steps in order: onLoadEngine
 * sets up an 800x480 landscape camera, onLoadResources loads a click sound and a font, and
 * onLoadScene swaps in a second font, reads the score and builds the scene with the menu as its
 * child scene. Picking a menu item plays the sound, starts another activity and finishes this one.
 * onSetContentView puts the render surface and an ad, sized by the screen diagonal, in one frame.
 */
package com.sydaria.motocross;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;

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
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.util.Debug;

public class succeseSene extends BaseExample implements MenuScene.IOnMenuItemClickListener{
   
	AdView mAdView;
	
	
	/**
	 * Virtual resolution of the camera; every position in this screen, such as the score at (450,
	 * 35), is in these units.
	 */
	private static int CAMERA_WIDTH = 800;
	private static int CAMERA_HEIGHT = 480;


	/**
	 * Menu item IDs; onMenuItemClicked switches on these values to pick the next activity.
	 */
	protected  static final int MENU_PLAY = 0;
	protected  static final int MENU_op = 1;
	protected static final int MN_mn = 2;
	protected Camera mCamera;

	protected Scene mMainScene;

	protected MenuScene mMenuScene;

	
	private BitmapTextureAtlas mFontTexture;
	
	private Font mFont;
	
	protected TextureRegion mMenuResetTextureRegion;
	protected  TextureRegion mMenuQuitTextureRegion;
	
	private BitmapTextureAtlas mBackgroundTexture;
	private BitmapTextureAtlas mBackgroundTexture2;
	private TextureRegion mBackgroundTextureRegion;
	private int Score;
	private ChangeableText mScoreText2;
	private Sound mySound;
	@Override
	public org.anddev.andengine.engine.Engine onLoadEngine(){
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Full screen and landscape, and FillResolutionPolicy stretches the 800x480 camera over
		// the whole surface. Sound must be enabled here or the SoundFactory call in
		// onLoadResources has no sound manager to use.
		final Engine engine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,new FillResolutionPolicy(), this.mCamera).setNeedsSound(true));
		return engine;
	}

	@Override
	public void onLoadResources() {
		
		SoundFactory.setAssetBasePath("mfx/");
		try {
			// If the asset cannot be read, the error is only logged and mySound stays unset.
			this.mySound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "b.wav");
		} catch (final IOException e) {
			Debug.e(e);
		}
		this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackgroundTexture2 = new BitmapTextureAtlas(1024, 1024, TextureOptions.DEFAULT);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		// Built inside a 256x256 atlas; the atlas and the font must both be loaded by their
		// managers before text can draw.
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Droid.ttf", 60, true, Color.WHITE);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);

	}

	@Override
	public Scene onLoadScene() {
		
		
		this.mEngine.registerUpdateHandler(new FPSLogger());
		
		FontFactory.setAssetBasePath("font/");
		mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		// Replaces the white Droid font from onLoadResources with a red one, so the menu items
		// built later in createMenuScene use this font.
		mFont = FontFactory.createFromAsset(mFontTexture, this, "tm.ttf", 60, true, Color.RED);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
		
		
		// Capacity is "Score:XXXXX".length(), which is 11 characters; "Score: " takes 7, so the
		// score text has room for four digits.
		mScoreText2 = new ChangeableText(450, 35, this.mFont, "Score:1200", "Score:XXXXX".length());
		mScoreText2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// White tint, so the glyphs keep the red of the font bitmap.
		mScoreText2.setColor(1f, 1f, 1f);
		
		// Fills Score from storage before the label text is set.
		ReadScore();
		mScoreText2.setPosition(450, 35);

		
		mScoreText2.setText("Score: " + Score);
		
		
		// The image is placed at (0, 0) in the 1024x1024 atlas, and the atlas is then handed to
		// the texture manager.
		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "you_wine.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
final Sprite backgroundSprite = new Sprite(0, 0, this.mBackgroundTextureRegion);
		
		// Clear colour is black (0, 0, 0) behind the sprite.
		final SpriteBackground spriteBackground = new SpriteBackground(0,0,0,backgroundSprite);
		
		
		ReadScore();
		createMenuScene();

		
		this.mMainScene = new Scene(1);
		
		mMainScene.setBackground(spriteBackground);
		
		// The score is attached to the menu scene, not the main scene, so it is drawn along with
		// the menu.
		mMenuScene.attachChild(mScoreText2);
		// Not modal for drawing, so the background still renders, but modal for updates and
		// touches, so only the menu gets input.
		this.mMainScene.setChildScene(this.mMenuScene, false, true, true);

		return this.mMainScene;
	}				

	@Override
	public void onLoadComplete() {
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// The menu key is swallowed on key-down; all other keys go to the default handling.
		if (pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {

			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}
	

	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY){
		// Each known item plays the click and finishes this activity after starting the next, so
		// it leaves the back stack. Unknown IDs return false.
		switch(pMenuItem.getID()) {
		case MENU_PLAY:
			this.mySound.play();
			startActivity(new Intent(this, map.class));					   
            finish();
			return true;
		case MENU_op:
			this.mySound.play();
			startActivity(new Intent(this, moto.class));					   
            finish();
			return true;
		default:
			return false;
		}
	}


	protected void createMenuScene() {

		this.mMenuScene = new MenuScene(this.mCamera);
		
		// Colours are selected green (0,1,0) and unselected red (1,0,0).
		final IMenuItem PLAY = new ColorMenuItemDecorator(new TextMenuItem(MENU_PLAY, this.mFont, "NEXT"), 0,1,0, 1,0,0);
		PLAY.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(PLAY);
		
		final IMenuItem mn = new ColorMenuItemDecorator(new TextMenuItem(MENU_op, this.mFont, "MENU"),0,1,0, 1,0,0);
		mn.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(mn);
		
		
		
		
		// Lays out the added items and sets up their animations, so it must run after all
		// addMenuItem calls.
		this.mMenuScene.buildAnimations();

		// Without its own background, the menu shows over the main scene's sprite.
		this.mMenuScene.setBackgroundEnabled(false);

		this.mMenuScene.setOnMenuItemClickListener(this);
	
	}

	
	 /**
	  * Stores Score as a 4-byte big-endian int in app-private file "s5544", overwriting any
	  * earlier value. IO errors are caught and ignored.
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
	  * Reads the 4-byte int written by WriteScore into Score. If the file does not exist yet, it
	  * sets Score to 0 and writes that, so the next read finds the file.
	  */
	 private void ReadScore(){
	        String FILENAME = "s5544";
	        FileInputStream fos = null;
	        DataInputStream t = new DataInputStream(fos);
	        try {
	             fos = openFileInput(FILENAME);
	        } catch (FileNotFoundException e) {
	        
	        // no saved score yet: start from zero and create the file
	        Score = 0;
	        WriteScore();
	        return;
	        }
	        try {
				t = new DataInputStream(fos);
				Score = t.readInt();
			} catch (IOException e) {
				
			}
	        
	        try {
				fos.close();
			} catch (IOException e) {
				
			}
	
	}

	@Override
	protected void onSetContentView() {
		 final FrameLayout frameLayout = new FrameLayout(this);
	     final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
	                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

	
	     AdSize s = AdSize.SMART_BANNER;
	     // screen diagonal in inches
	     DisplayMetrics dm = getResources().getDisplayMetrics();
	     // Converts density to dots per inch; for example density 1.5 gives 240.
	     double density = dm.density * 160;
	     double x = Math.pow(dm.widthPixels/density, 2.0);
	     double y = Math.pow(dm.heightPixels/density, 2.0);
	     // Diagonal in inches. For 800x480 at 240 dpi: 3.33² + 2.0² = 15.1, whose root is about
	     // 3.9, so BANNER is chosen. For 1280x800 at 160 dpi: 8² + 5² = 89, whose root is about
	     // 9.4, so it is a leaderboard.
	     double screenInches = Math.sqrt(x+y);
	     if (screenInches > 8.0)
	        {
	           s = AdSize.IAB_LEADERBOARD;
	        }
	        else if (screenInches > 4.0)
	        {
	            s = AdSize.IAB_BANNER;
	        }
	        else
	        {
	            s = AdSize.BANNER;
	        }

	     mAdView = new AdView(this, s, "YOUR_AD_UNIT_ID");
	        
	     mAdView.refreshDrawableState();
	     mAdView.setVisibility(View.VISIBLE);

	    
	     final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
	                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	     // Unit 1 is dip, so 50dp is converted to pixels and halved. At density 1.5 that is 75 / 2
	     // = 37 in integer division.
	     adViewLayoutParams.topMargin = (int)TypedValue.applyDimension(1, 50, getResources().getDisplayMetrics())  / 2;
	     		

	    
	    AdRequest adRequest = new AdRequest();

	    mAdView.loadAd(adRequest);
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// The engine renders into this surface, which stands in for the default content view that
		// the base class would create.
		this.mRenderSurfaceView.setRenderer(this.mEngine);
		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());
		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		 // Added after the surface, so the ad is drawn on top of the game view.
		 frameLayout.addView(mAdView, adViewLayoutParams);
		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so the tracker sees this activity's visible span.
		EasyTracker.getInstance().activityStart(this);
	}
	
@Override
public void onDestroy() {
	if (this.mAdView != null) {
		// Releases the ad view's resources before the activity is torn down.
		this.mAdView.destroy();
	}
	super.onDestroy();
}

@Override
public void onStop() {
	EasyTracker.getInstance().activityStop(this);
    super.onStop();
}


}
