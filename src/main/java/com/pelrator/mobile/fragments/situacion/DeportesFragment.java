/*
 * Lists sports passed in through the fragment arguments. When one is tapped, it saves that sport's
 * id under DEPORTE_ID in shared preferences and calls updatePager(2) on the hosting
 * SeleccionActivity. The list goes from newInstance to onCreate as a Gson JSON string. onCreate
 * also caches the activity and the preference editor that the click handler uses later.
 * onCreateView then scrolls the list so the sport matching the stored DEPORTE_ID sits at the top.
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
import com.pelrator.mobile.adapters.situacion.DeportesAdapter;
import com.pelrator.mobile.model.situacion.DeporteDTO;

import java.util.Arrays;
import java.util.List;

public class DeportesFragment extends SherlockFragment {
	/**
	 * Bundle key shared by newInstance, which writes the JSON, and onCreate, which reads it.
	 */
	public static final String TAG_STRING_DEPORTES = "param_fragment_string_deportes";
	
    private List<DeporteDTO> deportes;
    
    private SharedPreferences prefs;
	SharedPreferences.Editor editor;
    
    private Context mContext;
    private DeportesFragment fragment;
    public ListView lvSeleccion;
    SeleccionActivity activity;
    public DeportesAdapter deportes_adapter;
	
    public static DeportesFragment newInstance(List<DeporteDTO> deportes) {
    	DeportesFragment fragment = new DeportesFragment();

        // The list is carried through the arguments Bundle as a single JSON string.
        String jsonDeportes = new Gson().toJson(deportes);

        final Bundle b = new Bundle();
        b.putString(TAG_STRING_DEPORTES, jsonDeportes);
        fragment.setArguments(b);

        return fragment;
    }
    
	
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        activity = (SeleccionActivity) this.getActivity();
        fragment = this;
        
		// Mode 0 is Context.MODE_PRIVATE; this is the same file the other selection fragments read
		// and write.
		prefs = mContext.getSharedPreferences("pelrator", 0);
		editor = prefs.edit();
		
        Gson gson = new Gson();

        Bundle bundle = getArguments();
        if (bundle != null) {
	       	// Gson fills an array, which Arrays.asList wraps as a fixed-size list.
	       	DeporteDTO jsonArrDeportes[] = gson.fromJson(getArguments().getString(TAG_STRING_DEPORTES), DeporteDTO[].class);
	       	deportes = Arrays.asList(jsonArrDeportes);
        }
	}
	
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
        if (container == null) {
            return null;
        }
        
        View view = inflater.inflate(R.layout.frag_seleccion, container, false);

        lvSeleccion = (ListView) view.findViewById(R.id.list);        
        
        setDeportes(deportes);
        
        // Only the id search chooses the row here. Example: stored DEPORTE_ID 3 and sports with
        // ids 1 and 3 put row 1 at the top; with nothing stored, 1 is compared, and without a
        // match the list stays where the adapter left it.
        for(int i=0; i < deportes.size(); i++) {
        	if (prefs.getInt("DEPORTE_ID", 1) == deportes.get(i).getIdDeporte()) {
        		lvSeleccion.setSelectionFromTop(i, 0);
        		break;
        	}
    	}
        
        return view;
    }
    
    public void setDeportes(final List<DeporteDTO> deportes) {
    	
    	deportes_adapter = new DeportesAdapter(activity, fragment, R.layout.situacion_listitem, deportes);
        lvSeleccion.setAdapter(deportes_adapter);
        lvSeleccion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
    		public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        		// The progress view is shown only if the activity has one.
        		if (activity.relativePb != null) activity.relativePb.setVisibility(View.VISIBLE);
        		
    			// An empty list stores 0 as the sport id.
    			if(deportes != null && deportes.size() > 0) {
                	editor.putInt("DEPORTE_ID", deportes.get(position).getIdDeporte());
                }
                else {
                	editor.putInt("DEPORTE_ID", 0);
                }
            	// Synchronous commit, so DEPORTE_ID is saved before updatePager(2) runs.
            	editor.commit();
            	            	
            	activity.updatePager(2);	        	    
		  	}                		
        });  
    }
}
