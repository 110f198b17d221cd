/*
 * A floating score label that fades in and climbs once startAnimation is called. reset must come
 * first, because it zeroes count and alpha and sets display, and the animation thread ticks every
 * 30 ms only while display is true.
 */
package com.dalnotix.org.DQJDgrrenadiers.sprites;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dalnotix.org.DQJDgrrenadiers.base.Game;
import com.dalnotix.org.DQJDgrrenadiers.utils.Box2DConstants;

public class ScoreSprite extends Sprite implements Box2DConstants {

	int count = 0;
	private float alpha = 0;
	boolean display = false;
	private Game game = null;
	public String text = new String();
	Color colour = this.getColor();
	
	public ScoreSprite(Game game, TextureRegion region){
		super(region);
		this.game = game;
		
	}
	
	public void startAnimation(float x, float y, boolean checkin){
		
		new Thread(new Runnable(){
			@Override
			public void run() {
				while(display){
					try {
						Thread.sleep(30);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					animateFadeUp(x,y, checkin);
				}
			}}).start();
	}
	
	void animateFadeUp(float x, float y, boolean checkin){
		if(display){
			if(count == 0)
			  this.setPosition(x, y);
			// Alpha rises by 3 per tick, so it first passes 255 on the 86th tick (258, clamped to
			// 255), about 2.6 seconds at 30 ms per tick; the label then hides and, if checkin is
			// set, returns to the score pool.
			alpha +=3;
			if( alpha> 255) {
				alpha = 255; 
				display = false;
				if(checkin)
				  game.mBridge.tscorePool.checkIn(this);
			}
			// Colour alpha runs from 0 to 1, so the 0 to 255 count is scaled down.
			this.setColor(colour.r, colour.g, colour.b, alpha / 255f);
			// Each tick moves the label 2 units above its current height.
			this.setPosition(x, this.getY() + 2);
			count ++; 
		}
	}
	public void draw(SpriteBatch graphics){
		 if(display)
		  super.draw(graphics);
	}
	
	
	public void reset(){
		count  =0;
		this.setColor(colour.r, colour.g, colour.b, 0);
		alpha = 0 ;
		display = true;
		
	}
}
