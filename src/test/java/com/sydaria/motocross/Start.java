package com.sydaria.motocross;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): runs the launcher activity, lets the engine run for a moment and
 * prints what is on screen. It starts the program and checks nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		final moto activity = Game.start(moto.class);
		Game.run(1);
		System.out.println("On screen: " + activity.getClass().getName());
		for(int i = 0; i < activity.mMenuScene.getMenuItemCount(); i++) {
			System.out.println("Menu item: " + Game.label(activity.mMenuScene.getMenuItem(i)));
		}
	}
}
