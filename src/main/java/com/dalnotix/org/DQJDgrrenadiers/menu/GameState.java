/*
 * Lists the screens and phases a game can be in.
 */
package com.dalnotix.org.DQJDgrrenadiers.menu;

public enum GameState {
	PAUSED,LOADED,PLAYING,LOADING,MENU,LEVELS,FAILED,CLEARED,NEXT,RETRY,HELP_SCREEN,GAME_OVER
}
