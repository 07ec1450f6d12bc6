/*
 * Lists a league's playing fields and opens a map screen for the tapped one. onCreateView inflates
 * the list, hides the empty panel and shows a spinner. colocarElementos then fills the list from a
 * ResponseCamposLigaDTO and switches to the empty panel when there are no fields. The first
 * visible row is stored under "lastPos" and restored in onActivityCreated.
 */
package com.pelrator.mobile.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.LeaguesActivity;
import com.pelrator.mobile.activities.MatchFieldMapActivity;
import com.pelrator.mobile.adapters.LeaguesStadiumsAdapter;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.global.GlobalValues.TYPEFACE;
import com.pelrator.mobile.model.liga.ResponseCamposLigaDTO;
import com.pelrator.mobile.utils.Boast;

import java.util.ArrayList;


public class LeaguesStadiumFragment extends SherlockFragment  {


	public String resultado;

	/**
	 * The hosting activity, set in onCreateView and used both for the toast and to start the map
	 * screen.
	 */
	Context mContext;

	public ListView list;

	/**
	 * Made visible in onCreateView; this class never hides it.
	 */
	public ProgressBar progressBarCampos;

	private LeaguesStadiumsAdapter adapter;
	
	private RelativeLayout relativeNoElements;

	/**
	 * listGroup goes only to the adapter. Each call replaces the adapter and the listener, and the
	 * listener captures this dto.
	 */
	public void colocarElementos(final ResponseCamposLigaDTO dto, ArrayList<String> listGroup){

		adapter = new LeaguesStadiumsAdapter((LeaguesActivity) getActivity(),R.layout.league_current_stadiums_item,dto.getCampos(),listGroup);

		list.setAdapter(adapter);


		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The row position is used as an index into dto.getCampos(), so rows must line up
				// with that list. A null entry shows a short toast instead of the map.
				if(dto.getCampos().get(position)==null){
					Boast.makeText(mContext,mContext.getString(R.string.match_stadium_empty),Toast.LENGTH_SHORT).show();
				}else{
					Intent intentField = new Intent(mContext, MatchFieldMapActivity.class);
					// The name comes from the field, and image is always empty. The field's getLng
					// and getLat travel as the extras lon and lat.
					intentField.putExtra("name", dto.getCampos().get(position).getCampo().getNombre());
					intentField.putExtra("image", "");
					intentField.putExtra("lon", dto.getCampos().get(position).getCampo().getLng());
					intentField.putExtra("lat", dto.getCampos().get(position).getCampo().getLat());
					// Started through mContext, the activity captured in onCreateView. The
					// transition is applied after the start call.
					mContext.startActivity(intentField);
					getActivity().overridePendingTransition(GlobalValues.no_slide_activity_transition_in, GlobalValues.no_slide_activity_transition_out);
				}
			}
		});

		// When there are no fields, the no-elements panel is shown. The list is made invisible,
		// not gone, so it keeps its space in the layout.
		if (dto.getCampos().size()==0) {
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

		// list is null if onCreateView returned early because there was no container.
		if (list != null && savedInstanceState != null)
		list.setSelection(savedInstanceState.getInt("lastPos"));
	}




	@SuppressLint("InflateParams") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (container == null) {
			return null;
		}
		
		mContext = getActivity();

		View rootView = inflater.inflate(R.layout.league_list_current_stadium,container, false);

		list=(ListView) rootView.findViewById(R.id.listViewCampos);
		
		relativeNoElements = (RelativeLayout) rootView.findViewById(R.id.relativeNoElements);
		relativeNoElements.setVisibility(View.INVISIBLE);
		TextView textNoElements = (TextView) rootView.findViewById(R.id.textViewNoElements);
		textNoElements.setTypeface(TYPEFACE.ParagrNormal(mContext));

		progressBarCampos = (ProgressBar) rootView.findViewById(R.id.progressBarCampos);
		progressBarCampos.setVisibility(View.VISIBLE);
		progressBarCampos.setIndeterminateDrawable(getResources().getDrawable(R.drawable.rotate_progress_bar_drawable));

		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putInt("lastPos", list.getFirstVisiblePosition());
	}
}
