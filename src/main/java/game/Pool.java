package game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.utils.Timer;

import objects.UserProfile;

import screen.GameModes;
import screen.LevelPage;
import screen.Main;
import screen.MultiplayerScreen;
import screen.Play;
import screen.Splash;

import utils.MessageUtils;
import utils.Vars;

/**
 * The libGDX game. The static fields are shared by every screen; Splash fills the screens in once
 * the assets are loaded.
 */
public class Pool extends Game {
	public static ActionResolver actionResolver;
	public static Play play;
	public static GameModes gamemode;
	public static LevelPage levelpage;
	public static MessageUtils notification;
	public static Main mainScreen;
	public static MultiplayerScreen mulplayerscreen;
	public static UserProfile host = new UserProfile();
	public static WebHandler webHandler = new WebHandler();
	public static boolean timer;
	public static String RateUrl = "market://details?id=belrizo.pool";
	public static String defaultUrl = "market://search?q=pool";

	@Override
	public void create() {
		Vars.init();
		setScreen(new Splash());
	}

	/**
	 * Every 30 s the host profile goes up to the profile server while it is not synchronised.
	 */
	public static void startSync() {
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				if (!host.Is_Synchronized())
					webHandler.addPlayer(host);
			}
		}, 30, 30);
	}
}
