// Replacement for the Bisque library's alarm receiver: posts the local notification that BQNotification scheduled.
package jp.co.drecom.bisque.lib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class BQNotificationReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String key = intent.getData().getSchemeSpecificPart();
		int id = intent.getIntExtra("id", 0);
		Intent open = new Intent()
			.setClassName(context, intent.getStringExtra("activity"))
			.putExtra(BQNotification.EXTRA_KEY, key)
			.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Notification.Builder builder = new Notification.Builder(context)
			.setSmallIcon(android.R.drawable.ic_dialog_info)
			.setContentTitle(intent.getStringExtra("title"))
			.setContentText(intent.getStringExtra("message"))
			.setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
			.setAutoCancel(true);
		NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel("local", "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId("local");
		}
		manager.notify(key, id, builder.build());
	}
}
