/* Stand-in for the Vungle publisher SDK's play settings (the ad service is not rebuilt here). */
package com.vungle.publisher;

public class AdConfig {
	boolean mIncentivized = false;
	boolean mBackButtonImmediatelyEnabled = false;
	String mCancelTitle, mCancelBody, mKeepWatchingText, mCloseText;

	public void setIncentivized(boolean incentivized) {
		mIncentivized = incentivized;
	}

	public void setBackButtonImmediatelyEnabled(boolean enabled) {
		mBackButtonImmediatelyEnabled = enabled;
	}

	public void setIncentivizedCancelDialogTitle(String title) {
		mCancelTitle = title;
	}

	public void setIncentivizedCancelDialogBodyText(String text) {
		mCancelBody = text;
	}

	public void setIncentivizedCancelDialogKeepWatchingButtonText(String text) {
		mKeepWatchingText = text;
	}

	public void setIncentivizedCancelDialogCloseButtonText(String text) {
		mCloseText = text;
	}
}
