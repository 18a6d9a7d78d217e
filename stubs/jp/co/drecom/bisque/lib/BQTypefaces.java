// Replacement for the Bisque library's typeface registry: keeps the implementation that loads fonts.
package jp.co.drecom.bisque.lib;

import android.graphics.Typeface;

public class BQTypefaces {
	public interface Implement {
		Typeface getTypeface(String uri);
	}

	public static Implement implement;

	public static void registImplement(Implement implement) {
		BQTypefaces.implement = implement;
	}
}
