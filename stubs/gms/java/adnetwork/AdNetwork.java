/* Stand-in for the ad network: it reports each ad it would show, and every video plays to the end. */
package adnetwork;

import android.content.Context;

public class AdNetwork {
	public interface AdListener {
		void onAdEnd(boolean watchedToEnd, boolean rewarded);
	}

	private static AdListener listener;

	public static void init(Context context, String appId, AdListener adListener) {
		listener = adListener;
	}

	public static void onPause() {
	}

	public static void onResume() {
	}

	public static void playAd(boolean rewarded) {
		System.out.println(rewarded ? "AD: rewarded video watched to the end" : "AD: interstitial shown");
		listener.onAdEnd(true, rewarded);
	}
}
