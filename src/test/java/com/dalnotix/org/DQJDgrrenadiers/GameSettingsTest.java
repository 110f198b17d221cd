/*
 * Checks the scores GameSettings stores, the levels it unlocks and its rate prompt, which answers
 * true only once.
 */
package com.dalnotix.org.DQJDgrrenadiers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameSettingsTest extends GameTestBase {

	@Test
	public void keepsHigherScoresUnlocksAndSumsOpenLevels() {
		GameSettings settings = new GameSettings(activity);
		// Clearing level 3 opens level 4.
		assertTrue(settings.addScore(3, 300));
		assertEquals(4, settings.GetUnlockedLevel());
		// A lower score leaves the best, 300, in place.
		settings.addScore(3, 200);
		assertEquals(300, settings.GetLevelScore(3));
		settings.addScore(1, 100);
		assertEquals(4, settings.GetUnlockedLevel());
		// A new instance reads the stored scores: 300 + 100 = 400.
		assertEquals(400, new GameSettings(activity).getTotalScore());
		idle();
		assertEquals(400, callBack.scoreList.get(0).getResult(), 0);
	}

	@Test
	public void ratePromptOnlyOnceMoreThanFiveLevelsAreOpen() {
		GameSettings settings = new GameSettings(activity);
		settings.addScore(4, 1);
		assertFalse(settings.shouldShow());
		// Clearing level 5 opens six levels, more than five, so the prompt answers true, and only
		// this once.
		settings.addScore(5, 1);
		assertTrue(settings.shouldShow());
		assertFalse(settings.shouldShow());
	}
}
