/*
 * Loads level 24 and checks what the parser builds from it: ground, slabs, the hero's position,
 * and for each obstacle its class, game type and Box2D body type, in list order.
 */
package com.dalnotix.org.DQJDgrrenadiers.levelloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.dalnotix.org.DQJDgrrenadiers.GameTestBase;
import com.dalnotix.org.DQJDgrrenadiers.screens.GameLevel;
import com.dalnotix.org.DQJDgrrenadiers.sprites.BaseSprite;
import com.dalnotix.org.DQJDgrrenadiers.sprites.EnemySprite;
import com.dalnotix.org.DQJDgrrenadiers.sprites.RedCrate;
import com.dalnotix.org.DQJDgrrenadiers.sprites.TimeBomb;
import com.dalnotix.org.DQJDgrrenadiers.sprites.WoodenPlank;

import org.junit.Test;

public class LevelParserTest extends GameTestBase {

	/**
	 * Each item must be exactly the given class, carry both types, and have its body's user data
	 * point back to the sprite.
	 */
	private void assertItem(BaseSprite sprite, Class<?> type, BaseSprite.BodyType bodyType, BodyType physics) {
		assertSame(type, sprite.getClass());
		assertEquals(bodyType, sprite.type);
		assertEquals(physics, sprite.body.getType());
		assertSame(sprite, sprite.body.getUserData());
	}

	@Test
	public void lastLevelBuildsGroundSlabsHeroEnemiesAndEveryItem() throws InterruptedException {
		startGame();
		// Built directly and not through the levels screen, so level 24 does not need to be
		// unlocked.
		GameLevel level = new GameLevel(game);
		level.load(1, 24);
		game.backScreen(level);
		// One frame runs with the level current before its details are read.
		frame();
		LevelDetails details = game.mBridge.levelParser.levelDetails;

		assertEquals(24, details.level);
		assertEquals(5, details.grenadeCount);
		// The level's art region is 400 px tall.
		assertEquals(400, details.levelRegion.getRegionHeight());
		// The ground is one static body with three fixtures.
		assertEquals(3, details.levelGround.body.getFixtureList().size);
		assertEquals(BodyType.StaticBody, details.levelGround.body.getType());
		assertEquals(2, details.slabList.size());
		assertEquals(BodyType.StaticBody, details.slabList.get(0).getType());
		// The hero is placed at 10,160 in view pixels.
		assertEquals(10, game.mBridge.heroSprite.getX(), 0);
		assertEquals(160, game.mBridge.heroSprite.getY(), 0);

		assertEquals(3, details.enemyCount);
		// The three enemies come first in allObstacles, and the level's other items follow them.
		for (int i = 0; i < 3; i++)
			assertItem(details.allObstacles.get(i), EnemySprite.class, BaseSprite.BodyType.ENEMY, BodyType.DynamicBody);
		assertEquals(380, details.allObstacles.get(0).getX(), 0.01);
		assertItem(details.allObstacles.get(3), RedCrate.class, BaseSprite.BodyType.EXPLOSIVE, BodyType.DynamicBody);
		assertItem(details.allObstacles.get(4), BaseSprite.class, BaseSprite.BodyType.CRATE, BodyType.DynamicBody);
		assertItem(details.allObstacles.get(5), TimeBomb.class, BaseSprite.BodyType.TIME_BOMB, BodyType.DynamicBody);
		// The plank is explosive but static; its body is turned -20 degrees, held as radians.
		assertItem(details.allObstacles.get(6), WoodenPlank.class, BaseSprite.BodyType.EXPLOSIVE, BodyType.StaticBody);
		assertEquals(Math.toRadians(-20), details.allObstacles.get(6).body.getAngle(), 1e-4);
		assertItem(details.allObstacles.get(7), TimeBomb.class, BaseSprite.BodyType.TIME_BOMB, BodyType.DynamicBody);
	}
}
