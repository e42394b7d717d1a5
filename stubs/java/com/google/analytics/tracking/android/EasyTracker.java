/*
 * Stand-in for Google Analytics' EasyTracker (the analytics service is not rebuilt here): nothing
 * is sent, so opening and closing an activity's session does nothing.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;

public class EasyTracker {
	private static final EasyTracker INSTANCE = new EasyTracker();

	public static EasyTracker getInstance() {
		return INSTANCE;
	}

	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}
}
