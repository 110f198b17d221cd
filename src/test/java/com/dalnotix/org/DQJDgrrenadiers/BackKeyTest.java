package com.dalnotix.org.DQJDgrrenadiers;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import com.dalnotix.org.DQJDgrrenadiers.menu.GameState;
import com.dalnotix.org.DQJDgrrenadiers.screens.GameLevel;

import org.junit.Test;

/**
 * On the menu and the levels screen the back key exits through Blowup.back, which ends the
 * process; only a level's pause and resume are run here.
 */
public class BackKeyTest extends GameTestBase {

	@Test
	public void backKeyPausesALevelAndResumesIt() throws Exception {
		GameLevel level = openLevel(1);
		activity.onBackPressed();
		assertEquals(GameState.PAUSED, level._CurrentState);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(GameState.LOADED, level._CurrentState);
	}
}
