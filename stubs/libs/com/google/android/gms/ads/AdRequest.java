// Plain stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): the real one contacts
// Google's servers, which aren't reachable here. Own code with the SDK's names, only the members
// this app calls.
package com.google.android.gms.ads;

/** A request for an ad; it carries nothing, as no server is asked. */
public final class AdRequest {

	private AdRequest() {
	}

	/** Builds an AdRequest. */
	public static final class Builder {

		/**
		 * The SDK's builder also takes test devices and keywords.
		 */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
