/*
 * Registers an account by form, Facebook or Twitter, then either logs the user in or returns the
 * credentials to the caller. The register button checks the form before starting a
 * RegisterAsyncTask. Facebook sign-in goes through a FacebookRegisterFragment bound to the login
 * button, and Twitter through the RegisterLinkTwitter kept in twitterLogin. Results arrive through
 * onActivityResult, or as new intents whose data URI carries an oauth_verifier or a mail
 * parameter. Temporary ids and tokens sit in the private "pelrator" preferences and are cleared
 * before the matching login task runs.
 */
package com.pelrator.mobile.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.facebook.widget.LoginButton;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.pelrator.mobile.R;
import com.pelrator.mobile.asynctask.LoginAsyncTask;
import com.pelrator.mobile.asynctask.LoginRegisterAsyncTask;
import com.pelrator.mobile.asynctask.RegisterAsyncTask;
import com.pelrator.mobile.asynctask.RegisterFacebookAsyncTask;
import com.pelrator.mobile.asynctask.RegisterTwitterAsyncTask;
import com.pelrator.mobile.fragments.FacebookRegisterFragment;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.usuario.UsuarioRedesDTO.TipoRedDTO;
import com.pelrator.mobile.twitter.RegisterLinkTwitter;
import com.pelrator.mobile.twitter.RegisterLinkTwitterAsyncTask;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.FButton;
import com.pelrator.mobile.utils.Politics;

import java.util.Arrays;

public class RegisterActivity extends SherlockFragmentActivity {
	/**
	 * Request code that onActivityResult matches for the Twitter flow. It is public static and not
	 * final, so any code can reassign it.
	 */
	public static int TWITTER_REQUEST_CODE = 4;
	RegisterActivity activity;
	Context mContext;
	private SharedPreferences prefs;
	/**
	 * Created only in initRegisterTwitter. Both verifier paths, in onActivityResult and
	 * onNewIntent, call into it, so they rely on that method having run earlier in this instance.
	 */
	private RegisterLinkTwitter twitterLogin;
	private ScrollView scroll;
	private AdView adView;
	
	/**
	 * Read once in onCreate from the "forResult" extra. It decides whether a confirmed
	 * registration hands data back or logs in here.
	 */
	private Boolean isResult = false;

	private void adReq(){
	}

	/**
	 * Each call makes a new RegisterLinkTwitter that replaces any earlier one, then runs a
	 * RegisterLinkTwitterAsyncTask with it.
	 */
	public void initRegisterTwitter() {
		twitterLogin = new RegisterLinkTwitter(activity);
		RegisterLinkTwitterAsyncTask AsyncTaskMyElements = new RegisterLinkTwitterAsyncTask(
				activity, twitterLogin);
		AsyncTaskMyElements.execute();
	}
	
	boolean isEmailValid(final CharSequence email) {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * Reads the Facebook id and email (null when absent) and the name ("" when absent). Unlike the
	 * login methods below, it leaves these values stored.
	 */
	public void linkFacebookToSTL() {
		String idFacebook = prefs.getString("idFacebookRegisterTemp", null);
		String name = prefs.getString("facebook_register_user_name", "");
		String email = prefs.getString("facebook_register_user_email", null);
		RegisterFacebookAsyncTask registerFacebookAsyncTask = new RegisterFacebookAsyncTask(
				activity, TipoRedDTO.FACEBOOK, idFacebook, name, email);
		registerFacebookAsyncTask.execute();
	}

	/**
	 * The id is copied to a local before putString with null removes the key, so the task still
	 * gets the value while the stored copy is gone. The Facebook variant passes true to
	 * LoginAsyncTask and the Twitter variant false.
	 */
	public void loginUserIntoSTL() {
		// Obtenemos el id de Facebook
		String idFaceBook = prefs.getString("idFacebookRegisterTemp", null);
		// Borrar el valor temporal el id de facebook de SharedPreferences
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("idFacebookRegisterTemp", null);
		editor.commit();
		LoginAsyncTask loginAsyncTask = new LoginAsyncTask(activity, idFaceBook,
				true);
		loginAsyncTask.execute();
	}
	
	public void loginUserTwitterIntoSTL() {
		// Obtenemos el id de Twitter
		String idTwitter = prefs.getString("idTwitterRegister", null);
		// Borrar el valor temporal el id de Twitter de SharedPreferences
		SharedPreferences.Editor editor = prefs.edit();
		// Same order as the Facebook login: read, remove the key, then start the task with the
		// saved local.
		editor.putString("idTwitterRegister", null);
		editor.commit();
		LoginAsyncTask loginAsyncTask = new LoginAsyncTask(activity, idTwitter,
				false);
		loginAsyncTask.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply with TWITTER_REQUEST_CODE is handled. The verifier is read from
		// the extras and passed on to twitterLogin.
		if (resultCode == RESULT_OK) {
			if (requestCode == TWITTER_REQUEST_CODE) {
				Bundle extras = data.getExtras();
				String oauth_verifier = (String) extras.get("oauth_verifier");
				Log.v("Settings activity :: oauthVerifier :: ", "received");
				twitterLogin.authenticateTwitter(oauth_verifier);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Keeps the soft keyboard hidden when the form opens; the mode is set on the window before
		// super.onCreate and setContentView.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		super.onCreate(savedInstanceState);
		// set the content view
		setContentView(R.layout.register_view);
		mContext = this;
		activity = this;
		prefs = getSharedPreferences("pelrator", MODE_PRIVATE);
		
		// With no intent or no extras, isResult stays false; getBoolean's default covers a missing
		// "forResult" key.
		if (getIntent()!= null && getIntent().getExtras()!=null) {
			isResult = getIntent().getExtras().getBoolean("forResult", false);
    	}
		else
			isResult = false;

		// Obtenemos una referencia al ActionBar.
		com.actionbarsherlock.app.ActionBar actionBar = getSupportActionBar();
		// Mostramos el icono y la vista personalizada
		actionBar.setDisplayOptions(com.actionbarsherlock.app.ActionBar.DISPLAY_SHOW_HOME
				| com.actionbarsherlock.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayHomeAsUpEnabled(true);
		// Vista personalizada con el título
		LayoutInflater inflator = getLayoutInflater();
		View v = inflator.inflate(R.layout.action_bar_title, null);
		TextView title = (TextView) v.findViewById(R.id.title_text);
		title.setTypeface(GlobalValues.TYPEFACE.TitleAB(mContext));
		title.setText(getString(R.string.ab_register));
		actionBar.setIcon(GlobalValues.ab_register);
		actionBar.setCustomView(v);
		
		//ScrollView del formulario
		scroll = (ScrollView) findViewById(R.id.scrollHomeStep1);
		
		final EditText nick = (EditText) findViewById(R.id.nick);
		nick.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
		final EditText email = (EditText) findViewById(R.id.email);
		email.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
		final EditText pass = (EditText) findViewById(R.id.pass);
		pass.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
		final EditText repass = (EditText) findViewById(R.id.repass);
		repass.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
		 

        //Centramos el texto en los editText (version android menor o igual a 2.3.3)
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1){
        	nick.setGravity(Gravity.CENTER_VERTICAL);
        	nick.setPadding(10, 0, 0, 0);
        	email.setGravity(Gravity.CENTER_VERTICAL);
        	email.setPadding(10, 0, 0, 0);
        	pass.setGravity(Gravity.CENTER_VERTICAL);
        	pass.setPadding(10, 0, 0, 0);
        	repass.setGravity(Gravity.CENTER_VERTICAL);
        	repass.setPadding(10, 0, 0, 0);
        }
		
		//TextView para las politicas
		TextView txtPoliticas = (TextView)findViewById(R.id.txt_politicas);
		txtPoliticas.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
		txtPoliticas.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast works because mContext holds this activity.
				Politics.politicasDialog(mContext, (Activity)mContext);
				
			}
		});
		
		//Politica check:
        final CheckBox checkPolitics = (CheckBox) findViewById(R.id.check_politics);

		final FButton btnRegister = (FButton) findViewById(R.id.registerStep1);
		btnRegister.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
		btnRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Checks run in a fixed order, and the first failure shows a short message and
				// stops: an empty field, the email format, matching passwords, then the policy
				// checkbox. With "abc" and "abd" as passwords, the password message shows even if
				// the box is unticked.
				if (nick.getText().toString().equals("")
						|| pass.getText().toString().equals("")
						|| repass.getText().toString().equals("")
						|| email.getText().toString().equals("")) {
					
					Boast.makeText(mContext,
							mContext.getString(R.string.usuario_campos),
							Toast.LENGTH_SHORT).show();
				} 
				else {
					//Correo
					if (!isEmailValid(email.getText().toString())) {
						Boast.makeText(
								mContext,
								mContext.getString(R.string.usuario_email_invalido),
								Toast.LENGTH_SHORT).show();						
					} 
					else{
						//Contrasenya
						if (!pass.getText().toString().equals(repass.getText().toString())) {
							Boast.makeText(
									mContext,
									mContext.getString(R.string.usuario_password),
									Toast.LENGTH_SHORT).show();
						}
						else{
							//Estas de acuerdo politicas
							if (!checkPolitics.isChecked()){
								Boast.makeText(
										mContext,
										mContext.getString(R.string.politicas),
										Toast.LENGTH_SHORT).show();
							}
							else{
								RegisterAsyncTask registerAsyncTask = new RegisterAsyncTask(activity, 
																			nick.getText().toString(), 
																			"",
																			"",
																			email.getText().toString(),
																			email.getText().toString(),
																			pass.getText().toString(),
																			repass.getText().toString(),
																			true);
								registerAsyncTask.execute();
							}
						}
					}
				}
			}
		});
		

		// facebook fragment
		FacebookRegisterFragment fragment = new FacebookRegisterFragment();
		// Attaches the fragment to the root content container and binds the LoginButton to it. The
		// login result then goes to that fragment rather than the activity, with the listed read
		// permissions requested.
		activity.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, fragment).commit();
		// enlazar el componente con el fragmento
		LoginButton loginButton = (LoginButton) findViewById(R.id.fbLoginButton);
		loginButton.setFragment(fragment);
		loginButton.setReadPermissions(Arrays.asList("public_profile", "user_likes", "email", "user_status"));
		
		// Twitter
		final Button linkTwitterBtn = (Button) findViewById(R.id.btn_share_twitter);
		linkTwitterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initRegisterTwitter();
			}
		});
		
		// Get tracker.
		((MyApp) getApplication()).getTracker(MyApp.TrackerName.APP_TRACKER);
		
		adReq();
	}
	
	/**
	 * On menu Item selected
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(GlobalValues.no_slide_activity_transition_in, GlobalValues.no_slide_activity_transition_out);
			break;
	
		default:
			break;
			
		}
		return true;
	}
	

	/**
	 * On new Intent
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return this new intent. isResult, however, still reflects the
		// intent that started the activity.
		setIntent(intent);
		if (getIntent().getData() != null) {
			Uri uri = getIntent().getData();
			// These are substring tests on the whole URI text, and oauth_verifier is checked
			// first. "mail" matches anywhere, for example in a parameter named email.
			if (uri.toString().contains("oauth_verifier")) { //Twitter
				String oauth_verifier = uri.getQueryParameter("oauth_verifier");
				twitterLogin.authenticateTwitter(oauth_verifier);
			}
			else {
				if (uri.toString().contains("mail")) { //Registro
					String email = uri.getQueryParameter("mail");
					// The password comes from the "pass" preference, and is "" when absent.
					String password = prefs.getString("pass", "");
					
					// Returns the email and password as emailUser and passUser with RESULT_OK and
					// finishes. Otherwise it logs in here with LoginRegisterAsyncTask.
					if (isResult) { //Devolvemos datos
						Intent data = new Intent();
						Bundle extras = new Bundle();
						extras.putString("emailUser", email);
						extras.putString("passUser", password);
						data.putExtras(extras);		
						setResult(RESULT_OK, data);
						finish();
					}
					else { //Logeamos usuario
						LoginRegisterAsyncTask loginRegisterAsyncTask = new LoginRegisterAsyncTask(
								this, email, password);
						loginRegisterAsyncTask.execute();
					}
				}
			}
		}
	}
	
	@Override
	public void onStart() {
	  super.onStart();
	  GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	
	@Override
	public void onStop() {
	  // Reported before super.onStop, mirroring onStart, which reports after super.
	  GoogleAnalytics.getInstance(this).reportActivityStop(this);
	  super.onStop();
	}

	public void registerResult() {
		// The dialog cannot be cancelled, so the user must press the button, and that button only
		// dismisses it.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setCancelable(false);

		// Setting Dialog Title
		alertDialog.setTitle(getString(R.string.usuario_dialog_register_title));

		// Setting Dialog Message
		alertDialog.setMessage(getString(R.string.usuario_dialog_register_text));

		// Setting Icon
		alertDialog.setIcon(android.R.drawable.ic_lock_lock);

		// Setting OK Button
		alertDialog.setPositiveButton(getString(R.string.aceptar),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		// Showing Alert Message
		alertDialog.create().show();
	}
	
	/**
	 * Token, secret and uid are null when absent, and the name is "". All four are copied into
	 * locals, then their keys are removed, since putString with null removes them, before the task
	 * starts with the locals.
	 */
	public void registerUserTwitterIntoSTL() {
		String auth_token = prefs.getString("oauth_token", null);
		String auth_token_secret = prefs.getString("oauth_token_secret", null);
		String uid = prefs.getString("oauth_uid_temp_user_token", null);
		String nombre = prefs.getString("oauth_name_user_twitter", "");

		// Borrar los datos temporales de SharedPreferences
		SharedPreferences.Editor editor = prefs.edit();
			editor.putString("oauth_token", null);
			editor.putString("oauth_token_secret", null);
			editor.putString("oauth_uid_temp_user_token", null);
			editor.putString("oauth_name_user_twitter", null);
		editor.commit();
		
		RegisterTwitterAsyncTask registerTwitterAsyncTask = new RegisterTwitterAsyncTask(
				activity, TipoRedDTO.TWITTER, uid, nombre, auth_token,
				auth_token_secret);
		registerTwitterAsyncTask.execute();
		
	}
	
	
}
