/*
 * Binds a libGDX sprite to a Box2D body and converts between drawing pixels and body units using
 * PIXEL_TO_METER_RATIO. update copies the body's world centre and angle into the sprite's corner
 * and rotation, and does nothing when there is no body. setBodyPosition and reset push a pixel
 * corner into the body, and the display flag gates draw. Only a CRATE reacts to explode, with a
 * random kick.
 */
package com.dalnotix.org.DQJDgrrenadiers.sprites;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.dalnotix.org.DQJDgrrenadiers.screens.GameLevel;
import com.dalnotix.org.DQJDgrrenadiers.utils.Box2DConstants;

import java.util.Random;

public class BaseSprite extends Sprite{

	public boolean display = true;
	protected Vector2 temp = new Vector2();
	public Vector2 initPos = new Vector2();

	public enum BodyType{
		ENEMY,
		GROUND,
		OBSTACLE,
		BOMB,
		TIME_BOMB,
		HERO,
		CRATE,
		TIMER,
		EXPLOSIVE,
		DEFAULT
	}

	public BodyType type = BodyType.DEFAULT;
	private Random randomGenerator = new Random();
	public Body body ;


	public BaseSprite(TextureRegion texReg){
		super(texReg);
	}

	public BaseSprite(Body body, TextureRegion texReg){
		super(texReg);
		this.body = body;
	}

	public BaseSprite(Body body, TextureRegion texReg, float x, float y, float width, float height){
		super(texReg, (int)x, (int)y,(int)width,(int)height);
		this.body = body;
		this.setOrigin(width/2, height/2);
	}



public void draw(SpriteBatch graphics){
	if(display){
		super.draw(graphics);
	}

}

public void explode(World world,GameLevel screen){
	if(type == BodyType.CRATE){
		// x falls in -50..49 and y in 0..39 before doubling; for example, nextInt results of 80
		// and 10 give (30, 10), which scales to a velocity of (60, 20).
		temp.x = randomGenerator.nextInt(100) - 50;
    	temp.y = randomGenerator.nextInt(40);
    	int angularVelocity =   randomGenerator.nextInt(30);
		temp.scl(2);
		body.setLinearVelocity(temp);
	    body.setAngularVelocity(angularVelocity);
	}
}

public void reset(){
	this.setBodyPosition(initPos.x, initPos.y);
}

public void setBodyPosition(float x,float y){
	super.setPosition(x, y);
	// Box2D places a body by its centre, so half the size is added to the lower-left corner before
	// dividing by the ratio, and the body's angle is reset to 0.
	temp.x = x + this.getWidth()/2 ;
	temp.y = y + this.getHeight()/2 ;
	temp.scl(1 / Box2DConstants.PIXEL_TO_METER_RATIO);
	body.setTransform(temp, 0);
}

public void setInitPos(float x, float y){
	this.initPos.x = x;
	this.initPos.y = y;

}

public boolean touchedSprite(int x, int y){

	// Every edge is inclusive, so a point exactly on the right or top border counts as a touch.
	if(x>= this.getX() && x<= this.getX()+this.getWidth() &&
			y>= this.getY() && y<= this.getY()+this.getHeight())
			return true;
	return false;
}

public void update(){
	if(body!=null){
		 temp =  body.getWorldCenter();
	   	 temp.scl(Box2DConstants.PIXEL_TO_METER_RATIO);
	   	 temp.x = temp.x  - this.getWidth()/2;
	     temp.y = temp.y  -  this.getHeight()/2;
		 update(temp,(float)Math.toDegrees(body.getAngle()));
	}

}

public void update(Vector2 position, float angle){
  setPosition(position.x, position.y );
  setRotation(angle);
}
}
