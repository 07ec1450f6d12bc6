/*
 * Shows continents as expandable groups with their countries as children. Tapping a country saves
 * the continent id, the country id and the country's first sport id, then calls updatePager(1) on
 * the hosting SeleccionActivity. The continent list arrives as a Gson JSON string in the
 * arguments, is parsed in onCreate and is drawn in onCreateView. Only one group stays open at a
 * time, because the expand listener collapses the group recorded in lastExpandedPosition. On
 * creation, the stored continent is expanded and the list is scrolled toward the stored country.
 */
package com.pelrator.mobile.fragments.situacion;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.gson.Gson;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.situacion.SeleccionActivity;
import com.pelrator.mobile.adapters.situacion.PaisesAdapter;
import com.pelrator.mobile.model.situacion.ContinenteDTO;

import java.util.Arrays;
import java.util.List;

public class PaisesFragment extends SherlockFragment {
	/**
	 * Bundle key under which newInstance stores the continents JSON and onCreate reads it.
	 */
	public static final String TAG_STRING_CONTINENTES = "param_fragment_string_continentes";
	
    private List<ContinenteDTO> continentes;
    
    private SharedPreferences prefs;
	SharedPreferences.Editor editor;
    
    private Context mContext;
    private PaisesFragment fragment;
    ExpandableListView lvSeleccion;
    SeleccionActivity activity;
    private PaisesAdapter paises_adapter;
    
    /**
     * -1 means no group has been opened yet; otherwise it holds the index of the last expanded
     * group.
     */
    int lastExpandedPosition = -1;
    
    public static PaisesFragment newInstance(List<ContinenteDTO> continentes) {
    	PaisesFragment fragment = new PaisesFragment();

        String jsonDeportes = new Gson().toJson(continentes);

        final Bundle b = new Bundle();
        b.putString(TAG_STRING_CONTINENTES, jsonDeportes);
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
	       	// Gson parses the nested continents and their countries into an array, which
	       	// Arrays.asList wraps.
	       	ContinenteDTO jsonArrContinentes[] = gson.fromJson(getArguments().getString(TAG_STRING_CONTINENTES), ContinenteDTO[].class);
	       	continentes = Arrays.asList(jsonArrContinentes);
        }
	}
	
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	if (container == null) {
            return null;
        }

    	View view = inflater.inflate(R.layout.frag_seleccion_expandible, container, false);

        lvSeleccion = (ExpandableListView) view.findViewById(R.id.list);        
        
        setPaises(continentes);
        
        lvSeleccion.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
        	@Override
	        public void onGroupExpand(int groupPosition) {
        		// Example: with group 0 open, expanding group 2 collapses 0 and records 2;
        		// expanding the group that is already recorded collapses nothing.
        		if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
        			lvSeleccion.collapseGroup(lastExpandedPosition);
        		}
        		lastExpandedPosition = groupPosition;
	        }
	    });
        
        // The expand listener is set before this loop, so expanding the stored continent also
        // records it in lastExpandedPosition.
        for(int i=0; i < continentes.size(); i++) {
        	if (prefs.getInt("CONTINENTE_ID", 1) == continentes.get(i).getIdContinente()) {
        		lvSeleccion.expandGroup(i);
        		break;
        	}
    	}
        
        // Example: with CONTINENTE_ID 2 and PAIS_ID 7, the inner loop finds the country with id 7
        // among that continent's countries, say at j = 3, and passes 3 to setSelectionFromTop; the
        // outer break stops at the first matching continent whether or not a country matched.
        for(int i=0; i < continentes.size(); i++) {
        	if (prefs.getInt("CONTINENTE_ID", 1) == continentes.get(i).getIdContinente()) {
        		for(int j=0; j < continentes.get(i).getPaises().size(); j++) {
                	if (prefs.getInt("PAIS_ID", 1) == continentes.get(i).getPaises().get(j).getIdPais()) {
                		lvSeleccion.setSelectionFromTop(j, 0);
                		break;
                	}
            	}
        		break;
        	}
    	}
        
        return view;
    }
    
    public void setPaises(final List<ContinenteDTO> continentes) {
    	
    	paises_adapter = new PaisesAdapter(activity, fragment, R.layout.situacion_listitem, continentes);
    	lvSeleccion.setAdapter(paises_adapter);
    	lvSeleccion.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
    		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
    			
    			// The three ids come from the tapped group and child. DEPORTE_ID takes the
    			// country's first sport, so each country needs at least one sport, or get(0)
    			// throws.
    			editor.putInt("CONTINENTE_ID", continentes.get(groupPosition).getIdContinente());
    			editor.putInt("PAIS_ID", continentes.get(groupPosition).getPaises().get(childPosition).getIdPais());
    			editor.putInt("DEPORTE_ID", continentes.get(groupPosition).getPaises().get(childPosition).getDeportes().get(0).getIdDeporte());
    			// Synchronous commit, so all three ids are saved before updatePager(1).
    			editor.commit();
    			
    			// Passing true also expands the group if it is closed, then selects the tapped
    			// child.
    			lvSeleccion.setSelectedChild(groupPosition, childPosition, true);
    			
        		activity.updatePager(1);
    			
    			// Returning true marks the child click as handled.
    			return true;
    		}
        });   
    }
}
