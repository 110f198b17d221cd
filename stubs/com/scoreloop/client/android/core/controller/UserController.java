/*
 * Stand-in for the Scoreloop client SDK, whose leaderboard server has shut down. Only the members
 * the game calls; scores and users are kept in memory and every request answers its observer at once.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

public class UserController extends RequestController {
	private User user = null;

	public UserController(RequestControllerObserver observer) {
		super(observer);
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void loadUser() {
		user = Session.getCurrentSession().getUser();
		answer(null);
	}

	/** Registers the user; an e-mail address without '@' fails with detail 8. */
	public void submitUser() {
		String email = user.getEmailAddress();
		if (email == null || email.indexOf('@') < 0) {
			answer(new RequestControllerException("Invalid e-mail address", 8));
		} else {
			user.setAnonymous(false);
			answer(null);
		}
	}
}
