/*
 * Stand-in for the AdMob SDK, which serves no ads here. Only the members the game calls: the view is
 * a plain placeholder banner that tells its listener each loaded ad was received.
 */
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
