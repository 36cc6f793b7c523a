/*
 * Stand-in for the real-time rooms of Google Play games services: a small relay on this machine.
 * It pairs two automatch players, or an inviter and the invitee, in a room and carries their
 * messages between the two games. Lines of tab-separated fields; port from setting relay.port.
 */
package stubserver;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RelayServer extends Thread {
	private final ServerSocket server;
	private final Map<String, Conn> online = new LinkedHashMap<String, Conn>();
	private final Map<String, List<Conn>> rooms = new HashMap<String, List<Conn>>();
	private Conn waiting;
	private int nextRoom;

	public RelayServer(int port) throws Exception {
		super("relay-server");
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		setDaemon(true);
	}

	public static void main(String[] args) throws Exception {
		RelayServer relay = new RelayServer(Integer.getInteger("relay.port", 47110));
		relay.start();
		System.out.println("relay listening on " + relay.server.getLocalPort());
		relay.join();
	}

	public int port() {
		return server.getLocalPort();
	}

	public void close() throws Exception {
		server.close();
	}

	public void run() {
		try {
			while (true) {
				final Conn c = new Conn(server.accept());
				new Thread(c, "relay-conn").start();
			}
		} catch (Exception e) {
		}
	}

	private class Conn implements Runnable {
		final Socket socket;
		final PrintWriter out;
		String id = "", name = "", icon = "", room;

		Conn(Socket s) throws Exception {
			socket = s;
			out = new PrintWriter(s.getOutputStream(), true);
		}

		String pid() {
			return "p_" + id;
		}

		void send(String... f) {
			out.println(String.join("\t", f));
		}

		public void run() {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
				for (String line; (line = in.readLine()) != null;)
					handle(this, line.split("\t", -1));
			} catch (Exception e) {
			}
			synchronized (RelayServer.this) {
				leave(this);
				online.remove(id);
				broadcastOnline();
			}
		}
	}

	private synchronized void handle(Conn c, String[] f) {
		switch (f[0]) {
		case "HELLO":
			c.id = f[1];
			c.name = f[2];
			c.icon = f[3];
			online.put(c.id, c);
			broadcastOnline();
			break;
		case "AUTO":
			leave(c);
			// Pairs the caller with whichever connection is waiting, with no regard to player
			// counts or bitmask, unlike Play Games services, which matches automatch players by
			// their criteria.
			if (waiting != null && waiting != c) {
				enter(c, waiting.room);
				c.send("CREATED", c.room);
				waiting = null;
				peers(c.room);
			} else {
				enter(c, "room" + (++nextRoom));
				c.send("CREATED", c.room);
				waiting = c;
			}
			break;
		case "INVITE":
			leave(c);
			enter(c, "room" + (++nextRoom));
			c.send("CREATED", c.room);
			Conn invitee = online.get(f[1]);
			if (invitee != null)
				invitee.send("INVITATION", c.room, c.id, c.name, c.icon);
			break;
		case "ACCEPT":
			if (!rooms.containsKey(f[1]))
				break;
			leave(c);
			enter(c, f[1]);
			c.send("JOINED", c.room);
			peers(c.room);
			break;
		case "DECLINE":
			for (Conn o : rooms.getOrDefault(f[1], new ArrayList<Conn>()))
				o.send("DECLINED", c.pid());
			break;
		// Reliable and unreliable messages both travel over the same TCP line and only the flag in
		// f[3] tells them apart, unlike the real service, where unreliable messages may be lost or
		// arrive out of order.
		case "MSG":
			for (Conn o : rooms.getOrDefault(f[1], new ArrayList<Conn>()))
				if (o != c && o.pid().equals(f[2]))
					o.send("MSG", c.pid(), f[3], f[4]);
			break;
		case "LEAVE":
			leave(c);
			break;
		}
	}

	private void enter(Conn c, String room) {
		c.room = room;
		if (!rooms.containsKey(room))
			rooms.put(room, new ArrayList<Conn>());
		rooms.get(room).add(c);
	}

	private void peers(String room) {
		List<String> f = new ArrayList<String>();
		f.add("PEERS");
		f.add(room);
		for (Conn o : rooms.get(room)) {
			f.add(o.id);
			f.add(o.name);
			f.add(o.icon);
		}
		for (Conn o : rooms.get(room))
			o.send(f.toArray(new String[0]));
	}

	private void leave(Conn c) {
		if (waiting == c)
			waiting = null;
		if (c.room == null)
			return;
		List<Conn> members = rooms.get(c.room);
		members.remove(c);
		for (Conn o : members)
			o.send("LEFT", c.pid());
		if (members.isEmpty())
			rooms.remove(c.room);
		c.room = null;
	}

	private void broadcastOnline() {
		List<String> f = new ArrayList<String>();
		f.add("ONLINE");
		f.addAll(online.keySet());
		for (Conn o : online.values())
			o.send(f.toArray(new String[0]));
	}
}
