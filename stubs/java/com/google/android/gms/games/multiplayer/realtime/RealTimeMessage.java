/* Stand-in for a Google Play games real-time message (the games server is not rebuilt here). */
package com.google.android.gms.games.multiplayer.realtime;

public class RealTimeMessage {
	private final byte[] mMessageData;

	/**
	 * No sender id here, unlike Play games services' RealTimeMessage.
	 */
	public RealTimeMessage(byte[] messageData) {
		mMessageData = messageData;
	}

	public byte[] getMessageData() {
		return mMessageData;
	}
}
