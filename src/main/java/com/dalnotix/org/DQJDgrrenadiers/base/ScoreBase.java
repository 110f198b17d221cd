/*
 * Read-only view of one leaderboard entry: its name, registration status, result and rank.
 */
package com.dalnotix.org.DQJDgrrenadiers.base;

public abstract class ScoreBase {
	
	public abstract String getDisplayName();
	public abstract boolean isUserRegistered();
	public abstract Double getResult();
	public abstract Integer getRank();
}
