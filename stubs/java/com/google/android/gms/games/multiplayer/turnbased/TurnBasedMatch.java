/* Stand-in for a Google Play games turn-based match (the games server is not rebuilt here). */
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Parcelable;

/**
 * Empty here; the Play games interface declares the match's getters, such as getMatchId.
 */
public interface TurnBasedMatch extends Parcelable {
}
