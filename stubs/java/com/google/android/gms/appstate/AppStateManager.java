/*
 * Stand-in for Google Play services' cloud save (the games server is not rebuilt here): each
 * player's slots keep what was saved, in memory, and load it back.
 */
package com.google.android.gms.appstate;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.HashMap;
import java.util.Map;

public final class AppStateManager {
	private static final Map<String, byte[]> SLOTS = new HashMap<String, byte[]>();

	public interface StateResult {
		StateConflictResult getConflictResult();

		StateLoadedResult getLoadedResult();
	}

	public interface StateLoadedResult {
		byte[] getLocalData();
	}

	public interface StateConflictResult {
		byte[] getServerData();

		byte[] getLocalData();

		String getResolvedVersion();
	}

	private AppStateManager() {
	}

	public static void update(GoogleApiClient client, int stateKey, byte[] data) {
		SLOTS.put(client.getAccountName() + "/" + stateKey, data.clone());
	}

	public static PendingResult<StateResult> load(GoogleApiClient client, int stateKey) {
		final byte[] data = SLOTS.get(client.getAccountName() + "/" + stateKey);
		return new PendingResult<StateResult>(new StateResult() {
			@Override
			public StateConflictResult getConflictResult() {
				// Never reports a conflict here; the cloud save service gives one when server and
				// local data differ.
				return null;
			}

			@Override
			public StateLoadedResult getLoadedResult() {
				return new StateLoadedResult() {
					@Override
					public byte[] getLocalData() {
						return data;
					}
				};
			}
		});
	}
}
