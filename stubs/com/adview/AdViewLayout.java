/*
 * Stand-in for the AdView mediation SDK, which serves no ads here: a plain, empty layout.
 */
package com.adview;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdViewLayout extends FrameLayout {
	public AdViewLayout(Activity activity, String sdkKey) {
		super(activity);
	}
}
