/*
 * Runs each transition type declared up to Move_Tile_To_Center from the title to game modes,
 * checking it ends there with its screenshot pixmap and both sprite textures released, then
 * shrinks the surface to 640x360 and checks that a Tile_OFF transition still finishes.
 */
package velrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

import game.Pool;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;

import support.PhoneTest;

public class TransitionEffectTest extends PhoneTest {
	@Test
	public void everyHandledTransitionPlaysAndEndsOnTheNextScreen() throws Exception {
		Game game = (Game) Gdx.app.getApplicationListener();
		for (TransitionType type : TransitionType.values()) {
			// Types declared after Move_Tile_To_Center are not run.
			if (type.ordinal() > TransitionType.Move_Tile_To_Center.ordinal())
				break;
			TransitionEffect effect = new TransitionEffect(Pool.mainScreen, Pool.gamemode, type);
			game.setScreen(effect);
			phone.run(0.1);
			waitFor(() -> screen() == Pool.gamemode, 5);
			assertTrue(effect.screenShotPixmap.isDisposed());
			assertEquals(0, effect.currentScreenSprite.getTexture().getTextureObjectHandle());
			assertEquals(0, effect.nextScreenSprite.getTexture().getTextureObjectHandle());
			// Back to the title so each type starts from the same screen.
			game.setScreen(Pool.mainScreen);
			assertSame(Pool.mainScreen, screen());
		}
	}

	@Test
	public void tilesFitAScreenThatShrankAfterTheFirstTransition() throws Exception {
		Game game = (Game) Gdx.app.getApplicationListener();
		game.setScreen(new TransitionEffect(Pool.mainScreen, Pool.gamemode, TransitionType.Fade));
		waitFor(() -> screen() == Pool.gamemode, 5);
		// Every GL10 call on this proxy returns null; only the new 640x360 size matters.
		phone.graphics.onSurfaceChanged((GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
				new Class<?>[] { GL10.class }, (proxy, method, args) -> null), 640, 360);
		game.setScreen(new TransitionEffect(Pool.gamemode, Pool.mainScreen, TransitionType.Tile_OFF));
		waitFor(() -> screen() == Pool.mainScreen, 5);
	}
}
