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

		phone.drag(250, 700, 250, 20, 20);
		phone.drag(40, 300, 40, 675, 15);
		waitForMessage("fire+");
		waitForMessage("firedpos+");

		opponent.say("player1", "pot+7");
		waitFor(() -> screen() instanceof GameOverMultiplayer, 4);
		phone.run(1.5);
		assertEquals(600, Pool.play.getCoins());
		assertEquals(1, Pool.play.getWins());
	}
}
