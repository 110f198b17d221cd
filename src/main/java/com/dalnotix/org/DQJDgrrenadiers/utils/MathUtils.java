/*
 * Converts the direction from one point to another into degrees.
 */
package com.dalnotix.org.DQJDgrrenadiers.utils;

import com.badlogic.gdx.math.Vector2;

public class MathUtils
{
	public static double calculateAngle(Vector2 point1, Vector2 point2)
	{
		float m1 = (point2.y - point1.y) / (point2.x - point1.x);
		double angleInRadians = Math.atan(m1);
		// When point2 lies to the left, 180 is added: (2,0) to (0,2) gives atan(-1) = -45, so 135.
		if(point1.x > point2.x)
		{
			return 180.0 + Math.toDegrees(angleInRadians);
		}
		return Math.toDegrees(angleInRadians);
	}
}
