/*
 * Checks which levels the map screen opens for a saved progress, and how Next and Prev page
 * between level items. open writes the progress file only when given a value, so null means no
 * file at all. Each test then clicks items by label and reads which activity was started.
 */
package com.sydaria.motocross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

	private static map open(final Integer pProgress) {
		if(pProgress != null) {
			Game.save("s55433", pProgress);
		}
		return Game.start(map.class);
	}

	@Test
	public void withNoProgressOnlyLevel1Opens() {
		final map levels = open(null);
		Game.click(levels, levels.mMenuScene, "LEVEL2");
		// A locked level starts nothing, and the map stays open.
		assertNull(Game.next(levels));
		assertFalse(levels.isFinishing());

		Game.click(levels, levels.mMenuScene, "LEVEL1");
		assertEquals(L1.class.getName(), Game.next(levels));
	}

	@Test
	public void progressUnlocksTheLevelAfterIt() {
		// With progress 3, level 4 is the highest that opens: the level after the saved progress.
		final map levels = open(3);
		Game.click(levels, levels.mMenuScene, "LEVEL5");
		assertNull(Game.next(levels));

		Game.click(levels, levels.mMenuScene, "LEVEL4");
		assertEquals(com.sydaria.motoxmx2.L4.class.getName(), Game.next(levels));
	}

	@Test
	public void nextAndPrevMoveBetweenPages() {
		final map levels = open(11);
		// Game.click takes only an item whose x lies on screen, so a label can be clicked only on
		// the page now shown.
		Game.click(levels, levels.mMenuScene, "Next");
		Game.click(levels, levels.mMenuScene, "Next");
		Game.click(levels, levels.mMenuScene, "Prev");
		Game.click(levels, levels.mMenuScene, "LEVEL13");
		assertEquals(com.sydaria.motoxmx2.L13.class.getName(), Game.next(levels));
	}

	@Test
	public void level12OpensOnPage2() {
		final map levels = open(10);
		Game.click(levels, levels.mMenuScene, "Next");
		// Level 12's class is in this package, unlike level 13's in motoxmx2.
		Game.click(levels, levels.mMenuScene, "LEVEL12");
		assertEquals(L12.class.getName(), Game.next(levels));
	}
}
