/*
 * Shows matches in three ViewPager pages with a title indicator, and lets the user update their
 * results. onCreate sets up the views and calls setAdapter, which creates the pages and starts
 * loading through startAsyncTask. The public methods colocarElementos, refreshMatchList,
 * closeProgressBar and closeProgressBarError take loaded lists or load outcomes, pass lists to the
 * adapter's yesterday, today and tomorrow fragments, and switch between the progress bar, the
 * retry panel and the content. The "refreshMain" flag in SharedPreferences records whether any
 * result changed during this visit. Leaving by up or back then starts MainActivity before
 * finishing.
 */
package com.pelrator.mobile.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.pelrator.mobile.R;
import com.pelrator.mobile.adapters.MatchUpdateResultFragmentAdapter;
import com.pelrator.mobile.asynctask.FakeMatchAsyncTask;
import com.pelrator.mobile.asynctask.partido.MatchUpdateResultAsyncTask;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.global.GlobalValues.TYPEFACE;
import com.pelrator.mobile.model.equipo.PartidoEquipoDTO;
import com.pelrator.mobile.utils.CustomLocationManager;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MatchUpdateResultActivity extends SherlockFragmentActivity{

	//***************************************************************************
	// DECLARACION DE VARIABLES
	//***************************************************************************
		private ViewPager mPager;
		/**
		 * Owns the three fragments. Its getters are how lists and match updates reach each page.
		 */
		private MatchUpdateResultFragmentAdapter adapter;
		public TitlePageIndicator mIndicator;
		private Context mContext;
		ProgressBar progressBar;
		/**
		 * relativeRefresh is the error panel with the retry button, and mainadlay is the content
		 * container. Only the shown methods switch between them and the progress bar.
		 */
		RelativeLayout relativeRefresh, mainadlay;
		/**
		 * The "pelrator" preferences file holds the "refreshMain" flag, which is read when the
		 * user leaves.
		 */
		protected SharedPreferences prefs;
		private MatchUpdateResultActivity activity;
		
	//***************************************************************************
	// FUNCION ALERTMENSAGENOGPS
	//***************************************************************************
	/**
	 * Funcion que muestra un mensaje preguntándote si quieres activar el uso del
	 * GPS en tu dispositivo.
	 */
	private static void alertMensageNoGps(final Context context) {
		// This is a static variant that takes the context explicitly and starts the settings
		// screen without a request code.
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(context.getString(R.string.gpsmenssage))
				.setCancelable(false)
				.setPositiveButton(context.getString(R.string.gpssetting),
						new DialogInterface.OnClickListener() {
							public void onClick(
									@SuppressWarnings("unused") final DialogInterface dialog,
									@SuppressWarnings("unused") final int id) {
								context.startActivity(
										new Intent(
												"android.settings.LOCATION_SOURCE_SETTINGS"));
							}
						})
				.setNegativeButton(context.getString(R.string.gpscancel),
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									@SuppressWarnings("unused") final int id) {
								dialog.cancel();
							}
						});
		final AlertDialog alert = builder.create();
		alert.show();
	}
		
	//***************************************************************************
	// FUNCION STARTASYNCTASK
	//***************************************************************************
		final void startAsyncTask(Boolean reload){
			// The fake task skips the location check. The real task is started before the check,
			// so the GPS prompt does not hold up loading, and reload is passed through to it.
			if (GlobalValues.FAKEMATCHENABLED) {
				(new FakeMatchAsyncTask(activity)).execute();
			}
			else {
				(new MatchUpdateResultAsyncTask(activity, reload)).execute();
				if (!CustomLocationManager.isLocationActivated(mContext))
					alertMensageNoGps(mContext);
			}
		}

	//***************************************************************************
	// FUNCION ONCREATE
	//***************************************************************************
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			mContext = MatchUpdateResultActivity.this;
			activity = this;
			setContentView(R.layout.activity_matchupdate_result);
			
			// Shared preferences
			prefs = getSharedPreferences("pelrator", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putBoolean("refreshMain", false);
			// commit writes synchronously, so the reset is stored before any later read.
			edit.commit();
			
			// Set up the action bar.
			final ActionBar actionBar = getSupportActionBar();
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
					| ActionBar.DISPLAY_SHOW_CUSTOM);
			// Adds the up arrow that produces android.R.id.home.
			actionBar.setDisplayHomeAsUpEnabled(true);

			View c = getLayoutInflater().inflate(R.layout.ab_title, null);
			TextView t = (TextView) c.findViewById(R.id.abTitle);
			
			t.setTypeface(TYPEFACE.TitleAB(mContext));
			t.setText(getString(R.string.matchresultupdate));
			actionBar.setIcon(GlobalValues.ab_matchupdateresult);
			actionBar.setCustomView(c);
			
			mainadlay = (RelativeLayout) findViewById(R.id.mainadlay);
			mainadlay.setVisibility(View.VISIBLE);
			
			progressBar = (ProgressBar) findViewById(R.id.newprogress_bar);
			relativeRefresh = (RelativeLayout) findViewById(R.id.relativeRefrescar);
			progressBar.setIndeterminateDrawable(getResources().getDrawable(
					R.drawable.customprogressbar));
			
			((MyApp) getApplication()).getTracker(MyApp.TrackerName.APP_TRACKER);
			// Called last because it needs the views above and immediately starts the load.
			setAdapter();
		}
		
	//***************************************************************************
	// FUNCION ONMENUITEMSELECTED
	//***************************************************************************
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// If a result changed, a new MainActivity is started before this one finishes.
				if (prefs.getBoolean("refreshMain", false)) {
					Intent intent = new Intent(MatchUpdateResultActivity.this,
							MainActivity.class);
					startActivity(intent);
				}
				finish();
				overridePendingTransition(GlobalValues.transicion1_in,
						GlobalValues.transicion1_out);
				break;
		}
		return true;
	}
	
	/**
	 * Back is fully handled here and consumed by returning true. All other keys go to the default
	 * handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean valor = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (prefs.getBoolean("refreshMain", false)) {
				Intent intent = new Intent(MatchUpdateResultActivity.this,
						MainActivity.class);
				startActivity(intent);
			}
			finish();
			overridePendingTransition(GlobalValues.transicion1_in,
					GlobalValues.transicion1_out);
		} else {
			valor = super.onKeyDown(keyCode, event);
		}
		return valor;
	}
		
	//***************************************************************************
	// FUNCION ONSTART
	//***************************************************************************
	   	@Override
		public void onStart() {
		    super.onStart();
		    GoogleAnalytics.getInstance(this).reportActivityStart(this);
		}

	//***************************************************************************
	// FUNCION ONSTOP
	//***************************************************************************
		@Override
		public void onStop() {
		    GoogleAnalytics.getInstance(this).reportActivityStop(this);
		    super.onStop();
		}
	
	//***************************************************************************
	// FUNCION SETADAPTER
	//***************************************************************************
		public void setAdapter() {
			adapter = new MatchUpdateResultFragmentAdapter(
					getSupportFragmentManager(), this);

			// Set the ViewPager adapter and attach it to the indicator
			mPager = (ViewPager) findViewById(R.id.vpPagerFechas);
			mPager.setAdapter(adapter);
			// Opens on the middle of the three pages. An offscreen limit of 2 keeps all three
			// pages created whichever one is visible.
			mPager.setCurrentItem(1);
			mPager.setOffscreenPageLimit(2);

			mIndicator = (TitlePageIndicator) findViewById(R.id.titlesFechas);
			mIndicator.setViewPager(mPager);
			mIndicator.setTypeface(TYPEFACE.TitleH1Slide(mContext));
			
			// The first load always uses reload false.
			startAsyncTask(false);
		}
	
	//***************************************************************************
	// FUNCION COLOCARELEMENTOS
	//***************************************************************************
		public void colocarElementos(final List<List<PartidoEquipoDTO>> listaMensajes) {
			// Expects at least three lists: index 0 goes to the yesterday fragment, 1 to today and
			// 2 to tomorrow. A shorter list throws, and each element must really be an ArrayList
			// or the cast fails.
			relativeRefresh.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			
			adapter.getMatchUpdateResultYesterdayFragment().colocarElementos(
					(ArrayList<PartidoEquipoDTO>) listaMensajes.get(0));
			adapter.getMatchUpdateResultTodayFragment().colocarElementos(
					(ArrayList<PartidoEquipoDTO>) listaMensajes.get(1));
			adapter.getMatchUpdateResultTomorrowFragment().colocarElementos(
					(ArrayList<PartidoEquipoDTO>) listaMensajes.get(2));
		}
	
	//************************************************************
	// FUNCION CLOSEPROGRESSBAR
	//************************************************************
		public void closeProgressBar() {
			// This is the success state: the progress bar and error panel are hidden and the
			// content is shown.
			progressBar.setVisibility(View.GONE);
			relativeRefresh.setVisibility(View.GONE);
			mainadlay.setVisibility(View.VISIBLE);
			
		}
		
	//************************************************************
	// FUNCION CLOSEPROGRESSBARERROR
	//************************************************************
		public void closeProgressBarError() {
			progressBar.setVisibility(View.GONE);
			// This is the error state, showing only the retry panel. A new click listener replaces
			// any earlier one each time an error occurs.
			relativeRefresh.setVisibility(View.VISIBLE);
			mainadlay.setVisibility(View.GONE);
			
			Button btnRefrescar = (Button)findViewById(R.id.btnRefrescar);
			btnRefrescar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Retrying shows only the progress bar and repeats the initial load with
					// reload false.
					progressBar.setVisibility(View.VISIBLE);
					mainadlay.setVisibility(View.GONE);
					relativeRefresh.setVisibility(View.GONE);
					startAsyncTask(false);
				}
			});
		}
		
	//************************************************************
	// FUNCION STARTREFRESHLIST
	//************************************************************
		public void startRefreshList(PartidoEquipoDTO partido) {
			SharedPreferences.Editor edit = prefs.edit();
			// Marks that a result changed, so leaving this screen reopens MainActivity.
			edit.putBoolean("refreshMain", true);
			edit.commit();
			
			// Each fragment gets the updated match, then the content is hidden behind the progress
			// bar and a reload is started with reload true.
			adapter.getMatchUpdateResultYesterdayFragment().refreshMatch(partido);
			adapter.getMatchUpdateResultTodayFragment().refreshMatch(partido);
			adapter.getMatchUpdateResultTomorrowFragment().refreshMatch(partido);
			
			mainadlay.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			relativeRefresh.setVisibility(View.GONE);
			startAsyncTask(true);
		}
		
	//************************************************************
	// FUNCION REFRESHMATCHLIST
	//************************************************************
		public void refreshMatchList(List<List<PartidoEquipoDTO>> listaMatch) {
			SharedPreferences.Editor edit = prefs.edit();
			// Sets the flag again and replaces each page's list in the same index order as
			// colocarElementos. View visibility is left unchanged here.
			edit.putBoolean("refreshMain", true);
			edit.commit();
			
			adapter.getMatchUpdateResultYesterdayFragment().refresh((ArrayList<PartidoEquipoDTO>) listaMatch.get(0));
			adapter.getMatchUpdateResultTodayFragment().refresh((ArrayList<PartidoEquipoDTO>) listaMatch.get(1));
			adapter.getMatchUpdateResultTomorrowFragment().refresh((ArrayList<PartidoEquipoDTO>) listaMatch.get(2));
		}
}
