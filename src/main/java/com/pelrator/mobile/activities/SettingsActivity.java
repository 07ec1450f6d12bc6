/*
 * Drives a settings screen where the user turns notifications on or off, opens the team, league
 * and time zone screens, and links or unlinks Twitter and Facebook accounts. onCreate wires the
 * row listeners and restores the two social checkboxes from the "pelrator" shared preferences. It
 * then hides the main layout behind a progress bar and starts GetNotificationsAsyncTask.
 * closeProgressBar and closeProgressBarError end that loading state, and refreshNotifications
 * fills the notification boxes from a response. Linking goes in two stages through the
 * preferences: a temporary id is sent by linkFacebookToSTL or linkTwitterToSTL, then completeLink*
 * moves it to the permanent key, while refreshLink* clears the keys again. Twitter sign-in hands
 * its verifier back through onActivityResult or onNewIntent to the SettingsLinkTwitter created
 * when linking began.
 */
package com.pelrator.mobile.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.facebook.widget.LoginButton;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.pelrator.mobile.R;
import com.pelrator.mobile.asynctask.LinkFacebookAsyncTask;
import com.pelrator.mobile.asynctask.LinkTwitterAsyncTask;
import com.pelrator.mobile.asynctask.UnlinkSocialNetworkAsyncTask;
import com.pelrator.mobile.asynctask.notificacion.ActivateNotificationsAsyncTask;
import com.pelrator.mobile.asynctask.notificacion.GetNotificationsAsyncTask;
import com.pelrator.mobile.asynctask.notificacion.MessageNotificacionAsyncTask;
import com.pelrator.mobile.fragments.FacebookSettingsFragment;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.ClaseNotificacionDTO;
import com.pelrator.mobile.model.NotificacionDTO.TiposNotificacionDTO;
import com.pelrator.mobile.model.notificacion.ResponseNotificacionDTO;
import com.pelrator.mobile.model.usuario.UsuarioRedesDTO.TipoRedDTO;
import com.pelrator.mobile.twitter.SettingsLinkTwitter;
import com.pelrator.mobile.twitter.SettingsLinkTwitterAsyncTask;

import java.util.Arrays;

/**
 * Settings screen built on LocalBroadCastSliderActivity, whose inherited menu field and
 * creaMenu/createSlideMenu supply the slide menu that the action bar home button toggles.
 */
public class SettingsActivity extends LocalBroadCastSliderActivity {
		
	LoginButton facebookAuthButton;
	
	/**
	 * Created anew each time a Twitter link starts; onActivityResult and onNewIntent pass the
	 * returned verifier to it, so it stays null until the first link attempt on this instance.
	 */
	SettingsLinkTwitter twitterLogin;
	
	/**
	 * Last response given to refreshNotifications; may be null, which that method treats as
	 * notifications off.
	 */
	private ResponseNotificacionDTO notifications;
	
	RelativeLayout mainLayout;
	private RelativeLayout relativenotif, relativemsg, relativeteams, relativeleagues, relativeTimeZones;
	RelativeLayout relativeRefresh;
	private ScrollView scroll;
	
	private TextView title_notifications, subtitle_notifications, textMessages, textTeams, textLeagues, subtitleLeagues, 
	subtitleTeams, subtitleMessages, textTimeZones, subtitleTimeZones;
	
	private TextView textTwitter, textFacebook, subtitleTwitter, subtitleFacebook;
	
	/**
	 * chkNotifications gates the messages, teams and leagues rows, whose handlers do nothing while
	 * it is unchecked; chkTwitter and chkFacebook mirror the stored link state rather than user
	 * intent.
	 */
	CheckBox chkNotifications, chkMessages, chkTwitter, chkFacebook;
	private RelativeLayout relativeTwitter, relativeFacebook;
	
	ProgressBar progressBar;
	
	private ImageView btn_teams, btn_leagues, btn_timeZones;
	
	/**
	 * Private "pelrator" preferences holding the social link state; for both networks the value
	 * "0", also the default used on every read, means not linked.
	 */
	private SharedPreferences prefs;	
	Context mContext;
	/**
	 * Self references kept for the anonymous listeners, where this refers to the listener rather
	 * than the activity.
	 */
	SettingsActivity activity;
	
	private AdView adView = null;
	
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.fragment_settings);
		
		mContext = this;
		activity = this;   
		
		prefs = getSharedPreferences("pelrator", Context.MODE_PRIVATE);
				
		ActionBar actionBar = getSupportActionBar();
		// Shows the custom title view and the home icon; the home button is handled in
		// onMenuItemSelected, where it toggles the slide menu.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setIcon(R.drawable.ic_launcher);
		
		View customview = getLayoutInflater().inflate(R.layout.simple_title_actionbar, null);
		TextView muutsotextview = (TextView) customview.findViewById(R.id.title_bar);
		muutsotextview.setTypeface(GlobalValues.TYPEFACE.TitleAB(mContext));
		muutsotextview.setText(getString(R.string.setting));
		
		actionBar.setCustomView(customview);
         
		// menu is the inherited field that onMenuItemSelected toggles when the home button is
		// pressed.
		menu = creaMenu(true);      
		createSlideMenu(menu, 6, false);
		
		scroll = (ScrollView) findViewById(R.id.scroll);
		
		relativenotif = (RelativeLayout) this.findViewById(R.id.relativenotif);
		relativenotif.setOnClickListener(new View.OnClickListener() {  
		     public void onClick(View v) {
	    		 // Toggling before starting the task sends the new state to the server, and the
	    		 // box shows that state at once, before the task has run.
	    		 chkNotifications.toggle();	    		 
	    		 new ActivateNotificationsAsyncTask(activity, chkNotifications.isChecked()).execute();
		     }
		});
		
		relativemsg = (RelativeLayout) this.findViewById(R.id.relativemsg);
		relativemsg.setOnClickListener(new View.OnClickListener() {  
		     public void onClick(View v) {
		    	 // Message alerts can only be switched while general notifications are on;
		    	 // otherwise the tap is ignored.
		    	 if(chkNotifications.isChecked()){
		    		 chkMessages.toggle();
		    		 new MessageNotificacionAsyncTask(activity, chkMessages.isChecked()).execute();	  	    		 	 
		    	 }		    		 
		     }
		});
		
		relativeteams = (RelativeLayout) this.findViewById(R.id.relativeteams);
		relativeteams.setOnClickListener(new View.OnClickListener() {  
		     public void onClick(View v) {
		    	 if(chkNotifications.isChecked()){
		    		 Intent intent = new Intent(mContext, MyTeamsActivity.class);
		    		 // Both extras are set for MyTeamsActivity; the leagues row passes the same
		    		 // pair, the time zones row only "settings".
		    		 intent.putExtra("settings", true);
		    		 intent.putExtra("isFromProfile", true);
		    		 startActivity(intent);
		    		 
		    		 overridePendingTransition(GlobalValues.no_slide_activity_transition_in, GlobalValues.no_slide_activity_transition_out);
		    	 }
		     }
		});
		
		relativeleagues = (RelativeLayout) this.findViewById(R.id.relativeleagues);
		relativeleagues.setOnClickListener(new View.OnClickListener() {  
		     public void onClick(View v) {
		    	 if(chkNotifications.isChecked()){
		    		 Intent intent = new Intent(mContext, MyLeaguesActivity.class);
		    		 intent.putExtra("settings", true);
		    		 intent.putExtra("isFromProfile", true);
		    		 startActivity(intent);
		    		 
		    		 overridePendingTransition(GlobalValues.no_slide_activity_transition_in, GlobalValues.no_slide_activity_transition_out);
		    	 }
		     }
		});
		
		relativeTimeZones = (RelativeLayout) this.findViewById(R.id.relativeTimeZones);
		relativeTimeZones.setOnClickListener(new View.OnClickListener() {  
		     public void onClick(View v) {
		    	 // Unlike teams and leagues, the time zones screen opens whether or not
		    	 // notifications are on.
		    	 Intent intent = new Intent(mContext, TimeZonesActivity.class);
	    		 intent.putExtra("settings", true);
				 startActivity(intent);
				 
				 overridePendingTransition(GlobalValues.no_slide_activity_transition_in, GlobalValues.no_slide_activity_transition_out);
		     }
		});
		
		// Facebook
    	FacebookSettingsFragment fragment = new FacebookSettingsFragment();	
        // The fragment is added over the root content view and handed to the LoginButton below, so
        // the button's login result is delivered to that fragment.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        
		facebookAuthButton = (LoginButton) findViewById(R.id.facebook_auth_button);
	    facebookAuthButton.setFragment(fragment);
	    // Read permissions requested whenever this button starts a Facebook login, including the
	    // programmatic click from the Facebook row.
	    facebookAuthButton.setReadPermissions(Arrays.asList("public_profile", "user_likes", "email", "user_status"));
	    
	    chkTwitter = (CheckBox) this.findViewById(R.id.chkTwitter);				
		chkFacebook = (CheckBox) this.findViewById(R.id.chkFacebook);
		
		// Giving state to the Twitter CkeckBox				
		if(!prefs.getString("oauth_uid_user_token", "0").equals("0")) {
			chkTwitter.setChecked(true);
		}else
			chkTwitter.setChecked(false);

		// Giving state to the Facebook CkeckBox
		if(!prefs.getString("idFacebook", "0").equals("0")) {
			chkFacebook.setChecked(true);
		}
		else {
			chkFacebook.setChecked(false);			
		}
	    
		relativeTwitter = (RelativeLayout) this.findViewById(R.id.relativeTwitter);
		relativeTwitter.setOnClickListener(new View.OnClickListener() {  
		     public void onClick(View v) {
		    	 // The box reflects the stored link state, so a checked box means the tap should
		    	 // unlink after confirmation, and a clear one starts sign-in.
		    	 if(chkTwitter.isChecked()) {
		    		 unlinkTwitterDialog(TipoRedDTO.TWITTER);
		    	 }
		    	 else {
		    		 // Start the Twitter sign in
		    		 twitterLogin = new SettingsLinkTwitter(activity);
						// A fresh SettingsLinkTwitter replaces any earlier one, so the verifier
						// handlers further down act on the current attempt.
						new SettingsLinkTwitterAsyncTask(activity, twitterLogin).execute();
		    	 }
		     }
		});
		
		relativeFacebook = (RelativeLayout) this.findViewById(R.id.relativeFacebook);
		relativeFacebook.setOnClickListener(new View.OnClickListener() {  
		     public void onClick(View v) {
		    	 if(chkFacebook.isChecked()) {
		    		 unlinkFacebookDialog(TipoRedDTO.FACEBOOK);
		    	 }
		    	 else {
		    		facebookAuthButton.performClick(); // Call to launch sign in with facebook pop up
		    	 }
		     }
		});
		
	 	chkMessages=(CheckBox) this.findViewById(R.id.chkMessages);
		// Both start unchecked; refreshNotifications sets them from a server response, and until
		// then taps on the messages, teams and leagues rows are ignored.
		chkMessages.setChecked(false);
		chkNotifications=(CheckBox) this.findViewById(R.id.chkNotifications);
		chkNotifications.setChecked(false);
				 		
	 	textMessages = (TextView) this.findViewById(R.id.textMessages);
	 	textMessages.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));
	 	
	 	textLeagues = (TextView) this.findViewById(R.id.textLeagues);
	 	textLeagues.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));
	 	
	 	textTeams = (TextView) this.findViewById(R.id.textTeams);
	 	textTeams.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));
	 	
	 	textTimeZones = (TextView) this.findViewById(R.id.textTimeZones);
	 	textTimeZones.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));
		
	 	title_notifications = (TextView) this.findViewById(R.id.title_notifications);
	 	title_notifications.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));
	 	
	 	textTwitter = (TextView) this.findViewById(R.id.textTwitter);
	 	textTwitter.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));
	 	
	 	textFacebook = (TextView) this.findViewById(R.id.textFacebook);
	 	textFacebook.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));
	 	
	 	subtitleLeagues = (TextView) this.findViewById(R.id.subtitleLeagues);
	 	subtitleLeagues.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
	 	
	 	subtitleMessages = (TextView) this.findViewById(R.id.subtitleMessages);
	 	subtitleMessages.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
	 	
	 	subtitleTeams = (TextView) this.findViewById(R.id.subtitleTeams);
	 	subtitleTeams.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
	 	
	 	subtitle_notifications = (TextView) this.findViewById(R.id.subtitle_notifications);
	 	subtitle_notifications.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
	 	
	 	subtitleTimeZones = (TextView) this.findViewById(R.id.subtitleTimeZones);
	 	subtitleTimeZones.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
	 			
		subtitleTwitter = (TextView) this.findViewById(R.id.subtitleTwitter);
		subtitleTwitter.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
		
		subtitleFacebook = (TextView) this.findViewById(R.id.subtitleFacebook);
		subtitleFacebook.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
			
		btn_teams = (ImageView) this.findViewById(R.id.btn_teams); // Load image teams  		
		// All three row icons are the same system preferences icon tinted with CustomDarkRed.
		Drawable n6_img = GlobalValues.COLOREAR.myColorTint(android.R.drawable.ic_menu_preferences, mContext, R.color.CustomDarkRed);
		btn_teams.setImageDrawable(n6_img);
		
		btn_leagues = (ImageView) this.findViewById(R.id.btn_leagues); // Load image leagues  		
		Drawable n7_img = GlobalValues.COLOREAR.myColorTint(android.R.drawable.ic_menu_preferences, mContext, R.color.CustomDarkRed);
		btn_leagues.setImageDrawable(n7_img);
		
		btn_timeZones = (ImageView) this.findViewById(R.id.btn_timeZones); // Load image timeZones
		Drawable n8_img = GlobalValues.COLOREAR.myColorTint(android.R.drawable.ic_menu_preferences, mContext, R.color.CustomDarkRed);
		btn_timeZones.setImageDrawable(n8_img);		
	    
		// Load state of the Twitter Checkbox on description
		if(!prefs.getString("oauth_uid_user_token", "0").equals("0")) {
			// Subtitle shows @ plus the stored Twitter name; when unlinked the layout's own
			// subtitle text is left in place.
			subtitleTwitter.setText(this.getString(R.string.linked_as_text)+ " @"+ prefs.getString("oauth_name_user_twitter", "")); // Show linked user name
		} 
		
		// Load state of the Facebook Checkbox on description
		if(!prefs.getString("idFacebook", "0").equals("0")) {
			subtitleFacebook.setText(this.getString(R.string.linked_as_text_facebook)+ " "+ prefs.getString("facebook_user_name", "")); // Show linked user name
		}
		
	    // Set progressBar
	 	mainLayout = (RelativeLayout) this.findViewById(R.id.scroll1);
	 	// The settings content stays hidden and the progress bar shows until closeProgressBar or
	 	// closeProgressBarError is called.
	 	mainLayout.setVisibility(View.GONE);
	 	progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
	 	//Set refresh button
	 	relativeRefresh = (RelativeLayout) this.findViewById(R.id.relativeRefresh);	
	 	Button btn_refresh = (Button) this.findViewById(R.id.btn_refresh);	 	
	    progressBar.setVisibility(View.VISIBLE);
	    progressBar.setIndeterminateDrawable(this.getResources().getDrawable(R.drawable.loading_main));
	    relativeRefresh.setVisibility(View.GONE);
	    // First load of the notification settings; the refresh button below repeats the same
	    // sequence after an error.
	    new GetNotificationsAsyncTask(this).execute();
			    
		btn_refresh.setOnClickListener(new View.OnClickListener() {  
		     public void onClick(View v) {
		    	// Resets to the same loading state as onCreate before retrying, so a second
		    	// failure again shows only the refresh row.
		    	progressBar.setVisibility(View.VISIBLE);	 
			 	mainLayout.setVisibility(View.GONE);	
		    	relativeRefresh.setVisibility(View.GONE);	
		    	new GetNotificationsAsyncTask(activity).execute();
		     }
		});
		
		// Get tracker.
		((MyApp) this.getApplication()).getTracker(MyApp.TrackerName.APP_TRACKER);
		adReq();
	}	
	
	private void adReq() {
	}
	
	/**
	 * Function to close the progressBar on success
	 * */
	public void closeProgressBar(){
		// Success state: progress and refresh rows hidden, only the main layout visible.
		progressBar.setVisibility(View.GONE);
		relativeRefresh.setVisibility(View.GONE);
		mainLayout.setVisibility(View.VISIBLE);		
	}
	
	/**
	 * Function to close the progressBar on Error
	 * */
	public void closeProgressBarError(){
		// Error state: the main layout stays hidden and the refresh row is shown so the user can
		// retry.
		progressBar.setVisibility(View.GONE);
		relativeRefresh.setVisibility(View.VISIBLE);	
		mainLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Click handler for the settings controls
	 * */
	public void onClickFeature(View view) {
		int id = view.getId();
		
		// Refresh state of the Twitter CheckBox
		if(!prefs.getString("oauth_uid_user_token", "0").equals("0")) {
			chkTwitter.setChecked(true);
			subtitleTwitter.setText(this.getString(R.string.linked_as_text)+ " @"+ prefs.getString("oauth_name_user_twitter", ""));
		}
		else {
			chkTwitter.setChecked(false);
			subtitleTwitter.setText(this.getString(R.string.noLink));
		}
		
		// Refresh state of the Facebook CheckBox
		if(!prefs.getString("idFacebook", "0").equals("0")) {
			chkFacebook.setChecked(true);
			subtitleFacebook.setText(this.getString(R.string.linked_as_text_facebook)+ " "+ prefs.getString("facebook_user_name", ""));
		}
		else {
			chkFacebook.setChecked(false);
		}
		
		switch (id) {
			case R.id.chkNotifications:
				// Sends the box's current value; unlike the row listener this path does not toggle
				// it first.
				new ActivateNotificationsAsyncTask(this, chkNotifications.isChecked()).execute();
				break;
			case R.id.chkMessages:
				// Same gate as the row listener: message alerts change only while notifications
				// are on.
				if(chkNotifications.isChecked()){
					new MessageNotificacionAsyncTask(this, chkMessages.isChecked()).execute();
				}
				break;
			case R.id.btn_teams:
				if(chkNotifications.isChecked()){
					Intent intent = new Intent(mContext, MyTeamsActivity.class);
					intent.putExtra("settings", true);
					intent.putExtra("isFromProfile", true);
					startActivity(intent);
					
					overridePendingTransition(GlobalValues.no_slide_activity_transition_in, GlobalValues.no_slide_activity_transition_out);
				}
				break;
			case R.id.btn_leagues:
				if(chkNotifications.isChecked()){
					Intent intent = new Intent(mContext, MyLeaguesActivity.class);
					intent.putExtra("settings", true);
					intent.putExtra("isFromProfile", true);
					startActivity(intent);
					
					overridePendingTransition(GlobalValues.no_slide_activity_transition_in, GlobalValues.no_slide_activity_transition_out);
				}
				break;
			// Braces keep this intent local to the case, as the if blocks do for the team and
			// league cases.
			case R.id.btn_timeZones: {
				Intent intent = new Intent(mContext, TimeZonesActivity.class);
				intent.putExtra("settings", true);
				startActivity(intent);
				
				overridePendingTransition(GlobalValues.no_slide_activity_transition_in, GlobalValues.no_slide_activity_transition_out);
				break;
			}
			case R.id.chkTwitter:
				// Checked means linked, so confirm and unlink; otherwise the case falls through to
				// start a new Twitter sign-in.
				if(chkTwitter.isChecked()) {
					unlinkTwitterDialog(TipoRedDTO.TWITTER);
					break;
				}
				twitterLogin = new SettingsLinkTwitter(activity);
				new SettingsLinkTwitterAsyncTask(activity, twitterLogin).execute();
				break;
			case R.id.chkFacebook:
				if(chkFacebook.isChecked()) {
					unlinkFacebookDialog(TipoRedDTO.FACEBOOK);
					break;
				}
				// Starts the Facebook login through the LoginButton configured in onCreate.
				facebookAuthButton.performClick();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Unlink Facebook Dialog
	 * */
	final void unlinkFacebookDialog(final TipoRedDTO tipoRed) {
	   	 // Creating alert Dialog		   
		   AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		   // Setting Dialog Title
		   builder.setTitle(mContext.getString(R.string.unlink_facebook_texto));
		   // Setting Dialog Message
		   builder.setMessage(mContext.getString(R.string.unlink_facebook_texto_mensaje));
		   // Setting Positive "Yes" Btn
		   builder.setPositiveButton(mContext.getString(R.string.boton_confirmation_ok),
		           new DialogInterface.OnClickListener() {
		               // Only the confirm button starts UnlinkSocialNetworkAsyncTask with the
		               // network passed in; the checkbox and preferences are not changed here.
		               public void onClick(DialogInterface dialog, int whichButton) {
		            	   // Execute Unlink Social network AsyncTask  
		            	   new UnlinkSocialNetworkAsyncTask(activity, tipoRed).execute(); 
		               }
		   }).setNegativeButton(mContext.getString(R.string.boton_confirmation_cancel),
		           new DialogInterface.OnClickListener() {
		               // Cancel does nothing beyond closing the dialog, so the link stays as it
		               // was.
		               public void onClick(DialogInterface dialog, int whichButton) {
		                   
		               }
		   });
	 
		   // Showing Alert Message
		   builder.create().show();
	}
	
	/**
	 * Refresh Link Facebook to PelraTor
	 * */
	public void refreshLinkFacebook() { 
		
		// Ends unchecked whatever the toggle did, since setChecked follows it.
		chkFacebook.toggle();	
		chkFacebook.setChecked(false);
	    subtitleFacebook.setText(mContext.getString(R.string.noLink_facebook));
	    SharedPreferences.Editor edit = prefs.edit();					
		// Writes "0" rather than removing the key, the value the linked test treats as unlinked;
		// the other three keys are removed, as putString with null removes a key.
		edit.putString("idFacebook", "0");
		edit.putString("idFacebookTemp", null);
		edit.putString("facebook_user_email", null);				
		edit.putString("facebook_user_name", null);						
		edit.commit();
	}

	/**
	 * Complete Link Facebook to PelraTor
	 * */
	public void completeLinkFacebook() {
		// Complete Facebook Link process
		chkFacebook.toggle();	
		chkFacebook.setChecked(true);
	    subtitleFacebook.setText(this.getString(R.string.linked_as_text_facebook)+ " "+ prefs.getString("facebook_user_name", "")); // Show linked user name
	    // Moves the temporary id into "idFacebook" and clears the temporary key; if no temporary
	    // id is stored, null is written, which removes "idFacebook" so later reads fall back to
	    // "0".
	    String idFacebookTemp = prefs.getString("idFacebookTemp", null);
	    SharedPreferences.Editor edit = prefs.edit();					
		edit.putString("idFacebook", idFacebookTemp);	
		edit.putString("idFacebookTemp", null);
		edit.commit();
	}
	
	/**
	 * Link Facebook to PelraTor
	 * */
	public void linkFacebookToSTL() {
		// Gathers the pending link from preferences: the temporary id, the name defaulting to an
		// empty string, and the email, which is null if never stored; the task also receives this
		// activity.
		String idFacebookTemp = prefs.getString("idFacebookTemp", null);
		String name = prefs.getString("facebook_user_name", "");
		String email = prefs.getString("facebook_user_email", null);
		TipoRedDTO tipoRedDTO = TipoRedDTO.FACEBOOK;
		new LinkFacebookAsyncTask(activity, tipoRedDTO, idFacebookTemp, name, email).execute();
	}
	
	/**
	 * Unlink Twitter Dialog
	 * */
	final void unlinkTwitterDialog(final TipoRedDTO tipoRed) {
		// Creating alert Dialog		   
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		// Setting Dialog Title
		builder.setTitle(mContext.getString(R.string.unlink_twitter_texto));
		// Setting Dialog Message
		builder.setMessage(mContext.getString(R.string.unlink_twitter_texto_mensaje));
		// Setting Positive "Yes" Btn
		builder.setPositiveButton(mContext.getString(R.string.boton_confirmation_ok),
				new DialogInterface.OnClickListener() {
					// Only confirming starts UnlinkSocialNetworkAsyncTask for the given network;
					// the Twitter box and keys are left as they are here.
					public void onClick(DialogInterface dialog, int whichButton) {
						// Execute Unlink Social network AsyncTask  
						new UnlinkSocialNetworkAsyncTask(activity, tipoRed).execute(); 
					}
		}).setNegativeButton(mContext.getString(R.string.boton_confirmation_cancel),
				new DialogInterface.OnClickListener() {
					// Cancel just closes the dialog, leaving Twitter linked.
					public void onClick(DialogInterface dialog, int whichButton) {
						
					}
		});

		// Showing Alert Message
		builder.create().show();
	}

	/**
	 * Refresh Link Twitter to PelraTor
	 * */
	public void refreshLinkTwitter() {	
		// Net result is unchecked regardless of the prior state.
		chkTwitter.toggle();	
		chkTwitter.setChecked(false);
		subtitleTwitter.setText(this.getString(R.string.noLink));		
	    SharedPreferences.Editor edit = prefs.edit();					
		// Null removes each key, so "oauth_uid_user_token" later reads as its default "0" and the
		// screen treats Twitter as unlinked; the stored OAuth token and secret are dropped too.
		edit.putString("oauth_uid_user_token", null);
		edit.putString("oauth_token", null);
		edit.putString("oauth_token_secret", null);
		edit.putString("oauth_uid_temp_user_token", null);				
		edit.putString("oauth_name_user_twitter", null);						
		edit.commit();
	}
	
	/**
	 * Complete Link Twitter to PelraTor
	 * */
	public void completeLinkTwitter() {		
		// Complete Link Twitter process
		chkTwitter.toggle();	
		chkTwitter.setChecked(true);
		subtitleTwitter.setText(this.getString(R.string.linked_as_text)+ " @"
					+ prefs.getString("oauth_name_user_twitter", "")); // Show linked user name		   
		// Promotes the temporary Twitter id to "oauth_uid_user_token", the key every linked check
		// reads, then clears the temporary one.
		String gui_oauth_uid_temp_user_token = prefs.getString("oauth_uid_temp_user_token", null);			
		SharedPreferences.Editor edit = prefs.edit();		
		edit.putString("oauth_uid_user_token", gui_oauth_uid_temp_user_token);							
		edit.putString("oauth_uid_temp_user_token", null);							
		edit.commit();		
	}	
	
	/**
	 * Link Twitter to PelraTor
	 * */
	public void linkTwitterToSTL() {
		// Token, secret and temporary id come from preferences and are null if never stored; the
		// name defaults to an empty string.
		String oauth_token = prefs.getString("oauth_token", null);
		String oauth_token_secret = prefs.getString("oauth_token_secret", null);
		String idPublicoTwitter = prefs.getString("oauth_uid_temp_user_token", null);
		String name = prefs.getString("oauth_name_user_twitter", "");
		TipoRedDTO tipoRedDTO = TipoRedDTO.TWITTER;
		new LinkTwitterAsyncTask(activity, tipoRedDTO, idPublicoTwitter, name, oauth_token, oauth_token_secret).execute();	
	}	
	
	/**
	 * Refresh Notifications
	 * @param notif 
	 * */
	public void refreshNotifications(ResponseNotificacionDTO notif) {
		notifications = notif;	
		// Notifications count as on only when the response, its notificaciones object and its
		// activated flag are all present and true; any null falls to the disabled branch.
		if(notifications != null && notifications.getNotificaciones() != null && notifications.getNotificaciones().getActivadas()){		
			// Re-enables the messages box and restores the normal colors that the disabled branch
			// greys out.
			chkMessages.setClickable(true);
			chkNotifications.setChecked(true);	
			textMessages.setTextColor(getResources().getColor(R.color.black));
			textLeagues.setTextColor(getResources().getColor(R.color.black));
			textTeams.setTextColor(getResources().getColor(R.color.black));
			textTimeZones.setTextColor(getResources().getColor(R.color.black));
			subtitleLeagues.setTextColor(getResources().getColor(R.color.darkgray));
			subtitleMessages.setTextColor(getResources().getColor(R.color.darkgray));
			subtitleTeams.setTextColor(getResources().getColor(R.color.darkgray));
			subtitleTimeZones.setTextColor(getResources().getColor(R.color.darkgray));
			
			
			boolean messages;	
			// Scans every class; the messages box takes the received flag of the first item of the
			// class named after USUARIO. With several matches the last one wins, a matching class
			// with no items fails at get(0), and with no match chkMessages keeps its current
			// state.
			for (ClaseNotificacionDTO clase : notifications.getNotificaciones().getClases()) {
	    		
	    		if (clase.getNombre()
						.equals(TiposNotificacionDTO.USUARIO.getCampo())) {	    			   		 
	    			messages = clase.getItems().get(0).getAtributos().getRecibidos();
	    			chkMessages.setChecked(messages);
	    			
	    		}
			}
		}
		else {
			// Disabled state: both boxes cleared, messages made unclickable, and the message, team
			// and league texts greyed; the time zone texts keep their color since that row works
			// without notifications.
			chkNotifications.setChecked(false);
			chkMessages.setChecked(false);	
			chkMessages.setClickable(false);
			
			textMessages.setTextColor(Color.parseColor("#C0C0C0"));
			textLeagues.setTextColor(Color.parseColor("#C0C0C0"));
			textTeams.setTextColor(Color.parseColor("#C0C0C0"));
			subtitleLeagues.setTextColor(Color.parseColor("#C0C0C0"));
			subtitleMessages.setTextColor(Color.parseColor("#C0C0C0"));
			subtitleTeams.setTextColor(Color.parseColor("#C0C0C0"));
		}
	}
	
	public void restartLayout() {		
		// Clears both notification boxes without changing clickability or colors.
		chkNotifications.setChecked(false);
		chkMessages.setChecked(false);		
	}
 
	/**
	 * Request code compared in onActivityResult to recognise the Twitter sign-in result.
	 */
	public static int TWITTER_REQUEST_CODE=4;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Only a successful result with the Twitter code is handled here; every result has already
	    // reached the superclass above.
	    if (resultCode == RESULT_OK && requestCode == TWITTER_REQUEST_CODE) {	       
			Bundle extras = data.getExtras(); 
			 // Verifier taken from the result extras; the log records only that it arrived, not
			 // its value.
			 String oauth_verifier = (String) extras.get("oauth_verifier");              
			 Log.v("Settings activity :: oauthVerifier :: ", "received");
			 
			// Continues authentication with the SettingsLinkTwitter from the current link attempt.
			twitterLogin.authenticateTwitter(oauth_verifier);
	    }
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	        	// Home toggles the slide menu when one exists; every item returns true, marking
	        	// the selection handled.
	        	if(menu != null){
		        		menu.toggle();
		    	}         
	            break;
	    }
	    return true;
	}	
	
	/* Used to read verifier from intent after authentication */
 	@Override
 	protected void onNewIntent(final Intent intent) {
 		super.onNewIntent(intent); 		
 		
 		// setIntent makes getIntent return this new intent rather than the one that first started
 		// the activity.
 		setIntent(intent);
 		if (getIntent().getData() != null) {
 			// The verifier arrives as the oauth_verifier query parameter of the intent's data URI;
 			// intents without data are ignored.
 			String verifier = getIntent().getData().getQueryParameter("oauth_verifier");
 			twitterLogin.authenticateTwitter(verifier);
 		}	
 	}   
 	
 	@Override
    public void onStart() {
        super.onStart();
        // Analytics activity tracking: the start is reported after super.onStart, and the stop
        // below before super.onStop.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        super.onStop();
    }

}
