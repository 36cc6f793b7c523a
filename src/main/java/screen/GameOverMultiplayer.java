/*
 * Shows the end of a multiplayer match and applies the winner's reward. The flag chooses which
 * side gets the winner banner, the loser tag and the flying coins: true means the host side won,
 * false means the guest side won. Ten coins fly one after another from the bet image to the
 * winning avatar. After that, only a host-side win adds 200 coins and one win to the local
 * profile, then saves it locally. The home and retry buttons both reset the physics world and the
 * room before leaving it.
 */
package screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import game.Pool;

import objects.Cam;

import utils.Vars;

public class GameOverMultiplayer extends ScreenAdapter {
	private Image winner;
	private Image loser;
    private Label.LabelStyle levelStyleCoin=new Label.LabelStyle();
    private Label showCoin;
	private Image versus;
	private Image betImage;
	private Group hostImageGroup;
	private Image temp;
	private Group guestImageGroup;
	public Stage stage;
	private Image home;

	private Image retry;
	/*
	 *	true-Host side
	 *  false-guest side
	 */
	public GameOverMultiplayer(final boolean isover){
        //Font of coin
        levelStyleCoin.font=Vars.coinfont;
        //create stage
        stage=new Stage();
        //set camera
        stage.getViewport().setCamera(Cam.hdCam1);
        //add background
        stage.addActor(Vars.multiplayerChooserBackground);
        //host and guest images
		if (isover) {
			// The banner's centre (-40 + 400 = 360) sits over the host avatar group (230 + 120 =
			// 350), and the loser tag covers the guest group at x 770.
			winner = new Image(Vars.winerDrawable);
			winner.setBounds(-40,300,800,480);
			stage.addActor(winner);
			loser = new Image(Vars.looser);
			loser.setBounds(770,500,240,70);
			stage.addActor(loser);
		} else {
			// This mirrors the host case: the banner centre (500 + 400 = 900) sits over the guest
			// group (770 + 120 = 890), and the loser tag sits over the host group at x 230.
			winner = new Image(Vars.winerDrawable);
			winner.setBounds(500,300,800,480);
			stage.addActor(winner);
			loser = new Image(Vars.looser);
			loser.setBounds(230,500,240,70);
			stage.addActor(loser);
		}
        //show coin
        showCoin=new Label(""+Pool.play.getCoins(),levelStyleCoin);
        // The label starts with the coin total from before the reward, and the reward step later
        // reads this text back.
        showCoin.setScale(1.2f);
        showCoin.setPosition(1073,668);
        stage.addActor(showCoin);
		// fight image
		versus=new Image(Vars.versus);
		versus.setBounds(513,300,214,189);
		stage.addActor(versus);
		// bet Image
		betImage=new Image(Vars.betImg);
		betImage.setBounds(542, 100, 156, 138);
		stage.addActor(betImage);
        //host image
		hostImageGroup=new Group();
		hostImageGroup.setBounds(230,250,240,240);
		temp=new Image(Vars.avtarframe);
		temp.setBounds(0,0,240,240);
		hostImageGroup.addActor(temp);
		temp=new Image(Vars.hostAvatarDrawable);
		temp.setBounds(11,19,217,202);
		hostImageGroup.addActor(temp);
		stage.addActor(hostImageGroup);

        //guest image
		guestImageGroup=new Group();
		guestImageGroup.setBounds(770,250,240,240);
		temp=new Image(Vars.avtarframe);
		temp.setBounds(0,0,240,240);
		guestImageGroup.addActor(temp);
		temp=new Image(Vars.guestAvatarDrawable);
		temp.setBounds(11,19,217,202);
		guestImageGroup.addActor(temp);
		stage.addActor(guestImageGroup);
        //coin
        stage.addAction(Actions.sequence(Actions.repeat(10,Actions.sequence(Actions.delay(.1f), new RunnableAction(){

            @Override
            public void run() {

                // Each of the ten runs, 0.1 s apart, spawns one coin inside the bet image. The
                // coin flies in 0.4 s to its target and then removes itself: x 870 is about the
                // guest group's middle (770 + 100) and x 328 the host group's (230 + 98).
                Image i=new Image(Vars.coin);
                i.setBounds(600, 144,44,42);
                if(!isover)
                    i.addAction(Actions.sequence(Actions.moveTo(870,320,.4f),Actions.removeActor()));
                else
                    i.addAction(Actions.sequence(Actions.moveTo(328,320,.4f),Actions.removeActor()));

                stage.addActor(i);
            }

        })),new RunnableAction(){

            @Override
            public void run() {
                //increment the coin values
                if (isover) {
                    // This runs only after the tenth repeat ends, while the last coin is still
                    // flying. On a guest win nothing here changes. Example: 350 coins show as 550,
                    // and 550 is parsed back into the profile.
                    showCoin.setText("" + (Pool.play.getCoins() + 200));
                    //set the coin values
                    Pool.play.setCoins(Integer.parseInt(showCoin.getText().toString()));
                    Pool.play.setWins(Pool.play.getWins() + 1);
                    // The host record copies the play record's wins and coins before saveLocal, so
                    // the saved copy includes the reward; it is then marked as not synchronized.
                    Pool.host.setWins(Pool.play.getWins());
                    Pool.host.setCoins(Pool.play.getCoins());
                    Pool.host.saveLocal();
                    Pool.play.setWeb("false");
                    Pool.host.setSynchronized(false);
                    Pool.host.cal_N_Set_win_percent();
                }
            }
        }));
        //home button
        home=new Image(Vars.homemul);
        home.setBounds(273, 80, 123, 41);
        home.scaleBy(.25f);
        home.addListener(new ClickListener(){

            @Override
            public void clicked(InputEvent event, float x, float y) {
                ((Game) Gdx.app.getApplicationListener()).setScreen(Pool.mainScreen);
				Play.bulletWorld.reset(false);
				Pool.actionResolver.resetRoom();
				Pool.actionResolver.leave();
            }

        });

        stage.addActor(home);
        //retry button
		retry = new Image(Vars.retrymul);
		retry.setBounds(820,80,123,41);
		retry.scaleBy(.25f);
		retry.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Play.bulletWorld.reset(false);
				Pool.actionResolver.resetRoom();
				Pool.actionResolver.leave();
				// The next screen is built only when multiplayerInit returns true; otherwise this
				// screen stays. The 0.5 s delay runs as an action on the retry image, so this
				// stage must keep acting for the switch to happen.
				if(Pool.actionResolver.multiplayerInit()){
					retry.addAction(Actions.sequence(Actions.delay(.5f), new RunnableAction() {
						@Override
						public void run() {
							((Game) Gdx.app.getApplicationListener()).setScreen(Pool.mulplayerscreen = new MultiplayerScreen());
						}
					}));
				}
			}
		});
		stage.addActor(retry);
        //set Input Processor
        Gdx.input.setInputProcessor(stage);
		// The room is already left when the screen is built, so the buttons call leave a second
		// time.
		Pool.actionResolver.leave();
	}

    @Override
    public void show() {

		// Only this method checks actionResolver for null; render and the click handlers use it
		// directly.
		if(Pool.actionResolver!=null)
		Pool.actionResolver.showAdd();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT | (Gdx.graphics.getBufferFormat().coverageSampling?GL20.GL_COVERAGE_BUFFER_BIT_NV:0));
        stage.act(delta);
        stage.draw();
		// The shared winner animation moves forward every frame, and its current frame is pushed
		// into the banner's drawable.
		Vars.winner.update(delta);
		Vars.winerDrawable.setSprite(Vars.winner.getFrames());
		// The room is reset on every frame for as long as a room id is still set.
		if(Pool.actionResolver.getMroomid() != null)
			Pool.actionResolver.resetRoom();
    }
}
