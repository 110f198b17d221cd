/*
 * Sprite for a physics body that can blow up. explode disables the body, hides the sprite and
 * starts a pooled particle effect at its position, after which draw renders only the effect. reset
 * restores visibility for reuse, and updateSprite follows the body only until the object has
 * exploded.
 */
package com.dalnotix.org.DQJDgrrenadiers.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.dalnotix.org.DQJDgrrenadiers.sprites.BaseSprite;

public class ExplosiveBase extends BaseSprite {

	
	public Body _body;
	protected boolean explode = false;
	protected boolean display = true;
	protected ParticleEffect effect = null;
	protected Game game = null;
	
	protected float volume = 0.15f;
	
	public ExplosiveBase(Body body, TextureRegion texReg) {
		super(body, texReg);
	}
	
	@Override
	public void draw(SpriteBatch batch) {
		if (effect != null && display == false) {
			effect.draw(batch, Gdx.app.getGraphics().getDeltaTime());
		}
		
		if (display == true) {
			super.draw(batch);
		}
	}
	
	public void explode() {
		if (effect == null) {
			// Takes an effect from the bomb pool on the first explosion only; later calls reuse
			// it, since reset keeps the field.
			effect = game.mBridge.bombPool.checkOut();
		} 
		
		effect.setPosition(getX(), getY());
		effect.start();
		
		body.setActive(false);
		
		explode = true;
		display = false;
	}
	
	public void discard() {
		this.body.setActive(false);
		explode = true;
		display = false;
	}
	
	@Override
	public void reset() {
		explode = false;
		display = true;
		volume = 0.15f;
	}
	
	@Override
	public void update() {
	}
	
	public void updateSprite(Vector2 position, float angle) {
		if (explode == false) {
			// Shifts the body position by half the bomb region's width on both axes so the sprite
			// sits around it; this changes the caller's vector.
			position.x		= position.x- (game.mBridge.bombRegion.getRegionWidth()/2f);
			position.y		= position.y- (game.mBridge.bombRegion.getRegionWidth()/2f);
			
			setBounds(position.x, position.y, getRegionWidth(), getRegionHeight());
			setRotation(angle);
		}
	}


}
