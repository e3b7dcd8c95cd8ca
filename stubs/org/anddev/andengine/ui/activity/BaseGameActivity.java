/*
 * Game activity lifecycle in which onCreate builds the engine before the surface view, whose
 * measuring and touches reach that engine; the registered flag keeps the accelerometer listener
 * from being registered twice, and each pause clears it so that the next resume registers again.
 */
package org.anddev.andengine.ui.activity;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for AndEngine GLES1: an activity that owns an Engine. It makes the engine in onCreate,
 * loads resources and the scene on the first resume, runs the engine while resumed and stops it
 * when paused. It can feed the device's accelerometer to a listener.
 */
public abstract class BaseGameActivity extends Activity {
	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;

	private boolean mGameLoaded;

	private IAccelerometerListener mAccelerometerListener;
	private boolean mAccelerometerRegistered;
	private final SensorEventListener mSensorEventListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(final SensorEvent pSensorEvent) {
			BaseGameActivity.this.mAccelerometerListener.onAccelerometerChanged(new AccelerometerData(pSensorEvent.values));
		}

		@Override
		public void onAccuracyChanged(final Sensor pSensor, final int pAccuracy) {
		}
	};

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	public Engine getEngine() {
		return this.mEngine;
	}

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = this.onLoadEngine();
		this.onSetContentView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(!this.mGameLoaded) {
			this.mGameLoaded = true;
			this.onLoadResources();
			this.mEngine.setScene(this.onLoadScene());
			this.onLoadComplete();
		}
		if(this.mAccelerometerListener != null) {
			this.registerAccelerometer();
		}
		this.mEngine.start();
	}

	@Override
	public void onPause() {
		super.onPause();
		this.mEngine.stop();
		this.unregisterAccelerometer();
	}

	protected void onSetContentView() {
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine);
		this.setContentView(this.mRenderSurfaceView, this.createSurfaceViewLayoutParams());
	}

	protected FrameLayout.LayoutParams createSurfaceViewLayoutParams() {
		return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/** Hands each reading of the default accelerometer to the listener while the activity is resumed. */
	public void enableAccelerometerSensor(final IAccelerometerListener pAccelerometerListener) {
		this.mAccelerometerListener = pAccelerometerListener;
		this.registerAccelerometer();
	}

	private void registerAccelerometer() {
		if(this.mAccelerometerRegistered) {
			return;
		}
		final SensorManager sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
		this.mAccelerometerRegistered = sensorManager.registerListener(this.mSensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}

	private void unregisterAccelerometer() {
		if(this.mAccelerometerRegistered) {
			this.mAccelerometerRegistered = false;
			((SensorManager) this.getSystemService(SENSOR_SERVICE)).unregisterListener(this.mSensorEventListener);
		}
	}
}
