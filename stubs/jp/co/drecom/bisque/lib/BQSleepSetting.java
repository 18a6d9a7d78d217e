// Replacement for the Bisque library's sleep setting: keeps the screen on or lets it sleep.
package jp.co.drecom.bisque.lib;

import android.app.Activity;
import android.view.WindowManager;

public class BQSleepSetting {
	private final Activity activity;

	public BQSleepSetting(Activity activity) {
		this.activity = activity;
	}

	public void setDeviceSleep(boolean set) {
		if (set) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		else {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
}
