/*
 * Stand-in for a Google Play games player (sign-in is not rebuilt here): the signed-in account,
 * its name as the id and its local part as the display name; it has no picture.
 */
package com.google.android.gms.games;

public class Player {
	private final String mAccountName;

	public Player(String accountName) {
		mAccountName = accountName;
	}

	public String getPlayerId() {
		return mAccountName;
	}

	public String getDisplayName() {
		return mAccountName.split("@")[0];
	}

	public String getHiResImageUrl() {
		return "";
	}
}
