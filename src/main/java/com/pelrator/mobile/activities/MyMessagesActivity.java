/*
 * Shows the user's conversations in a list that asks its adapter for more entries when scrolled to
 * the bottom. The stored preference slideMsgValue chooses between two modes. With value 1 it is a
 * top-level screen with a slide menu that fetches conversations through
 * LastConversationsAsyncTask. With any other value it parses a JSON list passed in the
 * "conversations" extra and shows it at once under an up arrow. The launch extras update that
 * preference before the mode is chosen, and the back key and home button read it again to decide
 * between finishing and returning to MainActivity.
 */
package com.pelrator.mobile.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.pelrator.mobile.R;
import com.pelrator.mobile.adapters.MyMessagesAdapter;
import com.pelrator.mobile.ads.AdUnit;
import com.pelrator.mobile.asynctask.mensaje.LastConversationsAsyncTask;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.ConversacionDTO;
import com.pelrator.mobile.model.mensaje.ResponseUltimasConversacionesDTO;

import java.util.ArrayList;

public class MyMessagesActivity extends LocalBroadCastSliderActivity {

	MyMessagesAdapter adapter;
    private Context cnt;
    ListView listaElementos;
    ProgressBar progressBar;
	/**
	 * Opened in onCreate from the private "pelrator" preferences file.
	 */
	private SharedPreferences prefs;
	
    MyMessagesActivity activity;
    RelativeLayout relativeRefresh;
	/**
	 * Passed to each LastConversationsAsyncTask; true for the first load in slide-menu mode, false
	 * for reloads from onActivityResult.
	 */
	Boolean loadData = false;
	private Integer slideMsg = 0;
	
    private AdView adView;

    private RelativeLayout relativeNoElements;
    
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    cnt = this;
	    activity = this;
        
		setContentView(R.layout.activity_mymessages);  	

	    // Preferencias
	    prefs = getSharedPreferences("pelrator", Context.MODE_PRIVATE);

	    ActionBar ab = getSupportActionBar();
		LayoutInflater infl = (LayoutInflater)getLayoutInflater();
		View vw = infl.inflate(R.layout.titleview, null);

		TextView title = (TextView)vw.findViewById(R.id.title);
	    this.progressBar = (ProgressBar) this.findViewById(R.id.pbMyEvents);
		this.progressBar.setIndeterminateDrawable(cnt.getResources().getDrawable(R.drawable.rotate_progress));

		this.relativeRefresh = (RelativeLayout) this.findViewById(R.id.relativeRefresh);
		this.relativeRefresh.setVisibility(View.GONE);
			
        this.listaElementos = (ListView) this.findViewById(R.id.listMyEvents);
        this.progressBar.setVisibility(View.GONE);
        this.listaElementos.setVisibility(View.VISIBLE);
        
		this.relativeNoElements = (RelativeLayout) this.findViewById(R.id.relNoElements);
    	this.relativeNoElements.setVisibility(View.INVISIBLE);
    	
		TextView myEventsMsg = (TextView) this.findViewById(R.id.txtNoElements);
		myEventsMsg.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(this.cnt));

		// Extras are read only on a fresh start, not when state is restored.
		if (savedInstanceState == null) {
			Bundle extras = getIntent().getExtras();
			// A nonzero slideMsg is stored; a zero with a "conversations" extra resets the value
			// to 0; with neither, the value saved by an earlier launch stays and still picks the
			// mode below.
			if(extras != null) {
				slideMsg = extras.getInt("slideMsg", 0);
				if (slideMsg != 0) {
		            SharedPreferences.Editor editor = this.prefs.edit();
		            editor.putInt("slideMsgValue", slideMsg);
		            editor.commit();
				} else if (extras.get("conversations") != null) {// Limpiamos, viene por la NOTIFICA
		            SharedPreferences.Editor editor = this.prefs.edit();
		            editor.putInt("slideMsgValue", 0);
		            editor.commit();
				}
			}
		}

		// Cuando nuevo MSG lanzamos la nueva actividad
		if (Integer.valueOf(prefs.getInt("slideMsgValue", 0)) == 1) {
			// AB MENSAJES
	        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM);  

			// TITULO SINGULETULIGA
	        title.setTypeface(GlobalValues.TYPEFACE.TitleAB(cnt));
	        title.setText(getString(R.string.pantalla_titulo_menu_mymessages));
	        
	        ab.setCustomView(vw);  
	        ab.setHomeButtonEnabled(true);
	        ab.setIcon(R.drawable.ic_action_info);

	        // Personalitzem layout de MENU amb EXPANDABLELIST
        	menu = creaMenu(true);
        	//Creem el menu LATERAL!!
	        int currentPos = 7;
        	createSlideMenu(menu, currentPos, false);

        	loadData = true;
	        // Loading starts here; in the other mode the data arrives already in the intent.
	        loadConversations(); 
	        // Progress Bar
	        ProgressBar pb = (ProgressBar) findViewById(R.id.progressBar);
	        pb.setIndeterminateDrawable(cnt.getResources().getDrawable(R.drawable.rotate_progress));
		} else {
			ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM);  
	        ab.setIcon(GlobalValues.ab_mymessages);

			title.setTypeface(GlobalValues.TYPEFACE.TitleAB(cnt));
			title.setText(getString(R.string.pantalla_titulo_menu_mymessages));
			
	        ab.setDisplayHomeAsUpEnabled(true);
	        ab.setCustomView(vw);  

	        // Gson decodes the extra into ResponseUltimasConversacionesDTO and its conversation
	        // list is cast to the ArrayList type the list builder takes.
	        this.createMyConversationsList((ArrayList<ConversacionDTO>) new Gson().fromJson(getIntent().getStringExtra("conversations"), ResponseUltimasConversacionesDTO.class).getConversaciones());
	        // Sets an OK result with an empty intent for whichever activity started this one for a
	        // result.
	        setResult(Activity.RESULT_OK, new Intent());
	        // Progress Bar
	        ProgressBar pb = (ProgressBar) findViewById(R.id.progressBar);
	        pb.setIndeterminateDrawable(cnt.getResources().getDrawable(R.drawable.rotate_progress));
		}

        
    	// Obtain the shared Tracker instance.
		MyApp application = (MyApp) getApplication();
		application.getTracker(MyApp.TrackerName.APP_TRACKER);
		// AdMob
		adReq();
	} 

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
	    super.onActivityResult(requestCode, resultCode, intent);

	    // Only request code 1 triggers a reload, with loadData false; any other code is ignored.
	    switch(requestCode) {
	    case (1) : {
            	//Refrescamos listado cargando datos
            	loadData = false;
            	loadConversations(); 
	    	break;
	    }
	    }
	}
    
	private void adReq() {
    	//Configurar Anuncio
		this.adView = new AdView(MyMessagesActivity.this);
		RelativeLayout relAd = (RelativeLayout) findViewById(R.id.relAd);
		AdUnit ad = new AdUnit(adView, relAd, cnt);
		ad.launchAdWihFeddTop(listaElementos);
   }
    
    /**
     * Creamos listado de CONVERSACIONES
     */
    public void createMyConversationsList(ArrayList<ConversacionDTO> lstMensajes) {
		
		adapter = new MyMessagesAdapter(
                this,
                R.layout.layout_mymessages_item,
                lstMensajes);

		this.listaElementos.setAdapter(adapter);
		
		// The anonymous listener cannot take a constructor argument, so init stores the adapter
		// and returns the listener for inline registration.
		this.listaElementos.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
		    public void onScrollStateChanged(AbsListView view, int scrollState) {
		    }

			@Override
		    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// True whenever the last row is on screen, e.g. first 10 plus 5 visible equals 15
				// total; it fires on every scroll callback there, including an empty list where 0
				// + 0 equals 0.
				if((firstVisibleItem + visibleItemCount)==totalItemCount){
		            //Metodo para recargar el adaptador y cargar más datos dinámicamente
		        	this.adapter.recargaListado();
		        }
		    }

			private MyMessagesAdapter adapter = null;

		    public AbsListView.OnScrollListener init(MyMessagesAdapter adapter){
		        this.adapter = adapter;
		        return this;
		    }

		}.init(this.adapter));
		
        // With no conversations, the list is hidden and the empty message shown instead.
        if(lstMensajes.size() == 0) {
		   this.listaElementos.setVisibility(View.INVISIBLE);
		   this.relativeNoElements.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Refrescamos listado de CONVERSACIONES
     */
    public void refreshMyConversationsList(ArrayList<ConversacionDTO> lstTotalConversations) {
		// Needs the adapter built by createMyConversationsList; the list is refreshed in place
		// rather than replaced.
		adapter.refreshList(lstTotalConversations);
		
		if(lstTotalConversations.size()==0) {
		   this.listaElementos.setVisibility(View.INVISIBLE);
		   this.relativeNoElements.setVisibility(View.VISIBLE);
        } else {
		   this.listaElementos.setVisibility(View.VISIBLE);
		   this.relativeNoElements.setVisibility(View.INVISIBLE);
        }
	}
    
    /**
     * Leaves the empty-message panel as it is, so an empty message set earlier stays visible.
     */
    public void closeProgressBar() {
		progressBar.setVisibility(View.GONE);
		relativeRefresh.setVisibility(View.GONE);
		listaElementos.setVisibility(View.VISIBLE);
	} 

    public void closeProgressBarError() {
		progressBar.setVisibility(View.GONE);
		relativeRefresh.setVisibility(View.VISIBLE);
		listaElementos.setVisibility(View.GONE);
		this.relativeNoElements.setVisibility(View.GONE);
	}
	
    public void markMessage(Boolean isPriv) {
    	adapter.markMessage(isPriv);
    }

	/**
	 * With slideMsgValue not 1 the screen simply finishes with a slide animation; with 1 it starts
	 * MainActivity first, since it was a top-level entry.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (Integer.valueOf(prefs.getInt("slideMsgValue", 0)) != 1) {
				this.finish();

				this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			} else {
				final Intent mainIntent = new Intent(this, MainActivity.class);
				startActivity(mainIntent);
				this.finish();
			}
			returnValue = true;
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}

    // Manejador del click de la FLECHA para volver a la Actividad anterior
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			if (Integer.valueOf(prefs.getInt("slideMsgValue", 0)) != 1) {
				this.finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			} else {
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
	 * Shows or hides the relativeLoading panel in the layout.
	 */
	public void setLoadingRelative(Boolean mostrar) {  
		// Del slidemenu, muestra layout.
		RelativeLayout relLoading = (RelativeLayout)findViewById(R.id.relativeLoading);
	    if (mostrar) {
	    	relLoading.setVisibility(View.VISIBLE);
	    } else {
	    	relLoading.setVisibility(View.INVISIBLE);
	    }
	}
	
	// Cargar los mensajes en Función de los registros a traer
	private void loadConversations() {
		// Switches to the loading state, starts a task, and attaches the retry listener again on
		// every call.
		this.progressBar.setVisibility(View.VISIBLE);
		this.listaElementos.setVisibility(View.GONE);
		this.relativeRefresh.setVisibility(View.GONE);
		this.relativeNoElements.setVisibility(View.GONE);

        LastConversationsAsyncTask lastConversationsTask = new LastConversationsAsyncTask(activity, loadData);
        lastConversationsTask.execute();

		Button btRefresh = (Button) findViewById(R.id.refresh_button);

		btRefresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				progressBar.setVisibility(View.VISIBLE);
				listaElementos.setVisibility(View.GONE);
				relativeRefresh.setVisibility(View.GONE);
				
		        // Reads loadData when clicked, so a retry uses whatever value the last load set.
		        LastConversationsAsyncTask lastConversationsTask = new LastConversationsAsyncTask(activity, loadData);
		        lastConversationsTask.execute();
			}
		});
		
	}
	
}
