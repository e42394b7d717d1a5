/*
 * Encodes bytes as one line of Base64 through android.util.Base64 with NO_WRAP, adding no line
 * breaks.
 */
package com.daltavex.InApp.util;

/*
 * Base64 for the purchase data handed to the game: one line, no wraps, so it fits in JSON.
 */
public class Base64 {
	public static String encode(byte[] source) {
		return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
	}
}
