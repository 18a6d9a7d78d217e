// Replacement for the Bisque library's URL scheme dispatcher.
package jp.co.drecom.bisque.lib;

public interface BQUrlSchemeDispatcher {
	void execUrlScheme(String url);
}
