/*
 * Stand-in for the Google Mobile Ads banner sizes (the ad service is not rebuilt here).
 */
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize(-1, -2);
	public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

	/**
	 * No getters here, unlike the Ads SDK's getWidth and getHeight.
	 */
	final int mWidth;
	final int mHeight;

	public AdSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}
}
