/*
 * Builds and animates the pre-match head-to-head screen: two avatar groups with name panels, two
 * flags, a coin counter, a versus badge and a bet badge share one stage, and a dark overlay with a
 * spinner covers them until startLoading removes both. Once startLoading sets rollTexture, render
 * scrolls the guest avatar and advances the winner animation every frame. loadComplete installs
 * the level manager, slides the pieces into place, deducts the stake, stores the updated stats,
 * sends a Ready message and then calls MultiplayerUtils.playScene. Images and fonts come from
 * static Vars fields, so changes to them reach every screen that uses them.
 */
package screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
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

import game.Pool;

import handlers.Multiplayer;

import objects.Cam;

import utils.FontActor;
import utils.MultiplayerUtils;
import utils.Vars;

public class MultiplayerScreen extends ScreenAdapter {

    public FontActor coinFontActor;
    /**
     * Gates the per-frame avatar scroll and winner animation in render; it stays false until
     * startLoading.
     */
    public boolean rollTexture = false;
    public Stage stage, fontStage;
    public Group hostImageGroup, guestImageGroup;
    public Label p1name, p2name;
    public Image hostcountry, guestcountry;
    private Label.LabelStyle levelStyleCoin, playerLabelStyle;
    private Image versus;
    private Label showCoin;
    private Image betImage;
    private Image temp;
    private Image hostNamePannel, guestNamePannel;
    private Image loading;
    /**
     * Vertical texture offset for the guest avatar, stepped by update and wrapped back to 0 once
     * it passes 1.
     */
    private float scrollTime;

        public MultiplayerScreen() {

        // The guest avatar starts as the generic photo, and update later rewrites this sprite's V
        // coordinates to make it roll.
        Vars.guestAvatarDrawable.setSprite(new Sprite(Vars.avtarphoto));

        levelStyleCoin = new Label.LabelStyle();
        levelStyleCoin.font = Vars.coinfont;

        // The scale is set on the shared font data, so every label drawn with Vars.playernamefont
        // is shrunk, not only the two name labels.
        Vars.playernamefont.getData().setScale(0.81f);
        playerLabelStyle = new Label.LabelStyle();
        playerLabelStyle.font = Vars.playernamefont;

        stage = new Stage();
        stage.getViewport().setCamera(Cam.hdCam1);

        // Added first so the background is drawn beneath every later actor.
        stage.addActor(Vars.multiplayerChooserBackground);

        versus = new Image(Vars.versus);
        versus.setBounds(513, 720, 214, 189);
        // fadeOut(0) makes the badge transparent at once; loadComplete fades it back in while
        // moving it from y 720 down to 300.
        versus.addAction(Actions.fadeOut(0));
        stage.addActor(versus);

        showCoin = new Label("" + Pool.play.getCoins(), levelStyleCoin);
        showCoin.setScale(1.2f);
        showCoin.setPosition(1073, 668);
        stage.addActor(showCoin);

        betImage = new Image(Vars.betImg);
        // Starts off screen at y -250 and hidden; loadComplete slides it up to y 100.
        betImage.setBounds(542, -250, 156, 138);
        betImage.addAction(Actions.fadeOut(0));
        stage.addActor(betImage);

        // This constructor adds no actors to fontStage, but render draws it after stage, so
        // anything added later appears on top.
        fontStage = new Stage();
        fontStage.getViewport().setCamera(Cam.hdCam1);

        hostImageGroup = new Group();
        // The host group spans x 380 to 620 and the guest group 620 to 860, so they meet at the
        // centre until loadComplete pulls them out to x 230 and 770.
        hostImageGroup.setBounds(380, 250, 240, 240);

        temp = new Image(Vars.avtarframe);
        temp.setBounds(0, 0, 240, 240);
        hostImageGroup.addActor(temp);

        temp = new Image(Vars.hostAvatarDrawable);
        // The 11,19 offset and 217x202 size keep the photo inside the 240x240 frame border.
        temp.setBounds(11, 19, 217, 202);
        hostImageGroup.addActor(temp);

        hostNamePannel = new Image(Vars.namePannel);
        // A negative y places the panel under the avatar, and the name label at y -83 sits on top
        // of it.
        hostNamePannel.setBounds(0, -120, 240, 87);
        hostImageGroup.addActor(hostNamePannel);

        p1name = new Label(" ", playerLabelStyle);
        p1name.setPosition(7, -83);
        hostImageGroup.addActor(p1name);

        stage.addActor(hostImageGroup);

        guestImageGroup = new Group();
        guestImageGroup.setBounds(620, 250, 240, 240);

        temp = new Image(Vars.avtarframe);
        temp.setBounds(0, 0, 240, 240);
        guestImageGroup.addActor(temp);

        temp = new Image(Vars.guestAvatarDrawable);
        temp.setBounds(11, 19, 217, 202);
        guestImageGroup.addActor(temp);

        guestNamePannel = new Image(Vars.namePannel);
        guestNamePannel.setBounds(0, -120, 240, 87);
        guestImageGroup.addActor(guestNamePannel);

        p2name = new Label(" ", playerLabelStyle);
        p2name.setPosition(7, -83);
        guestImageGroup.addActor(p2name);

        stage.addActor(guestImageGroup);

        hostcountry = new Image(Vars.hostflagDrawable);
        hostcountry.setBounds(376, 253, 23, 16);
        stage.addActor(hostcountry);

        guestcountry = new Image(Vars.guestflagDrawable);
        guestcountry.setBounds(836, 256, 23, 16);
        stage.addActor(guestcountry);

        // The stage takes input so that the key listener added below receives BACK and DEL.
        Gdx.input.setInputProcessor(stage);

        // The overlay and spinner are added after all the other actors so they cover the whole
        // scene; startLoading removes both.
        stage.addActor(Vars.darkbg);

            loading = new Image(Vars.loadingDrawable);
            loading.setBounds(570, 310, 100, 100);
            stage.addActor(loading);


        stage.addListener(new ClickListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // BACK and DEL both return to the game-mode screen; returning true consumes every
                // key, not only these two.
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.DEL) {
                    ((Game) Gdx.app.getApplicationListener()).setScreen(Pool.gamemode);
                }
                return true;
            }
        });

    }

    @Override
    public void show() {
        // Runs on every show, so each return to this screen asks the action resolver for a new
        // quick game.
        Pool.actionResolver.quickgame();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0.3f, 0.3f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT | (Gdx.graphics.getBufferFormat().coverageSampling ?
                GL20.GL_COVERAGE_BUFFER_BIT_NV : 0));
        // draw runs before act, so changes made by actions this frame become visible on the next
        // frame.
        stage.draw();
        stage.act(delta);
        fontStage.draw();
        fontStage.act(delta);
        // Advances the shared spinner animation, which the loading image draws through
        // Vars.loadingDrawable.
        Vars.updateLoadingAnimation(delta);
        if (rollTexture) {
            update(delta);
            Vars.winner.update(delta);
            // Swaps the winner drawable's sprite for the current frame, so the image added by
            // winlose animates.
            Vars.winerDrawable.setSprite(Vars.winner.getFrames());
        }
    }

    /**
     * Steps scrollTime by a fixed 0.1 per call instead of using dt, so one cycle takes about ten
     * frames whatever their length.
     */
    private void update(float dt) {
        scrollTime += 0.1f;
        scrollTime = scrollTime > 1f ? 0 : scrollTime;
        // V runs from scrollTime - 1 to scrollTime, a window one texture high; at 0.3 it covers
        // -0.7 to 0.3, so each step shifts the image upward by a tenth.
        Vars.guestAvatarDrawable.getSprite().setV(scrollTime - 1);
        Vars.guestAvatarDrawable.getSprite().setV2(scrollTime);
    }

    /**
     * Actor.remove on an actor that has no parent does nothing, so a second call only sets
     * rollTexture again.
     */
    public void startLoading() {
        loading.remove();
        Vars.darkbg.remove();
       rollTexture = true;
    }

    /**
     * Only the host branch adds actors; with false the method does nothing.
     */
    public void winlose(boolean host) {
        if (host) {

            Image i = new Image(Vars.winerDrawable);
            i.setBounds(80, 360, 400, 230);
            // Scaling works about the default origin 0,0, so the image grows up and right from
            // 80,360.
            i.setScale(1.4f);
            stage.addActor(i);


            Image i1 = new Image(Vars.looser);
            i1.setPosition(810, 500);
            stage.addActor(i1);


        }

    }

    public void loadComplete() {
        // The Multiplayer level manager is installed as the match begins, before this side's VS
        // sequence runs, so it already exists when the other side's Ready arrives, however
        // quickly that side gets through its own sequence.
        Play.bulletWorld.levelmgr = new Multiplayer(Play.bulletWorld);

        versus.addAction(Actions.parallel(Actions.fadeIn(0.2f), Actions.moveTo(513, 300, 0.2f, Interpolation.sineIn)));
        betImage.addAction(Actions.parallel(Actions.fadeIn(0.2f), Actions.moveTo(542, 100, 0.2f, Interpolation.sineIn)));
        // elasticOut overshoots and settles, so both avatars bounce into x 230 and 770 over 0.6 s.
        hostImageGroup.addAction(Actions.sequence(Actions.moveTo(230, 250, 0.6f, Interpolation.elasticOut)));
        guestImageGroup.addAction(Actions.sequence(Actions.moveTo(770, 250, 0.6f, Interpolation.elasticOut)));

        // Timeline: 0.5 s wait, ten rounds of a 0.12 s delay plus two coins (1.2 s), the stake
        // deduction, 0.4 s, the Ready message, then playScene, about 2.1 s in all.
        stage.addAction(Actions.sequence(Actions.delay(.5f),
                Actions.repeat(10, Actions.sequence(Actions.delay(0.12f), new RunnableAction() {
                    @Override
                    public void run() {
                        Image i = new Image(Vars.coin);

                        // Each coin flies from beside an avatar to 600,144 on the bet badge in 0.4
                        // s and then removes itself, so spent coins do not pile up on the stage.
                        i.setBounds(328, 320, 44, 42);
                        i.addAction(Actions.sequence(Actions.moveTo(600, 144, 0.4f), Actions.removeActor()));
                        stage.addActor(i);

                        Image i1 = new Image(Vars.coin);

                        i1.setBounds(870, 320, 44, 42);
                        i1.addAction(Actions.sequence(Actions.moveTo(600, 144, 0.4f), Actions.removeActor()));
                        stage.addActor(i1);

                    }
                })), new RunnableAction() {
                    @Override
                    public void run() {
                        // Deducts a fixed stake of 100, and the label text is parsed back as the
                        // stored balance; a balance of 500 shows and stores 400.
                        showCoin.setText((Pool.play.getCoins() - 100) + "");
                        Pool.play.setCoins(Integer.parseInt(showCoin.getText().toString()));
                        Pool.host.setCoins(Pool.play.getCoins());

                        // The match count is raised and copied to the host record before
                        // saveLocal, so the saved copy holds both the new balance and the new
                        // total.
                        Pool.play.setMatches(Pool.play.getMatches() + 1);
                        Pool.play.setWeb("false");
                        Pool.host.setTotalMatch(Pool.play.getMatches());
                        Pool.host.saveLocal();
                        Pool.host.setSynchronized(false);
                        Pool.host.cal_N_Set_win_percent();

                    }
                },
                Actions.delay(.4f), new RunnableAction() {
                    @Override
                    public void run() {
                        // The message is "Ready+" followed by this player's id; it is sent only
                        // after the stake and stats are stored, and before playScene.
                        Pool.actionResolver.sendMsgReliable("Ready+" + Pool.actionResolver.getId());
                    }
                }, new RunnableAction() {
                    @Override
                    public void run() {
                        MultiplayerUtils.playScene();

                    }
                }));

    }


}
