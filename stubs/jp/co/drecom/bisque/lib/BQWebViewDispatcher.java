// Replacement for the Bisque library's web view dispatcher: what the game asks of the activity's web views.
package jp.co.drecom.bisque.lib;

public interface BQWebViewDispatcher {
	boolean addWebView(int x, int y, int w, int h, String url, int tag, int order, int bounces, boolean auth, String username, String password);
	boolean addWebView(int x, int y, int w, int h, String url, String[] headers, String[] values, int tag, int order, int bounces, boolean auth, String username, String password);
	boolean addWebView(int x, int y, int w, int h, String url, String post, int tag, int order, int bounces, boolean auth, String username, String password);
	void removeWebView(int tag);
	void enableWebView(boolean enabled, int tag);
	void bouncesWebView(boolean enabled, int tag);
	void setRectWebView(int x, int y, int w, int h, int tag);
	void setOrderWebView(int order, int tag);
	void reloadWebView(int tag);
	void requestWebView(String url, int tag, boolean auth, String username, String password);
	void requestWebView(String url, String[] headers, String[] values, int tag, boolean auth, String username, String password);
	void requestWebView(String url, String post, int tag, boolean auth, String username, String password);
	void executeJsInWebView(String url, int tag);
	boolean callbackForWebViewShouldStartLoadWithRequest(String url, int tag);
	void callbackForWebViewDidFinishLoad(int tag);
	void callbackForWebViewDidFailLoadWithError(String err);
}
