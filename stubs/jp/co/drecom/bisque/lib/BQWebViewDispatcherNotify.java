// Replacement for the Bisque library's BQWebViewDispatcherNotify: the game calls the dispatcher through the handler kept here.
package jp.co.drecom.bisque.lib;

import android.os.Handler;

public class BQWebViewDispatcherNotify {
	public static BQWebViewDispatcher dispatcher;
	public static Handler handler;

	public static void setDispatcher(BQWebViewDispatcher dispatcher, Handler handler) {
		BQWebViewDispatcherNotify.dispatcher = dispatcher;
		BQWebViewDispatcherNotify.handler = handler;
	}
}
