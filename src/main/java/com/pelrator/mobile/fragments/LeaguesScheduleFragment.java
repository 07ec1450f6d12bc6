/*
 * Shows a league's full calendar as an expandable list with one group per matchday, which the
 * caller supplies already grouped. onCreateView inflates the layout, shows the spinner and reads
 * the "pelrator" preferences. colocarElementos then builds the adapter, opens the current matchday
 * and launches MatchActivity for a tapped, playable match. refreshDay and refreshElement patch the
 * adapter built there, so they must come after it. The first visible row is kept across recreation
 * under "lastPos".
 */
package com.pelrator.mobile.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.LeaguesActivity;
import com.pelrator.mobile.activities.MatchActivity;
import com.pelrator.mobile.adapters.LeaguesScheduleAdapter;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.global.GlobalValues.TYPEFACE;
import com.pelrator.mobile.model.equipo.PartidoEquipoDTO;
import com.pelrator.mobile.model.liga.JornadaActualDTO;
import com.pelrator.mobile.model.liga.JornadaDTO;
import com.pelrator.mobile.utils.NoSessionDialog;

import java.util.ArrayList;

public class LeaguesScheduleFragment extends SherlockFragment {
	public String resultado;

	private Context mContext;
	LeaguesScheduleFragment fragment;

	/**
	 * Made visible in onCreateView; this class never hides it.
	 */
	public ProgressBar progressBarCalendar;
	public ExpandableListView list;

	private RelativeLayout relativeNoElements;

	SharedPreferences prefs;

	private LeaguesScheduleAdapter adapter;


	/**
	 * The groups are used as given, with no regrouping by date. The listener below captures this
	 * lista parameter, so each call brings its own list and its own listener.
	 */
	public void colocarElementos(final ArrayList<JornadaActualDTO> lista, String resultado,Integer jornadaActual){

		adapter = new LeaguesScheduleAdapter((LeaguesActivity) getActivity(),lista,R.layout.league_match_item_schedule,R.layout.league_match_item_schedule_child);

		WrapperExpandableListAdapter wrapperAdapter = new WrapperExpandableListAdapter(adapter);

		// There is no setGroupIndicator call here, so the default expand arrow stays.
		list.setAdapter(wrapperAdapter);


		list.setOnChildClickListener(new OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView arg0, View arg1,
					int groupPosition, int childPosition, long arg4) {

				// groupPosition and childPosition index directly into the captured lista.
				PartidoEquipoDTO matchChoose=lista.get(groupPosition).getPartidos().get(childPosition);

				// The NO_SESSION marker shows NoSessionDialog; any other idSesion goes on.
				if (!prefs.getString("idSesion", "").equals(GlobalValues.NO_SESSION)) { 
					// A match with a missing or "0" team id on either side is ignored when tapped.
					if(matchChoose.getIdEquipoLocal()!=null && !matchChoose.getIdEquipoLocal().equals("0") 
							&& matchChoose.getIdEquipoVisitante()!=null && !matchChoose.getIdEquipoVisitante().equals("0")){

						Intent intentMatch = new Intent(((LeaguesScheduleFragment) fragment).getActivity(), MatchActivity.class);

						intentMatch.putExtra("tipoMatch",matchChoose.getT());
						intentMatch.putExtra("idLeague",matchChoose.getIdLiga());
						intentMatch.putExtra("idMatch",matchChoose.getIdPartido());
						startActivityForResult(intentMatch,1);
						getActivity().overridePendingTransition(GlobalValues.transicion2_in, GlobalValues.transicion2_out);
					}
				}else{
					NoSessionDialog.create(getActivity());
				}
				return false;
			}
		});

		// Expands the current matchday (1-based), or the first one if it is out of range
		if(jornadaActual<=lista.size()){
			// jornadaActual is 1-based. With 10 groups, jornadaActual 3 opens group index 2, and
			// jornadaActual 12 falls to the else branch, which opens group 0. An empty list
			// expands nothing.
			list.expandGroup(jornadaActual-1);

		}else if(lista.size()>0){
			list.expandGroup(0);

		}

		// An empty calendar swaps the list for the no-elements panel.
		if (lista.size() == 0) {
			relativeNoElements.setVisibility(View.VISIBLE);
			list.setVisibility(View.INVISIBLE);
		} else {
			relativeNoElements.setVisibility(View.INVISIBLE);
			list.setVisibility(View.VISIBLE);
		}
	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.v("", "onActivityCreated");

		// Scrolls back to the row stored by onSaveInstanceState.
		if (list != null && savedInstanceState != null)
		list.setSelection(savedInstanceState.getInt("lastPos"));
	}




	@SuppressLint("InflateParams") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// With no container there is no view, so list stays null, which onActivityCreated checks
		// for.
		if (container == null) {
			return null;
		}
		mContext = getActivity();

		prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);

		View rootView = inflater.inflate(R.layout.league_list_schedule,container, false);

		list = (ExpandableListView) rootView.findViewById(R.id.listViewSchedules);
		fragment = this;

		relativeNoElements = (RelativeLayout) rootView.findViewById(R.id.relativeNoElements);
		relativeNoElements.setVisibility(View.INVISIBLE);
		TextView textNoElements = (TextView) rootView.findViewById(R.id.textViewNoElements);
		textNoElements.setTypeface(TYPEFACE.ParagrNormal(getActivity()));

		progressBarCalendar = (ProgressBar) rootView.findViewById(R.id.progressBarCalendar);
		progressBarCalendar.setVisibility(View.VISIBLE);
		progressBarCalendar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.rotate_progress_bar_drawable));

		return rootView;
	}

	/**
	 * Needs the adapter from colocarElementos. Every group with a matching id is updated, not only
	 * the first one.
	 */
	public void refreshDay(JornadaDTO objJornada){
		for(int g=0;g<adapter.getGroupCount();g++){
			if(adapter.getGroup(g).getIdJornada()==objJornada.getIdJornada()){
				adapter.updateDay(g,objJornada);
			}
		}
	}

	/**
	 * Replaces every child with the same getIdPartido in place. Removing and then adding at index
	 * ch keeps the count, so the loop bounds hold, and the adapter is refreshed after each swap.
	 */
	public void refreshElement(PartidoEquipoDTO objPartido){
		for(int g=0;g<adapter.getGroupCount();g++){
			for (int ch=0;ch<adapter.getChildrenCount(g);ch++){
				if(adapter.getChild(g,ch).getIdPartido().equals(objPartido.getIdPartido())){
					adapter.removeChild(g,ch);
					adapter.addChild(g,ch,objPartido);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Read back by onActivityCreated to restore the scroll position.
		savedInstanceState.putInt("lastPos", list.getFirstVisiblePosition());
	}
}
