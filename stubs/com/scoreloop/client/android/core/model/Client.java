/*
 * Stand-in for the Scoreloop client SDK, whose leaderboard server has shut down. Only the members
 * the game calls; scores and users are kept in memory and every request answers its observer at once.
 */
package com.scoreloop.client.android.core.model;

import android.content.Context;

public class Client {
	/** Opens the session of this device's user. */
	public Client(Context context, String gameId, String gameSecret) {
		Session.currentSession = new Session(new User());
	}
}
