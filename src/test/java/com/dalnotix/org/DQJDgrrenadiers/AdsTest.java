/*
 * Checks that ad messages sent through the callback show, hide and place the banner, and that a
 * level reacts to an ad already received. The activity handles each message on the main looper, so
 * idle() runs before every check.
 */
package com.dalnotix.org.DQJDgrrenadiers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.badlogic.gdx.math.Vector2;
import com.dalnotix.org.DQJDgrrenadiers.screens.GameLevel;

import org.junit.Test;

public class AdsTest extends GameTestBase {

	@Test
	public void messagesShowHideAndMoveTheBanner() {
		callBack.showAds(BlowUpActivity.SHOW_ADS);
		idle();
		assertEquals(View.VISIBLE, banner().getVisibility());
		callBack.showAds(BlowUpActivity.HIDE_ADS);
		idle();
		assertEquals(View.GONE, banner().getVisibility());
		callBack.showAds(BlowUpActivity.BOTTOM_ADS);
		idle();
		assertEquals(View.VISIBLE, banner().getVisibility());
		// The bottom placement uses adlevelParams and the top placement uses adParams.
		assertSame(activity.adlevelParams, banner().getLayoutParams());
		callBack.showAds(BlowUpActivity.TOP_ADS);
		idle();
		assertSame(activity.adParams, banner().getLayoutParams());
	}

	@Test
	public void receivedAdShowsInLevelsAtTheTopAndMovesTheirText() throws Exception {
		// the banner's ad came before any screen: kept for the first level
		assertTrue(game.isDisplayed);
		GameLevel level = openLevel(1);
		idle();
		assertEquals(View.VISIBLE, banner().getVisibility());
		assertSame(activity.adParams, banner().getLayoutParams());

		Vector2 levelText = field(level, "levelTextPosition");
		Vector2 pointsText = field(level, "pointsTextPosition");
		// With an ad, the level text is expected 60 px below the points text; without one, both
		// sit at the same height.
		level.adLayout(true);
		assertEquals(pointsText.y - 60, levelText.y, 0);
		level.adLayout(false);
		assertEquals(pointsText.y, levelText.y, 0);

		// Passing true is expected to clear the kept flag.
		game.addDisplayed(true);
		assertFalse(game.isDisplayed);

		// Pause at 30,30, then the levels button at 630,280; leaving the level is expected to hide
		// the banner.
		tap(30, 30);
		tap(630, 280);
		idle();
		assertEquals(View.GONE, banner().getVisibility());
	}
}
