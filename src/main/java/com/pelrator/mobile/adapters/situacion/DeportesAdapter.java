/*
 * Lists sports with an icon for each and highlights the sport whose id is stored under DEPORTE_ID.
 * It reuses the same row layout as the other selection lists, but hides the default icon view and
 * shows a second icon view in its place. Picasso fills that view from the sport's icon URL, or
 * with the dummy sports image. Rows are recycled through a holder in the tag. Names, ids and icons
 * come from the list in deportes, while ArrayAdapter counts rows from its own copy.
 */
package com.pelrator.mobile.adapters.situacion;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.situacion.SeleccionActivity;
import com.pelrator.mobile.fragments.situacion.DeportesFragment;
import com.pelrator.mobile.global.GlobalValues.TYPEFACE;
import com.pelrator.mobile.model.situacion.DeporteDTO;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DeportesAdapter extends ArrayAdapter<DeporteDTO>  {
    private Context        		 mContext;
    private DeportesAdapter adaptador;
    private SeleccionActivity activity;
    private SharedPreferences prefs;

    /**
     * This is the original list passed in. Positions from ArrayAdapter's copy index into it, so
     * both lists must stay the same size.
     */
    private List<DeporteDTO> deportes;

    public DeportesAdapter(SeleccionActivity aActivity, DeportesFragment aFragment, int resource, List<DeporteDTO> aItem) {
        	super(aActivity, resource, new ArrayList<DeporteDTO>(aItem));
            mContext 	 = aActivity;
            adaptador 	 = this;
            activity  	 = aActivity;
            deportes     = aItem;
            prefs 	  	 = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
    }

    public List<DeporteDTO> getDeportes() {
        return deportes;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		DeportesListViewHolder listViewHolder = null;

		if (row == null) {
			LayoutInflater inflater = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			row = inflater.inflate(R.layout.deportes_item, parent, false);

			listViewHolder = new DeportesListViewHolder();

			listViewHolder.linear = (LinearLayout) row.findViewById(R.id.linear);
			// The layout's default icon is fetched only to hide it and is not kept in the holder.
			ImageView listaDefecto = (ImageView) row.findViewById(R.id.seleccion_item_deportes_icon);
			listViewHolder.icon = (ImageView) row.findViewById(R.id.seleccion_item_deportes_icon_icono);
			listViewHolder.name = (TextView) row.findViewById(R.id.seleccion_item_deportes_nombre);

			// Visibility is set once, at inflation, and recycled rows keep these settings.
			listaDefecto.setVisibility(View.GONE);
			listViewHolder.icon.setVisibility(View.VISIBLE);

			listViewHolder.name.setTypeface(TYPEFACE.ParagrNormal(mContext));

			row.setTag(listViewHolder);
		}else{
			listViewHolder = (DeportesListViewHolder) row.getTag();
		}

		listViewHolder.name.setText(deportes.get(position).getDeporte());

		// With no DEPORTE_ID saved the default is 1, so the sport with id 1 is highlighted. Both
		// branches set a background so that a recycled row loses its previous state.
		if(prefs.getInt("DEPORTE_ID", 1) == deportes.get(position).getIdDeporte()){
			listViewHolder.linear.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.comun_shadow_listview_activado));
		}else{
			listViewHolder.linear.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.comun_shadow_listview));
		}

		// A null, empty or whitespace-only icon string, for example "  ", takes the else branch.
		if(deportes.get(position).getIcono() != null && deportes.get(position).getIcono().trim().length() != 0){
			Picasso.with(mContext).load(deportes.get(position).getIcono()).fit().centerCrop()
				.placeholder(R.drawable.comun_deportes_dummy).error(R.drawable.comun_deportes_dummy)
				.into(listViewHolder.icon);
		}else{
			// The dummy is loaded through Picasso rather than set directly. The new request
			// replaces any earlier one still loading into this recycled ImageView, so a late
			// download cannot overwrite the row.
			Picasso.with(mContext).load(R.drawable.comun_deportes_dummy).fit().centerCrop()
				.placeholder(R.drawable.comun_deportes_dummy).error(R.drawable.comun_deportes_dummy)
				.into(listViewHolder.icon);
		}

		return row;
	}
}
