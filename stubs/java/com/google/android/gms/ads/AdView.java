/*
 * Stand-in for the Google Mobile Ads banner view (the ad service is not rebuilt here): a plain
 * view of the banner's size that shows a solid block once an ad is loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	private AdSize mAdSize = AdSize.SMART_BANNER;
	private String mAdUnitId = null;
	private boolean mLoaded = false;
	private boolean mPaused = false;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
		mAdSize = size;
	}

	public void setAdUnitId(String id) {
		mAdUnitId = id;
	}

	public void loadAd(AdRequest request) {
		mLoaded = mAdUnitId != null;
		invalidate();
	}

	public void pause() {
		mPaused = true;
	}

	public void resume() {
		mPaused = false;
	}

	public void destroy() {
		mLoaded = false;
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		float density = getResources().getDisplayMetrics().density;
		int width = mAdSize.mWidth < 0 ? MeasureSpec.getSize(widthSpec) : (int) (mAdSize.mWidth * density);
		// Smart banners are always 50 dp tall here; the Ads SDK picks 32, 50 or 90 dp by screen
		// height.
		setMeasuredDimension(width, (int) ((mAdSize.mHeight < 0 ? 50 : mAdSize.mHeight) * density));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mLoaded && !mPaused) canvas.drawColor(Color.rgb(255, 193, 7));
	}
}
