package screen;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Game;

import device.DeviceRunner;
import device.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(DeviceRunner.class)
public class LaunchTest {
	@Test
	public void splashLoadsEverythingThenTitleShows() throws Exception {
		Phone phone = Phone.start();
		phone.run(4);
		assertTrue(((Game) Gdx.app.getApplicationListener()).getScreen() instanceof Main);
	}
}
