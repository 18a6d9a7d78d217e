// Replacement for the Bisque library's handler dispatcher.
package jp.co.drecom.bisque.lib;

public interface BQHandlerDispatcher {
	void handlerPost(long func, long data, int type);
}
