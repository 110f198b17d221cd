/*
 * Bridges the platform-neutral game core to the Android activity. It opens level files from the
 * app's assets and turns score and ad requests into calls or handler messages on the activity. It
 * also hands out one GameSettings built from that activity. Score handler codes are 1 for a
 * submission with name and e-mail and 2 for a plain score submission.
 */
package com.dalnotix.org.DQJDgrrenadiers;

import android.os.Bundle;
import android.os.Message;

import com.dalnotix.org.DQJDgrrenadiers.base.GameCallBack;
import com.dalnotix.org.DQJDgrrenadiers.base.IGameSettings;
import com.scoreloop.client.android.core.model.Session;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AndroidCallBack extends GameCallBack {
	private BlowUpActivity activity = null;
	private GameSettings gameSettings = null;
	public AndroidCallBack(BlowUpActivity _activity) {
		activity = _activity;
		// Inherited fields start as empty values rather than null.
		scoreLoopError = new String();
		scoreList = new ArrayList<>();
		gameSettings = new GameSettings(activity);
	}
	
	/**
	 * Log calls from the game core are dropped here.
	 */
	@Override
	public void Logd(String tag, String msg) {
	}

	@Override
	public void Loge(String tag, String msg) {
	}

	@Override
	public InputStream getLevelData(int worldIndex, int levelIndex) {
		InputStream fis = null;
		try {
			// Missing assets are only logged, so callers get null. For example, worldIndex = 2 and
			// levelIndex = 5 opens "levels/level2_5.xml".
			fis = activity.getAssets().open("levels/level" + worldIndex + "_" + levelIndex + ".xml");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return fis;	
	}

	@Override
	public void finish() {
		activity.finish();		
	}

	/**
	 * Every code except 2 reaches the activity's score handler as a message with no data.
	 */
	@Override
	public void sendMessage(int what) {
		// 2: submit the current total score together with the unlocked level
		if(what == 2) {
			Bundle bund = new Bundle();
			bund.putLong("score", gameSettings.getTotalScore());
			bund.putInt("level", gameSettings.GetUnlockedLevel());
			Message message = new Message();
			message.setData(bund);
			message.what = what;
			activity.highScoreHandler.sendMessage(message);
		}
		else
			activity.highScoreHandler.sendEmptyMessage(what);
	}

	@Override
	public void showAds(int what) {
		activity.showAds(what);
	}
	
	@Override
	public void redirect() {
		activity.redirect();
	}
	
	/**
	 * Sent as code 1. The bundle's score and level are read from GameSettings at call time, so the
	 * bundle holds the stored total.
	 */
	@Override
	public void sendMessage(String name, String mail, long score) {
		
		Bundle bund = new Bundle();
		bund.putString("name", name);
		bund.putString("email", mail);
		bund.putLong("score", gameSettings.getTotalScore());
		bund.putInt("level", gameSettings.GetUnlockedLevel());
		Message message = new Message();
		message.setData(bund);
		message.what = 1;
		activity.highScoreHandler.sendMessage(message);
	}
	
	/**
	 * True when the current session's user is not anonymous. This needs a current session with a
	 * user.
	 */
	@Override
	public boolean isUserRegistered() {
		return !Session.getCurrentSession().getUser().isAnonymous();
	}
	
	@Override
	public IGameSettings GetGameSettingsManager() {
		return gameSettings;
	}
}
