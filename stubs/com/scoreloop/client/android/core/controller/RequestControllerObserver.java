/*
 * Stand-in for the Scoreloop client SDK, whose leaderboard server has shut down. Only the members
 * the game calls; scores and users are kept in memory and every request answers its observer at once.
 */
package com.scoreloop.client.android.core.controller;

public interface RequestControllerObserver {
	void requestControllerDidFail(RequestController aRequestController, Exception anException);

	void requestControllerDidReceiveResponse(RequestController aRequestController);
}
