/*
 * Runs one arcade level. The constructor reads the level's JSON and passes itself and the level
 * type to PoolUtility.loadLevelFromJson. Shots, fouls, pots and touches reported by GameWorld are
 * handed to the rule held in arcade, which ends the level through gameOver. The next update then
 * unlocks the following level on a win, captures the last frame and opens GameOverA. setBalls
 * racks fifteen balls in a triangle and places the cue ball.
 */
package handlers;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ScreenUtils;

import game.Pool;

import objects.GameModel;
import objects.GameWorld;

import screen.GameOverA;

import utils.PoolUtility;
import utils.Vars;

/**
 * Arcade level Vars.currentLevel, played by the rule its level data names.
 */
public class ArcadeMode extends LevelManager {
	public int time_To_complete, numberofsolid, numberofstribes;
	public String number_Of_Balls, number_Of_moves;
	public Array<Integer> touchable_Balls, sequencepot, pot, nottopot;
	public int[] l1, l2, r1, r2, m1, m2;
	public ArcadeModeStructure arcade;
	private boolean lost;

	public ArcadeMode(GameWorld gw) {
		super(gw);
		JsonValue levels = new JsonReader().parse(Gdx.files.internal("levels/levels.json"));
		// Past the last level the last one is played again.
		JsonValue level = levels.get(Math.min(Vars.currentLevel, levels.size) - 1);
		PoolUtility.loadLevelFromJson(this, level, level.getInt("type"));
	}

	/**
	 * The rule calls this once its goal is met (false) or broken (true); the result screen shows
	 * on the next update.
	 */
	public void gameOver(boolean isLost) {
		// Only the first call counts. Once the level is complete, a ball dropping later cannot
		// turn a win into a loss or the reverse.
		if (!isLevelcomplete()) {
			lost = isLost;
			setLevelcomplete(true);
		}
	}

	public void start(String level) {
		setStarted(true);
		arcade.start(level);
		Vars.is_playing = true;
	}

	public void pause() {
	}

	public void resume() {
	}

	public void update(float deltatime) {
		arcade.update(deltatime);
		if (isLevelcomplete()) {
			bulletWorld.is_render = false;
			// Only a win on the highest unlocked level raises it. Winning level 1 while 1 is the
			// highest sets 2, and replaying an older level changes nothing.
			if (!lost && Vars.currentLevel >= Pool.play.getLevel())
				Pool.play.setLevel(Vars.currentLevel + 1);
			// The scene is cleared and drawn once more so the frame buffer holds a complete
			// picture to read back for the result screen.
			Gdx.gl.glClearColor(0, 0, 0, 0);
			Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT | GL20.GL_COLOR_BUFFER_BIT);
			Pool.play.render(Gdx.graphics.getDeltaTime());
			Pixmap tr = ScreenUtils.getFrameBufferPixmap(0, 0, Gdx.graphics.getWidth(),
					Gdx.graphics.getHeight());
			Sprite se = new Sprite(new Texture(tr));
			// The texture has already copied the pixmap's pixels, so the pixmap can be freed right
			// away.
			tr.dispose();
			// Frame-buffer reads come back upside down relative to sprite coordinates, so the
			// sprite is flipped vertically to appear upright.
			se.setFlip(false, true);
			((Game) Gdx.app.getApplicationListener()).setScreen(new GameOverA(se, lost));
		}
	}

	public void next() {
		reset("");
	}

	public void reset(String level) {
		// Disposing the rule and clearing both flags lets start begin again. It also stops the
		// next update from opening the result screen a second time.
		arcade.dispose();
		setStarted(false);
		setLevelcomplete(false);
	}

	@Override
	public void levelFailed() {
		gameOver(true);
	}

	public void dispose() {
		reset("");
		// Only l1 is checked, and both l1 and l2 are then taken out of the physics world.
		if (PoolUtility.l1.body.isInWorld()) {
			bulletWorld.dynamicsWorld.removeRigidBody(PoolUtility.l1.body);
			bulletWorld.dynamicsWorld.removeRigidBody(PoolUtility.l2.body);
		}
	}

	public void setBalls() {
		// Every ball and its matching singletxtModel body leave the world, and models is cleared,
		// so rack adds each ball back exactly once.
		for (int i = 0; i < 15; i++) {
			bulletWorld.dynamicsWorld.removeRigidBody(bulletWorld.balls.get(i).body);
			bulletWorld.dynamicsWorld.removeRigidBody(PoolUtility.singletxtModel[i].body);
		}
		bulletWorld.models.clear();
		bulletWorld.dynamicsWorld.removeRigidBody(bulletWorld.cueball.body);
		int y = 0;
		// Row i holds i+1 balls, 15 in all, taken in Vars.ballSequence order as one-based numbers.
		// Row i sits at x = 2.6 + 0.3i with z centred on zero: row 2 gets z of -0.34, 0 and 0.34.
		for (int i = 0; i < 5; i++)
			for (int j = 0; j <= i; j++)
				rack(bulletWorld.balls.get(Vars.ballSequence[y++] - 1), 2.6f + 0.3f * i, 0.34f * j - 0.17f * i);
		rack(bulletWorld.cueball, -2.92f, .05f);
	}

	private void rack(GameModel obj, float x, float z) {
		obj.reset();
		// setFromEulerAngles overwrites the whole matrix, so the random rotation of up to 90
		// degrees per axis must come before trn sets the position.
		obj.transform.setFromEulerAngles(MathUtils.random(90), MathUtils.random(90), MathUtils.random(90));
		obj.transform.trn(x, 1.03384f, z);
		// The body takes the model's transform before it joins the world, so it starts where the
		// ball is drawn.
		obj.body.setWorldTransform(obj.transform);
		bulletWorld.models.add(obj);
		bulletWorld.dynamicsWorld.addRigidBody(obj.body);
	}

	@Override
	public void moveFired() {
		arcade.moveFired();
	}

	@Override
	public void foul() {
		arcade.foul();
	}

	@Override
	public void potted(int ball) {
		arcade.potted(ball);
	}

	@Override
	public void touched(int ball) {
		arcade.touched(ball);
	}
}
