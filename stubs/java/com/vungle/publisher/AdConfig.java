/*
 * Stand-in for the Vungle publisher SDK's play settings (the ad service is not rebuilt here): the
 * stand-in plays no cancel dialog and has no back button to hold, so the settings are taken and
 * not kept.
 */
package com.vungle.publisher;

public class AdConfig {
	public void setIncentivized(boolean incentivized) {
	}

	public void setBackButtonImmediatelyEnabled(boolean enabled) {
	}

	public void setIncentivizedCancelDialogTitle(String title) {
	}

	public void setIncentivizedCancelDialogBodyText(String text) {
	}

	public void setIncentivizedCancelDialogKeepWatchingButtonText(String text) {
	}

	public void setIncentivizedCancelDialogCloseButtonText(String text) {
	}
}
