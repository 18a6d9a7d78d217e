// Replacement for the app's configuration: the page a web view shows when a load fails.
package jp.co.drecom.util.config;

public class AppConfigure {
	public static String getWebViewErrorTemplate() {
		return "<html><body><p>The page could not be loaded.</p></body></html>";
	}
}
