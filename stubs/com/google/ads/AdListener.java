/*
 * Stand-in for the AdMob SDK, which serves no ads here. Only the members the game calls: the view is
 * a plain placeholder banner that tells its listener each loaded ad was received.
 */
package com.google.ads;

public interface AdListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
