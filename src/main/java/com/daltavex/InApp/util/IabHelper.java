/*
 * Binds the billing service with an explicit intent to the store package, asks it once whether
 * version 3 in-app items are supported for this package, then unbinds and reports an IabResult to
 * the listener. finish is the single exit for both the failed bind and the connected path, and it
 * logs the result first when debug logging is on.
 */
package com.daltavex.InApp.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

/*
 * Sets up in-app billing, version 3: binds the store's billing service and asks it whether
 * in-app billing is supported for this package. Purchases are verified by the caller, with its
 * own copy of the key.
 */
public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;

	Context mContext;
	boolean mDebugLog = false;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
		mContext = ctx;
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		ServiceConnection serviceConn = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				IInAppBillingService billing = IInAppBillingService.Stub.asInterface(service);
				// Starts as code 3, so a null interface from asInterface is reported as
				// unavailable rather than as success.
				int response = BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
				try {
					if (billing != null)
						response = billing.isBillingSupported(3, mContext.getPackageName(), "inapp");
				} catch (RemoteException e) {
					response = IABHELPER_REMOTE_EXCEPTION;
				}
				// The connection serves this one query only, so it is dropped before the listener
				// runs.
				mContext.unbindService(this);
				// Only code 0 gets "Setup successful."; any other code, -1001 included, gets the
				// not-available message, but the code itself is kept.
				finish(listener, new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
						? "Setup successful." : "In-app billing v3 is not available."));
			}
		};
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		// When bindService returns false no connection follows, so the listener is told at once,
		// inside startSetup itself.
		if (!mContext.bindService(serviceIntent, serviceConn, Context.BIND_AUTO_CREATE))
			finish(listener, new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
	}

	void finish(OnIabSetupFinishedListener listener, IabResult result) {
		if (mDebugLog) Log.d("IabHelper", "Setup finished. " + result);
		listener.onIabSetupFinished(result);
	}
}
