// Replacement for the Bisque library's BQNotificationDispatcherNotify: the game calls the dispatcher through the handler kept here.
package jp.co.drecom.bisque.lib;

import android.os.Handler;
import android.util.Log;

public class BQNotificationDispatcherNotify {
	public static BQNotificationDispatcher dispatcher;
	public static Handler handler;

	public static void setDispatcher(BQNotificationDispatcher dispatcher, Handler handler) {
		BQNotificationDispatcherNotify.dispatcher = dispatcher;
		BQNotificationDispatcherNotify.handler = handler;
	}

	public static void nativeCallbackFuncForRegistNotification(String registrationId) {
		Log.d("game", "nativeCallbackFuncForRegistNotification " + registrationId);
	}

	public static void nativeCallbackFuncForReceiveNotification(String message) {
		Log.d("game", "nativeCallbackFuncForReceiveNotification " + message);
	}

	public static void nativeCallbackFuncForReceiveNotificationError(String error) {
		Log.d("game", "nativeCallbackFuncForReceiveNotificationError " + error);
	}
}
