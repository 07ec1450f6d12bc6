/*
 * Feeds a two-level expandable list in which continents are the groups and each continent's
 * countries are its children. Both levels are read straight from the list given to the
 * constructor. A country row is highlighted only when both CONTINENTE_ID and PAIS_ID in shared
 * preferences match it, so a country with the matching id under another continent stays plain.
 * Country icons load through Picasso with a dummy fallback, and each group header shows an arrow
 * that follows the expanded state. Group rows and child rows each recycle their own holder type
 * from the view tag.
 */
package com.pelrator.mobile.adapters.situacion;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.situacion.SeleccionActivity;
import com.pelrator.mobile.fragments.situacion.PaisesFragment;
import com.pelrator.mobile.global.GlobalValues.COLOREAR;
import com.pelrator.mobile.global.GlobalValues.TYPEFACE;
import com.pelrator.mobile.model.situacion.ContinenteDTO;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PaisesAdapter extends BaseExpandableListAdapter {
    /**
     * The list is held by reference and never copied, so changes to it or to its countries show on
     * the next redraw. Each continent's getPaises must not be null, because the counts and rows
     * read it directly.
     */
    private List<ContinenteDTO> continentes;
    private SharedPreferences prefs;
    private Context mContext;

    public PaisesAdapter(SeleccionActivity aActivity, PaisesFragment aFragment, int resource, List<ContinenteDTO> aItem) {
        mContext 	 = aActivity;
        continentes  = aItem;
        prefs 	  	 = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
    }

    public List<ContinenteDTO> getContinentes() {
        return continentes;
    }

	@Override
	public Object getChild(int nContinente, int nPais) {
		return continentes.get(nContinente).getPaises().get(nPais);
	}

	@Override
	public long getChildId(int nContinente, int nPais) {
		// Ids are plain positions, and hasStableIds returns false, so the list does not track rows
		// by id across data changes.
		return nPais;
	}

	@Override
	public View getChildView(int nContinente, final int nPais, boolean isLastChild, View convertView, ViewGroup parent) {
		PaisesChildHolder holder = null;

		if (convertView == null) {
			LayoutInflater inflater = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			convertView = inflater.inflate(R.layout.deportes_item, null);
			holder = new PaisesChildHolder();

			holder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
			holder.icon = (ImageView) convertView.findViewById(R.id.seleccion_item_deportes_icon);
			holder.name = (TextView) convertView.findViewById(R.id.seleccion_item_deportes_nombre);

			holder.name.setTypeface(TYPEFACE.ParagrNormal(mContext));

			convertView.setTag(holder);
		}else{
			holder = (PaisesChildHolder) convertView.getTag();
		}

		holder.name.setText(continentes.get(nContinente).getPaises().get(nPais).getPais());

		// Both keys default to 1, so with nothing saved the country with id 1 in the continent
		// with id 1 is highlighted. For example, country 1 in continent 2 is not highlighted.
		if(	prefs.getInt("CONTINENTE_ID", 1) == continentes.get(nContinente).getIdContinente() &&
				prefs.getInt("PAIS_ID", 1) == continentes.get(nContinente).getPaises().get(nPais).getIdPais()){
			holder.linear.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.comun_shadow_listview_activado));
		}else{
			holder.linear.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.comun_shadow_listview));
		}

      	// A null, empty or blank icon string falls back to the dummy image.
      	if(continentes.get(nContinente).getPaises().get(nPais).getIcono() != null &&
      			continentes.get(nContinente).getPaises().get(nPais).getIcono().trim().length() != 0){
  			Picasso.with(mContext).load(continentes.get(nContinente).getPaises().get(nPais).getIcono()).fit().centerCrop()
  				.placeholder(R.drawable.comun_deportes_dummy).error(R.drawable.comun_deportes_dummy)
  				.into(holder.icon);
  		}else{
  			// Loading the dummy through Picasso replaces any request still pending on this
  			// recycled ImageView, so a slow earlier download cannot land on the wrong country.
  			Picasso.with(mContext).load(R.drawable.comun_deportes_dummy).fit().centerCrop()
  				.placeholder(R.drawable.comun_deportes_dummy).error(R.drawable.comun_deportes_dummy)
  				.into(holder.icon);
  		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int nContinente) {
		// Returns the number of countries in the continent at that position, which sets how many
		// child rows appear when the group is expanded.
		return continentes.get(nContinente).getPaises().size();
	}

	@Override
	public Object getGroup(int nContinente) {
		return continentes.get(nContinente);
	}

	@Override
	public int getGroupCount() {
		return continentes.size();
	}

	@Override
	public long getGroupId(int nContinente) {
		return nContinente;
	}

	@Override
	public View getGroupView(int nContinente, boolean isExpanded, View convertView, ViewGroup parent) {
		PaisesGroupHolder holder = null;

		if (convertView == null) {
			LayoutInflater inflater = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			convertView = inflater.inflate(R.layout.general_listview_group_header_item, null);
			holder = new PaisesGroupHolder();

			holder.groupArrow = (ImageView) convertView.findViewById(R.id.group_arrow);
			holder.name = (TextView) convertView.findViewById(R.id.header_title);
			holder.name.setTypeface(null, Typeface.BOLD);
			holder.name.setTypeface(TYPEFACE.ParagrNormal(mContext));

			convertView.setTag(holder);
		}else{
			holder = (PaisesGroupHolder) convertView.getTag();
		}

		holder.name.setText(continentes.get(nContinente).getContinente());

		// An expanded group shows comun_flecha tinted with the acento colour through
		// COLOREAR.myColorTint, and the tinted drawable replaces the image set on the line before
		// it. A collapsed group shows the untinted comun_flecha_derecha.
		if(isExpanded){
			holder.groupArrow.setImageResource(R.drawable.comun_flecha);
			holder.groupArrow.setImageDrawable(COLOREAR.myColorTint(R.drawable.comun_flecha, mContext, R.color.acento));
		}else{
			holder.groupArrow.setImageResource(R.drawable.comun_flecha_derecha);
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Returning false matches the position-based ids above.
		return false;
	}

	@Override
	public boolean isChildSelectable(int nContinente, int nPais) {
	    // Every country row can be selected, so child clicks reach the list's listener.
	    return true;
	}
}
