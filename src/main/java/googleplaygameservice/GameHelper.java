/*
 * Keeps one games-services client and reports sign-in results to the listener given to setup.
 * setup must run before the other methods, since they use the client and the listener. Sign-in
 * connects when not yet connected, then checks isConnected at once and calls exactly one listener
 * method.
 */
package googleplaygameservice;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Keeps the games-services client of the activity and signs the player in and out.
 */
public class GameHelper {
	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private GoogleApiClient client;
	private GameHelperListener listener;

	public GameHelper(Activity activity, int clientsToUse) {
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
		client = new GoogleApiClient();
	}

	/** Signs the player in as the activity starts. */
	public void onStart(Activity activity) {
		beginUserInitiatedSignIn();
	}

	public void onStop() {
		client.disconnect();
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
	}

	public void beginUserInitiatedSignIn() {
		if (!client.isConnected())
			client.connect();
		if (client.isConnected())
			listener.onSignInSucceeded();
		else
			listener.onSignInFailed();
	}

	public void signOut() {
		client.disconnect();
	}

	public boolean isSignedIn() {
		// The null check means this can be asked before setup and simply answers false.
		return client != null && client.isConnected();
	}

	public GoogleApiClient getApiClient() {
		return client;
	}
}
