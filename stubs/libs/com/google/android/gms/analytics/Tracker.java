// Plain stand-in for the Google Analytics SDK (com.google.android.gms.analytics): the real one
// contacts Google's servers, which aren't reachable here. Own code with the SDK's names, only the
// members this app calls.
package com.google.android.gms.analytics;

/** A tracker for one tracking id; it sends nothing. */
public class Tracker {

	private final String trackingId;

	Tracker(String trackingId) {
		// The SDK's Tracker also has send and set, which are absent here.
		this.trackingId = trackingId;
	}
}
