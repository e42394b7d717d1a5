/* Stand-in for Google Play games' multiplayer keys (the services are not rebuilt here). */
package com.google.android.gms.games.multiplayer;

public interface Multiplayer {
	String EXTRA_INVITATION = "invitation";
	String EXTRA_TURN_BASED_MATCH = "turn_based_match";
	String EXTRA_MIN_AUTOMATCH_PLAYERS = "min_automatch_players";
	String EXTRA_MAX_AUTOMATCH_PLAYERS = "max_automatch_players";
	String EXTRA_EXCLUSIVE_BIT_MASK = "exclusive_bit_mask";
}
