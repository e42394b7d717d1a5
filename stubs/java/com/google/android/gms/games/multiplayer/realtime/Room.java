/*
 * Stand-in for a Google Play games real-time room (the games server is not rebuilt here): making
 * one opens it on the in-memory server, where find() looks it up.
 */
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Room {
	private static final Map<String, Room> SERVER = new HashMap<String, Room>();

	private final String mRoomId;
	private final ArrayList<Participant> mParticipants;

	public Room(String roomId, ArrayList<Participant> participants) {
		mRoomId = roomId;
		mParticipants = participants;
		SERVER.put(roomId, this);
	}

	public static Room find(String roomId) {
		return SERVER.get(roomId);
	}

	public String getRoomId() {
		return mRoomId;
	}

	public ArrayList<Participant> getParticipants() {
		return mParticipants;
	}

	public String getParticipantId(String playerId) {
		for (Participant p : mParticipants)
			if (p.getPlayerId().equals(playerId)) return p.getParticipantId();
		return null;
	}

	public Participant getParticipant(String participantId) {
		for (Participant p : mParticipants)
			if (p.getParticipantId().equals(participantId)) return p;
		// An ID not in the room gives null in this stub, unlike the Play games Room, which throws
		// IllegalStateException.
		return null;
	}
}
