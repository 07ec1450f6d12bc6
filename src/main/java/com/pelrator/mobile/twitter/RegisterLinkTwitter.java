/*
 * Links a Twitter account during registration through a three-legged OAuth handshake on one
 * twitter4j client built from the app's consumer key and secret. loginToTwitter fetches a request
 * token and keeps it in this object. After the user authorizes, authenticateTwitter starts a
 * RegisterLinkTwitterAsyncTask, which reads that token back through getRequestToken, trades it for
 * an access token and passes the result to postAuthenticateTwitter. Both steps must use the same
 * instance, because the request token lives only here.
 */
package com.pelrator.mobile.twitter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.pelrator.mobile.activities.RegisterActivity;
import com.pelrator.mobile.global.GlobalValues;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class RegisterLinkTwitter {
	private Twitter twitter;
	private SharedPreferences prefs;

	private RegisterActivity activity;
	/**
	 * Null until loginToTwitter succeeds; the verifier exchange depends on this value.
	 */
	private RequestToken requestToken;

	public RegisterLinkTwitter(RegisterActivity activity) {
		this.activity = activity;
		prefs = activity.getSharedPreferences("pelrator", Context.MODE_PRIVATE);

		ConfigurationBuilder builder = new ConfigurationBuilder();

		builder.setOAuthConsumerKey(GlobalValues.TWITTER_CONSUMER_KEY);
		builder.setOAuthConsumerSecret(GlobalValues.TWITTER_CONSUMER_SECRET);
		Configuration configuration = builder.build();

		twitter = new TwitterFactory(configuration).getInstance();
	}

	public void authenticateTwitter(String oauthVerifier) {
		new RegisterLinkTwitterAsyncTask(activity, this, oauthVerifier).execute();
	}

	public RequestToken getRequestToken() {
		return requestToken;
	}

	public Twitter getTwitter() {
		return twitter;
	}

	public RequestToken loginToTwitter() {

		try {
			// On failure the exception is only printed, and the method returns the previous token
			// or null.
			requestToken = twitter.getOAuthRequestToken("oauth://pelratorCreate");
		} catch (TwitterException e) {
			e.printStackTrace();
		}

		return requestToken;
	}

	/**
	 * Returns false and writes nothing when no access token arrived. Otherwise it commits the
	 * token, the secret, the logged-in flag and the user id under two keys, and returns true even
	 * when the screen-name lookup fails.
	 */
	public Boolean postAuthenticateTwitter(AccessToken accessToken) {

		Log.v("", "accessToken" + accessToken);

		if (accessToken == null) {

			return false;

		} else {

			SharedPreferences.Editor edit = prefs.edit();

			edit.putString("oauth_token", accessToken.getToken());
			edit.putString("oauth_token_secret", accessToken.getTokenSecret());
			edit.putBoolean("isTwitterLogedIn", true);
			Long uid_temp_user_token = accessToken.getUserId();
			if (uid_temp_user_token != null) {
				edit.putString("oauth_uid_temp_user_token", uid_temp_user_token.toString());
				edit.putString("uidLoggedUserUsingTwitter", uid_temp_user_token.toString());
			} else {
				edit.putString("oauth_uid_temp_user_token", null);
			}

			try {
				// This is an extra network call; if it throws, the other values are still
				// committed without a screen name.
				edit.putString("oauth_name_user_twitter", twitter.showUser(uid_temp_user_token).getScreenName());
			} catch (TwitterException e) {
				e.printStackTrace();
			}

			// Almacenar los datos de acceso de usuario.
			edit.commit();

			return true;
		}
	}

}
