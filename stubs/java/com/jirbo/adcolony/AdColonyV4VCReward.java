/*
 * Stand-in for the AdColony SDK's reward of a rewarded video (the ad service is not rebuilt here).
 */
package com.jirbo.adcolony;

/**
 * Has no amount(), which the AdColony SDK's reward offers.
 */
public class AdColonyV4VCReward {
	private final boolean mSuccess;
	private final String mName;

	AdColonyV4VCReward(boolean success, String name) {
		mSuccess = success;
		mName = name;
	}

	public boolean success() {
		return mSuccess;
	}

	public String name() {
		return mName;
	}
}
