// Stand-in for the native crash uploader: each dump left in Constants.FILES_PATH is logged with the app id and deleted.
package net.hockeyapp.android;

import android.app.Activity;
import android.util.Log;

import java.io.File;

public class NativeCrashManager {
	public static void handleDumpFiles(Activity activity, String appId) {
		File[] dumps = new File(Constants.FILES_PATH).listFiles();
		if (dumps == null) {
			return;
		}
		for (File dump : dumps) {
			if (dump.getName().endsWith(".dmp")) {
				Log.d("crash", appId + " " + dump.getName());
				// Here the dump is deleted without being sent, whereas the HockeyApp SDK uploads
				// it first.
				dump.delete();
			}
		}
	}
}
