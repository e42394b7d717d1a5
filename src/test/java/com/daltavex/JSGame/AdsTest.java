/*
 * Checks the game's ad calls through the launched activity: interstitials start the ad activity,
 * banners and the AdMob panel change visibility, and the two video paths report their states to
 * the native side as VIDEOAD notifications. Each test clears the AdColony ids before launching.
 */
package com.daltavex.JSGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.vungle.publisher.VunglePub;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class AdsTest extends GameHost {
	@Before
	public void launchWithoutVideos() {
		SaveGameActivity.AdColonyAppID = null;
		SaveGameActivity.AdColonyVideo = null;
		launch();
	}

	@Test
	public void interstitialShowsLoadedAdAndLoadsAnother() {
		SaveGameActivity.jni_openInterstitial();
		idle();
		assertEquals(InterstitialAd.AD_ACTIVITY, nextStarted().getComponent().getClassName());
		// The second start shows that another ad is ready after the first was shown.
		activity.displayInterstitial();
		idle();
		assertEquals(InterstitialAd.AD_ACTIVITY, nextStarted().getComponent().getClassName());
	}

	@Test
	public void bannersShowAndHide() {
		SaveGameActivity.jni_showSmartBanner();
		SaveGameActivity.jni_showRectBanner();
		idle();
		// For the smart banner, both the outer layout and its first child must be visible.
		assertEquals(View.VISIBLE, activity.mSmartLayout2.getVisibility());
		assertEquals(View.VISIBLE, activity.mSmartLayout2.getChildAt(0).getVisibility());
		assertEquals(View.VISIBLE, activity.mRectLayout2.getChildAt(0).getVisibility());
		SaveGameActivity.jni_hideSmartBanner();
		SaveGameActivity.jni_hideRectBanner();
		idle();
		// Hiding is checked on the outer layouts, which must go to GONE.
		assertEquals(View.GONE, activity.mSmartLayout2.getVisibility());
		assertEquals(View.GONE, activity.mRectLayout2.getVisibility());
	}

	@Test
	public void admobPanelReachesTheWindow() {
		SaveGameActivity.jni_showAdmob();
		idle();
		ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
		// The panel is taken as the last view added to the window, so jni_showAdmob must be the
		// most recent thing to add one.
		View panel = windows.getViews().get(windows.getViews().size() - 1);
		assertTrue(panel instanceof AdView);
		assertEquals(View.VISIBLE, panel.getVisibility());
		SaveGameActivity.jni_hideAdmob();
		idle();
		// The same view object is expected to stay and turn GONE.
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void adColonyVideoPlaysAndRewards() {
		assertEquals("no", SaveGameActivity.jni_AdColony_isReady(""));
		SaveGameActivity.jni_AdColony_init();
		idle();
		// Init alone must send state 1, which is what turns isReady from "no" to "ok".
		assertEquals("NativeNotiJSon VIDEOAD {\"ad\":0, \"state\":1}", lastNative());
		assertEquals("ok", SaveGameActivity.jni_AdColony_isReady(""));
		SaveGameActivity.jni_v4VCcount();
		SaveGameActivity.jni_AdColony_show();
		idle();
		SaveGameActivity.jni_AdColony_onReady();
		idle();
		// Show and onReady must produce exactly these four lines in this order: state 2, state 4
		// named "reward", state 3, then state 1 again, which is why isReady is still "ok"
		// afterwards.
		assertEquals(Arrays.asList("NativeNotiJSon VIDEOAD {\"ad\":0, \"state\":2}",
				"NativeNotiJSon VIDEOAD {\"ad\":0, \"state\":4, \"name\":\"reward\"}",
				"NativeNotiJSon VIDEOAD {\"ad\":0, \"state\":3}",
				"NativeNotiJSon VIDEOAD {\"ad\":0, \"state\":1}"), natives().subList(natives().size() - 4, natives().size()));
		assertEquals("ok", SaveGameActivity.jni_AdColony_isReady(""));
	}

	@Test
	public void vungleVideoRewardsOnceLoaded() {
		assertEquals("no", SaveGameActivity.jni_AdVungle_isReady(""));
		SaveGameActivity.jni_AdVungle_load();
		idle();
		assertEquals("ok", SaveGameActivity.jni_AdVungle_isReady(""));
		SaveGameActivity.jni_AdVungle_show();
		idle();
		// With the default watch length, a show must report state 4 with an empty name.
		assertEquals("NativeNotiJSon VIDEOAD {\"ad\":1, \"state\":4, \"name\":\"\"}", lastNative());
		// A shorter watch of 3000 must report state 5 instead.
		VunglePub.sWatchedMillis = 3000;
		SaveGameActivity.jni_AdVungle_show();
		idle();
		// Restored straight away so the changed length does not carry over.
		VunglePub.sWatchedMillis = VunglePub.VIDEO_MILLIS;
		assertEquals("NativeNotiJSon VIDEOAD {\"ad\":1, \"state\":5, \"name\":\"\"}", lastNative());
	}
}
