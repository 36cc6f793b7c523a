/*
 * Checks both ad paths on a simulated phone. A time-mode game ended by potting reaches GameOver
 * and prints the interstitial log line, which is captured by swapping System.out. From the
 * game-modes screen, the rewarded video then turns 40 coins into 140 and closes the offer.
 */
package belrizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import game.Pool;
import screen.GameOver;
import screen.MultiplayerScreen;
import support.PhoneTest;
import utils.Vars;

public class AdTest extends PhoneTest {
	@Test
	public void gameOverShowsAnInterstitialAndAWatchedVideoGivesCoins() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream seen = new ByteArrayOutputStream();
		// Output is redirected to a buffer and restored in finally, so a failed check cannot leave
		// later tests writing into it.
		System.setOut(new PrintStream(seen, true));
		try {
			openTimeMode(true);
			phone.tap(640, 100);
			pot(7);
			waitFor(() -> screen() instanceof GameOver, 3);
			phone.run(0.1);
			assertTrue(seen.toString().contains("AD: interstitial shown"));
		} finally {
			System.setOut(out);
		}

		Pool.play.setCoins(40);
		((com.badlogic.gdx.Game) com.badlogic.gdx.Gdx.app.getApplicationListener()).setScreen(Pool.gamemode);
		phone.run(0.8);
		tapHd(640, 115);
		assertTrue(Vars.viewVideoGroup.hasParent());
		tapHd(766, 356);
		// The reward comes on the frame after the tap's, which a slow tap's frames may not reach.
		waitFor(() -> !Vars.viewVideoGroup.hasParent(), 2);
		assertEquals(140, Pool.play.getCoins());
		tapHd(640, 115);
		waitFor(() -> screen() instanceof MultiplayerScreen, 3);
	}
}
