/*
 * Stand-in for the Scoreloop client SDK, whose leaderboard server has shut down. Only the members
 * the game calls; scores and users are kept in memory and every request answers its observer at once.
 */
package com.scoreloop.client.android.core.model;

public class User {
	private String login = null;
	private String emailAddress = null;
	private boolean anonymous = true;

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getDisplayName() {
		return login != null ? login : "Anonymous";
	}

	public boolean isAnonymous() {
		return anonymous;
	}

	/** Set by a successful submitUser. */
	public void setAnonymous(boolean anonymous) {
		this.anonymous = anonymous;
	}
}
