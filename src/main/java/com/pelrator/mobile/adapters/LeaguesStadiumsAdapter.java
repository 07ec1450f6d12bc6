/*
 * Builds stadium list rows from a shallow copy of the CampoLigaDTO list. Each row shows the
 * stadium name with its team in brackets, the description, and an address taken from a separate
 * string list at the same position. Views, fonts and a tinted league icon are set up once per new
 * row and kept in a view holder attached as the row's tag, so a recycled row only refills its
 * text.
 */
package com.pelrator.mobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.LeaguesActivity;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.liga.CampoLigaDTO;

import java.util.ArrayList;
import java.util.List;

public class LeaguesStadiumsAdapter extends ArrayAdapter<CampoLigaDTO> {

	private Context mContext;
	private LeaguesStadiumsAdapter adaptador;
	/**
	 * Indexed in parallel with the items, so it needs at least as many entries as there are items.
	 */
	private ArrayList<String> stadiumStret;

	public LeaguesStadiumsAdapter(LeaguesActivity context,
			int textViewResourceId, List<CampoLigaDTO> items, ArrayList<String> stadiumStret) {
		// Copies items, so later changes to the caller's list are not seen.
		super(context, textViewResourceId, new ArrayList<CampoLigaDTO>(items));
		this.mContext = context;
		this.adaptador = this;
		this.stadiumStret = stadiumStret; 
	}

	public static class ListaViewHolder {
		TextView stadiumName;
		TextView stadiumDescription;
		TextView stadiumAdress;
		ImageView stadiumleaguesicon;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ListaViewHolder holder;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.item_leagues_stadium, parent, false);
			holder = new ListaViewHolder();

			holder.stadiumName = (TextView) v
					.findViewById(R.id.item_leagues_stadium_name);
			holder.stadiumDescription = (TextView) v
					.findViewById(R.id.item_leagues_stadium_description);
			holder.stadiumAdress = (TextView) v
					.findViewById(R.id.item_leagues_stadium_adress);
			holder.stadiumName.setTypeface(GlobalValues.TYPEFACE
					.TitleH1Slide(mContext));
			holder.stadiumDescription.setTypeface(GlobalValues.TYPEFACE
					.ParagrNormal(mContext));
			holder.stadiumAdress.setTypeface(GlobalValues.TYPEFACE
					.ParagrNormal(mContext));
			holder.stadiumleaguesicon = (ImageView) v
					.findViewById(R.id.item_leagues_stadium_icon);
			// The tint is applied only at inflation, since every row shows the same icon.
			holder.stadiumleaguesicon.setImageDrawable(GlobalValues.COLOREAR
					.myColorTint(R.drawable.leagues_icon, mContext,
							R.color.item_leagues_stadius_leaguesicons));

			v.setTag(holder);
		} else {
			holder = (ListaViewHolder) v.getTag();
		}

		

		CampoLigaDTO c = (CampoLigaDTO) adaptador.getItem(position);
		

		if (c != null) {			
				// The title has the form name (team); for example, stadium "Norte" with team
				// "Rojos" shows "Norte (Rojos)".
				holder.stadiumName.setText(c.getCampo().getNombre() + " ("+ c.getEquipos().getNome() +")");
				holder.stadiumDescription
						.setText(c.getCampo().getDescripcion());
				// The address is looked up by position; a shorter address list throws
				// IndexOutOfBoundsException here.
				holder.stadiumAdress.setText(stadiumStret.get(position));
		}

		return v;
	}

}
