// Replacement for the Bisque library's updater: offers the store page when the installed version is older.
package jp.co.drecom.bisque.lib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;

public class BQUpdate {
	private final Context context;

	public BQUpdate(Context context) {
		this.context = context;
	}

	public void checkUpdate(boolean bqnotify, int latestVersion, final String uri) {
		int installed;
		try {
			installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			return;
		}
		if (installed >= latestVersion) {
			return;
		}
		new AlertDialog.Builder(context)
			.setMessage("A new version is available.")
			.setPositiveButton("Update", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					execUpdate(uri);
				}
			})
			.show();
	}

	public void execUpdate(String uri) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}

	public void execReview(String uri) {
		execUpdate(uri);
	}
}
