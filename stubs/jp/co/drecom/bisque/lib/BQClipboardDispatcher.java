// Replacement for the Bisque library's clipboard dispatcher.
package jp.co.drecom.bisque.lib;

public interface BQClipboardDispatcher {
	void setStringToClipboard(String text);
	String getStringFromClipboard();
}
