/*
 * Stand-in for the Play Store's billing service (the store is not rebuilt here). It answers
 * unpaid: nothing is owned and no purchase completes, unless a test's own call to own() adds a
 * purchase. The buy intent opens the store's purchase screen, which is not part of this program.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class StoreBillingService extends IInAppBillingService.Stub {
	public static final String PURCHASE_SCREEN = "com.android.vending.billing.PURCHASE";
	static final int RESULT_OK = 0;
	static final int RESULT_BILLING_UNAVAILABLE = 3;
	static final int RESULT_ITEM_NOT_OWNED = 8;

	private final Context mContext;
	private final ArrayList<String> mOwned = new ArrayList<String>();

	public StoreBillingService(Context context) {
		mContext = context;
	}

	/** Makes the store own a purchase (its purchase data JSON, with a purchaseToken). */
	public void own(String purchaseData) {
		mOwned.add(purchaseData);
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return apiVersion >= 3 ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Intent screen = new Intent(PURCHASE_SCREEN).setPackage("com.android.vending")
				.putExtra("packageName", packageName).putExtra("sku", sku).putExtra("developerPayload", developerPayload);
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", RESULT_OK);
		answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(mContext, 0, screen, PendingIntent.FLAG_IMMUTABLE));
		return answer;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", RESULT_OK);
		// Only the purchase data list is filled, and type and continuationToken are ignored; the
		// Play billing v3 service also returns the SKU and signature lists and a continuation
		// token.
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(mOwned));
		return answer;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		for (String purchase : mOwned) {
			try {
				if (new JSONObject(purchase).getString("purchaseToken").equals(purchaseToken)) {
					mOwned.remove(purchase);
					return RESULT_OK;
				}
			} catch (JSONException e) {
			}
		}
		return RESULT_ITEM_NOT_OWNED;
	}
}
