/*
 * Checks a fresh profile's defaults and that set values survive check_preferences, then taps the
 * title buttons and checks the Intents the phone records, ending with two back presses that leave
 * game modes and then the app.
 */
package screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;



import game.Pool;

import org.junit.Test;

import support.PhoneTest;
import utils.Vars;

public class LaunchTest extends PhoneTest {
	@Test
	public void newProfileStartsWithItsDefaultsAndKeepsProgress() throws Exception {
		assertEquals(500, Pool.play.getCoins());
		assertEquals(1, Pool.play.getLevel());
		assertEquals(0, Pool.play.getHighscore());
		assertEquals("0", Pool.play.getId());
		assertEquals("false", Pool.play.getWeb());
		assertEquals("--/--/----", Pool.play.getLastPlayed());
		Pool.play.setCoins(123);
		Pool.play.setLevel(7);
		Pool.play.check_preferences();
		assertEquals(123, Pool.play.getCoins());
		// Reads the stored level straight from the "pool" preferences under key "l".
		assertEquals(7, com.badlogic.gdx.Gdx.app.getPreferences("pool").getInteger("l"));
	}

	@Test
	public void titleButtonsOpenTheirPagesAndBackExits() throws Exception {
		// HD points with y up: these two taps land at window y 635 and 465.
		tapHd(605 * Vars.aspect_ratio + 90, 85);
		tapHd(605 * Vars.aspect_ratio + 90, 255);
		tapHd(70, 70);
		assertEquals(3, phone.intents.size());
		assertEquals(Intent.ACTION_VIEW, phone.intents.get(0).getAction());
		assertEquals(Pool.RateUrl, phone.intents.get(0).getDataString());
		assertEquals(Pool.defaultUrl, phone.intents.get(1).getDataString());
		assertTrue(phone.intents.get(2).getDataString().startsWith("http"));
		assertTrue(Pool.actionResolver.isSignedIn());
		tapHd(605 * Vars.aspect_ratio + 90, 425);
		// The fourth Intent comes from the tap just before, made once sign-in is confirmed.
		assertEquals(com.google.android.gms.games.Games.ACTION_ACHIEVEMENTS, phone.intents.get(3).getAction());
		tapHd(653, 205);
		waitFor(() -> screen() == Pool.gamemode, 3);
		phone.back();
		waitFor(() -> screen() == Pool.mainScreen, 2);
		phone.run(1.2);
		phone.back();
		waitFor(phone::exited, 2);
	}
}
