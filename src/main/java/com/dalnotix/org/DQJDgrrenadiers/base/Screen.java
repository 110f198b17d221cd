/*
 * Base for each game screen, holding the Game it belongs to. Subclasses supply update and present,
 * which take elapsed time, along with lifecycle hooks, back handling and message handling.
 */
package com.dalnotix.org.DQJDgrrenadiers.base;

import com.dalnotix.org.DQJDgrrenadiers.utils.GameConstants;

public abstract class Screen implements GameConstants {
	protected Game game;

	public Screen(Game game) {
		this.game = game;
	}

	public abstract void update(float elapsed);

	public abstract void present(float elapsed);

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();

	public abstract void back();
	
	public abstract void sendMessage(int msgWhat);
	public abstract void addDisplayed(boolean removingOnBack);
}
