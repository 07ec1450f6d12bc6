/*
 * Serialises the category list with Gson into the fragment arguments in newInstance and parses it
 * back into the categorias field in onCreate. onCreate also caches the hosting SeleccionActivity,
 * the preferences and one editor, and onCreateView then builds the list and scrolls to the stored
 * category. A tap writes CATEGORIA_ID and LIGA_ID, commits them and calls updatePager(4) on the
 * activity. onCreate must run before onCreateView, because the view code reads prefs, editor,
 * activity and categorias, which onCreate sets.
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
import com.pelrator.mobile.adapters.situacion.CategoriasAdapter;
import com.pelrator.mobile.model.CategoriaDTO;

import java.util.Arrays;
import java.util.List;

/**
 * Shows the categories of the selected sport and stores the chosen category and its first league
 * in the shared "pelrator" preferences.
 */
public class CategoriasFragment extends SherlockFragment {
	/**
	 * Bundle key under which newInstance stores the JSON array and onCreate reads it back.
	 */
	public static final String TAG_STRING_CATEGORIAS = "param_fragment_string_categorias";
	
    public List<CategoriaDTO> categorias;
    
    private SharedPreferences prefs;
	SharedPreferences.Editor editor;
    
    private Context mContext;
    private CategoriasFragment fragment;
    public ListView lvSeleccion;
    SeleccionActivity activity;
    public CategoriasAdapter categorias_adapter;
	
    public static CategoriasFragment newInstance(List<CategoriaDTO> categorias) {
    	CategoriasFragment fragment = new CategoriasFragment();

        // The arguments Bundle holds the whole list as one JSON string, which onCreate turns back
        // into CategoriaDTO objects.
        String jsonCategorias = new Gson().toJson(categorias);

        final Bundle b = new Bundle();
        b.putString(TAG_STRING_CATEGORIAS, jsonCategorias);
        fragment.setArguments(b);

        return fragment;
    }
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        activity = (SeleccionActivity) this.getActivity();
        fragment = this;
        
		// Mode 0 is Context.MODE_PRIVATE; the four selection fragments here open the same
		// preferences file, so ids written by one can be read by another.
		prefs = mContext.getSharedPreferences("pelrator", 0);
		editor = prefs.edit();
		
        Gson gson = new Gson();

        Bundle bundle = getArguments();
        if (bundle != null) {
	       	// Parsing into an array and wrapping it with Arrays.asList gives a fixed-size list
	       	// backed by that array; an empty JSON array gives an empty list.
	       	CategoriaDTO jsonArrCategorias[] = gson.fromJson(getArguments().getString(TAG_STRING_CATEGORIAS), CategoriaDTO[].class);
	       	categorias = Arrays.asList(jsonArrCategorias);
        }
	}
	
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
        if (container == null) {
            return null;
        }
        
        View view = inflater.inflate(R.layout.frag_seleccion, container, false);

        lvSeleccion = (ListView) view.findViewById(R.id.list);        
        
        setCategorias(categorias);
        
        //Cogemos en que posición estaba el ListView
        int pos = prefs.getInt("CATEGORIA", 0);
        // First moves to the row index stored under CATEGORIA; the loop below overrides this when
        // a category matches the stored CATEGORIA_ID.
        lvSeleccion.setSelectionFromTop(pos, 0);
        
        for(int i=0; i < categorias.size(); i++) {
        	// Example: with CATEGORIA_ID 12 and categories whose ids are 5, 12 and 30, the loop
        	// stops at i = 1 and puts that row at the top; when nothing is stored, 8 is compared
        	// instead.
        	if (prefs.getInt("CATEGORIA_ID", 8) == categorias.get(i).getIdCategoria()) {
        		lvSeleccion.setSelectionFromTop(i, 0);
        		break;
        	}
    	}
        
        return view;
    }
    
    public void setCategorias(final List<CategoriaDTO> categorias) {
    	
    	categorias_adapter = new CategoriasAdapter(activity, fragment, R.layout.situacion_listitem_lista, categorias);
        lvSeleccion.setAdapter(categorias_adapter);
        lvSeleccion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
    		public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        		
    			// The size check covers an empty list, and 0 is then stored as the category id.
    			if(categorias != null && categorias.size() > 0) {
                	editor.putInt("CATEGORIA_ID", categorias.get(position).getIdCategoria());
                }
                else {
                	editor.putInt("CATEGORIA_ID", 0);
                }
    			
        		// LIGA_ID takes the id of the tapped category's first league, or 0 when the list
        		// is empty or the category has no leagues.
        		if (categorias != null && categorias.size() > 0 && categorias.get(position).getLigas() != null && categorias.get(position).getLigas().size() > 0) {
        			editor.putInt("LIGA_ID", categorias.get(position).getLigas().get(0).getIdLiga());
        		}
        		else {
        			editor.putInt("LIGA_ID", 0);
        		}
            	// commit writes synchronously, so both ids are saved before the pager is updated.
            	editor.commit();
            	
            	lvSeleccion.setSelection(position);
            	activity.updatePager(4);
		  	}                		
        });  
    }
}
