/*
 * Syncs player profiles with an HTTP profile server as java.util.Properties text. addPlayer stamps
 * the date, shows the profile in the host labels and PUTs it on a background thread. Only on
 * status 200 does it post back to the render thread to mark the profile and the web preference
 * synchronised. fetchPlayer GETs a profile the same way and posts it into the opponent labels.
 * Both paths share show, which parses the properties and fills the labels, the win percentage, the
 * date fields and the flag.
 */
package game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import objects.UserProfile;

import utils.Vars;

/**
 * Talks to the profile server (setting profile.url): player profiles by id, as key=value lines.
 */
public class WebHandler {
	/**
	 * profile.url is read on every call, so changing the property redirects the next request. The
	 * player id is appended after the trailing slash.
	 */
	private String url() {
		return System.getProperty("profile.url", "http://localhost:47111") + "/players/";
	}

	/**
	 * Sends the profile; once the server has it, the profile and the "web" preference are marked
	 * synchronised.
	 */
	public void addPlayer(final UserProfile profile) {
		// The dd/MM/yyyy shape is what show later splits on slashes.
		profile.setLastPlayed(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
		final Properties p = new Properties();
		p.setProperty("id", "" + profile.getId());
		p.setProperty("name", profile.getName());
		p.setProperty("coins", "" + profile.getCoins());
		p.setProperty("matches", "" + profile.getTotalMatch());
		p.setProperty("wins", "" + profile.getWins());
		p.setProperty("lastplayed", profile.getLastPlayed());
		// Concatenating with the empty string turns a null country into the text null, because
		// setProperty does not accept null values.
		p.setProperty("country", "" + Pool.actionResolver.getCountry());
		// The host labels are filled before the upload, so they show the new values even when the
		// server cannot be reached.
		show(p, Vars.name1, Vars.coin1, Vars.matches1, Vars.win1, Vars.winpercent1, Vars.lastPlayeddd1,
				Vars.lastPlayedmm1, Vars.lastPlayedyy1, Vars.hostflagDrawable);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(url() + profile.getId()).openConnection();
					c.setRequestMethod("PUT");
					c.setDoOutput(true);
					OutputStream out = c.getOutputStream();
					p.store(out, null);
					out.close();
					// Any other status leaves the profile unsynchronised, so the Pool.startSync
					// task sends it again on its next run.
					if (c.getResponseCode() == 200)
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								profile.setSynchronized(true);
								Pool.play.setWeb("true");
							}
						});
				} catch (Exception e) {
				}
			}
		}).start();
	}

	/**
	 * Loads a player's profile into the opponent profile view.
	 */
	public void fetchPlayer(final String id) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(url() + id).openConnection();
					// An error status such as 404 makes getInputStream throw. An unknown id
					// therefore ends in the catch, and the opponent labels keep their text.
					InputStream in = c.getInputStream();
					final Properties p = new Properties();
					p.load(in);
					in.close();
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							show(p, Vars.name2, Vars.coin2, Vars.matches2, Vars.win2, Vars.winpercent2,
									Vars.lastPlayeddd2, Vars.lastPlayedmm2, Vars.lastPlayedyy2, Vars.guestflagDrawable);
						}
					});
				} catch (Exception e) {
				}
			}
		}).start();
	}

	private void show(Properties p, Label name, Label coin, Label matches, Label win, Label percent, Label dd,
			Label mm, Label yy, SpriteDrawable flag) {
		// A throwaway profile computes the percentage: 4 wins of 10 matches shows 40.
		UserProfile profile = new UserProfile();
		profile.setTotalMatch(Integer.parseInt(p.getProperty("matches")));
		profile.setWins(Integer.parseInt(p.getProperty("wins")));
		profile.cal_N_Set_win_percent();
		name.setText(p.getProperty("name"));
		coin.setText(p.getProperty("coins"));
		matches.setText(p.getProperty("matches"));
		win.setText(p.getProperty("wins"));
		percent.setText("" + profile.getWinPercent());
		// The /-/-/- suffix guarantees at least three fields. 01/02/2026 gives 01, 02 and 2026,
		// while a missing date gives null, - and -.
		String[] date = (p.getProperty("lastplayed") + "/-/-/-").split("/");
		dd.setText(date[0]);
		mm.setText(date[1]);
		yy.setText(date[2]);
		// createSprite gives null when the atlas has no region named by that country code, and the
		// flag then keeps its previous sprite.
		Sprite s = Vars.flagaAtlas.createSprite(p.getProperty("country"));
		if (s != null)
			flag.setSprite(s);
	}
}
