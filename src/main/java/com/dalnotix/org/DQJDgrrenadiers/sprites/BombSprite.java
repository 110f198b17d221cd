/*
 * Draws a bomb until explode or discard hides it and disables its body. explode also borrows a
 * particle effect from the shared bomb pool, and draw renders that effect in the sprite's place.
 * updateSprite places the sprite from a body-centre pixel position given by the caller, while the
 * inherited update is replaced by an empty one, so nothing else moves the sprite.
 */
package com.dalnotix.org.DQJDgrrenadiers.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.dalnotix.org.DQJDgrrenadiers.base.Game;
import com.dalnotix.org.DQJDgrrenadiers.utils.Box2DConstants;

public class BombSprite extends BaseSprite implements Box2DConstants{

	private boolean explode = false;
	private boolean display = true;
	private ParticleEffect effect = null;
	private Game game = null;
    public float volume = 0.3f;
    public Body body ;




	public BombSprite(Body body, TextureRegion texReg, Game game){
		super(body,texReg);
		this.body = body;
		this.game = game;
		this.type = BodyType.BOMB;
	}



public void draw(SpriteBatch graphics){

	if(effect!=null && !display)
		effect.draw(graphics, Gdx.app.getGraphics().getDeltaTime());
		if(display)
	   super.draw(graphics);

}

public void explode(){
	if(effect==null){
		effect = game.mBridge.bombPool.checkOut();
	}
    // The effect is kept after the first explosion, so a later explode restarts the same effect at
    // the current corner.
    effect.setPosition(this.getX(), this.getY());
	effect.start();
	body.setActive(false);
	explode = true;
	display = false;
}

public void discard(){
	body.setActive(false);
	explode = true;
	display = false;
}

public void reset(){
	explode = false;
	display = true;
	volume = 0.15f;
}

public void update(){


}

public void updateSprite(Vector2 position, float angle){
	if(!explode){
		position.x -=  game.mBridge.bombRegion.getRegionWidth()/2f;
		position.y -= game.mBridge.bombRegion.getRegionHeight()/2f;
		this.setBounds(position.x, position.y, this.getRegionWidth(), this.getRegionHeight());
		this.setRotation(angle);
	}

	}

}
