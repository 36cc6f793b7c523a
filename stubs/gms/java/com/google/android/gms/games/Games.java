/* Stand-in for Google Play games services (not served by any registry here): only what the game calls. */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;

public final class Games {
	public static final String ACTION_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";
	public static final String ACTION_SELECT_OPPONENTS = "com.google.android.gms.games.SELECT_OPPONENTS";
	public static final String ACTION_INVITATIONS = "com.google.android.gms.games.SHOW_INVITATIONS";

	public static final AchievementsApi Achievements = new AchievementsApi();
	public static final PlayersApi Players = new PlayersApi();
	public static final RealTimeMultiplayerApi RealTimeMultiplayer = new RealTimeMultiplayerApi();
	public static final InvitationsApi Invitations = new InvitationsApi();

	public static class AchievementsApi {
		public void unlock(GoogleApiClient client, String id) {
			client.unlockedAchievements.add(id);
		}

		public Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent(ACTION_ACHIEVEMENTS).putStringArrayListExtra("unlocked", client.unlockedAchievements);
		}
	}

	public static class PlayersApi {
		public Player getCurrentPlayer(GoogleApiClient client) {
			return client.player;
		}

		public String getCurrentPlayerId(GoogleApiClient client) {
			return client.player.getPlayerId();
		}
	}

	public static class InvitationsApi {
		public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener l) {
			client.invitationListener = l;
		}

		/** The inbox lists the pending invitations; the phone answers with the one picked. */
		public Intent getInvitationInboxIntent(GoogleApiClient client) {
			return new Intent(ACTION_INVITATIONS).putParcelableArrayListExtra("invitations",
					new ArrayList<Invitation>(client.invitations));
		}
	}

	public static class RealTimeMultiplayerApi {
		public interface ReliableMessageSentCallback {
		}

		/** Invited players get an invitation; otherwise the relay pairs two automatch players. */
		public void create(GoogleApiClient client, RoomConfig config) {
			client.config = config;
			// Only the first invitee is invited and the automatch criteria in config are never
			// read, whereas Play Games services invites every listed player and matches automatch
			// players by those criteria.
			if (config.invitees.isEmpty())
				client.send("AUTO");
			else
				client.send("INVITE", config.invitees.get(0));
		}

		public void join(GoogleApiClient client, RoomConfig config) {
			client.config = config;
			client.invitations.clear();
			client.send("ACCEPT", config.invitationId);
		}

		public void leave(GoogleApiClient client, final RoomUpdateListener l, final String roomId) {
			client.send("LEAVE", roomId);
			client.room = null;
			client.post(new Runnable() {
				public void run() {
					l.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId);
				}
			});
		}

		public void declineInvitation(GoogleApiClient client, String invitationId) {
			client.invitations.removeIf(i -> i.getInvitationId().equals(invitationId));
			client.send("DECLINE", invitationId);
		}

		/**
		 * The callback is never called and the result is always 0, whereas the real method returns
		 * a token for the message and later reports delivery through the callback.
		 */
		public int sendReliableMessage(GoogleApiClient client, ReliableMessageSentCallback callback, byte[] data,
				String roomId, String recipient) {
			client.send("MSG", roomId, recipient, "1", Base64.encodeToString(data, Base64.NO_WRAP));
			return 0;
		}

		public int sendUnreliableMessage(GoogleApiClient client, byte[] data, String roomId, String recipient) {
			client.send("MSG", roomId, recipient, "0", Base64.encodeToString(data, Base64.NO_WRAP));
			return 0;
		}

		/** The select-opponents screen offers the players online on the relay. */
		public Intent getSelectOpponentsIntent(GoogleApiClient client, int min, int max, boolean autoMatch) {
			// min, max and autoMatch are ignored here; the real screen uses them to bound how many
			// opponents may be picked and to decide whether automatch is offered.
			return new Intent(ACTION_SELECT_OPPONENTS).putStringArrayListExtra("online", client.onlinePlayers);
		}
	}
}
