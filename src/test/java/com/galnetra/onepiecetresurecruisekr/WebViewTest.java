/*
 * Drives web views the way the game does, by posting BQWebViewDispatcher calls on its Notify
 * handler; each web view is known by a tag and placed in the root layout after the GL surface at
 * index 0. Loads, headers, reload and goBack are read from Robolectric's ShadowWebView, while
 * postUrl and touches are caught by a recording proxy put behind each web view and collected in
 * engine. Client callbacks are fired straight on the WebViewClient the activity set.
 */
package com.galnetra.onepiecetresurecruisekr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebViewClient;
import android.webkit.WebViewProvider;
import android.widget.RelativeLayout;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import jp.co.drecom.bisque.lib.BQTouchDispatcherNotify;
import jp.co.drecom.bisque.lib.BQWebView;
import jp.co.drecom.bisque.lib.BQWebViewDispatcher;
import jp.co.drecom.bisque.lib.BQWebViewDispatcherNotify;
import jp.co.drecom.util.config.AppConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

// The game drives web views through BQWebViewDispatcherNotify and BQTouchDispatcherNotify.
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
	/**
	 * Set by start(), which each test calls itself so that Game.meta can run first.
	 */
	private yozakura activity;
	private RelativeLayout layout;
	// What reached each web view's engine: "<tag> <call>"
	private final List<String> engine = Collections.synchronizedList(new ArrayList<String>());

	private void start() {
		activity = Game.start();
		layout = Game.layout(activity);
	}

	private void game(Consumer<BQWebViewDispatcher> call) {
		Game.call(BQWebViewDispatcherNotify.handler, () -> call.accept(BQWebViewDispatcherNotify.dispatcher));
	}

	/**
	 * Places the view at 10, 20 with size 300 × 200, as the first test checks.
	 */
	private BQWebView add(int tag, int order) {
		game(d -> d.addWebView(10, 20, 300, 200, "https://example.com/" + tag, tag, order, 1, false, null, null));
		// Found as the activity finds it.
		BQWebView wv = ReflectionHelpers.callInstanceMethod(activity, "getWebView", ClassParameter.from(int.class, tag));
		assertNotNull("no web view " + tag, wv);
		return record(wv);
	}

	// Puts a recording engine behind the web view, as Robolectric's own does nothing.
	private BQWebView record(BQWebView wv) {
		// WebView sends View callbacks such as onTouchEvent to its provider's view delegate, so
		// this inner proxy records touches.
		Object view = recorder(WebViewProvider.ViewDelegate.class, wv.tag, null);
		ReflectionHelpers.setField(wv, "mProvider", recorder(WebViewProvider.class, wv.tag, view));
		return wv;
	}

	private Object recorder(Class<?> type, int tag, Object view) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
			if (m.getName().equals("getViewDelegate")) {
				return view;
			}
			if (m.getName().equals("onTouchEvent") || m.getName().equals("postUrl")) {
				engine.add(tag + " " + m.getName() + (a.length == 2 ? " " + a[0] + " " + new String((byte[])a[1], "UTF-8") : ""));
			}
			Class<?> r = m.getReturnType();
			// Primitive results come back as their zero, read from a fresh one-element array (0,
			// false), so onTouchEvent reports false; void counts as primitive in Java, hence the
			// extra check, and it gets null like object results.
			return r.isPrimitive() && r != void.class ? Array.get(Array.newInstance(r, 1), 0) : null;
		});
	}

	private WebViewClient client(BQWebView wv) {
		return shadowOf(wv).getWebViewClient();
	}

	private void touch(View v) {
		// Goes through dispatchTouchEvent, so a view's OnTouchListener sees the event first.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
	}

	@Test
	public void webViewIsAddedChangedAndRemoved() {
		start();
		BQWebView wv = add(7, 1);
		assertSame(wv, layout.getChildAt(1));
		assertEquals("https://example.com/7", shadowOf(wv).getLastLoadedUrl());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)wv.getLayoutParams();
		assertEquals("10 20 300 200", params.leftMargin + " " + params.topMargin + " " + params.width + " " + params.height);
		assertEquals(View.OVER_SCROLL_NEVER, wv.getOverScrollMode());

		game(d -> d.enableWebView(false, 7));
		// The second number becomes the top margin: 2 here.
		game(d -> d.setRectWebView(1, 2, 3, 4, 7));
		game(d -> d.executeJsInWebView("go()", 7));
		assertEquals(View.INVISIBLE, wv.getVisibility());
		assertEquals(2, ((RelativeLayout.LayoutParams)wv.getLayoutParams()).topMargin);
		assertEquals("javascript:go()", shadowOf(wv).getLastLoadedUrl());
		game(d -> d.enableWebView(true, 7));
		game(d -> d.bouncesWebView(true, 7));
		assertEquals(View.VISIBLE, wv.getVisibility());
		assertEquals(View.OVER_SCROLL_ALWAYS, wv.getOverScrollMode());

		// Removal takes the view out of the layout, leaving only the GL surface, and destroys it.
		game(d -> d.removeWebView(7));
		assertEquals(1, layout.getChildCount());
		assertTrue(shadowOf(wv).wasDestroyCalled());
	}

	@Test
	public void headersPostAndRequestAgainReachTheEngine() {
		start();
		game(d -> d.addWebView(0, 0, 10, 10, "https://example.com/h", new String[] {"A", "B"}, new String[] {"1", "2"}, 1, 1, 0, false, null, null));
		// The recorder goes in after this add, so only the later postUrl is recorded.
		BQWebView wv = record((BQWebView)layout.getChildAt(1));
		assertEquals("2", shadowOf(wv).getLastAdditionalHttpHeaders().get("B"));
		game(d -> d.addWebView(0, 0, 10, 10, "https://example.com/p", "a=日本", 2, 2, 0, false, null, null));
		assertEquals(3, layout.getChildCount());

		game(d -> d.requestWebView("https://example.com/r", 1, false, null, null));
		assertEquals("https://example.com/r", shadowOf(wv).getLastLoadedUrl());
		game(d -> d.requestWebView("https://example.com/rh", new String[] {"C"}, new String[] {"3"}, 1, false, null, null));
		assertEquals("3", shadowOf(wv).getLastAdditionalHttpHeaders().get("C"));
		game(d -> d.requestWebView("https://example.com/rp", "b=日本", 1, false, null, null));
		assertTrue(engine.contains("1 postUrl https://example.com/rp b=日本"));
	}

	@Test
	public void httpAuthIsAnsweredWhileAuthIsOn() {
		start();
		BQWebView wv = add(1, 1);
		List<String> answers = new ArrayList<String>();
		HttpAuthHandler handler = new HttpAuthHandler() {
			public void proceed(String user, String pass) {
				answers.add(user + ":" + pass);
			}

			public void cancel() {
				answers.add("cancel");
			}
		};
		client(wv).onReceivedHttpAuthRequest(wv, handler, "example.com", "realm");
		// Before auth is turned on the request is cancelled; afterwards it proceeds with the user
		// and password just given.
		game(d -> d.requestWebView("https://example.com/a", 1, true, "user", "pass"));
		client(wv).onReceivedHttpAuthRequest(wv, handler, "example.com", "realm");
		assertEquals("[cancel, user:pass]", answers.toString());
	}

	@Test
	public void reloadGoesBackWhenThereIsHistory() {
		start();
		BQWebView wv = add(3, 1);
		game(d -> d.reloadWebView(3));
		assertEquals(1, shadowOf(wv).getReloadInvocations());
		// With history, reload goes back instead, leaving the reload count at 1.
		shadowOf(wv).setCanGoBack(true);
		game(d -> d.reloadWebView(3));
		assertEquals(1, shadowOf(wv).getGoBackInvocations());
		assertEquals(1, shadowOf(wv).getReloadInvocations());
	}

	@Test
	public void orderMovesTheWebViewToThatIndex() {
		start();
		BQWebView first = add(1, 1);
		BQWebView second = add(2, 2);
		game(d -> d.setOrderWebView(1, 2));
		assertSame(second, layout.getChildAt(1));
		assertSame(first, layout.getChildAt(2));
		// The moved view keeps its layout params.
		assertEquals(300, second.getLayoutParams().width);
	}

	@Test
	public void webViewEventsReachTheGame() throws InterruptedException {
		start();
		BQWebView wv = add(4, 1);
		// Returning false lets the web view load the URL itself; the game is told at once, with
		// the URL and the tag.
		assertFalse(client(wv).shouldOverrideUrlLoading(wv, "https://example.com/next"));
		assertTrue(Game.logged("game", "nativeCallbackFuncForWebViewShouldStartLoadWithRequest https://example.com/next 4"));

		client(wv).onPageFinished(wv, "https://example.com/next");
		// The finish callback reaches the game through the GL thread, so it is checked only after
		// that queue drains.
		Game.waitForGlThread(activity);
		assertTrue(Game.logged("game", "nativeCallbackFuncForWebViewDidFinishLoad 4"));

		client(wv).onReceivedError(wv, WebViewClient.ERROR_HOST_LOOKUP, "host not found", "https://example.com/next");
		// A failed load shows AppConfigure's error template in place of the page.
		assertEquals(AppConfigure.getWebViewErrorTemplate(), shadowOf(wv).getLastLoadData().data);
		assertTrue(Game.logged("game", "nativeCallbackFuncForWebViewDidFailLoadWithError host not found"));
	}

	@Test
	public void transparentSurfaceTouchesGlAndFirstVisibleWebView() {
		start();
		BQWebView hidden = add(1, 1);
		add(2, 2);
		add(3, 3);
		// With tag 1 hidden, a touch on the GL surface goes to the game and to tag 2, the first
		// visible web view, but not to tag 3.
		game(d -> d.enableWebView(false, 1));
		touch(layout.getChildAt(0));
		assertTrue(Game.logged("game", "onTouchEvent 0"));
		assertEquals("[2 onTouchEvent]", engine.toString());
		// A touch sent to the hidden view also ends up at tag 2.
		touch(hidden);
		assertEquals("[2 onTouchEvent, 2 onTouchEvent]", engine.toString());
	}

	@Test
	public void opaqueSurfaceTouchesOnlyTheTouchedVisibleView() {
		Game.meta("jp.co.drecom.bisque.enable.glsurfaceview.transparent", false);
		start();
		BQWebView first = add(1, 1);
		BQWebView second = add(2, 1);
		// Both have order 1; the later one sits after the earlier, at index 2.
		assertSame(second, layout.getChildAt(2));
		touch(second);
		assertEquals("[2 onTouchEvent]", engine.toString());
		assertFalse(Game.logged("game", "onTouchEvent 0"));
		// Once tag 1 is hidden, touching it reaches nothing, and touching the GL surface reaches
		// only the game.
		game(d -> d.enableWebView(false, 1));
		touch(first);
		touch(layout.getChildAt(0));
		assertEquals("[2 onTouchEvent]", engine.toString());
		assertTrue(Game.logged("game", "onTouchEvent 0"));
	}

	@Test
	public void userInteractionTag999IsTheGlSurface() {
		start();
		BQWebView wv = add(5, 1);
		// 999 names the GL surface: with it off, the game gets no touch, but the web view under it
		// still does.
		Game.call(BQTouchDispatcherNotify.handler, () -> BQTouchDispatcherNotify.dispatcher.setUserInteractionEnabled(false, 999));
		touch(layout.getChildAt(0));
		assertFalse(Game.logged("game", "onTouchEvent 0"));
		assertEquals("[5 onTouchEvent]", engine.toString());
		// Turning off tag 5 stops touches sent straight to it.
		Game.call(BQTouchDispatcherNotify.handler, () -> BQTouchDispatcherNotify.dispatcher.setUserInteractionEnabled(false, 5));
		touch(wv);
		assertEquals("[5 onTouchEvent]", engine.toString());
	}
}
