/*
 * Result screen for the arcade flow, shown over a dimmed snapshot sprite, with textures loaded
 * from the asset manager by paths built from isover. Click listeners are attached in the
 * constructor, so home and retry/next work while they are still sliding in. Next advances
 * Vars.currentLevel before returning to the shared Play screen. Leaving schedules disposal 3
 * seconds later.
 */
package screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;

import game.Pool;

import utils.Vars;

public class GameOverA extends ScreenAdapter {

	/**
	 * Kept so the Timer task can dispose this screen.
	 */
	private Screen thisScreen = this;

	private OrthographicCamera twoDCam;
	private Stage stage;
	private Group group;
	private Image bg, home, retry;

	public GameOverA(Sprite sprite, final boolean isover) {

		Vars.is_playing = false;

		twoDCam = new OrthographicCamera();
		// An 800x480 camera centred on its viewport maps stage coordinates to 0..800 by 0..480.
		twoDCam.viewportHeight = 480;
		twoDCam.viewportWidth = 800;
		twoDCam.position.set(twoDCam.viewportWidth / 2f,
				twoDCam.viewportHeight / 2f, 0);
		twoDCam.update();
		stage = new Stage();
		stage.getViewport().setCamera(twoDCam);

		Image img = new Image(sprite);
		img.setBounds(0, 0, 800, 480);
		// Fades the snapshot to 15% opacity behind the panel.
		img.addAction(Actions.alpha(0.15f));
		stage.addActor(img);

		// Loads "play/arcadelose.png" when isover is true, otherwise "play/arcadewin.png"; linear
		// filtering smooths the texture when it is scaled.
		Texture text = Vars.assets.get("play/arcade" + (isover ? "lose" : "win")
				+ ".png", Texture.class);
		text.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		group = new Group();
		group.setBounds(0, 0, 800, 480);

		bg = new Image(text);
		// Starts above the view at y 850 and slides down to y 20.
		bg.setBounds(0, 850, 800, 480);
		group.addActor(bg);

		text = Vars.assets.get("play/home1.png", Texture.class);
		text.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		home = new Image(text);
		home.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Play.bulletWorld.reset(false);
				((Game) Gdx.app.getApplicationListener())
						.setScreen(Pool.mainScreen);
				disposeLater();
			}
		});
		// Starts left of the view and slides to x 220 after a 1 s delay.
		home.setPosition(-140, 130);
		group.addActor(home);

		// Loads "play/retry1.png" on a loss, otherwise "play/next1.png".
		text = Vars.assets.get("play/" + (isover ? "retry" : "next") + "1.png",
				Texture.class);
		text.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		retry = new Image(text);
		retry.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				if (!isover) {
					Play.bulletWorld.reset(false);
					// A win moves to the next level before Play is shown again; a loss replays the
					// same level. Both reset the world with false.
					Vars.currentLevel++;
					((Game) Gdx.app.getApplicationListener())
							.setScreen(Pool.play);
					disposeLater();
				} else {

					Play.bulletWorld.reset(false);
					((Game) Gdx.app.getApplicationListener())
							.setScreen(Pool.play);

					disposeLater();
				}

			}
		});
		// Starts right of the view and slides to x 480 after a 1 s delay.
		retry.setPosition(880, 130);
		group.addActor(retry);

		stage.addActor(group);

		bg.addAction(Actions.moveTo(0, 20, 1.0f, Interpolation.swingIn));
		retry.addAction(Actions.sequence(
				Actions.delay(1.0f),
				Actions.moveTo(480, 130, 1.0f, Interpolation.elasticOut)));
		home.addAction(Actions.sequence(
				Actions.delay(1.0f),
				Actions.moveTo(220, 130, 1.0f, Interpolation.elasticOut)));

		Gdx.input.setInputProcessor(stage);

	}

	@Override
	public void show() {
		if(Pool.actionResolver!=null)
		Pool.actionResolver.showAdd();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 0);
		
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT| (Gdx.graphics.getBufferFormat().coverageSampling ? GL20.GL_COVERAGE_BUFFER_BIT_NV : 0));
		
		stage.act(delta);
		stage.draw();

	}

	/**
	 * Runs 3 seconds later on the Timer, after the screen switch: it detaches the actors, then
	 * disposes the stage and this screen.
	 */
	private void disposeLater() {
		Timer.schedule(new Timer.Task() {

			@Override
			public void run() {

				group.remove();
				home.remove();
				retry.remove();
				bg.remove();
				stage.dispose();
				thisScreen.dispose();

			}
		}, 3);

	}

}
