/*
 * Starts a phone without waiting for the title, checks that the splash animation changes frame
 * within 0.2 s, runs frames until Main shows or 15 s pass, then samples one screenshot pixel.
 */
package screen;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;

import device.DeviceRunner;
import device.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;

import utils.Vars;

/** The splash itself: its loader turns while the assets load, then the title shows. */
@RunWith(DeviceRunner.class)
public class SplashTest {
	@Test
	public void splashAnimatesWhileLoadingThenTitleShows() throws Exception {
		Phone phone = Phone.start();
		phone.frame();
		assertTrue(((Game) Gdx.app.getApplicationListener()).getScreen() instanceof Splash);
		Sprite first = Vars.splashAnimation.getFrames();
		phone.run(0.2);
		assertNotSame(first, Vars.splashAnimation.getFrames());
		long end = System.nanoTime() + 15000000000L;
		while (!(((Game) Gdx.app.getApplicationListener()).getScreen() instanceof Main) && System.nanoTime() < end)
			phone.run(0.1);
		assertTrue(Vars.assets.getProgress() == 1f);
		assertTrue(((Game) Gdx.app.getApplicationListener()).getScreen() instanceof Main);
		phone.run(0.6);
		java.awt.Color play = new java.awt.Color(phone.screenshot().getRGB(540, 480));
		// Window point (540, 480), y down, must be clearly green: its green channel beats red and
		// blue by more than 40.
		assertTrue(play.getGreen() > play.getRed() + 40 && play.getGreen() > play.getBlue() + 40);
	}
}
