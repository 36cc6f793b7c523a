/*
 * Plays the second player over a plain TCP line to the relay: it sends tab-separated fields, and a
 * reader thread keeps the last room id from CREATED, JOINED or PEERS, decodes the fourth field of
 * each MSG into messages and files every other line in lines. Construction connects and sends
 * HELLO at once.
 */
package support;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/** The other phone, speaking to the relay as its games-services client does. */
public class Opponent {
	public final String id;
	public final List<String> lines = Collections.synchronizedList(new ArrayList<String>());
	public final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
	public volatile String room;
	private final Socket socket;
	private final PrintWriter out;

	public Opponent(int port, String id, String name) throws Exception {
		this.id = id;
		socket = new Socket("localhost", port);
		// Autoflush, so each send reaches the relay immediately.
		out = new PrintWriter(socket.getOutputStream(), true);
		BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		new Thread(() -> {
			try {
				for (String line; (line = in.readLine()) != null;) {
					String[] f = line.split("\t");
					if (f[0].equals("CREATED") || f[0].equals("JOINED") || f[0].equals("PEERS"))
						room = f[1];
					if (f[0].equals("MSG"))
						messages.add(new String(Base64.getDecoder().decode(f[3])));
					else
						lines.add(line);
				}
			} catch (Exception e) {
			}
		}).start();
		send("HELLO", id, name, "file:stubs/gms/avatar2.png");
	}

	public void send(String... fields) {
		out.println(String.join("\t", fields));
	}

	/** A game message to the phone's player, reliable like the game's own. */
	public void say(String to, String message) {
		send("MSG", room, "p_" + to, "1", Base64.getEncoder().encodeToString(message.getBytes()));
	}

	public boolean heard(String prefix) {
		// Iterating a synchronized list needs its lock, since the reader thread adds to it
		// meanwhile.
		synchronized (messages) {
			for (String m : messages)
				if (m.startsWith(prefix))
					return true;
		}
		return false;
	}

	public void close() throws Exception {
		socket.close();
	}
}
