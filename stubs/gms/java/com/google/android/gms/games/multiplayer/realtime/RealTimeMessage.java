/* Stand-in for Google Play games services (not served by any registry here): only what the game calls. */
package com.google.android.gms.games.multiplayer.realtime;

public class RealTimeMessage {
	private final String sender;
	private final byte[] data;
	private final boolean reliable;

	public RealTimeMessage(String sender, byte[] data, boolean reliable) {
		this.sender = sender;
		this.data = data;
		this.reliable = reliable;
	}

	public byte[] getMessageData() {
		return data;
	}

	public String getSenderParticipantId() {
		return sender;
	}

	public boolean isReliable() {
		return reliable;
	}
}
