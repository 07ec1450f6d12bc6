/*
 * Lists leagues, highlights the one stored under LIGA_ID, and marks each league with a text badge.
 * A league whose type matches TiposLigaConstantesDTO.MODESTO gets the letter R on the modest
 * background, and any other league gets B on the elite background. The row layout is shared with
 * the sports list: the default icon is hidden and a TextView badge is shown in its place. Rows are
 * recycled through a holder in the tag, and data comes from the list in ligas while ArrayAdapter
 * counts rows from its own copy.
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
import com.pelrator.mobile.fragments.situacion.LigasFragment;
import com.pelrator.mobile.global.GlobalValues.TYPEFACE;
import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.LigaShortDTO;

import java.util.ArrayList;
import java.util.List;

public class LigasAdapter extends ArrayAdapter<LigaShortDTO>  {
	private Context        		mContext;
    private LigasAdapter 		adaptador;
    private SeleccionActivity 	activity;
    private SharedPreferences 	prefs;

    /**
     * This is the original list. It must stay the same size as ArrayAdapter's copy, whose
     * positions index into it.
     */
    private List<LigaShortDTO> ligas;

    public LigasAdapter(SeleccionActivity aActivity, LigasFragment aFragment, int resource, List<LigaShortDTO> aItem) {
        	super(aActivity, resource, new ArrayList<LigaShortDTO>(aItem));
            mContext 	= aActivity;
            adaptador 	= this;
            activity  	= aActivity;
            ligas       = aItem;
            prefs		= mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
    }

    public List<LigaShortDTO> getLigas() {
        return ligas;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		LigasListViewHolder listViewHolder = null;

		if (row == null) {
			LayoutInflater inflater = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			row = inflater.inflate(R.layout.deportes_item, parent, false);

			listViewHolder = new LigasListViewHolder();

			listViewHolder.linear = (LinearLayout) row.findViewById(R.id.linear);
			// The default icon is fetched only so it can be hidden, since the badge TextView
			// stands in for it.
			ImageView listaDefecto = (ImageView) row.findViewById(R.id.seleccion_item_deportes_icon);
			listViewHolder.leagueImage = (TextView) row.findViewById(R.id.seleccion_item_ligas_image);
			// The badge uses the title font, unlike the name beside it.
			listViewHolder.leagueImage.setTypeface(TYPEFACE.TitleH1(mContext));
			listViewHolder.name = (TextView) row.findViewById(R.id.seleccion_item_deportes_nombre);

			listaDefecto.setVisibility(View.GONE);
			listViewHolder.leagueImage.setVisibility(View.VISIBLE);

			listViewHolder.name.setTypeface(TYPEFACE.ParagrNormal(mContext));

			row.setTag(listViewHolder);
		}else{
			listViewHolder = (LigasListViewHolder) row.getTag();
		}

		listViewHolder.name.setText(ligas.get(position).getLiga());

		// With no LIGA_ID saved the default is 1, so the league with id 1 is highlighted. Both
		// branches reset the background on recycled rows.
		if(prefs.getInt("LIGA_ID", 1) == ligas.get(position).getIdLiga()){
			listViewHolder.linear.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.comun_shadow_listview_activado));
		}else{
			listViewHolder.linear.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.comun_shadow_listview));
		}

		// getTipo must not be null, since equals is called on it. Every type other than the modest
		// one, including unknown values, gets the elite badge. Each branch sets both the text and
		// the background, so a recycled row is fully overwritten.
		if(ligas.get(position).getTipo().equals(TiposLigaConstantesDTO.MODESTO.getCampo())){
			listViewHolder.leagueImage.setText("R");
			listViewHolder.leagueImage.setBackgroundResource(R.drawable.deportes_topbar_ligas_ico_modestas);
		}else{
			listViewHolder.leagueImage.setText("B");
			listViewHolder.leagueImage.setBackgroundResource(R.drawable.deportes_topbar_ligas_ico_elite);
		}

		return row;
	}
}
