/*
 * Holds one loaded level's state: its numbers, background settings, grenade and enemy counts,
 * ground, slab bodies, obstacle sprites and texture region. LevelParser fills it after clear
 * empties it. reset restores the level for replay without parsing it again, and dispose frees the
 * texture.
 */
package com.dalnotix.org.DQJDgrrenadiers.levelloader;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Disposable;
import com.dalnotix.org.DQJDgrrenadiers.base.Game;
import com.dalnotix.org.DQJDgrrenadiers.menu.CommonAssets;
import com.dalnotix.org.DQJDgrrenadiers.sprites.BaseSprite;

import java.util.ArrayList;

public class LevelDetails implements Disposable {
	public short episode;
	public short level;
	public ArrayList<Body> slabList;
	public String background;
	public String coulds;
	public int grenadeCount;
	public int initGrenadeCount;
	public int enemyCount;
	public String file;
	public TextureRegion levelRegion;
	public ArrayList<BaseSprite> allObstacles;
	
	public GroundBody levelGround = null;
	
	private Game game;
	private Texture levelTexture = null;
	
	/**
	 * Zero vector that reset uses to stop every obstacle's motion.
	 */
	private Vector2 temp = new Vector2(0.0f, 0.0f);
	
	public LevelDetails(Game game) {
		episode = 0;
		level = 0;
		slabList = new ArrayList<Body>();
		allObstacles = new ArrayList<BaseSprite>();
		background = "default";
		coulds = "no";
		grenadeCount = 0;
		initGrenadeCount = 0;
		enemyCount = 0;
		
		file = new String();
		levelRegion = null;
		
		this.game = game;
		levelGround = new GroundBody(game);
	}
	
	public void addItem(float x, float y, String type) {
		// The factory builds the sprite from its type name. The start position is recorded so
		// reset can return the sprite there.
		BaseSprite sprite = game.mBridge.objectFactory.createObject(x, y, type);
		sprite.setInitPos(x, y);
		allObstacles.add(sprite);
	}
	
	public void clear() {
		// Removes every obstacle and slab body from the physics world, rebuilds an empty ground,
		// and resets counts and names. The texture, file name and region are kept, so parsing the
		// same level again reuses the loaded texture.
		for (BaseSprite s : allObstacles) {
			game.mBridge.world.destroyBody(s.body);
		}
		for (Body b : slabList) {
			game.mBridge.world.destroyBody(b);
		}
		slabList.clear();
		allObstacles.clear();
		
		levelGround.clean();
		levelGround = null;
		levelGround = new GroundBody(game);
		
		enemyCount = 0;
		grenadeCount = 0;
		episode = 0;
		level = 0;
		background = "default";
		coulds = "no";
	}
	
	public void loadTexture(String lfile) {
		// Reloads only when the name differs from the last file loaded, and disposes the previous
		// texture first.
		if (!file.equals(lfile)) {
			if (levelTexture != null)
				levelTexture.dispose();
			levelTexture = CommonAssets.loadTexture(lfile);
			file = lfile;
		}
	}
	
	public void reset() {
		// The enemy count is rebuilt from the sprites' types so it matches the list, and grenades
		// go back to the level's initial value.
		enemyCount = 0;
		for (BaseSprite s : allObstacles) {
			s.reset();
			
			s.body.setLinearVelocity(temp);
			s.body.setAngularVelocity(0.0f);
			
			if (s.type == BaseSprite.BodyType.ENEMY)
				enemyCount++;
		}
		grenadeCount = initGrenadeCount;
	}
	
	public void setLevelRegion(int x, int y, int w, int h) {
		// The region is cut from whichever texture loadTexture loaded last, so loadTexture must
		// run first.
		levelRegion = new TextureRegion(levelTexture, x, y, w, h);
	}
	
	@Override
	public void dispose() {
		levelTexture.dispose();
	}
}
