/*
 * Abstract link from the game to its host platform. It holds shared score data and the last
 * score-service error text, and declares hooks for messaging, navigation, level data, settings,
 * ads and logging.
 */
package com.dalnotix.org.DQJDgrrenadiers.base;

import java.io.InputStream;
import java.util.ArrayList;

public abstract class GameCallBack {
	public String scoreLoopError = null;
	 public ArrayList<ScoreBase> scoreList = null;
	public ScoreBase currentScore = null;
	public abstract boolean isUserRegistered();
	public abstract void redirect();
	public abstract void finish();
	public abstract void sendMessage(String username, String email, long score);
	public abstract void sendMessage(int msgWhat);
	public abstract InputStream getLevelData(int worldIndex, int levelIndex); 
	public abstract IGameSettings GetGameSettingsManager();
	public abstract void showAds(int msgWhat);
	public abstract void Logd(String tag, String msg);
	public abstract void Loge(String tag, String msg);
}
