// Stand-in for the Bisque library's JNI helper: hands the context to the game's native side (logged here).
package jp.co.drecom.bisque.lib;

import android.content.Context;
import android.util.Log;

public class BQJNIHelper {
	public static void initNativeContext(Context context) {
		Log.d("game", "initNativeContext " + context);
	}
}
