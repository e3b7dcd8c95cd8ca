/*
 * Shows the losing screen, with one "PLAY AGAIN" item over a full-screen background image. Tapping
 * it plays a sound, opens map and finishes this activity. The engine lifecycle goes through
 * onLoadEngine, onLoadResources and onLoadScene. While the scene is built, the last level is read
 * from a private file, which is created holding zero if it is absent. onSetContentView stacks the
 * render surface and a banner ad whose size depends on the screen diagonal. Analytics tracking
 * starts in onStart and stops in onStop.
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
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.util.Debug;

public class loseSene extends BaseExample implements MenuScene.IOnMenuItemClickListener {
    protected static final int MENU_PLAY = 0;
    protected static final int MENU_op = 1;
	private Sound mySound;
	private Font mFont;
	private BitmapTextureAtlas mBackgroundTexture2;
	private BitmapTextureAtlas mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;
	/**
	 * Camera size in world units; the resolution policy stretches it to fill the screen.
	 */
	private static int CAMERA_WIDTH =800;
	private static int CAMERA_HEIGHT = 480;
	protected Camera mCamera;
	/**
	 * Loaded by Readlspl; set to 0 and saved when no file exists yet.
	 */
	private int lastlevel;
	private BitmapTextureAtlas mFontTexture;
	protected TextureRegion mMenuQuitTextureRegion;
	protected TextureRegion mMenuResetTextureRegion;

	protected MenuScene mMenuScene;
	protected Scene mMainScene;

	AdView mAdView;
	

	@Override
	public Engine onLoadEngine() {
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// FillResolutionPolicy stretches the 800x480 camera over the whole display, ignoring
		// aspect ratio, so there are no letterbox bars.
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.mCamera);
		// Sound support has to be enabled here for the SoundFactory call in onLoadResources.
		engineOptions.setNeedsSound(true);
		
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
	
		SoundFactory.setAssetBasePath("mfx/");
		try {
			// Resolved against the "mfx/" base path set just above.
			this.mySound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this,"b.wav");
		} catch (final IOException e) {
			Debug.e(e);
		}
		this.mBackgroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTexture2 = new BitmapTextureAtlas(1024, 1024, TextureOptions.DEFAULT);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		// A 60-pixel, antialiased white font whose glyphs are drawn into mFontTexture.
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Droid.ttf", 60, true,
				Color.WHITE);
		// The atlas and the font must both be registered with their managers before any menu text
		// can render.
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// The region is placed at 0,0 of the 1024x1024 atlas, and the atlas is loaded right after
		// so that the bitmap gets uploaded.
		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "you-lose.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.mBackgroundTexture);
		 Sprite backgroundSprite = new Sprite(0, 0, this.mBackgroundTextureRegion);
	        // Black is the clear colour behind the sprite.
	        SpriteBackground background = new SpriteBackground(0, 0, 0, backgroundSprite);
			// Reads lastlevel before the scene is assembled.
			Readlspl();
			this.createMenuScene();

			this.mMainScene = new Scene(1);
			
			
			this.mMainScene.setBackground(background);

			// Because modal draw is false, the background still draws, while updates and touches
			// go only to the menu.
			this.mMainScene.setChildScene(this.mMenuScene, false, true, true);
	        
	        return this.mMainScene;
	}

	@Override
	public void onLoadComplete() {

	}
	
	 @Override
	    public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
	            // The hardware menu key is swallowed; every other key falls through to the base
	            // handling.
	            if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
	                    return true;
	            }

	            return super.onKeyDown(pKeyCode, pEvent);
	    }
	 	@Override
		public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
			// Any ID other than MENU_PLAY returns false, leaving the click unconsumed.
			switch(pMenuItem.getID()) {
				case MENU_PLAY:
					mySound.play();
					startActivity(new Intent(loseSene.this, map.class));
					// Finishing here keeps Back in map from returning to this screen.
					finish();
					return true;
				default:
					return false;
			}

		}
	 	
	 	protected void createMenuScene() {
	 		this.mMenuScene = new MenuScene(this.mCamera);

	 		// The text turns green when selected and red when not.
	 		final IMenuItem PLAY = new ColorMenuItemDecorator(new TextMenuItem(MENU_PLAY, this.mFont, "PLAY AGAIN"), 0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 0.0f);
	 		PLAY.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	 		this.mMenuScene.addMenuItem(PLAY);

	 		// This has to come after all items are added, because it lays out and animates the
	 		// items present at that point.
	 		this.mMenuScene.buildAnimations();

	 		// With the menu's own background off, the main scene's image shows through.
	 		this.mMenuScene.setBackgroundEnabled(false);

	 		this.mMenuScene.setOnMenuItemClickListener(this);
	 	}
	 	
		/**
		 * Writes lastlevel as a 4-byte big-endian int to the private file "s55433", replacing any
		 * earlier content. Errors are ignored.
		 */
		private void Writelspl() {
				
				String FILENAME = "s55433";	
			    FileOutputStream fos = null;
			    try {
					fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
				} catch (FileNotFoundException e) {
					
				}
			    
			    DataOutputStream dos = null;
			    try {
					dos = new DataOutputStream(fos);
					dos.writeInt(lastlevel);
									          
				} catch (IOException e)	 
				{
					
				}

				try {
					fos.close();
				} catch (IOException e) {
				}
			}
			/**
			 * Reads one int from "s55433" into lastlevel. If the file is missing, it stores 0 and
			 * writes the file so later reads find it. If the read fails, lastlevel keeps its old
			 * value.
			 */
			private void Readlspl() {
				String FILENAME = "s55433";	

			    FileInputStream fos = null;
			    DataInputStream dos = new DataInputStream(fos);
			    int t;
				try {
					fos = openFileInput(FILENAME);
				} catch (FileNotFoundException e)
				{
					lastlevel = 0;
					Writelspl();
					return;
					
				}    				    

			    try {
			    	dos = new DataInputStream(fos);					
					t = dos.readInt();	
					this.lastlevel = t;
		            
		        
				} catch (IOException e)
				{
					
				}

				try {
					fos.close();
				} catch (IOException e) {
				}		
			}
	
			
			 /**
			  * Replaces the default content with a FrameLayout holding the GL surface and, added
			  * after it so that it draws on top, the ad view.
			  */
			 @Override
		 		protected void onSetContentView() {
		 			final FrameLayout frameLayout = new FrameLayout(this);

		 			

		 			final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);

		 		        AdSize adSize;
		 		        // Pick an ad size from the screen diagonal in inches.
		 		        DisplayMetrics dm = getResources().getDisplayMetrics();
		 		        
		 		        // Example: density 2.0 gives 320 dpi; a 1280x800 screen is then 4.0 by 2.5
		 		        // inches, so sqrt(16 + 6.25) ≈ 4.72 and IAB_BANNER is chosen.
		 		        double density = dm.density * 160;
		 				double x = Math.pow(dm.widthPixels/density,2);
		 				double y = Math.pow(dm.heightPixels/density,2);
		 				double screenInches = Math.sqrt(x+y);
		 				if (screenInches > 8) {
		 					adSize = AdSize.IAB_LEADERBOARD;
		 				}
		 				else if (screenInches > 4) {
		 					adSize = AdSize.IAB_BANNER;
		 				}
		 				else {
		 					adSize = AdSize.BANNER;
		 				}
		 			
		 			
		 		        this.mAdView = new AdView(this, adSize,
		 		            "YOUR_AD_UNIT_ID"); // Enter your publisher id here

		 		        this.mAdView.refreshDrawableState();
		 		        this.mAdView.setVisibility(View.VISIBLE);
		 			
		 		        FrameLayout.LayoutParams adViewLayoutParams =
			 					new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			 			
			 				// The top margin is half of 50 dp; at density 2.0 that is 100 px / 2 =
			 				// 50 px.
			 				int dimensionInDp = 50;
			 			       float dimensionInPx = (float) TypedValue.applyDimension(
			 			            TypedValue.COMPLEX_UNIT_DIP, (float) dimensionInDp, getResources().getDisplayMetrics());
			 			       adViewLayoutParams.topMargin = (int) dimensionInPx/2;
		 		      
		 		        AdRequest adRequest = new AdRequest();
		 		       
		 		       
		 		       
		 		      this.mAdView.loadAd(adRequest);

		 		      
		 		      // The engine is the renderer, so the surface draws the scenes built in
		 		      // onLoadScene.
		 		      this.mRenderSurfaceView = new RenderSurfaceView(this);
		 		    	this.mRenderSurfaceView.setRenderer(this.mEngine);

		 		    	// Reuses the base class's surface layout, which is copied as margin params
		 		    	// into FrameLayout params.
		 		    	final FrameLayout.LayoutParams surfaceViewLayoutParams =
		 					new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());

		 			
		 			frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		 	    
		 			frameLayout.addView(this.mAdView,adViewLayoutParams);
		 		    	setContentView(frameLayout, frameLayoutLayoutParams);
					
				}
		

		  @Override
			protected void onCreate(Bundle savedInstanceState) {
				
				super.onCreate(savedInstanceState);
			

			}
					
			  @Override
			  protected void onStart() {
			  	super.onStart();
			  	// Pairs with activityStop in onStop.
			  	EasyTracker.getInstance().activityStart(this);
			  }

			@Override
			  public void onStop() {
			    // Pairs with activityStart in onStart.
			    EasyTracker.getInstance().activityStop(this);
				super.onStop();

			  }

			@Override
			public void onDestroy() {
				// mAdView is still null if the activity is destroyed before onSetContentView has
				// run.
				if (this.mAdView != null) {
					this.mAdView.destroy();
				}
				super.onDestroy();
			}

}
