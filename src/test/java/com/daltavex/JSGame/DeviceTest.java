/*
 * Covers the activity's device-facing behavior: config read at start, the opening mute
 * notification taken from the ringer mode, resume handling while the keyguard is up, unbinding
 * billing on destroy, notifications and resource lookups, device services, and the defaults of the
 * ZJSonObject reader. Device state is set through Robolectric shadows before launch wherever the
 * start path reads it, and what the native side heard is read back with natives().
 */
package com.daltavex.JSGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.view.inputmethod.InputMethodManager;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class DeviceTest extends GameHost {
	@Test
	public void startReadsConfigAndShowsGameWithBannersHidden() {
		launch();
		// Both values are expected to come from configuration read during launch.
		assertEquals("YOUR_GAME_ID", SaveGameActivity.GameID);
		assertEquals(Gravity.BOTTOM, SaveGameActivity.AdMobRectBannerGravity);
		assertTrue(activity.findViewById(android.R.id.content) != null);
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertEquals(View.GONE, activity.mSmartLayout2.getVisibility());
		assertEquals(View.GONE, activity.mRectLayout2.getVisibility());
		// With the default ringer mode, a plain launch sends exactly one line, NativeMuteoff,
		// spelled with a lower-case o, unlike NativeMuteOn.
		assertEquals(Arrays.asList("NativeMuteoff"), natives());
	}

	@Test
	public void silentRingerMutesAndLaterResumesResumeMusic() {
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		launch();
		assertEquals(Arrays.asList("NativeMuteOn"), natives());
		// A later pause and resume must add NativeMusicResume.
		controller.pause().resume();
		assertEquals("NativeMusicResume", lastNative());
	}

	@Test
	public void lockedResumeWaitsForUnlockOnce() {
		// Restricted input mode marks the screen as locked, so the launch's resume must not send
		// NativeMusicResume.
		shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
		launch();
		assertEquals(Arrays.asList("NativeMuteoff"), natives());
		// The unlock broadcast is sent twice but only one NativeMusicResume is expected, so the
		// wait ends after the first.
		for (int i = 0; i < 2; i++) {
			app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
			idle();
		}
		assertEquals(Arrays.asList("NativeMuteoff", "NativeMusicResume"), natives());
	}

	@Test
	public void destroyUnbindsBilling() {
		launch();
		SaveGameActivity.jni_initInApp("key");
		idle();
		controller.pause().stop().destroy();
		// A non-empty unbound list shows that destroy released the connection jni_initInApp made.
		assertFalse(shadowOf(app).getUnboundServiceConnections().isEmpty());
	}

	@Test
	public void notificationsAndResources() {
		launch();
		SaveGameActivity.jni_NotiStr("SCORE", "{\"v\":1}");
		activity.trace("hello");
		activity.onToast("Progress saved");
		// The toast is checked only after idle, since it is expected to be posted.
		idle();
		assertEquals("Progress saved", ShadowToast.getTextOfLatestToast());
		// Order matters: the launch's mute line, then SCORE, then trace sent as a TRACE
		// notification.
		assertEquals(Arrays.asList("NativeMuteoff", "NativeNotiJSon SCORE {\"v\":1}", "NativeNotiJSon TRACE hello"), natives());
		assertEquals("JSGame", SaveGameActivity.jni_getRes("app_name"));
		// An unknown string name must give null rather than throw.
		assertNull(SaveGameActivity.jni_getRes("NoSuchName"));
		assertEquals(0, SaveGameActivity.jni_getResInt("JSPro"));
		assertEquals("com.daltavex.JSGame", SaveGameActivity.jni_getPackageName(""));
	}

	@Test
	public void deviceServices() {
		launch();
		SaveGameActivity.jni_vibrator(120);
		assertEquals(120, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// getUUID must be the same on every call, in the 36-character hyphenated UUID form.
		assertEquals(SaveGameActivity.getUUID(), SaveGameActivity.getUUID());
		assertEquals(36, SaveGameActivity.getUUID().length());
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
		network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, networkInfo(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
		network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, networkInfo(ConnectivityManager.TYPE_WIFI, "WIFI", false));
		// Both mobile and Wi-Fi disconnected means no network; Wi-Fi connected alone is enough.
		assertFalse(SaveGameActivity.isNetworkAvailable());
		network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, networkInfo(ConnectivityManager.TYPE_WIFI, "WIFI", true));
		assertTrue(SaveGameActivity.isNetworkAvailable());
		EditText view = new EditText(activity);
		InputMethodManager input = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
		activity.showSoftKeyboard(view);
		assertTrue(shadowOf(input).isSoftInputVisible());
		// hideSoftKeyboard works from the current focus, so focus is set on the view first.
		shadowOf(activity).setCurrentFocus(view);
		activity.hideSoftKeyboard();
		assertFalse(shadowOf(input).isSoftInputVisible());
	}

	private static NetworkInfo networkInfo(int type, String name, boolean connected) {
		// newInstance takes no type name, so mTypeName is set by reflection; the detailed state is
		// left null.
		NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true, connected);
		ReflectionHelpers.setField(info, "mTypeName", name);
		return info;
	}

	@Test
	public void jsonReader() {
		ZJSonObject json = new ZJSonObject("{\"name\":\"kim\",\"level\":7}");
		assertEquals("kim", json.val("name"));
		assertEquals(7, json.ival("level"));
		assertEquals("", json.val("missing"));
		// ival on a string value gives 0, and val on a missing key gives "".
		assertEquals(0, json.ival("name"));
		assertEquals("", new ZJSonObject("{").val("name"));
		// Truncated or non-JSON input must fall back to the same defaults instead of throwing.
		assertEquals(0, new ZJSonObject("not json").ival("level"));
	}
}
