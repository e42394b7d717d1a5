/*
 * Stand-in for the AdColony SDK's ad (the ad service is not rebuilt here): an ad of the configured
 * zone, playable once.
 */
package com.jirbo.adcolony;

public class AdColonyAd {
	AdColonyAdListener mListener = null;
	boolean mShown = false;

	public boolean isReady() {
		return AdColony.sZoneId != null && !mShown;
	}

	/**
	 * No video appears here; the listener hears both start and finish in one main-thread step.
	 */
	public void show() {
		if (!isReady()) return;
		mShown = true;
		AdColony.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) mListener.onAdColonyAdStarted(AdColonyAd.this);
				played();
				if (mListener != null) mListener.onAdColonyAdAttemptFinished(AdColonyAd.this);
			}
		});
	}

	void played() {
	}
}
