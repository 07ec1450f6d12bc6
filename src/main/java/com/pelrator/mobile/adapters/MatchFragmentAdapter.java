/*
 * Supplies the three pages of the match screen's pager, building a new fragment per position and
 * passing each the match response serialized to JSON under "response". The fragment fields keep
 * the latest instance of each page, filled both by getItem and by instantiateItem, so the getters
 * reach the fragments the pager currently holds. The scroll listener must be set through
 * setTabHolderScrollingContent before the pager asks for items, because it is handed over only
 * when a fragment is built.
 */
package com.pelrator.mobile.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;
import android.util.Log;

import com.google.gson.Gson;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MatchActivity;
import com.pelrator.mobile.fragments.MatchCommentsFragment;
import com.pelrator.mobile.fragments.MatchEventsFragment;
import com.pelrator.mobile.fragments.MatchInfoFragment;
import com.pelrator.mobile.model.partido.ResponsePartidoDTO;
import com.pelrator.mobile.utils.ScrollTabHolder;

public class MatchFragmentAdapter extends FragmentPagerAdapter {
	/**
	 * The constructor fills these from string resources, and the array length fixes getCount at
	 * three.
	 */
	private String[] titles = { "", "", "" };
	private ScrollTabHolder mListener;
	private MatchCommentsFragment matchCommentsFragment;
	private MatchInfoFragment matchInfoFragment;
	private MatchEventsFragment matchEventsFragment;
	private MatchEventsFragment matchGoalsFragment;
	private ResponsePartidoDTO response;
	private Boolean refresh;
	

	public MatchFragmentAdapter(FragmentManager fm, MatchActivity activity,
			ResponsePartidoDTO response, Boolean refresh) {
		super(fm);
		
		titles[0] = activity.getString(R.string.tab_timeline);
		titles[1] = activity.getString(R.string.tab_info);
		titles[2] = activity.getString(R.string.tab_fragment_button_goals);
		this.response = response;
		// refresh must not be null by the time page 1 is built, because putBoolean unboxes it.
		this.refresh = refresh;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		Log.v("", "getItem");
		Bundle bundle = new Bundle();
		// Each fragment gets its own JSON copy of the response, so changes made inside one page do
		// not reach the other pages or this adapter.
		Gson gson = new Gson();
		// Positions outside 0 to 2 return null, and getCount keeps the pager inside that range.
		switch (position) {
		case 0:
			matchInfoFragment = new MatchInfoFragment();
			bundle.putString("response", gson.toJson(response));
			matchInfoFragment.setArguments(bundle);
			if (mListener != null) {
				matchInfoFragment.setScrollTabHolder(mListener);
			}
			fragment = matchInfoFragment;
			break;
		case 1:
			matchCommentsFragment = new MatchCommentsFragment();
			bundle.putString("response", gson.toJson(response));
			bundle.putBoolean("refresh", refresh);
			matchCommentsFragment.setArguments(bundle);
			if (mListener != null) {
				matchCommentsFragment.setScrollTabHolder(mListener);
			}
			fragment = matchCommentsFragment;
			break;
		case 2:
//			goales
			matchEventsFragment = new MatchEventsFragment();
			bundle.putString("response", gson.toJson(response));
			matchEventsFragment.setArguments(bundle);
			if (mListener != null) {
				matchEventsFragment.setScrollTabHolder(mListener);
			}
			fragment = matchEventsFragment;
			break;
		}
		return fragment;
	}

	/**
	 * Pages that the pager restores without getItem are kept in the fields too, so the getters
	 * return the instances the pager shows.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object item = super.instantiateItem(container, position);
		if (item instanceof MatchInfoFragment)
			matchInfoFragment = (MatchInfoFragment) item;
		else if (item instanceof MatchCommentsFragment)
			matchCommentsFragment = (MatchCommentsFragment) item;
		else if (item instanceof MatchEventsFragment)
			matchEventsFragment = (MatchEventsFragment) item;
		return item;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	public void setTabHolderScrollingContent(ScrollTabHolder listener) {
		mListener = listener;
	}
	
	public MatchCommentsFragment getMatchCommentsFragment() {
		return matchCommentsFragment;
	}
	
	public MatchEventsFragment getMatchEventsFragment() {
		return matchEventsFragment;
	}
	
	public MatchInfoFragment getMatchInfoFragment() {
		return matchInfoFragment;
	}

}
