/*
 * Checks the activity's state right after it starts, then the path from the loading screen to the
 * level grid on the headless backend.
 */
package com.dalnotix.org.DQJDgrrenadiers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.dalnotix.org.DQJDgrrenadiers.menu.GameState;
import com.dalnotix.org.DQJDgrrenadiers.screens.LevelsScreen;
import com.dalnotix.org.DQJDgrrenadiers.screens.LoadingScreen;
import com.scoreloop.client.android.core.model.Session;

import org.junit.Test;

public class StartTest extends GameTestBase {

	@Test
	public void activityHoldsGameViewAdsSettingsAndSession() {
		View root = activity.getWindow().getDecorView();
		// The game's GL view is somewhere in the window's view tree.
		assertNotNull(find(root, ((AndroidGraphics) activity.getGraphics()).getView().getClass()));
		// The banner stays hidden until an ad message arrives.
		assertEquals(View.GONE, banner().getVisibility());
		// A fresh install opens only level 1.
		assertEquals(1, callBack.GetGameSettingsManager().GetUnlockedLevel());
		assertNotNull(Session.getCurrentSession().getUser());
		assertFalse(callBack.isUserRegistered());
	}

	@Test
	public void gameLoadsAssetsShowsMenuAndOpensLevels() throws InterruptedException {
		startGame();
		LoadingScreen loading = (LoadingScreen) game.screen;
		// startGame ran one frame, which loaded the assets and moved the screen to MENU.
		assertEquals(GameState.MENU, loading._CurrentState);
		assertNotNull(game.mBridge.menuTextures.background);
		assertNotNull(game.mBridge.heroSprite);
		// create() sent 2 and 3: the leaderboard holds the stored total, 0 on a new install
		assertEquals(0.0, callBack.scoreList.get(0).getResult(), 0);
		// Any release on the menu opens the levels screen; 400,240 is the middle of the view.
		tap(400, 240);
		assertTrue(game.screen instanceof LevelsScreen);
	}
}
