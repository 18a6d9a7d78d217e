// Replacement for the Bisque library's URL scheme opener.
package jp.co.drecom.bisque.lib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BQUrlScheme {
	private final Context context;

	public BQUrlScheme(Context context) {
		this.context = context;
	}

	public void execUrlScheme(String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
