// Replacement for the Bisque library's BQSleepSettingDispatcherNotify: the game calls the dispatcher through the handler kept here.
package jp.co.drecom.bisque.lib;

import android.os.Handler;

public class BQSleepSettingDispatcherNotify {
	public static BQSleepSettingDispatcher dispatcher;
	public static Handler handler;

	public static void setDispatcher(BQSleepSettingDispatcher dispatcher, Handler handler) {
		BQSleepSettingDispatcherNotify.dispatcher = dispatcher;
		BQSleepSettingDispatcherNotify.handler = handler;
	}
}
