/*
 * Shows the regions of one selection as a list and records the user's choice in the shared
 * "pelrator" preferences. newInstance packs the list as JSON into the arguments, onCreate unpacks
 * it and caches the host activity and preferences, and onCreateView builds the list and scrolls to
 * the stored REGION_ID. A tap stores the region together with its first category and league,
 * commits, and asks the host SeleccionActivity to move its pager. onCreate must run before
 * onCreateView, because the view code reads regiones, prefs and activity, which onCreate sets.
 */
package com.pelrator.mobile.fragments.situacion;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.gson.Gson;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.situacion.SeleccionActivity;
import com.pelrator.mobile.adapters.situacion.RegionesAdapter;
import com.pelrator.mobile.model.RegionDTO;

import java.util.Arrays;
import java.util.List;

/**
 * Shows the regions of the selected sport and stores the chosen region with its first category
 * and league in the shared "pelrator" preferences.
 */
public class RegionesFragment extends SherlockFragment {
	public static final String TAG_STRING_REGIONES = "param_fragment_string_regiones";
	
    /**
     * Filled in onCreate from the arguments; Arrays.asList gives a fixed-size list backed by the
     * decoded array.
     */
    private List<RegionDTO> regiones;
    
    private SharedPreferences prefs;
	/**
	 * One editor shared by every click; each click commits its own writes.
	 */
	SharedPreferences.Editor editor;
    
    private Context mContext;
    /**
     * Self reference, handed to RegionesAdapter together with the activity.
     */
    private RegionesFragment fragment;
    public ListView lvSeleccion;
    SeleccionActivity activity;
    public RegionesAdapter regiones_adapter;
	
    public static RegionesFragment newInstance(List<RegionDTO> regiones) {
    	RegionesFragment fragment = new RegionesFragment();

        // The list travels as JSON in the arguments, as in the other selection fragments.
        String jsonRegiones = new Gson().toJson(regiones);

        final Bundle b = new Bundle();
        b.putString(TAG_STRING_REGIONES, jsonRegiones);
        fragment.setArguments(b);

        return fragment;
    }
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // The host must be a SeleccionActivity: the cast fails otherwise, and the click handler
        // calls updatePager on it.
        activity = (SeleccionActivity) this.getActivity();
        fragment = this;
        
		// Mode 0 is MODE_PRIVATE, the same preferences file the login and registration fragments
		// write to.
		prefs = mContext.getSharedPreferences("pelrator", 0);
		editor = prefs.edit();
		
        Gson gson = new Gson();

        Bundle bundle = getArguments();
        if (bundle != null) {
	       	// Reverses the Gson encoding done in newInstance, so the regions survive the fragment
	       	// being recreated from its arguments.
	       	RegionDTO jsonArrRegiones[] = gson.fromJson(getArguments().getString(TAG_STRING_REGIONES), RegionDTO[].class);
	       	regiones = Arrays.asList(jsonArrRegiones);
        }
	}
	
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
        // With no parent container the fragment is not shown, so no layout is inflated.
        if (container == null) {
            return null;
        }
        
        View view = inflater.inflate(R.layout.frag_seleccion, container, false);

        lvSeleccion = (ListView) view.findViewById(R.id.list);        
        
        // lvSeleccion must be assigned first, since setRegiones attaches the adapter to it.
        setRegiones(regiones);
        
        // If the stored REGION_ID equals the id at index 2, the list scrolls so that row 2 sits at
        // the top; with no match the list stays at its start.
        for(int i=0; i < regiones.size(); i++) {
        	// Scrolls to the stored region; 9 is the id used when none is stored yet.
        	if (prefs.getInt("REGION_ID", 9) == regiones.get(i).getIdRegion()) {
        		lvSeleccion.setSelectionFromTop(i, 0);
        		break;
        	}
    	}
        
        return view;
    }
    
    /**
     * Replaces both the adapter and the click listener; the listener reads the list passed here,
     * not the field.
     */
    public void setRegiones(final List<RegionDTO> regiones) {
    	
    	regiones_adapter = new RegionesAdapter(activity, fragment, R.layout.situacion_listitem, regiones);
        lvSeleccion.setAdapter(regiones_adapter);
        lvSeleccion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
    		public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        		
        		RegionDTO region = regiones.get(position);
        		editor.putInt("REGION_ID", region.getIdRegion());
        		
        		// Choosing a region also selects its first category and that category's first
        		// league, or 0 when there is none, so the next pages start from defined values.
        		if (region.getCategorias() != null && region.getCategorias().size() > 0) {
        			editor.putInt("CATEGORIA_ID", region.getCategorias().get(0).getIdCategoria());
        			// Example: categories [A with leagues [L1, L2]] store CATEGORIA_ID A and
        			// LIGA_ID L1; A with no leagues stores LIGA_ID 0.
        			if (region.getCategorias().get(0).getLigas().size() > 0) {
        				editor.putInt("LIGA_ID", region.getCategorias().get(0).getLigas().get(0).getIdLiga());
        			} else {
        				editor.putInt("LIGA_ID", 0);
        			}
        		} else {
        			editor.putInt("CATEGORIA_ID", 0);
        			editor.putInt("LIGA_ID", 0);
        		}
            	// commit writes synchronously, so the page shown next already reads the new ids.
            	editor.commit();
            	
            	lvSeleccion.setSelection(position);
            	// Asks the host to move its pager on, after the region has been saved.
            	activity.updatePager(3);
		  	}                		
        });  
    }
}
