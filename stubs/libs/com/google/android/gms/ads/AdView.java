// Plain stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): the real one contacts
// Google's servers, which aren't reachable here. Own code with the SDK's names, only the members
// this app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A banner: once given its AdSize it shows a grey "Publicidad" box of that height. loadAd asks no
 * server; it calls the listener's onAdLoaded on the main thread, after the view is laid out.
 */
public class AdView extends FrameLayout {

	private String adUnitId;
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		TextView texto = new TextView(getContext());
		texto.setText("Publicidad");
		texto.setTextColor(Color.DKGRAY);
		texto.setBackgroundColor(Color.LTGRAY);
		texto.setGravity(Gravity.CENTER);
		int alto = Math.round(adSize.getHeight() * getResources().getDisplayMetrics().density);
		texto.setPadding(alto, 0, alto, 0);
		removeAllViews();
		addView(texto, new LayoutParams(LayoutParams.WRAP_CONTENT, alto));
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		// Always loads, even with no ad unit id, where the SDK may fail.
		post(new Runnable() {
			@Override
			public void run() {
				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}
		});
	}
}
