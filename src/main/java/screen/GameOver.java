/*
 * Result screen shown over a dimmed snapshot sprite: it picks a lose or win panel from isover,
 * records a new high score and counts both score labels up. The constructor builds the whole stage
 * and takes input, while show() only asks for an ad. Home and retry get their click listeners only
 * after the high score count-up finishes, so they do nothing before then. Leaving schedules
 * disposal of the stage and screen 3 seconds later.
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
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;

import game.Pool;

import utils.Vars;

public class GameOver extends ScreenAdapter {
	/**
	 * Values currently shown while the labels count up.
	 */
	private int scorecounter = 0, highscorecounter = 0;
	/**
	 * Kept so the Timer task, an inner class, can dispose this screen.
	 */
	private Screen thisScreen = this;
	private boolean isGameOver;
	private OrthographicCamera twoDCam;
	private Stage stage;
	private Group group;
	private Image bg, home, retry;
	private Label.LabelStyle ls;
	private Label scoreLabel, highScoreLabel;

	public GameOver(Sprite sprite, boolean isover, int score) {
		isGameOver = isover;
		Vars.is_playing = false;

		twoDCam = new OrthographicCamera();
		// An 800x480 camera centred on its viewport makes stage coordinates run from 0..800 by
		// 0..480.
		twoDCam.viewportHeight = 480;
		twoDCam.viewportWidth = 800;
		twoDCam.position.set(twoDCam.viewportWidth / 2f,
				twoDCam.viewportHeight / 2f, 0);
		twoDCam.update();
		stage = new Stage();
		stage.getViewport().setCamera(twoDCam);

		Image img = new Image(sprite);
		img.setBounds(0, 0, 800, 480);
		// Fades the snapshot to 15% opacity so the panel stands out.
		img.addAction(Actions.alpha(0.15f));
		stage.addActor(img);

		Texture text;
		if (isGameOver)
			text = Vars.timelose;
		else
			text = Vars.timewin;
		group = new Group();
		group.setBounds(70, 70, 530, 325);

		bg = new Image(text);
		// Starts 1000 units left of the group and slides to x 0.
		bg.setBounds(-1000, 0, 530, 325);
		group.addActor(bg);

		home = new Image(Vars.home);
		home.setPosition(770, 100);
		group.addActor(home);

		// On a win the retry slot shows the next button instead.
		retry = new Image(isover ? Vars.retry : Vars.next);
		retry.setPosition(770, 180);
		group.addActor(retry);

		ls = new Label.LabelStyle();
		ls.font = Vars.fnt;

		// Updated before highScoreLabel is built, so a new record is shown as the high score.
		if (score > Pool.play.getHighscore())
			Pool.play.setHighScore(score);

		String s = "" + score;
		scoreLabel = new Label(s, ls);
		// Rough centring that shifts left 9 units per digit: "1234" gives x = 240 - 36 = 204.
		scoreLabel.setPosition(240 - (s.length() * 9), 70);
		// Hidden at once, then faded in over 5 s after a 1 s delay.
		scoreLabel.addAction(Actions.fadeOut(0));
		group.addActor(scoreLabel);

		s = "" + Pool.play.getHighscore();
		highScoreLabel = new Label(s, ls);
		highScoreLabel.setPosition(240 - (s.length() * 9), 215);
		highScoreLabel.addAction(Actions.fadeOut(0));
		group.addActor(highScoreLabel);

		stage.addActor(group);

		bg.addAction(Actions.moveTo(0, 0, 1.0f, Interpolation.swingIn));
		retry.addAction(Actions.sequence(
				Actions.delay(1.0f),
				Actions.moveTo(470, 180, 1.0f, Interpolation.elasticOut)));
		home.addAction(Actions.sequence(
				Actions.delay(1.8f),
				Actions.moveTo(470, 100, 1.0f, Interpolation.elasticOut)));
		scoreLabel.addAction(Actions.sequence(Actions.delay(1), Actions.fadeIn(5f)));
		highScoreLabel.addAction(Actions.sequence(Actions.delay(1), Actions.fadeIn(5f)));

		Gdx.input.setInputProcessor(stage);

		// Count-up starts at score % 41 and adds 41 score / 41 times, ending exactly at score: 100
		// starts at 18, then shows 59 and 100. A score below 41 has no steps and keeps its initial
		// text.
		scorecounter = score % 41;
		scoreLabel.addAction(Actions.repeat(score / 41, new RunnableAction() {
			@Override
			public void run() {
				scorecounter += 41;
				scoreLabel.setText("" + scorecounter);
			}
		}));

		// Same count-up for the high score, followed by a step that attaches the button listeners.
		highscorecounter = Pool.play.getHighscore() % 41;
		highScoreLabel.addAction(Actions.sequence(
				Actions.repeat(Pool.play.getHighscore() / 41,
						new RunnableAction() {
							@Override
							public void run() {
								highscorecounter += 41;
								highScoreLabel.setText("" + highscorecounter);
							}
						}), new RunnableAction() {
					@Override
					public void run() {
						home.addListener(new ClickListener() {
							@Override
							public void clicked(InputEvent event, float x,
									float y) {
								// Home resets the world with false; retry after a win uses true
								// and sets continue-next on Play, while retry after a loss uses
								// false.
								Play.bulletWorld.reset(false);
								((Game) Gdx.app.getApplicationListener())
										.setScreen(Pool.mainScreen);
								disposeLater();
							}
						});

						retry.addListener(new ClickListener() {
							@Override
							public void clicked(InputEvent event, float x,
									float y) {

								if (!isGameOver) {

									Play.bulletWorld.reset(true);
									Pool.play.setContinuenext(true);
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

					}
				}));

	}

	@Override
	public void show() {
		// The ad is requested only when an actionResolver is set.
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
	 * Runs 3 seconds later on the Timer, after setScreen has switched away: it detaches the
	 * actors, then disposes the stage and this screen.
	 */
	private void disposeLater() {
		Timer.schedule(new Timer.Task() {

			@Override
			public void run() {

				group.remove();
				home.remove();
				retry.remove();
				bg.remove();
				scoreLabel.remove();
				scoreLabel.remove();
				stage.dispose();
				thisScreen.dispose();

			}
		}, 3);

	}

}
