/*
 * Lists user nicknames for a search and opens the profile of the user who is tapped. allItems
 * holds the full source list, while the adapter's own rows hold the current filter result. The
 * filter from getFilter rebuilds those rows from allItems, leaves out the app user's own id, and
 * adds a grey placeholder row with id -1 when nothing matches. getView treats id -1 as that
 * placeholder and makes only the other rows clickable.
 */
package com.pelrator.mobile.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.ProfileActivity;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.usuario.UsuarioImagenDTO;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends ArrayAdapter<UsuarioImagenDTO> {
	
	Context mContext;
	SearchAdapter adaptador;
	ProfileActivity activity;
	/**
	 * The list the filter searches; the shown rows are a separate list.
	 */
	ArrayList<UsuarioImagenDTO> allItems;
	int idAppUser;
	SharedPreferences prefs;

	public SearchAdapter(ProfileActivity context, int layoutResourceId,
			List<UsuarioImagenDTO> items) {
		super(context, layoutResourceId, new ArrayList<UsuarioImagenDTO>(items));		
		mContext = context;
		this.activity = context;
		this.adaptador = this;
		// allItems keeps the caller's list itself, unlike the copy passed to super, and the cast
		// means it has to be an ArrayList.
		this.allItems = (ArrayList<UsuarioImagenDTO>) items;
		prefs = mContext.getSharedPreferences("pelrator",Context.MODE_PRIVATE);
		// This is -1 when no user id is stored.
		idAppUser = prefs.getInt("idUser", -1);
	}
	
	public int getElementsSize(){
		// Counts the source list, not the rows shown after filtering.
		return allItems.size();
	}

	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {				
				ArrayList<UsuarioImagenDTO> values = new ArrayList<UsuarioImagenDTO>();				
				for (UsuarioImagenDTO val : allItems) {
					// A null constraint matches nothing. The match is a case-sensitive substring
					// test: "ana" matches "Mariana" but not "Ana".
					if (val.getNick() != null && constraint != null) {
						if (val.getNick().contains(constraint) && val.getIduser() != idAppUser){
							values.add(val);
						}
					}
				}
				FilterResults fr = new FilterResults();
				fr.values = values;
				return fr;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				int count = 0;
				
				// The old rows are cleared first, so the list shows only this result.
				SearchAdapter.this.clear();
				if (results == null || results.values == null) {
				} else {					
					ArrayList<UsuarioImagenDTO> arrayList = (ArrayList<UsuarioImagenDTO>) results.values;
					
					for (UsuarioImagenDTO result : arrayList) {
						SearchAdapter.this.add(result);
						count++;
					}
				}
				// An empty or missing result gives a single "no results" row whose id -1 makes
				// getView render it grey and not clickable.
				if(count == 0) {
					/* If not results */
					UsuarioImagenDTO noresult = new UsuarioImagenDTO();
					noresult.setNick(mContext.getString(R.string.general_noresultsfound));
					noresult.setIduser(-1);
					SearchAdapter.this.add(noresult);
				}
				notifyDataSetChanged();
			}
		};
		return filter;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ListaViewHolder holder = null;

		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.ly_adapter_list, parent, false);

			holder = new ListaViewHolder();
			holder.text = (TextView) row.findViewById(android.R.id.text1);
			
			row.setTag(holder);
		} else {
			holder = (ListaViewHolder) row.getTag();
		}

		final UsuarioImagenDTO item = adaptador.getItem(position);
		if (item != null) {
			holder.text.setText(item.getNick());
			
			// Colour and listener are set in both branches because a recycled row may have shown
			// the placeholder or a real user before.
			if (item.getIduser() != -1) {
				holder.text.setTextColor(Color.parseColor("#000000"));
				holder.text.setOnClickListener(new OnClickListener() {

					@Override	
					public void onClick(View v) {
						Intent profileIntent = new Intent(mContext,ProfileActivity.class);
						// The item is fetched again at click time. isApplicationUser is true when
						// its id equals the stored app user id.
						profileIntent.putExtra("isApplicationUser", (prefs.getInt("idUser", -1) == adaptador.getItem(position).getIduser()) ? true:false);
						profileIntent.putExtra("idUser",adaptador.getItem(position).getIduser());
						profileIntent.putExtra("isFromTimeline", true);
						activity.startActivityForResult(profileIntent,ProfileActivity.PROFILE_CODE);
						activity.overridePendingTransition(GlobalValues.no_slide_activity_transition_in,GlobalValues.no_slide_activity_transition_out);
					}				
				});				
			} else {
				holder.text.setOnClickListener(null);
				holder.text.setTextColor(Color.parseColor("#C0C0C0"));				
			}
		}
		return row;
	}

	static class ListaViewHolder {
		public TextView text;
	}

	public void setElements(ArrayList<UsuarioImagenDTO> items) {
		// The new list is only used by the next filtering; the rows shown now stay as they are
		// until the filter runs.
		this.allItems = items;
	}

	/**
	 * Empties the search: no rows and no filter source until the next results are set.
	 */
	public void setTempElements() {
		this.allItems = new ArrayList<UsuarioImagenDTO>();
		clear();
	}
}
