/* Stand-in for Google Play games services (not served by any registry here): only what the game calls. */
package com.google.android.gms.plus;

public interface People {
	interface LoadPeopleResult {
	}
}
