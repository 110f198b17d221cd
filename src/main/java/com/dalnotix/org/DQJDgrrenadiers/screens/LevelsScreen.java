/*
 * Draws the level grid on an 800x480 view and turns each released touch into one action: opening
 * help, switching sound, or opening an unlocked level. The help and grid views share this screen,
 * switched by _CurrentState; present and touchUp both branch on it, and _HelpPage is the only
 * other state kept between touches. The unlocked level and the sound setting are read from the
 * shared settings on every frame and touch, so changes made elsewhere appear without rebuilding
 * the buttons.
 */
package com.dalnotix.org.DQJDgrrenadiers.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.dalnotix.org.DQJDgrrenadiers.Blowup;
import com.dalnotix.org.DQJDgrrenadiers.base.Game;
import com.dalnotix.org.DQJDgrrenadiers.base.IGameSettings;
import com.dalnotix.org.DQJDgrrenadiers.base.Screen;
import com.dalnotix.org.DQJDgrrenadiers.menu.CommonAssets;
import com.dalnotix.org.DQJDgrrenadiers.menu.GameState;
import com.dalnotix.org.DQJDgrrenadiers.menu.LevelScreenRegions;
import com.dalnotix.org.DQJDgrrenadiers.sprites.BaseSprite;

/**
 * Shows a button for each level, open up to the unlocked level, with the help and sound buttons
 * below them. Help shows its pages one touch at a time, then the levels again.
 */
public class LevelsScreen extends Screen implements InputProcessor {

	/**
	 * Only LEVELS and HELP_SCREEN are set here.
	 */
	public GameState _CurrentState = GameState.LEVELS;

	/**
	 * Index into menuTextures.helpScreens; touchUp sets it back to 0 when the last page has been
	 * shown.
	 */
	private int _HelpPage = 0;

	private final OrthographicCamera camera = new OrthographicCamera(WIDTH, HEIGHT);

	private final SpriteBatch _Batcher = new SpriteBatch();

	private final Vector2 mCurrVec = new Vector2();

	private final LevelScreenRegions menuTextures;

	private final IGameSettings settings;

	private final BaseSprite[] _LevelButtonSprites = new BaseSprite[TOTAL_LEVEL];

	private final BaseSprite _HelpButtonSprite;

	private final BaseSprite _SoundButtonSprite;

	public LevelsScreen(Game game) {
		super(game);
		// Centers the camera so the view spans 0 to 800 across and 0 to 480 up, the space that
		// button positions and converted touch points use.
		camera.position.set(400, 240, 0);
		// From here on, touches reach this screen and no longer the one that built it.
		Gdx.input.setInputProcessor(this);
		menuTextures = game.mBridge.menuTextures;
		settings = game.mBridge.SettingsManager;

		// Rows of 8 from the top left, 90 px apart across and 115 px down.
		for (int i = 0; i < TOTAL_LEVEL; i++) {
			// Every button starts with the locked region; present sets the open or locked region
			// each frame (region 0 open, 1 locked, 2 help, 3 sound on, 4 sound off).
			_LevelButtonSprites[i] = new BaseSprite(menuTextures.levelButtons[1]);
			// For example, i = 9 (level 10) lands in the second row, second column: x = 45 + 1 *
			// 90 = 135, y = 360 - 1 * 115 = 245.
			_LevelButtonSprites[i].setPosition(45 + (i % 8) * 90, 360 - (i / 8) * 115);
		}
		_HelpButtonSprite = new BaseSprite(menuTextures.levelButtons[2]);
		_HelpButtonSprite.setPosition(45, 10);
		_SoundButtonSprite = new BaseSprite(menuTextures.levelButtons[3]);
		_SoundButtonSprite.setPosition(675, 10);

		// GameSettingsTest expects shouldShow to be true only on the first call after more than
		// five levels are open, so building this screen again does not repeat the redirect.
		if (settings.shouldShow())
			game.mCallBack.redirect();
	}

	@Override
	public void update(float deltaTime) {

	}

	@Override
	public void present(float deltaTime) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		_Batcher.setProjectionMatrix(camera.combined);
		_Batcher.begin();
		_Batcher.draw(menuTextures.background, 0, 0);
		if (_CurrentState == GameState.HELP_SCREEN) {
			// The help page is drawn over the background in place of every button.
			_Batcher.draw(menuTextures.helpScreens.get(_HelpPage), 0, 0);
		} else {
			// Read once per frame, and buttons with an index below it get the open region: with
			// unlocked = 4, levels 1 to 4 are drawn open and the rest locked.
			int unlocked = settings.GetUnlockedLevel();
			for (int i = 0; i < TOTAL_LEVEL; i++) {
				BaseSprite button = _LevelButtonSprites[i];
				button.setRegion(menuTextures.levelButtons[i < unlocked ? 0 : 1]);
				button.draw(_Batcher);
				// The label is 1-based and sits 25 px right of and 65 px above the button's
				// corner.
				game.mBridge.districtFont.draw(_Batcher, String.valueOf(i + 1),
						button.getX() + 25, button.getY() + 65);
			}
			_HelpButtonSprite.draw(_Batcher);
			// Region 3 while sound is on and 4 while it is off, so the icon follows the toggle in
			// touchUp.
			_SoundButtonSprite.setRegion(menuTextures.levelButtons[settings.SoundEnabled() ? 3 : 4]);
			_SoundButtonSprite.draw(_Batcher);
		}
		_Batcher.end();
	}

	/**
	 * Starts a new GameLevel on the level. The parser's details are dropped first, since they hold
	 * bodies of the previous level's world.
	 */
	private void openLevel(int level) {
		game.mBridge.levelParser.levelDetails = null;
		GameLevel gameLevel = new GameLevel(game);
		// The level number is 1-based, the same as the label drawn on its button.
		gameLevel.load(CommonAssets.NUM_OF_EPISODES, level);
		game.backScreen(gameLevel);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		// Only the batch belongs to this screen; the textures and font come from mBridge, which
		// Game.dispose disposes.
		_Batcher.dispose();
	}

	@Override
	public void back() {
		// In help, back returns to the grid; anywhere else it leaves through Blowup.back.
		if (_CurrentState == GameState.HELP_SCREEN)
			_CurrentState = GameState.LEVELS;
		else
			((Blowup) game).back();
	}

	@Override
	public void sendMessage(int msgWhat) {

	}

	@Override
	public void addDisplayed(boolean displayed) {

	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}

	/**
	 * Acts on the release, so a level started here does not get the touch. A locked level does
	 * nothing.
	 */
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if (_CurrentState == GameState.HELP_SCREEN) {
			// Pre-increment: each touch shows the next page, and the touch after the last page
			// returns to the grid with the page reset. With 3 pages, the first two touches show
			// pages 2 and 3 and the third returns.
			if (++_HelpPage == menuTextures.helpScreens.size()) {
				_HelpPage = 0;
				_CurrentState = GameState.LEVELS;
			}
			// The touch that turns a page does nothing else, even if it lands where a button would
			// be.
			return false;
		}
		// Screen pixels to the 800x480 view, with y flipped, as GameLevel does.
		mCurrVec.x = WIDTH / Gdx.app.getGraphics().getWidth() * x;
		// On an 800x480 screen the scale is 1, so a release 100 px from the top becomes view y =
		// 380.
		mCurrVec.y = HEIGHT - HEIGHT / Gdx.app.getGraphics().getHeight() * y;

		// Help is tested before sound, and both before the levels, so one release acts on at most
		// one button.
		if (_HelpButtonSprite.touchedSprite((int) mCurrVec.x, (int) mCurrVec.y)) {
			_CurrentState = GameState.HELP_SCREEN;
		} else if (_SoundButtonSprite.touchedSprite((int) mCurrVec.x, (int) mCurrVec.y)) {
			settings.SetSound(!settings.SoundEnabled());
		} else {
			// Bounded by both counts so an unlocked value above TOTAL_LEVEL cannot index past the
			// array; only open buttons are tested.
			for (int i = 0; i < settings.GetUnlockedLevel() && i < TOTAL_LEVEL; i++) {
				if (_LevelButtonSprites[i].touchedSprite((int) mCurrVec.x, (int) mCurrVec.y)) {
					openLevel(i + 1);
					// Stops at the first hit so one release opens one level.
					break;
				}
			}
		}
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
