/*
 * Shows a list of team matches in a ListView, with a "no elements" panel in its place when the
 * list is empty. onCreateView must run first, because it sets up the list, the panel and the
 * "pelrator" preferences. colocarElementos then builds the adapter and the tap handler, after
 * which refresh swaps in a whole new list and refreshMatch replaces a single match matched by id.
 * A tap opens MatchActivity only when a session exists and both team ids are set and not "0". With
 * no session, a tap shows the no-session dialog.
 */
package com.pelrator.mobile.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MatchActivity;
import com.pelrator.mobile.adapters.MatchUpdateResultAdapter;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.equipo.PartidoEquipoDTO;
import com.pelrator.mobile.utils.NoSessionDialog;

import java.util.ArrayList;

public class MatchUpdateResultFragment extends SherlockFragment {

	public String resultado;
	public ListView list;
	MatchUpdateResultAdapter adapter;
	Context mContext;
	private RelativeLayout relativeNoElements;
	SharedPreferences prefs;

	private ArrayList<PartidoEquipoDTO> matchList;

	private void createList() {

		adapter = new MatchUpdateResultAdapter(this,
				R.layout.matchupresult_item_row, matchList);
		list.setAdapter(adapter);

		AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					final int position, long id) {

				// The stored idSesion is compared against GlobalValues.NO_SESSION, and an equal
				// value goes to the else branch and its no-session dialog.
				if (!prefs.getString("idSesion", "").equals(
						GlobalValues.NO_SESSION)) {

					// Both team ids must be non-null and differ from "0". A row where either is
					// missing or "0" ignores the tap without any message.
					if (adapter.getItem(position).getIdEquipoLocal() != null) {
						if (!adapter.getItem(position).getIdEquipoLocal()
								.equals("0")) {
							if (adapter.getItem(position)
									.getIdEquipoVisitante() != null) {
								if (!adapter.getItem(position)
										.getIdEquipoVisitante().equals("0")) {

									Intent i = new Intent(mContext,
											MatchActivity.class);
									i.putExtra("tipoMatch", adapter
											.getItem(position).getT());
									i.putExtra("idLeague", adapter
											.getItem(position).getIdLiga());
									i.putExtra("idMatch", adapter
											.getItem(position).getIdPartido());
									// Started from the fragment with request code 1, so the result
									// is delivered to this fragment's onActivityResult.
									startActivityForResult(i, 1);
									getActivity()
											.overridePendingTransition(
													GlobalValues.transicion2_in,
													GlobalValues.transicion2_out);

									// These preference writes happen after the launch call, and
									// commit() writes them synchronously before the handler
									// returns.
									SharedPreferences.Editor editor = prefs.edit();
									editor.putString("activityfather",
											"MainActivity");
									editor.putBoolean("refreshMain", false);
									editor.commit();

								}
							}
						}
					}

				} else {
					NoSessionDialog.create(getActivity());
				}

			}
		};

		list.setOnItemClickListener(listener);

		// An empty list shows the panel and hides the list. INVISIBLE keeps the list's layout
		// space.
		if (matchList.size() == 0) {
			relativeNoElements.setVisibility(View.VISIBLE);
			list.setVisibility(View.INVISIBLE);

		} else {
			relativeNoElements.setVisibility(View.INVISIBLE);
			list.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Must be called after onCreateView, since createList uses list, prefs and relativeNoElements.
	 * Each call builds a new adapter and a new click listener.
	 */
	public void colocarElementos(ArrayList<PartidoEquipoDTO> lista) {
		matchList = lista;
		createList();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// With no container there is nowhere to attach the view, so this returns null and leaves
		// mContext and prefs unset.
		if (container == null) {

			return null;
		}

		mContext = getActivity();

		prefs = mContext.getSharedPreferences("pelrator",
				Context.MODE_PRIVATE);

		View view = inflater.inflate(R.layout.fixture_result, container, false);
		list = (ListView) view.findViewById(R.id.list);

		relativeNoElements = (RelativeLayout) view
				.findViewById(R.id.relativeNoElements);

		// The panel stays hidden until data arrives and createList or refresh decides which view
		// to show.
		relativeNoElements.setVisibility(View.INVISIBLE);

		TextView txt = (TextView) view.findViewById(R.id.textNoMatches);
		txt.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(getActivity()));
		return view;

	}

	/**
	 * Reuses the existing adapter and listener rather than rebuilding them, so colocarElementos
	 * must have run first. Visibility is recomputed from newList.
	 */
	public void refresh(ArrayList<PartidoEquipoDTO> newList) {

		adapter.clear();
		for (PartidoEquipoDTO pe : newList) {
			adapter.add(pe);
		}

		adapter.notifyDataSetChanged();

		if (newList.size() == 0) {
			relativeNoElements.setVisibility(View.VISIBLE);
			list.setVisibility(View.INVISIBLE);
		} else {
			relativeNoElements.setVisibility(View.INVISIBLE);
			list.setVisibility(View.VISIBLE);
		}
	}

	public void refreshMatch(PartidoEquipoDTO partido) {

		// Rebuilds the rows in their current order, putting partido at each position whose
		// idPartido equals its id. For example, rows A, B, C with a partido whose id is B become
		// A, partido, C. If no id matches, the contents are unchanged.
		ArrayList<PartidoEquipoDTO> newListPartidoEquipo = new ArrayList<PartidoEquipoDTO>();

		for (int i = 0; i < adapter.getCount(); i++) {
			PartidoEquipoDTO pe = adapter.getItem(i);
			if (pe.getIdPartido().equals(partido.getIdPartido())) {
				newListPartidoEquipo.add(partido);
			} else {
				newListPartidoEquipo.add(pe);
			}
		}

		// The row count cannot change here, so the empty-state visibility is left as it was.
		adapter.clear();

		for (PartidoEquipoDTO pe : newListPartidoEquipo) {
			adapter.add(pe);
		}

		adapter.notifyDataSetChanged();
		
		Log.v("", "startRefreshList");
		
	}

}
