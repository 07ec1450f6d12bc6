/*
 * Builds one TeamStreakFragment page per league of a team profile and titles each page with the
 * league name. Each page receives, as JSON in its arguments, the streak entry at the same position
 * plus the team id. It also gets the scroll listener if one was set beforehand. Every fragment
 * that getItem creates is also appended to streaksFragments.
 */
package com.pelrator.mobile.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.google.gson.Gson;
import com.pelrator.mobile.fragments.TeamStreakFragment;
import com.pelrator.mobile.model.MisLigasDTO;
import com.pelrator.mobile.model.equipo.ResponsePerfilEquipoDTO;
import com.pelrator.mobile.utils.ScrollTabHolder;

import java.util.ArrayList;
import java.util.List;

public class TeamStreaksFragmentAdapter extends FragmentPagerAdapter {

	// ScrollTabHolder que vigila los cambios de scroll
	private ScrollTabHolder mListener;

	// Array de titulos
	private String[] titles = null;
	// Lista de fragments
	private List<TeamStreakFragment> streaksFragments;
	// ResponsePerfilEquipoDTO del equipo
	private ResponsePerfilEquipoDTO profile;
	// Context
	private Context mContext;

	public TeamStreaksFragmentAdapter(FragmentManager fm,
			ResponsePerfilEquipoDTO profile, Context mContext) {
		super(fm);
		ArrayList<MisLigasDTO> leagues = (ArrayList<MisLigasDTO>) profile
				.getLigas();
		this.streaksFragments = new ArrayList<TeamStreakFragment>();
		this.mContext = mContext;
		this.profile = profile;
		// The page count comes from the league list, so getRachas() must hold an entry at every
		// index below getCount().
		this.titles = new String[leagues.size()];
		for (int i = 0; i < leagues.size(); i++) {
			titles[i] = leagues.get(i).getLiga();
		}
	}

	@Override
	public int getCount() {
		return this.titles.length;
	}

	@Override
	public Fragment getItem(int position) {
		Bundle args = new Bundle();
		Gson gson = new Gson();

		// Creamos el fragment
		TeamStreakFragment fragment = new TeamStreakFragment();

		// Serializamos la respuesta y guardamos los extras
		args.putString("response", gson.toJson(profile.getRachas().get(
				position)));
		args.putString("teamId", profile.getDatos().getIdEquipo());
		fragment.setArguments(args);

		// Only fragments created after setTabHolderScrollingContent receive the listener;
		// fragments already built are not updated.
		if (mListener != null) {
			fragment.setScrollTabHolder(mListener);
		}

		// Appended on each call and never trimmed, so entries accumulate across every getItem call
		// the pager makes.
		this.streaksFragments.add(fragment);
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	public List<TeamStreakFragment> getStreaksFragments() {
		return streaksFragments;
	}

	public void setTabHolderScrollingContent(ScrollTabHolder listener) {
		mListener = listener;
	}
}
