// Replacement for the Bisque library's BQTouchDispatcherNotify: the game calls the dispatcher through the handler kept here.
package jp.co.drecom.bisque.lib;

import android.os.Handler;

public class BQTouchDispatcherNotify {
	public static BQTouchDispatcher dispatcher;
	public static Handler handler;

	public static void setDispatcher(BQTouchDispatcher dispatcher, Handler handler) {
		BQTouchDispatcherNotify.dispatcher = dispatcher;
		BQTouchDispatcherNotify.handler = handler;
	}
}
