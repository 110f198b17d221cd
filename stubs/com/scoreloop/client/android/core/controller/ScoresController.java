/*
 * Stand-in for the Scoreloop client SDK, whose leaderboard server has shut down. Only the members
 * the game calls; scores and users are kept in memory and every request answers its observer at once.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.User;

import java.util.ArrayList;
import java.util.List;

public class ScoresController extends RequestController {
	/** How many scores a range holds. */
	static final int RANGE_LENGTH = 10;

	private int rangeStart = 1;

	private List<Score> scores = new ArrayList<>();

	public ScoresController(RequestControllerObserver observer) {
		super(observer);
	}

	public List<Score> getScores() {
		return scores;
	}

	public void loadRangeAtRank(int rank) {
		rangeStart = Math.max(1, rank);
		synchronized (BOARD) {
			int from = Math.min(rangeStart - 1, BOARD.size());
			scores = new ArrayList<>(BOARD.subList(from, Math.min(from + RANGE_LENGTH, BOARD.size())));
		}
		answer(null);
	}

	public void loadNextRange() {
		loadRangeAtRank(rangeStart + RANGE_LENGTH);
	}

	public void loadPreviousRange() {
		loadRangeAtRank(rangeStart - RANGE_LENGTH);
	}

	/** Loads the range with the user's score in its middle; fails for a user with no score. */
	public void loadRangeForUser(User user) {
		Integer rank = null;
		synchronized (BOARD) {
			for (Score s : BOARD) {
				if (s.getUser().equals(user)) {
					rank = s.getRank();
				}
			}
		}
		if (rank == null) {
			answer(new RequestControllerException("The user has no score", 0));
		} else {
			loadRangeAtRank(rank - RANGE_LENGTH / 2);
		}
	}
}
