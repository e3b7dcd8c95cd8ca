package org.anddev.andengine.entity.scene;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine GLES1: a scene fixed to the camera. Its children are placed in camera
 * coordinates, and it turns scene-coordinate touches into camera coordinates before handling
 * them.
 */
public class CameraScene extends Scene {
	protected Camera mCamera;

	public CameraScene(final int pLayerCount, final Camera pCamera) {
		super(pLayerCount);
		this.mCamera = pCamera;
	}

	public void setCamera(final Camera pCamera) {
		this.mCamera = pCamera;
	}

	@Override
	protected final boolean onOwnSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		return this.onCameraTouchEvent(TouchEvent.obtain(pSceneTouchEvent.getX() - this.mCamera.getMinX(), pSceneTouchEvent.getY() - this.mCamera.getMinY(), pSceneTouchEvent.getAction()));
	}

	/** A touch in camera coordinates; by default it goes to the scene touch listener. */
	protected boolean onCameraTouchEvent(final TouchEvent pCameraTouchEvent) {
		return super.onOwnSceneTouchEvent(pCameraTouchEvent);
	}
}
