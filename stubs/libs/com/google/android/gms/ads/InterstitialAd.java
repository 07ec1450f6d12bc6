// Plain stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): the real one contacts
// Google's servers, which aren't reachable here. Own code with the SDK's names, only the members
// this app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad that shows nothing: loadAd marks it loaded and calls onAdLoaded on the main
 * thread; show, when loaded, calls onAdOpened and then onAdClosed there, and the ad is spent.
 */
public final class InterstitialAd {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		// Always loads, where the SDK may call onAdFailedToLoad instead.
		loaded = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (adListener != null) {
					adListener.onAdOpened();
					adListener.onAdClosed();
				}
			}
		});
	}
}
