/*
 * Shows the user's leagues grouped by region in an expandable list and opens a league's screen
 * when one is tapped. MyLeaguesAsyncTask does the loading. createMyLeaguesList and
 * refreshMyLeaguesList install a new adapter over a map of leagues keyed by region. The
 * closeProgress methods choose which of the four panels is visible: the spinner, the retry panel,
 * the list or the empty message. The intent extras isFromProfile and isFromHeader decide whether
 * the screen gets a slide menu or an up arrow, and they decide the same way what the back key and
 * the home button do.
 */
package com.pelrator.mobile.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.pelrator.mobile.R;
import com.pelrator.mobile.adapters.MyLeaguesAdapter;
import com.pelrator.mobile.ads.AdUnit;
import com.pelrator.mobile.asynctask.liga.MyLeaguesAsyncTask;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.MisLigasDTO;
import com.pelrator.mobile.model.NotificacionDTO;
import com.pelrator.mobile.model.PerfilDTO;
import com.pelrator.mobile.model.RegionDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyLeaguesActivity extends LocalBroadCastSliderActivity {

	MyLeaguesActivity activity;
    Context mContext;
    ExpandableListView listaElementos;
    private MyLeaguesAdapter adapter;
    ProgressBar progressBar;
    public PerfilDTO profile;
    RelativeLayout relativeRefresh;
    private RelativeLayout relativeNoElements;
    private AdView adView;
    /**
     * Keys are region id concatenated with region name; leagueRegions is in group order, so a
     * group position indexes it directly to rebuild the key.
     */
    private HashMap<String, List<MisLigasDTO>> leagueMap;
    private ArrayList<RegionDTO> leagueRegions;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.mContext = this;
		this.activity = this;
		
        setContentView(R.layout.activity_myleagues);

        ActionBar ab = getSupportActionBar();
		LayoutInflater infl;
		View vw;
        TextView titleTV;
		// With neither extra set, the screen acts as a top-level menu entry with a slide menu;
		// otherwise it was opened from the profile or header and gets an up arrow instead.
		if (!getIntent().getBooleanExtra("isFromProfile", false) && !getIntent().getBooleanExtra("isFromHeader", false)) {
        	ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM);

			infl = (LayoutInflater)getLayoutInflater();
			vw = infl.inflate(R.layout.titleview, null);

            titleTV = (TextView)vw.findViewById(R.id.title);
            titleTV.setTypeface(GlobalValues.TYPEFACE.TitleAB(mContext));
            titleTV.setText(getString(R.string.pantalla_titulo_menu_miligas));

            ab.setCustomView(vw);
            ab.setHomeButtonEnabled(true);
        	ab.setIcon(R.drawable.ic_action_info);

    	    // Personalitzem layout de MENU amb EXPANDABLELIST
        	menu = creaMenu(true);
           	int currentPos = 2;
           	createSlideMenu(menu, currentPos, false);
		} else {
        	ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM);
        	ab.setDisplayHomeAsUpEnabled(true);

			infl = (LayoutInflater)getLayoutInflater();
			vw = infl.inflate(R.layout.titleview, null);
        	
            titleTV = (TextView)vw.findViewById(R.id.title);
            titleTV.setTypeface(GlobalValues.TYPEFACE.TitleAB(mContext));
            titleTV.setText(getString(R.string.pantalla_titulo_menu_miligas));

        	ab.setIcon(GlobalValues.ab_myleagues);
        	
            // Borramos la caché del usuario logueado
            if (getIntent().getBooleanExtra("isFromProfile", false)) {
	            // Opening from the profile drops these three stored entries before the load task
	            // runs.
	            SharedPreferences.Editor editor = prefs.edit();
	            editor.remove("mis_ligas_user_logged");
	            editor.remove("configuracion_user_logged");
	            editor.remove("mis_equipos_user_logged");
	            editor.commit();
            }
		}
        
        // Both branches inflate vw, but only the first sets it on the action bar, so this call is
        // what gives the second branch its title view.
        ab.setCustomView(vw);
        
        listaElementos = (ExpandableListView) findViewById(R.id.listMyEvents);
		// Start in the loading state: spinner shown, list, retry panel and empty message hidden
		// until a closeProgress method switches them.
		listaElementos.setVisibility(View.GONE);
 
		progressBar = (ProgressBar) findViewById(R.id.pbMyEvents);
		relativeRefresh = (RelativeLayout) findViewById(R.id.relativeRefresh);
		Button btRefresh = (Button) findViewById(R.id.refresh_button);
		
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setIndeterminateDrawable(this.getResources().getDrawable(R.drawable.rotate_progress));
		relativeRefresh.setVisibility(View.GONE);

		this.relativeNoElements = (RelativeLayout) this.findViewById(R.id.relNoElements);
    	relativeNoElements.setVisibility(View.INVISIBLE);

        // onCreate and the retry button pass false here, while onNewIntent passes true.
        MyLeaguesAsyncTask myLeaguesTask = new MyLeaguesAsyncTask(MyLeaguesActivity.this, false);
        myLeaguesTask.execute();
		
		// Each press builds a new task, since an AsyncTask instance can only be executed once.
		btRefresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				progressBar.setVisibility(View.VISIBLE);
				listaElementos.setVisibility(View.GONE);
				relativeRefresh.setVisibility(View.GONE);
				
		        MyLeaguesAsyncTask myLeaguesTask = new MyLeaguesAsyncTask(MyLeaguesActivity.this, false);
		        myLeaguesTask.execute();
			}
		});
    	
    	// Obtain the shared Tracker instance.
		MyApp application = (MyApp) getApplication();
		application.getTracker(MyApp.TrackerName.APP_TRACKER);
    	// AdMob
    	adReq();
	}
	
    private void adReq() {
    	// Configurar Anuncio
		this.adView = new AdView(this);
		RelativeLayout relAd = (RelativeLayout) findViewById(R.id.relAd);
		AdUnit ad = new AdUnit(this.adView, relAd, mContext);
		ad.launchAdWihFeddTop(listaElementos);
   }
    
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		Log.v("OnNewIntent_MYLEAGUES", "OnNewIntent_MYLEAGUES");

		// Reloads only when refreshLeagues is set; the child-click handler stores false before
		// leaving, so coming back leaves the list untouched unless something else has set the
		// flag.
		if (this.prefs.getBoolean("refreshLeagues", false)) {
	        //Refrescamos listado!!!
			progressBar.setVisibility(View.VISIBLE);
			listaElementos.setVisibility(View.GONE);
			relativeRefresh.setVisibility(View.GONE);

	        MyLeaguesAsyncTask myLeaguesTask = new MyLeaguesAsyncTask(MyLeaguesActivity.this, true);
	        myLeaguesTask.execute();
		}

	}
	
	public MyLeaguesAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Keeps the map and regions in fields because the click listener reads them at click time
	 * rather than capturing these parameters.
	 */
	public void createMyLeaguesList(final HashMap<String, List<MisLigasDTO>> map, NotificacionDTO notis, final ArrayList<RegionDTO> lstRegion) {
		
		Log.v("** createMyLeaguesList **", "** createMyLeaguesList **");
		this.leagueMap = map;
		this.leagueRegions = lstRegion;
		
		this.adapter = new MyLeaguesAdapter(MyLeaguesActivity.this,
                R.layout.activity_myleagues_item,
                map,
                lstRegion,
                notis,
                this.getIntent().getBooleanExtra("settings", false));

        listaElementos.setAdapter(this.adapter);
		this.adapter.setNotifications(notis, true);

        // Para esconder el indicator de GroupParent
        listaElementos.setGroupIndicator(null);

        // Listener for Child Click in ExpandableList
        listaElementos.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            	
            	Log.v("Event onClick Normal !!!!!!", "");
				final Intent i = new Intent(mContext, LeaguesActivity.class);
            	// Trace: group 0 with region id 3 and name "North" gives key "3North"; that list's
            	// entry at childPosition supplies the id, type and name extras.
            	i.putExtra("idLiga", leagueMap.get(leagueRegions.get(groupPosition).getIdRegion()+leagueRegions.get(groupPosition).getRegion()).get(childPosition).getIdLiga());
            	i.putExtra("tipoLiga", leagueMap.get(leagueRegions.get(groupPosition).getIdRegion()+leagueRegions.get(groupPosition).getRegion()).get(childPosition).getTipo());
            	i.putExtra("leagueName", leagueMap.get(leagueRegions.get(groupPosition).getIdRegion()+leagueRegions.get(groupPosition).getRegion()).get(childPosition).getLiga());
                MyLeaguesActivity.this.startActivity(i);
        		overridePendingTransition(GlobalValues.transicion2_in, GlobalValues.transicion2_out);
            	
				// Records this screen as the parent and clears refreshLeagues, so the next
				// onNewIntent does not reload.
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("activityfather", "MyLeaguesActivity");
				editor.putBoolean("refreshLeagues", false);
				editor.commit();

                // Returning false leaves the click unconsumed.
                return false;
            }
        });
    }

	/**
	 * Unlike createMyLeaguesList, no click listener is attached; the one set earlier keeps working
	 * because it reads the leagueMap and leagueRegions fields updated here.
	 */
	public void refreshMyLeaguesList(final HashMap<String, List<MisLigasDTO>> map, NotificacionDTO notis, final ArrayList<RegionDTO> lstRegion) {
			
		Log.v("** Refresh____MyLeaguesList **", " Refresh____MyLeaguesList **");
		this.leagueMap = map;
		this.leagueRegions = lstRegion;
		
		this.adapter = new MyLeaguesAdapter(MyLeaguesActivity.this,
                R.layout.activity_myleagues_item,
                map,
                lstRegion,
                notis,
                this.getIntent().getBooleanExtra("settings", false));
		this.adapter.setNotifications(notis, true);

		this.listaElementos.setAdapter(this.adapter);

    }
   public void setLastPosition(Integer groupPos, Integer childPos) {
    	// The third argument expands the group so the selected child is visible.
    	this.listaElementos.setSelectedChild(groupPos, childPos, true);
	}
	

// Manejador del click de la FLECHA para volver a la Actividad anterior
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Si venimos del perfil no volvemos al main.
			if (getIntent().getBooleanExtra("isFromProfile", false)) {
				finish();

				overridePendingTransition(GlobalValues.no_slide_activity_transition_in, GlobalValues.no_slide_activity_transition_out);
			} else if (getIntent().getBooleanExtra("isFromHeader", false)) {
				final Intent mainIntent = new Intent(this, MainActivity.class);
				startActivity(mainIntent);
                finish();

				overridePendingTransition(GlobalValues.no_slide_activity_transition_in, GlobalValues.no_slide_activity_transition_out);

			} else  {
				// Slide Menu
		        if (menu != null) { 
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
	 * Back starts MainActivity in every case except an opening from the profile, then always
	 * finishes this screen.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Si venimos del perfil no volvemos al main.
			if (!getIntent().getBooleanExtra("isFromProfile", false)) {
				final Intent mainIntent = new Intent(this, MainActivity.class);
				startActivity(mainIntent);
			} 
			this.finish();

			overridePendingTransition(GlobalValues.no_slide_activity_transition_in, GlobalValues.no_slide_activity_transition_out);
			returnValue = true;
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}
	
    /**
     * Each of the three closeProgress methods leaves exactly one of the four panels showing.
     */
    public void closeProgressBar() {
		progressBar.setVisibility(View.GONE);
		relativeRefresh.setVisibility(View.GONE);
		listaElementos.setVisibility(View.VISIBLE);
		relativeNoElements.setVisibility(View.INVISIBLE);
	} 

    public void closeProgressBarError() {
		progressBar.setVisibility(View.GONE);
		relativeRefresh.setVisibility(View.VISIBLE);
		listaElementos.setVisibility(View.GONE);
		relativeNoElements.setVisibility(View.INVISIBLE);
	}

	/**
	 * The given text is shown as the empty-list message.
	 */
	public void closeProgressNoElements(String error) {
		progressBar.setVisibility(View.GONE);
		relativeRefresh.setVisibility(View.GONE);
		listaElementos.setVisibility(View.GONE);
		relativeNoElements.setVisibility(View.VISIBLE);

		TextView myEventsMsg = (TextView) this.findViewById(R.id.txtNoElements);
		myEventsMsg.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(this.mContext));
		myEventsMsg.setText(error);
	} 
	

    @Override
    public void onStart() {
       super.onStart();

       // Get an Analytics tracker to report app starts & uncaught exceptions etc.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);

	}

    /**
     * Override the Activity.onStop() method. Make sure to call
     * GoogleAnalytics.reportActivityStop(), so that the tracker knows
     * the app is no longer in the foreground.
     */
    @Override
    public void onStop() {
    	// Stop the analytics tracking
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
        super.onStop();
    }
}
