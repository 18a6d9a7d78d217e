// Stand-in for the Bisque library's Twitter sign-in: keeps its state; the game's native side is logged.
package jp.co.drecom.bisque.lib;

import android.util.Log;

public class BQTwitterHelper {
	private static boolean executingBrowser;
	public static int connectionTimeout;
	public static int readTimeout;
	public static String verifier;

	public static boolean isExecutingBrowser() {
		return executingBrowser;
	}

	public static void setExecutingBrowser(boolean executing) {
		executingBrowser = executing;
	}

	public static void setHttpTimeout(int connection, int read) {
		connectionTimeout = connection;
		readTimeout = read;
	}

	public static void setVerifier(String oauthVerifier) {
		verifier = oauthVerifier;
	}

	public static void closeAuthorizeURL() {
		Log.d("game", "closeAuthorizeURL");
	}

	public static void gotOAuthVerifier(String oauthVerifier) {
		Log.d("game", "gotOAuthVerifier " + oauthVerifier);
	}
}
