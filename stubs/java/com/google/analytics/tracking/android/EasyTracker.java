/*
 * Stand-in for Google Analytics' EasyTracker (the analytics service is not rebuilt here): it keeps
 * the activity whose session is open.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;

public class EasyTracker {
	private static final EasyTracker INSTANCE = new EasyTracker();
	private Activity mActivity = null;

	public static EasyTracker getInstance() {
		return INSTANCE;
	}

	public void activityStart(Activity activity) {
		mActivity = activity;
	}

	public void activityStop(Activity activity) {
		if (mActivity == activity) mActivity = null;
	}
}
