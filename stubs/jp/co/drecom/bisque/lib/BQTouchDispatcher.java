// Replacement for the Bisque library's touch dispatcher.
package jp.co.drecom.bisque.lib;

public interface BQTouchDispatcher {
	void setUserInteractionEnabled(boolean enabled, int tag);
}
