package com.dalnotix.org.DQJDgrrenadiers.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ButtonImage extends Image
{

	/**
	 * Sizes the actor to the region's pixel dimensions so its bounds match the texture.
	 */
	public ButtonImage(String name, TextureRegion region)
	{
		super(region);
		setName(name);
		setSize(region.getRegionWidth(), region.getRegionHeight());
	}

	/**
	 * Queues a scale to 1.5 times over 0.25 seconds, then a scale back to 1, both run by the
	 * actor on the render thread.
	 */
	public void onPressed()
	{
		addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.25f),
				Actions.scaleTo(1f, 1f, 0.25f)));
	}

}
