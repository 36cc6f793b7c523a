/* Stand-in for Google Play games services (not served by any registry here): only what the game calls. */
package com.google.android.gms.games.multiplayer;

/** A player in a room: participant id "p_" + player id, display name and icon address (null for none). */
public class Participant {
	private final String playerId, name, icon;

	public Participant(String playerId, String name, String icon) {
		this.playerId = playerId;
		this.name = name;
		this.icon = "".equals(icon) ? null : icon;
	}

	public String getParticipantId() {
		return "p_" + playerId;
	}

	public String getPlayerId() {
		return playerId;
	}

	public String getDisplayName() {
		return name;
	}

	public String getIconImageUrl() {
		return icon;
	}
}
