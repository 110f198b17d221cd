/*
 * Stand-in for the Scoreloop client SDK, whose leaderboard server has shut down. Only the members
 * the game calls; scores and users are kept in memory and every request answers its observer at once.
 */
package com.scoreloop.client.android.core.controller;

public class RequestControllerException extends Exception {
	private final int detail;

	public RequestControllerException(String errorMessage, int detail) {
		super(errorMessage);
		this.detail = detail;
	}

	public boolean hasDetail(int aDetail) {
		return detail == aDetail;
	}

	public String getErrorMessage() {
		return getMessage();
	}
}
