/*
 * Stand-in for the AdColony SDK (the ad service is not rebuilt here): configure() opens the given
 * zones, whose video is then available; listeners hear of availability and rewards on the main
 * thread.
 */
package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AdColony {
	static String sZoneId = null;
	static final List<AdColonyV4VCListener> V4VC_LISTENERS = new ArrayList<AdColonyV4VCListener>();
	static final List<AdColonyAdAvailabilityListener> AVAILABILITY_LISTENERS = new ArrayList<AdColonyAdAvailabilityListener>();

	public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
		// Only the first zone is kept, and it is reported available as soon as the main thread
		// runs the post; the AdColony SDK reports a zone only once its ads are fetched.
		sZoneId = zoneIds.length > 0 ? zoneIds[0] : null;
		post(new Runnable() {
			@Override
			public void run() {
				for (AdColonyAdAvailabilityListener listener : AVAILABILITY_LISTENERS)
					listener.onAdColonyAdAvailabilityChange(sZoneId != null, sZoneId);
			}
		});
	}

	public static void addV4VCListener(AdColonyV4VCListener listener) {
		V4VC_LISTENERS.add(listener);
	}

	public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
		AVAILABILITY_LISTENERS.add(listener);
	}

	/** Videos play from the main thread's queue, which needs no pausing: nothing to do. */
	public static void resume(Activity activity) {
	}

	public static void pause() {
	}

	static void post(Runnable event) {
		new Handler(Looper.getMainLooper()).post(event);
	}
}
