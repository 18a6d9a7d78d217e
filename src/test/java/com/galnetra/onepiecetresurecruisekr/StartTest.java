/*
 * Starts yozakura once and checks what startup leaves behind. The GL surface must be first in the
 * root layout, and the activity must be the dispatcher of every Notify class. Twitter timeouts,
 * typefaces, the native context, a lastOpen preference and the resumed state are checked as well.
 */
package com.galnetra.onepiecetresurecruisekr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import jp.co.drecom.bisque.lib.*;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Android starts yozakura from the manifest and runs it to resumed.
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startLeavesGlSurfaceAtIndexZeroAndDispatchersInPlace() {
		yozakura activity = Game.start();

		RelativeLayout layout = Game.layout(activity);
		View gl = layout.getChildAt(0);
		assertTrue(gl instanceof Cocos2dxGLSurfaceView);
		// Touches on the GL surface go first to the activity, as its OnTouchListener.
		assertSame(activity, shadowOf(gl).getOnTouchListener());
		assertSame(activity, BQWebViewDispatcherNotify.dispatcher);
		assertSame(activity, BQTouchDispatcherNotify.dispatcher);
		assertSame(activity, BQUpdateDispatcherNotify.dispatcher);
		assertSame(activity, BQNotificationDispatcherNotify.dispatcher);
		assertSame(activity, BQClipboardDispatcherNotify.dispatcher);
		assertSame(activity, BQHandlerDispatcherNotify.dispatcher);
		assertSame(activity, BQUrlSchemeDispatcherNotify.dispatcher);
		assertSame(activity, BQSleepSettingDispatcherNotify.dispatcher);
		assertEquals(15000, BQTwitterHelper.connectionTimeout);
		assertEquals(30000, BQTwitterHelper.readTimeout);
		assertNotNull(BQTypefaces.implement);
		assertTrue(Game.logged("game", "initNativeContext " + activity));
		// Startup stores a positive long under lastOpen in the activity's own preferences.
		assertTrue(activity.getPreferences(Activity.MODE_PRIVATE).getLong("lastOpen", 0) > 0);
		assertTrue(activity.isResumed());
		System.out.println("yozakura resumed, child 0: " + gl.getClass().getSimpleName());
	}
}
