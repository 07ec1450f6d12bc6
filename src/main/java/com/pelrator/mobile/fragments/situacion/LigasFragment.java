/*
 * Lists leagues passed as JSON in the fragment arguments. A tap stores the league id under
 * LIGA_ID, calls updatePager(4) on the hosting SeleccionActivity and then opens LeaguesActivity
 * for that league. newInstance serialises the list with Gson. onCreate parses it back and caches
 * the activity and preferences, and onCreateView builds the list and scrolls to the stored league.
 * The Intent's values come from the adapter's getLigas() at the tapped position, not from the
 * ligas field.
 */
package com.pelrator.mobile.fragments.situacion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.gson.Gson;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.LeaguesActivity;
import com.pelrator.mobile.activities.situacion.SeleccionActivity;
import com.pelrator.mobile.adapters.situacion.LigasAdapter;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.LigaShortDTO;

import java.util.Arrays;
import java.util.List;

public class LigasFragment extends SherlockFragment {
	/**
	 * Bundle key through which newInstance hands the JSON list to onCreate.
	 */
	public static final String TAG_STRING_LIGAS = "param_fragment_string_ligas";
	
    private Context mContext;
    private LigasFragment fragment;
    public ListView lvSeleccion;
    SeleccionActivity activity;
    public LigasAdapter ligas_adapter;
	
    public List<LigaShortDTO> ligas;
    
    private SharedPreferences prefs;
    SharedPreferences.Editor editor;
    
    public static LigasFragment newInstance(List<LigaShortDTO> ligas) {
    	LigasFragment fragment = new LigasFragment();

        String jsonLigas = new Gson().toJson(ligas);

        final Bundle b = new Bundle();
        b.putString(TAG_STRING_LIGAS, jsonLigas);
        fragment.setArguments(b);

        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        activity = (SeleccionActivity) this.getActivity();
        fragment = this;
        
        prefs = mContext.getSharedPreferences("pelrator", 0);
		editor = prefs.edit();
		
        Gson gson = new Gson();

        Bundle bundle = getArguments();
        if (bundle != null) {
	       	// Gson fills an array that Arrays.asList wraps as a fixed-size list; an empty JSON
	       	// array gives no rows.
	       	LigaShortDTO jsonArrLigas[] = gson.fromJson(getArguments().getString(TAG_STRING_LIGAS), LigaShortDTO[].class);
	       	ligas = Arrays.asList(jsonArrLigas);
        }
	}
	
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
        if (container == null) {
            return null;
        }
        
        View view = inflater.inflate(R.layout.frag_seleccion, container, false);

        lvSeleccion = (ListView) view.findViewById(R.id.list);        
        
        setLigas(ligas);
        
        //Cogemos en que posición estaba el ListView
        int pos = prefs.getInt("LIGA", 0);
        // Starts from the row index stored under LIGA; the loop below overrides it when a league
        // matches LIGA_ID.
        lvSeleccion.setSelectionFromTop(pos, 0);
        
        for(int i=0; i < ligas.size(); i++) {
        	// Example: LIGA_ID 40 with leagues whose ids are 10, 40 and 55 stops at i = 1 and puts
        	// that row at the top; with nothing stored, 1 is compared.
        	if (prefs.getInt("LIGA_ID", 1) == ligas.get(i).getIdLiga()) {
        		lvSeleccion.setSelectionFromTop(i, 0);
        		break;
        	}
    	}
        
        return view;
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only writes a verbose log entry; attach and detach do nothing else here.
        Log.v("ATTACHED", "ATTACHED");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.v("DETACHED", "DETACHED");
    }
    
    public void setLigas(final List<LigaShortDTO> ligas) {
    	ligas_adapter = null;
    	
    	// A new adapter is built on every call, so calling setLigas again with another list
    	// rebuilds all rows.
    	ligas_adapter = new LigasAdapter(activity, fragment, R.layout.situacion_listitem_lista, ligas);
        lvSeleccion.setAdapter(ligas_adapter);
        ligas_adapter.notifyDataSetChanged();
        // Resets to the first row; onCreateView moves the selection to the stored league right
        // after this call.
        lvSeleccion.setSelection(0);
        lvSeleccion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
    		public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        		
        		
    			// An empty list stores 0 as the league id.
    			if(ligas != null && ligas.size() > 0) {
                	editor.putInt("LIGA_ID", ligas.get(position).getIdLiga());
                }
                else {
                	editor.putInt("LIGA_ID", 0);
                }

        		editor.commit();
		    	
        		lvSeleccion.setSelection(position);
        		activity.updatePager(4);
        		// Runs after commit, so LIGA_ID is already saved when LeaguesActivity is started;
        		// position indexes the adapter's list.
        		onLeagueSeeClick(position);
		  	}                		
        });  
    }
    
    /**
     * Puts the league's id, type and name into the Intent, starts LeaguesActivity with the
     * GlobalValues transition pair, then records activityfather and refreshLeagues in the shared
     * preferences.
     */
    final void onLeagueSeeClick(Integer pos) {

		Intent i = new Intent(activity, LeaguesActivity.class);
		
		i.putExtra("idLiga", ligas_adapter.getLigas().get(pos).getIdLiga());
		i.putExtra("tipoLiga", ligas_adapter.getLigas().get(pos).getTipo());
		i.putExtra("leagueName", ligas_adapter.getLigas().get(pos).getLiga());
		
		activity.startActivity(i);
		activity.overridePendingTransition(GlobalValues.transicion2_in, GlobalValues.transicion2_out);
		
		// Both entries are saved by the synchronous commit below, after startActivity has been
		// called.
		editor.putString("activityfather", "AllLeaguesActivity");
		editor.putBoolean("refreshLeagues", false);
		
		editor.commit();
	}
}
