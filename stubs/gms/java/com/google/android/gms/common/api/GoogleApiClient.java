/* Stand-in for Google Play games services (not served by any registry here): only what the game calls. */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The signed-in local player (settings player.id, player.name, player.icon) and its line to the
 * relay server of stubserver.RelayServer (settings relay.host, relay.port). What the relay says
 * reaches the listeners on the Android main thread.
 */
public class GoogleApiClient {
	public final Player player = new Player(System.getProperty("player.id", "player1"),
			System.getProperty("player.name", "Player 1"), System.getProperty("player.icon", "file:stubs/gms/avatar.png"));
	public final ArrayList<String> onlinePlayers = new ArrayList<String>();
	public final ArrayList<Invitation> invitations = new ArrayList<Invitation>();
	public final ArrayList<String> unlockedAchievements = new ArrayList<String>();
	public OnInvitationReceivedListener invitationListener;
	public RoomConfig config;
	public Room room;
	private boolean connected;
	private PrintWriter out;
	private Socket socket;
	private final Handler main = new Handler(Looper.getMainLooper());

	public void connect() {
		// Connected is set at once and stays set even if the relay socket fails, whereas the real
		// GoogleApiClient connects in the background and reports isConnected only after it
		// succeeds.
		connected = true;
		try {
			socket = new Socket(System.getProperty("relay.host", "localhost"),
					Integer.getInteger("relay.port", 47110));
			out = new PrintWriter(socket.getOutputStream(), true);
			final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			send("HELLO", player.getPlayerId(), player.getDisplayName(), player.getIconImageUrl() == null ? "" : player.getIconImageUrl());
			new Thread(new Runnable() {
				public void run() {
					try {
						for (String line; (line = in.readLine()) != null;)
							post(line.split("\t", -1));
					} catch (Exception e) {
					}
					post(new String[] { "CLOSED" });
				}
			}, "relay-client").start();
		} catch (Exception e) {
			out = null;
		}
	}

	public void disconnect() {
		connected = false;
		try {
			if (socket != null)
				socket.close();
		} catch (Exception e) {
		}
		out = null;
	}

	public boolean isConnected() {
		return connected;
	}

	public void send(String... fields) {
		if (out != null)
			out.println(String.join("\t", fields));
	}

	public void post(Runnable r) {
		main.post(r);
	}

	private void post(final String[] f) {
		main.post(new Runnable() {
			public void run() {
				handle(f);
			}
		});
	}

	private void handle(String[] f) {
		final int ok = GamesStatusCodes.STATUS_OK;
		switch (f[0]) {
		case "ONLINE":
			onlinePlayers.clear();
			onlinePlayers.addAll(Arrays.asList(f).subList(1, f.length));
			onlinePlayers.remove(player.getPlayerId());
			return;
		case "INVITATION":
			Invitation inv = new Invitation(f[1], new Participant(f[2], f[3], f[4]));
			invitations.add(inv);
			if (invitationListener != null)
				invitationListener.onInvitationReceived(inv);
			return;
		}
		if (config == null)
			return;
		switch (f[0]) {
		case "CREATED":
			room = new Room(f[1]);
			config.roomListener.onRoomCreated(ok, room);
			break;
		case "JOINED":
			room = new Room(f[1]);
			config.roomListener.onJoinedRoom(ok, room);
			break;
		case "PEERS":
			if (room == null)
				return;
			ArrayList<String> ids = new ArrayList<String>();
			room.getParticipants().clear();
			for (int i = 2; i + 2 < f.length; i += 3) {
				Participant p = new Participant(f[i], f[i + 1], f[i + 2]);
				room.getParticipants().add(p);
				ids.add(p.getParticipantId());
			}
			config.statusListener.onConnectedToRoom(room);
			config.statusListener.onPeersConnected(room, ids);
			config.roomListener.onRoomConnected(ok, room);
			break;
		case "MSG":
			if (room != null)
				config.messageListener.onRealTimeMessageReceived(
						new RealTimeMessage(f[1], Base64.decode(f[3], Base64.NO_WRAP), f[2].equals("1")));
			break;
		case "DECLINED":
			if (room != null)
				config.statusListener.onPeerDeclined(room, Arrays.asList(f[1]));
			break;
		case "LEFT":
		case "CLOSED":
			if (room != null) {
				Room r = room;
				room = null;
				config.statusListener.onDisconnectedFromRoom(r);
				config.statusListener.onPeerLeft(r, Arrays.asList(f.length > 1 ? f[1] : ""));
			}
			break;
		}
	}
}
