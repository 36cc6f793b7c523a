/*
 * Connects the ad network to the game. The constructor registers this object as the network's
 * listener, and the two show methods post playAd to the activity's UI thread. When a reward video
 * finishes, onAdEnd hands the work to the libGDX thread, which adds 100 coins and removes the
 * video offer group.
 */
package belrizo;

import android.app.Activity;

import com.badlogic.gdx.Gdx;

import adnetwork.AdNetwork;

import game.Pool;

import utils.Vars;

/**
 * Interstitials and rewarded videos from the ad network; a video watched to the end gives 100
 * coins.
 */
public class AD implements AdNetwork.AdListener {
	private Activity activity;

	public AD(Activity activity, AndroidLauncher launcher) {
		this.activity = activity;
		AdNetwork.init(activity, activity.getPackageName(), this);
	}

	public void onPause() {
		AdNetwork.onPause();
	}

	public void onResume() {
		AdNetwork.onResume();
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void showVideoInterstitial() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdNetwork.playAd(false);
			}
		});
	}

	public void showRewardVideo() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdNetwork.playAd(true);
			}
		});
	}

	@Override
	public void onAdEnd(boolean watchedToEnd, boolean rewarded) {
		// Both flags must be true, so an ad closed early gives nothing. A full video turns 40
		// coins into 140.
		if (watchedToEnd && rewarded)
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					Pool.play.setCoins(Pool.play.getCoins() + 100);
					Vars.viewVideoGroup.remove();
				}
			});
	}
}
