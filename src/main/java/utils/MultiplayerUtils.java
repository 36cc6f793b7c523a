/*
 * Static exits from the multiplayer flow, each swapping the application's current screen.
 * playScene shows the shared play screen as game type 3; the others open the multiplayer game-over
 * screen. opponentLeft and connectionIssue also reset the physics world and the room, and
 * connectionIssue leaves the room as well; left only changes screen.
 */
package utils;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

import game.Pool;

import screen.GameOverMultiplayer;
import screen.Play;

public class MultiplayerUtils {
    public static void playScene() {
        Pool.play.setGametype(3);
        ((Game) Gdx.app.getApplicationListener()).setScreen(Pool.play);
    }

    /**
     * show Opponent left Message
     */
    public static void opponentLeft() {
        ((Game) Gdx.app.getApplicationListener()).setScreen(new GameOverMultiplayer(true));
        Play.bulletWorld.reset(false);
        Pool.actionResolver.resetRoom();
    }

    /**
     * show Connectivity Issue Message
     */
    public static void connectionIssue() {
        ((Game) Gdx.app.getApplicationListener()).setScreen(new GameOverMultiplayer(false));
        Play.bulletWorld.reset(false);
        Pool.actionResolver.resetRoom();
        Pool.actionResolver.leave();
    }
    public static void left() {
        ((Game) Gdx.app.getApplicationListener()).setScreen(new GameOverMultiplayer(false));
    }
}
