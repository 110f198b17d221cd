/*
 * Builds physics-backed level objects from type strings. The constructor cuts regions from the
 * game's background texture and sets fixture values. createObject then makes a box body in the
 * game's world, sized from a region, and wraps it in a matching sprite class. It tags the sprite's
 * type and stores the sprite as the body's user data. An unrecognized type yields null.
 */
package com.dalnotix.org.DQJDgrrenadiers.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dalnotix.org.DQJDgrrenadiers.base.Game;
import com.dalnotix.org.DQJDgrrenadiers.menu.CommonAssets;
import com.dalnotix.org.DQJDgrrenadiers.sprites.BaseSprite;
import com.dalnotix.org.DQJDgrrenadiers.sprites.RedCrate;
import com.dalnotix.org.DQJDgrrenadiers.sprites.TimeBomb;
import com.dalnotix.org.DQJDgrrenadiers.sprites.WoodenPlank;

public class ObjectFactory
{

	private Game game = null;
	
	// sprite objects
	private TextureRegion crate;
	private TextureRegion timer;
	private TextureRegion explosive;
	private TextureRegion slimPlank;
	private TextureRegion fatPlank;
	private FixtureDef crateDef = new FixtureDef();
	private FixtureDef slimPlankDef = new FixtureDef();
	private FixtureDef fatPlankDef = new FixtureDef();


	public ObjectFactory(Game game)
	{
	
		this.game = game;
		
		crate = new  MyTextureRegion(game.mBridge.background, 932, 988, 962, 1018);
		crateDef.density = 10;
		crateDef.friction = 5;
		crateDef.restitution = 0;
		
		slimPlankDef.density = 15;
		slimPlankDef.friction = 5;
		slimPlankDef.restitution = 0;
	
		timer = new MyTextureRegion(game.mBridge.background, 792, 848, 961, 1017);
		explosive = new MyTextureRegion(game.mBridge.background, 864, 920, 962, 1018);
		slimPlank = new MyTextureRegion(game.mBridge.background, 880, 985, 934, 942);

	}



	/**
	 * type must not be null. crate and explosive match whole names, while timer and slimPlank
	 * match by prefix, with a suffix carrying a parameter.
	 */
	public BaseSprite createObject(float x, float y, String type)
	{
		
		BaseSprite result = null;
		if(type.equals("crate"))
		{
			Body body = CommonAssets.createBoxBody(game.mBridge.world, x, y, crate.getRegionWidth(), crate.getRegionHeight(), crateDef);
			result = new BaseSprite(body, crate);
			result.type = BaseSprite.BodyType.CRATE;
			body.setUserData(result);
		}
		else if (type.startsWith("timer"))
		{
			// Width comes from the timer region but height from the crate region. Index 5 is the
			// character right after "timer", so "timer3" passes '3', and a bare "timer" throws
			// StringIndexOutOfBoundsException.
			Body body = CommonAssets.createBoxBody(game.mBridge.world, x, y, timer.getRegionWidth(), crate.getRegionHeight(), crateDef);
			result = new TimeBomb(body, timer, type.charAt(5), game);
			result.type = BaseSprite.BodyType.TIME_BOMB;
			body.setUserData(result);
		}
		else if (type.equals("explosive"))
		{
			Body body = CommonAssets.createBoxBody(game.mBridge.world, x, y, explosive.getRegionWidth(), crate.getRegionHeight(), crateDef);
			result = new RedCrate(body, explosive, game);
			result.type = BaseSprite.BodyType.EXPLOSIVE;
			body.setUserData(result);
		}
		else if (type.startsWith("slimPlank"))
		{
			// The text after "slimPlank" is the angle in degrees, so "slimPlank45" gives 45. An
			// empty or non-numeric suffix throws NumberFormatException.
			float degrees = Float.parseFloat(type.substring(9));
			Body body = CommonAssets.createBoxBody(game.mBridge.world, x, y, slimPlank.getRegionWidth(), slimPlank.getRegionHeight(), slimPlankDef, false);
			result = new WoodenPlank(body, slimPlank, degrees, game);
			result.type = BaseSprite.BodyType.EXPLOSIVE;
			body.setUserData(result);
		}
		return result;
	}
}
