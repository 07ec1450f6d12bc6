// Plain stand-in for the Google Analytics SDK (com.google.android.gms.analytics): the real one
// contacts Google's servers, which aren't reachable here. Own code with the SDK's names, only the
// members this app calls.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/** The one analytics instance: it hands out trackers and logs each screen start and stop. */
public final class GoogleAnalytics {

	private static GoogleAnalytics instance;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}

	public void reportActivityStart(Activity activity) {
		Log.v("GAv4", "reportActivityStart " + activity.getClass().getSimpleName());
	}

	public void reportActivityStop(Activity activity) {
		Log.v("GAv4", "reportActivityStop " + activity.getClass().getSimpleName());
	}
}
