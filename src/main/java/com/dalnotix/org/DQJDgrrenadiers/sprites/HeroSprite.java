/*
 * Draws the hero with an idle frame and a throwing frame. throwGrenade switches to the throwing
 * frame shifted 20 units right and starts a thread that waits until draw has run six more times,
 * then switches back and shifts 20 units left. The draw counter is volatile and is reset under the
 * sprite's lock, which draw also holds, so the restore never lands in the middle of a draw.
 */
package com.dalnotix.org.DQJDgrrenadiers.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dalnotix.org.DQJDgrrenadiers.base.Game;
import com.dalnotix.org.DQJDgrrenadiers.utils.MyTextureRegion;

public class HeroSprite extends Sprite {
       final TextureRegion[] keyFrames = new TextureRegion[2];
       private volatile int drawsSinceThrow = 0;
       private Game game;
	public HeroSprite(Game game, TextureRegion tex)
	{
		super(tex);
		this.game = game;
		    keyFrames[0] = tex;
            keyFrames[1] = new MyTextureRegion(game.mBridge.background,
                                802, 916,446, 559);
            this.setRegion(keyFrames[0],0,0,keyFrames[0].getRegionWidth(),keyFrames[0].getRegionHeight());

	}
	
	public void draw(SpriteBatch graphics){
		synchronized(this){
		super.draw(graphics);
		drawsSinceThrow++;
		}
	}
	
	public void throwGrenade(){
		this.setRegion(keyFrames[1],0,0,keyFrames[1].getRegionWidth(),keyFrames[1].getRegionHeight() );
		this.setBounds(this.getX() + 20, this.getY(),keyFrames[1].getRegionWidth(), keyFrames[1].getRegionHeight());
		synchronized(this){
			drawsSinceThrow =0;
		}
		
	// Restores the idle frame and position after six more draws, under the sprite's lock that
	// draw takes.
	new Thread(new Runnable(){		
	public void run() {
		// The loop reads the volatile counter, so each increment made by draw on the render thread
		// is seen here.
		while (drawsSinceThrow < 6) {
			try {
				Thread.sleep((long) Gdx.app.getGraphics().getDeltaTime());
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	synchronized (HeroSprite.this) {
		HeroSprite.this.setRegion(keyFrames[0], 0, 0,
				keyFrames[0].getRegionWidth(), keyFrames[0].getRegionHeight());

		HeroSprite.this.setBounds(getX() - 20, getY(), keyFrames[0]
				.getRegionWidth(), keyFrames[0].getRegionHeight());
	}
	}}).start();
	 
}
}
