package com.dalnotix.org.DQJDgrrenadiers;

import android.content.Context;

import com.scoreloop.client.android.core.model.Client;

/**
 * Starts the Scoreloop client, which opens the session that ScoreMaintainer and AndroidCallBack
 * read through Session.getCurrentSession().
 */
public class ScoreloopManager {

	public void init(Context context, String gameId, String gameSecret) {
		new Client(context, gameId, gameSecret);
	}
}
