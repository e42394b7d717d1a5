/*
 * Stand-in for Google Play games services (sign-in and the games server are not rebuilt here):
 * the player is the signed-in account; leaderboards and achievements keep what they are sent,
 * in memory; the real-time rooms live on Room's in-memory server. Screens are the intents that
 * open them.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.games.request.GameRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
	public static final String EXTRA_ID = "com.google.android.gms.games.ID";

	private Games() {
	}

	public static final class Players {
		public static Player getCurrentPlayer(GoogleApiClient client) {
			return client.isConnected() ? new Player(client.getAccountName()) : null;
		}

		public static String getCurrentPlayerId(GoogleApiClient client) {
			return client.getAccountName();
		}
	}

	public static final class Leaderboards {
		public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_LEADERBOARDS";
		/** Best score per player and leaderboard, as "player/leaderboard". */
		public static final Map<String, Long> SCORES = new HashMap<String, Long>();

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent(ACTION_SHOW).putExtra(EXTRA_ID, leaderboardId);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent(ACTION_SHOW);
		}

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			SCORES.merge(client.getAccountName() + "/" + leaderboardId, score, Math::max);
		}
	}

	public static final class Achievements {
		public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
		/** Unlocked achievements, as "player/achievement". */
		public static final Set<String> UNLOCKED = new HashSet<String>();

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent(ACTION_SHOW);
		}

		public static void unlock(GoogleApiClient client, String id) {
			UNLOCKED.add(client.getAccountName() + "/" + id);
		}
	}

	public static final class Requests {
		public static final String EXTRA_REQUESTS = "requests";

		public static ArrayList<GameRequest> getGameRequestsFromBundle(Bundle bundle) {
			ArrayList<GameRequest> requests = bundle.getParcelableArrayList(EXTRA_REQUESTS);
			return requests == null ? new ArrayList<GameRequest>() : requests;
		}
	}

	public static final class RealTimeMultiplayer {
		public static final String ACTION_WAITING_ROOM = "com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM";
		private static int sRooms = 0;
		private static int sTokens = 0;

		public interface ReliableMessageSentCallback {
			void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
		}

		/** Opens a room holding the current player and reports it to the config's room listener. */
		public static void create(GoogleApiClient client, RoomConfig config) {
			Player me = Players.getCurrentPlayer(client);
			ArrayList<Participant> participants = new ArrayList<Participant>();
			participants.add(new Participant("p1", me.getPlayerId(), me.getDisplayName(), Participant.STATUS_JOINED));
			Room room = new Room("room" + (++sRooms), participants);
			// The listener hears at once, inside create, while Play games services report
			// onRoomCreated later, from the server.
			config.getRoomUpdateListener().onRoomCreated(GamesStatusCodes.STATUS_OK, room);
		}

		public static Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
			return new Intent(ACTION_WAITING_ROOM).putExtra(EXTRA_ID, room.getRoomId()).putExtra("minParticipants", minParticipantsToStart);
		}

		/** Delivers the message to the participant's device; returns its token, or -1 when not in the room. */
		public static int sendReliableMessage(GoogleApiClient client, ReliableMessageSentCallback callback,
				byte[] messageData, String roomId, String recipientParticipantId) {
			Room room = Room.find(roomId);
			Participant to = room == null ? null : room.getParticipant(recipientParticipantId);
			if (to == null) return -1;
			to.inbox.add(messageData.clone());
			// The sent callback runs before the token is returned; Play games services call it
			// later, once delivery is acknowledged.
			if (callback != null) callback.onRealTimeMessageSent(GamesStatusCodes.STATUS_OK, ++sTokens, recipientParticipantId);
			return sTokens;
		}

		/** The current player leaves the room; the listener hears of it. */
		public static void leave(GoogleApiClient client, RoomUpdateListener listener, String roomId) {
			Room room = Room.find(roomId);
			String me = room == null ? null : room.getParticipantId(client.getAccountName());
			if (me != null) room.getParticipant(me).setStatus(Participant.STATUS_LEFT);
			listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId);
		}
	}
}
