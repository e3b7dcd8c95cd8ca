/*
 * Checks where each menu screen leads: moto's PLAY, loseSene's PLAY AGAIN, and succeseSene's NEXT
 * and MENU. It also checks that the success screen shows the saved score. The fullads tests check
 * that the screen falls through to the lose screen, at once when no network is active, and
 * otherwise after the ad fails to load within a second of clock time.
 */
package com.sydaria.motocross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void motoPlayOpensTheMap() {
		final moto menu = Game.start(moto.class);
		Game.click(menu, menu.mMenuScene, "PLAY");
		assertEquals(map.class.getName(), Game.next(menu));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void loseScenePlayAgainOpensTheMap() {
		final loseSene lose = Game.start(loseSene.class);
		Game.click(lose, lose.mMenuScene, "PLAY AGAIN");
		assertEquals(map.class.getName(), Game.next(lose));
		assertTrue(lose.isFinishing());
	}

	@Test
	public void successSceneShowsTheSavedScoreAndItsItemsOpenMapAndMenu() {
		// Written before the screen starts, since the screen reads the score file.
		Game.save("s5544", 1700);

		final succeseSene success = Game.start(succeseSene.class);
		assertEquals("Score: 1700", Game.scoreShown(success));
		Game.click(success, success.mMenuScene, "NEXT");
		assertEquals(map.class.getName(), Game.next(success));

		// A second screen for the other item.
		final succeseSene again = Game.start(succeseSene.class);
		Game.click(again, again.mMenuScene, "MENU");
		assertEquals(moto.class.getName(), Game.next(again));
		assertTrue(again.isFinishing());
	}

	@Test
	public void interstitialScreenOpensTheLoseScreenAtOnceWithoutANetwork() {
		final ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null active network info means no connection.
		shadowOf(connectivity).setActiveNetworkInfo(null);

		// Only create runs, so the lose screen is started from onCreate itself.
		final fullads ads = Robolectric.buildActivity(fullads.class).create().get();
		assertEquals(loseSene.class.getName(), Game.next(ads));
		assertTrue(ads.isFinishing());
		Game.run(1);
		// No second lose screen follows later.
		assertNull(Game.next(ads));
	}

	@Test
	public void interstitialScreenOpensTheLoseScreenOnceTheAdFailsToLoad() {
		final fullads ads = Robolectric.buildActivity(fullads.class).create().get();
		// With the default network, the screen waits for the ad first.
		assertNull(Game.next(ads));

		Game.run(1);
		assertEquals(loseSene.class.getName(), Game.next(ads));
		assertTrue(ads.isFinishing());
	}
}
