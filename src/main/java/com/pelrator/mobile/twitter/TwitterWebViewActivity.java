package com.pelrator.mobile.twitter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.pelrator.mobile.R;

/**
 * Muestra en un WebView la pagina de autorizacion de Twitter (extra "URL"). Cuando esta redirige a
 * la direccion de vuelta oauth://... que piden TwitterLogin, RegisterLinkTwitter y
 * SettingsLinkTwitter, devuelve su "oauth_verifier" con RESULT_OK; si no lo trae (el usuario no
 * autoriza), se cierra cancelada.
 */
public class TwitterWebViewActivity extends SherlockFragmentActivity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_twitter_web_view);

		WebView webView = (WebView) findViewById(R.id.webview);
		// JavaScript is on for the authorization page and for anything it redirects to inside this
		// WebView.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("oauth://")) {
					String oauthVerifier = Uri.parse(url).getQueryParameter("oauth_verifier");
					// Without a verifier no result is set, so the caller gets RESULT_CANCELED.
					if (oauthVerifier != null) {
						Intent data = new Intent();
						data.putExtra("oauth_verifier", oauthVerifier);
						setResult(RESULT_OK, data);
					}
					finish();
					return true;
				}
				return false;
			}
		});
		webView.loadUrl(getIntent().getStringExtra("URL"));
	}
}
