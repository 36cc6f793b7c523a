/* Stand-in for Google Play games services (not served by any registry here): only what the game calls. */
package com.google.android.gms.games;

public final class GamesStatusCodes {
	public static final int STATUS_OK = 0;
}
