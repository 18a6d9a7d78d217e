// Replacement for the Bisque library's movie player manager: keeps what the game's later movies need.
package jp.co.drecom.bisque.lib;

import android.app.Activity;
import android.os.Handler;
import android.widget.RelativeLayout;

public class DRMoviePlayerManager {
	public static Activity activity;
	public static Handler handler;
	public static RelativeLayout layout;

	public static void initialize(Activity activity, Handler handler, RelativeLayout layout) {
		DRMoviePlayerManager.activity = activity;
		DRMoviePlayerManager.handler = handler;
		DRMoviePlayerManager.layout = layout;
	}
}
