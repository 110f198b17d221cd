/*
 * Stand-in for the AdMob SDK, which serves no ads here. Only the members the game calls: the view is
 * a plain placeholder banner that tells its listener each loaded ad was received.
 */
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}
}
