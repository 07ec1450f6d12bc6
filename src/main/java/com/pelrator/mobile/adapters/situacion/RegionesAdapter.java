/*
 * Lists regions with a flag image for each and highlights the region whose id is stored under
 * REGION_ID. Flags load through Picasso from the region's flag URL. The dummy sports image is
 * shown while loading, when loading fails, and when no URL is stored. Rows are recycled through a
 * holder kept in the tag. Names, ids and flags are read from the list in regiones, while
 * ArrayAdapter counts rows from its own copy.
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
import com.pelrator.mobile.fragments.situacion.RegionesFragment;
import com.pelrator.mobile.global.GlobalValues.TYPEFACE;
import com.pelrator.mobile.model.RegionDTO;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RegionesAdapter extends ArrayAdapter<RegionDTO>  {
    private Context        		 mContext;
    private RegionesAdapter adaptador;
    private SeleccionActivity activity;
    private SharedPreferences prefs;

    /**
     * This is the original list. Positions from ArrayAdapter's copy index into it, so both lists
     * must hold the same items.
     */
    private List<RegionDTO> regiones;

    public RegionesAdapter(SeleccionActivity aActivity, RegionesFragment aFragment, int resource, List<RegionDTO> aItem) {
        	super(aActivity, resource, new ArrayList<RegionDTO>(aItem));
            mContext 	 = aActivity;
            adaptador 	 = this;
            activity  	 = aActivity;
            regiones     = aItem;
            prefs 	  	 = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
    }

    public List<RegionDTO> getRegiones() {
        return regiones;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		RegionesListViewHolder listViewHolder = null;

		if (row == null) {
			LayoutInflater inflater = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			// Inflated against parent without attaching it, so the root keeps its layout params.
			row = inflater.inflate(R.layout.deportes_item, parent, false);

			listViewHolder = new RegionesListViewHolder();

			listViewHolder.linear = (LinearLayout) row.findViewById(R.id.linear);
			listViewHolder.icon = (ImageView) row.findViewById(R.id.seleccion_item_deportes_icon);
			listViewHolder.name = (TextView) row.findViewById(R.id.seleccion_item_deportes_nombre);

			listViewHolder.name.setTypeface(TYPEFACE.ParagrNormal(mContext));

			row.setTag(listViewHolder);
		}else{
			listViewHolder = (RegionesListViewHolder) row.getTag();
		}

		listViewHolder.name.setText(regiones.get(position).getRegion());

		// With no REGION_ID saved the default is 9, so the region with id 9 is highlighted. The
		// else branch resets the background on recycled rows.
		if(prefs.getInt("REGION_ID", 9) == regiones.get(position).getIdRegion()){
			listViewHolder.linear.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.comun_shadow_listview_activado));
		}else{
			listViewHolder.linear.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.comun_shadow_listview));
		}

		// A null, empty or whitespace-only flag takes the dummy branch.
		if(regiones.get(position).getBandera() != null && regiones.get(position).getBandera().trim().length() != 0){
			Picasso.with(mContext).load(regiones.get(position).getBandera()).fit().centerCrop()
				.placeholder(R.drawable.comun_deportes_dummy).error(R.drawable.comun_deportes_dummy)
				.into(listViewHolder.icon);
		}else{
			// The dummy goes through Picasso so that it replaces any download still pending on
			// this recycled ImageView.
			Picasso.with(mContext).load(R.drawable.comun_deportes_dummy).fit().centerCrop()
				.placeholder(R.drawable.comun_deportes_dummy).error(R.drawable.comun_deportes_dummy)
				.into(listViewHolder.icon);
		}

		return row;
	}
}
