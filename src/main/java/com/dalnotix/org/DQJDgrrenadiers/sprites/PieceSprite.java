package com.dalnotix.org.DQJDgrrenadiers.sprites;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.dalnotix.org.DQJDgrrenadiers.base.Game;

public class PieceSprite extends BaseSprite {
	
	private Game game = null;
	public PieceSprite(Body body, TextureRegion texReg, Game game){
		super(body,texReg);
		this.game = game;

		// Each piece hides itself and destroys its body 3 seconds after it is built, on a separate
		// thread, under the world's lock that the step takes.
		new Thread(new Runnable(){
			public void run() {
			   try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			display = false;
				destoryBody();
			}}).start();
	}
	public void destoryBody(){
		synchronized (game.mBridge.world) {
		game.mBridge.world.destroyBody(this.body);
		}
	}

}
