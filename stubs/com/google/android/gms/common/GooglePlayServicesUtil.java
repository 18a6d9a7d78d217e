// Stand-in for Google Play services' availability check: available when its package is installed.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

public class GooglePlayServicesUtil {
	public static int isGooglePlayServicesAvailable(Context context) {
		try {
			// Unlike Play services, version and enabled state are never checked here.
			context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
			return ConnectionResult.SUCCESS;
		} catch (NameNotFoundException e) {
			return ConnectionResult.SERVICE_MISSING;
		}
	}
}
