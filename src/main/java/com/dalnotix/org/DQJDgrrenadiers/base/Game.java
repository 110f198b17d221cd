package com.dalnotix.org.DQJDgrrenadiers.base;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.dalnotix.org.DQJDgrrenadiers.menu.CommonAssets;

/**
 * Runs the current screen: update then present every frame. mBridge holds the assets and pools
 * that every screen shares.
 */
public abstract class Game implements ApplicationListener {
	public Screen screen = null;
	public CommonAssets mBridge = null;
	public GameCallBack mCallBack = null;

	public abstract Screen getStartScreen();

	public abstract void addDisplayed(boolean gotit);

	public abstract void showAds(int i);

	@Override
	public void create() {
		mBridge = new CommonAssets(mCallBack, this);
		screen = getStartScreen();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void render() {
		screen.update(Gdx.graphics.getDeltaTime());
		screen.present(Gdx.graphics.getDeltaTime());
	}

	@Override
	public void pause() {
		screen.pause();
	}

	@Override
	public void resume() {
		screen.resume();
	}

	@Override
	public void dispose() {
		screen.dispose();
		mBridge.dispose();
	}

	/**
	 * Makes the given screen current. The screen left is not disposed, since a level's fuse
	 * threads may still use its world.
	 */
	public void backScreen(Screen screen) {
		this.screen = screen;
	}
}
