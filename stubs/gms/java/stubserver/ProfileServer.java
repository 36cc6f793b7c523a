/*
 * Stand-in for the game's profile server: keeps player profiles by player id, in memory and, when
 * given a file, in that file between runs (target/profiles.properties for the start command).
 * PUT /players/{id} stores the body (key=value lines), GET /players/{id} returns it or 404.
 * Port from setting profile.port.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class ProfileServer {
	public final Map<String, String> profiles = new ConcurrentHashMap<String, String>();
	private final HttpServer http;
	private final File store;

	/** store: the file that keeps the profiles between runs, or null to keep them in memory only. */
	public ProfileServer(int port, File store) throws Exception {
		this.store = store;
		if (store != null && store.exists()) {
			Properties saved = new Properties();
			try (FileInputStream in = new FileInputStream(store)) {
				saved.load(in);
			}
			for (String id : saved.stringPropertyNames())
				profiles.put(id, saved.getProperty(id));
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/players/", this::handle);
		http.start();
	}

	public static void main(String[] args) throws Exception {
		ProfileServer s = new ProfileServer(Integer.getInteger("profile.port", 47111), new File("target/profiles.properties"));
		System.out.println("profile server listening on " + s.port());
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange ex) throws java.io.IOException {
		String id = ex.getRequestURI().getPath().substring("/players/".length());
		byte[] body = new byte[0];
		int status = 200;
		if (ex.getRequestMethod().equals("PUT")) {
			profiles.put(id, new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
			save();
		} else if (profiles.containsKey(id)) {
			body = profiles.get(id).getBytes("UTF-8");
		} else {
			status = 404;
		}
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private synchronized void save() throws java.io.IOException {
		if (store == null)
			return;
		Properties saved = new Properties();
		saved.putAll(profiles);
		store.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(store)) {
			saved.store(out, null);
		}
	}
}
