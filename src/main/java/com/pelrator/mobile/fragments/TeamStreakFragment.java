/*
 * Shows a team's match streak list in a tabbed screen whose shared header scrolls with the list.
 * onCreateView parses the JSON "response" argument into RachaDTO, flattens every round's matches
 * into one list, tallies finished results and hands the tallies to TeamActivity, then binds
 * TeamsStreakAdapter below a header row. Scroll events are forwarded to mScrollTabHolder, may add
 * a padding footer, and drive the calendar button's visibility. onResume scrolls to the last
 * finished match and, after a match screen was opened from here, swaps in a changed match read
 * from shared preferences.
 */
package com.pelrator.mobile.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nineoldandroids.view.ViewHelper;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MatchActivity;
import com.pelrator.mobile.activities.TeamActivity;
import com.pelrator.mobile.adapters.TeamsStreakAdapter;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.equipo.PartidoEquipoDTO;
import com.pelrator.mobile.model.equipo.RachaDTO;
import com.pelrator.mobile.model.liga.JornadaDTO;
import com.pelrator.mobile.utils.ActionBarDimen;
import com.pelrator.mobile.utils.ListElementsTopsManager;
import com.pelrator.mobile.utils.NoSessionDialog;
import com.pelrator.mobile.utils.ScrollTabHolderFragment;

import java.util.ArrayList;

public class TeamStreakFragment extends ScrollTabHolderFragment implements
		AbsListView.OnScrollListener {
	private ListView list;
	/**
	 * Flattened matches from every round, in round order, built once in onCreateView and handed to
	 * the adapter.
	 */
	private ArrayList<PartidoEquipoDTO> matchs = new ArrayList<PartidoEquipoDTO>();
	Context mContext;
	TeamsStreakAdapter adapter;
	/**
	 * Set only when a row click opens MatchActivity; onResume reads the changed-match preferences
	 * only while it is true, then clears it.
	 */
	Boolean isMatchStarter = false;
	SharedPreferences prefs;
	private ListElementsTopsManager listElementsTopsManager;
	private RelativeLayout relativeNoElements;
	/**
	 * Set by adjustScroll so the scroll event caused by that programmatic selection is not
	 * forwarded; onScroll clears it on the next event.
	 */
	private Boolean isSelecting = false;
	/**
	 * Set by initScroll and cleared in onActivityCreated; while true, onScroll forwards events
	 * with mode -1 instead of 1.
	 */
	private Boolean isDisabled = false;
	/**
	 * Tallies of the result codes "v", "e" and "d" among finished matches, filled in onCreateView.
	 */
	private Integer rachaV = 0;
	private Integer rachaE = 0;
	private Integer rachaD = 0;

	private ArrayList<View> footerList = new ArrayList<View>();
	/**
	 * Scroll-direction state: previous first visible position, previous top of child 0, the
	 * settled direction, and a pending flag for a direction change not yet confirmed.
	 */
	private int lastVisibleChild = 0;
	private int lastScroll = 0;
	private boolean scrollingUp = false;
	private boolean lastScrolltemp = false;
	private Integer positionIniScroll = 0;

	/**
	 * Any code other than "v", "d" or "e", including an empty string, leaves all tallies
	 * unchanged; a null result throws on equals.
	 */
	private void calculateRacha(String result) {
		if (result.equals("v")) {
			rachaV = rachaV + 1;
		} else if (result.equals("d")) {
			rachaD = rachaD + 1;
		} else if (result.equals("e")) {
			rachaE = rachaE + 1;
		}

	}

	@Override
	public void adjustScroll(int scossError) {
		// With a zero offset and the header already scrolled away, the list keeps its position;
		// otherwise row 1, the first match, is placed scossError pixels from the top.
		if (scossError == 0 && list.getFirstVisiblePosition() >= 1) {
			return;
		}

		list.setSelectionFromTop(1, scossError);
		isSelecting = true;

	}

	@Override
	public int getListElementsHeight() {
		View v2;
		int sum = 0;

		// Measures only the first match row with unspecified specs and multiplies by the count, so
		// rows are assumed equal; for example a 120px row and 10 matches gives 1200. The header is
		// not included, and no adapter or an empty one gives 0.
		if (adapter != null && adapter.getCount() > 0) {
			v2 = adapter.getView(0, null, list);
			v2.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			sum = v2.getMeasuredHeight();
			sum = adapter.getCount() * (sum);
		}

		return sum;
	}

	@Override
	public void initScroll(int scossError) {
		list.setSelectionFromTop(1, scossError);
		isDisabled = true;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registered here rather than in onCreateView; isDisabled is reset so later events use the
		// normal forwarding mode.
		list.setOnScrollListener(this);
		isDisabled = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this.getActivity();
		// Holds the session id and the hasChanged, returnDay, match, day and isFromMatch keys read
		// and written in onResume and the click handler.
		prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		isMatchStarter = false;
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without a container no view is inflated and the list is never built.
		if (container == null)
			return null;
		View view = inflater.inflate(R.layout.soccer_racha_layout, container,
				false);

		list = (ListView) view.findViewById(R.id.listTeams);
		listElementsTopsManager = new ListElementsTopsManager();

		relativeNoElements = (RelativeLayout) view
				.findViewById(R.id.relativeNoElements);
		relativeNoElements.setVisibility(View.INVISIBLE);
		TextView textNoElements = (TextView) view
				.findViewById(R.id.textNoElements);

		textNoElements.setTypeface(GlobalValues.TYPEFACE
				.ParagrNormal(mContext));

		LayoutInflater headerInflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View header = headerInflater.inflate(R.layout.nav_header, list, false);

		// Added before the adapter so the header is position 0 and every match row is shifted down
		// by one.
		list.addHeaderView(header);

		String response = "";
		// Without a response argument the list gets no adapter and no click listener.
		if (getArguments().getString("response") != null) {
			response = response + (getArguments().getString("response"));
			String teamId = getArguments().getString("teamId");

			Gson gson = new Gson();
			RachaDTO racha = gson.fromJson(response, RachaDTO.class);
			// For example two rounds with 3 and 2 matches give five entries in that order.
			for (int i = 0; i < racha.getJornadas().size(); i++) {
				for (int k = 0; k < racha.getJornadas().get(i).getPartidos()
						.size(); k++) {
					matchs.add(racha.getJornadas().get(i).getPartidos().get(k));
					if (racha.getJornadas().get(i).getPartidos().get(k)
							.getTerminado()
							&& racha.getJornadas().get(i).getPartidos().get(k)
									.getGolesLocal() != null
							&& racha.getJornadas().get(i).getPartidos().get(k)
									.getGolesVisitante() != null) {
						// Keeps the list row, header included, of the last finished match that
						// has both scores. onResume passes it to setSelectionFromTop as a row
						// position.
						positionIniScroll = matchs.size();
						Log.v("positionIniScroll", "" + positionIniScroll);
					}
				}

			}

			// Only finished matches are tallied, so unplayed rows never count toward the streak.
			for (int i = 0; i < matchs.size(); i++) {
				if (matchs.get(i).getTerminado()) {
					calculateRacha(matchs.get(i).getRacha());
				}
			}

			// With no matches TeamActivity gets empty strings and the empty-state layout replaces
			// the list; otherwise it gets the tallies in the order v, d, e.
			if (matchs.size() == 0) {
				((TeamActivity) getActivity()).putSteakData("", "", "");
				list.setVisibility(View.INVISIBLE);
				relativeNoElements.setVisibility(View.VISIBLE);

			} else {
				((TeamActivity) getActivity()).putSteakData(
						String.valueOf(rachaV), String.valueOf(rachaD),
						String.valueOf(rachaE));
				list.setVisibility(View.VISIBLE);
				relativeNoElements.setVisibility(View.INVISIBLE);
			}

			adapter = new TeamsStreakAdapter((TeamActivity) getActivity(),
					R.layout.streak_list_layout, matchs, teamId);
			list.setAdapter(adapter);

			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,
						int position, long id) {
					// Row clicks need a session; the NO_SESSION marker shows the no-session dialog
					// instead.
					if (!prefs.getString("idSesion", "").equals(
							GlobalValues.NO_SESSION)) {

						// Position 0 is the list header
						if (position != 0) {
							// A match opens only when both team ids are present and not "0"; other
							// rows ignore the click.
							if (adapter.getItem(position - 1).getIdEquipoLocal() != null
									&& !adapter.getItem(position - 1)
											.getIdEquipoLocal().equals("0")
									&& adapter.getItem(position - 1)
											.getIdEquipoVisitante() != null
									&& !adapter.getItem(position - 1)
											.getIdEquipoVisitante().equals("0")) {

								Intent intent = new Intent(mContext,
										MatchActivity.class);
								intent.putExtra("tipoMatch", adapter.getItem(
										position - 1).getT());
								intent.putExtra("idLeague", adapter.getItem(
										position - 1).getIdLiga());
								intent.putExtra("idMatch", adapter.getItem(
										position - 1).getIdPartido());
								startActivity(intent);
								getActivity().overridePendingTransition(
										GlobalValues.transicion2_in,
										GlobalValues.transicion2_out);

								isMatchStarter = true;
							}
						}

					} else {
						NoSessionDialog.create(getActivity());
					}

				}
			});
		}

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
	
		// Keeps the current pixel offset of the first child, plus list padding, when jumping to a
		// row.
		View v = list.getChildAt(0);
		int top = (v == null) ? 0 : (v.getTop() + list.getPaddingTop());
		// For example if the third of five matches is the last finished one, positionIniScroll is
		// 3 and row 3, that match, is placed at the kept offset.
		if (positionIniScroll > 0) {
			list.setSelectionFromTop(positionIniScroll, top);
		} else
			list.setSelectionFromTop(0, top);
		if (isMatchStarter) {
			isMatchStarter = false;
			if (prefs.getBoolean("hasChanged", false)) {
				// Both branches read the changed match from the "match" key; only this one skips
				// parsing when the stored string is empty.
				if (prefs.getBoolean("returnDay", false)) {
					Gson gson = new Gson();
					String res = prefs.getString("match", "");
					if (!res.equals(""))
						refreshElement(gson.fromJson(res,
								PartidoEquipoDTO.class));
				} else {
					Log.v("", "return match");
					Gson gson = new Gson();
					String datoParsed = prefs.getString("match", "");
					PartidoEquipoDTO partido = gson.fromJson(datoParsed,
							PartidoEquipoDTO.class);
					refreshElement(partido);
				}

				// When isFromMatch is set, only that flag is cleared and the pending match data
				// stays for a later reader; otherwise all change keys are reset.
				if (!prefs.getBoolean("isFromMatch", false)) {
					SharedPreferences.Editor edit = prefs.edit();
					edit.putBoolean("hasChanged", false);
					edit.putBoolean("returnDay", false);
					edit.putString("match", "");
					edit.putString("day", "");
					edit.commit();
				} else {
					SharedPreferences.Editor edit = prefs.edit();
					edit.putBoolean("isFromMatch", false);
					edit.commit();
				}
			}

		}
		((TeamActivity) getActivity()).externalListView = list;
		((TeamActivity) getActivity()).adjustScroll(0);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Mode -1 is sent while isDisabled, 1 for user scrolling; while isSelecting the event is
		// dropped and the flag cleared.
		if (isDisabled && mScrollTabHolder != null) {
			mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount, -1);
		} else if (mScrollTabHolder != null && !isSelecting) {
			mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount, 1);
		} else {
			isSelecting = false;
		}

		if (list != null && list.getChildAt(0) != null
				&& relativeNoElements.getVisibility() != View.VISIBLE) {
			// Records the absolute top offset of the first visible row for each first-visible
			// position; getTotalTops feeds the footer height below.
			listElementsTopsManager.addTop(firstVisibleItem,
					Math.abs(ListElementsTopsManager.getRelativeTop(list
							.getChildAt(0))));

			// At the end of a short list, pad it with a footer so it can still scroll under the header
			if (list.getLastVisiblePosition() == list.getAdapter().getCount() - 1
					&& list.getChildAt(
							list.getChildCount() - 1).getBottom() <= list
							.getHeight()) {

				// Height already taken above and within the list: action bar, tab strip and the
				// recorded row tops.
				final int actionBarHeight = ActionBarDimen.getABSize(mContext);
				final int tabSize = (int) getResources().getDimension(
						R.dimen.tab_size);
				final int summation = actionBarHeight
						+ tabSize
						+ listElementsTopsManager.getTotalTops();

				// The footer fills the gap up to listview_min_height. For example, with a minimum
				// of 900 and 150+48+300 already used, it is 402px tall. Only one footer is added
				// until they are removed, and it is tracked in footerList for removal.
				if (footerList.isEmpty() && summation < getResources().getDimension(
						R.dimen.listview_min_height)) {
					final View view1 = new View(mContext);
					// Width 0 is used; the footer only contributes height.
					view1.setLayoutParams(new AbsListView.LayoutParams(0,
							(int) getResources().getDimension(
									R.dimen.listview_min_height)
									- summation));
					view1.setBackgroundColor(getResources().getColor(R.color.md_grey_50));
					list.addFooterView(view1);
					footerList.add(view1);
				}
			}
		}

		if (list != null && list.getChildAt(0) != null) {
			int top = list.getChildAt(0).getTop();
			// The scroll direction only flips after two consecutive events in the new direction
			if (firstVisibleItem < lastVisibleChild
					|| (firstVisibleItem >= lastVisibleChild && lastScroll < top)) {
				if (lastScrolltemp) {
					scrollingUp = true;

				} else {
					lastScrolltemp = true;
				}
			} else if (firstVisibleItem > lastVisibleChild
					|| (firstVisibleItem <= lastVisibleChild && lastScroll > top)) {
				if (lastScrolltemp) {
					lastScrolltemp = false;
				} else {
					scrollingUp = false;
				}
			}

			lastVisibleChild = firstVisibleItem;
			lastScroll = top;

			// The calendar button and its layer show fully while scrolling up; otherwise they take
			// TeamActivity's alpha, and are hidden when that alpha is 0.
			Button calendar = ((TeamActivity) getActivity()).btnCalendar;
			View capa = ((TeamActivity) getActivity()).calendarView;
			if (calendar != null && capa != null) {
				float alphaActivity = ((TeamActivity) getActivity()).teamActivityAlpha;

				if (alphaActivity == 0) {
					if (scrollingUp) {
						ViewHelper.setAlpha(capa, 1.0f);
						capa.setVisibility(View.VISIBLE);
						ViewHelper.setAlpha(calendar, 1.0f);
						calendar.setTextColor(Color.argb(255, 0, 0, 0));
						calendar.setVisibility(View.VISIBLE);

					} else {
						ViewHelper.setAlpha(capa, 0.0f);
						capa.setVisibility(View.INVISIBLE);
						ViewHelper.setAlpha(calendar, 0.0f);
						calendar.setVisibility(View.INVISIBLE);
					}
				} else {
					if (scrollingUp) {
						ViewHelper.setAlpha(capa, 1.0f);
						capa.setVisibility(View.VISIBLE);
						ViewHelper.setAlpha(calendar, 1.0f);
						calendar.setTextColor(Color.argb(255, 0, 0, 0));
						calendar.setVisibility(View.VISIBLE);

					} else {
						ViewHelper.setAlpha(capa, alphaActivity);
						capa.setVisibility(View.VISIBLE);
						ViewHelper.setAlpha(calendar, alphaActivity);
						// Text alpha follows the view alpha; for example 0.5 gives 127.
						calendar.setTextColor(Color.argb(
								(int) (alphaActivity * 255), 0, 0, 0));
						calendar.setVisibility(View.VISIBLE);
					}
				}
			}
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Replaces every row with the current round's matches; tallies and positionIniScroll are not
	 * recomputed, and adapter must already exist.
	 */
	public void refreshDay(JornadaDTO jornada) {
		adapter.clear();
		for (PartidoEquipoDTO partido : jornada.getJornadaActual().getPartidos()) {
			adapter.add(partido);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Replaces each row whose idPartido equals the given match's at the same index, since the
	 * remove shifts later rows up and the insert puts the new one back at i.
	 */
	public void refreshElement(PartidoEquipoDTO partidoDTO) {
		Log.v("", "refreshElement");
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				PartidoEquipoDTO temp = adapter.getItem(i);
				if (temp.getIdPartido().equals(partidoDTO.getIdPartido())) {
					adapter.remove(temp);
					adapter.insert(partidoDTO, i);
					adapter.notifyDataSetChanged();
				}
			}
		}
		// Removes every footer added in onScroll and resets the recorded tops so padding is
		// computed again.
		for (int i = 0; i < footerList.size(); i++) {
			list.removeFooterView(footerList.get(i));
			listElementsTopsManager = new ListElementsTopsManager();
		}
		footerList.clear();
	}
}
