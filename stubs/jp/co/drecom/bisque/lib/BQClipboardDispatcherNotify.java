// Replacement for the Bisque library's BQClipboardDispatcherNotify: the game calls the dispatcher through the handler kept here.
package jp.co.drecom.bisque.lib;

import android.os.Handler;

public class BQClipboardDispatcherNotify {
	public static BQClipboardDispatcher dispatcher;
	public static Handler handler;

	public static void setDispatcher(BQClipboardDispatcher dispatcher, Handler handler) {
		BQClipboardDispatcherNotify.dispatcher = dispatcher;
		BQClipboardDispatcherNotify.handler = handler;
	}
}
