package com.dalnotix.org.DQJDgrrenadiers.utils;

/**
 * Global constants used in this game. To use them, just implement this.
 */
public interface GameConstants {
	/**
	 * Debug mode.
	 */
	public static final boolean DEBUG = false;

	/**
	 * Whether to display ads or not.
	 */
	public static final boolean DISPLAY_ADS = true;

	/**
	 * Virtual screen width/height.
	 */
	public static final float WIDTH = 800f;
	/**
	 * With WIDTH this gives an 800 by 480 virtual screen, a 5:3 ratio.
	 */
	public static final float HEIGHT = 480f;

	/**
	 * String representing the application in log messages.
	 */
	public static final String LOG_TAG = "bomber";

	/**
	 * These are compile-time constants, so classes using them must be recompiled after a change.
	 */
	public static final boolean LAZY_LOAD = false;

	/**
	 * Number of levels in the game.
	 */
	public static final int TOTAL_LEVEL = 24;
	
	public static final boolean cocunut = false;
}
