/*
 * Shows the leagues of another user's profile, which the starting Intent passes as JSON under
 * "otherProfileObject" and Gson turns into a PerfilDTO. Nothing is loaded over the network:
 * onCreate builds the title from the user's nick and hands the profile's leagues to
 * createMyLeaguesList in the same call. That method flattens the nested types, regions and
 * categories into one row per league, each tagged with its category name. Tapping a row opens
 * LeaguesActivity for that league and writes navigation flags to the shared preferences.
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
import com.pelrator.mobile.adapters.UserLeaguesAdapter;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.CategoriaDTO;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.LigaTipoDTO;
import com.pelrator.mobile.model.PerfilDTO;
import com.pelrator.mobile.model.RegionDTO;
import com.pelrator.mobile.model.liga.LigaShortDTOWithCategory;

import java.util.ArrayList;
import java.util.List;



public class UserLeaguesActivity extends LocalBroadCastSliderActivity {

	private ListView listaElementos;
	Context mContext;
	private RelativeLayout relativeNoElements;
	private UserLeaguesAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.userleagues_layout);
		
		Intent i = getIntent();
		// Gson returns null for a null string, so a missing extra leaves perfilOtro null and the
		// getUsuario call below throws.
		String otherProfile = i.getStringExtra("otherProfileObject");
		
		Gson gson = new Gson();
		PerfilDTO perfilOtro = gson.fromJson(otherProfile, PerfilDTO.class);

		com.actionbarsherlock.app.ActionBar ab = getSupportActionBar();

		ab.setDisplayOptions(
				com.actionbarsherlock.app.ActionBar.DISPLAY_SHOW_HOME
						| com.actionbarsherlock.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		ab.setDisplayHomeAsUpEnabled(true);
		View v = getLayoutInflater().inflate(R.layout.actionbar_title, null);

		TextView titulo = (TextView) v.findViewById(R.id.id_ab_title);
		titulo.setTypeface(GlobalValues.TYPEFACE.TitleAB(mContext));
		// Title is the localized label, a space, then the other user's nick.
		titulo.setText(getString(R.string.user_otro_prof_top_ligas)+" "+perfilOtro.getUsuario().getNick());
		ab.setIcon(GlobalValues.ab_user_leagues);
		
		ab.setCustomView(v);

		
		listaElementos = (ListView) findViewById(R.id.leagues_list);
		
		relativeNoElements = (RelativeLayout) findViewById(R.id.relativeNoElements);
		// Hidden until createMyLeaguesList knows whether there are any rows.
		relativeNoElements.setVisibility(View.INVISIBLE);
		TextView txt = (TextView) findViewById(R.id.textViewNoMatches);
		txt.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
		
		
		createMyLeaguesList(perfilOtro.getLigas());
		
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
	 * Walks types, then regions, then categories, then leagues, adding one row per league in that
	 * order. For example, one type with one region whose two categories hold 3 and 1 leagues gives
	 * 4 rows, the first three tagged with the first category's name. result and every nested list
	 * must be non-null, since size() is called on each of them.
	 */
	public void createMyLeaguesList(final LigaDTO result) {

		// Final so the click listener below can read it to map a tapped position back to a league.
		final List<LigaShortDTOWithCategory> list = new ArrayList<LigaShortDTOWithCategory>();		
		
		
		for (int i = 0; i < result.getTipos().size(); i++) {	
			
			LigaTipoDTO ltDto = result.getTipos().get(i);
			
			for (int j = 0; j < ltDto.getRegiones().size(); j++) {
				
				RegionDTO rDto = ltDto.getRegiones().get(j);
				
				for (int k = 0; k < rDto.getCategorias().size(); k++) {
					
					CategoriaDTO catDto = rDto.getCategorias().get(k);
				
					for (int l = 0; l < catDto.getLigas().size(); l++) {
						
						// Copies each league field and adds its category, because the flat row no
						// longer sits under its category.
						LigaShortDTOWithCategory ligaWithCat = new LigaShortDTOWithCategory();		
						ligaWithCat.setCategory(catDto.getCategoria());
						ligaWithCat.setIdLiga(catDto.getLigas().get(l).getIdLiga());
						ligaWithCat.setLiga(catDto.getLigas().get(l).getLiga());
						ligaWithCat.setTemporada(catDto.getLigas().get(l).getTemporada());
						ligaWithCat.setTipo(catDto.getLigas().get(l).getTipo());
						ligaWithCat.setOrden(catDto.getLigas().get(l).getOrden());
						ligaWithCat.setUrl(catDto.getLigas().get(l).getUrl());
						ligaWithCat.setModo(catDto.getLigas().get(l).getModo());
						ligaWithCat.setNumeroSeguidores(catDto.getLigas().get(l).getNumeroSeguidores());
						list.add(ligaWithCat);
						
					}
					
				}	
				
			}	
			
		}

		this.adapter = new UserLeaguesAdapter(
				this, R.layout.itemleague_layout, list);
		listaElementos.setAdapter(adapter);
		listaElementos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> a, View v, int i, long id) {

				// The position indexes list, the same list handed to the adapter, and its id, type
				// and name go to LeaguesActivity as extras.
				Intent home = new Intent(
						mContext, LeaguesActivity.class);
				home.putExtra("idLiga", list.get(i).getIdLiga());
				home.putExtra("tipoLiga", list.get(i).getTipo());
				home.putExtra("leagueName", list.get(i).getLiga());			
				startActivity(home);
				overridePendingTransition(GlobalValues.transicion2_in,
						GlobalValues.transicion2_out);
				// Written after the new screen starts. It records this screen as the caller and
				// sets refreshLeagues to false. commit() writes the change before the handler
				// returns.
				SharedPreferences.Editor editor = prefs
						.edit();
				editor.putString(
						"activityfather",
						"UserLeaguesActivity");
				editor.putBoolean(
						"refreshLeagues", false);
				editor.commit();

			}
		});
		// An empty result shows the no-elements panel in place of the list.
		if (list.size() == 0) {
			relativeNoElements.setVisibility(View.VISIBLE);
			listaElementos.setVisibility(View.INVISIBLE);
		} else if (list.size() != 0) {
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
		// Returns true for any item, and only home acts, closing the screen like Back.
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
