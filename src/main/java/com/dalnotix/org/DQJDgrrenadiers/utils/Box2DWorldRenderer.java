package com.dalnotix.org.DQJDgrrenadiers.utils;

import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;

/**
 * Renderer for a level's world. GameLevel keeps one in a field and calls nothing on it.
 */
public class Box2DWorldRenderer extends Box2DDebugRenderer {
}
