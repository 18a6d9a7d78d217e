/*
 * Helpers every yozakura test uses: start builds the activity, meta edits manifest meta-data ahead
 * of it, call runs a game call through a Notify handler, and logged and waitForGlThread read back
 * results, the latter for work handed to the GL thread.
 */
package com.galnetra.onepiecetresurecruisekr;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

// What the tests share: a started yozakura, manifest meta-data, the game's calls and its log.
class Game {
	// Sets manifest meta-data before the activity starts.
	static void meta(String key, boolean value) {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		// Edits Robolectric's installed package record in place, so every later start in the test
		// reads the new value.
		Bundle data = shadowOf(pm).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData;
		data.putBoolean(key, value);
	}

	static yozakura start() {
		return Robolectric.buildActivity(yozakura.class).setup().get();
	}

	static RelativeLayout layout(yozakura activity) {
		return (RelativeLayout)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	// As the game calls the activity: posted on a Notify class's handler.
	static void call(Handler handler, Runnable call) {
		handler.post(call);
		// Idling runs the posted call, and whatever it posts back to the main looper, before
		// returning.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean logged(String tag, String msg) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
	}

	// Returns once what was queued on the GL thread before has run.
	static void waitForGlThread(yozakura activity) throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		activity.runOnGLThread(done::countDown);
		// Fails the test if the GL thread has not reached this task within five seconds.
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}
}
