// Stand-in for cocos2d-x's GL surface: touches and keys go to the game's native side (logged here).
package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private boolean interaction = true;

	public Cocos2dxGLSurfaceView(Context context, boolean transparent) {
		super(context);
		if (transparent) {
			getHolder().setFormat(PixelFormat.TRANSLUCENT);
		}
	}

	public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
		setRenderer(renderer);
	}

	public void setInteraction(boolean enabled) {
		interaction = enabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are only logged here, whereas cocos2d-x queues them to its renderer on the GL
		// thread.
		if (!interaction) {
			return false;
		}
		Log.d("game", "onTouchEvent " + event.getAction());
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("game", "onKeyDown " + keyCode);
		return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Log.d("game", "onKeyUp " + keyCode);
		return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU;
	}
}
