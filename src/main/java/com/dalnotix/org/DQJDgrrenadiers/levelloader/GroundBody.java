/*
 * Holds a level's ground as one static Box2D body at the world origin, which gets polygon
 * fixtures. The parser fills bodyVertices with polygons in level coordinates, then createShape
 * scales them and attaches one zero-density fixture per polygon; clean destroys the body.
 */
package com.dalnotix.org.DQJDgrrenadiers.levelloader;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.dalnotix.org.DQJDgrrenadiers.base.Game;
import com.dalnotix.org.DQJDgrrenadiers.utils.Box2DConstants;

import java.util.ArrayList;

public class GroundBody {
	/**
	 * Each array is one polygon, in level coordinates until createShape scales it in place.
	 */
	public ArrayList<Vector2[]> bodyVertices;
	
	private Game game = null;
	
	float color = Color.WHITE.toFloatBits();
	
	public final Body body;
	
	public GroundBody(Game game) {
		bodyVertices = new ArrayList<Vector2[]>();
		this.game = game;
		body = buildBody();
	}
	
	private Body buildBody() {
		BodyDef boxBodyDef = new BodyDef();
		boxBodyDef.type = BodyDef.BodyType.StaticBody;
		boxBodyDef.position.x = 0;
		boxBodyDef.position.y = 0;
		return game.mBridge.world.createBody(boxBodyDef);
	}
	
	// Scales level coordinates down to world units (1/30)
	private void calculateShapeVertices() {
		for (Vector2[] v : bodyVertices) {
			for (Vector2 t : v) {
				t.scl(1 / Box2DConstants.PIXEL_TO_METER_RATIO);
			}
		}
	}
	
	public void clean() {
		// After this the object cannot take new shapes; LevelDetails.clear replaces it with a
		// fresh GroundBody.
		bodyVertices = null;
		game.mBridge.world.destroyBody(body);
	}
	
	public void createShape() {
		// Scaling happens in place, so each call scales every stored polygon again, including ones
		// scaled by an earlier call.
		calculateShapeVertices();
		for (Vector2[] t : bodyVertices) {
			PolygonShape groundShape = new PolygonShape();
			groundShape.set(t);
			body.createFixture(groundShape, 0.0f);
			// The fixture copies the shape, so the shape's native memory can be freed right away.
			groundShape.dispose();
		}
	}
}
