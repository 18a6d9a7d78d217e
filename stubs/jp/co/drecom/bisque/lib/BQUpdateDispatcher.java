// Replacement for the Bisque library's update dispatcher.
package jp.co.drecom.bisque.lib;

public interface BQUpdateDispatcher {
	void checkUpdate(boolean bqnotify, int android_latestversion, String android_update_uri);
	void execUpdate(String android_update_uri);
	void execReview(String android_review_uri);
}
