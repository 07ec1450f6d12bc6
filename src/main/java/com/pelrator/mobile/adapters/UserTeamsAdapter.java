/*
 * Shows one row per team, with the team name, its league and a badge image that Picasso fetches
 * from a base URL joined with the stored icon path. Rows are recycled through a holder kept in the
 * row tag, so inflating the layout and setting fonts happen only once per row view. Items are read
 * through ArrayAdapter from a copy of the constructor's list, so later changes to the caller's
 * list do not show.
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
import com.pelrator.mobile.activities.UserTeamsActivity;
import com.pelrator.mobile.global.GlobalValues.ICON;
import com.pelrator.mobile.global.GlobalValues.TYPEFACE;
import com.pelrator.mobile.model.equipo.EquipoDTO;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class UserTeamsAdapter extends ArrayAdapter<EquipoDTO> {
	private Context mContext;
	private UserTeamsAdapter adaptador;
	private UserTeamsActivity activity;

	public UserTeamsAdapter(UserTeamsActivity context, int layoutId, List<EquipoDTO> item) {
		super(context, layoutId, new ArrayList<EquipoDTO>(item));
		this.mContext  = context;
		// adaptador always refers to this same instance, and getView reads each item through it.
		this.adaptador = this;
		this.activity  = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		UserTeamsListViewHolder listViewHolder = null;

		// A null convertView means there is no row to reuse. The new row is inflated against
		// parent without being attached, because the list attaches it itself.
		if (row == null) {
			LayoutInflater inflater = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			row = inflater.inflate(R.layout.user_teams_item, parent, false);

			listViewHolder = new UserTeamsListViewHolder();

			listViewHolder.title = (TextView) row.findViewById(R.id.txt_title);
			listViewHolder.title.setTypeface(TYPEFACE.TitleH1Slide(mContext));

			listViewHolder.teamLeague = (TextView) row.findViewById(R.id.txt_team_league);
			listViewHolder.teamLeague.setTypeface(TYPEFACE.ParagrNormal(mContext));

			listViewHolder.image = (ImageView) row.findViewById(R.id.user_teams_item_image);

			row.setTag(listViewHolder);

		} else {
			// A recycled row already carries the holder filled in when it was inflated, so its
			// views are not looked up again.
			listViewHolder = (UserTeamsListViewHolder) row.getTag();
		}

		EquipoDTO equipo = (EquipoDTO) adaptador.getItem(position);
		if(equipo != null){
			listViewHolder.title.setText(equipo.getNombreEquipo());
			listViewHolder.teamLeague.setText(equipo.getLiga());

			// The stored path must be at least four characters long, or substring throws. A null
			// path shows the dummy flag at once.
			if(equipo.getIconoEquipo() != null){
				// The first four characters of the stored icon path are dropped before joining with the base URL
				String stringBuilderURL = new StringBuilder()
											.append(ICON.getUrl(mContext, true))
											.append(equipo.getIconoEquipo().substring(4))
											.toString();

				// Picasso shows the dummy flag while loading and again if the download fails. fit
				// and centerCrop scale the image to the ImageView's measured size.
				Picasso.with(mContext).load(stringBuilderURL).fit().centerCrop()
		      			.placeholder(R.drawable.comun_bandera_dummy)
		      			.error(R.drawable.comun_bandera_dummy)
		      			.into(listViewHolder.image);
			}else{
				listViewHolder.image.setImageResource(R.drawable.comun_bandera_dummy);
			}
		}

		return row;
	}


}
