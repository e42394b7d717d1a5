/* Stand-in for a Google Play games request (the games server is not rebuilt here). */
package com.google.android.gms.games.request;

import android.os.Parcelable;

/**
 * Empty here; the Play games interface declares getters such as getRequestId.
 */
public interface GameRequest extends Parcelable {
}
