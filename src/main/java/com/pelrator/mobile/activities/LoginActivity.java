/*
 * Runs the login screen: it clears the "isAllBeingClosed" flag in the "pelrator" preferences, then
 * builds a two-page parallax pager that only code can move, filled by LoginPageAdapter. After 1.5
 * seconds, a stored non-empty "idSesion" sends the user on to MainActivity; otherwise the pager
 * slides to page 1. Twitter OAuth verifiers, arriving either as an activity result or as a new
 * intent's URI, go to the adapter. A registration result logs in through LoginAsyncTask. The
 * current page survives recreation, and start and stop are reported to Google Analytics.
 */
package com.pelrator.mobile.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.pelrator.mobile.R;
import com.pelrator.mobile.adapters.LoginPageAdapter;
import com.pelrator.mobile.asynctask.LoginAsyncTask;
import com.pelrator.mobile.utils.ViewPagerParallax;

public class LoginActivity extends SherlockFragmentActivity {

	private LoginPageAdapter loginPageAdapter;
	/**
	 * Request codes compared in onActivityResult to tell a Twitter result apart from a
	 * registration result.
	 */
	public static int TWITTER_REQUEST_CODE = 4;
	public static int STL_REGISTER = 304;
	ViewPagerParallax  pager;
	Context mContext;
	SharedPreferences prefs;

	private Runnable getRunnableToken() {
		return new Runnable() {
			public void run() {
				// The empty default makes a missing "idSesion" key count as no session.
				if (!prefs.getString("idSesion", "").equals("")) {
					// hay usuario paso a siguiente activdad
					startActivity(new Intent(mContext, MainActivity.class));
					// Finishing here removes the login screen from the back stack.
					finish();
					overridePendingTransition(android.R.anim.fade_in,
							android.R.anim.fade_out);
				} else {
					pager.setCurrentItem(1,true);
				}
			}
		};
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("","RESULTADO DE LOGIN YAYA");
        // Both branches need RESULT_OK, so cancelled results are ignored, and both read extras
        // from data without a null check.
        if (resultCode == RESULT_OK && requestCode == LoginActivity.TWITTER_REQUEST_CODE) {
        	Bundle extras = data.getExtras();
            String code = (String) extras.get("oauth_verifier");
            loginPageAdapter.updateTwitterAuth(code);
        }else if (resultCode == RESULT_OK && requestCode == LoginActivity.STL_REGISTER) {
        	Bundle extras = data.getExtras();
            String emailUser = extras.getString("emailUser");
            String passUser = extras.getString("passUser");
            new LoginAsyncTask(LoginActivity.this,emailUser,passUser).execute();
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login_header);
		mContext = getApplicationContext();
		prefs = mContext.getSharedPreferences("pelrator",MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// commit writes synchronously, so the flag is stored before the screen continues.
		editor.putBoolean("isAllBeingClosed", false);
		editor.commit();
		

		
		pager = (ViewPagerParallax) findViewById(R.id.pager);
		// Swiping is disabled, so only setCurrentItem calls move between the two pages.
		pager.setPagingEnabled(false);
		pager.set_max_pages(2);
		pager.setBackgroundAsset(R.raw.login_background);
		loginPageAdapter = new LoginPageAdapter(this);
		pager.setAdapter(loginPageAdapter);

		pager.getAdapter().notifyDataSetChanged();

		pager.setCurrentItem(0,true);
		// A relogin jumps straight to page 1 without animation and never schedules the delayed
		// session check.
		if (this.getIntent().getBooleanExtra("isRelogin", false)) {
			pager.setCurrentItem(1,false);
		} else {
			if (savedInstanceState != null) {
				pager.setCurrentItem(savedInstanceState.getInt("current_page"),false);
			}
			// This runs after any restored page is applied; without a session it then forces page
			// 1 anyway.
			new Handler().postDelayed(getRunnableToken(), 1500);
		}
        // Get tracker.
		((MyApp) getApplication()).getTracker(
				MyApp.TrackerName.APP_TRACKER);

	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent makes the getIntent calls below read it instead of the launch
		// intent.
		setIntent(intent);
		
		if (this.getIntent().getData() != null) {
			
		    Uri intentUri = getIntent().getData();
		    String code = intentUri.getQueryParameter("oauth_verifier");
		   
            loginPageAdapter.updateTwitterAuth(code);
		}
	}

	@Override
	   protected void onSaveInstanceState(Bundle outState)
	   {
	       super.onSaveInstanceState(outState);
	       ViewPagerParallax pager = (ViewPagerParallax) findViewById(R.id.pager);
	       // Saved under "current_page", which onCreate reads back on recreation.
	       outState.putInt("current_page",pager.getCurrentItem());
	   }
	
	@Override
	public void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onStop() {
		// Stop is reported before super.onStop, mirroring onStart, which reports after super.
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		super.onStop();
	}

}
