/*
 * Adapts a score-service model score to ScoreBase, reading rank, display name and result from the
 * wrapped object. isUserRegistered always reports false.
 */
package com.dalnotix.org.DQJDgrrenadiers;

import com.dalnotix.org.DQJDgrrenadiers.base.ScoreBase;

public class Score extends ScoreBase {
	
	final com.scoreloop.client.android.core.model.Score mScore;
	
	public Score(com.scoreloop.client.android.core.model.Score score) {
		mScore = score;
	}

	@Override
	public Integer getRank() {
		return mScore.getRank();
	}

	@Override
	public boolean isUserRegistered() {
		return false;
	}

	@Override
	public String getDisplayName() {
		return mScore.getUser().getDisplayName();
	}

	@Override
	public Double getResult() {
		return mScore.getResult();
	}

}
