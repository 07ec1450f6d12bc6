/*
 * Runs one of the two network steps of the settings Twitter link on a background thread, chosen by
 * the constructor. Request mode gets a request token from SettingsLinkTwitter. Verifier mode
 * exchanges the kept request token for an access token and saves it. Neither runs unless both
 * connectivity checks pass. onPostExecute clears session cookies and the shared client's access
 * token, then opens the Twitter authorization page or calls the activity's linkTwitterToSTL.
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

import com.pelrator.mobile.activities.SettingsActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.utils.ConexionInternet;

import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class SettingsLinkTwitterAsyncTask extends AsyncTask<Void, Void, Void> {

    private Boolean isConnected = true;
    private Context mContext;
    private SettingsActivity activity;
    private SettingsLinkTwitter twitterLogin;
    private Boolean request;
    private String oauthverifier;
    private AccessToken accessToken;
    /**
     * Filled only in request mode, and only when the call succeeds; onPostExecute decides between
     * the page and a toast on it.
     */
    private RequestToken requestToken;


    /**
     * Request mode, the first call of the handshake; it must run before a verifier-mode task on
     * the same SettingsLinkTwitter.
     */
    public SettingsLinkTwitterAsyncTask(SettingsActivity mContext, SettingsLinkTwitter twitterLogin) {
        this.mContext = mContext;
        this.activity = mContext;
        this.twitterLogin = twitterLogin;
        this.request = true; // pedir permisos en la REST api de twitter
    }

    /**
     * Verifier mode. The verifier may be null, and then the exchange uses only the request token.
     */
    public SettingsLinkTwitterAsyncTask(SettingsActivity mContext, SettingsLinkTwitter twitterLogin, String oauthVerifier) {
        this.mContext = mContext;
        this.activity = mContext;
        this.twitterLogin = twitterLogin;
        this.oauthverifier = oauthVerifier;
        this.request = false; //devolver las credenciales twitter que has proporcionado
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
        // Both the connection check and the speed check must be true; otherwise neither branch
        // runs and the fields stay null.
        isConnected = (cnnInternet.isConnected(mContext) && cnnInternet.isConnectedFast(mContext)) ? true : false;

        if (isConnected) {

            //peticion de twitter
            if(request){
                try {
                    requestToken = twitterLogin.loginToTwitter();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Error en requestToken", e.toString());
                }
            } else {
                try {
                    if(oauthverifier != null){
                        accessToken = twitterLogin.getTwitter().getOAuthAccessToken(twitterLogin.getRequestToken(), oauthverifier);
                    } else {
                        accessToken = twitterLogin.getTwitter().getOAuthAccessToken(twitterLogin.getRequestToken());
                    }

                    // Its boolean result is ignored, so the activity is called in onPostExecute
                    // whether or not anything was saved.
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

        //Clear the Cookies
        CookieSyncManager.createInstance(activity);
        CookieManager.getInstance().removeSessionCookie();
        // Runs after saving, so the committed preferences keep the credentials while the shared
        // client no longer holds the token.
        twitterLogin.getTwitter().setOAuthAccessToken(null);


        if(request) {

            if (requestToken != null) {
                // Unlike the registration and login tasks, the external-viewer URL here gets no
                // force_login parameter.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(requestToken.getAuthenticationURL()));
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, TwitterWebViewActivity.class);
                    intent.putExtra("URL", requestToken.getAuthenticationURL());
                    // The settings activity receives the web view result under its own
                    // TWITTER_REQUEST_CODE.
                    activity.startActivityForResult(intent, SettingsActivity.TWITTER_REQUEST_CODE);
                    activity.overridePendingTransition(GlobalValues.no_slide_activity_transition_in, GlobalValues.no_slide_activity_transition_out);
                }
            } else Toast.makeText(activity, "Request tokken is null", Toast.LENGTH_LONG).show();

        } else activity.linkTwitterToSTL();


    }


}
