/*
 * Drives GameLevel through its own touches and frames and checks aiming, throwing, blasts,
 * scoring, level endings and the pause menu. The helpers flip y so tests give view points, throwTo
 * makes each throw rest at a chosen point, and explode renders frames until the fuse, which ends
 * off the test thread, clears isGrenadeDeployed. The button points used are 30,30 for pause,
 * 630,280 for levels, 620,370 for retry and 620,170 for next.
 */
package com.dalnotix.org.DQJDgrrenadiers.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.dalnotix.org.DQJDgrrenadiers.GameTestBase;
import com.dalnotix.org.DQJDgrrenadiers.base.IGameSettings;
import com.dalnotix.org.DQJDgrrenadiers.levelloader.LevelDetails;
import com.dalnotix.org.DQJDgrrenadiers.menu.GameState;
import com.dalnotix.org.DQJDgrrenadiers.sprites.BaseSprite;

import org.junit.Test;

/**
 * Plays levels as LevelsScreen starts them, through GameLevel's own touch handling, with points
 * of the 800x480 view (y up).
 */
public class GameLevelTest extends GameTestBase {
	private GameLevel level;

	/**
	 * Read afresh on each call, since each load replaces the parser's details.
	 */
	private LevelDetails details() {
		return game.mBridge.levelParser.levelDetails;
	}

	private BaseSprite obstacle(int i) {
		return details().allObstacles.get(i);
	}

	private int points() throws ReflectiveOperationException {
		// Read by reflection, since _Points is private.
		return field(level, "_Points");
	}

	private void down(float x, float y) {
		// 480 - y turns a view y into the top-down y of the 800x480 mock screen.
		level.touchDown((int) x, (int) (480 - y), 0, 0);
	}

	private void drag(float x, float y) {
		level.touchDragged((int) x, (int) (480 - y), 0);
	}

	private void up(float x, float y) {
		level.touchUp((int) x, (int) (480 - y), 0, 0);
	}

	/** Opens the level and starts it with a release at the edge, which throws nothing. */
	private void play(int number) throws InterruptedException {
		level = openLevel(number);
		// This first touch also starts the level and turns gravity on.
		tap(3, 10);
	}

	/** Throws a grenade, then puts it at rest at the point. */
	private void throwTo(float x, float y) {
		// The same aim as the first test, so the release throws a real grenade and uses one up.
		down(100, 192);
		drag(250, 300);
		up(250, 300);
		// View pixels to world units at 30 per unit: 400,70 becomes 13.33,2.33.
		level._BombSprite.body.setTransform(x / 30f, y / 30f, 0);
		// Both velocities are cleared so the grenade rests at the point until the fuse ends.
		level._BombSprite.body.setLinearVelocity(0, 0);
		level._BombSprite.body.setAngularVelocity(0);
	}

	/** Waits out the fuse and renders the frame that checks the hits. */
	private void explode() throws InterruptedException {
		assertTrue(waitFor(() -> !level.isGrenadeDeployed));
		// The frame after the fuse is the one that applies the hits.
		frame();
	}

	private void fall(BaseSprite enemy) {
		// Puts the body at y = -10 world units, below the bottom edge of the view.
		enemy.body.setTransform(enemy.body.getPosition().x, -10, 0);
	}

	@Test
	public void firstTouchStartsTheLevelDragAimsReleaseThrows() throws Exception {
		level = openLevel(1);
		// Gravity stays off until the first touch, so nothing falls while the level waits.
		assertEquals(0, game.mBridge.world.getGravity().y, 0);
		down(100, 192);
		assertEquals(-25, game.mBridge.world.getGravity().y, 0);
		assertEquals(GameState.PLAYING, level._CurrentState);
		drag(250, 300);
		// The expected angle is atan2(108, 240), about 24.2 degrees; 108 is 300 - 192.
		assertEquals(Math.toDegrees(Math.atan2(108, 240)), level._EmptyArrowSprite.getRotation(), 0.01);
		// Power is the drag length over 3: hypot(240, 108) = 263.2, and 263.2 / 3 is about 87.7
		// percent.
		assertEquals(Math.hypot(240, 108) / 3, (float) field(level, "_ColorPercentage"), 0.01);
		drag(700, 450);
		// A longer drag is capped at 100.
		assertEquals(100, (float) field(level, "_ColorPercentage"), 0);
		up(700, 450);
		// A level starts with three grenades, so one throw leaves two.
		assertEquals(2, details().grenadeCount);
		assertTrue(level.isGrenadeDeployed);
		frame();
		assertTrue(level._BombSprite.body.getLinearVelocity().x > 0);
	}

	@Test
	public void releaseAtTheEdgeShowsFingerOutAndThrowsNothing() throws Exception {
		play(1);
		down(100, 192);
		// A release 2 px above the bottom counts as the finger leaving the screen.
		drag(300, 2);
		up(300, 2);
		assertTrue(level._isFingerOut);
		assertFalse(level.isGrenadeDeployed);
		assertEquals(3, details().grenadeCount);
	}

	@Test
	public void blastKillsEnemiesInReachNotThoseBehindASlab() throws Exception {
		play(13);
		throwTo(400, 70);
		explode();
		assertFalse(obstacle(0).display);
		assertTrue(obstacle(1).display);
		// Each enemy killed is worth 1000 points.
		assertEquals(1000, points());
		assertEquals(1, details().enemyCount);

		// A second blast, at 580,188, still leaves the enemy behind the slab standing.
		throwTo(580, 188);
		explode();
		assertTrue(obstacle(1).display);
		assertEquals(1000, points());
	}

	@Test
	public void blastThrowsCrates() throws Exception {
		play(4);
		throwTo(400, 70);
		explode();
		Vector2 velocity = obstacle(1).body.getLinearVelocity();
		// Either moving or spinning counts as thrown.
		assertTrue(velocity.len() > 0 || obstacle(1).body.getAngularVelocity() > 0);
		assertTrue(obstacle(0).display);
	}

	@Test
	public void redCrateChainsItsBlast() throws Exception {
		play(14);
		throwTo(760, 70);
		explode();
		// An extra frame lets the red crate's own blast apply.
		frame();
		assertFalse(obstacle(3).display);
		assertFalse(obstacle(2).display);
		// Obstacle 1 is out of the chained reach and stays.
		assertTrue(obstacle(1).display);
		assertEquals(2, details().enemyCount);
	}

	@Test
	public void timeBombLaunchesAndBlowsLater() throws Exception {
		play(9);
		BaseSprite timer = obstacle(1);
		throwTo(400, 70);
		explode();
		long hit = System.currentTimeMillis();
		assertTrue(timer.body.getLinearVelocity().x > 0);
		// The count of deployed timers is 1 while the bomb flies.
		assertEquals(1, (int) level.isTimerDeployed);
		assertTrue(timer.display);
		assertTrue(waitFor(() -> !timer.display));
		// It goes off at least 850 ms after the blast that launched it.
		assertTrue(System.currentTimeMillis() - hit >= 850);
		frame();
		assertEquals(0, (int) level.isTimerDeployed);
	}

	@Test
	public void blastBreaksPlanks() throws Exception {
		play(7);
		throwTo(548, 216);
		explode();
		assertFalse(obstacle(1).display);
		// A broken plank leaves the physics world as well as the screen.
		assertFalse(obstacle(1).body.isActive());
	}

	@Test
	public void grenadeLeavingSidewaysShowsOutOfBoundsAndNeverExplodes() throws Exception {
		play(1);
		// A point left of the view, so the grenade leaves sideways and no effect is made.
		throwTo(-100, 300);
		explode();
		assertTrue(level._isOutOfBound);
		assertNull(field(level._BombSprite, "effect"));
		assertTrue(obstacle(0).display);
	}

	@Test
	public void enemyBelowTheScreenCountsAsKilled() throws Exception {
		play(2);
		fall(obstacle(0));
		frame();
		// Two frames pass before the fall is counted as a kill.
		frame();
		assertFalse(obstacle(0).display);
		assertEquals(1, details().enemyCount);
		assertEquals(1000, points());
	}

	@Test
	public void clearedLevelScoresStoresUnlocksAndSubmits() throws Exception {
		long opened = System.currentTimeMillis();
		play(1);
		fall(obstacle(0));
		frame();
		frame();
		long elapsed = System.currentTimeMillis() - opened;
		// Score = 1000 per enemy + 10000 per grenade left + the ms left of 120000 over 3; with
		// 30000 ms gone that is 1000 + 30000 + 30000 = 61000.
		assertTrue(points() >= 1000 + 3 * 10000 + (120000 - elapsed) / 3);
		assertTrue(points() <= 1000 + 3 * 10000 + 120000 / 3);
		assertTrue(waitFor(() -> level._CurrentState == GameState.CLEARED));
		// The frame after CLEARED stores the score, unlocks level 2 and submits it to the
		// leaderboard.
		frame();
		IGameSettings settings = callBack.GetGameSettingsManager();
		assertEquals(points(), settings.GetLevelScore(1));
		assertEquals(2, settings.GetUnlockedLevel());
		idle();
		assertEquals(points(), callBack.scoreList.get(0).getResult(), 0);
	}

	@Test
	public void levelFailsWhenGrenadesAreGoneWithEnemiesLeft() throws Exception {
		play(1);
		for (int i = 0; i < 3; i++) {
			// Each grenade leaves sideways, so the one enemy is never hit.
			throwTo(-100, 300);
			explode();
		}
		assertTrue(waitFor(() -> level._CurrentState == GameState.FAILED));
		assertEquals(1, details().enemyCount);
	}

	@Test
	public void lastGrenadeWaitsForMovingEnemiesBeforeFailing() throws Exception {
		play(1);
		Thread.sleep(3100);
		for (int i = 0; i < 3; i++) {
			// An upward push before each throw keeps the enemy moving.
			obstacle(0).body.setLinearVelocity(0, 10);
			throwTo(-100, 300);
			explode();
		}
		long end = System.currentTimeMillis() + 1500;
		// For 1.5 s after the last fuse the enemy is still in motion, so the level keeps playing;
		// once it settles the level fails.
		while (System.currentTimeMillis() < end)
			frame();
		assertEquals(GameState.PLAYING, level._CurrentState);
		assertTrue(waitFor(() -> level._CurrentState == GameState.FAILED));
	}

	@Test
	public void pauseStopsWorldAndFuseBackResumes() throws Exception {
		play(1);
		throwTo(300, 300);
		tap(30, 30);
		assertEquals(GameState.PAUSED, level._CurrentState);
		// Copied, since libGDX's getPosition returns a vector the body reuses, which would change
		// along with it.
		Vector2 held = level._BombSprite.body.getPosition().cpy();
		long end = System.currentTimeMillis() + 4000;
		while (System.currentTimeMillis() < end)
			frame();
		// Four seconds of frames while paused leave the grenade where it was and still unexploded.
		assertEquals(held, level._BombSprite.body.getPosition());
		assertTrue(level.isGrenadeDeployed);

		// Each back toggles between playing and paused.
		level.back();
		assertEquals(GameState.PLAYING, level._CurrentState);
		level.back();
		assertEquals(GameState.PAUSED, level._CurrentState);
		level.back();
		explode();
		assertFalse(level.isGrenadeDeployed);
	}

	@Test
	public void pausedBeforeTheFirstTouchLevelsButtonLeavesWithoutAThrow() throws Exception {
		level = openLevel(1);
		level.back();
		// Leaving from the pause menu before the first touch throws nothing.
		tap(630, 280);
		assertTrue(game.screen instanceof LevelsScreen);
		assertFalse(level.isGrenadeDeployed);
	}

	@Test
	public void retryRestartsTheLevelInPlace() throws Exception {
		play(2);
		fall(obstacle(0));
		frame();
		tap(30, 30);
		tap(620, 370);
		frame();
		frame();
		// Retry reloads the level into the same GameLevel instead of a new screen.
		assertSame(level, game.screen);
		assertEquals(GameState.LOADED, level._CurrentState);
		assertTrue(obstacle(0).display);
		assertEquals(2, details().enemyCount);
		assertEquals(0, points());
	}

	@Test
	public void nextLoadsTheNextLevel() throws Exception {
		play(1);
		fall(obstacle(0));
		assertTrue(waitFor(() -> level._CurrentState == GameState.CLEARED));
		// Next loads level 2 into the same screen.
		tap(620, 170);
		frame();
		frame();
		assertSame(level, game.screen);
		assertEquals(2, details().level);
		assertEquals(2, details().enemyCount);
	}

	@Test
	public void levelsOpensLevelsScreenAndDropsTheGrenade() throws Exception {
		play(1);
		throwTo(300, 300);
		tap(30, 30);
		tap(630, 280);
		assertTrue(game.screen instanceof LevelsScreen);
		// The fuse still ends, but with no effect and no explosion.
		assertTrue(waitFor(() -> !level.isGrenadeDeployed));
		assertNull(field(level._BombSprite, "effect"));
		assertFalse(level._isExploded);
	}

	@Test
	public void clearingTheLastLevelEndsTheGame() throws Exception {
		play(24);
		for (int i = 0; i < 3; i++)
			fall(obstacle(i));
		// Clearing level 24 ends in GAME_OVER, not CLEARED.
		assertTrue(waitFor(() -> level._CurrentState == GameState.GAME_OVER));
	}

	@Test
	public void tutorialFollowsTouchDragAndRelease() throws Exception {
		level = openLevel(1);
		assertEquals(GameLevel.TutorialState.BEGIN, field(level, "_Tstate"));
		down(100, 192);
		assertEquals(GameLevel.TutorialState.TOUCHED, field(level, "_Tstate"));
		drag(250, 300);
		assertEquals(GameLevel.TutorialState.DRAGGED, field(level, "_Tstate"));
		up(250, 300);
		assertEquals(GameLevel.TutorialState.RELEASED, field(level, "_Tstate"));
		// The touch after the tutorial's first throw finishes the tutorial.
		down(400, 240);
		assertEquals(GameLevel.TutorialState.FINISHED, field(level, "_Tstate"));
	}
}
