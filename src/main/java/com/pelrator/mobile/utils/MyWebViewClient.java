/*
 * Lets the WebView itself load each URL it is asked to follow and passes SSL errors on to the
 * default handling.
 */
package com.pelrator.mobile.utils;

import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebViewClient extends WebViewClient {

	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		if ( url.equals(uri.getHost()) ) {
		} else {
			return false;
		}
		return false;
	}
	
	@Override
	public void onReceivedSslError (WebView view, SslErrorHandler handler, SslError error)  {
        // the default implementation cancels the load
        super.onReceivedSslError(view, handler, error);
    }
	
}
