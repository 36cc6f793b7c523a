package belrizo;

import android.content.Context;

/**
 * Stores the device's default data: the country of its locale.
 */
public class Defaultdata {
	public static void store(Context context) {
		AndroidLauncher.country = context.getResources().getConfiguration().locale.getCountry();
	}
}
