/*
 * A time bomb facing up, down, right or left that, once explode is called, gets a velocity of 24
 * along its direction and counts down on its own thread. The count adds 50 after each 50 ms sleep
 * except while the level is paused, so it needs 900 ms of unpaused time, and it ends early if the
 * level's discardBomb flag is set. Then, unless discard is set, the bomb shows a bomb-pool effect
 * at its centre, disables its body under the world lock, queues the body on the explode list and
 * plays the sound.
 */
package com.dalnotix.org.DQJDgrrenadiers.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.dalnotix.org.DQJDgrrenadiers.base.Game;
import com.dalnotix.org.DQJDgrrenadiers.menu.GameState;
import com.dalnotix.org.DQJDgrrenadiers.screens.GameLevel;
import com.dalnotix.org.DQJDgrrenadiers.utils.GameConstants;

public class TimeBomb extends BaseSprite {
char direction = 'u';
ParticleEffect effect = null;
Game game =null;
public boolean discard = false;
public boolean paused = false;
public TimeBomb(Body body, TextureRegion texReg, char directoin, Game game){
	super(body,texReg);
	this.type = BodyType.TIME_BOMB;
	this.game = game;
	this.direction = directoin;
// 'u' keeps the texture's own orientation, and any unlisted character also leaves the sprite
// unrotated.
switch(direction){
case 'u':
		break;
case 'd':
        this.rotate(180f);
        	break;
case 'r':
	    this.rotate90(true);
	        break;
case 'l':
		this.rotate90(false);
		break;
		}
}



public void draw(SpriteBatch graphics){
	if(effect!=null && !display)
		effect.draw(graphics, Gdx.app.getGraphics().getDeltaTime());
		if(display)
	   super.draw(graphics);

}

public void explode(World world,GameLevel screen){
	// Zeroing both parts first means an unlisted direction leaves the bomb with no velocity.
	temp.x = 0;
	temp.y = 0;
	switch(direction){
	case 'u':
		temp.y = 24f;
			break;
	case 'd':
		temp.y = -24f;
			break;
	case 'r':
		temp.x  = 24f;
			break;
	case 'l':
		temp.x = -24f;
		break;
		}
	body.setLinearVelocity(temp);


	synchronized(((GameLevel)game.screen).isTimerDeployed){
		((GameLevel)game.screen).isTimerDeployed ++;
	}

	new Thread(new Runnable(){
		@Override
		public void run() {
			int i = 0;
		while(i < 900){
			try {
				Thread.sleep(50);
				try{
				if(((GameLevel)game.screen).discardBomb)
					break;}
				catch(Exception e){
					game.mCallBack.Loge(GameConstants.LOG_TAG, "Class cast exception");
					break;
				}
				if(((GameLevel)game.screen)._CurrentState!= GameState.PAUSED)
					i = i +50;
			}
			catch(InterruptedException e){
				e.printStackTrace();
				break;
			}
			}
		if(!discard){
			if(effect== null){
			effect = game.mBridge.bombPool.checkOut();
			effect.setPosition(TimeBomb.this.getX()+ TimeBomb.this.getWidth()/2,
			TimeBomb.this.getY() + TimeBomb.this.getHeight()/2);
			}
			effect.start();
			synchronized(game.mBridge.world){
			body.setActive(false);
			}
			display = false;
			synchronized(screen._ExplodeBodyList){
			screen._ExplodeBodyList.add(TimeBomb.this.body);
			}
			game.mBridge.playSound(game.mBridge.explosionSound,0.5f);
			}
		}
		}).start();

}

public void finalize(){
	if(effect!=null){
		game.mBridge.bombPool.checkIn(effect);
	}
}
public void reset(){
	this.setBodyPosition(initPos.x, initPos.y);
	display = true;
	body.setActive(true);
	paused = false;
	discard = false;
}

}
