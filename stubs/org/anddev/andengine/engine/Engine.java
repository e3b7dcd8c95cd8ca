package org.anddev.andengine.engine;

import java.util.ArrayList;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.runnable.RunnableHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for AndEngine GLES1: runs the game's update loop on the main looper, about 60 times a
 * second on Android's uptime clock. Each update hands queued touches to the scene, then runs the
 * engine's update handlers, the scene and the camera. Nothing is drawn.
 */
public class Engine {
	private static final long UPDATE_INTERVAL_MILLISECONDS = 16;

	private final EngineOptions mEngineOptions;
	private final Camera mCamera;
	private Scene mScene;

	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<TouchEvent> mPendingTouchEvents = new ArrayList<TouchEvent>();
	private final RunnableHandler mUpdateThreadRunnableHandler = new RunnableHandler();

	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mUpdateRunnable = new Runnable() {
		@Override
		public void run() {
			Engine.this.onTick();
		}
	};
	private long mLastTickMilliseconds;

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
		this.mCamera = pEngineOptions.getCamera();
	}

	public EngineOptions getEngineOptions() {
		return this.mEngineOptions;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	/** Runs the runnable at the start of the next update, before the scene steps its physics. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mUpdateThreadRunnableHandler.postRunnable(pRunnable);
	}

	public void start() {
		this.mLastTickMilliseconds = SystemClock.uptimeMillis();
		this.mHandler.postDelayed(this.mUpdateRunnable, UPDATE_INTERVAL_MILLISECONDS);
	}

	public void stop() {
		this.mHandler.removeCallbacks(this.mUpdateRunnable);
	}

	private void onTick() {
		/* Post the next tick first, so that stop() during this update cancels it. */
		this.mHandler.postDelayed(this.mUpdateRunnable, UPDATE_INTERVAL_MILLISECONDS);

		final long now = SystemClock.uptimeMillis();
		final long elapsedMilliseconds = now - this.mLastTickMilliseconds;
		this.mLastTickMilliseconds = now;
		this.onUpdate(elapsedMilliseconds / 1000f);
	}

	protected void onUpdate(final float pSecondsElapsed) {
		if(!this.mPendingTouchEvents.isEmpty()) {
			final ArrayList<TouchEvent> touchEvents = new ArrayList<TouchEvent>(this.mPendingTouchEvents);
			this.mPendingTouchEvents.clear();
			for(final TouchEvent touchEvent : touchEvents) {
				this.onSceneTouchEvent(touchEvent);
			}
		}

		this.mUpdateThreadRunnableHandler.onUpdate(pSecondsElapsed);

		final ArrayList<IUpdateHandler> updateHandlers = new ArrayList<IUpdateHandler>(this.mUpdateHandlers);
		for(final IUpdateHandler updateHandler : updateHandlers) {
			updateHandler.onUpdate(pSecondsElapsed);
		}

		this.mScene.onUpdate(pSecondsElapsed);
		this.mCamera.onUpdate(pSecondsElapsed);
	}

	/**
	 * Called by the RenderSurfaceView: maps the view pixels onto the camera (the surface shows
	 * the whole camera rectangle) and hands the touch to the scene, now or at the next update.
	 */
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		final Camera camera = this.mCamera;
		final float scaleX = camera.getWidth() / pView.getWidth();
		final float scaleY = camera.getHeight() / pView.getHeight();
		final float sceneX = camera.getMinX() + pMotionEvent.getX() * scaleX;
		final float sceneY = camera.getMinY() + pMotionEvent.getY() * scaleY;
		final TouchEvent touchEvent = TouchEvent.obtain(sceneX, sceneY, pMotionEvent.getActionMasked());

		if(this.mEngineOptions.getTouchOptions().isRunOnUpdateThread()) {
			this.mPendingTouchEvents.add(touchEvent);
			return true;
		} else {
			return this.onSceneTouchEvent(touchEvent);
		}
	}

	private boolean onSceneTouchEvent(final TouchEvent pTouchEvent) {
		return this.mScene.onSceneTouchEvent(pTouchEvent);
	}
}
