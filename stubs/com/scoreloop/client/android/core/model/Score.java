/*
 * Stand-in for the Scoreloop client SDK, whose leaderboard server has shut down. Only the members
 * the game calls; scores and users are kept in memory and every request answers its observer at once.
 */
package com.scoreloop.client.android.core.model;

import java.util.Map;

public class Score {
	private final Double result;
	private User user = null;
	private Integer rank = null;

	public Score(Double result, Map<String, Object> context) {
		this.result = result;
	}

	public Double getResult() {
		return result;
	}

	public User getUser() {
		return user;
	}

	/** Set when the score is submitted. */
	public void setUser(User user) {
		this.user = user;
	}

	public Integer getRank() {
		return rank;
	}

	/** Set by the leaderboard. */
	public void setRank(Integer rank) {
		this.rank = rank;
	}
}
