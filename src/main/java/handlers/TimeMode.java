/*
 * Runs the time-attack level. It builds a heads-up display with a timer panel, digit images and a
 * ball rack, drives a countdown from an action on an invisible actor, racks the balls, and ends
 * the game by capturing the screen and switching to GameOver. reset builds the countdown action
 * and clears the started flag, and start attaches that action. update scores a completed level by
 * time; running out of time and levelFailed score by balls potted. dispose takes the display down
 * and rearms the timer at 360.
 */
package handlers;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.ScreenUtils;

import game.Pool;

import objects.GameModel;
import objects.GameWorld;

import screen.GameOver;
import screen.Play;

import utils.PoolUtility;
import utils.Vars;

public class TimeMode extends LevelManager {

	private Image timepannel, ballRack;
	private Group ballrackgroup;
	/**
	 * Drawables for the minute digit, the tens of seconds and the units of seconds; setfontactor
	 * swaps their sprites. font[0] and font[1] keep fixed images.
	 */
	private SpriteDrawable spd[] = new SpriteDrawable[3];
	private Image font[] = new Image[5];
	/**
	 * Exists only to host the countdown action; it is added to the stage so that the action is
	 * updated each frame.
	 */
	private Actor time_actor = new Actor();
	private Action time_action;
	/**
	 * time is the starting tick count and temp_time the ticks left; one tick passes every 0.8
	 * seconds, and ticks are shown as minutes and seconds.
	 */
	private int time, temp_time;

	public TimeMode(GameWorld gw) {

		super(gw);

		bulletWorld.stage.addActor(time_actor);

		timepannel = new Image(Vars.timepannel);
		timepannel.setPosition(580,420);
		gw.stage.addActor(timepannel);

		ballRack = new Image(Vars.ball_rack);
		ballRack.setPosition(80,425);
		ballRack.setTouchable(Touchable.disabled);
		gw.stage.addActor(ballRack);

		ballrackgroup = new Group();
		ballrackgroup.setBounds(0, 0, 800, 480);
		
		bulletWorld.extrastage.addActor(ballrackgroup);

		font[0] = new Image(Vars.font[10]);
		font[0].setBounds(642, 439, 22, 28);
		gw.stage.addActor(font[0]);
		font[1] = new Image(Vars.font[0]);
		font[1].setBounds(602, 440, 22, 28);
		gw.stage.addActor(font[1]);
		font[2] = new Image(spd[0] = new SpriteDrawable(Vars.font[6]));
		font[2].setBounds(624, 440, 22, 28);
		gw.stage.addActor(font[2]);
		font[3] = new Image(spd[1] = new SpriteDrawable(Vars.font[0]));
		font[3].setBounds(658, 440, 22, 28);
		gw.stage.addActor(font[3]);
		font[4] = new Image(spd[2] = new SpriteDrawable(Vars.font[0]));
		font[4].setBounds(680, 440, 22, 28);
		gw.stage.addActor(font[4]);
		gw.extrastage.addActor(Vars.warning);
		// Scales the warning image to zero so it starts hidden.
		Vars.warning.addAction(Actions.sequence(Actions.scaleTo(0f, 0f)));
		gw.extrastage.addActor(Vars.foul);
		// Builds time_action so start has an action to attach.
		reset("360");
	}

	public void start(String level) {
		setStarted(true);
		time_actor.addAction(time_action);
		Vars.is_playing = true;
	}

	public void pause() {
	}

	public void resume() {
	}

	public void update(float deltatime) {
		// Acts only once the level is started and marked complete, and stops the countdown first.
		if (isStarted() && isLevelcomplete()) {

			bulletWorld.is_render = false;
			time_actor.clearActions();

			Gdx.gl.glClearColor(0, 0, 0, 0);
			Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT
					| GL20.GL_COLOR_BUFFER_BIT
					| (Gdx.graphics.getBufferFormat().coverageSampling ? GL20.GL_COVERAGE_BUFFER_BIT_NV
							: 0));
			Pool.play.render(Gdx.graphics.getDeltaTime());
			// The frame is rendered once and read back into a pixmap. The texture is built before
			// the pixmap is disposed, and the sprite is flipped because framebuffer rows run
			// bottom-up.
			Pixmap tr = ScreenUtils.getFrameBufferPixmap(0, 0,
					Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			Sprite se = new Sprite(new Texture(tr));
			tr.dispose();
			se.setFlip(false, true);
			// With time at 360, t is the ticks left, so 100 left scores 100*40+750 = 4750. After
			// next() sets time to 315, t gains 45.
			int t = (360 - time) + temp_time;
			((Game) Gdx.app.getApplicationListener())
					.setScreen(new GameOver(se, false, t * 40 + 750));
		}
	}

	public void next() {
		// Cuts 45 ticks only if more than 45 would remain: 360 becomes 315, but 90 stays 90
		// because 45 is not above 45.
		int t = time - 45;
		reset((t > 45) ? t + "" : time + "");
	}

	public void reset(String level) {
		// A level string that is not numeric makes parseInt throw.
		time = Integer.parseInt(level);
		time_actor.clearActions();
		temp_time = time;
		setfontactor(temp_time / 60, temp_time % 60 + "");
		// The repeat count equals the starting ticks, so the runnable fires at most time times.
		// Fouls lower temp_time, so zero can arrive before the repeats run out.
		time_action = Actions.repeat(time,
				Actions.sequence(Actions.delay(0.8f), new RunnableAction() {
					@Override
					public void run() {
						--temp_time;
						setfontactor(temp_time / 60, temp_time % 60 + "");
						// At zero the screen is captured, GameOver scores 50 per potted ball, the
						// world is reset, and dispose rebuilds the timer.
						if (temp_time == 0) {
							Gdx.gl.glClearColor(0, 0, 0, 0);
							Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT
									| GL20.GL_COLOR_BUFFER_BIT
									| (Gdx.graphics.getBufferFormat().coverageSampling ? GL20.GL_COVERAGE_BUFFER_BIT_NV
											: 0));	
							Pool.play.render(Gdx.graphics.getDeltaTime());
							Pixmap tr = ScreenUtils.getFrameBufferPixmap(0, 0,
									Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
							Sprite se = new Sprite(new Texture(tr));
							tr.dispose();
							se.setFlip(false, true);
							
							((Game) Gdx.app.getApplicationListener())
									.setScreen(new GameOver(se, true,
											bulletWorld.no_of_balls_potted * 50));
							Play.bulletWorld.reset(false);
							dispose();
						}
					}
				}));
		// Both flags are cleared, so start must be called again after any reset.
		setLevelcomplete(false);
		setStarted(false);
	}

	/**
	 * With 125 ticks, min is 2 and sec is "5", so the display shows 2, 0, 5. A one-character sec
	 * gets a leading 0; otherwise its two characters are used. min indexes Vars.font directly.
	 */
	private void setfontactor(int min, String sec) {
		spd[0].setSprite(Vars.font[min]);
		spd[1].setSprite((sec.length() == 1) ? Vars.font[0] : Vars.font[Integer
				.parseInt(sec.substring(0, 1))]);
		spd[2].setSprite(Vars.font[Integer.parseInt((sec.length() == 1) ? sec
				.substring(0, 1) : sec.substring(1, 2))]);
	}

	public void foul() {
		Vars.foul.setPosition(540, 420);
		Vars.foul.addAction(Actions.sequence(Actions.fadeIn(0f),Actions.delay(.5f),
							Actions.parallel(Actions.moveTo(800, 420, 2f, Interpolation.swingOut),
											 Actions.fadeOut(1f))));
		// A foul removes 2 ticks only when more than 2 remain, so it never brings the count to
		// zero or below.
		if (temp_time > 2) {
			temp_time -= 2;
		}
	}
	
	@Override
	public void levelFailed() {
		
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT
				| GL20.GL_COLOR_BUFFER_BIT
				| (Gdx.graphics.getBufferFormat().coverageSampling ? GL20.GL_COVERAGE_BUFFER_BIT_NV
						: 0));	
		Pool.play.render(Gdx.graphics.getDeltaTime());
		Pixmap tr = ScreenUtils.getFrameBufferPixmap(0, 0,
				Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		Sprite se = new Sprite(new Texture(tr));
		tr.dispose();
		se.setFlip(false, true);
		
		((Game) Gdx.app.getApplicationListener())
				.setScreen(new GameOver(se, true,
						bulletWorld.no_of_balls_potted * 50));
		Play.bulletWorld.reset(false);
		dispose();
	}

	public Group getBallrackgroup() {
		return ballrackgroup;
	}

	public void setBallrackgroup(Group ballrackgroup) {
		this.ballrackgroup = ballrackgroup;
	}

	public void dispose() {
		time_actor.remove();
		timepannel.remove();
		ballrackgroup.remove();
		// The index is advanced inside the update expression, which removes all five digit images.
		for (byte i = 0; i < 5; font[i++].remove())
			;
		Vars.warning.remove();
		Vars.foul.remove();
		ballRack.remove();
		// Rearms the default 360-tick timer and clears the flags, so the manager is ready for
		// another start.
		reset("360");
		// l1 and l2 are added together when a shot fires, so l1's presence decides whether both
		// are removed.
		if(PoolUtility.l1.body.isInWorld()){
			bulletWorld.dynamicsWorld.removeRigidBody(PoolUtility.l1.body);
			bulletWorld.dynamicsWorld.removeRigidBody(PoolUtility.l2.body);
		}
	}

	public void setBalls() {

		for (int i = 0; i < 15; i++) {
			if (Vars.twodballsImages[i].hasParent()) {
				Vars.twodballsImages[i].remove();
			}
		}

		for (int i = 0; i < 15; i++) {
			// Any ball or single-texture body still in the world is removed first, so re-adding
			// below does not insert it twice.
			if (bulletWorld.balls.get(i).body.isInWorld()) {
				bulletWorld.dynamicsWorld.removeRigidBody(bulletWorld.balls
						.get(i).body);
			}
			if (PoolUtility.singletxtModel[i].body.isInWorld()) {
				bulletWorld.dynamicsWorld
						.removeRigidBody(PoolUtility.singletxtModel[i].body);
			}
		}

		bulletWorld.models.clear();
		bulletWorld.dynamicsWorld.removeRigidBody(bulletWorld.cueball.body);

		// Rack the balls in a triangle, one more ball per row
		float x = 2.6f, z = 0;
		int y = 0;
		// Rows 0 to 4 hold i+1 balls each, 15 in all. Each row moves 0.3 along x, and its start z
		// shifts by -0.17 with 0.34 between balls, which centres the row; row 2 sits at -0.34, 0
		// and 0.34. ballSequence holds 1-based ball numbers.
		for (int i = 0; i < 5; i++, x += 0.3F, z -= 0.17F) {
			float tempz = z;
			for (int j = 0; j < i + 1; j++, tempz += .34f) {
				GameModel obj = bulletWorld.balls
						.get(Vars.ballSequence[y++] - 1);
				obj.reset();
				obj.transform.idt();
				// Each axis gets a random whole angle from 0 to 90 degrees. Translation stays zero
				// until trn places the ball.
				obj.transform.setFromEulerAngles(MathUtils.random(90),
						MathUtils.random(90), MathUtils.random(90));
				obj.transform.trn(x, 1.03384F, tempz);
				// The body's transform is set before it is added to the world, so it starts at the
				// racked position.
				obj.body.setWorldTransform(obj.transform);
				bulletWorld.models.add(obj);
				bulletWorld.dynamicsWorld.addRigidBody(obj.body);
			}
		}
		bulletWorld.cueball.transform.idt();
		bulletWorld.cueball.reset();
		bulletWorld.cueball.transform.setFromEulerAngles(MathUtils.random(90),
				MathUtils.random(90), MathUtils.random(90));
		bulletWorld.cueball.transform.trn(-2.92f, 1.03384F, .05f);
		bulletWorld.cueball.body.setWorldTransform(bulletWorld.cueball.transform);
		// Forces left on the cue ball are cleared before it is added back at its start position.
		bulletWorld.cueball.body.clearForces();
		bulletWorld.dynamicsWorld.addRigidBody(bulletWorld.cueball.body);
		bulletWorld.models.add(bulletWorld.cueball);
	}

	/**
	 * Time mode does nothing on fire, pot or touch events.
	 */
	@Override
	public void moveFired() {
	}

	@Override
	public void potted(int ball) {
	}

	@Override
	public void touched(int ball) {
	}
}
