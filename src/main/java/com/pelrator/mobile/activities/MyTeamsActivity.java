/*
 * Shows the user's teams in a list and opens a team's detail screen when one is tapped. onCreate
 * sets up the action bar and puts the screen into a loading state. It then starts a
 * MyTeamsAsyncTask that is handed this activity. The public methods below fill the list, refresh
 * it in place, or switch to an error or empty panel. The list, the refresh panel and the
 * no-elements panel share the screen, and each close method leaves exactly one of the three
 * visible.
 */
package com.pelrator.mobile.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.gson.Gson;
import com.pelrator.mobile.R;
import com.pelrator.mobile.adapters.MyTeamsAdapter;
import com.pelrator.mobile.ads.AdUnit;
import com.pelrator.mobile.asynctask.equipo.MyTeamsAsyncTask;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.NotificacionDTO;
import com.pelrator.mobile.model.equipo.EquipoDTO;

import java.util.List;

public class MyTeamsActivity extends LocalBroadCastSliderActivity{
	Context mContext;
	ListView listaElementos;
	/**
	 * Holds this activity so that anonymous listeners, where this is the listener, can pass the
	 * activity to a new task.
	 */
	MyTeamsActivity activity;
	MyTeamsAdapter adapter;
	ProgressBar progressBar;
	RelativeLayout relativeRefresh;
	private RelativeLayout relativeNoElements;
	private AdView adView;

	
	/**
	 * Creates a banner AdView and hands it to AdUnit with the ad container and the list. It runs
	 * last in onCreate, after listaElementos has been looked up, because the list is passed in.
	 */
	private void adReq(){
		adView = new AdView(this);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.relativeAdContainer);
        AdUnit adUnit = new AdUnit(adView, layout, mContext);
        adUnit.launchAdWihFeddTop(listaElementos);
	}

	/**
	 * Success state: hides the spinner and the refresh panel and shows the list. The no-elements
	 * panel is made INVISIBLE rather than GONE, so it still takes up layout space.
	 */
	public void closeProgressBar(){
		progressBar.setVisibility(View.GONE);
		relativeRefresh.setVisibility(View.GONE);
		listaElementos.setVisibility(View.VISIBLE);
		relativeNoElements.setVisibility(View.INVISIBLE);
	}

	/**
	 * Failure state: only the refresh panel is visible, and its button starts the load again.
	 */
	public void closeProgressBarError(){
		progressBar.setVisibility(View.GONE);
		relativeRefresh.setVisibility(View.VISIBLE);
		listaElementos.setVisibility(View.GONE);
		relativeNoElements.setVisibility(View.INVISIBLE);
	}

	/**
	 * Empty state: shows the no-elements panel with msg in the paragraph typeface. The text view
	 * is looked up again on every call.
	 */
	public void closeProgressNoElements(String msg){
		progressBar.setVisibility(View.GONE);
		relativeRefresh.setVisibility(View.GONE);
		listaElementos.setVisibility(View.GONE);
		relativeNoElements.setVisibility(View.VISIBLE);

		TextView txtNoElements = (TextView) findViewById(R.id.txt_no_elements);
		txtNoElements.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
		txtNoElements.setText(msg);
	}

	/**
	 * Creates the adapter and the tap handling; isSettings comes from the "settings" extra and
	 * defaults to false. It must run before refreshMyTeamsList, getAdapter or setLastPosition,
	 * because adapter stays null until here.
	 */
	public void createMyTeamsList(List<EquipoDTO> listaElementosList, final NotificacionDTO notifications){		
		boolean isSettings = getIntent().getBooleanExtra("settings",false);
		adapter = new MyTeamsAdapter(this, R.layout.list_favorites_team_element, listaElementosList ,notifications, isSettings);

		listaElementos.setAdapter(adapter);
		listaElementos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
				// Uses mContext because this refers to the listener inside the anonymous class.
				Intent i = new Intent(mContext, TeamActivity.class);		
				EquipoDTO team = adapter.getItem(position);

				// The tapped team travels as a Gson JSON string under the "team" extra, so the
				// receiving screen must read that key and parse it back.
				Gson gson = new Gson();
				String teamString = gson.toJson(team);
				i.putExtra("team", teamString);
				startActivity(i);
				overridePendingTransition(GlobalValues.transicion2_in, GlobalValues.transicion2_out);

				// After TeamActivity starts, records this screen under "activityfather" and resets
				// "refreshTeams" to false; commit writes synchronously. onNewIntent reloads only
				// while that flag is true.
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("activityfather", "MyTeamsActivity");
				editor.putBoolean("refreshTeams", false);
				editor.commit();
			}
		});
	}
			
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		activity = this;
		setContentView(R.layout.my_teams);
		
		//Configuración ActionBar
		com.actionbarsherlock.app.ActionBar actionBar = getSupportActionBar();
		View mCustomView = null;
		// Opened with isFromProfile or isFromHeader, the screen gets an up arrow and its own icon
		// and no slide menu. Otherwise it gets the drawer icon and the slide menu.
		if (getIntent().getBooleanExtra("isFromProfile",false) || getIntent().getBooleanExtra("isFromHeader",false)){			
			actionBar.setDisplayOptions(com.actionbarsherlock.app.ActionBar.DISPLAY_SHOW_HOME | com.actionbarsherlock.app.ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setDisplayHomeAsUpEnabled(true);
			LayoutInflater mInflater = getLayoutInflater();
			mCustomView = mInflater.inflate(R.layout.action_bar_title, null);
			TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.title_text);
			mTitleTextView.setTypeface(GlobalValues.TYPEFACE.TitleAB(mContext));
			mTitleTextView.setText(getString(R.string.ab_myteams));
			actionBar.setIcon(GlobalValues.ab_myteams);
			
			// Only when coming from the profile, three stored entries are removed before the list
			// loads.
			if (getIntent().getBooleanExtra("isFromProfile",false)){
				SharedPreferences.Editor editor = prefs.edit();
				editor.remove("mis_ligas_user_logged");
				editor.remove("configuracion_user_logged");
				editor.remove("mis_equipos_user_logged");
				editor.commit();
			}
		}
		else{	
			actionBar.setDisplayOptions(com.actionbarsherlock.app.ActionBar.DISPLAY_SHOW_HOME | com.actionbarsherlock.app.ActionBar.DISPLAY_SHOW_CUSTOM);
			LayoutInflater mInflater = getLayoutInflater();
			mCustomView = mInflater.inflate(R.layout.action_bar_title, null);
			TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.title_text);
			mTitleTextView.setTypeface(GlobalValues.TYPEFACE.TitleAB(mContext));
			mTitleTextView.setText(getString(R.string.ab_myteams));
			actionBar.setCustomView(mCustomView);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setIcon(R.drawable.ic_drawer);
			menu =creaMenu(true);
			createSlideMenu(menu, 3, false);
		}
		// Both branches end by installing the inflated title view as the custom view.
		actionBar.setCustomView(mCustomView);
		
		listaElementos = (ListView) findViewById(R.id.my_elements_list);
		// The list starts hidden and the progress bar visible, until a close method chooses the
		// final state.
		listaElementos.setVisibility(View.GONE);

		progressBar = (ProgressBar) findViewById(R.id.progressBarMyElements);
		relativeRefresh = (RelativeLayout)findViewById(R.id.relative_refresh_my_elements);
		Button btnRefresh = (Button)findViewById(R.id.btn_refresh);

		progressBar.setVisibility(View.VISIBLE);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.white_progress_bar));    			
		relativeRefresh.setVisibility(View.GONE);
		relativeNoElements = (RelativeLayout)findViewById(R.id.relative_no_elements_my_teams);
		relativeNoElements.setVisibility(View.INVISIBLE);

		// Passes false here, while onNewIntent passes true to the same constructor.
		MyTeamsAsyncTask AsyncTaskMyElements = new MyTeamsAsyncTask(this, false);
		AsyncTaskMyElements.execute();		
		
		// Restores the loading state and runs a fresh task. It passes activity because this is the
		// click listener here.
		btnRefresh.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				progressBar.setVisibility(View.VISIBLE);
				listaElementos.setVisibility(View.GONE);
				relativeRefresh.setVisibility(View.GONE);    
				MyTeamsAsyncTask AsyncTaskMyElements = new MyTeamsAsyncTask(activity, false);
				AsyncTaskMyElements.execute();
			}
		});
		
		// Get tracker.
		((MyApp) getApplication()).getTracker(MyApp.TrackerName.APP_TRACKER);
		adReq();
	}
	
	/**
	 * On key down
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens MainActivity first, unless the screen came from the profile, in which case it
		// only finishes. Returning true stops the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!getIntent().getBooleanExtra("isFromProfile",false)){
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
			}
			finish();
			overridePendingTransition(GlobalValues.no_slide_activity_transition_in, GlobalValues.no_slide_activity_transition_out);
			return true;
		} 
		else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * On menu Item selected
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Home finishes when opened from the profile, and goes to MainActivity and finishes when
		// opened from the header. Otherwise it toggles the slide menu if one exists. Every item is
		// reported as handled, because true is returned.
		switch (item.getItemId()) {
		case android.R.id.home:
			if (getIntent().getBooleanExtra("isFromProfile",false)){
				finish();
				overridePendingTransition(GlobalValues.no_slide_activity_transition_in, GlobalValues.no_slide_activity_transition_out);
			}
			else{
				if (getIntent().getBooleanExtra("isFromHeader",false)){
					Intent intent = new Intent(this, MainActivity.class);
					startActivity(intent);
					finish();
					overridePendingTransition(GlobalValues.no_slide_activity_transition_in, GlobalValues.no_slide_activity_transition_out);	
				}
				else{
					if (menu!=null)
						menu.toggle();
				}
			}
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
		// When this instance is reused, it reloads only if "refreshTeams" is set, and passes true
		// to the task.
		if (prefs.getBoolean("refreshTeams", false)) {
			progressBar.setVisibility(View.VISIBLE);
			listaElementos.setVisibility(View.GONE);
			relativeRefresh.setVisibility(View.GONE);
			MyTeamsAsyncTask AsyncTaskMyElements = new MyTeamsAsyncTask(this, true);
			AsyncTaskMyElements.execute();
		} 
	}
	
	
	@Override
	public void onStart() {
	  super.onStart();
	  GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	
	@Override
	public void onStop() {
	  // The stop is reported to analytics before super.onStop, mirroring onStart, which reports
	  // after super.
	  GoogleAnalytics.getInstance(this).reportActivityStop(this);
	  super.onStop();
	}


	/**
	 * Refills the existing adapter item by item, so createMyTeamsList must have run first. An
	 * empty list leaves the adapter empty, and notifications are then passed with true.
	 */
	public void refreshMyTeamsList(List<EquipoDTO> listaElementosList, NotificacionDTO notifications){
		adapter.clear();
	    for (EquipoDTO team : listaElementosList) {
	      adapter.add(team);
	    }
	    
	    adapter.setNotifications(notifications, true);
	   
	    // Looks the list view up again and replaces its tap listener; the JSON extra and the
	    // preference writes match createMyTeamsList.
	    listaElementos = (ListView) findViewById(R.id.my_elements_list);
	    listaElementos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
				Intent i = new Intent(mContext, TeamActivity.class);		
				EquipoDTO team = adapter.getItem(position);
				
				Gson gson = new Gson();
				String teamString = gson.toJson(team);
				i.putExtra("team", teamString);
				startActivity(i);
				overridePendingTransition(GlobalValues.no_slide_activity_transition_in, GlobalValues.no_slide_activity_transition_out);
        
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("activityfather", "MyTeamsActivity");
				editor.putBoolean("refreshTeams", false);
				editor.commit();

			}
		});
		
	}
	
	public MyTeamsAdapter getAdapter(){
		return adapter;
	}
	
	/**
	 * Selects the last row: with 5 teams it selects position 4, and with an empty adapter it
	 * passes -1.
	 */
	public void setLastPosition(){
		listaElementos.setSelection(adapter.getCount()-1);
	}
}
