/*
 * Checks the notification calls the game makes through BQNotificationDispatcherNotify: remote
 * registration, whose answer comes back on the "game" log, and local notifications, read back
 * through Robolectric's AlarmManager and NotificationManager. The last test follows a tapped
 * notification back into yozakura, both fresh and already running, and checks the Twitter browser
 * flag on resume.
 */
package com.galnetra.onepiecetresurecruisekr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Looper;

import jp.co.drecom.bisque.lib.BQNotificationDispatcherNotify;
import jp.co.drecom.bisque.lib.BQTwitterHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

// Remote registration and local notifications through BQNotificationDispatcherNotify.
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
	private final yozakura activity = Game.start();

	private void installPlayServices() {
		PackageInfo gms = new PackageInfo();
		gms.packageName = "com.google.android.gms";
		// GooglePlayServicesUtil counts Play services as available once this package is installed.
		shadowOf(activity.getPackageManager()).installPackage(gms);
	}

	// Registration runs on its own thread and posts its answer on the main looper.
	private boolean registered(String msg) throws InterruptedException {
		Game.call(BQNotificationDispatcherNotify.handler, () -> BQNotificationDispatcherNotify.dispatcher.registNotification());
		// Polls up to 500 × 10 ms, idling the main looper each round so a posted answer runs; a
		// test that expects no answer waits the whole five seconds.
		for (int i = 0; i < 500 && !Game.logged("game", msg); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return Game.logged("game", msg);
	}

	@Test
	public void registrationIdReachesTheGame() throws InterruptedException {
		installPlayServices();
		// GoogleCloudMessaging.register returns the sender id, a colon and the package name, so
		// the sender id resource must read 123456789012.
		assertTrue(registered("nativeCallbackFuncForRegistNotification 123456789012:" + activity.getPackageName()));
	}

	@Test
	public void failedRegistrationReachesTheGameAsAnError() throws InterruptedException {
		installPlayServices();
		Resources res = activity.getResources();
		// Swaps the activity's Resources for one that gives an empty sender id, so register throws
		// and the game gets the error text instead.
		ReflectionHelpers.setField(activity, "mResources", new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
			public String getString(int id) {
				return id == R.string.notification_sender_id ? "" : super.getString(id);
			}
		});
		assertTrue(registered("nativeCallbackFuncForReceiveNotificationError GCM Registration ID not found."));
	}

	@Test
	public void withoutPlayServicesNothingIsRegistered() throws InterruptedException {
		assertFalse(registered("nativeCallbackFuncForRegistNotification 123456789012:" + activity.getPackageName()));
	}

	@Test
	public void localNotificationIsScheduledPostedCancelledAndHandled() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager)activity.getSystemService(Context.ALARM_SERVICE));
		// Each alarm is keyed by a data URI built from the notification key, so cancelling event
		// leaves stamina scheduled.
		Game.call(BQNotificationDispatcherNotify.handler, () -> {
			BQNotificationDispatcherNotify.dispatcher.registLocalNotification(5000, "stamina", "Full");
			BQNotificationDispatcherNotify.dispatcher.registLocalNotification(9000, "event", "Soon");
			BQNotificationDispatcherNotify.dispatcher.cancelLocalNotification("event");
		});
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The fire date reaches AlarmManager unchanged.
		assertEquals(5000, alarm.triggerAtTime);

		alarms.fireAlarm(alarm);
		// Firing broadcasts to the receiver, and idling lets its notification get posted.
		shadowOf(Looper.getMainLooper()).idle();
		Notification notification = shadowOf((NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals("Game", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Full", notification.extras.getString(Notification.EXTRA_TEXT));

		// Opened from the notification: the Twitter browser check is skipped on resume.
		Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(yozakura.class.getName(), opened.getComponent().getClassName());
		BQTwitterHelper.setExecutingBrowser(true);
		Robolectric.buildActivity(yozakura.class, opened).setup();
		assertTrue(BQTwitterHelper.isExecutingBrowser());
		assertFalse(Game.logged("game", "closeAuthorizeURL"));

		// Tapped while the game runs: the new intent is the one checked on resume.
		ActivityController<yozakura> running = Robolectric.buildActivity(yozakura.class).setup().pause();
		BQTwitterHelper.setExecutingBrowser(true);
		running.newIntent(opened).resume();
		assertTrue(BQTwitterHelper.isExecutingBrowser());
	}
}
