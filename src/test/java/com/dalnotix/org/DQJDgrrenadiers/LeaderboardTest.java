/*
 * Checks registration and leaderboard listing through AndroidCallBack against the Scoreloop
 * session; each message is handled on the main looper, so idle() runs before the checks.
 */
package com.dalnotix.org.DQJDgrrenadiers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LeaderboardTest extends GameTestBase {

	@Test
	public void registeringSubmitsTheTotalAndListsFromTheUserOnwards() {
		// a rival with the same total ranks just above the user
		callBack.GetGameSettingsManager().addScore(1, 5000);
		idle();
		// Opens the session that the callback's messages use.
		new ScoreloopManager().init(activity, "id", "secret");

		// Name, email and message 0 are expected to register the user and submit the stored total
		// of 5000.
		callBack.sendMessage("ace", "ace@example.com", 0);
		idle();
		assertTrue(callBack.isUserRegistered());
		assertEquals("ace", callBack.scoreList.get(0).getDisplayName());
		assertEquals(5000, callBack.scoreList.get(0).getResult(), 0);

		callBack.scoreList.clear();
		// With the list cleared, message 0 alone is expected to fill it again from the user
		// onward.
		callBack.sendMessage(0);
		idle();
		assertEquals("ace", callBack.scoreList.get(0).getDisplayName());
	}

	@Test
	public void invalidEmailIsReportedUntilTheUserLoads() {
		// An address without an @ is expected to give this error and leave the user unregistered.
		callBack.sendMessage("ace", "ace.example.com", 0);
		idle();
		assertEquals("Invalid Email Id", callBack.scoreLoopError);
		assertFalse(callBack.isUserRegistered());

		// Message 3 is expected to clear the error.
		callBack.sendMessage(3);
		idle();
		assertEquals("", callBack.scoreLoopError);
	}
}
