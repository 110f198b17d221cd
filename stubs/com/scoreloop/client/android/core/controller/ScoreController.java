/*
 * Stand-in for the Scoreloop client SDK, whose leaderboard server has shut down. Only the members
 * the game calls; scores and users are kept in memory and every request answers its observer at once.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;

public class ScoreController extends RequestController {

	public ScoreController(RequestControllerObserver observer) {
		super(observer);
	}

	/** Submits the score for the session's user, who keeps only his best; ranks follow. */
	public void submitScore(Score score) {
		score.setUser(Session.getCurrentSession().getUser());
		synchronized (BOARD) {
			Score best = null;
			for (Score s : BOARD) {
				if (s.getUser().equals(score.getUser())) {
					best = s;
				}
			}
			if (best == null || best.getResult() < score.getResult()) {
				BOARD.remove(best);
				int at = 0;
				while (at < BOARD.size() && BOARD.get(at).getResult() >= score.getResult()) {
					at++;
				}
				BOARD.add(at, score);
			}
			for (int i = 0; i < BOARD.size(); i++) {
				BOARD.get(i).setRank(i + 1);
			}
		}
		answer(null);
	}
}
