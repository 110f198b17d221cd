/*
 * Runs one level of a physics grenade-throwing game on libGDX and Box2D: it parses a level into
 * obstacle sprites, steps the world each frame and draws the level, bomb, HUD, tutorial hints and
 * result overlays in present(). _CurrentState drives everything: LOADING leads to LOADED, the
 * first touch makes it PLAYING, and background threads later move it to CLEARED, FAILED or
 * GAME_OVER, with PAUSED possible from LOADED or PLAYING. Touch input aims (touchDown,
 * touchDragged) and launches (touchUp, launchBomb), and a fuse thread then times the bomb and
 * flags its explosion. The render thread consumes that flag in checkHits() with ray casts and
 * judges win or loss in checkFall(). The threads share _isExploded, isGrenadeDeployed, discardBomb
 * and isTimerDeployed, partly under the level's own lock and the world's lock.
 */
package com.dalnotix.org.DQJDgrrenadiers.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.dalnotix.org.DQJDgrrenadiers.Blowup;
import com.dalnotix.org.DQJDgrrenadiers.base.Game;
import com.dalnotix.org.DQJDgrrenadiers.base.Screen;
import com.dalnotix.org.DQJDgrrenadiers.levelloader.LevelDetails;
import com.dalnotix.org.DQJDgrrenadiers.menu.CommonAssets;
import com.dalnotix.org.DQJDgrrenadiers.menu.GameState;
import com.dalnotix.org.DQJDgrrenadiers.sprites.BaseSprite;
import com.dalnotix.org.DQJDgrrenadiers.sprites.BombSprite;
import com.dalnotix.org.DQJDgrrenadiers.sprites.EnemySprite;
import com.dalnotix.org.DQJDgrrenadiers.sprites.ScoreSprite;
import com.dalnotix.org.DQJDgrrenadiers.utils.Box2DConstants;
import com.dalnotix.org.DQJDgrrenadiers.utils.Box2DWorldRenderer;
import com.dalnotix.org.DQJDgrrenadiers.utils.MathUtils;
import com.dalnotix.org.DQJDgrrenadiers.utils.MyTextureRegion;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.xml.sax.SAXException;

public class GameLevel extends Screen implements InputProcessor, Box2DConstants, ContactListener {

	/**
	 * Codes passed to game.showAds: TOP_ADS on load or retry of a non-zero level, BOTTOM_ADS when
	 * a non-zero level ends, HIDE_ADS on level exit or for level 0, SHOW_ADS from addDisplayed.
	 */
	public static final int SHOW_ADS = 0, HIDE_ADS = 1, TOP_ADS = 2, BOTTOM_ADS = 3;

	/**
	 * Tutorial progress: loading level 1 sets BEGIN, touchDown moves BEGIN to TOUCHED,
	 * touchDragged moves TOUCHED to DRAGGED, launchBomb moves DRAGGED to RELEASED (or any other
	 * unfinished state back to BEGIN), and the next touchDown moves RELEASED to FINISHED.
	 */
	public enum TutorialState {
		BEGIN, TOUCHED, DRAGGED, RELEASED, TRYAGAIN, FINISHED
	};

	// Volatile: the fuse thread waits in a loop for it to leave PAUSED.
	public volatile GameState _CurrentState = GameState.LOADING;

	/**
	 * State that back() restores when it leaves PAUSED.
	 */
	private GameState _PrevState = GameState.LEVELS;

	/**
	 * Button hit on touchDown; touchUp acts on it and clears it, and while it is set touchDragged
	 * does not aim.
	 */
	private BaseSprite _TouchedButtonSprite = null;

	/**
	 * HUD strings, rebuilt whenever score, level or grenade count changes and drawn by
	 * renderFixedSprites().
	 */
	private String _ScoreString = new String();
	private String _LevelString = new String();
	private String _GrenadeCountString = new String();

	/**
	 * HUD text positions set in the constructor from font measurements; adLayout() moves the level
	 * and grenade rows 60 px down while a top ad shows.
	 */
	private final Vector2 levelTextPosition = new Vector2(0, 0);
	private final Vector2 pointsTextPosition = new Vector2(0, 0);
	private final Vector2 grenadeCountPosisiton = new Vector2(0, 0);
	/**
	 * Aim pivot in screen units, 30 px left of the arrow and 30 px below its vertical middle;
	 * launchBomb measures velocity from here.
	 */
	private final Vector2 accelPosition = new Vector2();

	private Vector2 _tempVector = new Vector2();

	/**
	 * Set by the fuse thread when the bomb leaves the sides while still above the bottom edge;
	 * cleared on the next launch. It gates drawing the out-of-bounds notice.
	 */
	boolean _isOutOfBound = false;

	/**
	 * Set when the finger is released outside the play area, which cancels the throw; cleared on
	 * the next touchDown.
	 */
	boolean _isFingerOut = false;

	/**
	 * FINISHED by default, so the hints appear only after loading level 1.
	 */
	private TutorialState _Tstate = TutorialState.FINISHED;

	/**
	 * Outline of the power arrow; the coloured arrow is drawn over it, cropped to the current
	 * power.
	 */
	final BaseSprite _EmptyArrowSprite = new BaseSprite(null,
			this.game.mBridge.emptyArrow);

	final BaseSprite _ColorArrowSprite = new BaseSprite(null,
			this.game.mBridge.colouredArrow);

	/**
	 * Launch power from 0 to 100: distance between the aim anchor and the finger divided by 3,
	 * capped at 100. A 150-unit drag gives 50.
	 */
	private float _ColorPercentage = 100f;

	/**
	 * Target graphic drawn with the BEGIN tutorial hint.
	 */
	private TextureRegion targetReg = new MyTextureRegion(
			this.game.mBridge.background, 667, 766, 503, 595);

	/**
	 * Set by the fuse thread after the bomb explodes; checkHits() tests it under the level lock
	 * and clears it once the blast is resolved.
	 */
	boolean _isExploded = false;

	/**
	 * Created once, with _BulletBody, on the first loadLevel(), and reset for every throw.
	 */
	BombSprite _BombSprite = null;

	/**
	 * True from launch until the fuse thread ends. While true, aiming, launching and the win/lose
	 * check in checkFall() are skipped.
	 */
	boolean isGrenadeDeployed = false;

	/**
	 * Count of pending explosions queued in _ExplodeBodyList. present() decrements it once per
	 * body it processes, load and retry reset it to 0, and while it is positive checkFall() and
	 * touchDown() return early.
	 */
	public Integer isTimerDeployed = 0;
	
	/**
	 * Result of the level parser; null until the first loadLevel().
	 */
	private LevelDetails levelDetails = null;

	/**
	 * Frees the Box2D world and the sprite batch this screen owns.
	 */
	@Override
	public void dispose() {
		world.dispose();
		_Batcher.dispose();
	}

	/**
	 * Values of load: RETRY or NEXT tells present() which reload to run while LOADING; -1 means no
	 * reload is pending.
	 */
	private final int RETRY = 0, NEXT = 1;
	private int load = -1;

	private int _Episode = 0;

	/**
	 * Score: 1000 for each enemy destroyed or fallen, plus the bonuses from calculateScore().
	 */
	private Integer _Points = 0;

	/**
	 * Bodies whose explosions still need resolving; present() drains it under its own lock on each
	 * PLAYING frame, running one ray-cast blast per body.
	 */
	public ArrayList<Body> _ExplodeBodyList = new ArrayList<Body>();

	/**
	 * The single dynamic bullet body for the bomb, created on the first load and moved into place
	 * for each launch.
	 */
	private Body _BulletBody = null;

	private FixtureDef _BulletFixtureDef;

	/**
	 * Launch start point in physics units, computed in launchBomb.
	 */
	private final Vector2 mInitVec = new Vector2();
	/**
	 * Last touch point in screen units from getScreenToWorld(); launchBomb also reuses it as
	 * scratch for the launch velocity.
	 */
	private final Vector2 mCurrVec = new Vector2();

	/**
	 * Builds the camera and world first, then the button, loading, notice and arrow sprites from
	 * regions of the shared background texture, and finally places the HUD text from font
	 * measurements.
	 */
	public GameLevel(Game game) {
		super(game);
		create();

		_RetryButtonSprite = new BaseSprite(new MyTextureRegion(game.mBridge.background, 823, 1015, 603, 678));
		_LevelButtonSprite = new BaseSprite(new MyTextureRegion(game.mBridge.background, 817, 1009, 686, 761));
		_NextButtonSprite = new BaseSprite(new MyTextureRegion(game.mBridge.background, 817, 1000, 773, 842));
		_PauseButtonSprite = new BaseSprite(new MyTextureRegion(game.mBridge.background, 568, 612, 516, 564));

		setButtonPositions();
		_LoadingSprite = new Sprite(new MyTextureRegion(game.mBridge.background,
				299, 475, 501, 713));
		
		_OutOfBoundSprite = new ScoreSprite(game, new TextureRegion(game.mBridge.background, 397, 841, 357, 66));
		_OutOfBoundSprite.setScale(.75f);
		
		_FingerOutOfScreen = new ScoreSprite(game, new MyTextureRegion(game.mBridge.background, 19, 298, 501, 577));
		
		// Layout numbers are measured from the top and flipped. HEIGHT - 420 + 10 + 30 puts the arrow
		// at y = 100.
		_EmptyArrowSprite.setPosition(10, HEIGHT - 420 + 10 + 30);
		_ColorArrowSprite.setPosition(10, HEIGHT - 420 + 10 + 30);
		
		_HighScoreRegion = new MyTextureRegion(game.mBridge.background, 583, 766, 623, 784);
		
		// Origin x of 0 makes the arrows rotate about their left end, where the aim starts.
		_EmptyArrowSprite.setOrigin(0, _EmptyArrowSprite.getOriginY());
		_ColorArrowSprite.setOrigin(0, _ColorArrowSprite.getOriginY());

		// Same pivot rule that loadLevel() applies after it moves the arrows next to the hero.
		accelPosition.x = _EmptyArrowSprite.getX() - 30;
		accelPosition.y = _EmptyArrowSprite.getY()
				+ _EmptyArrowSprite.getHeight() / 2 - 30;

		_ScoreString = "Score: ";
		_LevelString = "Level: ";
		_GrenadeCountString = " x ";

		// Placeholder text sizes the HUD for a three-digit level and a five-digit score.
		GlyphLayout tb = new GlyphLayout(game.mBridge.font, "Level: XXX");

		levelTextPosition.x = 10;
		levelTextPosition.y = HEIGHT - tb.height;

		tb = new GlyphLayout(game.mBridge.font, "Score: XXXXX");

		// The grenade counter starts 20 px past the width of the score template, measured from the
		// level text.
		grenadeCountPosisiton.x = levelTextPosition.x + tb.width + 20;
		grenadeCountPosisiton.y = HEIGHT - tb.height;

		pointsTextPosition.y = HEIGHT - tb.height;
		// Right-aligns the score with a 20 px margin.
		pointsTextPosition.x = WIDTH - tb.width - 20;

	}

	/**
	 * Fixed button positions, with y given from the top and flipped against HEIGHT.
	 */
	private void setButtonPositions() {
		_NextButtonSprite.setPosition(531, HEIGHT - 343);
		_LevelButtonSprite.setPosition(535, HEIGHT - 240);
		_RetryButtonSprite.setPosition(530, HEIGHT - 140);
		_PauseButtonSprite.setPosition(10, 10);
	}

	/**
	 * Toggles pause. Pausing stores the pause moment in elapsed. Resuming turns elapsed into time
	 * played and moves startTime forward by the paused time. Example: start 10000, pause 40000,
	 * resume 70000 gives elapsed 30000 and startTime 40000, so the time bonus ignores the 30 s
	 * pause.
	 */
	@Override
	public void back() {
		game.mCallBack.Logd(LOG_TAG, "Back Button grom game level");
		switch (_CurrentState) {

		case PAUSED:
			_CurrentState = _PrevState;
			elapsed -= startTime;
			startTime = System.currentTimeMillis() - elapsed;
			break;

		case LOADED:
		case PLAYING:
			_PrevState = _CurrentState;
			_CurrentState = GameState.PAUSED;
			elapsed = System.currentTimeMillis();
			break;

		default:
			break;
		}
	}

	/**
	 * Plays the drop sound when anything touches the bomb. Each contact lowers the bomb's volume
	 * by 0.05 until it is 0.05 or less, so repeated bounces sound fainter.
	 */
	@Override
	public void beginContact(Contact contact) {
		if (contact.getFixtureA().getBody().equals(_BulletBody)
				|| contact.getFixtureB().getBody().equals(_BulletBody)) {
			game.mBridge.playSound(game.mBridge.dropSound, _BombSprite.volume);
			if (_BombSprite.volume > 0.05f)
				_BombSprite.volume -= 0.05f;

		}
	}

	private void OnPause() {

	}

	private void OnDiscard() {

	}

	/**
	 * Runs on each PLAYING frame. It first scans the obstacles: with no grenades left, any moving
	 * enemy starts the settle timer, and any enemy wholly below the screen counts as fallen for
	 * 1000 points. Then, when no grenade is in flight and no explosion is pending, it schedules
	 * the end of the level. spawenedThread keeps a second end thread from starting while one
	 * waits.
	 */
	private void checkFall() {
		_tempVector.x = 0f;
		_tempVector.y = 0f;

		for (int i = 0; i < levelDetails.allObstacles.size(); i++) {
			BaseSprite enemy = levelDetails.allObstacles.get(i);

			if (levelDetails.grenadeCount == 0
					&& _CurrentState == GameState.PLAYING && enemy.display
					&& enemy.type == BaseSprite.BodyType.ENEMY) {
				// Motion is tracked only after the last grenade, so the loss check waits for the
				// enemies to settle.
				if (enemy.body.getLinearVelocity().x != 0
						|| enemy.body.getLinearVelocity().y != 0) {
					if (waitTime == 0l) {
						waitTime = System.currentTimeMillis();
					}
					wait = true;
				}
			}

			// Top edge below y = 0 means the sprite is fully off the bottom of the screen.
			if (enemy.display && enemy.type == BaseSprite.BodyType.ENEMY
					&& enemy.getY() + enemy.getHeight() < 0) {
				((EnemySprite) enemy).fell();
				levelDetails.enemyCount--;
				_Points += 1000;
				_ScoreString = "Score: ";
				_ScoreString += String.valueOf(_Points);
			}

		}
		if (isGrenadeDeployed == false) {

			synchronized (isTimerDeployed) {
				if (isTimerDeployed > 0)
					return;
			}

			// Win path: the score bonus is added at once, and the state changes a second later on
			// a background thread.
			if (levelDetails.enemyCount == 0
					&& _CurrentState == GameState.PLAYING
					&& spawenedThread == false) {
				spawenedThread = true;
				calculateScore();
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						if (_Level == TOTAL_LEVEL) {
							_CurrentState = GameState.GAME_OVER;
						} else {
							_CurrentState = GameState.CLEARED;
						}
						// Level 0 never triggers ads here or in the other ad calls.
						if (levelDetails.level != 0) {
							game.showAds(BOTTOM_ADS);
						}
						adLayout(false);
						spawenedThread = false;

					}
				}).start();

			} else if (levelDetails.grenadeCount == 0
					&& _CurrentState == GameState.PLAYING
					&& (wait == false || System.currentTimeMillis() - waitTime > 3000)
					&& spawenedThread == false) {
				// Loss path: no grenades left, and either no enemy moved or motion began over 3 s
				// ago. If motion was first seen at t = 5000 ms, the failure can fire once the
				// clock passes 8000.
				spawenedThread = true;
				waitTime = 0l;

				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						_CurrentState = GameState.FAILED;

						if (levelDetails.level != 0) {
							game.showAds(BOTTOM_ADS);
						}
						adLayout(false);
						spawenedThread = false;
					}
				}).start();

			}
		}

	}

	boolean spawenedThread = false;

	boolean wait = false;

	int index = -1;

	private final SpriteBatch _Batcher = new SpriteBatch();

	/**
	 * Maps device pixels to the virtual WIDTH by HEIGHT space: it scales each axis and flips y,
	 * because touches count down from the top and drawing counts up from the bottom.
	 */
	public void getScreenToWorld(float x, float y, Vector2 vec) {

		vec.x = WIDTH / Gdx.app.getGraphics().getWidth() * x;
		vec.y = HEIGHT - HEIGHT / Gdx.app.getGraphics().getHeight() * y;
	}

	/**
	 * Acts only when the fuse thread has flagged an explosion; the flag is read under the same
	 * lock the fuse thread uses to set it.
	 */
	private void checkHits() {
		synchronized (this) {
			if (_isExploded == false)
				return;
		}
		checkHits(_BulletBody);
	}

	/**
	 * Bodies caught by one blast, with no duplicates; checkHits(Body) clears it before each blast.
	 */
	ArrayList<Body> _RayCastedBodies = new ArrayList<Body>();

	/**
	 * Parallel per-ray lists of each new body and its hit fraction, emptied after every ray.
	 */
	final ArrayList<Body> _TempBodiesContainer = new ArrayList<Body>();

	/**
	 * Fraction of the nearest blocking hit on the current ray; 100 means none, because Box2D
	 * fractions lie between 0 and 1.
	 */
	float minFraction = 100f;

	final ArrayList<Float> _TempFractionHolder = new ArrayList<Float>();

	/**
	 * Returns 1 so the ray passes through every fixture instead of stopping at the first. Bodies
	 * with no user data and static bodies block: they lower minFraction, and checkHits keeps only
	 * hits at or before the nearest blocker. Example: enemy at 0.6 and wall at 0.4 gives
	 * minFraction 0.4, so the enemy is shielded.
	 */
	private final RayCastCallback _rayCastCallBack = new RayCastCallback() {

		@Override
		public float reportRayFixture(Fixture fixture, Vector2 point1,
				Vector2 point2, float fraction) {

			Body body = fixture.getBody();

			synchronized (this) {
				// filter duplicates
				if (!_RayCastedBodies.contains(body)
						&& !_TempBodiesContainer.contains(body)) {
					_TempBodiesContainer.add(body);

					_TempFractionHolder.add(fraction);
				}
			}

			if (body.getUserData() == null && fraction < minFraction) {
				minFraction = fraction;

			}
			if (body.getType() == BodyDef.BodyType.StaticBody
					&& fraction < minFraction) {
				minFraction = fraction;

			}

			return 1.0f;
		}
	};

	/**
	 * One blast: 36 rays 10 degrees apart, each reaching 3 physics units from the bomb's centre.
	 * The bodies each ray reaches before a blocker are collected, and every one with a sprite
	 * explodes. Enemies among them lower enemyCount and add 1000 points. It is synchronized with
	 * the fuse thread through the level's lock.
	 */
	private synchronized void checkHits(Body bomb) {
		Vector2 end = new Vector2();
		_RayCastedBodies.clear();

		for (float angle = 0f; angle < 360f; angle += 10f) {
			end.x = bomb.getWorldCenter().x;
			end.y = bomb.getWorldCenter().y;

			// At 90 degrees the end point is the centre plus (0, 3).
			end.x += (float) (Math.cos(Math.toRadians(angle)) * 3);

			end.y += (float) (Math.sin(Math.toRadians(angle)) * 3);

			world.rayCast(_rayCastCallBack, bomb.getPosition(), end);

			for (int i = 0; i < _TempBodiesContainer.size(); i++) {

				// Keeps hits up to and including the blocker's own fraction.
				if (_TempFractionHolder.get(i) <= minFraction) {

					Body foundBody = _TempBodiesContainer.get(i);

					if (_RayCastedBodies.contains(foundBody) == false) {
						_RayCastedBodies.add(foundBody);

					}
				}
			}

			_TempBodiesContainer.clear();

			_TempFractionHolder.clear();

			// minFraction is reset for each ray, so a wall on one ray does not hide bodies on
			// another.
			minFraction = 100f;

		}

		BaseSprite sprite;

		// Bodies without a sprite, such as static level geometry, are skipped.
		for (Body lbody : _RayCastedBodies) {
			sprite = (BaseSprite) lbody.getUserData();
			if (sprite != null) {
				sprite.explode(world, this);
				if (sprite.type == BaseSprite.BodyType.ENEMY) {

					levelDetails.enemyCount--;
					_Points += 1000;

					_ScoreString = "Score: ";
					_ScoreString += String.valueOf(_Points);
				}
			}
		}
		// Marks the flagged explosion as handled so the no-argument checkHits() does not repeat
		// it.
		_isExploded = false;

	}

	/**
	 * Used before leaving the level or going to the next one: it empties the level data, hides
	 * ads, restores the HUD rows and parks the state at LOADED.
	 */
	public void cleanForLevel() {
		levelDetails.clear();
		game.showAds(HIDE_ADS);
		adLayout(false);
		_CurrentState = GameState.LOADED;

	}

	/**
	 * Holds the pause timestamp, then the time played on resume, and in calculateScore() the time
	 * bonus.
	 */
	private long elapsed;

	protected OrthographicCamera camera;

	protected Box2DWorldRenderer renderer;

	protected World world;

	/**
	 * Sets up the camera, input routing and a world with gravity -10 that lets idle bodies sleep.
	 */
	private void create() {
		camera = new OrthographicCamera(WIDTH, HEIGHT);
		// Centre (400, 240) matches the centre used for the loading and notice overlays.
		camera.position.set(400, 240, 0);

		Gdx.input.setInputProcessor(this);
		world = new World(new Vector2(0, -10), true);

		createWorld(world);

	}

	/**
	 * Registers this screen for contacts and shares the world through game.mBridge.
	 */
	protected void createWorld(World world) {
		world.setContactListener(this);
		game.mBridge.world = world;

	}

	@Override
	public void endContact(Contact contact) {

	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {

	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {

	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	/**
	 * Fires the bomb. The arrows are hidden for 300 ms by a short thread, and the bomb is placed
	 * at the arrow's tail. Its velocity is set from the arrow's tip, measured from the aim pivot
	 * and scaled by power. Then the grenade count drops and the fuse thread starts.
	 */
	private void launchBomb() {

		_EmptyArrowSprite.display = false;

		_ColorArrowSprite.display = false;

		if (_Tstate == TutorialState.DRAGGED)
			_Tstate = TutorialState.RELEASED;
		else if (_Tstate != TutorialState.FINISHED)
			_Tstate = TutorialState.BEGIN;

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				_EmptyArrowSprite.display = true;
				_ColorArrowSprite.display = true;
			}
		}).start();
		_BombSprite.reset();
		// A libGDX Sprite vertex array holds 5 floats per corner, so [0],[1] is the rotated
		// bottom-left corner and [10],[11] the rotated top-right corner.
		float[] vertices = _EmptyArrowSprite.getVertices();
		game.mBridge.playSound(game.mBridge.throwSound);

		// Start point: the bottom-left corner raised by half the arrow height, in physics units.
		mInitVec.x = vertices[0] / PIXEL_TO_METER_RATIO;
		mInitVec.y = vertices[1] / PIXEL_TO_METER_RATIO + _EmptyArrowSprite.getHeight() / 2
				/ PIXEL_TO_METER_RATIO;

		_BulletBody.setTransform(mInitVec, 0);
		_BulletBody.setActive(true);

		// Tip: the top-right corner lowered by half the arrow height.
		mCurrVec.x = vertices[10] / PIXEL_TO_METER_RATIO;
		mCurrVec.y = vertices[11] / PIXEL_TO_METER_RATIO - _EmptyArrowSprite.getHeight() / 2
				/ PIXEL_TO_METER_RATIO;

		_tempVector.x = accelPosition.x;
		_tempVector.y = accelPosition.y;

		// Scaling by 1/30 turns the pixel anchor into physics units. Velocity is (tip - anchor) *
		// 5.5 * power/100. At 50% power a 4-unit offset becomes 11.
		_tempVector.scl(1 / PIXEL_TO_METER_RATIO);

		mCurrVec.sub(_tempVector);
		mCurrVec.scl(5.5f);

		mCurrVec.scl(_ColorPercentage / 100f);

		_BulletBody.setLinearVelocity(mCurrVec);
		// Fixed clockwise spin for every throw.
		_BulletBody.setAngularVelocity(-20f);

		game.mBridge.heroSprite.throwGrenade();

		levelDetails.grenadeCount--;

		_GrenadeCountString = " x ";
		_GrenadeCountString += String.valueOf(levelDetails.grenadeCount);

		// Fuse thread: it polls every 50 ms for up to 3500 ms of unpaused time. While PAUSED it
		// loops without sleeping or counting, so the fuse stops. It ends early on discardBomb, and
		// treats a bomb 40 px past the left, past the right edge, or 10 px below the bottom as
		// lost without exploding.
		new Thread(new Runnable() {

			@Override
			public void run() {
				int i = 0;
				boolean dontExplode = false;
				while (i < 3500) {
					try {
						if (_CurrentState == GameState.PAUSED)
							continue;
						if (discardBomb == true)
							break;
						Thread.sleep(50);
						i += 50;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (discardBomb == true)
						break;

					// Lost-bomb test: x below -40, x beyond WIDTH, or the top edge plus 10 px at
					// or below 0.
					if (_BombSprite.getX() < -40f
							|| _BombSprite.getX() > WIDTH
							|| _BombSprite.getY() + _BombSprite.getHeight() + 10 <= 0) {
						
						dontExplode = true;
						synchronized (GameLevel.this) {

							// The out-of-bounds notice is shown only for side exits; a bomb that
							// fell off the bottom only plays the sound.
							if (_BombSprite.getY() >= 0) {

								_isOutOfBound = true;
								_OutOfBoundSprite.setScale(0.75f);
								_OutOfBoundSprite.reset();
								_OutOfBoundSprite.startAnimation(
										400 - _OutOfBoundSprite.getRegionWidth() / 2,
										240 - _OutOfBoundSprite.getRegionHeight() / 2,
										false);
							}
							game.mBridge.playSound(game.mBridge.pongSound);
							synchronized (world) {
								_BombSprite.body.setActive(false);
							}
						}
						break;
					}
				}

				// The explosion runs only when the fuse ran out with the bomb on screen and no
				// discard was asked for.
				if (!dontExplode && discardBomb == false) {
					
					synchronized (world) {
						_BombSprite.explode();
					}
					game.mBridge.playSound(game.mBridge.explosionSound, 0.5f);

				}
				// _isExploded is consumed by checkHits() on the render thread. isGrenadeDeployed
				// goes false here whether the bomb exploded, flew out or was discarded, under the
				// level's lock that checkHits() and launchBomb() take.
				synchronized (GameLevel.this) {
					if (discardBomb == false)
						_isExploded = true;
					isGrenadeDeployed = false;
				}
				if (discardBomb == true) {
					synchronized (world) {
						_BombSprite.discard();
					}
					discardBomb = false;
				}
			}
		}).start();
		// Set after starting the thread, together with clearing the old out-of-bounds notice,
		// under the lock the fuse thread uses to clear it.
		synchronized (this) {
			isGrenadeDeployed = true;
			_isOutOfBound = false;
		}

	}

	/**
	 * Stores level - 1 because present() pre-increments _Level before calling loadLevel(): load(1,
	 * 3) gives _Level 2, then loadLevel(1, 3). Setting load to NEXT keeps present() in LOADING
	 * until the load runs.
	 */
	public void load(int episode, int level) {
		_Episode = episode;
		_Level = level - 1;
		load = NEXT;
		_CurrentState = GameState.LOADING;
	}

	int _Level;

	/**
	 * Full level load: it cancels a bomb in flight, drops pending explosions, clears the aim
	 * anchor, and parses the level with gravity off. It then stills every obstacle, resets the
	 * HUD, creates the bullet body once, and puts the arrows beside the hero. resetGravity makes
	 * the first touch start play.
	 */
	private void loadLevel(int episode, int level) {

		if (level == 1)
			_Tstate = TutorialState.BEGIN;

		_EmptyArrowSprite.display = false;

		_ColorArrowSprite.display = false;

		// The fuse thread sees discardBomb, discards the bomb without exploding it, and clears the
		// flag.
		if (isGrenadeDeployed) {
			discardBomb = true;
		}
		_ExplodeBodyList.clear();

		isTimerDeployed = 0;

		// x = -1 marks the aim anchor as unset, so the next touchDown sets it again.
		tempAccel.x = -1;

		_CurrentState = GameState.LOADING;

		_tempVector.x = 0f;
		_tempVector.y = 0f;
		world.clearForces();
		// With zero gravity the parsed bodies stay put until OnLevelStart sets gravity to -25.
		world.setGravity(_tempVector);
		try {
			_Episode = episode;
			_Level = level;
			game.mBridge.levelParser.parse(episode, level);
			levelDetails = game.mBridge.levelParser.levelDetails;
		} catch (IOException e) {
			game.mCallBack.Loge("TEST", e.getMessage());
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
			game.mCallBack.Loge("TEST", e.getMessage());
		}

		// Uses the still-zero _tempVector to stop any motion the bodies carried over.
		for (BaseSprite sprite : levelDetails.allObstacles) {
			sprite.body.setLinearVelocity(_tempVector);
			sprite.body.setAngularVelocity(0);
		}

		_Points = 0;

		_LevelString = "Level: ";

		_LevelString += String.valueOf(level);

		_GrenadeCountString = " x ";
		_GrenadeCountString += String.valueOf(levelDetails.grenadeCount);

		_ScoreString = "Score: 0";

		if (_BulletBody == null) {
			BodyDef bd = new BodyDef();
			bd.bullet = true;
			bd.type = BodyDef.BodyType.DynamicBody;
			bd.position.x = mInitVec.x;
			bd.position.y = mInitVec.y;

			_BulletFixtureDef = new FixtureDef();
			_BulletFixtureDef.density = 30f;
			_BulletFixtureDef.friction = 5f;
			_BulletFixtureDef.restitution = 0.1f;

			float radius = game.mBridge.bombRegion.getRegionWidth() / 2f;
			_BulletBody = CommonAssets.createCircleBody(world, mInitVec.x,
					mInitVec.y, _BulletFixtureDef, radius - 2f);

			_BombSprite = new BombSprite(_BulletBody,
					game.mBridge.bombRegion, game);
			_BulletBody.setBullet(true);

		}

		// Clearing load stops present() from forcing LOADING again.
		load = -1;
		resetGravity = true;
		startTime = System.currentTimeMillis();
		if (levelDetails.level != 0) {
			game.showAds(TOP_ADS);
			adLayout(true);
		} else {
			game.showAds(HIDE_ADS);
			adLayout(false);
		}

		// Arrow base 34 px above the hero's y.
		_EmptyArrowSprite.setPosition(10, 94 + game.mBridge.heroSprite.getY() - 60);
		_ColorArrowSprite.setPosition(10, 94 + game.mBridge.heroSprite.getY() - 60);

		accelPosition.x = _EmptyArrowSprite.getX() - 30;
		accelPosition.y = _EmptyArrowSprite.getY()
				+ _EmptyArrowSprite.getHeight() / 2 - 30;

		_CurrentState = GameState.LOADED;
		System.gc();

		// Sends the game's current ad-visibility flag through addDisplayed() to apply the ad rule
		// for the new level.
		if (((Blowup) game).isDisplayed) {
			addDisplayed(true);
		} else {
			addDisplayed(false);
		}

	}

	/**
	 * Aim anchor in screen units; x = -1 means unset.
	 */
	private final Vector2 tempAccel = new Vector2();

	private double previousAngle = 0;
	private double _lastCalculatedAngle;
	private Vector2 lastTouchPoint = new Vector2();

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
	
	

	@Override
	public void pause() {

	}

	private long startTime = System.currentTimeMillis();

	private long waitTime = 0l;

	/**
	 * Per frame: a pending reload runs first. The world steps at 0.9 of the frame time with 2
	 * velocity and 2 position iterations, unless PAUSED. A pending load forces LOADING, so the
	 * loading image shows for one frame before the reload runs on the next. Then it draws and
	 * updates sprites, resolves explosions, checks for a fall, and draws the hints and the result
	 * screens.
	 */
	@Override
	public void present(float deltaTime) {
		// With load at -1 this branch loads the next level, so entering LOADING by any route
		// advances _Level.
		if (_CurrentState == GameState.LOADING) {
			if (load == RETRY)
				retry();
			else {
				loadLevel(_Episode, ++_Level);
			}
		}
		if (_CurrentState != GameState.PAUSED)
			synchronized (world) {
				world.step(Gdx.app.getGraphics().getDeltaTime() * 0.9f, 2, 2);
			}
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		_Batcher.setProjectionMatrix(camera.combined);
		_Batcher.begin();
		if (load >= 0) {
			_CurrentState = GameState.LOADING;
		}

		if (_CurrentState == GameState.LOADING) {

			_Batcher.draw(game.mBridge.backgroundRegion, 0, 0, WIDTH, HEIGHT);

			_Batcher.draw(_LoadingSprite,
					400 - _LoadingSprite.getWidth() / 2, 240
							- _LoadingSprite.getHeight() / 2);
		} else if (_CurrentState == GameState.GAME_OVER) {

			_Batcher.draw(game.mBridge.backgroundRegion, 0, 0, WIDTH, HEIGHT);
			game.mBridge.drawClouds(_Batcher);
			game.mBridge.font.draw(_Batcher, "恭喜，您已经通关！", 150, HEIGHT - 280);
			game.mBridge.font.draw(_Batcher, "我们正在增加更多的关卡...", 150, HEIGHT - 310);
			game.mBridge.font.draw(_Batcher, "请点击广告支持我们.", 150, HEIGHT - 410);

		} else {
			// The backdrop and clouds are drawn only when the level image is shorter than the
			// screen.
			if (levelDetails.levelRegion.getRegionHeight() < HEIGHT) {
				_Batcher.draw(game.mBridge.backgroundRegion, 0, 0, WIDTH, HEIGHT);
				game.mBridge.drawClouds(_Batcher);
			}
			_Batcher.draw(levelDetails.levelRegion, 0, 0);
		}

		if (_CurrentState == GameState.PLAYING || _CurrentState == GameState.LOADED) {
			_PauseButtonSprite.draw(_Batcher);
		}
		_Batcher.end();
		if (_CurrentState != GameState.LOADING) {
			renderBullet();

			renderFixedSprites(_Batcher);

			renderLeveDetails();

			if (_CurrentState == GameState.PLAYING) {
				// Each queued body gets its own 36-ray blast, and the pending count falls by one
				// for each.
				synchronized (_ExplodeBodyList) {
					Iterator<Body> bodyit = _ExplodeBodyList.iterator();
					while (bodyit.hasNext()) {
						checkHits(bodyit.next());
						synchronized (isTimerDeployed) {
							isTimerDeployed--;
						}
					}
					_ExplodeBodyList.clear();
				}

				checkHits();
				checkFall();
			}

			// Hint text for the current tutorial step; FINISHED and TRYAGAIN draw nothing.
			switch (_Tstate) {

			case BEGIN: {
				_Batcher.begin();

				_Batcher.draw(targetReg, 600, HEIGHT - 180);

				game.mBridge.font.draw(_Batcher, "按住屏幕并保持...", 550,
						HEIGHT - 200);
				_Batcher.end();
				break;
			}
			case TOUCHED: {
				_Batcher.begin();
				game.mBridge.font.draw(_Batcher, "移动您的手指，调整准备和强度",
						100, HEIGHT - 80);
				_Batcher.end();
				break;
			}
			case DRAGGED: {
				_Batcher.begin();
				game.mBridge.font.draw(_Batcher, "现在，释放你的手指燃烧手榴弹",
						100, HEIGHT - 80);
				_Batcher.end();
				break;
			}

			case RELEASED: {
				_Batcher.begin();
				game.mBridge.font.draw(_Batcher,
						"现在触摸屏幕上的任何地方，继续", 100, HEIGHT - 80);
				_Batcher.end();
				break;
			}

			default:
				break;

			}
		}

		if (_CurrentState == GameState.CLEARED) {
			_Batcher.begin();
			_Batcher.draw(game.mBridge.text[0], 50, HEIGHT - 200);

			_NextButtonSprite.draw(_Batcher);
			_LevelButtonSprite.draw(_Batcher);
			_RetryButtonSprite.draw(_Batcher);

			game.mBridge.font.draw(_Batcher, _ScoreString, 100, HEIGHT - 200);

			// Shows the high-score badge when the stored score for this level is at or below the
			// current score.
			if (game.mBridge.SettingsManager.GetLevelScore(_Level) <= _Points) {
				_Batcher.draw(_HighScoreRegion, 100, HEIGHT - 380);
			}

			game.mBridge.SettingsManager.addScore(_Level, _Points);

			_Batcher.end();

		} else if (_CurrentState == GameState.FAILED) {

			_Batcher.begin();

			_Batcher.draw(game.mBridge.text[1], 50, HEIGHT - 200);

			_RetryButtonSprite.draw(_Batcher);
			_LevelButtonSprite.draw(_Batcher);

			_Batcher.end();

		} else if (_CurrentState == GameState.PAUSED) {

			_Batcher.begin();

			_Batcher.draw(game.mBridge.text[2], 50, HEIGHT - 200);

			_RetryButtonSprite.draw(_Batcher);
			_LevelButtonSprite.draw(_Batcher);

			_Batcher.end();

		} else if (_CurrentState == GameState.GAME_OVER) {
			_Batcher.begin();
			_RetryButtonSprite.draw(_Batcher);
			_LevelButtonSprite.draw(_Batcher);

			if (game.mBridge.SettingsManager.GetLevelScore(_Level) <= _Points) {
				_Batcher.draw(_HighScoreRegion, 100, HEIGHT - 380);
			}
			game.mBridge.SettingsManager.addScore(_Level, _Points);
			_Batcher.end();
		}

	}

	private final BaseSprite _RetryButtonSprite;
	private final BaseSprite _LevelButtonSprite;
	private final BaseSprite _NextButtonSprite;
	private final BaseSprite _PauseButtonSprite;

	private final Sprite _LoadingSprite;
	
	final ScoreSprite _OutOfBoundSprite;
	
	final ScoreSprite _FingerOutOfScreen;
	private final TextureRegion _HighScoreRegion;

	/**
	 * End-of-level bonus: 10000 per unused grenade, plus (120000 - ms played) / 3 when positive.
	 * Example: 2 grenades left after 60 s gives 20000 + 20000.
	 */
	private float calculateScore() {

		_Points += levelDetails.grenadeCount * 10000;

		elapsed = System.currentTimeMillis() - startTime;
		game.mCallBack.Logd(LOG_TAG, "Elapsed time" + elapsed);
		// Plays of 120 s or more earn no time bonus.
		elapsed = 120000 - elapsed;
		game.mCallBack.Logd(LOG_TAG, "remaining time" + elapsed);

		elapsed /= 3l;
		game.mCallBack.Logd(LOG_TAG, "remaining time" + elapsed);
		if (elapsed > 0) {
			_Points += (int) elapsed;
		}

		_ScoreString = "Score: ";
		_ScoreString += String.valueOf(_Points);

		return _Points;
	}

	private float tempAngle = 0;

	/**
	 * Asks the fuse thread to drop the bomb without exploding it; that thread clears the flag when
	 * done.
	 */
	public boolean discardBomb = false;

	/**
	 * Copies the bomb body's pose onto its sprite; the sprite keeps its last pose while PAUSED.
	 */
	private void renderBullet() {
		if (_BulletBody != null) {

			_tempVector = _BulletBody.getPosition();

			tempAngle = (float) Math.toDegrees(_BulletBody.getAngle());

			// Physics units times PIXEL_TO_METER_RATIO give screen units.
			_tempVector.x *= PIXEL_TO_METER_RATIO;
			_tempVector.y *= PIXEL_TO_METER_RATIO;

			_Batcher.begin();
			if (_CurrentState != GameState.PAUSED)
				_BombSprite.updateSprite(_tempVector, tempAngle);

			_BombSprite.draw(_Batcher);

			_Batcher.end();

		}

	}

	/**
	 * Draws the HUD, the power arrow, the hero and any notices. The coloured arrow shows only when
	 * no grenade is in flight and the game is not paused.
	 */
	private void renderFixedSprites(SpriteBatch batcher) {

		batcher.begin();

		game.mBridge.font.draw(batcher, _LevelString, levelTextPosition.x,
				levelTextPosition.y);

		batcher.draw(game.mBridge.bombRegion, grenadeCountPosisiton.x,
				grenadeCountPosisiton.y - 20);

		game.mBridge.font.draw(batcher, _GrenadeCountString,
				grenadeCountPosisiton.x + 25, grenadeCountPosisiton.y);

		game.mBridge.font.draw(batcher, _ScoreString, pointsTextPosition.x,
				pointsTextPosition.y);

		if (_CurrentState != GameState.LOADING
				&& _CurrentState != GameState.LOADED) {

			if (isGrenadeDeployed == false
					&& _CurrentState != GameState.PAUSED)
				_ColorArrowSprite.display = true;
			else
				_ColorArrowSprite.display = false;

			_EmptyArrowSprite.draw(batcher);
			
			// Crops the 184 px coloured region to the power; 50 % shows the left 92 px.
			_ColorArrowSprite.setRegion(242, 958, (int) (_ColorPercentage * 184f/ 100f), 56);
			_ColorArrowSprite.setBounds(_EmptyArrowSprite.getX(), _EmptyArrowSprite.getY(),
							(int) (_ColorPercentage * 184f / 100f), 56);
		
			_ColorArrowSprite.draw(batcher);

		}

		game.mBridge.heroSprite.draw(batcher);
		if (_isOutOfBound) {
			_OutOfBoundSprite.draw(batcher);
		}

		if (_isFingerOut) {
			_FingerOutOfScreen.draw(batcher);
		}

		batcher.end();
	}

	/**
	 * Advances each obstacle sprite unless paused, then draws it.
	 */
	public void renderLeveDetails() {
		_Batcher.begin();
		for (int i = 0; i < levelDetails.allObstacles.size(); i++) {
			if (_CurrentState != GameState.PAUSED)
				levelDetails.allObstacles.get(i).update();
			levelDetails.allObstacles.get(i).draw(_Batcher);
		}
		_Batcher.end();
	}

	@Override
	public void resume() {
		// Resuming while the level is PLAYING or LOADED pauses it, as the pause button does.
		if (_CurrentState == GameState.PLAYING || _CurrentState == GameState.LOADED) {
			_PrevState = _CurrentState;
			_CurrentState = GameState.PAUSED;
			elapsed = System.currentTimeMillis();
		}

	}

	/**
	 * Restarts the loaded level without parsing: it resets the level data and counters and sets
	 * gravity to -10 until the first touch raises it to -25. It ends in LOADED, like loadLevel().
	 */
	public void retry() {
		if (isGrenadeDeployed) {
			discardBomb = true;
		}

		_EmptyArrowSprite.display = false;

		_ColorArrowSprite.display = false;

		tempAccel.x = -1;

		_ExplodeBodyList.clear();
		isTimerDeployed = 0;

		_CurrentState = GameState.LOADING;
		
		_tempVector.x = 0;
		_tempVector.y = 0;

		world.clearForces();
		world.setGravity(_tempVector);

		// Reset restores the level's starting state, including the grenade count read just below.
		levelDetails.reset();

		load = -1;

		_tempVector.x = 0f;
		_tempVector.y = -10f;

		_GrenadeCountString = " x ";
		_GrenadeCountString += String.valueOf(levelDetails.grenadeCount);
		world.setGravity(_tempVector);
		resetGravity = true;
		_Points = 0;
		_ScoreString = "Score: 0";

		_CurrentState = GameState.LOADED;
		startTime = System.currentTimeMillis();
		if (levelDetails.level != 0) {
			game.showAds(TOP_ADS);
			adLayout(true);
		} else {
			game.showAds(HIDE_ADS);
			adLayout(false);
		}

	}

	@Override
	public void sendMessage(int data) {

	}

	private boolean resetGravity = false;

	@Override
	public void update(float deltaTime) {

	}

	/**
	 * Fingers currently down; only the first finger aims, and touchUp acts only when the last one
	 * lifts.
	 */
	private int touchCount = 0;

	/**
	 * The first touch after a load or retry turns on gravity (-25) and shows the aim arrow. A touch
	 * on the pause screen does not: it goes to the screen's buttons.
	 */
	private void OnLevelStart() {
		_tempVector.x = 0f;
		_tempVector.y = -25f;
		world.setGravity(_tempVector);

		resetGravity = false;
		world.clearForces();
		waitTime = 0l;

		_EmptyArrowSprite.display = true;

		_ColorArrowSprite.display = true;
		_CurrentState = GameState.PLAYING;
	}

	/**
	 * The first touch after a load starts play. Only the first finger goes further. On result or
	 * pause screens it hit-tests the buttons and enlarges the one it finds, with Next only when
	 * CLEARED. Otherwise it either presses pause or sets the aim anchor, angle and power.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {

		if (resetGravity && _CurrentState != GameState.PAUSED) {
			OnLevelStart();
		}

		// Post-increment: a second finger raises the count but is otherwise ignored.
		if (touchCount++ > 0)
			return false;
		
		if(_Tstate== TutorialState.RELEASED)
			_Tstate= TutorialState.FINISHED;

		_isFingerOut = false;

		getScreenToWorld(x, y, mCurrVec);

		if (_CurrentState == GameState.CLEARED
				|| _CurrentState == GameState.FAILED
				|| _CurrentState == GameState.PAUSED || _CurrentState == GameState.GAME_OVER) {

			if (_RetryButtonSprite.touchedSprite((int) mCurrVec.x,
					(int) mCurrVec.y)) {
				_RetryButtonSprite.setScale(1.5f);
				_TouchedButtonSprite = _RetryButtonSprite;
			} else if (_LevelButtonSprite.touchedSprite((int) mCurrVec.x,
					(int) mCurrVec.y)) {
				_LevelButtonSprite.setScale(1.5f);
				_TouchedButtonSprite = _LevelButtonSprite;
			} else if (_NextButtonSprite.touchedSprite((int) mCurrVec.x,
					(int) mCurrVec.y)&& _CurrentState == GameState.CLEARED) {
				_NextButtonSprite.setScale(1.5f);
				_TouchedButtonSprite = _NextButtonSprite;
			}

		} else {

			if (_PauseButtonSprite.touchedSprite((int) mCurrVec.x,
					(int) mCurrVec.y)) {
						_PauseButtonSprite.setScale(1.5f);
				_TouchedButtonSprite = _PauseButtonSprite;
			} else {

				if (isGrenadeDeployed == false) {
					synchronized (isTimerDeployed) {
						if (isTimerDeployed > 0)
							return false;
					}

					if (levelDetails == null || levelDetails.grenadeCount > 0) {
						
						if(_Tstate == TutorialState.BEGIN)
						_Tstate = TutorialState.TOUCHED;

						if (tempAccel.x == -1) {
							// Anchor x snaps to 200 px columns plus 10: a touch at x = 350 gives
							// (350 / 200) * 200 + 10 = 210.
							tempAccel.x = (int) (mCurrVec.x / 200) * 200 + 10;

							tempAccel.y = _EmptyArrowSprite.getY()
									+ _EmptyArrowSprite.getHeight() / 2 - 30;
						} else {
							// With the anchor already set, it moves by the finger's shift since
							// the last drag point, keeping the aim vector unchanged.
							tempAccel.x -= (lastTouchPoint.x - mCurrVec.x);
							tempAccel.y -= (lastTouchPoint.y - mCurrVec.y);
						}


						previousAngle = MathUtils.calculateAngle(tempAccel,
								mCurrVec);

						// Rotation changes only when the angle moves by more than 2 degrees, which
						// damps jitter.
						if (Math.abs(previousAngle - _lastCalculatedAngle) > 2) {
							_lastCalculatedAngle = previousAngle;
							_EmptyArrowSprite
									.setRotation((float) _lastCalculatedAngle);
							_ColorArrowSprite
									.setRotation((float) _lastCalculatedAngle);

						}
	
						
						_ColorPercentage = (tempAccel.dst(mCurrVec) / 3f);

						if (_ColorPercentage > 100)
							_ColorPercentage = 100f;

					}
				}

			}
		}

		return false;
	}

	 private Vector2 lastAccelPoint  = new Vector2();
    
     private int xAtLast100 = 0;
     private boolean toggleDrag = false;
     
	/**
	 * Updates the aim while one finger drags with no button held, PLAYING, and no grenade in
	 * flight.
	 */
	@Override
	public boolean touchDragged(int x, int y, int pointer) {

		getScreenToWorld(x, y, mCurrVec);
		if (_TouchedButtonSprite == null
				&& (touchCount <= 1 && _CurrentState == GameState.PLAYING && isGrenadeDeployed == false)) {

			// The anchor's x is clamped to the finger's x, so the finger never sits left of the
			// anchor.
			if (tempAccel.x > mCurrVec.x) {
				tempAccel.x = mCurrVec.x;
			}
			_ColorPercentage = (tempAccel.dst(mCurrVec)) / 3f;
			
			

			if (_ColorPercentage > 100)
				_ColorPercentage = 100f;
			else
				toggleDrag =  false;
					

			previousAngle = MathUtils.calculateAngle(tempAccel, mCurrVec);

			if (Math.abs(previousAngle - _lastCalculatedAngle) > 2) {
				_lastCalculatedAngle = previousAngle;
				_EmptyArrowSprite.setRotation((float) _lastCalculatedAngle);
				_ColorArrowSprite.setRotation((float) _lastCalculatedAngle);
				if(_Tstate==TutorialState.TOUCHED)
					_Tstate= TutorialState.DRAGGED;
			

			}
			
			
			// Copied because mCurrVec is overwritten on every touch event.
			lastTouchPoint = mCurrVec.cpy();

		}

		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	/**
	 * Acts only when the last finger lifts. A valid release launches the bomb, and a release
	 * outside the play area shows the finger-out notice instead. A held button is then carried
	 * out.
	 */
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {

		 if((touchCount--)==1)
		{
		if (_CurrentState == GameState.PLAYING && isGrenadeDeployed == false && levelDetails.grenadeCount > 0 && _TouchedButtonSprite == null) {
			
			// Uses the last down or drag point rather than the release coordinates; a release
			// within 5 px of the left or bottom edge cancels the throw.
			if (mCurrVec.x > 5f && mCurrVec.x < WIDTH && mCurrVec.y > 5f
					&& mCurrVec.y < HEIGHT) {
				launchBomb();
			} else {
				_isFingerOut = true; 
				_FingerOutOfScreen.reset();
				_FingerOutOfScreen.startAnimation(400 - _FingerOutOfScreen.getRegionWidth()/2,  240 - _FingerOutOfScreen.getRegionHeight()/2, false);
			}

			game.mCallBack.Logd(LOG_TAG, "Launched at" + mCurrVec + ":" + x
					+ "," + y);

		}

		if (_TouchedButtonSprite != null) {
			_TouchedButtonSprite.setScale(1.0f);
			if (_TouchedButtonSprite.equals(_RetryButtonSprite)) {
				// present() sees load set, shows loading for a frame, and then runs retry().
				load = RETRY;
			} else if (_TouchedButtonSprite.equals(_LevelButtonSprite)) {
				cleanForLevel();
				// Leaves for the level list and discards any bomb still in flight.
				Screen screen = new LevelsScreen(game);
				game.backScreen(screen);
				discardBomb = true;
			} else if (_TouchedButtonSprite.equals(_NextButtonSprite)) {
				
				cleanForLevel();
				// present() loads _Level + 1 on its next frames.
				load = NEXT;
			} else if (_TouchedButtonSprite.equals(_PauseButtonSprite)) {
				_PrevState = _CurrentState;
				_CurrentState = GameState.PAUSED;
				elapsed = System.currentTimeMillis();
			}
		}
		_TouchedButtonSprite = null;
		}
		return false;
	}

	private boolean isAddDisplayed = false;

	/**
	 * Once an ad is reported displayed, the flag stays set: after that every call shows ads for
	 * non-zero levels, and before it every call hides them.
	 */
	@Override
	public void addDisplayed(boolean displayed) {

		if (!isAddDisplayed)
			isAddDisplayed = displayed;

		if (isAddDisplayed) {
			if (levelDetails != null && levelDetails.level != 0) {
				game.showAds(SHOW_ADS);
			}
		} else {
			game.showAds(HIDE_ADS);
		}

	}

	/**
	 * Moves the level and grenade text 60 px below the score row while a top ad is shown for a
	 * non-zero level, and otherwise puts them back in the score row. The equality checks keep the
	 * shift from being applied twice.
	 */
	public void adLayout(boolean up) {

		if (up && isAddDisplayed) {

			if (levelDetails != null && levelDetails.level != 0
					&& levelTextPosition.y == pointsTextPosition.y) {

				levelTextPosition.y = pointsTextPosition.y - 60f;
				grenadeCountPosisiton.y = pointsTextPosition.y - 60f;

			}

		} else {

			if (levelTextPosition.y != pointsTextPosition.y) {
				levelTextPosition.y = pointsTextPosition.y;
				grenadeCountPosisiton.y = pointsTextPosition.y;
			}

		}
	}

}
