/* Stand-in for Google Play games services (not served by any registry here): only what the game calls. */
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
	void onResult(R result);
}
