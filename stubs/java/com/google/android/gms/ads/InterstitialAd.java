/*
 * Stand-in for the Google Mobile Ads interstitial (the ad service is not rebuilt here): a loaded
 * ad shows once, as the ad screen's activity.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;

public class InterstitialAd {
	public static final String AD_ACTIVITY = "com.google.android.gms.ads.AdActivity";

	private final Context mContext;
	private String mAdUnitId = null;
	private boolean mLoaded = false;

	public InterstitialAd(Context context) {
		mContext = context;
	}

	public void setAdUnitId(String id) {
		mAdUnitId = id;
	}

	public void loadAd(AdRequest request) {
		// A missing ad unit id only leaves the ad unloaded here, where the Ads SDK throws
		// IllegalStateException.
		mLoaded = mAdUnitId != null;
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void show() {
		if (!mLoaded) return;
		mLoaded = false;
		mContext.startActivity(new Intent().setClassName(mContext, AD_ACTIVITY).putExtra("adUnitId", mAdUnitId));
	}
}
