/*
 * Stores sound, per-level best scores, the highest unlocked level and a one-time rate-prompt flag
 * in one SharedPreferences file. addScore saves a better best score and any unlock, then posts the
 * new total to the activity's score handler as code 2. The context passed in must therefore be the
 * BlowUpActivity, with its handler already set.
 */
package com.dalnotix.org.DQJDgrrenadiers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

import com.dalnotix.org.DQJDgrrenadiers.base.IGameSettings;

public class GameSettings implements IGameSettings {
	private final String LEVEL_PREFIX = "Level";//for each levels high score.
	private final String SOUND_ENABLED_KEYWORD = "Sound";
	private final String LEVEL_UNLOCKED = "LevelU";
	private final String SHOWED_TO_RATE = "ShowRate";
	BlowUpActivity gameRef = null;
	private SharedPreferences preferences;
	public GameSettings(Context context) {
		gameRef = (BlowUpActivity)context;
		preferences = context.getSharedPreferences("Blow_up_Settings_2408", 0);
	}
	
	public void loadData() {
		
	}
	public boolean SoundEnabled() {
		return preferences.getBoolean(SOUND_ENABLED_KEYWORD, true);
	}
	public void SetSound(boolean check) {
		SharedPreferences.Editor prefEdit = preferences.edit();
		prefEdit.putBoolean(SOUND_ENABLED_KEYWORD, check);
		prefEdit.commit();
	}
	public long GetLevelScore(int levelNum) {
		return preferences.getLong(LEVEL_PREFIX + levelNum,0);
	}
	public int GetUnlockedLevel() {
		return preferences.getInt(LEVEL_UNLOCKED,1);
	}
	/**
	 * Returns true once. The flag defaults to true and is cleared the first time more than five
	 * levels are unlocked: unlocked 6 gives true, then false on every later call.
	 */
	public boolean shouldShow() {
		boolean wasShown = preferences.getBoolean(SHOWED_TO_RATE, true);	
		if(wasShown && GetUnlockedLevel() > 5) {
			SharedPreferences.Editor prefEdit = preferences.edit();
			prefEdit.putBoolean(SHOWED_TO_RATE, false);
			prefEdit.commit();
			return true;
		}else
			return false;
	}
	/**
	 * A score that does not beat the stored best changes nothing. A better one on level 3 also
	 * raises the unlocked level to 4 if it was lower. The commit comes before the total is read,
	 * so the sum includes the new score.
	 */
	public boolean addScore(int level, long score_updated) {
		if(GetLevelScore(level) < score_updated) {
			SharedPreferences.Editor prefEdit = preferences.edit();
			prefEdit.putLong(LEVEL_PREFIX + level, score_updated);
			if(level + 1 > GetUnlockedLevel()) {
				prefEdit.putInt(LEVEL_UNLOCKED, level + 1);
			}
			prefEdit.commit();
			// submit the new total score
			Bundle bund = new Bundle();
			bund.putLong("score", getTotalScore());
			Message message = new Message();
			message.setData(bund);
			message.what = 2;
			gameRef.highScoreHandler.sendMessage(message);
			return true;
		}
		return true;
	}
	/**
	 * Sums best scores from level 1 to the unlocked level, and a level with no stored score counts
	 * as 0. For example, unlocked 3 with bests 100, none and 50 gives 150.
	 */
	public long getTotalScore() {
		long score_updated = 0;
		int unlocked = GetUnlockedLevel();
		for (int i = 1; i <= unlocked; i++) {
			score_updated += GetLevelScore(i);
		}
		return score_updated;
	}
}
