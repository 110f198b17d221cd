package com.dalnotix.org.DQJDgrrenadiers.utils;

/**
 * Constants for effectively operating with the Box2D library.
 */
public interface Box2DConstants {
	/**
	 * Thirty screen pixels make one Box2D meter; for example, 90 pixels is 3 meters.
	 */
	float PIXEL_TO_METER_RATIO = 30;
}
