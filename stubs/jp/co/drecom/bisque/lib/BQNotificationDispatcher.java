// Replacement for the Bisque library's notification dispatcher.
package jp.co.drecom.bisque.lib;

public interface BQNotificationDispatcher {
	void registNotification();
	void callbackForRegistNotification(String registrationId);
	void callbackForReceiveNotification(String message);
	void callbackForReceiveNotificationError(String error);
	void registLocalNotification(long fireDate, String key, String message);
	void cancelLocalNotification(String key);
}
