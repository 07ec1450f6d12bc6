/*
 * Runs one of two network steps of the registration Twitter link off the main thread, chosen by
 * the constructor. The two-argument form fetches a request token. The three-argument form trades
 * the kept request token and the verifier for an access token and saves it through
 * RegisterLinkTwitter. Either step is skipped when the connectivity checks fail. onPostExecute
 * then clears session cookies and the client's access token, and either opens the authorization
 * page or hands control to the activity.
 */
package com.pelrator.mobile.twitter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.pelrator.mobile.activities.RegisterActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.utils.ConexionInternet;

import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class RegisterLinkTwitterAsyncTask extends AsyncTask<Void, Void, Void> {

	private Boolean isConnected = true;
	private Context mContext;
	private RegisterActivity activity;
	private RegisterLinkTwitter twitterLogin;
	private Boolean request;
	private String oauthverifier;
	private AccessToken accessToken;
	private RequestToken requestToken;

	/**
	 * Request mode: this form leaves oauthverifier null, and onPostExecute opens the authorization
	 * page.
	 */
	public RegisterLinkTwitterAsyncTask(RegisterActivity mContext, RegisterLinkTwitter twitterLogin) {
		this.mContext = mContext;
		this.activity = mContext;
		this.twitterLogin = twitterLogin;
		this.request = true; // pedir permisos en la REST api de twitter
	}

	/**
	 * Verifier mode: a null verifier falls back to the exchange that takes only the request token.
	 */
	public RegisterLinkTwitterAsyncTask(RegisterActivity mContext, RegisterLinkTwitter twitterLogin, String oauthVerifier) {
		this.mContext = mContext;
		this.activity = mContext;
		this.twitterLogin = twitterLogin;
		this.oauthverifier = oauthVerifier;
		this.request = false; // devolver las credenciales twitter que has proporcionado
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {

		DirtySleep process = new DirtySleep();
		process.startDirty();

		ConexionInternet cnnInternet = new ConexionInternet();
		// Both checks must pass. If either fails, requestToken and accessToken stay null, and
		// onPostExecute shows the toast or calls the activity regardless.
		isConnected = (cnnInternet.isConnected(mContext) && cnnInternet.isConnectedFast(mContext)) ? true : false;

		if (isConnected) {

			// peticion de twitter
			if (request) {
				try {
					requestToken = twitterLogin.loginToTwitter();
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("Error en requestToken", e.toString());
				}
			} else {
				try {
					if (oauthverifier != null)
						accessToken = twitterLogin.getTwitter().getOAuthAccessToken(twitterLogin.getRequestToken(), oauthverifier);
					else
						accessToken = twitterLogin.getTwitter().getOAuthAccessToken(twitterLogin.getRequestToken());

					// Saving happens here on the background thread, so the preferences are already
					// written when onPostExecute runs.
					twitterLogin.postAuthenticateTwitter(accessToken);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		process.endDirty();

		return null;
	}

	@Override
	protected void onPostExecute(Void feed) {

		// Clear the Cookies
		CookieSyncManager.createInstance(activity);
		CookieManager.getInstance().removeSessionCookie();
		// Clears the token on the shared client after the credentials were already committed to
		// preferences.
		twitterLogin.getTwitter().setOAuthAccessToken(null);

		if (request) {

			if (requestToken != null) {
				// Before Honeycomb the authentication URL, with force_login appended, opens in an
				// external viewer. Later versions load it in TwitterWebViewActivity, whose result
				// comes back under RegisterActivity.TWITTER_REQUEST_CODE.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
					intent.setData(Uri.parse(requestToken.getAuthenticationURL() + "&force_login=true"));
					activity.startActivity(intent);
				} else {
					Intent intent = new Intent(activity, TwitterWebViewActivity.class);
					intent.putExtra("URL", requestToken.getAuthenticationURL());
					activity.startActivityForResult(intent, RegisterActivity.TWITTER_REQUEST_CODE);
					activity.overridePendingTransition(GlobalValues.no_slide_activity_transition_in, GlobalValues.no_slide_activity_transition_out);
				}
			} else
				Toast.makeText(activity, "Request tokken is null", Toast.LENGTH_LONG).show();

		} else
			activity.registerUserTwitterIntoSTL();

	}

}
