/*
 * Holds a billing response code and its message; isSuccess is true only for 0, and toString joins
 * them, for example "IabResult: Setup successful. (response 0)".
 */
package com.daltavex.InApp.util;

/*
 * The outcome of an in-app billing operation: the store's response code (0 is success) and a
 * message.
 */
public class IabResult {
	int mResponse;
	String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public boolean isSuccess() {
		return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	@Override
	public String toString() {
		return "IabResult: " + mMessage + " (response " + mResponse + ")";
	}
}
