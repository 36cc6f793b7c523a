package handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import java.lang.reflect.Field;

import org.junit.Test;

import game.Pool;
import screen.GameOverA;
import screen.LevelPage;
import screen.Play;
import support.PhoneTest;
import utils.Vars;

public class ArcadeModeTest extends PhoneTest {
	private ArcadeMode arcade() {
		return (ArcadeMode) Play.bulletWorld.levelmgr;
	}

	private Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void beginnerLevelOneWonUnlocksAndNextPlaysLevelTwo() throws Exception {
		tapHd(653, 205);
		waitFor(() -> screen() == Pool.gamemode, 3);
		phone.run(0.8);
		assertEquals(Touchable.disabled, ((com.badlogic.gdx.scenes.scene2d.Actor) field(Pool.gamemode, "pro")).getTouchable());
		assertEquals(Touchable.disabled, ((com.badlogic.gdx.scenes.scene2d.Actor) field(Pool.gamemode, "advanced")).getTouchable());
		tapHd(640, 295);
		phone.run(1.2);
		tapHd(292, 225);
		waitFor(() -> screen() instanceof LevelPage, 3);
		com.badlogic.gdx.scenes.scene2d.Group[] buttons = (com.badlogic.gdx.scenes.scene2d.Group[]) field(Pool.levelpage, "btn");
		assertEquals(Touchable.enabled, buttons[0].getTouchable());
		assertEquals(Touchable.disabled, buttons[1].getTouchable());
		Texture shown = ((SpriteDrawable[]) field(Pool.levelpage, "buttonText"))[0].getSprite().getTexture();
		((Game) Gdx.app.getApplicationListener()).setScreen(Pool.levelpage);
		assertEquals(0, shown.getTextureObjectHandle());
		phone.run(1);
		tapHd(455, 517);
		waitFor(() -> screen() instanceof Play, 3);
		assertEquals(1, Vars.currentLevel);
		assertTrue(arcade().arcade instanceof UniversalLevelHandler.TimeNnumber);

		phone.run(0.3);
		phone.tap(640, 100);
		pot(2);
		pot(2); // reported twice, counted once
		phone.run(0.1);
		assertFalse(screen() instanceof GameOverA);
		pot(4);
		pot(6); // drops after the target is reached
		waitFor(() -> screen() instanceof GameOverA, 3);
		assertEquals(2, Pool.play.getLevel());
		phone.run(2.2);
		tapPlay(540, 160);
		waitFor(() -> screen() instanceof Play, 3);
		assertEquals(2, Vars.currentLevel);
		assertTrue(arcade().arcade instanceof UniversalLevelHandler.MovesNBalls);
	}

	/** Plays level n as the level page starts it and takes a first touch on the table. */
	private void play(int level) throws Exception {
		Vars.currentLevel = level;
		Pool.play.setGametype(2);
		((Game) Gdx.app.getApplicationListener()).setScreen(Pool.play);
		phone.run(0.3);
		phone.tap(640, 100);
		assertTrue(arcade().isStarted());
	}

	/** Waits for the result, then goes home as its button does; true when the level was won. */
	private boolean result() throws Exception {
		waitFor(() -> screen() instanceof GameOverA, 3);
		boolean won = !(Boolean) field(arcade(), "lost");
		phone.run(2.2);
		tapPlay(280, 160);
		waitFor(() -> screen() == Pool.mainScreen, 3);
		return won;
	}

	@Test
	public void eachRuleKindDecidesWinsAndLosses() throws Exception {
		play(2); // moves and number: the moves run out, a foul costs one too
		arcade().foul();
		for (int i = 0; i < 11; i++)
			arcade().moveFired();
		assertFalse(result());

		play(3); // time and specific: one solid and two stripes
		pot(0);
		pot(8);
		assertFalse(screen() instanceof GameOverA);
		pot(9);
		assertTrue(result());

		play(4); // moves and specific: the cue ball in a pocket is a foul, not a pot
		pot(15);
		assertEquals(Play.bulletWorld.models.size, 16);
		pot(2);
		assertTrue(result());

		play(5); // touchable: hitting another ball loses
		arcade().touched(1);
		phone.run(0.1);
		assertFalse(screen() instanceof GameOverA);
		arcade().touched(3);
		assertFalse(result());

		play(6); // sequence: only the head of the sequence may be potted
		pot(5);
		assertFalse(result());

		play(6); // the whole sequence wins; a ball that drops after it changes nothing
		com.badlogic.gdx.scenes.scene2d.Actor rack = (com.badlogic.gdx.scenes.scene2d.Actor) field(arcade().arcade, "ballRack");
		while (arcade().sequencepot.size > 0)
			pot(arcade().sequencepot.first() - 1);
		pot(5);
		assertTrue(result());
		assertFalse(rack.hasParent());

		play(7); // pocket: a solid in the top right pocket
		Play.bulletWorld.balls.get(1).transform.setTranslation(5.8f, 1f, -2.6f);
		pot(1);
		assertTrue(result());

		play(8); // pot: a stripe must not be potted
		pot(9);
		assertFalse(result());
		assertEquals(8, Pool.play.getLevel());
	}
}
