/*
 * Plays quick matches against the scripted opponent. The first test checks the stake (400 coins,
 * one match), then aims by dragging, sets spin and fires, checking the fire and position messages.
 * The opponent's pot+7 then ends the match with 600 coins and one win. The second test checks
 * group and foul rules and turn hand-over.
 */
package handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import game.Pool;
import screen.GameOverMultiplayer;
import screen.Play;
import support.MatchTest;
import utils.Vars;

public class MultiplayerTest extends MatchTest {
	@Test
	public void quickMatchBetsPlaysAndTheBlackBallEndsIt() throws Exception {
		startMatch();
		assertEquals(400, Pool.play.getCoins());
		assertEquals(1, Pool.play.getMatches());
		assertEquals("Opponent", Pool.mulplayerscreen.p2name.getText().toString());
		assertNotNull(Vars.guestavtar);
		assertEquals(3, Pool.play.getGametype());
		assertFalse(Pool.play.isWait());
		assertTrue(((Multiplayer) Play.bulletWorld.levelmgr).getHostProgressbarpane().getScaleX() < 1);

		phone.drag(250, 700, 250, 20, 20);
		tapPlay(23, 413);
		assertTrue(Vars.spinsetter.hasParent());
		phone.drag(641.6f, 357, 721.6f, 357, 5);
		// An 80-pixel drag from the spin setter's centre gives a spin distance of about 50.
		assertEquals(50f, Vars.spindistance, 2f);
		tapPlay(780, 460);
		assertFalse(Vars.spinsetter.hasParent());
		phone.drag(40, 300, 40, 675, 15);
		waitForMessage("fire+");
		waitForMessage("firedpos+");

		opponent.say("player1", "pot+7");
		waitFor(() -> screen() instanceof GameOverMultiplayer, 4);
		waitFor(() -> Pool.play.getCoins() == 600, 5); // paid once the ten coins have flown
		assertEquals(1, Pool.play.getWins());
		phone.tap(361, 614);
		waitFor(() -> screen() == Pool.mainScreen, 2);
	}

	@Test
	public void groupsFoulsAndTurnsFollowTheRules() throws Exception {
		startMatch();
		Multiplayer match = (Multiplayer) Play.bulletWorld.levelmgr;
		phone.tap(640, 100);
		match.potted(3);
		waitForMessage("pot+3");
		// Potting 3 first is legal, so the turn continues without a foul.
		assertTrue(Multiplayer.hasNextMove);
		assertFalse(match.isfoul());
		// Potted balls move to the 2D rack. Ball 3 goes to x 44, ball 10 opens the other side at
		// 514, and ball 12 lands 36.3 further along.
		assertEquals(44f, Vars.twoDBallMultiplayer[3].getX(), 0.01f);

		match.potted(10);
		// After 3, potting 10 counts as a foul.
		assertTrue(match.isfoul());
		assertEquals(514f, Vars.twoDBallMultiplayer[10].getX(), 0.01f);
		match.setfoul(false);

		Play.bulletWorld.cueball.transform.setTranslation(5.8f, -1.3f, 2.7f);
		pot(15);
		assertTrue(match.isfoul());
		// A cue ball in a pocket is a foul and comes back at table height 1.034.
		assertEquals(1.034f, Play.bulletWorld.cueball.transform.getTranslation(new com.badlogic.gdx.math.Vector3()).y, 0.01f);

		opponent.say("player1", "pot+12");
		phone.run(0.3);
		assertFalse(Play.bulletWorld.models.contains(Play.bulletWorld.balls.get(12), true));
		assertEquals(514f + 36.3f, Vars.twoDBallMultiplayer[12].getX(), 0.01f);

		Pool.play.setWait(true);
		opponent.say("player1", "turn+true");
		phone.run(0.3);
		assertFalse(Pool.play.isWait());
		assertTrue(Vars.handActor.hasParent());
		// A turn handed over after the foul gives this side the hand actor and sends foul+.
		waitForMessage("foul+");
	}
}
