/*
 * Drives in-app billing through a bound StoreBillingService with a fresh RSA key pair for each
 * test: the public key goes to jni_initInApp and purchases are signed with the private key, so
 * signature checks can be made to pass or fail. Purchase results come back through
 * onActivityResult with request code 1001 and the store's extras, and outcomes are read from
 * INAPP_RESULT notifications and from what the store still lists as owned.
 */
package com.daltavex.JSGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Base64;

import com.android.vending.billing.StoreBillingService;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Before;
import org.junit.Test;

public class InAppTest extends GameHost {
	static final String PURCHASE = "{\"productId\":\"gem\",\"purchaseToken\":\"t1\"}";
	StoreBillingService store;
	KeyPair keys;

	@Before
	public void bindStoreAndLaunch() throws Exception {
		store = new StoreBillingService(app);
		// Binding the billing intent to this instance makes IabHelper's bindService connect to it.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "billing"), store);
		keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		launch();
	}

	String sign(String data) throws Exception {
		// SHA1withRSA over the raw data bytes, then Base64 with no wraps, is the signature form
		// the activity is expected to accept.
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(keys.getPrivate());
		signature.update(data.getBytes());
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}

	void initInApp() {
		SaveGameActivity.jni_initInApp(Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
		idle();
	}

	void purchaseResult(int resultCode, int response, String data, String signature) {
		Intent answer = new Intent().putExtra("RESPONSE_CODE", response)
				.putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", signature);
		// Calls onActivityResult directly with request code 1001 and the extras the store would
		// send.
		shadowOf(activity).callOnActivityResult(1001, resultCode, answer);
	}

	@Test
	public void initConsumesWhatIsStillOwned() throws Exception {
		store.own(PURCHASE);
		initInApp();
		// A purchase owned before init must be consumed during init, leaving the owned list empty.
		assertTrue(store.getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST").isEmpty());
	}

	@Test
	public void buyOpensThePurchaseScreen() {
		initInApp();
		SaveGameActivity.jni_buyInApp("{\"idx\":3,\"item\":\"gem\",\"payload\":\"p\"}");
		assertEquals(1001, shadowOf(activity).getLastIntentSenderRequest().requestCode);
		// The buy must open the store screen under request code 1001 and keep idx 3 from the JSON.
		assertEquals(3, SaveGameActivity.InAppIdx);
	}

	@Test
	public void malformedBuyJsonOpensNothing() {
		initInApp();
		// Without item and payload, no purchase screen may open.
		SaveGameActivity.jni_buyInApp("{\"idx\":4}");
		assertNull(shadowOf(activity).getLastIntentSenderRequest());
	}

	@Test
	public void signedPurchaseIsConsumedAndReported() throws Exception {
		initInApp();
		store.own(PURCHASE);
		String signature = sign(PURCHASE);
		purchaseResult(Activity.RESULT_OK, 0, PURCHASE, signature);
		// On success the native side receives the purchase data Base64-encoded in one line and the
		// signature exactly as it was given.
		assertEquals("NativeNotiJSon INAPP_RESULT {\"purchaseData\":\"" + Base64.encodeToString(PURCHASE.getBytes(), Base64.NO_WRAP)
				+ "\", \"dataSignature\":\"" + signature + "\"}", lastNative());
		assertTrue(store.getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST").isEmpty());
	}

	@Test
	public void badSignatureCancelAndErrorResponseFail() throws Exception {
		initInApp();
		SaveGameActivity.jni_buyInApp("{\"idx\":5,\"item\":\"gem\",\"payload\":\"p\"}");
		// Every failure must report 2005 along with idx 5 from the last buy.
		String failed = "NativeNotiJSon INAPP_RESULT {\"result\":2005, \"idx\":5}";
		// Four ways to fail follow: a signature over other data, no signature, a cancelled result
		// and a nonzero response code.
		purchaseResult(Activity.RESULT_OK, 0, PURCHASE, sign("{\"productId\":\"other\"}"));
		assertEquals(failed, lastNative());
		purchaseResult(Activity.RESULT_OK, 0, PURCHASE, null);
		assertEquals(failed, lastNative());
		purchaseResult(Activity.RESULT_CANCELED, 0, null, null);
		assertEquals(failed, lastNative());
		purchaseResult(Activity.RESULT_OK, 7, PURCHASE, sign(PURCHASE));
		assertEquals(failed, lastNative());
		assertEquals(5, natives().size()); // the launch's sound setting, then one failure each
	}
}
