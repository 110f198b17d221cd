/*
 * Pools score sprites cut from one area of the game's background texture, x 28 to 100 and y 739 to
 * 776. expire does nothing and validate accepts all. The private clear empties both tables.
 */
package com.dalnotix.org.DQJDgrrenadiers.utils;

import com.dalnotix.org.DQJDgrrenadiers.base.Game;
import com.dalnotix.org.DQJDgrrenadiers.sprites.ScoreSprite;

public class TScorePool extends ObjectPool<ScoreSprite>
{
	private Game         game;
	
	public TScorePool(Game g)
	{
		this.game = g;
	}

	@Override
	protected ScoreSprite create()
	{
		return new ScoreSprite(this.game, new MyTextureRegion(game.mBridge.background, 28, 100, 739, 776));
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

	private void clear() {
		unlocked.clear();
		locked.clear();
	}

}
