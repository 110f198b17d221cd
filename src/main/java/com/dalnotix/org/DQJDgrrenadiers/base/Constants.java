/*
 * Holds the asset paths under the data folder for menu textures, fonts and their page images,
 * music, text graphics, the help screen and clouds.
 */
package com.dalnotix.org.DQJDgrrenadiers.base;

public class Constants {
	
	public static final String MENU_BACKGROUND_FILE = "data/MenuTextures.png";
	public static final String MENU_SHOOT_FILE = "data/Shoot.png";
	public static final String MENU_FONT = "data/font.fnt";
	public static final String DISTRICT_FONT = "data/dsFont.fnt";
	public static final String DISTRICT_FONT_PNG = "data/dsFont_0.png";
	
	public static final String MENU_FONT_PNG = "data/font.png";

	public static final String MUSIC_FILE_NAME = "data/music.ogg";

	public static final String TEXTS_FILE = "data/text.png";
	public static final String MENU_HELP_FILE = "data/helpScreen.jpg";
	public	static 	final String CLOUDS = "data/clouds.png";
}
