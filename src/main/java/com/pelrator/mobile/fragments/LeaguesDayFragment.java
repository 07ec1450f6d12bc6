/*
 * Shows one league's matches grouped by calendar day in a floating-group expandable list with
 * pull-to-refresh. onCreateView inflates the layout, reads the "pelrator" preferences and wires
 * the pull gesture to onRefreshStarted, which hands the reload to the hosting LeaguesActivity.
 * colocarElementos then sorts the flat match list into one JornadaActualDTO per date, builds a new
 * adapter, expands every group and opens MatchActivity when a playable match is tapped. refreshDay
 * and refreshElement patch that adapter in place, so they need colocarElementos to have run first.
 * The first visible row is kept across recreation under the "lastPos" bundle key.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.viewdelegates.AbsListViewDelegate;
import uk.co.senab.actionbarpulltorefresh.library.Options;


public class LeaguesDayFragment extends SherlockFragment implements OnRefreshListener {
	
	public String resultado;

	private Context mContext;
	/**
	 * Set to this in onCreateView, and used to reach the host activity from the click listener and
	 * from onRefreshStarted.
	 */
	LeaguesDayFragment fragment;

	public FloatingGroupExpandableListView list;
	
	private RelativeLayout relativeNoElements;
	
	private LeaguesScheduleAdapter adapter;
	
	SharedPreferences prefs;
	
	private PullToRefreshLayout mPullToRefreshLayout;

	/**
	 * Each colocarElementos call rebuilds these groups. The click listener reads this field when a
	 * tap happens, so it indexes the same list object the current adapter was given.
	 */
	ArrayList<JornadaActualDTO> jornadas = new ArrayList<JornadaActualDTO>();
	
	// The match date (dd-MM-yyyy) in milliseconds is used as the group id; 0 if it can't be parsed
	@SuppressLint("SimpleDateFormat") private Long createIndex(PartidoEquipoDTO toshiba) {

		Long nowTime=(long) 0;
		String formattedDate = toshiba.getFecha();
		// Only a leading dd-MM-yyyy is read and the default time zone applies. So any two matches
		// whose getFecha parses to the same day yield the same value and land in one group.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

		try {
			Date d = sdf.parse(formattedDate);
			nowTime = d.getTime();
		} catch (Exception e) {
			nowTime=(long) 0;
		}

		return nowTime;
	}

	// Adds the match to the group with the given id, if there is one
	private Boolean existIndex(Integer idIndex,PartidoEquipoDTO toshiba) {
		// Scans the groups built so far in a linear pass and appends the match to the first group
		// with an equal id; false tells the caller to open a new group. Group order therefore
		// follows the first appearance of each date in the input, not date order.
		if (jornadas != null) {
			for (JornadaActualDTO jornada : jornadas) {
				if (jornada.getIdJornada()!=null) {
					if (jornada.getIdJornada().equals(idIndex)) {
						jornada.getPartidos().add(toshiba);
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Replaces the groups, the adapter and the click listener on every call rather than updating
	 * them, so it can run again with a new list after a refresh.
	 */
	public void colocarElementos(ArrayList<PartidoEquipoDTO> listaPartidos,String resultado,int posJornada){

		jornadas = new ArrayList<JornadaActualDTO>();

		for (PartidoEquipoDTO toshiba : listaPartidos) {

			// intValue keeps the low 32 bits of the millisecond value. The id is only compared for
			// equality, so matches with equal dates still get equal ids.
			Integer idIndex=0;
			try {
				Long nowTime = createIndex(toshiba);
				idIndex = nowTime.intValue();
			} catch (Exception e) {

			}

			// When no group has this id, a new group is started with this match as its first
			// child.
			if (!existIndex(idIndex,toshiba)) {
				JornadaActualDTO objJornada = new JornadaActualDTO();
				objJornada.setIdJornada(idIndex);
				objJornada.getPartidos().add(toshiba);
				jornadas.add(objJornada);
			}
		}


		// The cast requires the host to be a LeaguesActivity. This view uses day-specific item
		// layouts for groups and children.
		adapter = new LeaguesScheduleAdapter((LeaguesActivity) getActivity(),jornadas,R.layout.league_match_item_day_schedule,R.layout.league_match_item_day_schedule_child);
		WrapperExpandableListAdapter wrapperAdapter = new WrapperExpandableListAdapter(adapter);
		list.setAdapter(wrapperAdapter);
		// Passing null removes the expand/collapse arrow; every group is expanded below anyway.
		list.setGroupIndicator(null);

		list.setOnChildClickListener(new OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView arg0, View arg1,
					int groupPosition, int childPosition, long arg4) {

				PartidoEquipoDTO matchChoose=jornadas.get(groupPosition).getPartidos().get(childPosition);
				
				// Any idSesion other than the NO_SESSION marker lets the tap through; the marker
				// shows NoSessionDialog instead.
				if (!prefs.getString("idSesion", "").equals(GlobalValues.NO_SESSION)) { 
					// Both team ids must be set and not "0", otherwise the tap does nothing. For
					// example, a fixture whose visiting team id is "0" cannot be opened.
					if(matchChoose.getIdEquipoLocal()!=null && !matchChoose.getIdEquipoLocal().equals("0") 
							&& matchChoose.getIdEquipoVisitante()!=null && !matchChoose.getIdEquipoVisitante().equals("0")){

						Intent intentMatch = new Intent(((LeaguesDayFragment) fragment).getActivity(), MatchActivity.class);

						intentMatch.putExtra("tipoMatch",matchChoose.getT());
						intentMatch.putExtra("idLeague",matchChoose.getIdLiga());
						intentMatch.putExtra("idMatch",matchChoose.getIdPartido());
						// Uses request code 1. The transition is applied right after the start
						// call, so it replaces the default animation for this launch.
						startActivityForResult(intentMatch,1);
						getActivity().overridePendingTransition(GlobalValues.transicion2_in, GlobalValues.transicion2_out);
					}
				}else{
					NoSessionDialog.create(getActivity());
				}
				// Returning false reports the click to the list as unhandled.
				return false;
			}
		});
		// Every day group starts out expanded, so all matches are visible at once.
		for (int i = 0; i < jornadas.size(); i++) {
			list.expandGroup(i);
		}

		// Testing the input list is equivalent to testing jornadas, because every match either
		// creates a group or joins one.
		if (listaPartidos.size() == 0) {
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

		// list is null when onCreateView returned early for a missing container. lastPos is
		// written in onSaveInstanceState.
		if (list != null && savedInstanceState != null)
		list.setSelection(savedInstanceState.getInt("lastPos"));
	}
	
	


	@SuppressLint("InflateParams") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Without a container the fragment has no view, and every field set below stays unset.
		if (container == null) {
			return null;
		}
		mContext = getActivity();

		prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);

		View rootView = inflater.inflate(R.layout.league_list_days,container, false);

		list=(FloatingGroupExpandableListView) rootView.findViewById(com.pelrator.mobile.R.id.listViewDays);
		
		relativeNoElements = (RelativeLayout) rootView.findViewById(R.id.relativeNoElements);
		relativeNoElements.setVisibility(View.INVISIBLE);
		TextView textNoElements = (TextView) rootView.findViewById(R.id.textViewNoElements);
		textNoElements.setTypeface(TYPEFACE.ParagrNormal(mContext));
		
		fragment = this;
		
		mPullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.ptr_layout);

		// scrollDistance sets how far the pull must travel before onRefreshStarted fires.
		// allChildrenArePullable lets a pull start on any child of the layout. The view delegate
		// is registered for StickyListHeadersListView views.
		uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh.from(getActivity())
		.options(
				Options.create()
				.scrollDistance( 0.25f ) 
				.build() 
				)
				.allChildrenArePullable()
				.listener(this) 
				.useViewDelegate(StickyListHeadersListView.class, 
						new AbsListViewDelegate())
						.setup(mPullToRefreshLayout);


		return rootView;
	}


	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Stores the first visible row so that onActivityCreated can scroll back to it.
		savedInstanceState.putInt("lastPos", list.getFirstVisiblePosition());
	}



	@Override
	public void onRefreshStarted(View view) {

		// Hands the reload to the host's refreshJornadaActual together with the pull-to-refresh
		// layout. A host other than LeaguesActivity throws ClassCastException at the cast.
		Log.v("BBBBBB ______ onRefreshStarted ____BBBB", "BBBB _____  onRefreshStarted  ____BBBBB");
		((LeaguesActivity) ((LeaguesDayFragment) fragment).getActivity()).refreshJornadaActual(mPullToRefreshLayout);
	}

	/**
	 * Needs the adapter built by colocarElementos. The loop does not stop at the first hit, so
	 * every group whose id matches is passed to updateDay with its position.
	 */
	public void refreshDay(JornadaDTO objJornada){
		for(int g=0;g<adapter.getGroupCount();g++){
			if(adapter.getGroup(g).getIdJornada()==objJornada.getIdJornada()){
				adapter.updateDay(g,objJornada);
			}
		}
	}
	
	/**
	 * Swaps each child that has the same getIdPartido for the new object at the same index.
	 * Removing and then adding keeps the child count steady, so the inner loop's bound stays
	 * valid. notifyDataSetChanged runs once per replacement.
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
}
