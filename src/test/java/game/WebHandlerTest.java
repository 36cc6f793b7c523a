/*
 * Runs profile sync against a stub profile server. The first test seeds an opponent and checks the
 * host upload and the opponent labels: 4 wins of 10 gives 40 and the year is 2026. It then opens
 * and closes the profile views by tapping and ends the match with the opponent's pot+7 to see the
 * updated upload. The second test shows that a profile is marked synchronised only after the
 * server accepts it, and that fetching an unknown id leaves the labels alone.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Test;

import objects.UserProfile;
import screen.GameOverMultiplayer;
import screen.Play;
import support.MatchTest;
import utils.Vars;

public class WebHandlerTest extends MatchTest {
	/**
	 * Parses the text the stub keeps for an id back into properties.
	 */
	private Properties stored(String id) throws Exception {
		Properties p = new Properties();
		p.load(new java.io.StringReader(profiles.profiles.get(id)));
		return p;
	}

	@Test
	public void profilesReachTheServerAndShowInTheMatch() throws Exception {
		Pool.timer = false;
		profiles.profiles.put("player2", "id=player2\nname=Opponent\ncoins=900\nmatches=10\nwins=4\nlastplayed=01/02/2026\ncountry=GB\n");
		startMatch();
		assertEquals("500", stored("player1").getProperty("coins"));
		assertEquals("US", stored("player1").getProperty("country"));
		waitFor(() -> "Opponent".equals(Vars.name2.getText().toString()), 3);
		assertEquals("900", Vars.coin2.getText().toString());
		assertEquals("40", Vars.winpercent2.getText().toString());
		assertEquals("2026", Vars.lastPlayedyy2.getText().toString());

		tapPlay(329, 441);
		assertTrue(Vars.hostProfileView.hasParent());
		assertEquals("Player 1", Vars.name1.getText().toString());
		tapPlay(399, 25);
		assertFalse(Vars.hostProfileView.hasParent());
		tapPlay(473, 441);
		assertTrue(Vars.opponentProfileView.hasParent());

		opponent.say("player1", "pot+7");
		waitFor(() -> screen() instanceof GameOverMultiplayer, 4);
		// The 40 s limit exceeds the 30 s period of Pool.startSync, leaving room for an upload
		// from that task.
		waitFor(() -> profiles.profiles.get("player1").contains("wins=1"), 40);
		assertEquals("600", stored("player1").getProperty("coins"));
		assertEquals("1", stored("player1").getProperty("matches"));
	}

	@Test
	public void aProfileIsSynchronisedOnlyWhenTheServerHasIt() throws Exception {
		UserProfile p = new UserProfile();
		p.setId("someone");
		p.setName("Someone");
		// With the server stopped the PUT fails, so neither the profile nor the web preference
		// changes.
		profiles.stop();
		Pool.webHandler.addPlayer(p);
		phone.run(1);
		assertFalse(p.Is_Synchronized());
		assertEquals("false", Pool.play.getWeb());

		// WebHandler reads profile.url on each request, so pointing the property at the new stub
		// is enough.
		profiles = new stubserver.ProfileServer(0, null);
		System.setProperty("profile.url", "http://localhost:" + profiles.port());
		Pool.webHandler.addPlayer(p);
		waitFor(p::Is_Synchronized, 3);
		assertEquals("true", Pool.play.getWeb());
		assertEquals("Someone", stored("someone").getProperty("name"));

		Vars.name2.setText("unchanged");
		// The GET for an id the server lacks fails, so name2 keeps the marker text.
		Pool.webHandler.fetchPlayer("nobody");
		phone.run(1);
		assertEquals("unchanged", Vars.name2.getText().toString());
	}
}
