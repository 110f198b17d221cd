/*
 * Loads the menu and help textures, cuts them into the regions the menu screens draw, and draws
 * the main menu. The constructor loads at once. clear() drops region references, while dispose()
 * frees the two textures those regions point into.
 */
package com.dalnotix.org.DQJDgrrenadiers.menu;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;
import com.dalnotix.org.DQJDgrrenadiers.base.Constants;
import com.dalnotix.org.DQJDgrrenadiers.base.Game;
import com.dalnotix.org.DQJDgrrenadiers.utils.MyTextureRegion;

import java.util.ArrayList;

/**
 * This class contains all the texture regions
 * which are shown in the menu and sub menu screens
 *
 * It contains a function to load these textures.
 */

public class LevelScreenRegions 
implements Disposable {

	public Texture menuTexture,helpTexture = null;
	
	/**
	 * Five level-button regions, all set by load and nulled by clear().
	 */
	public TextureRegion[] levelButtons = new TextureRegion[5];
	
	public TextureRegion title = null;
	
	public TextureRegion soldier = null;
	
	public TextureRegion chain = null;
	public TextureRegion background;
	
	public int chainHgt = 0;
	public ArrayList<TextureRegion> helpScreens = new ArrayList<TextureRegion>();
	public int titleHgt = 0;
	
	public LevelScreenRegions(Game game){
		load(game);
	}
	/**
	 * Drops the region references but not the textures, so dispose() is still needed; calling
	 * load() again refills every region.
	 */
	public void clear(){
		background = null;
		helpScreens.clear();
		levelButtons[0] = null;
		levelButtons[1] = null;
		levelButtons[2] = null;
		levelButtons[3] = null;
		levelButtons[4] = null;
	}
	
	public void dispose(){
		menuTexture.dispose();
		helpTexture.dispose();
		
	}
	
	/**
	 * SpriteBatch places y at a region's bottom edge, so subtracting the cached heights keeps the
	 * chain's top edge at 366 and the title's top edge at 460, whatever their sizes.
	 */
	public void drawMenu(SpriteBatch batch){
		batch.draw(background ,0, 0);
		batch.draw(soldier, 0, 0);
		batch.draw(chain,454,366-chainHgt);
		batch.draw(title, 292, 460-titleHgt);
	}
	
	public void load(Game game){
		menuTexture = CommonAssets.loadTexture(Constants.MENU_BACKGROUND_FILE);
		helpTexture = CommonAssets.loadTexture(Constants.MENU_HELP_FILE);
		
		title 		= new MyTextureRegion(menuTexture, 338,847,861,1017);
		soldier 	= new MyTextureRegion(menuTexture, 29,350,549,1024);
		chain 		= new MyTextureRegion(menuTexture, 880,1009,754,1024);
		background 	= new TextureRegion(menuTexture, 0,0,800,480);
		
		levelButtons[1] = new MyTextureRegion(menuTexture, 645,725,501,604);
		levelButtons[0] = new MyTextureRegion(menuTexture, 729,809,501,604);
		levelButtons[2] = new MyTextureRegion(menuTexture, 561,641,501,604);
		levelButtons[3] = new MyTextureRegion(menuTexture, 481,561,501,604);
		levelButtons[4] = new MyTextureRegion(menuTexture, 401,481,501,604);
		
		// The heights are cached for the top-edge placement in drawMenu.
		chainHgt 	= chain.getRegionHeight();
		titleHgt	= title.getRegionHeight();
		// Two help pages, both cut from helpTexture and kept in display order.
		helpScreens.add(new MyTextureRegion(helpTexture,9,810,0,480));
		helpScreens.add(new MyTextureRegion(helpTexture,9,810,510,992));

	}

}
