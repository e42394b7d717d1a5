/* Stand-in for the AdColony SDK's reward listener (the ad service is not rebuilt here). */
package com.jirbo.adcolony;

public interface AdColonyV4VCListener {
	void onAdColonyV4VCReward(AdColonyV4VCReward reward);
}
