/*
 * Starts yozakura through Robolectric's ActivityController with launch intents, new intents, pause
 * and resume, activity results, stop and destroy. It then checks what reached Twitter sign-in,
 * Adjust, crash reporting, Play Games and payment, mostly through ShadowLog tags and a few static
 * fields.
 */
package com.galnetra.onepiecetresurecruisekr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;

import com.adjust.sdk.ActivityPackage;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustFactory;
import com.adjust.sdk.ISdkClickHandler;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import jp.co.drecom.bisque.lib.BQTwitterHelper;

import net.hockeyapp.android.CrashManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

// Intents and lifecycle calls as Android delivers them.
@RunWith(RobolectricTestRunner.class)
public class IntentTest {
	private static Intent view(String url) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	}

	private static String log(String tag) {
		// Joins one tag's messages in logged order, so an expected string lists the calls in the
		// order they happened; it is empty when nothing was logged.
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.joining(", "));
	}

	@Test
	public void twitterCallbackDeliversTheVerifier() {
		BQTwitterHelper.setExecutingBrowser(true);
		// The launch intent fills verifier but, as the next assert shows, sends nothing to the
		// game.
		ActivityController<yozakura> app = Robolectric.buildActivity(yozakura.class, view("yozakura://twitter_callback?oauth_verifier=v1")).setup();
		assertEquals("v1", BQTwitterHelper.verifier);
		assertFalse(Game.logged("game", "gotOAuthVerifier v1"));

		// Of the three new intents, the https one is ignored despite its oauth_verifier, v2
		// reaches the game, and a callback with no verifier gives an empty one, logged with a
		// trailing space.
		app.newIntent(view("https://example.com/?oauth_verifier=x"));
		app.newIntent(view("yozakura://twitter_callback?oauth_verifier=v2"));
		app.newIntent(view("yozakura://twitter_callback"));
		assertEquals("", BQTwitterHelper.verifier);
		assertTrue(Game.logged("game", "gotOAuthVerifier v2"));
		assertTrue(Game.logged("game", "gotOAuthVerifier "));
		assertFalse(Game.logged("game", "gotOAuthVerifier x"));
		assertFalse(BQTwitterHelper.isExecutingBrowser());
	}

	@Test
	public void backFromTheBrowserClosesTheAuthorizePage() {
		ActivityController<yozakura> app = Robolectric.buildActivity(yozakura.class).setup();
		BQTwitterHelper.setExecutingBrowser(true);
		// Resuming while the browser flag is set tells the game to close the authorize page and
		// clears the flag.
		app.pause().resume();
		assertTrue(Game.logged("game", "closeAuthorizeURL"));
		assertFalse(BQTwitterHelper.isExecutingBrowser());
	}

	@Test
	public void newIntentUriGoesToAdjust() throws InterruptedException {
		// Granted at install, as INTERNET is a normal permission.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
		List<String> deeplinks = new CopyOnWriteArrayList<String>();
		// Static state outlives the activity, so the cached Adjust instance is dropped and the
		// next start builds one that uses the proxy handler.
		ReflectionHelpers.setStaticField(Adjust.class, "defaultInstance", null);
		// Records the deeplink parameter of each sdk click instead of sending it.
		AdjustFactory.setSdkClickHandler((ISdkClickHandler)Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ISdkClickHandler.class}, (p, m, a) -> {
			if (m.getName().equals("sendSdkClick")) {
				deeplinks.add(((ActivityPackage)a[0]).getParameters().get("deeplink"));
			}
			return null;
		}));
		Robolectric.buildActivity(yozakura.class).setup().newIntent(view("yozakura://open?adjust_tracker=abc"));
		for (int i = 0; i < 500 && deeplinks.isEmpty(); i++) {
			Thread.sleep(10);
		}
		AdjustFactory.setSdkClickHandler(null);
		assertEquals("[yozakura://open?adjust_tracker=abc]", deeplinks.toString());
	}

	@Test
	public void crashReportsAreSetUpHandledAndRegistered() throws Exception {
		File dump = new File(RuntimeEnvironment.getApplication().getFilesDir(), "old.dmp");
		assertTrue(dump.createNewFile());
		Game.start();
		assertTrue(Game.logged("game", "setUpBreakpad " + dump.getParent()));
		// The old dump is reported under the crash tag with the identifier and its file name, and
		// then deleted.
		assertEquals("0123456789abcdef0123456789abcdef old.dmp", log("crash"));
		assertFalse(dump.exists());
		assertEquals("0123456789abcdef0123456789abcdef", ReflectionHelpers.getStaticField(CrashManager.class, "identifier"));
	}

	@Test
	public void playGamesAndPaymentGetLifecycleAndResults() {
		Game.meta("com.google.android.gms.games.APP_ID", true);
		Game.meta("com.google.android.gms.version", true);
		Game.meta("jp.co.drecom.bisque.enable.GooglePlayAutoSignIn", false);
		ActivityController<yozakura> app = Robolectric.buildActivity(yozakura.class).setup();
		// A null result intent is passed on, and both Play Games and payment get the same request
		// and result codes.
		app.get().onActivityResult(1, 2, null);
		app.stop().destroy();
		// Play Games logs in lifecycle order: onStart from setup, then the result, then onStop.
		assertEquals("autoSignIn false, onStart, onActivityResult 1 2, onStop", log("playgames"));
		assertEquals("handleActivityResult 1 2, unbindService", log("payment"));
	}

	@Test
	public void playGamesNeedsBothKeysAndSignsInByDefault() {
		Game.meta("com.google.android.gms.games.APP_ID", true);
		Game.start();
		assertEquals("", log("playgames"));
		Game.meta("com.google.android.gms.version", true);
		// With both keys set and no GooglePlayAutoSignIn key, auto sign-in defaults to true; the
		// log holds only this start's lines because the first start logged none.
		Game.start();
		assertEquals("autoSignIn true, onStart", log("playgames"));
	}

	@Test
	public void nexus9IsFullScreenAndImmersive() {
		assertEquals(0, Game.start().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ShadowBuild.setModel("Nexus 9");
		yozakura activity = Game.start();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		activity.onWindowFocusChanged(true);
		assertTrue((Game.layout(activity).getChildAt(0).getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
	}
}
