package com.dalnotix.org.DQJDgrrenadiers.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actors.Image;

public class ButtonImage extends Image
{

	/**
	 * Sizes the actor to the region's pixel dimensions so its bounds match the texture.
	 */
	public ButtonImage(String name, TextureRegion region)
	{
		super(name, region);
		this.width=(region.getRegionWidth());
		this.height=(region.getRegionHeight());
	}

	/**
	 * Queues a scale to 1.5 times over 0.25 seconds, and a scale back to 1 from a new thread.
	 */
	public void onPressed()
	{
		action(ScaleTo.$(1.5f, 1.5f, 0.25f));
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				actions.clear();
				action(ScaleTo.$(1f, 1f, 0.25f));
			}
		}).start();
	}

}
