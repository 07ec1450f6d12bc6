/*
 * Shows a list of time zones that is loaded in the background rather than built from data on hand.
 * onCreate sets up the action bar and slide menu, puts the screen in its loading state and starts
 * a ListaZonasHorariasAsyncTask with this activity and the stored session id. The public methods
 * fill the list from a response, or switch the screen between its list, empty-result and retry
 * states. The refresh button puts the screen back in the loading state and starts a new task.
 */
package com.pelrator.mobile.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.pelrator.mobile.R;
import com.pelrator.mobile.adapters.TimeZonesAdapter;
import com.pelrator.mobile.ads.AdUnit;
import com.pelrator.mobile.asynctask.ListaZonasHorariasAsyncTask;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.ItemTimeZoneDTO;
import com.pelrator.mobile.model.usuario.ResponseListaZonasHorariasDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TimeZonesActivity extends LocalBroadCastSliderActivity {

	/**
	 * Set only by createTimeZonesList, so setLastPosition and refreshTimeZonesList need that
	 * method to have run first.
	 */
	private TimeZonesAdapter adapter;
	ListView listaElementos;
	SharedPreferences prefs;
	TimeZonesActivity activity;
	private Context mContext;
	RelativeLayout relativeRefresh;
	ProgressBar progressBar;
	private RelativeLayout relativeNoElements;
	private AdView adView;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		activity = this;
		// Private preferences file that is read for "idSesion" here and again in the refresh
		// listener.
		prefs = getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		setContentView(R.layout.zonashorarias);
		com.actionbarsherlock.app.ActionBar ab = getSupportActionBar();

		ab.setDisplayOptions(
				com.actionbarsherlock.app.ActionBar.DISPLAY_SHOW_HOME
						| com.actionbarsherlock.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		ab.setHomeButtonEnabled(false);
		ab.setDisplayHomeAsUpEnabled(true);
		View v = getLayoutInflater().inflate(
				R.layout.actionbar_title, null);
		TextView titulo = (TextView) v
				.findViewById(R.id.id_ab_title);
		titulo.setTypeface(GlobalValues.TYPEFACE.TitleAB(mContext));
		titulo.setText(this.getString(R.string.comu_label_zonas));
		ab.setCustomView(v);

		menu = creaMenu(true);
		createSlideMenu(menu, 6, false);
		
		listaElementos = (ListView) findViewById(R.id.zonashorarias_list);
		// The list stays hidden and the spinner shows until one of the close methods picks a final
		// state.
		listaElementos.setVisibility(View.GONE);
		progressBar = (ProgressBar) findViewById(R.id.comu_progress);
		relativeRefresh = (RelativeLayout) findViewById(R.id.comu_err_ly);
		final Button refreshBtn = (Button) findViewById(R.id.btnrefresh);
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.progressbar));
		relativeRefresh.setVisibility(View.GONE);
		
		relativeNoElements = (RelativeLayout) findViewById(R.id.relativeNoElements);
		// INVISIBLE rather than GONE, so the empty panel keeps its space in the layout while it is
		// hidden.
		relativeNoElements.setVisibility(View.INVISIBLE);
		
		// Null when no session id has been stored; it is handed to the task unchanged.
		String idSesion = prefs.getString("idSesion", null);
		new ListaZonasHorariasAsyncTask(activity, idSesion).execute();

		refreshBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Goes back to the loading state before the new request so the old list or retry
				// panel does not stay on screen.
				progressBar.setVisibility(View.VISIBLE);
				listaElementos.setVisibility(View.GONE);
				relativeRefresh.setVisibility(View.GONE);
				// Read again on each click, so a session id stored after onCreate is picked up.
				String idSesion = prefs.getString("idSesion", null);
				new ListaZonasHorariasAsyncTask(activity, idSesion).execute();

			}
		});
		
		//GOOGLE ANALYTICS
		((MyApp) this.getApplication())
                .getTracker(MyApp.TrackerName.APP_TRACKER);
		
		// Runs last, after listaElementos has been looked up, because adReq passes that list to
		// the ad unit.
		adReq();
	}

	
		/**
		 * Builds a new AdView and gives it to an AdUnit together with the proximamente_adlayout
		 * container, which then requests an ad placed relative to the list.
		 */
		private void adReq() {

			//************************   ADS   ************************
			// Create the adView.
			adView = new com.google.android.gms.ads.AdView(this);	 
			RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.proximamente_adlayout);
			// Create an ad.
			AdUnit ad = new AdUnit(adView, adLayout, mContext);			
			// Launch an advertising request.
			ad.launchAdWihFeddTop(listaElementos);
						
		}
	

	@Override
	public void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop so the analytics library can track how long the
		// screen is visible.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onStop() {
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		super.onStop();
	}
	
	/**
	 * Turns each map entry into one row, with the key as the zone name and the value as its GMT
	 * text, for example two entries give two rows in the map's iteration order. A null result or a
	 * null map still installs an adapter, with no rows, and a null result also leaves the user's
	 * zone null.
	 */
	public void createTimeZonesList(ResponseListaZonasHorariasDTO result) {

		List<ItemTimeZoneDTO> lista = new ArrayList<ItemTimeZoneDTO>();

		String zonaUsuario = null;
		
		if (result != null) {
			
			zonaUsuario = result.getZonaHoraria();
			
			if (result.getLista() != null) {
				for (Map.Entry<String, String> entry : result.getLista()
						.entrySet()) {

					ItemTimeZoneDTO itemtz = new ItemTimeZoneDTO();
					itemtz.setZonaHoraria(entry.getKey());
					itemtz.setGmt(entry.getValue());
					lista.add(itemtz);

				}
			}

		}

		// The user's own zone is passed beside the rows, so the adapter can treat it apart from
		// the others.
		this.adapter = new TimeZonesAdapter(this,
				R.layout.itemtimezone_layout, lista, zonaUsuario);
		listaElementos.setAdapter(adapter);
		listaElementos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Selecting a time zone does nothing.
			}
		});
	}
	
	/**
	 * List state: only the list is shown.
	 */
	public void closeProgressBar() {
		progressBar.setVisibility(View.GONE);
		relativeRefresh.setVisibility(View.GONE);
		listaElementos.setVisibility(View.VISIBLE);
		relativeNoElements.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Empty state: hides the list and retry panel and shows the given text in the no-elements
	 * panel with the paragraph typeface.
	 */
	public void closeProgressNoElements(String resultadoTexto) {
		progressBar.setVisibility(View.GONE);
		relativeRefresh.setVisibility(View.GONE);
		listaElementos.setVisibility(View.GONE);
		relativeNoElements.setVisibility(View.VISIBLE);
		TextView txt = (TextView) findViewById(R.id.textViewNoMatches);
		txt.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
		txt.setText(resultadoTexto);
	}
	
	
	/**
	 * Moves the list to its last row, for example index 11 when the adapter holds 12 rows.
	 */
	public void setLastPosition() {
		listaElementos.setSelection(adapter.getCount() - 1);
	}
	
	/**
	 * Error state: only the retry panel is shown, and its button starts a new load.
	 */
	public void closeProgressBarError() {
		progressBar.setVisibility(View.GONE);
		relativeRefresh.setVisibility(View.VISIBLE);
		listaElementos.setVisibility(View.GONE);
		relativeNoElements.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Passes the text to the adapter without rebuilding the list.
	 */
	public void refreshTimeZonesList(String mensajes) {
		this.adapter.setNotifications(mensajes);
	}

	/**
	 * Back closes the screen with the no-slide transition and consumes the key. Every other key
	 * goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(GlobalValues.no_slide_activity_transition_in,
					GlobalValues.no_slide_activity_transition_out);

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Returns true for every item, so no menu selection reaches the superclass. Only home does
	 * anything, and it closes the screen the same way Back does.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId,
			com.actionbarsherlock.view.MenuItem item) {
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
