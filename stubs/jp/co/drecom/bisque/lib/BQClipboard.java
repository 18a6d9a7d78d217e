// Replacement for the Bisque library's clipboard: plain text through ClipboardManager.
package jp.co.drecom.bisque.lib;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class BQClipboard {
	private final Context context;

	public BQClipboard(Context context) {
		this.context = context;
	}

	// Looked up when called: the activity that builds this has no base context yet.
	private ClipboardManager manager() {
		return (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	public void setStringToClipboard(String text) {
		manager().setPrimaryClip(ClipData.newPlainText("text", text));
	}

	public String getStringFromClipboard() {
		ClipData clip = manager().getPrimaryClip();
		if (clip == null || clip.getItemCount() == 0) {
			return "";
		}
		return clip.getItemAt(0).coerceToText(context).toString();
	}
}
