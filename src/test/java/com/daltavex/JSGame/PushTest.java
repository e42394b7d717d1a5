package com.daltavex.JSGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class PushTest extends GameHost {
	GCMIntentService service;

	@Before
	public void launchWithPushService() {
		PackageInfo push = new PackageInfo();
		push.packageName = GCMRegistrar.PUSH_PACKAGE;
		shadowOf(app.getPackageManager()).installPackage(push);
		launch();
		service = Robolectric.buildService(GCMIntentService.class).create().get();
	}

	void deliver(Intent intent) {
		service.onHandleIntent(intent);
	}

	Intent registration(String key, String value) {
		return new Intent(GCMRegistrar.ACTION_REGISTRATION).putExtra(key, value);
	}

	String lastLog(String tag) {
		// Takes the last message under the tag; it throws when nothing was logged under it.
		return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
	}

	void assertRegisterSent() {
		Intent request = shadowOf(app).getNextStartedService();
		assertEquals(GCMRegistrar.ACTION_REGISTER, request.getAction());
		// The register request must carry the configured sender id under "sender".
		assertEquals("YOUR_GCM_SENDER_ID", request.getStringExtra("sender"));
	}

	@Test
	public void registersThenHandsTheIdToTheGame() {
		SaveGameActivity.jni_getGCM();
		idle();
		assertRegisterSent();
		deliver(registration("registration_id", "reg42"));
		assertEquals("onRegistered. regId : reg42", lastNative());
		SaveGameActivity.jni_getGCM();
		idle();
		// With an id already stored, jni_getGCM must send it to the native side as a GCM line.
		assertEquals("NativeNotiJSon GCM reg42", lastNative());
		deliver(registration("unregistered", "true"));
		assertEquals("onUnregistered. regId : reg42", lastLog("GCMIntentService"));
		// Unregistering must clear the stored id to "".
		assertEquals("", GCMRegistrar.getRegistrationId(app));
	}

	@Test
	public void messageIsRead() {
		deliver(new Intent(GCMRegistrar.ACTION_RECEIVE).putExtra("title", "t")
				.putExtra("message", "hi%20there").putExtra("ticker", "news"));
		assertEquals("ticker : news", lastLog("GCMBaseIntentService"));
	}

	@Test
	public void errorsRetryOrReport() {
		// SERVICE_NOT_AVAILABLE is treated as recoverable and must send the register request
		// again, while ACCOUNT_MISSING goes to onError.
		deliver(registration("error", "SERVICE_NOT_AVAILABLE"));
		assertEquals("onRecoverableError. errorId : SERVICE_NOT_AVAILABLE", lastLog("GCMIntentService"));
		assertRegisterSent();
		deliver(registration("error", "ACCOUNT_MISSING"));
		assertEquals("onError. errorId : ACCOUNT_MISSING", lastLog("GCMIntentService"));
	}

	@Test
	public void unicodeEscapesRoundTrip() {
		assertEquals("\\u0041\\uac00", GCMIntentService.encode("A\uac00"));
		// Decoding handles escapes mixed with plain text and leaves text without escapes
		// unchanged.
		assertEquals("x\uac00y\u0041z", GCMIntentService.decode("x\\uac00y\\u0041z"));
		String mixed = "score 10 \ud55c\uae00!";
		assertEquals(mixed, GCMIntentService.decode(GCMIntentService.encode(mixed)));
		assertTrue(GCMIntentService.decode("plain").equals("plain"));
	}
}
