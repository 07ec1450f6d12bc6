/*
 * Logs a user in with Twitter using the same request-token then access-token handshake on one
 * twitter4j client. Unlike the linking helpers, it skips the request when the "pelrator"
 * preferences already mark Twitter as logged in. postAuthenticateTwitter saves the token, the
 * secret, the flag and the user id, then starts LoginAsyncTask with that id. authenticateTwitter
 * hands the verifier and the page adapter to a TwitterLoginAsyncTask, which calls
 * postAuthenticateTwitter on the main thread.
 */
package com.pelrator.mobile.twitter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.pelrator.mobile.activities.LoginActivity;
import com.pelrator.mobile.adapters.LoginPageAdapter;
import com.pelrator.mobile.asynctask.LoginAsyncTask;
import com.pelrator.mobile.global.GlobalValues;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterLogin {
	
	private SharedPreferences prefs;
	private RequestToken requestToken;
	private Twitter twitter;
	private LoginActivity activity;
	
	public TwitterLogin(LoginActivity activity) {
		this.activity = activity;
		prefs = activity.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		
		ConfigurationBuilder builder = new ConfigurationBuilder();
		
		builder.setOAuthConsumerKey(GlobalValues.TWITTER_CONSUMER_KEY);
        builder.setOAuthConsumerSecret(GlobalValues.TWITTER_CONSUMER_SECRET);
        Configuration configuration = builder.build();
        
        twitter = new TwitterFactory(configuration).getInstance();
	}
	
	/**
	 * Reads isTwitterLogedIn from the shared preferences file and returns false when the key was
	 * never written.
	 */
	public static boolean isTwitterLoggedInAlready(Context context) {
        // return twitter login status from Shared Preferences
    	boolean isTwitterLogedIn = context.getSharedPreferences("pelrator", Context.MODE_PRIVATE).getBoolean("isTwitterLogedIn", false);
        return isTwitterLogedIn;
    }
	
	/**
	 * Needs a request token from an earlier loginToTwitter on this instance; otherwise the
	 * exchange runs with a null token.
	 */
	public void authenticateTwitter(String oauthVerifier, LoginPageAdapter adapter) {
		
		Log.v("", "requestToken" +  requestToken);
		Log.v("", "oauthverifier" + oauthVerifier);
		
    	new TwitterLoginAsyncTask(activity, adapter, this, oauthVerifier).execute();
    }

	public RequestToken getRequestToken(){
		return requestToken;
	}
	
	public Twitter getTwitter(){
		return twitter;
	}

	public RequestToken loginToTwitter() {

		// When already logged in, no request is made and the held token is returned, which is null
		// on a fresh instance. The task then shows the null-token toast instead of opening the
		// page.
		if (!isTwitterLoggedInAlready(activity)) {

			try {
				requestToken = twitter.getOAuthRequestToken("oauth://pelratorLogin");
			} catch (TwitterException e) {
				e.printStackTrace();
			}

			return requestToken;
		}

		return requestToken;
	}
	
	/**
	 * A null token returns false and writes nothing. A non-null token commits the credentials and
	 * starts the app login, so each successful call launches one LoginAsyncTask.
	 */
	public Boolean postAuthenticateTwitter(AccessToken accessToken){
    	
    	Log.v("", "accessToken" +  accessToken);
    	
    	if (accessToken == null){
    		
    		return false;
    	            
        }else{
        	
        	SharedPreferences.Editor edit = prefs.edit();
            
            edit.putString("oauth_token", accessToken.getToken());
            edit.putString("oauth_token_secret", accessToken.getTokenSecret());
        	edit.putBoolean("isTwitterLogedIn", true);
        	Log.e("Twitter OAuth Token", "> ****");
            
            //BEGIN LOGIN
            long userId = accessToken.getUserId();
        	// The numeric id becomes its decimal string; for example, id 12345 is stored as
        	// "12345" and passed on below.
        	edit.putString("uidLoggedUserUsingTwitter", String.valueOf(userId));
        	//almacenar los datos de acceso de usuario.
        	edit.commit();
        	Log.e("UserId Twitter OAuth_Token", "> "+String.valueOf(userId));
        	// Starts after the commit, so the stored id and flag are already saved when the login
        	// task begins.
        	new LoginAsyncTask(activity,String.valueOf(userId),false).execute();
            
          //END LOGIN
            
            return true;
        }
    }
	
}
