/*
 * Pools score sprites cut from one area of the game's background texture, x 30 to 66 and y 687 to
 * 716. expire does nothing, validate accepts all, and clear empties both tables.
 */
package com.dalnotix.org.DQJDgrrenadiers.utils;

import com.dalnotix.org.DQJDgrrenadiers.base.Game;
import com.dalnotix.org.DQJDgrrenadiers.sprites.ScoreSprite;

public class HScorePool extends ObjectPool<ScoreSprite>
{
	private Game         game;
	
	public HScorePool(Game g)
	{
		this.game = g;
	}

	@Override
	protected ScoreSprite create()
	{
		return new ScoreSprite(this.game, new MyTextureRegion(game.mBridge.background, 30, 66, 687, 716));
	}

	@Override
	public void expire(ScoreSprite o)
	{
		
	}

	@Override
	public boolean validate(ScoreSprite o)
	{
		return true;
	}

	public void clear() {
		unlocked.clear();
		locked.clear();
	}

}
