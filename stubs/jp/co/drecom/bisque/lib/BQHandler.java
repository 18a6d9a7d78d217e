// Stand-in for the Bisque library's handler: runs the game's native function (logged here).
package jp.co.drecom.bisque.lib;

import android.util.Log;

public class BQHandler {
	public void handlerPost(long func, long data) {
		Log.d("game", "handlerPost " + func + " " + data);
	}
}
