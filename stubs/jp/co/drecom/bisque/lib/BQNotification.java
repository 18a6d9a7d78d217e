// Replacement for the Bisque library's local notifications: an alarm per key that BQNotificationReceiver turns into a notification.
package jp.co.drecom.bisque.lib;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BQNotification {
	static final String EXTRA_KEY = "jp.co.drecom.bisque.lib.notification.key";
	private final Context context;

	public BQNotification(Context context) {
		this.context = context;
	}

	public void registLocalNotification(long fireDate, String key, String message, String title, int id, String activityClassName) {
		Intent intent = alarmIntent(key)
			.putExtra("message", message)
			.putExtra("title", title)
			.putExtra("id", id)
			.putExtra("activity", activityClassName);
		alarmManager().set(AlarmManager.RTC_WAKEUP, fireDate, pendingIntent(intent, id));
	}

	public void cancelLocalNotification(String key, int id) {
		alarmManager().cancel(pendingIntent(alarmIntent(key), id));
	}

	// True for an intent that one of these notifications opened.
	public boolean handleLocalNotification(Intent intent) {
		return intent != null && intent.hasExtra(EXTRA_KEY);
	}

	// The key is the alarm's identity: one alarm per key.
	private Intent alarmIntent(String key) {
		return new Intent(context, BQNotificationReceiver.class).setData(Uri.fromParts("bqnotification", key, null));
	}

	private PendingIntent pendingIntent(Intent intent, int id) {
		return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	private AlarmManager alarmManager() {
		return (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
	}
}
