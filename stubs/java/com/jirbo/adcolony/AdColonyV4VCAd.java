/*
 * Stand-in for the AdColony SDK's rewarded video (the ad service is not rebuilt here): a view
 * played to its end earns the zone's reward.
 */
package com.jirbo.adcolony;

public class AdColonyV4VCAd extends AdColonyAd {
	public AdColonyV4VCAd withListener(AdColonyAdListener listener) {
		mListener = listener;
		return this;
	}

	public int getAvailableViews() {
		return isReady() ? 1 : 0;
	}

	/**
	 * Always 1 in this stub, whatever views-per-reward the zone is set to in the AdColony SDK.
	 */
	public int getRemainingViewsUntilReward() {
		return 1;
	}

	@Override
	void played() {
		for (AdColonyV4VCListener listener : AdColony.V4VC_LISTENERS)
			listener.onAdColonyV4VCReward(new AdColonyV4VCReward(true, "reward"));
	}
}
