// Stand-in for the Bisque library's Play Games sign-in: never signed in; lifecycle calls are logged.
package jp.co.drecom.bisque.lib;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class BQPlayGameService {
	public BQPlayGameService(Activity activity, boolean autoSignIn) {
		Log.d("playgames", "autoSignIn " + autoSignIn);
	}

	public void onStart() {
		Log.d("playgames", "onStart");
	}

	public void onStop() {
		Log.d("playgames", "onStop");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("playgames", "onActivityResult " + requestCode + " " + resultCode);
	}
}
