// Replacement for the Bisque library's BQUpdateDispatcherNotify: the game calls the dispatcher through the handler kept here.
package jp.co.drecom.bisque.lib;

import android.os.Handler;

public class BQUpdateDispatcherNotify {
	public static BQUpdateDispatcher dispatcher;
	public static Handler handler;

	public static void setDispatcher(BQUpdateDispatcher dispatcher, Handler handler) {
		BQUpdateDispatcherNotify.dispatcher = dispatcher;
		BQUpdateDispatcherNotify.handler = handler;
	}
}
