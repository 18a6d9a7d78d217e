// Replacement for the Bisque library's handler bridge: keeps what the game's later calls need.
package jp.co.drecom.bisque.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;

public class HandlerJava {
	public static Context context;
	public static Handler handler;
	public static GLSurfaceView view;

	public static void initialize(Context context, Handler handler, GLSurfaceView view) {
		HandlerJava.context = context;
		HandlerJava.handler = handler;
		HandlerJava.view = view;
	}
}
