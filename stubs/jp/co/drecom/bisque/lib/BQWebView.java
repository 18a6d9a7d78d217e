// Replacement for the Bisque library's web view: asks the game before a navigation and reports loads and errors to it.
package jp.co.drecom.bisque.lib;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BQWebView extends WebView {
	public int tag;
	private boolean interaction = true;
	private boolean auth;
	private String username;
	private String password;

	public BQWebView(Context context, final BQWebViewDispatcher dispatcher, final String errorTemplate) {
		super(context);
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return !dispatcher.callbackForWebViewShouldStartLoadWithRequest(url, tag);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				dispatcher.callbackForWebViewDidFinishLoad(tag);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				view.loadData(errorTemplate, "text/html", "UTF-8");
				dispatcher.callbackForWebViewDidFailLoadWithError(description);
			}

			@Override
			public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
				if (auth) {
					handler.proceed(username, password);
				}
				else {
					handler.cancel();
				}
			}
		});
	}

	public void setAuthInfo(boolean auth, String username, String password) {
		this.auth = auth;
		this.username = username;
		this.password = password;
	}

	public void bouncesOn() {
		setOverScrollMode(OVER_SCROLL_ALWAYS);
	}

	public void bouncesOff() {
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	public void enableBringToFront(boolean enabled) {
		if (enabled) {
			bringToFront();
		}
	}

	public void setInteraction(boolean enabled) {
		interaction = enabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return interaction && super.onTouchEvent(event);
	}

	public static boolean nativeCallbackFuncForWebViewShouldStartLoadWithRequest(String url, int tag) {
		Log.d("game", "nativeCallbackFuncForWebViewShouldStartLoadWithRequest " + url + " " + tag);
		return true;
	}

	public static void nativeCallbackFuncForWebViewDidFinishLoad(int tag) {
		Log.d("game", "nativeCallbackFuncForWebViewDidFinishLoad " + tag);
	}

	public static void nativeCallbackFuncForWebViewDidFailLoadWithError(String err) {
		Log.d("game", "nativeCallbackFuncForWebViewDidFailLoadWithError " + err);
	}
}
