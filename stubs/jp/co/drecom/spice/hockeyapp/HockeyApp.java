// Stand-in for the native crash handler that writes dumps to the given path (logged here).
package jp.co.drecom.spice.hockeyapp;

import android.util.Log;

public class HockeyApp {
	public static void setUpBreakpad(String path) {
		Log.d("game", "setUpBreakpad " + path);
	}
}
