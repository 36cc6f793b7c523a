/*
 * Plays Time mode on the running game: touches go through the phone, and pot() reports a ball
 * landing on the pocket box straight to the world's contact listener. The clock is read by
 * reflection from the level manager's private temp_time. Tests aim first, then some follow a game
 * to GameOver and its retry, which must give a fresh table and clock.
 */
package handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector3;

import java.lang.reflect.Field;

import org.junit.Test;

import game.Pool;
import objects.GameWorld;
import screen.GameOver;
import screen.Play;
import support.PhoneTest;
import utils.Vars;

public class TimeModeTest extends PhoneTest {
	private GameWorld world() {
		return Play.bulletWorld;
	}

	private int timeLeft() throws Exception {
		// Field.getInt throws IllegalArgumentException if levelmgr is not a TimeMode, so every
		// time check needs Time mode to be open.
		Field f = TimeMode.class.getDeclaredField("temp_time");
		f.setAccessible(true);
		return f.getInt(world().levelmgr);
	}

	/** Aims by dragging left of the cue ball, so the cue turns towards the rack. */
	private void aim() throws InterruptedException {
		// These are raw 1280x720 window points with y down, unlike the points given to tapPlay and
		// tapHd.
		phone.drag(250, 700, 250, 20, 20);
		phone.drag(250, 700, 250, 20, 20);
	}

	@Test
	public void helpThenAimAndShootWithTouches() throws Exception {
		openTimeMode(false);
		assertTrue(Vars.help.hasParent());
		// Through tapPlay, play point (634, 94) becomes window point (1014.4, 579); the help must
		// be gone after these three taps.
		for (int i = 0; i < 3; i++)
			tapPlay(634, 94);
		assertFalse(Vars.help.hasParent());
		// Fifteen object balls and the cue ball; a potted ball leaves this array, as the next test
		// checks.
		assertEquals(15 + 1, world().models.size);

		aim();
		assertNotEquals(90f, world().cueActor.getRotation(), 0.1f);
		// Turns on in small steps from 18 degrees to below -15, so the aim line sweeps across the
		// open mouths of both right-hand corner pockets.
		phone.drag(250, 700, 250, 20, 40);
		assertTrue(world().cueActor.getRotation() < -15);
		assertTrue(world().hintcircle.hasParent());
		assertTrue(world().readytofire);
		assertTrue(world().levelmgr.isStarted());

		Vector3 before = world().cueball.transform.getTranslation(new Vector3());
		// Pulls down along the left edge, from y 300 to 675 in 15 steps, which must set the cue
		// ball moving.
		phone.drag(40, 300, 40, 675, 15);
		phone.run(1);
		assertTrue(world().cueball.transform.getTranslation(new Vector3()).dst(before) > 0.5f);
		int left = timeLeft();
		phone.run(2);
		assertTrue(timeLeft() < left);
	}

	@Test
	public void pottedBallGoesToTheRackAndCueBallIsAFoul() throws Exception {
		openTimeMode(true);
		aim();
		int left = timeLeft();
		pot(3);
		assertEquals(1, world().no_of_balls_potted);
		assertTrue(Vars.twodballsImages[3].hasParent());
		assertFalse(world().models.contains(world().balls.get(3), true));
		pot(3);
		assertEquals(1, world().no_of_balls_potted);

		world().cueball.transform.setTranslation(5.5f, -1.3f, 2.7f);
		// left was read before ball 3 went down, so this passes only if that pot left the clock
		// unchanged and the cue-ball foul took exactly 2.
		pot(15);
		assertEquals(left - 2, timeLeft());
		assertEquals(0f, world().cueball.transform.getTranslation(new Vector3()).x, 0.001f);
		assertEquals(1.034f, world().cueball.transform.getTranslation(new Vector3()).y, 0.01f);
	}

	@Test
	public void blackBallBeforeTheOthersLosesAndRetryStartsAgain() throws Exception {
		openTimeMode(true);
		aim();
		pot(0);
		pot(7);
		waitFor(() -> screen() instanceof GameOver, 3);
		assertEquals(100, Pool.play.getHighscore());
		waitFor(this::clickable, 5);
		phone.run(2);
		tapPlay(610, 280);
		waitFor(() -> screen() instanceof Play, 3);
		assertEquals(0, world().no_of_balls_potted);
		assertEquals(16, world().models.size);
		// 360 is a fresh clock; a won game gives 315 instead.
		assertEquals(360, timeLeft());
	}

	@Test
	public void allFifteenWinsKeepsTheHighScoreAndNextIs45SecondsShorter() throws Exception {
		openTimeMode(true);
		aim();
		for (int i = 0; i < 15; i++)
			if (i != 7)
				pot(i);
		assertFalse(screen() instanceof GameOver);
		int left = timeLeft();
		pot(7);
		waitFor(() -> screen() instanceof GameOver, 3);
		// Each unit of time left is worth 40, plus 750 for the win, so 300 left gives 12750; the
		// 40 tolerance allows one tick between reading left and potting the black.
		int score = left * 40 + 750;
		assertTrue(Math.abs(Pool.play.getHighscore() - score) <= 40);
		assertEquals(Pool.play.getHighscore(), Pool.play.gamestate.getInteger("timescore"));

		waitFor(this::clickable, 15);
		phone.run(2);
		tapPlay(610, 280);
		waitFor(() -> screen() instanceof Play, 3);
		// 45 less than the fresh 360.
		assertEquals(315, timeLeft());
		assertEquals(16, world().models.size);
	}

	private boolean clickable() {
		try {
			Field f = GameOver.class.getDeclaredField("retry");
			f.setAccessible(true);
			return ((com.badlogic.gdx.scenes.scene2d.Actor) f.get(screen())).getListeners().size > 0;
		} catch (Exception e) {
			// Wrapped because BooleanSupplier, which waitFor takes, cannot throw checked
			// exceptions.
			throw new RuntimeException(e);
		}
	}

	@Test
	public void backShowsTheExitDialogNoClosesItYesLeavesInEachGame() throws Exception {
		// Runs twice so the dialog is checked again after leaving a first game.
		for (int game = 0; game < 2; game++) {
			openTimeMode(true);
			phone.back();
			phone.run(1.2);
			assertTrue(Vars.exitgroup.hasParent());
			tapPlay(460, 191);
			phone.run(0.5);
			assertFalse(Vars.exitgroup.hasParent());
			phone.back();
			phone.run(1.2);
			tapPlay(347, 191);
			waitFor(() -> screen() == Pool.gamemode, 2);
		}
	}
}
