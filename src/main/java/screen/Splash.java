/*
 * Shows a spinner built from a 34-frame atlas while the asset manager loads, then builds the
 * shared screens and switches to the main screen. The spinner animation and drawable are stored in
 * Vars, so later screens reuse the same spinner. Each frame polls Vars.assets; when loading
 * finishes it loads models and graphics, creates Play, GameModes, LevelPage, MessageUtils and Main
 * in that order, and once Vars.loaded is set it switches to Main and disposes itself three seconds
 * later.
 */
package screen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Timer;

import game.Pool;

import objects.Cam;

import utils.Animation;
import utils.MessageUtils;
import utils.Vars;

public class Splash extends ScreenAdapter {

    /**
     * Kept so the timer task, where this refers to the task, can dispose the screen.
     */
    private Screen thisscreen = this;
    private Stage stage;

    private boolean loading;

    public Splash() {
        stage = new Stage();
        stage.getViewport().setCamera(Cam.hdCam1);

        TextureAtlas ta = new TextureAtlas(Gdx.files.internal("splash/splash.pack"));
        Sprite[] s = new Sprite[34];
        for (int i = 0; i < 34; i++) {
            // Regions are named "1" to "34"; 34 frames at 1/17 s each make a two-second cycle.
            s[i] = ta.createSprite((i + 1) + "");
            s[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        Vars.splashAnimation = new Animation(s, 1 / 17f);

        Vars.loadingDrawable = new SpriteDrawable(Vars.splashAnimation.getFrames());
        Image i = new Image(Vars.loadingDrawable);
        i.setBounds(570, 310, 100, 100);
        stage.addActor(i);

        loading = true;
        // Catching the back key keeps Android from handling BACK itself, so screens such as
        // MultiplayerScreen can react to it.
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT | (Gdx.graphics.getBufferFormat().coverageSampling ?
                GL20.GL_COVERAGE_BUFFER_BIT_NV : 0));
        stage.draw();
        stage.act(delta);

        if (loading)
            if (Vars.assets.update()) {

                Vars.load_models();

                Vars.load_Graphics();

                loading = false;

                // Play is built first because its constructor creates the static world and seeds
                // the stored preferences.
                Pool.play = new Play();


                Pool.gamemode = new GameModes();
                Pool.levelpage = new LevelPage();
                Pool.notification=new MessageUtils();

                Pool.mainScreen = new Main();


            }

        Vars.updateLoadingAnimation(delta);
        // After setScreen, Game renders Main instead of this screen, so this block runs once.
        if (!loading && Vars.loaded) {
            ((Game) Gdx.app.getApplicationListener()).setScreen(Pool.mainScreen);
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    stage.dispose();
                    thisscreen.dispose();
                }
            }, 3);

        }

    }
}
