/*
 * Stand-in for the Vungle publisher SDK (the ad service is not rebuilt here): once initialised an
 * ad is playable; playing it tells the listeners, on the main thread, of its start, the view (fully
 * watched unless the viewer closes it early) and its end.
 */
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VunglePub {
	private static final VunglePub INSTANCE = new VunglePub();
	public static final int VIDEO_MILLIS = 15000;
	/** How long the viewer watches before closing the video; a test's own call may set it shorter. */
	public static int sWatchedMillis = VIDEO_MILLIS;

	private final List<EventListener> mListeners = new ArrayList<EventListener>();
	private String mAppId = null;
	private boolean mPaused = false;

	public static VunglePub getInstance() {
		return INSTANCE;
	}

	public void init(Context context, String appId) {
		mAppId = appId;
		mPaused = false;
	}

	public void addEventListeners(EventListener... listeners) {
		mListeners.addAll(Arrays.asList(listeners));
	}

	public void clearEventListeners() {
		mListeners.clear();
	}

	public boolean isAdPlayable() {
		return mAppId != null && !mPaused;
	}

	/**
	 * The config is ignored here, so no incentivized cancel dialog appears; the Vungle SDK shows
	 * one when an incentivized ad is closed early.
	 */
	public void playAd(final AdConfig config) {
		if (!isAdPlayable()) return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (EventListener listener : new ArrayList<EventListener>(mListeners)) {
					listener.onAdStart();
					listener.onVideoView(sWatchedMillis >= VIDEO_MILLIS, Math.min(sWatchedMillis, VIDEO_MILLIS), VIDEO_MILLIS);
					// Always false in this stub; the Vungle SDK reports whether the viewer clicked
					// the call to action.
					listener.onAdEnd(false);
				}
			}
		});
	}

	public void onResume() {
		mPaused = false;
	}

	public void onPause() {
		mPaused = true;
	}
}
