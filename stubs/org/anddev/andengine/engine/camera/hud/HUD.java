package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.CameraScene;

/**
 * Stand-in for AndEngine GLES1: a one-layer camera scene shown over the game. It gets its camera
 * from Camera.setHUD and is updated by the camera.
 */
public class HUD extends CameraScene {
	public HUD() {
		super(1, null);
	}
}
