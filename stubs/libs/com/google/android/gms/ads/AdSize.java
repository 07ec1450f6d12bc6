// Plain stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): the real one contacts
// Google's servers, which aren't reachable here. Own code with the SDK's names, only the members
// this app calls.
package com.google.android.gms.ads;

/** The size of a banner: the screen's width, and a height in dp. */
public final class AdSize {

	/** The screen's width and 50 dp high, as on a phone. */
	public static final AdSize SMART_BANNER = new AdSize(50);

	/**
	 * In the SDK, smart banners vary from 32 to 90 dp.
	 */
	private final int height;

	private AdSize(int height) {
		this.height = height;
	}

	/** The height in dp. */
	public int getHeight() {
		return height;
	}
}
