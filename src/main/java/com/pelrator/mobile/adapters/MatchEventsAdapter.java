/*
 * Renders a match's event tab as a list in which row 1 is a plain spacer that leaves room for the
 * collapsing header above, and every other row shows two buttons that open web pages for the
 * match. getView picks the row type and inflates or reuses the button layout through ViewHolder.
 * colocarElementos then wires the buttons from the row's ResponsePartidoDTO. Each click reads the
 * session id from the "pelrator" preferences at click time, builds a URL on GlobalValues.API and
 * starts MatchEventWebViewActivity with a slide transition. updateData replaces the whole list in
 * place.
 */
package com.pelrator.mobile.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MatchActivity;
import com.pelrator.mobile.activities.situacion.MatchEventWebViewActivity;
import com.pelrator.mobile.fragments.MatchEventsFragment;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.equipo.PartidoEquipoDTO;
import com.pelrator.mobile.model.partido.ResponsePartidoDTO;
import com.pelrator.mobile.utils.ActionBarDimen;
import com.pelrator.mobile.utils.FButton;
import com.pelrator.mobile.utils.ListElementsTopsManager;

import java.util.ArrayList;
import java.util.List;

public class MatchEventsAdapter extends ArrayAdapter<ResponsePartidoDTO> {
	private MatchEventsAdapter adapter;
	private MatchEventsFragment fragment;
	PartidoEquipoDTO match;
	MatchActivity activity;
	Context mContext;
	private SharedPreferences prefs;
	
	public MatchEventsAdapter(MatchActivity activity, MatchEventsFragment fragment, int textViewResourceId, List<ResponsePartidoDTO> objects) {
		// The list is copied, so later clear and add calls in updateData change only the adapter's
		// copy and leave the caller's list as it was.
		super(activity, textViewResourceId,new ArrayList<ResponsePartidoDTO>(objects));
		mContext=activity;
		this.fragment=fragment;
		this.activity=activity;
		adapter=this;
		this.prefs = mContext.getSharedPreferences("pelrator",
				Context.MODE_PRIVATE);
	}
	
	public void colocarElementos(ResponsePartidoDTO noticia, final ViewHolder viewHolder){
		// Stored in the field and in a local; the click listeners read the local, so a click uses
		// the match of its own row.
		final PartidoEquipoDTO match = this.match = noticia.getPartido();
		
		// When the row has no match, nothing is set, so the buttons keep whatever listeners they
		// had from an earlier bind of that view.
		if (match != null) {
			viewHolder.btnGoaldsAndCards.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SharedPreferences prefs = activity.getSharedPreferences(
							"pelrator", Context.MODE_PRIVATE);
					// An absent session id reads as an empty string, so the URL then ends in
					// "idSesion=".
					String idSesion = prefs.getString("idSesion", "");
					Intent matchEventWebView = new Intent(mContext, MatchEventWebViewActivity.class);
					Log.v("ID_PARTIDO", ""+match.getIdPartido());
					// The query selects the match by id and type and asks for fc=eventos. The page
					// title is looked up by resource name at run time, so if
					// tab_fragment_button_goals is missing, getString throws only when the button
					// is clicked.
					matchEventWebView.putExtra("urlWebView", GlobalValues.API.getUrl()+"index.php?s=Partido&idPartido="+match.getIdPartido()+"&tipo="+match.getT()+"&fc=eventos&idSesion="+idSesion);
					matchEventWebView.putExtra("titleWebView", mContext.getString(mContext.getResources().getIdentifier("tab_fragment_button_goals", "string", mContext.getPackageName())));
					mContext.startActivity(matchEventWebView);
					activity.overridePendingTransition(GlobalValues.slide_activity_transition_in, GlobalValues.slide_activity_transition_out);
				}
			});
			
			viewHolder.btnDest.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferences prefs = activity.getSharedPreferences(
							"pelrator", Context.MODE_PRIVATE);
					String idSesion = prefs.getString("idSesion", "");
					Intent matchEventWebView = new Intent(mContext, MatchEventWebViewActivity.class);
					// The request is the same as for the goals button, but with fc=votosJugadores
					// and the tab_fragment_button_dest title.
					matchEventWebView.putExtra("urlWebView", GlobalValues.API.getUrl()+"index.php?s=Partido&idPartido="+match.getIdPartido()+"&tipo="+match.getT()+"&fc=votosJugadores&idSesion="+idSesion);
					matchEventWebView.putExtra("titleWebView", mContext.getString(mContext.getResources().getIdentifier("tab_fragment_button_dest", "string", mContext.getPackageName())));
					mContext.startActivity(matchEventWebView);
					activity.overridePendingTransition(GlobalValues.slide_activity_transition_in, GlobalValues.slide_activity_transition_out);
				}
			});
		}
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Position 1 is never bound to data. Its item is skipped, and a new spacer View is built
		// on every call rather than reusing convertView.
		if(position==1){
			ListElementsTopsManager listElementsTopsManager = new ListElementsTopsManager();
			int toolBarWithTabBarHeight = listElementsTopsManager.getTotalTops();	
			
			convertView = new View(mContext);
			// Spacer row: parallax header height minus action bar, team header and tab bars
	    	int abHeight = ActionBarDimen.getABSize(mContext);
	    	int headerHeight = (int) mContext.getResources().getDimension(
					R.dimen.match_info_team_relative_height);
	    	int toolbarTabBar = headerHeight + abHeight;
	    	// finalHeight adds the team header, the action bar and the heights from getTotalTops,
	    	// and the spacer takes what is left of parallax_list_header_height. For example, 300 -
	    	// (100 + 56 + 48) gives 96 pixels.
	    	int finalHeight = toolbarTabBar + toolBarWithTabBarHeight;
	    	
	    	convertView.setLayoutParams(new AbsListView.LayoutParams(0, (int) 
					mContext.getResources().getDimension(R.dimen.parallax_list_header_height)-finalHeight));
	    	convertView.setBackgroundColor(mContext.getResources().getColor(R.color.blue_dark));
		}else{
			final ViewHolder viewHolder;
			// The tag check also catches a recycled spacer, which has no tag, and inflates a fresh
			// button row instead of casting a null holder.
			if(convertView == null || convertView.getTag() == null){			
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.tab_fragment_events_buttons, parent, false);
				
				viewHolder = new ViewHolder();
				
				viewHolder.btnGoaldsAndCards = (FButton) convertView.findViewById(R.id.btnGoalsCards);
				viewHolder.btnDest = (FButton) convertView.findViewById(R.id.btnDest);
				viewHolder.textNoElements = (TextView) convertView.findViewById(R.id.matchEventsButtonsTextNoElements);
				viewHolder.textNoElements.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
				
				viewHolder.relativeButtons = (RelativeLayout) convertView.findViewById(R.id.match_events_relative_buttons);
				viewHolder.relativeButtons.setVisibility(View.VISIBLE);

				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}			
			// getItem reads the adapter's own copy of the list, and a null entry leaves the row's
			// buttons untouched.
			ResponsePartidoDTO result = adapter.getItem(position);
			
			if(result != null){
				colocarElementos(result, viewHolder);
			}
		}
		return convertView;
	}
	
	public void updateData(List<ResponsePartidoDTO> items) {
		// A null list leaves the adapter empty instead of failing, and the view is still
		// refreshed.
		clear();
		if(items!=null){
			for (ResponsePartidoDTO item : items) {
				add(item);
			}
		}
		notifyDataSetChanged();
	}

	static class ViewHolder{
		FButton btnGoaldsAndCards;
		FButton btnDest;
		TextView textNoElements;
		RelativeLayout relativeButtons;
	}
}
