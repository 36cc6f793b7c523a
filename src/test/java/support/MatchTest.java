package support;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

import game.Pool;

import handlers.Multiplayer;

import org.junit.After;
import org.junit.Before;

import screen.Play;
import stubserver.ProfileServer;
import stubserver.RelayServer;

/** A phone with its own relay and profile server, and the opponent on the relay. */
public abstract class MatchTest extends PhoneTest {
	protected RelayServer relay;
	protected ProfileServer profiles;
	protected Opponent opponent;

	/** The servers come first: the phone signs in to the relay as it starts. */
	@Override
	@Before
	public void startPhone() throws Exception {
		relay = new RelayServer(0);
		relay.start();
		profiles = new ProfileServer(0, null);
		System.setProperty("relay.port", "" + relay.port());
		System.setProperty("profile.url", "http://localhost:" + profiles.port());
		opponent = new Opponent(relay.port(), "player2", "Opponent");
		super.startPhone();
	}

	@After
	public void stopServers() throws Exception {
		opponent.close();
		relay.close();
		profiles.stop();
	}

	/** Opens the match screen from the Multiplayer button. */
	protected void openMultiplayer() throws InterruptedException {
		((Game) Gdx.app.getApplicationListener()).setScreen(Pool.gamemode);
		phone.run(0.8);
		tapHd(640, 115);
		waitFor(() -> Pool.mulplayerscreen != null && screen() == Pool.mulplayerscreen, 3);
	}

	/**
	 * Both players automatch, get ready and the table opens. The other phone is the quicker one:
	 * its Ready comes as soon as the room is full, while this phone's VS sequence still runs.
	 */
	protected void startMatch() throws InterruptedException {
		opponent.send("AUTO");
		openMultiplayer();
		waitFor(() -> opponent.lines.stream().anyMatch(l -> l.startsWith("PEERS")), 8);
		opponent.say("player1", "Ready+player2");
		waitFor(() -> opponent.heard("Ready+"), 8);
		waitFor(() -> Pool.play.isReady() && screen() instanceof Play && Play.bulletWorld.levelmgr instanceof Multiplayer, 5);
		phone.run(0.5);
	}

	protected void waitForMessage(String prefix) throws InterruptedException {
		waitFor(() -> opponent.heard(prefix), 10);
	}
}
