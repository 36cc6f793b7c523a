package support;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.physics.bullet.collision.btCollisionObject;
import com.badlogic.gdx.physics.bullet.collision.btCollisionObjectArray;

import device.DeviceRunner;
import device.Phone;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;

import screen.Main;
import screen.Play;

/** Starts the game on the phone stand-in; screen points are given in the 1280x720 screen. */
@RunWith(DeviceRunner.class)
public abstract class PhoneTest {
	protected Phone phone;

	@Before
	public void startPhone() throws Exception {
		phone = Phone.start();
		waitFor(() -> screen() instanceof Main && Gdx.input.getInputProcessor() != null, 15);
	}

	protected static Screen screen() {
		return ((Game) Gdx.app.getApplicationListener()).getScreen();
	}

	/** Runs frames until the condition holds; fails after the given seconds. */
	protected void waitFor(BooleanSupplier condition, double seconds) throws InterruptedException {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.nanoTime() < end);
			phone.run(0.05);
		}
	}

	/** A tap at a point of the 800x480 play screen, y up. */
	protected void tapPlay(float x, float y) throws InterruptedException {
		phone.tap(x * 1.6f, (480 - y) * 1.5f);
	}

	/** A tap at a point of a 1280x720 screen, y up. */
	protected void tapHd(float x, float y) throws InterruptedException {
		phone.tap(x, 720 - y);
	}

	/** Title (or game modes) -> game modes -> Time, with the help closed: the table ready for a shot. */
	protected void openTimeMode(boolean closeHelp) throws InterruptedException {
		if (screen() != game.Pool.gamemode)
			tapHd(653, 205);
		waitFor(() -> screen() == game.Pool.gamemode, 3);
		phone.run(0.8);
		tapHd(640, 475);
		waitFor(() -> screen() instanceof Play, 3);
		phone.run(0.5);
		for (int i = 0; closeHelp && i < 3 && utils.Vars.help.hasParent(); i++)
			tapPlay(634, 94);
		phone.run(0.5);
	}

	/** The body in the physics world with this user value (17 is the pocket box). */
	protected static btCollisionObject body(int userValue) {
		btCollisionObjectArray all = Play.bulletWorld.dynamicsWorld.getCollisionObjectArray();
		for (int i = 0; i < all.size(); i++)
			if (all.atConst(i).getUserValue() == userValue)
				return all.atConst(i);
		return null;
	}

	/** What Bullet reports when the ball with this index falls on the pocket box. */
	protected static void pot(int ball) {
		btCollisionObject b = ball == 15 ? Play.bulletWorld.cueball.body : Play.bulletWorld.balls.get(ball).body;
		Play.bulletWorld.contactListener.onContactStarted(b, body(17));
	}
}
