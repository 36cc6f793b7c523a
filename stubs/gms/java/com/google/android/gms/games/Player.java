/* Stand-in for Google Play games services (not served by any registry here): only what the game calls. */
package com.google.android.gms.games;

public class Player extends com.google.android.gms.games.multiplayer.Participant {
	public Player(String playerId, String name, String icon) {
		super(playerId, name, icon);
	}
}
