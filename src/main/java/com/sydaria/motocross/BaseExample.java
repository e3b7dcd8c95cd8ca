package com.sydaria.motocross;

import android.os.Bundle;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Base of every screen that runs on the engine. It hands each engine update to the per-frame
 * hooks onUpdate and onManagedUpdate, which subclasses override.
 */
public abstract class BaseExample extends BaseGameActivity {

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);

		this.mEngine.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				BaseExample.this.onUpdate(pSecondsElapsed);
				BaseExample.this.onManagedUpdate(pSecondsElapsed);
			}

			@Override
			public void reset() {
			}
		});
	}

	protected void onUpdate(final float pSecondsElapsed) {
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
	}
}
