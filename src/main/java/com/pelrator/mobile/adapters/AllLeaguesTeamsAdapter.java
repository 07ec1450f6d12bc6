/*
 * Binds league-table teams to list rows, with a short team name and position on each. The row
 * background marks teams by their colour key, and any other key or a null one gives white. Rows
 * are recycled through a view holder stored in each row's tag, so the views are looked up only
 * when a row is first inflated.
 */
package com.pelrator.mobile.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrator.mobile.R;
import com.pelrator.mobile.model.liga.LigaShortEquipoDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The list passed in is copied into a new ArrayList, so later changes to the caller's list do not
 * reach the adapter.
 */
public class AllLeaguesTeamsAdapter extends ArrayAdapter<LigaShortEquipoDTO>{
	
	private Context mContext;

	private AllLeaguesTeamsAdapter adaptador;
	
	public AllLeaguesTeamsAdapter(Context context, int resource, List<LigaShortEquipoDTO> objects) {
		super(context, resource, new ArrayList<LigaShortEquipoDTO>(objects));
		mContext= context;
		adaptador=this;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView already carries its ListViewHolder tag, set when it was first
        // inflated below.
        View row = convertView;
        ListViewHolder holder = null;
        
        if(row == null){
            //If there is no view assigned to this row, inflate the row
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.alienigena_within_league_table_row_template_layout, parent, false);
            
            //Save views
            holder = new ListViewHolder();
            holder.teamPosition = (TextView) row.findViewById(R.id.all_league_row_teampatern_id);
            holder.teamName = (TextView) row.findViewById(R.id.all_league_row_teampatern_teamname);
            holder.relativeTeams = (RelativeLayout) row.findViewById(R.id.all_league_row_teampatern_linearLayout);
            row.setTag(holder);
        }
        else{
        	holder = (ListViewHolder) row.getTag();
        }
       
        //Populate the row
        LigaShortEquipoDTO item = adaptador.getItem(position);
        // The background is set on every path, so a recycled row never keeps the highlight of the
        // team it showed before.
        if(item!=null){
        	//Populate fields
        	holder.teamName.setText(item.getCortoEquipo());
        	holder.teamPosition.setText(String.valueOf(item.getPuesto()));
        	// The colour keys compared here include a leading space; other values, and null,
        	// show white.
        	if(item.getColor()!=null){
        		//PARA DIFRENCIAR EQUIPOS QUE VAN A LA PROMOCION DE ASCENSO, ASCIENDEN o NO.
        		if(item.getColor().equals(" ascenso")){
        			// " ascenso" gives the yellow background (#FFD500).
        			holder.relativeTeams.setBackgroundColor(Color.parseColor("#FFD500"));
        		}else if(item.getColor().equals(" promocionAscenso")){
        			// " promocionAscenso" gives the orange background (#FFA400).
        			holder.relativeTeams.setBackgroundColor(Color.parseColor("#FFA400"));
        		}else{
        			holder.relativeTeams.setBackgroundColor(Color.WHITE);
        		}
        	}else{
        		holder.relativeTeams.setBackgroundColor(Color.WHITE);
        	}
        }
        //Return the view
        return row;
    
    }

	/**
	 * Caches the three row views looked up once per inflated row.
	 */
	static class ListViewHolder {
	    TextView teamName;  
	    TextView teamPosition;
	    RelativeLayout relativeTeams;
	}

}
