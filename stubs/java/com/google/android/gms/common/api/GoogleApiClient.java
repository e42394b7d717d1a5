/*
 * Stand-in for Google Play services' API client (sign-in and the games server are not rebuilt
 * here): connecting signs in the device's first Google account and tells the registered
 * callbacks, with no hint (there is no invitation service).
 */
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
	public static final String ACCOUNT_TYPE = "com.google";

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	private final Context mContext;
	private final List<ConnectionCallbacks> mCallbacks = new ArrayList<ConnectionCallbacks>();
	private Account mAccount = null;

	public GoogleApiClient(Context context) {
		mContext = context;
	}

	/** Signs in the device's first Google account; returns false when the device has none. */
	public boolean connect() {
		Account[] accounts = AccountManager.get(mContext).getAccountsByType(ACCOUNT_TYPE);
		mAccount = accounts.length > 0 ? accounts[0] : null;
		if (mAccount == null) return false;
		// The callbacks run inside connect here, while Google Play services call onConnected
		// later, asynchronously.
		for (ConnectionCallbacks callbacks : mCallbacks) callbacks.onConnected(null);
		return true;
	}

	public void registerConnectionCallbacks(ConnectionCallbacks callbacks) {
		mCallbacks.add(callbacks);
	}

	public void disconnect() {
		mAccount = null;
	}

	public boolean isConnected() {
		return mAccount != null;
	}

	public String getAccountName() {
		return mAccount == null ? null : mAccount.name;
	}
}
