/*
 * Builds a texture region from edge coordinates passed as x1, x2, y1, y2 instead of x, y, width,
 * height.
 */
package com.dalnotix.org.DQJDgrrenadiers.utils;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class MyTextureRegion extends TextureRegion {
	public MyTextureRegion(Texture tex, int x1, int x2, int y1, int y2) {
		super(tex, x1, y1, x2 - x1, y2 - y1);
	}
}
