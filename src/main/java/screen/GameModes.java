/*
 * Menu screen with timed, arcade and multiplayer buttons and a second panel of three difficulty
 * buttons for arcade. Every image is built once in the constructor; show() refreshes the highest
 * level, snaps the difficulty panel off screen and slides the main buttons in. One stage-wide
 * ClickListener picks the action from the name of the actor that was hit. Panels hand over through
 * RunnableActions at the end of their 0.5 s slide-out, so the next panel or screen change starts
 * only after the old buttons have left. The back key closes the video group if it is open,
 * otherwise returns to the main screen.
 */
package screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import game.Pool;

import objects.Cam;

import utils.Vars;

public class GameModes extends ScreenAdapter {
	/**
	 * Name of the last clicked actor, read by the switch below.
	 */
	private String actorName;
	private Stage stage = new Stage();
	private Image title1, time, arcade, multiplayer, title2, beginer, pro,
			advanced, back;

	public GameModes() {
		stage.getViewport().setCamera(Cam.hdCam);
		stage.addActor(new Image(Vars.main_screen_bg));
		title1 = new Image(Vars.title1);
		title1.setPosition(560, 1510);
		stage.addActor(title1);
		time = new Image(Vars.timebtn);
		time.setPosition(-640, 350);
		time.setName("time");
		stage.addActor(time);
		arcade = new Image(Vars.arcadebtn);
		arcade.setPosition(1360, 200);
		arcade.setName("arcade");
		stage.addActor(arcade);
		multiplayer = new Image(Vars.multiplayerbtn);
		multiplayer.setPosition(360, -950);
		multiplayer.setName("mul");
		stage.addActor(multiplayer);
		

		title2 = new Image(Vars.title2);
		stage.addActor(title2);

		beginer = new Image(Vars.chalengetype[0]);
		beginer.setName("beginer");
		stage.addActor(beginer);
		
		pro = new Image(Vars.chalengetype[1]);
		pro.setName("pro");
		stage.addActor(pro);
		
		advanced = new Image(Vars.chalengetype[2]);
		advanced.setName("advanced");
		stage.addActor(advanced);
		
		back=new Image(Vars.back);
		back.setPosition(1056,618);
		back.setName("back");
		stage.addActor(back);
		
		

		stage.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Background and title images have no name, so clicks on them fail the null check
				// and do nothing.
				actorName = stage.hit(x, y, true).getName();
				if (actorName != null) {
					switch (actorName) {
					case "time":
						hideMainActors(true);
						break;
					case "arcade":
						hideMainActors(false);
						break;
					case "beginer":
						// Difficulty 1, 2 and 3 go to the level page; back passes 0 with back =
						// true, which restores the main buttons instead.
						hideLevelMode(0.5f,1,false);
							break;
					case "pro":
						hideLevelMode(0.5f,2,false);
						break;
					case "advanced":
						hideLevelMode(0.5f,3,false);
						break;
					case "back":
						hideLevelMode(0.5f,0,true);
						break;
					case "mul":
						showMulitplayerMainScreen();
						break;
					default:
						assert false;
					}
				}
			}
			

			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				// Returning true consumes every key, not only back and backspace.
				if (keycode == Keys.BACK || keycode == Keys.BACKSPACE) {
					if (Vars.viewVideoGroup.hasParent()) {
						Vars.viewVideoGroup.remove();
					} else
					((Game) Gdx.app.getApplicationListener())
							.setScreen(Pool.mainScreen);
				}
				return true;
			}
		});

	}

	@Override
	public void show() {
		// Re-read on every show so the unlock state set in unHideMainActors reflects the latest
		// progress.
		Vars.HighestLevel = Pool.play.getLevel();
		

		// Positions are set at once, not animated, so the difficulty panel is off screen before
		// the main buttons slide in.
		setLevelPos();
		unHideMainActors();
		// Back belongs to the difficulty panel, which is hidden here.
		back.setVisible(false);
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT| (Gdx.graphics.getBufferFormat().coverageSampling ? GL20.GL_COVERAGE_BUFFER_BIT_NV : 0));
		
		// Drawing before act means each frame shows the actor state from the previous act.
		stage.draw();
		stage.act(delta);
	}

	/**
	 * Slides the main buttons off screen. The follow-up rides on arcade's sequence, so it runs
	 * after the 0.5 s move: isplay true starts a timed game, false shows the difficulty panel.
	 */
	private void hideMainActors(final boolean isplay) {
		title1.addAction(Actions.moveTo(560, 1530, 0.5f, Interpolation.swingOut));
		time.addAction(Actions.moveTo(-640, 400, 0.5f, Interpolation.swingOut));
		arcade.addAction(Actions.sequence(
				Actions.moveTo(1360, 220, 0.5f, Interpolation.swingOut),
				new RunnableAction() {
					@Override
					public void run() {
						
							if(isplay) {
								
								timePlay() ;
		
							} else {
							 
									showLevelMode();
							}
							
								
							
					}
				}));
		multiplayer.addAction(Actions.sequence(Actions.moveTo(360, -950, 0.5f,
				Interpolation.swingOut)));
		
	}

	/**
	 * After sliding the main buttons in, locks difficulties by progress. HighestLevel below 16
	 * dims pro and advanced to alpha 0.4 and makes them untouchable. 16 to 30 unlocks pro only. 31
	 * and up unlocks both. For example, 20 enables pro and leaves advanced disabled. Untouchable
	 * actors are skipped by stage.hit, so a click on them reaches whatever lies behind.
	 */
	private void unHideMainActors() {

		title1.addAction(Actions.moveTo(560, 600, 0.5f, Interpolation.swingIn));
		time.addAction(Actions.moveTo(360, 400, 0.5f, Interpolation.swingIn));
		arcade.addAction(Actions.moveTo(360, 220, 0.5f, Interpolation.swingIn));
		multiplayer.addAction(Actions.moveTo(360, 40, 0.5f,
				Interpolation.swingIn));
		
		if(Vars.HighestLevel<16) {
			pro.addAction(Actions.alpha(0.4f));
			pro.setTouchable(Touchable.disabled);
			advanced.addAction(Actions.alpha(0.4f));
			advanced.setTouchable(Touchable.disabled);
		} else if(Vars.HighestLevel<31) {
			pro.addAction(Actions.alpha(1f));
			pro.setTouchable(Touchable.enabled);
			advanced.addAction(Actions.alpha(0.4f));
			advanced.setTouchable(Touchable.disabled);
		} else if(Vars.HighestLevel>30) {
			pro.addAction(Actions.alpha(1f));
			pro.setTouchable(Touchable.enabled);
			advanced.addAction(Actions.alpha(1f));
			advanced.setTouchable(Touchable.enabled);
		}
	}

	private void timePlay() {
		
		// The game type is set on the shared Play screen before it is shown.
		Pool.play.setGametype(1);
		((Game) Gdx.app.getApplicationListener()).setScreen(Pool.play);

	}
	
	/**
	 * Back is shown immediately while the three buttons slide into a row at y 100.
	 */
	private void showLevelMode() {
		back.setVisible(true);
		title2.addAction(Actions.moveTo(530, 580, 0.5f,Interpolation.swingIn));
		
		beginer.addAction(Actions.moveTo(142.5f,100, 0.5f,Interpolation.swingIn));
		pro.addAction(Actions.moveTo(497.5f,100, 0.5f,Interpolation.swingIn));
		advanced.addAction(Actions.moveTo(842.5f,100, 0.5f,Interpolation.swingIn));
		

	}
	
	/**
	 * The parameter back shadows the field, hence this.back. The follow-up sits on advanced's
	 * sequence and runs after the given time. The buttons leave to spots farther out than
	 * setLevelPos uses (beginer -875.5 instead of -575, pro above instead of below), so a later
	 * showLevelMode slides them in from there.
	 */
	private void hideLevelMode(float time,final int leveltype,final boolean back) {
		this.back.setVisible(false);
		title2.addAction(Actions.moveTo(530, 1130, time,Interpolation.swingOut));
		
		beginer.addAction(Actions.moveTo(-875.5f,100, time,Interpolation.swingOut));
		pro.addAction(Actions.moveTo(497.5f,1100, time,Interpolation.swingOut));
		advanced.addAction(Actions.sequence(Actions.moveTo(1842.5f,100, time,Interpolation.swingOut) ,
		new RunnableAction() {
		
			@Override
			public void run() {
				if(back) {
					unHideMainActors();
				} else {
					
					levelPage(leveltype);
				}
			}
		}));
		
	}
	
	private void setLevelPos(){
		// Start positions for the difficulty panel: beginer to the left, pro below and advanced to
		// the right, all outside the view.
		title2.setPosition(394,830);
		beginer.setPosition(-575,100);
		pro.setPosition(497.5f,-600);
		advanced.setPosition(1542.5f,100);
		
	}
	
	private void levelPage(int difficulty) {
		// Difficulty 1 to 3 is stored on the shared level page before switching to it.
		Pool.levelpage.setDificulty(difficulty);
		((Game) Gdx.app.getApplicationListener()).setScreen(Pool.levelpage);
	}
	private void showMulitplayerMainScreen() {
		
		// Nothing happens unless multiplayerInit returns true. With fewer than 100 coins, the
		// video group is shown instead; the back key removes it.
		if(Pool.actionResolver.multiplayerInit()){
			if(Pool.play.getCoins()<100){
				stage.addActor(Vars.viewVideoGroup);
			} else {
				title1.addAction(Actions.moveTo(560, 1530, 0.5f, Interpolation.swingOut));
				time.addAction(Actions.moveTo(-640, 400, 0.5f, Interpolation.swingOut));
				arcade.addAction(Actions.sequence(
						Actions.moveTo(1360, 220, 0.5f, Interpolation.swingOut),
						new RunnableAction() {
							@Override
							public void run() {
								((Game) Gdx.app.getApplicationListener()).setScreen(Pool.mulplayerscreen=new MultiplayerScreen());
								
							}
						}));
				multiplayer.addAction(Actions.sequence(Actions.moveTo(360, -950, 0.5f,
						Interpolation.swingOut)));
			}
		}
	}

}
