// Replacement for the Bisque library's platform manager: keeps the context for the game's later calls.
package jp.co.drecom.bisque.lib;

import android.content.Context;

public class BQAppPlatformManager {
	public static Context context;

	public static void setContext(Context context) {
		BQAppPlatformManager.context = context;
	}
}
