// Plain stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): the real one contacts
// Google's servers, which aren't reachable here. Own code with the SDK's names, only the members
// this app calls.
package com.google.android.gms.ads;

/** Told what happens to an ad; every method is empty, callers override the ones they need. */
public abstract class AdListener {

	/**
	 * The SDK also has onAdFailedToLoad, which is absent here.
	 */
	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}
}
