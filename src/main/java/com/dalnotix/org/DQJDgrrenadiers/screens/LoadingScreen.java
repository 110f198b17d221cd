/*
 * Loads the shared assets on its first rendered frame, then draws the menu until a release hands
 * over to LevelsScreen. _CurrentState moves from LOADING to MENU inside present, so loading takes
 * place within the first render call and not in the constructor, and touches before that frame do
 * nothing.
 */
package com.dalnotix.org.DQJDgrrenadiers.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dalnotix.org.DQJDgrrenadiers.Blowup;
import com.dalnotix.org.DQJDgrrenadiers.base.Game;
import com.dalnotix.org.DQJDgrrenadiers.base.Screen;
import com.dalnotix.org.DQJDgrrenadiers.menu.GameState;

/**
 * First screen. Its first frame loads every asset, then it shows the menu until a touch opens the
 * levels.
 */
public class LoadingScreen extends Screen implements InputProcessor {

	/**
	 * Becomes MENU at the end of the first present.
	 */
	public GameState _CurrentState = GameState.LOADING;

	private final OrthographicCamera camera = new OrthographicCamera(WIDTH, HEIGHT);

	private final SpriteBatch _Batcher = new SpriteBatch();

	public LoadingScreen(Game game) {
		super(game);
		camera.position.set(400, 240, 0);
		// Touches come here until touchUp builds LevelsScreen, whose constructor takes the input
		// over.
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public void update(float deltaTime) {

	}

	@Override
	public void present(float deltaTime) {
		if (_CurrentState == GameState.LOADING) {
			// Runs once, since the state change on the next line stops later frames from loading
			// again.
			game.mBridge.init();
			_CurrentState = GameState.MENU;
		}
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		_Batcher.setProjectionMatrix(camera.combined);
		_Batcher.begin();
		// The menu art comes from the assets init has just loaded.
		game.mBridge.menuTextures.drawMenu(_Batcher);
		_Batcher.end();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		// Only the batch is owned here; mBridge's assets outlive this screen.
		_Batcher.dispose();
	}

	@Override
	public void back() {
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
	 * Acts on the release, so the levels screen, which takes the input next, does not get it.
	 */
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// In LOADING nothing happens, so a touch before the assets are loaded is dropped.
		if (_CurrentState == GameState.MENU)
			game.backScreen(new LevelsScreen(game));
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
