/*
 * Hosts the table game: it creates the static GameWorld, renders it each frame, and on show routes
 * input through the world's two stages and a UserInputListener. It also keeps the player profile,
 * whose getters and setters read and write keys in the "pool" Preferences, with each setter
 * flushing at once and check_preferences seeding defaults when the screen is built. Match flags
 * such as game type, player number, ready and wait are held only in memory.
 */
package screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;

import game.Pool;

import handlers.Multiplayer;
import handlers.UserInputListener;

import objects.GameWorld;

import utils.PoolUtility;
import utils.Vars;

public class Play extends ScreenAdapter {
    /**
     * Static so other classes reach the world without a Play reference; each new Play replaces it.
     */
    public static GameWorld bulletWorld;
    public static boolean gameover;
    public Preferences gamestate;
    private boolean continuenext;
    private int gametype;
    private UserInputListener inputListener;
    private int playerNumberInMultiplayerGame;
    private boolean ready, wait;

    public Play() {
        bulletWorld = new GameWorld();
        PoolUtility.addModelInstance(bulletWorld);
        Vars.addListnerAndactions();
        // The line width scales with screen width; a width of 1280 gives 4.8.
        Gdx.gl.glLineWidth(Gdx.graphics.getWidth() * 0.00375f);
        gamestate = Gdx.app.getPreferences("pool");
        // Seeds defaults before any getter runs; without them getInteger returns 0 for a missing
        // key, so a new player would start with 0 coins and level 0.
        check_preferences();
    }

    @Override
    public void show() {
        bulletWorld.show();
        bulletWorld.movefirecheck = false;

        inputListener = new UserInputListener(bulletWorld);
        // The multiplexer stops at the first processor that returns true, so both UI stages see
        // each event before the game's own listener.
        Gdx.input.setInputProcessor(new InputMultiplexer(bulletWorld.stage, bulletWorld.extrastage, inputListener));


    }

    @Override
    public void render(float delta) {

        Gdx.gl.glClearColor(1f, 0.3f, 0.3f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT | (Gdx.graphics.getBufferFormat().coverageSampling ?
                GL20.GL_COVERAGE_BUFFER_BIT_NV : 0));
        // Blending and texture unit 0 are set every frame before the world draws.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);
        bulletWorld.render(delta);

    }


    public UserInputListener getInputListener() {
        return inputListener;
    }

    public void setInputListener(UserInputListener inputListener) {
        this.inputListener = inputListener;
    }

    public boolean isContinuenext() {
        return continuenext;
    }

    public void setContinuenext(boolean continuenext) {
        this.continuenext = continuenext;
    }

    public int getGametype() {
        return gametype;
    }

    /**
     * Notifications are reset for every type; type 3 clears the balls, switches to the gray table
     * and asks the current levelmgr to place balls, so levelmgr must already be set, while every
     * other type clears wait; the value is stored last.
     */
    public void setGametype(int gametype) {

        Pool.notification.reset();
        if (gametype == 3) {
            Multiplayer.clearballs();
            bulletWorld.pooltable = PoolUtility.pooltablegray;
            bulletWorld.levelmgr.setBalls();

        } else {
            setWait(false);
        }

        this.gametype = gametype;
    }

    /**
     * Only missing keys are written, so existing values are kept; one flush at the end saves all
     * defaults together, giving a new player 500 coins and level 1.
     */
    public void check_preferences() {

        if (!gamestate.contains("timescore")) {
            gamestate.putInteger("timescore", 0);
        }

        if (!gamestate.contains("l")) {
            gamestate.putInteger("l", 1);
        }
        if (!gamestate.contains("coins")) {
            gamestate.putInteger("coins", 500);
        }
        if (!gamestate.contains("pid1")) {
            gamestate.putString("pid1", "0");
        }
        if (!gamestate.contains("match")) {
            gamestate.putInteger("match", 0);
        }
        if (!gamestate.contains("win")) {
            gamestate.putInteger("win", 0);
        }
        if (!gamestate.contains("name")) {
            gamestate.putString("name", "Player");
        }
        if (!gamestate.contains("country")) {
            gamestate.putString("country", "not");
        }
        if (!gamestate.contains("web")) {
            gamestate.putString("web", "false");
        }
        if (!gamestate.contains("lastplayed")) {
            gamestate.putString("lastplayed", "--/--/----");
        }

        gamestate.flush();
    }

    public int getHighscore() {
        return gamestate.getInteger("timescore");
    }

    public void setHighScore(int s) {
        // Each setter flushes at once, so the value is written to storage on every call rather
        // than batched.
        gamestate.putInteger("timescore", s);
        gamestate.flush();
    }

    public int getLevel() {
        return gamestate.getInteger("l");
    }

    public void setLevel(int s) {
        gamestate.putInteger("l", s);
        gamestate.flush();
    }

    public int getPlayerNumberInMultiplayerGame() {
        return playerNumberInMultiplayerGame;
    }

    public void setPlayerNumberInMultiplayerGame(int playerNumberInMultiplayerGame) {
        this.playerNumberInMultiplayerGame = playerNumberInMultiplayerGame;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isWait() {
        return wait;
    }

    public void setWait(boolean wait) {
        this.wait = wait;
    }

    public int getCoins() {
        // MultiplayerScreen.loadComplete reads this balance, subtracts its stake and writes the
        // result back through setCoins.
        return gamestate.getInteger("coins");
    }

    public void setCoins(int s) {
        gamestate.putInteger("coins", s);
        gamestate.flush();
    }

    public String getId() {
        return gamestate.getString("pid1");
    }

    public void setId(String s) {
        gamestate.putString("pid1", s);
        gamestate.flush();
    }

    public int getMatches() {
        return gamestate.getInteger("match");
    }

    public void setMatches(int s) {
        gamestate.putInteger("match", s);
        gamestate.flush();
    }

    public int getWins() {
        return gamestate.getInteger("win");
    }

    public void setWins(int s) {
        gamestate.putInteger("win", s);
        gamestate.flush();
    }

    public String getName() {
        return gamestate.getString("name");
    }

    public void setName(String s) {
        gamestate.putString("name", s);
        gamestate.flush();
    }

    public String getCountry() {
        return gamestate.getString("country");
    }

    public void setCountry(String s) {
        gamestate.putString("country", s);
        gamestate.flush();
    }

    public String getWeb() {
        return gamestate.getString("web");
    }

    public void setWeb(String s) {
        gamestate.putString("web", s);
        gamestate.flush();
    }

    public String getLastPlayed() {
        return gamestate.getString("lastplayed");
    }

    public void setLastPlayed(String s) {
        gamestate.putString("lastplayed", s);
        gamestate.flush();
    }
}
