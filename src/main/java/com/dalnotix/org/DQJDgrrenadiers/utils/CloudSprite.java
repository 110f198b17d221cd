/*
 * Rocks a cloud sprite a quarter degree per update call, swinging between 12.5 and -12.5 degrees.
 * At each end of the swing it lowers the sprite 3 units below its remembered rest position, and it
 * returns the sprite to that position whenever the angle passes 0.
 */
package com.dalnotix.org.DQJDgrrenadiers.utils;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class CloudSprite extends Sprite
{

	public static final int CHANGE_FRAME_IN_MILLI_SECS = 5;
    private static final float angleRotate = 0.25f;

    private float angle = 0;
    private boolean reduce = false;
	private float actualY = 0;
	private float actualX = 0;

	public CloudSprite(TextureRegion textureRegion)
	{
		super(textureRegion);
	}

	public void update()
	{
		// remember the resting position on the first update
		if (actualY == 0)
		{
			actualY = this.getY();
			actualX = this.getX();
		}
		
		// Steps of 0.25 are exact in float, so the angle reaches exactly 12.5 after 50 calls and
		// these equality tests can match.
		if(angle == 12.5f)
		{
			this.setPosition(actualX,actualY-3);
			reduce = true;
		}
		else if(angle == -12.5f)
		{
			this.setPosition(actualX, actualY-3);
			reduce = false;
		}
		
		if(angle==0)
			this.setPosition(actualX, actualY);
		
		if(reduce)
			angle -= angleRotate;
		else
			angle += angleRotate;
		
		this.setRotation(angle);
	}
}
