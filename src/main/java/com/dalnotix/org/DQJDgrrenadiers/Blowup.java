/*
 * Game subclass that forwards ad, score and exit requests to its GameCallBack and starts on a
 * loading screen.
 */
package com.dalnotix.org.DQJDgrrenadiers;

import com.dalnotix.org.DQJDgrrenadiers.base.Game;
import com.dalnotix.org.DQJDgrrenadiers.base.GameCallBack;
import com.dalnotix.org.DQJDgrrenadiers.base.Screen;
import com.dalnotix.org.DQJDgrrenadiers.screens.LoadingScreen;

public class Blowup extends Game {
	public boolean isDisplayed = false;
	public Blowup(GameCallBack _callBack) {
		mCallBack = _callBack;
	}
	public void showAds(int i) {
		mCallBack.showAds(i);
	}
	/**
	 * With a screen, the ad result goes to that screen and the flag is cleared. Without one, the
	 * result is kept in isDisplayed for later.
	 */
	public void addDisplayed(boolean gotit) {
		if(screen != null) {
			screen.addDisplayed(gotit);
			isDisplayed = false;
		}
		else {
			isDisplayed = gotit;
		}
	}
	public void back() {
		dispose();
		mCallBack.finish();
	}
	public void sendMessage(int msg) {
		mCallBack.sendMessage(msg);
	}
	public void sendMessage(String name, String email, int dummy) {
		mCallBack.sendMessage(name, email, dummy);
	}
	@Override
	public void create() {
		super.create();
	}
	@Override
	public void dispose() {
		super.dispose();
	}
	@Override
	public Screen getStartScreen() {
		// Before the loading screen, code 2 submits the stored total, 3 loads the user, and 4 is
		// ignored by the activity's handler.
		sendMessage(2);
		sendMessage(3);
		sendMessage(4);
		return new LoadingScreen(this);
	}
}
