/*
 * Lists the user's leagues with the league name, its category and a one-letter badge chosen from
 * the league type. Rows are inflated once, with their typefaces set at that point, and recycled
 * through a holder stored in the view tag. Items come from the ArrayAdapter's own copy of the list
 * given to the constructor.
 */
package com.pelrator.mobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.UserLeaguesActivity;
import com.pelrator.mobile.global.GlobalValues.TYPEFACE;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.liga.LigaShortDTOWithCategory;

import java.util.ArrayList;
import java.util.List;

public class UserLeaguesAdapter extends ArrayAdapter<LigaShortDTOWithCategory>{
	private Context mContext;
	private UserLeaguesActivity activity;
	/**
	 * Self reference, used to fetch each row's item through getItem.
	 */
	private UserLeaguesAdapter adaptador;

	public UserLeaguesAdapter(UserLeaguesActivity context, int textViewResourceId,
                              List<LigaShortDTOWithCategory> objects) {
		super(context, textViewResourceId, new ArrayList<LigaShortDTOWithCategory>(objects));
		this.mContext=context;
		this.adaptador=this;
		this.activity=context;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewHolder holder;
		if(convertView==null)
		{
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.element_league_user, parent, false);
			holder = new ListViewHolder();
			holder.title= (TextView) convertView.findViewById(R.id.elementTitle);
            holder.title.setTypeface(TYPEFACE.TitleH1Slide(mContext));
			holder.subtitle=(TextView) convertView.findViewById(R.id.elementInfo);
            holder.subtitle.setTypeface(TYPEFACE.ParagrNormal(mContext));
			holder.leagueImage=(TextView) convertView.findViewById(R.id.leagueImage);
            holder.leagueImage.setTypeface(TYPEFACE.TitleH1(mContext));
			convertView.setTag(holder);
		}
		else{
			holder=(ListViewHolder) convertView.getTag();
		}
		LigaShortDTOWithCategory itemData=adaptador.getItem(position);
		// A null entry leaves the recycled row showing its previous text and badge.
		if(itemData!=null)
		{
			holder.title.setText(itemData.getLiga());
			holder.subtitle.setText(itemData.getCategory());

			// A tipo equal to MODESTO's campo gives "R" on the yellow container; any other value
			// gives "B" on the green one.
			if(itemData.getTipo().equals(LigaDTO.TiposLigaConstantesDTO.MODESTO.getCampo())){
		    	holder.leagueImage.setText("R");
				holder.leagueImage.setBackgroundResource(R.drawable.contenedor_letra_liga_amarilla);
			}
			else{
				holder.leagueImage.setText("B");
				holder.leagueImage.setBackgroundResource(R.drawable.contenedor_letra_liga_verde);
			}

		}
		return convertView;
	}

	class ListViewHolder {
		TextView title;
		TextView subtitle;
		TextView leagueImage;

	}
}
