/* Stand-in for Google Play games services (not served by any registry here): only what the game calls. */
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

public class RoomConfig {
	public RoomUpdateListener roomListener;
	public RoomStatusUpdateListener statusListener;
	public RealTimeMessageReceivedListener messageListener;
	public ArrayList<String> invitees = new ArrayList<String>();
	public Bundle autoMatch;
	public String invitationId;

	/**
	 * exclusiveBitMask is dropped and only min and max are kept, whereas the real criteria also
	 * use the mask to match players into complementary roles.
	 */
	public static Bundle createAutoMatchCriteria(int min, int max, long exclusiveBitMask) {
		Bundle b = new Bundle();
		b.putInt("min", min);
		b.putInt("max", max);
		return b;
	}

	public static Builder builder(RoomUpdateListener listener) {
		return new Builder(listener);
	}

	public static class Builder {
		private final RoomConfig config = new RoomConfig();

		Builder(RoomUpdateListener listener) {
			config.roomListener = listener;
		}

		public Builder addPlayersToInvite(ArrayList<String> playerIds) {
			config.invitees.addAll(playerIds);
			return this;
		}

		public Builder setMessageReceivedListener(RealTimeMessageReceivedListener l) {
			config.messageListener = l;
			return this;
		}

		public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener l) {
			config.statusListener = l;
			return this;
		}

		public Builder setAutoMatchCriteria(Bundle criteria) {
			config.autoMatch = criteria;
			return this;
		}

		public Builder setInvitationIdToAccept(String id) {
			config.invitationId = id;
			return this;
		}

		public RoomConfig build() {
			return config;
		}
	}
}
