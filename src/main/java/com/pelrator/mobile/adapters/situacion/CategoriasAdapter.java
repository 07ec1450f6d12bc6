/*
 * Lists categories and highlights the one whose id is stored under CATEGORIA_ID in shared
 * preferences. That row gets the activated shadow background and every other row the plain one.
 * Row views are recycled with a holder in the tag. The constructor gives ArrayAdapter a copy of
 * the list, and that copy sets the row count, while getView reads names and ids from the original
 * list kept in categorias.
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
import com.pelrator.mobile.fragments.situacion.CategoriasFragment;
import com.pelrator.mobile.global.GlobalValues.TYPEFACE;
import com.pelrator.mobile.model.CategoriaDTO;

import java.util.ArrayList;
import java.util.List;

public class CategoriasAdapter extends ArrayAdapter<CategoriaDTO>  {
    private Context        		 mContext;
    private CategoriasAdapter adaptador;
    private SeleccionActivity activity;
    private SharedPreferences prefs;

    /**
     * This is the original list, not ArrayAdapter's copy. It must stay the same size as the copy,
     * because positions counted from the copy index into it.
     */
    private List<CategoriaDTO> categorias;

    public CategoriasAdapter(SeleccionActivity aActivity, CategoriasFragment aFragment, int resource, List<CategoriaDTO> aItem) {
        	super(aActivity, resource, new ArrayList<CategoriaDTO>(aItem));
            mContext 	 = aActivity;
            adaptador 	 = this;
            activity  	 = aActivity;
            categorias   = aItem;
            // These preferences are read again on every getView call, so a selection saved
            // elsewhere shows as soon as the list redraws.
            prefs 	  	 = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
    }

    public List<CategoriaDTO> getCategorias() {
        return categorias;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		CategoriasListViewHolder listViewHolder = null;

		// A new row is inflated against parent without attaching it, so the root keeps its layout
		// params and the list adds the row itself.
		if (row == null) {
			LayoutInflater inflater = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			row = inflater.inflate(R.layout.deportes_item, parent, false);

			listViewHolder = new CategoriasListViewHolder();

			listViewHolder.linear = (LinearLayout) row.findViewById(R.id.linear);
			listViewHolder.icon = (ImageView) row.findViewById(R.id.seleccion_item_deportes_icon);
			listViewHolder.name = (TextView) row.findViewById(R.id.seleccion_item_deportes_nombre);

			listViewHolder.name.setTypeface(TYPEFACE.ParagrNormal(mContext));

			row.setTag(listViewHolder);
		}else{
			listViewHolder = (CategoriasListViewHolder) row.getTag();
		}

		listViewHolder.name.setText(categorias.get(position).getCategoria());

		// With no CATEGORIA_ID saved the default is 8, so a category with id 8 is drawn as
		// selected. Both branches set a background because a recycled row may still carry the
		// other one.
		if(prefs.getInt("CATEGORIA_ID", 8) == categorias.get(position).getIdCategoria()){
			listViewHolder.linear.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.comun_shadow_listview_activado));
		}else{
			listViewHolder.linear.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.comun_shadow_listview));
		}

		return row;
	}
}
