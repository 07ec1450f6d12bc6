/*
 * Shows leagues in a searchable list for SeleccionActivity and opens LeaguesActivity when one is
 * tapped. The full list stays in allItems, while the ArrayAdapter base holds a copy that the
 * filter clears and refills. An empty result becomes a single placeholder row with id -1. A tap
 * stores the league's continent, country, sport, region, category and league ids in the "pelrator"
 * preferences, under the keys SeleccionPagerAdapter reads to title its pages, and then opens the
 * league screen.
 */
package com.pelrator.mobile.adapters.situacion;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.LeaguesActivity;
import com.pelrator.mobile.activities.situacion.SeleccionActivity;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.situacion.LigaWithCategoriaDTO;

import java.util.ArrayList;
import java.util.List;

public class SearchLeagueAdapter extends ArrayAdapter<LigaWithCategoriaDTO> {
	
	Context mContext;
	ArrayList<LigaWithCategoriaDTO> allItems;
	SeleccionActivity activity;
	private SharedPreferences prefs;
	SharedPreferences.Editor editor;
	
	/**
	 * Self reference so the anonymous Filter and click listener can reach the adapter's clear, add
	 * and getItem.
	 */
	SearchLeagueAdapter adaptador;

	public SearchLeagueAdapter(SeleccionActivity context, int resource, List<LigaWithCategoriaDTO> items) {
		super(context, resource, new ArrayList<LigaWithCategoriaDTO>(items));
		mContext = context;
		activity = context;
		adaptador = this;
		// The base adapter was given its own copy, so clear and add in publishResults never touch
		// the caller's list, which allItems keeps as the unfiltered source; items must be an
		// ArrayList or this cast throws ClassCastException.
		allItems = (ArrayList<LigaWithCategoriaDTO>) items;
		prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}
	
	/**
	 * Counts the unfiltered source, not the rows on screen, so a placeholder row is never counted.
	 */
	public int getElementsSize(){
		return allItems.size();
	}
	
	@Override
	public Filter getFilter() {
		return new Filter() {
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Rows are rebuilt from scratch on every filter pass.
				adaptador.clear();
				int count = 0;
				if(results != null && results.values != null){
					for (LigaWithCategoriaDTO obj : (ArrayList<LigaWithCategoriaDTO>) results.values) {
						adaptador.add(obj);
						count++;
					}
				}
				// With no matches, one placeholder row with id -1 is shown, and its click handler
				// ignores it.
				if(count == 0){
					LigaWithCategoriaDTO e = new LigaWithCategoriaDTO();
					e.setLiga(mContext.getString(R.string.search_no_results));
					e.setIdLiga(-1);
					adaptador.add(e);
				}
				notifyDataSetChanged();
				
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Keeps every item with a non-null name whenever the constraint is non-null,
				// without comparing text; a null constraint yields an empty list and so the
				// placeholder.
				ArrayList<LigaWithCategoriaDTO> filtered = new ArrayList<LigaWithCategoriaDTO>();
				for(LigaWithCategoriaDTO item : allItems){
					if(item.getLiga() != null && constraint != null) {
						filtered.add(item);
					}
				}
				FilterResults results = new FilterResults();
				results.values = filtered;
				return results;
			}
			
		};
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListaViewHolder holder;
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.item_search, parent, false);
			
			holder = new ListaViewHolder();
			holder.text = (TextView) convertView
					.findViewById(android.R.id.text1);
			
			convertView.setTag(holder);
		} else {
			holder = (ListaViewHolder) convertView.getTag();
		}
		
		// Views are recycled, so the click listener is reassigned on every bind to point at the
		// current row's item.
		final LigaWithCategoriaDTO obj = adaptador.getItem(position);
		if(obj != null){
			holder.text.setText(obj.getLiga());
			
			holder.text.setOnClickListener( new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
			        // Placeholder rows carry no category chain, so nothing is stored or opened.
			        if(obj.getIdLiga() == -1){
			        	return;
			        }
			        Intent intent = new Intent(activity, LeaguesActivity.class);
			        intent.putExtra("idLiga",obj.getIdLiga());
			        intent.putExtra("tipoLiga",obj.getTipo());
			        intent.putExtra("leagueName",obj.getLiga());
			        
			        // Each id is read up the league's category, region, sport and country chain to
			        // the continent; commit writes synchronously, so the values are saved before
			        // the next screen starts.
			        editor.putInt("CONTINENTE_ID", obj.getCategoria().getRegion().getDeporte().getPais().getContinente().getIdContinente()); 
			        editor.putInt("PAIS_ID", obj.getCategoria().getRegion().getDeporte().getPais().getIdPais()); 
			        editor.putInt("DEPORTE_ID", obj.getCategoria().getRegion().getDeporte().getIdDeporte());
			        editor.putInt("REGION_ID", obj.getCategoria().getRegion().getIdRegion());
			        editor.putInt("CATEGORIA_ID", obj.getCategoria().getIdCategoria()); 
			        editor.putInt("LIGA_ID", obj.getIdLiga());
			        editor.commit();
			        
			        mContext.startActivity(intent);
			        activity.overridePendingTransition(GlobalValues.transicion2_in, GlobalValues.transicion2_out);				
				}
			});
		}
		
		
		return convertView;
	}

	static class ListaViewHolder {
		TextView text;
	}
	
	/**
	 * Replaces only the filter source; the rows on screen change at the next filter pass.
	 */
	public void setElements(ArrayList<LigaWithCategoriaDTO> ligas){
		allItems = ligas;
	}


}
