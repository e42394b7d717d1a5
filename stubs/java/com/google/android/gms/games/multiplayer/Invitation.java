/* Stand-in for a Google Play games room invitation (the games server is not rebuilt here). */
package com.google.android.gms.games.multiplayer;

import android.os.Parcelable;

public interface Invitation extends Parcelable {
	String getInvitationId();
}
