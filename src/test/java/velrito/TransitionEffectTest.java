package velrito;

import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

import game.Pool;

import org.junit.Test;

import support.PhoneTest;

public class TransitionEffectTest extends PhoneTest {
	@Test
	public void everyHandledTransitionPlaysAndEndsOnTheNextScreen() throws Exception {
		Game game = (Game) Gdx.app.getApplicationListener();
		for (TransitionType type : TransitionType.values()) {
			if (type.ordinal() > TransitionType.Move_Tile_To_Center.ordinal())
				break;
			game.setScreen(new TransitionEffect(Pool.mainScreen, Pool.gamemode, type));
			phone.run(0.1);
			waitFor(() -> screen() == Pool.gamemode, 5);
			game.setScreen(Pool.mainScreen);
			assertSame(Pool.mainScreen, screen());
		}
	}
}
