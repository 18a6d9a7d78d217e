// Stand-in for Google Cloud Messaging: the registration id is made from the sender id and the app's package.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

public class GoogleCloudMessaging {
	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context;
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context);
	}

	public String register(String... senderIds) throws IOException {
		if (senderIds.length == 0 || senderIds[0].isEmpty()) {
			throw new IOException("SERVICE_NOT_AVAILABLE");
		}
		// Built locally here; the real call gets the id from Google's servers.
		return senderIds[0] + ":" + context.getPackageName();
	}
}
