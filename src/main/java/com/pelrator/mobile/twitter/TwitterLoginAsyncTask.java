/*
 * Drives the Twitter login screen's handshake. Request mode fetches a request token in the
 * background and opens the authorization page. Verifier mode trades the kept request token for an
 * access token in the background. Saving and starting the app login through
 * postAuthenticateTwitter happen afterwards in onPostExecute on the main thread. Unlike the
 * linking tasks, it neither clears cookies nor resets the client's token. After an exchange it
 * always sets the adapter's Twitter button to true, whatever the result.
 */
package com.pelrator.mobile.twitter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import com.pelrator.mobile.activities.LoginActivity;
import com.pelrator.mobile.activities.RegisterActivity;
import com.pelrator.mobile.adapters.LoginPageAdapter;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.utils.ConexionInternet;

import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class TwitterLoginAsyncTask extends AsyncTask<Void, Void, Void> {

    private Boolean isConnected = true;
    private Context mContext;
    private LoginActivity activity;
    private TwitterLogin twitterLogin;
    private Boolean request;
    private String oauthverifier;
    /**
     * Set only by the verifier-mode constructor; request mode leaves it null and never uses it.
     */
    private LoginPageAdapter adapter;
    private AccessToken accessToken;
    private RequestToken requestToken;


    /**
     * Verifier mode: the adapter must be non-null, because onPostExecute calls it unconditionally.
     */
    public TwitterLoginAsyncTask(LoginActivity mContext, LoginPageAdapter adapter, TwitterLogin twitterLogin, String oauthVerifier) {
        this.mContext = mContext;
        this.activity = mContext;
        this.twitterLogin = twitterLogin;
        this.oauthverifier = oauthVerifier;
        this.adapter = adapter;
        this.request = false; //devolver las credenciales twitter que has proporcionado
    }

    /**
     * Request mode: this constructor leaves adapter and oauthverifier null.
     */
    public TwitterLoginAsyncTask(LoginActivity mContext, TwitterLogin twitterLogin) {
        this.mContext = mContext;
        this.activity = mContext;
        this.twitterLogin = twitterLogin;
        this.request = true; // pedir permisos en la REST api de twitter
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

        // Both checks must pass. Otherwise accessToken stays null, and postAuthenticateTwitter
        // later returns false without saving.
        isConnected = (cnnInternet.isConnected(mContext) && cnnInternet.isConnectedFast(mContext)) ? true : false;

        if (isConnected) {

            // In request mode loginToTwitter may return the held token without a network call if
            // the user is already logged in.
            if(request){
                try {
                    requestToken = twitterLogin.loginToTwitter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                try {
                    if(oauthverifier != null){
                        // Unlike the linking tasks, the result is kept here and saved only in
                        // onPostExecute.
                        accessToken = twitterLogin.getTwitter().getOAuthAccessToken(twitterLogin.getRequestToken(), oauthverifier);
                    } else {
                        accessToken = twitterLogin.getTwitter().getOAuthAccessToken(twitterLogin.getRequestToken());
                    }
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

    	if(request){

    		if(requestToken != null) {
                // Before Honeycomb the URL opens externally with force_login appended. Later
                // versions use TwitterWebViewActivity.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(requestToken.getAuthenticationURL() + "&force_login=true"));
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, TwitterWebViewActivity.class);
                    intent.putExtra("URL", requestToken.getAuthenticationURL());
                    // The request code comes from RegisterActivity, so the login activity's result
                    // handler sees that value.
                    activity.startActivityForResult(intent, RegisterActivity.TWITTER_REQUEST_CODE);
                    activity.overridePendingTransition(GlobalValues.no_slide_activity_transition_in, GlobalValues.no_slide_activity_transition_out);
                }
            } else Toast.makeText(activity, "Request tokken is null", Toast.LENGTH_LONG).show();

    	}else{
    		// Runs on the main thread. A null token returns false, yet the next line still sets
    		// the button with true.
    		twitterLogin.postAuthenticateTwitter(accessToken);
    		adapter.updateTwitterButton(true);
    	}
    }

}
