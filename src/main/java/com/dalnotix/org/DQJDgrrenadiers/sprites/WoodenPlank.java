/*
 * A plank whose body is turned to a given angle in degrees when it is built and again each time
 * setBodyPosition places it, so reset restores both its start position and its tilt. explode hides
 * the plank, disables its body, starts an effect from the plank effect pool at its corner and
 * plays the explosion sound at 0.15 volume; draw then renders the effect instead of the sprite. It
 * is tagged TIME_BOMB.
 */
package com.dalnotix.org.DQJDgrrenadiers.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.dalnotix.org.DQJDgrrenadiers.base.Game;
import com.dalnotix.org.DQJDgrrenadiers.screens.GameLevel;
import com.dalnotix.org.DQJDgrrenadiers.utils.Box2DConstants;

public class WoodenPlank extends BaseSprite {

	private ParticleEffect effect = null;
	private Game game = null;
	float direction;
	
	public WoodenPlank(Body body, TextureRegion texReg, float degrees, Game game){
		super(body,texReg);
		this.type = BodyType.TIME_BOMB;
		// The angle is kept with its sign, so reset restores -30 as -30.
		direction = degrees;
		// Box2D angles are in radians, so the degrees are converted; for example, 30 becomes about
		// 0.524.
		body.setTransform(body.getPosition(), MathUtils.degreesToRadians * degrees);
		this.game = game;
	}
	
	

public void draw(SpriteBatch graphics){
	if(effect!=null && !display)
		effect.draw(graphics, Gdx.app.getGraphics().getDeltaTime());
		if(display)
	   super.draw(graphics);

}

public void explode(World world,GameLevel screen){
	if(effect==null){
		effect = game.mBridge.plankEffectPool.checkOut();
		effect.setPosition(this.getX(), this.getY());
	}
	effect.start();
	body.setActive(false);
	display = false;
	game.mBridge.playSound(game.mBridge.explosionSound,0.15f);
	
}

public void finalize(){
	// The effect returns to the plank pool only when the garbage collector finalizes the plank.
	if(effect!=null){
		game.mBridge.plankEffectPool.checkIn(effect);
	}
}

public void reset(){
	this.setBodyPosition(initPos.x, initPos.y);
	display = true;
	body.setActive(true);

}

public void setBodyPosition(float x,float y){
	super.setPosition(x, y);
	temp.x = x + this.getWidth()/2 ;
	temp.y = y + this.getHeight()/2 ;
	temp.scl(1 / Box2DConstants.PIXEL_TO_METER_RATIO);
	// Reapplies the stored angle. The 1/30 factor turns pixels into physics units.
	body.setTransform(temp, MathUtils.degreesToRadians * direction);
}
}
