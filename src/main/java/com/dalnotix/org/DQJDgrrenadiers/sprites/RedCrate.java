/*
 * An explosive crate that, when exploded, hides itself, disables its body and starts a bomb-pool
 * effect at its centre, which draw renders in place of the sprite. It also queues its body on the
 * level's explode list, raises the level's deployed-timer count under locks, and plays the
 * explosion sound at half volume.
 */
package com.dalnotix.org.DQJDgrrenadiers.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.dalnotix.org.DQJDgrrenadiers.base.Game;
import com.dalnotix.org.DQJDgrrenadiers.screens.GameLevel;

public class RedCrate extends BaseSprite {
	private ParticleEffect effect = null;
	private Game game = null;
	public RedCrate(Body body, TextureRegion texReg, Game game){
		super(body,texReg);
		this.game = game;
		this.type = BodyType.EXPLOSIVE;
	}
	
	

public void draw(SpriteBatch graphics){
	if(effect!=null && !display)
		effect.draw(graphics, Gdx.app.getGraphics().getDeltaTime());
	if(display)
	 super.draw(graphics);

}




public void explode(World world,GameLevel screen){
	if(effect==null){
	   
		effect = game.mBridge.bombPool.checkOut();
		effect.setPosition((this.getX() +this.getWidth()/2), this.getY() +this.getHeight()/2);
	}
	effect.start();
	body.setActive(false);
	display = false;
	synchronized(screen._ExplodeBodyList){
	screen._ExplodeBodyList.add(this.body);
	}
	synchronized(((GameLevel)game.screen).isTimerDeployed){
		((GameLevel)game.screen).isTimerDeployed ++;
	}
	game.mBridge.playSound(game.mBridge.explosionSound,0.5f);
}

public void finalize(){
	if(effect!=null){
		// The borrowed effect goes back to the bomb pool only when the garbage collector finalizes
		// the crate.
		game.mBridge.bombPool.checkIn(effect);
	}
}

public void reset(){
	this.setBodyPosition(initPos.x, initPos.y);
	display = true;
	body.setActive(true);

}
}
