/*
 * Persistent game options: the sound toggle, the highest unlocked level and per-level scores.
 */
package com.dalnotix.org.DQJDgrrenadiers.base;

public interface IGameSettings {
	public boolean SoundEnabled();
	public void SetSound(boolean enabled);
	public boolean shouldShow();
	public int GetUnlockedLevel();
	public long GetLevelScore(int level);
	public boolean addScore(int level, long time);
}
