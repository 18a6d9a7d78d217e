// Replacement for the Bisque library's BQUrlSchemeDispatcherNotify: the game calls the dispatcher through the handler kept here.
package jp.co.drecom.bisque.lib;

import android.os.Handler;

public class BQUrlSchemeDispatcherNotify {
	public static BQUrlSchemeDispatcher dispatcher;
	public static Handler handler;

	public static void setDispatcher(BQUrlSchemeDispatcher dispatcher, Handler handler) {
		BQUrlSchemeDispatcherNotify.dispatcher = dispatcher;
		BQUrlSchemeDispatcherNotify.handler = handler;
	}
}
