/*
 * Stand-in for the Scoreloop client SDK, whose leaderboard server has shut down. Only the members
 * the game calls; scores and users are kept in memory and every request answers its observer at once.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Score;

import java.util.ArrayList;
import java.util.List;

public abstract class RequestController {
	/** The leaderboard: each user's best score, best first. */
	static final List<Score> BOARD = new ArrayList<>();

	private final RequestControllerObserver observer;

	RequestController(RequestControllerObserver observer) {
		this.observer = observer;
	}

	/** Answers the observer: a failure when there is an exception, else a response. */
	void answer(Exception exception) {
		if (exception != null) {
			observer.requestControllerDidFail(this, exception);
		} else {
			observer.requestControllerDidReceiveResponse(this);
		}
	}
}
