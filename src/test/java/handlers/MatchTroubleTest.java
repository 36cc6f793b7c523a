/*
 * Covers three early endings of a multiplayer match: leaving after Back, the opponent leaving, and
 * resuming with a room open. Each reaches GameOverMultiplayer. Leaving clears the room id and
 * sends LEFT to the opponent. The one who leaves stays at 400 coins after the stake, while the one
 * left alone is paid up to 600.
 */
package handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import game.Pool;
import screen.GameOverMultiplayer;
import support.MatchTest;

public class MatchTroubleTest extends MatchTest {
	@Test
	public void backAsksThenLeavingEndsTheMatchForBothSides() throws Exception {
		startMatch();
		phone.back();
		phone.run(0.3);
		assertTrue(Pool.notification.isDialogShowing());
		tapPlay(461, 199);
		waitFor(() -> screen() instanceof GameOverMultiplayer, 2);
		assertFalse(Pool.notification.isDialogShowing());
		assertEquals(null, Pool.actionResolver.getMroomid());
		waitFor(() -> opponent.lines.contains("LEFT\tp_player1"), 3);
		// Waiting past the coin animation makes sure 400 is the final total, not one taken
		// mid-count.
		phone.run(1.5);
		assertEquals(400, Pool.play.getCoins());
	}

	@Test
	public void opponentLeavingShowsItsDialogAndTheMatchIsWon() throws Exception {
		opponent.send("HELLO", "player2", "Opponent", ""); // a player with no picture
		startMatch();
		opponent.send("LEAVE", opponent.room);
		waitFor(() -> Pool.notification.isDialogShowing(), 3);
		tapPlay(400, 206);
		waitFor(() -> screen() instanceof GameOverMultiplayer, 2);
		waitFor(() -> Pool.play.getCoins() == 600, 5); // paid once the ten coins have flown
	}

	@Test
	public void resumingWithARoomOpenShowsTheDialog() throws Exception {
		startMatch();
		// Pausing and resuming the activity with a room open shows the dialog and closes the room.
		phone.controller.pause().resume();
		phone.run(0.3);
		assertTrue(Pool.notification.isDialogShowing());
		assertEquals(null, Pool.actionResolver.getMroomid());
		waitFor(() -> opponent.lines.contains("LEFT\tp_player1"), 3);
		tapPlay(400, 193);
		waitFor(() -> screen() instanceof GameOverMultiplayer, 2);
	}
}
