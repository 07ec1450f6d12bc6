/*
 * Links a Twitter account from the settings screen with the same request-token then access-token
 * handshake as the registration flow, on one twitter4j client. loginToTwitter keeps the request
 * token here. authenticateTwitter starts a SettingsLinkTwitterAsyncTask, which reads that token
 * back, exchanges it with the verifier and calls postAuthenticateTwitter. That method writes the
 * credentials into the "pelrator" preferences file, which the registration and login helpers also
 * write with the same keys, so the last flow to run wins.
 */
package com.pelrator.mobile.twitter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.pelrator.mobile.activities.SettingsActivity;
import com.pelrator.mobile.global.GlobalValues;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class SettingsLinkTwitter {
	
	private SharedPreferences prefs;
	/**
	 * Stays null until a request succeeds, and the async task's access-token exchange reads it
	 * from here.
	 */
	private RequestToken requestToken;
	private Twitter twitter;
	private SettingsActivity activity;
	
	public SettingsLinkTwitter(SettingsActivity activity) {
		this.activity = activity;
		prefs = activity.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		
		ConfigurationBuilder builder = new ConfigurationBuilder();
		
		builder.setOAuthConsumerKey(GlobalValues.TWITTER_CONSUMER_KEY);
        builder.setOAuthConsumerSecret(GlobalValues.TWITTER_CONSUMER_SECRET);
        Configuration configuration = builder.build();
        
        twitter = new TwitterFactory(configuration).getInstance();
	}
	
	public void authenticateTwitter(String oauthVerifier) {
    	new SettingsLinkTwitterAsyncTask(activity, this, oauthVerifier).execute();
    }
	
	public RequestToken getRequestToken(){
		return requestToken;
	}
	
	public Twitter getTwitter(){
		return twitter;
	}

	public RequestToken loginToTwitter() {

		try {
			// The callback URL differs from the ones passed in the registration and login helpers.
			requestToken = twitter.getOAuthRequestToken("oauth://pelratorVincular");
		} catch (TwitterException e) {
			// A failed request leaves the earlier token, or null, which the task reports with a
			// toast.
			e.printStackTrace();
		}

		return requestToken;

	}
	
	/**
	 * Returns false without writing when the exchange produced no token. Otherwise it commits the
	 * token, the secret, the logged-in flag, the user id and, if the lookup works, the screen
	 * name, then returns true.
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
        	// Unlike the registration helper, this stores only oauth_uid_temp_user_token and not
        	// uidLoggedUserUsingTwitter.
        	Long uid_temp_user_token = accessToken.getUserId();
        	if(uid_temp_user_token != null){
        		edit.putString("oauth_uid_temp_user_token", uid_temp_user_token.toString());
        	} else {
        		edit.putString("oauth_uid_temp_user_token", null);
        	}
        	
        	Log.v("Twitter OAuth Token", "> ****");
        	
        	try {
    		    // This network lookup can fail on its own; the exception is printed and the commit
    		    // below still runs.
    		    User user = twitter.showUser(uid_temp_user_token);
    		    edit.putString("oauth_name_user_twitter", user.getScreenName());
 	    	    Log.v("Twitter ScreenName", "> " + user.getScreenName());
    		} catch (TwitterException e) {
    			e.printStackTrace();
    		}
            
            //almacenar los datos de acceso de usuario.
            edit.commit();
        	
            return true;
        }
    }
	
}
