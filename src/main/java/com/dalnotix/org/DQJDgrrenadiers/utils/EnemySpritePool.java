/*
 * Pools enemy sprites built by the game's bridge in its physics world at (-400, -400). expire does
 * nothing, validate accepts every sprite, and clear empties both tables without touching the
 * sprites.
 */
package com.dalnotix.org.DQJDgrrenadiers.utils;

import com.dalnotix.org.DQJDgrrenadiers.base.Game;
import com.dalnotix.org.DQJDgrrenadiers.sprites.EnemySprite;

public class EnemySpritePool extends ObjectPool<EnemySprite>
{
	Game game;

	public EnemySpritePool(Game g)
	{
		this.game = g;
	}

	@Override
	protected EnemySprite create()
	{
		return game.mBridge.createEnemy(game.mBridge.world, -400f, -400f);
	}

	@Override
	public void expire(EnemySprite o)
	{

	}

	@Override
	public boolean validate(EnemySprite o)
	{
		return true;
	}

	public void clear()
	{

		unlocked.clear();
		locked.clear();
	}

}
