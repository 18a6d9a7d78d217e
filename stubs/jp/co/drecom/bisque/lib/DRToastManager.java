// Replacement for the Bisque library's toast manager: keeps what the game's later toasts need.
package jp.co.drecom.bisque.lib;

import android.content.Context;
import android.os.Handler;

public class DRToastManager {
	public static Context context;
	public static Handler handler;

	public static void initialize(Context context, Handler handler) {
		DRToastManager.context = context;
		DRToastManager.handler = handler;
	}
}
