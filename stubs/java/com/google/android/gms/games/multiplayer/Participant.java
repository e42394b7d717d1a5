/*
 * Stand-in for a Google Play games room participant (the games server is not rebuilt here):
 * inbox holds what the server delivered to the participant's device.
 */
package com.google.android.gms.games.multiplayer;

import java.util.ArrayList;
import java.util.List;

public class Participant {
	public static final int STATUS_JOINED = 2;
	public static final int STATUS_LEFT = 4;

	public final List<byte[]> inbox = new ArrayList<byte[]>();
	private final String mParticipantId;
	private final String mPlayerId;
	private final String mDisplayName;
	private int mStatus;

	public Participant(String participantId, String playerId, String displayName, int status) {
		mParticipantId = participantId;
		mPlayerId = playerId;
		mDisplayName = displayName;
		mStatus = status;
	}

	public String getParticipantId() {
		return mParticipantId;
	}

	public String getPlayerId() {
		return mPlayerId;
	}

	public String getDisplayName() {
		return mDisplayName;
	}

	public String getIconImageUrl() {
		return "";
	}

	public int getStatus() {
		return mStatus;
	}

	/**
	 * Play games services' Participant has no such setter; here leave() uses it to mark the player
	 * as left.
	 */
	public void setStatus(int status) {
		mStatus = status;
	}
}
