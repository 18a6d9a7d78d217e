/*
 * Drives a started yozakura as the game does, by posting calls to each Notify class's dispatcher
 * on its handler and by sending key events. Results are read from what Robolectric records: the
 * "game" log, started activities, the latest AlertDialog, window flags and the clipboard.
 */
package com.galnetra.onepiecetresurecruisekr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;

import java.util.concurrent.CountDownLatch;

import jp.co.drecom.bisque.lib.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

// Keys, update, URL scheme, clipboard, device sleep and native handler posts.
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
	/**
	 * JUnit makes a new instance for each test method, so each test gets its own resumed activity.
	 */
	private final yozakura activity = Game.start();

	/**
	 * Removes the next started intent from Robolectric's queue, so two calls see two launches; if
	 * nothing was started the intent is null and the test fails here.
	 */
	private String opened() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void backAndMenuGoToTheGlSurface() {
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
		assertTrue(Game.logged("game", "onKeyDown " + KeyEvent.KEYCODE_BACK));
		assertTrue(Game.logged("game", "onKeyUp " + KeyEvent.KEYCODE_MENU));
		// Other keys return false and never reach the game; only the volume key's log line is
		// checked.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(activity.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
		assertFalse(Game.logged("game", "onKeyDown " + KeyEvent.KEYCODE_VOLUME_UP));
	}

	@Test
	public void updateIsOfferedOnlyWhenTheInstalledVersionIsOlder() {
		// With 1 no dialog is built and with 2 one is shown, so the installed version code must be
		// 1.
		Game.call(BQUpdateDispatcherNotify.handler, () -> BQUpdateDispatcherNotify.dispatcher.checkUpdate(true, 1, "market://details?id=a"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		Game.call(BQUpdateDispatcherNotify.handler, () -> BQUpdateDispatcherNotify.dispatcher.checkUpdate(true, 2, "market://details?id=a"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// AlertDialog sends button clicks as a main-looper message, so idling runs the click
		// before the link is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=a", opened());
		Game.call(BQUpdateDispatcherNotify.handler, () -> BQUpdateDispatcherNotify.dispatcher.execReview("market://details?id=r"));
		assertEquals("market://details?id=r", opened());
	}

	@Test
	public void urlSchemeIsOpened() {
		Game.call(BQUrlSchemeDispatcherNotify.handler, () -> BQUrlSchemeDispatcherNotify.dispatcher.execUrlScheme("https://example.com/x"));
		assertEquals("https://example.com/x", opened());
	}

	@Test
	public void clipboardTextIsReadBack() {
		Game.call(BQClipboardDispatcherNotify.handler, () -> BQClipboardDispatcherNotify.dispatcher.setStringToClipboard("夜桜"));
		assertEquals("夜桜", BQClipboardDispatcherNotify.dispatcher.getStringFromClipboard());
	}

	@Test
	public void deviceSleepKeepsOrReleasesTheScreen() {
		// false sets FLAG_KEEP_SCREEN_ON and true clears it.
		Game.call(BQSleepSettingDispatcherNotify.handler, () -> BQSleepSettingDispatcherNotify.dispatcher.setDeviceSleep(false));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		Game.call(BQSleepSettingDispatcherNotify.handler, () -> BQSleepSettingDispatcherNotify.dispatcher.setDeviceSleep(true));
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Test
	public void handlerPostRunsNowOnTheGlThreadOrNotAtAll() throws InterruptedException {
		// Blocks the GL thread, so anything queued there stays unrun until countDown.
		CountDownLatch release = new CountDownLatch(1);
		activity.runOnGLThread(() -> {
			try {
				release.await();
			} catch (InterruptedException e) {
			}
		});
		// The third argument picks the path: 0 is logged at once, 1 waits behind the blocked GL
		// task, and 2 is not logged even after the GL queue drains.
		Game.call(BQHandlerDispatcherNotify.handler, () -> {
			BQHandlerDispatcherNotify.dispatcher.handlerPost(1, 10, 0);
			BQHandlerDispatcherNotify.dispatcher.handlerPost(2, 20, 1);
			BQHandlerDispatcherNotify.dispatcher.handlerPost(3, 30, 2);
		});
		assertTrue(Game.logged("game", "handlerPost 1 10"));
		assertFalse(Game.logged("game", "handlerPost 2 20"));
		release.countDown();
		// Lets the queued type-1 call run before it is checked.
		Game.waitForGlThread(activity);
		assertTrue(Game.logged("game", "handlerPost 2 20"));
		assertFalse(Game.logged("game", "handlerPost 3 30"));
	}
}
