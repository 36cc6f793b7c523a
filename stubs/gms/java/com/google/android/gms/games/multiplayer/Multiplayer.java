/* Stand-in for Google Play games services (not served by any registry here): only what the game calls. */
package com.google.android.gms.games.multiplayer;

public final class Multiplayer {
	public static final String EXTRA_PLAYERS = "players";
	public static final String EXTRA_MIN_AUTOMATCH_PLAYERS = "min_automatch_players";
	public static final String EXTRA_MAX_AUTOMATCH_PLAYERS = "max_automatch_players";
	public static final String EXTRA_INVITATION = "invitation";
}
