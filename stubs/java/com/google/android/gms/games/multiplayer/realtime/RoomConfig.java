/*
 * Stand-in for a Google Play games room configuration (the services are not rebuilt here): the
 * in-memory server only reports the room's creation, so only the room listener is kept.
 */
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import com.google.android.gms.games.multiplayer.Multiplayer;

public class RoomConfig {
	private final RoomUpdateListener mRoomUpdateListener;

	RoomConfig(RoomUpdateListener listener) {
		mRoomUpdateListener = listener;
	}

	public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
		Bundle criteria = new Bundle();
		criteria.putInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, minAutoMatchPlayers);
		criteria.putInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, maxAutoMatchPlayers);
		criteria.putLong(Multiplayer.EXTRA_EXCLUSIVE_BIT_MASK, exclusiveBitMask);
		return criteria;
	}

	public static Builder builder(RoomUpdateListener listener) {
		return new Builder(listener);
	}

	public RoomUpdateListener getRoomUpdateListener() {
		return mRoomUpdateListener;
	}

	public static final class Builder {
		private final RoomConfig mConfig;

		Builder(RoomUpdateListener listener) {
			mConfig = new RoomConfig(listener);
		}

		/**
		 * The listeners and criteria given to these setters are dropped, unlike the Play games
		 * builder, which keeps them in the built config.
		 */
		public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
			return this;
		}

		public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
			return this;
		}

		public Builder setAutoMatchCriteria(Bundle criteria) {
			return this;
		}

		public RoomConfig build() {
			return mConfig;
		}
	}
}
