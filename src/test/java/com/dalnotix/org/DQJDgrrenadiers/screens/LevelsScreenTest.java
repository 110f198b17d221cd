/*
 * Drives the levels screen through simulated taps at fixed screen coordinates, using the shared
 * game test harness. The tests check screen changes, help-page states, whether the sound setting
 * is stored, and the rate prompt. Each test reaches the levels screen through levelsScreen first.
 */
package com.dalnotix.org.DQJDgrrenadiers.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.badlogic.gdx.audio.Sound;
import com.dalnotix.org.DQJDgrrenadiers.GameSettings;
import com.dalnotix.org.DQJDgrrenadiers.GameTestBase;
import com.dalnotix.org.DQJDgrrenadiers.base.IGameSettings;
import com.dalnotix.org.DQJDgrrenadiers.menu.GameState;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class LevelsScreenTest extends GameTestBase {

	/**
	 * Starts the game and taps the screen centre to leave the opening screen; the cast throws if
	 * that tap does not land on a LevelsScreen.
	 */
	private LevelsScreen levelsScreen() throws InterruptedException {
		startGame();
		tap(400, 240);
		return (LevelsScreen) game.screen;
	}

	@Test
	public void lockedLevelDoesNothingAndOpenLevelStartsIt() throws InterruptedException {
		LevelsScreen levels = levelsScreen();
		// A locked level must leave the very same screen object in place, while level 1 at (85,
		// 410) becomes a GameLevel after one frame.
		tap(175, 410);
		assertSame(levels, game.screen);
		tap(85, 410);
		frame();
		assertTrue(game.screen instanceof GameLevel);
		assertEquals(1, game.mBridge.levelParser.levelDetails.level);
	}

	@Test
	public void helpShowsTwoPagesThenTheLevels() throws InterruptedException {
		LevelsScreen levels = levelsScreen();
		tap(85, 60);
		frame();
		assertEquals(GameState.HELP_SCREEN, levels._CurrentState);
		// The first tap inside help turns to the second page and stays in HELP_SCREEN; the next
		// one returns to LEVELS.
		tap(400, 240);
		frame();
		assertEquals(GameState.HELP_SCREEN, levels._CurrentState);
		tap(400, 240);
		assertEquals(GameState.LEVELS, levels._CurrentState);
	}

	@Test
	public void soundButtonFlipsTheKeptSettingAndSilencesSounds() throws InterruptedException {
		levelsScreen();
		AtomicInteger plays = new AtomicInteger();
		// The proxy Sound counts play calls and returns the running count; every other method
		// returns null.
		Sound sound = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] { Sound.class },
				(proxy, method, args) -> method.getName().equals("play") ? (long) plays.incrementAndGet() : null);
		IGameSettings settings = callBack.GetGameSettingsManager();

		tap(715, 60);
		assertFalse(settings.SoundEnabled());
		// A fresh GameSettings built from the activity shows the toggle was stored, not only held
		// in memory.
		assertFalse(new GameSettings(activity).SoundEnabled());
		game.mBridge.playSound(sound);
		game.mBridge.playSound(sound, 0.5f);
		assertEquals(0, plays.get());

		tap(715, 60);
		assertTrue(new GameSettings(activity).SoundEnabled());
		game.mBridge.playSound(sound);
		assertEquals(1, plays.get());
	}

	@Test
	public void ratePromptOpensTheMarketOnceWithSixLevelsOpen() throws InterruptedException {
		// The score added before the levels screen opens makes the market intent start as soon as
		// that screen appears.
		callBack.GetGameSettingsManager().addScore(5, 100);
		levelsScreen();
		assertEquals("market://details?id=com.dalnotix.org.DQJDgrrenadiers",
				shadowOf(activity).getNextStartedActivity().getData().toString());

		tap(85, 410);
		frame();
		// Coming back to the levels screen a second time must start no new activity, so the prompt
		// appears only once.
		tap(30, 30);
		tap(630, 280);
		assertTrue(game.screen instanceof LevelsScreen);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
