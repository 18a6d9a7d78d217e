// Stand-in for the Bisque library's billing bridge: never starts a purchase, so nothing is ever paid.
package jp.co.drecom.bisque.lib;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BQPaymentBridge {
	private static final BQPaymentBridge bridge = new BQPaymentBridge();
	private Context context;

	public static BQPaymentBridge getBridge() {
		return bridge;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setup() {
		if (context instanceof BQPaymentDispatchable) {
			((BQPaymentDispatchable)context).setBQPaymentBridge(this);
		}
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("payment", "handleActivityResult " + requestCode + " " + resultCode);
		return false;
	}

	public void unbindService() {
		Log.d("payment", "unbindService");
	}
}
