/*
 * Stand-in for the Google Play games sample's GameHelper (sign-in is not rebuilt here): signing
 * in connects the API client with the device's Google account and tells the listener; with no
 * account the failure is kept and the listener told.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	public static class SignInFailureReason {
		public static final int SIGN_IN_REQUIRED = 4;
		private final int mServiceErrorCode;

		SignInFailureReason(int serviceErrorCode) {
			mServiceErrorCode = serviceErrorCode;
		}

		public int getServiceErrorCode() {
			return mServiceErrorCode;
		}
	}

	private Activity mActivity;
	private final int mRequestedClients;
	private GoogleApiClient mGoogleApiClient = null;
	private GameHelperListener mListener = null;
	private SignInFailureReason mSignInFailureReason = null;
	private boolean mConnectOnStart = true;
	private boolean mDebugLog = false;

	public GameHelper(Activity activity, int clientsToUse) {
		mActivity = activity;
		mRequestedClients = clientsToUse;
	}

	public void enableDebugLog(boolean enabled) {
		mDebugLog = enabled;
	}

	/**
	 * A second call here just replaces the client and listener; the sample GameHelper throws
	 * IllegalStateException when setup is called more than once.
	 */
	public void setup(GameHelperListener listener) {
		mListener = listener;
		mGoogleApiClient = new GoogleApiClient(mActivity);
	}

	public GoogleApiClient getApiClient() {
		return mGoogleApiClient;
	}

	public boolean isSignedIn() {
		return mGoogleApiClient != null && mGoogleApiClient.isConnected();
	}

	public void onStart(Activity activity) {
		mActivity = activity;
		if (mGoogleApiClient != null && mConnectOnStart && !isSignedIn()) connect();
	}

	public void onStop() {
		disconnect();
	}

	public void beginUserInitiatedSignIn() {
		mConnectOnStart = true;
		if (isSignedIn()) mListener.onSignInSucceeded();
		else connect();
	}

	public void signOut() {
		mConnectOnStart = false;
		disconnect();
	}

	public void disconnect() {
		if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
	}

	public void reconnectClient() {
		if (!isSignedIn()) return;
		disconnect();
		connect();
	}

	public boolean hasSignInError() {
		return mSignInFailureReason != null;
	}

	public SignInFailureReason getSignInError() {
		return mSignInFailureReason;
	}

	/** The stand-in has no invitation service, so no invitation ever arrives. */
	public String getInvitationId() {
		return null;
	}

	/** The stand-in starts no resolution screens, so it has no results to handle. */
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
	}

	public Dialog makeSimpleDialog(String text) {
		return new AlertDialog.Builder(mActivity).setMessage(text).setNeutralButton(android.R.string.ok, null).create();
	}

	public Dialog makeSimpleDialog(String title, String text) {
		return new AlertDialog.Builder(mActivity).setTitle(title).setMessage(text).setNeutralButton(android.R.string.ok, null).create();
	}

	/**
	 * The listener is told before this returns, so onStart and beginUserInitiatedSignIn call back
	 * at once; the sample GameHelper waits for the client's connection callbacks and on failure
	 * may start a resolution screen instead.
	 */
	private void connect() {
		mSignInFailureReason = null;
		if (mGoogleApiClient.connect()) {
			if (mDebugLog) Log.d("GameHelper", "signed in, clients " + mRequestedClients);
			mListener.onSignInSucceeded();
		} else {
			mSignInFailureReason = new SignInFailureReason(SignInFailureReason.SIGN_IN_REQUIRED);
			mConnectOnStart = false;
			mListener.onSignInFailed();
		}
	}
}
