package com.sydaria.motocross;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.TextMenuItem;
import org.anddev.andengine.entity.scene.menu.item.decorator.ColorMenuItemDecorator;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What a player does, for the tests: starts a screen, lets the engine run on Robolectric's clock,
 * and touches the render view at camera coordinates.
 */
final class Game {
	private Game() {
	}

	static <T extends Activity> T start(final Class<T> pActivityClass) {
		final T activity = Robolectric.buildActivity(pActivityClass).setup().get();
		run(0.1f);
		return activity;
	}

	static void run(final float pSeconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	/** One touch event at (pX, pY) in camera coordinates (0..800, 0..480). */
	static void touch(final BaseGameActivity pActivity, final float pX, final float pY, final int pAction) {
		final View view = renderView(pActivity.getWindow().getDecorView());
		final Camera camera = pActivity.getEngine().getCamera();
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, pAction,
				pX * view.getWidth() / camera.getWidth(), pY * view.getHeight() / camera.getHeight(), 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static void tap(final BaseGameActivity pActivity, final float pX, final float pY) {
		touch(pActivity, pX, pY, MotionEvent.ACTION_DOWN);
		touch(pActivity, pX, pY, MotionEvent.ACTION_UP);
		run(0.05f);
	}

	/** Taps the centre of the item with the given label that is on screen. */
	static void click(final BaseGameActivity pActivity, final MenuScene pMenuScene, final String pLabel) {
		final IMenuItem item = item(pMenuScene, pLabel);
		tap(pActivity, item.getX() + item.getWidth() / 2, item.getY() + item.getHeight() / 2);
	}

	static IMenuItem item(final MenuScene pMenuScene, final String pLabel) {
		for(int i = 0; i < pMenuScene.getMenuItemCount(); i++) {
			final IMenuItem item = pMenuScene.getMenuItem(i);
			if(pLabel.equals(label(item)) && item.getX() >= 0 && item.getX() < 800) {
				return item;
			}
		}
		throw new AssertionError("no menu item " + pLabel);
	}

	static String label(final IMenuItem pMenuItem) {
		return ((TextMenuItem) ((ColorMenuItemDecorator) pMenuItem).getMenuItem()).getText();
	}

	/** The score text the success screen shows over its menu. */
	static String scoreShown(final succeseSene pSuccess) {
		String shown = null;
		for(int i = 0; i < pSuccess.mMenuScene.getChildCount(); i++) {
			if(pSuccess.mMenuScene.getChild(i) instanceof ChangeableText) {
				shown = ((ChangeableText) pSuccess.mMenuScene.getChild(i)).getText();
			}
		}
		return shown;
	}

	/** Saves an int as the game does, e.g. the progress (s55433) or the score (s5544). */
	static void save(final String pFile, final int pValue) {
		try {
			final DataOutputStream out = new DataOutputStream(RuntimeEnvironment.getApplication().openFileOutput(pFile, Context.MODE_PRIVATE));
			out.writeInt(pValue);
			out.close();
		} catch (final IOException e) {
			throw new AssertionError(e);
		}
	}

	/** The int the game saved in the file, or null when there is none. */
	static Integer saved(final String pFile) {
		try {
			final DataInputStream in = new DataInputStream(RuntimeEnvironment.getApplication().openFileInput(pFile));
			final int value = in.readInt();
			in.close();
			return value;
		} catch (final IOException e) {
			return null;
		}
	}

	/** The class name of the next activity the screen started, or null. */
	static String next(final Activity pActivity) {
		final Intent intent = shadowOf(pActivity).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	private static View renderView(final View pView) {
		if(pView instanceof RenderSurfaceView) {
			return pView;
		}
		if(pView instanceof ViewGroup) {
			final ViewGroup group = (ViewGroup) pView;
			for(int i = 0; i < group.getChildCount(); i++) {
				final View found = renderView(group.getChildAt(i));
				if(found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
