/*
 * Draws an enemy whose texture alternates between two frames and whose position follows its body,
 * and turns it into a particle burst plus a floating score when it explodes or falls. The first
 * enemy built checks out six effects from the bomb pool, starts them and checks them back in,
 * guarded by a static flag shared by all instances. explode hands its running effect to a polling
 * thread that returns it to the particle pool once complete. count, raised by each draw, drives
 * the frame choice in update.
 */
package com.dalnotix.org.DQJDgrrenadiers.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.dalnotix.org.DQJDgrrenadiers.base.Game;
import com.dalnotix.org.DQJDgrrenadiers.screens.GameLevel;
import com.dalnotix.org.DQJDgrrenadiers.utils.Box2DConstants;

public class EnemySprite extends BaseSprite {


	private Vector2 temp = new Vector2();
	private float tempAngle = 0f;
	volatile ParticleEffect effect = null;
	private int count = 0;
	public boolean exploded = false;
	Game game =null;
	ScoreSprite score = null;
	private static boolean initialized = false;

	private EnemySprite(Body body, TextureRegion texReg, float x, float y, float width, float height){
		super(body,texReg,x,y,width,height);
		if(!initialized){
			ParticleEffect neffect = game.mBridge.bombPool.checkOut();
			neffect.setPosition(0, 0);
			neffect.start();
			game.mBridge.bombPool.checkIn(neffect);
			initialized = true;

		}
	}

	public EnemySprite(Body body, TextureRegion texReg, Game game){
		super(body,texReg);
		this.game = game;
		this.type = BodyType.ENEMY;
		//global initialization of the pooled particle effects, done once for all enemies
		if(!initialized){
			ParticleEffect[] neffect = new ParticleEffect[6];
			for(int i= 0; i < 6; i ++){
				neffect[i] = game.mBridge.bombPool.checkOut();
				neffect[i].setPosition(0, 0);
				neffect[i].start();
			}
			for(int i= 0; i < 6; i ++){
				game.mBridge.bombPool.checkIn(neffect[i]);
			}
			initialized = true;
			return;
		}

	}


	public void draw(SpriteBatch graphics){

		// Read once, since the effect's thread may clear the field meanwhile.
		ParticleEffect shown = effect;
		if(shown!=null)
			shown.draw(graphics, Gdx.app.getGraphics().getDeltaTime());
		super.draw(graphics);
		if(score!=null)
			score.draw(graphics);
		count++;

	}

	public void explode(World world,GameLevel screen){
		float x = this.getX();
		// The burst starts at the sprite's left edge, half-way up its height.
		float y =  this.getY()+this.getHeight()/2;
		effect = game.mBridge.particlePool.checkOut();
		effect.setPosition(x, y);
		effect.start();
		display = false;
		body.setActive(false);
		 // The score is reset before its animation starts because the animation thread loops only
		 // while the display flag that reset sets is true.
		 score = game.mBridge.tscorePool.checkOut();
		 score.reset();
		score.startAnimation(this.getX(), this.getY()+this.getHeight(), true);

		// Polls every 100 ms until this explosion's effect completes, then returns it to the pool
		// and, unless a later explosion replaced it, clears the field so that draw stops using it.
		new Thread(new Runnable(){
			final ParticleEffect pooled = effect;
			@Override
			public void run() {

				while(!pooled.isComplete() ){
					try { Thread.sleep(100); }
					catch (InterruptedException e) {   e.printStackTrace(); }
				}
				pooled.allowCompletion();
				game.mBridge.particlePool.checkIn(pooled);
				if(effect == pooled)
				effect = null;
				}}).start();

	}

	public void fell(){
		display = false;
		body.setActive(false);
		 score = game.mBridge.tscorePool.checkOut();
		 score.reset();
		// Same as explode but without a particle effect, and the score starts 100 units higher.
		score.startAnimation(this.getX(), this.getY()+this.getHeight() + 100, true);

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
		body.setTransform(temp, 0);
	}

	public void update(){
		if(display){
			// getPosition gives the body centre in physics units; multiplying by the ratio turns
			// it into pixels, and half the frame size is taken off below to get the corner.
			temp = body.getPosition();
		   	 temp.x = temp.x*Box2DConstants.PIXEL_TO_METER_RATIO  ;
		     temp.y = temp.y*Box2DConstants.PIXEL_TO_METER_RATIO  ;
		    tempAngle = (float)Math.toDegrees(body.getAngle());
			// Frame 1 shows while count modulo 58 is 3 to 7, which is five draws in every 58; for
			// example, count 60 gives 2 and frame 0, and count 63 gives 5 and frame 1.
			if(count % 58 >2 && count % 58 <8){
			     this.setRegion(game.mBridge.enemy[1],0,0,game.mBridge.enemy[1].getRegionWidth(),game.mBridge.enemy[1].getRegionHeight() );
			     this.setBounds(this.getX(), this.getY(),game.mBridge.enemy[1].getRegionWidth(), game.mBridge.enemy[1].getRegionHeight());
			}
			else {
				this.setRegion(game.mBridge.enemy[0],0,0,game.mBridge.enemy[0].getRegionWidth(),game.mBridge.enemy[0].getRegionHeight() );
			     this.setBounds(this.getX(), this.getY(),game.mBridge.enemy[0].getRegionWidth(), game.mBridge.enemy[0].getRegionHeight());
			}
			// Centring uses frame 0's size whichever frame is shown.
			this.setPosition( temp.x - game.mBridge.enemy[0].getRegionWidth()/2f ,temp.y -   game.mBridge.enemy[0].getRegionHeight()/2f);
		  this.setRotation(tempAngle);
		}
	}
}
