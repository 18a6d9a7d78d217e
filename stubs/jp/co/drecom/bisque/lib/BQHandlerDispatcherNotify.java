// Replacement for the Bisque library's BQHandlerDispatcherNotify: the game calls the dispatcher through the handler kept here.
package jp.co.drecom.bisque.lib;

import android.os.Handler;

public class BQHandlerDispatcherNotify {
	public static BQHandlerDispatcher dispatcher;
	public static Handler handler;

	public static void setDispatcher(BQHandlerDispatcher dispatcher, Handler handler) {
		BQHandlerDispatcherNotify.dispatcher = dispatcher;
		BQHandlerDispatcherNotify.handler = handler;
	}
}
