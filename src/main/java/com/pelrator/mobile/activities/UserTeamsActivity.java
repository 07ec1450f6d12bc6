/*
 * Shows the teams from another user's profile, which arrives as JSON under "otherProfileObject"
 * and is parsed with Gson. onCreate builds the title from the user's nick and passes the profile's
 * team list directly to createMyTeamsList, with no network load. Tapping a row serializes that
 * team back to JSON and opens TeamActivity with it. It also writes navigation flags to the shared
 * preferences.
 */
package com.pelrator.mobile.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.gson.Gson;
import com.pelrator.mobile.R;
import com.pelrator.mobile.adapters.UserTeamsAdapter;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.PerfilDTO;
import com.pelrator.mobile.model.equipo.EquipoDTO;

import java.util.List;


public class UserTeamsActivity extends LocalBroadCastSliderActivity {

	private ListView listaElementos;;
	Context mContext;
	private RelativeLayout relativeNoElements;
	UserTeamsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.userteams_layout);
		
		Intent i = getIntent();
		String otherProfile = i.getStringExtra("otherProfileObject");
		
		Gson gson = new Gson();
		// Gson returns null for a missing extra, and then the getUsuario call below throws.
		PerfilDTO perfilOtro = gson.fromJson(otherProfile, PerfilDTO.class);

		com.actionbarsherlock.app.ActionBar ab = getSupportActionBar();

		ab.setDisplayOptions(
				com.actionbarsherlock.app.ActionBar.DISPLAY_SHOW_HOME
						| com.actionbarsherlock.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		ab.setDisplayHomeAsUpEnabled(true);
		View v = getLayoutInflater().inflate(R.layout.actionbar_title, null);
		TextView titulo = (TextView) v.findViewById(R.id.id_ab_title);
		titulo.setTypeface(GlobalValues.TYPEFACE.TitleAB(mContext));
		titulo.setText(getString(R.string.user_otro_prof_top_equipos)+" "+perfilOtro.getUsuario().getNick());
		ab.setIcon(GlobalValues.ab_user_teams);
		ab.setCustomView(v);
		

		listaElementos = (ListView) findViewById(R.id.teams_list);
		
		relativeNoElements = (RelativeLayout) findViewById(R.id.relativeNoElements);
		// Hidden until createMyTeamsList checks the list size.
		relativeNoElements.setVisibility(View.INVISIBLE);
		TextView txt = (TextView) findViewById(R.id.textViewNoMatches);
		txt.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
		
		createMyTeamsList(perfilOtro.getEquipos());
		
		//GOOGLE ANALYTICS
		((MyApp) this.getApplication())
                .getTracker(MyApp.TrackerName.APP_TRACKER);
	}

	
	@Override
	public void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onStop() {
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		super.onStop();
	}
	
	/**
	 * The list is used as given, with no copying or reordering. It must not be null, because
	 * size() is called on it below.
	 */
	public void createMyTeamsList(final List<EquipoDTO> result) {

		//create adapter before the listener
		adapter = new UserTeamsAdapter(
				this, R.layout.itemteam_layout, result);	
		
		listaElementos.setAdapter(adapter);
		listaElementos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> a, View v, int i, long id) {

				Intent home = new Intent(
						mContext, TeamActivity.class);
				
				// The tapped team is read back from the adapter and cast to EquipoDTO.
				EquipoDTO equipo = (EquipoDTO) adapter.getItem(i);
				
				// The whole team is serialized to a JSON string so it fits in one Intent extra.
				String team = new Gson().toJson(equipo);
				
				home.putExtra("team", team);
				startActivity(home);
				overridePendingTransition(GlobalValues.transicion2_in,
						GlobalValues.transicion2_out);
				SharedPreferences.Editor editor = prefs
						.edit();
				// Records this screen as the caller and sets refreshTeams to false once
				// TeamActivity has been started.
				editor.putString(
						"activityfather",
						"UserTeamsActivity");
				editor.putBoolean(
						"refreshTeams", false);
				editor.commit();

			}
		});
		// An empty list shows the no-elements panel; otherwise the list is shown.
		if (result.size() == 0) {
			relativeNoElements.setVisibility(View.VISIBLE);
			listaElementos.setVisibility(View.INVISIBLE);
		} else if (result.size() != 0) {
			relativeNoElements.setVisibility(View.INVISIBLE);
			listaElementos.setVisibility(View.VISIBLE);
		}
	}

	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen with the no-slide transition and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(GlobalValues.no_slide_activity_transition_in,
					GlobalValues.no_slide_activity_transition_out);

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onMenuItemSelected(int featureId,
			com.actionbarsherlock.view.MenuItem item) {
		// Every item returns true. Home closes the screen the same way Back does.
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			overridePendingTransition(GlobalValues.no_slide_activity_transition_in,
					GlobalValues.no_slide_activity_transition_out);
			break;
		}
		return true;
	}

}
