/*
 * Stand-in for Google Play services' API client (sign-in and the games server are not rebuilt
 * here): connecting signs in the device's first Google account.
 */
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public class GoogleApiClient {
	public static final String ACCOUNT_TYPE = "com.google";

	private final Context mContext;
	private Account mAccount = null;

	public GoogleApiClient(Context context) {
		mContext = context;
	}

	/** Signs in the device's first Google account; returns false when the device has none. */
	public boolean connect() {
		Account[] accounts = AccountManager.get(mContext).getAccountsByType(ACCOUNT_TYPE);
		mAccount = accounts.length > 0 ? accounts[0] : null;
		return mAccount != null;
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
