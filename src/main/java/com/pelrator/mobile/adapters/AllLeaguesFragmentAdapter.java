/*
 * Feeds a ViewPager one page per league title plus one extra last page whose title is the padded
 * "leagues top" string. Subclasses build pages through initFragment. Live fragments are kept
 * weakly by position for getFragment. updateLeagues rebuilds the title array. POSITION_NONE makes
 * a following notifyDataSetChanged recreate every page.
 */
package com.pelrator.mobile.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.pelrator.mobile.R;
import com.pelrator.mobile.model.LigaShortDTO;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class AllLeaguesFragmentAdapter extends FragmentStatePagerAdapter {

	
	private Context mContext;
	private List<String> leagueTitles;
	private List<LigaShortDTO> leagueShortList;
	
	private String[] titles = null; 
	private SparseArray<WeakReference<Fragment>> mPageReferenceMap =new SparseArray<WeakReference<Fragment>>();
	

	
	public abstract Fragment initFragment(int position);


	/**
	 * A null league list becomes an empty one, but leagueTitles must be non-null because
	 * updateLeagues reads its size. mContext is assigned before updateLeagues runs, since that
	 * method reads a string resource through it.
	 */
	public AllLeaguesFragmentAdapter(FragmentManager fm, List<LigaShortDTO> leagueShortList,List<String> leagueTitles, Context mContext) {
		super(fm);
		if(leagueShortList==null){
			leagueShortList = new ArrayList<LigaShortDTO>();
		}
		this.leagueShortList=leagueShortList;
		this.mContext=mContext;
		this.leagueTitles=leagueTitles;
		updateLeagues(leagueTitles,leagueShortList);
			
	}
	
	
	
	
	/**
	 * Records the page that the pager shows weakly under its position for getFragment.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		mPageReferenceMap.put(position, new WeakReference<Fragment>(fragment));

		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		mPageReferenceMap.remove(position);
	}

	/**
	 * Null when the position has no live page or its fragment has been garbage collected.
	 */
	public  Fragment getFragment(int key) {
		WeakReference<Fragment> weakReference = mPageReferenceMap.get(key);
		if (weakReference != null) {
			return weakReference.get();
		} else {
			return null;
		}
	}

	@Override
	public Fragment getItem(int position) {
		return initFragment(position);
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	/**
	 * Builds size+1 titles, where the slot at index size gets the padded extra title. For example,
	 * titles ["A","B"] give ["A","B","     <leagues top>     "] and getCount returns 3. Only
	 * titles and the league list are replaced here; the leagueTitles field is left as it is.
	 */
	public void updateLeagues(List<String> leagueTitles, List<LigaShortDTO> leagueShortList ){
		this.leagueShortList=leagueShortList;
		titles = new String[leagueTitles.size()+1];
		for(int i = 0; i < leagueTitles.size() + 1; i++){	
			if(i==leagueTitles.size()){
				titles[i] = "     "+mContext.getString(R.string.LiveScore_TextView_leaguesTop)+"     ";
			}else{
				titles[i] = leagueTitles.get(i);
			}
		}
	}
	@Override
	public int getItemPosition (Object object)
	{
	        // Forces every page to be recreated when the data set changes.
	        return POSITION_NONE;
	}
	public List<LigaShortDTO> getLeagueShortList() {
		return leagueShortList;
	}

	public List<String> getLeagueTitles() {
		return leagueTitles;
	}




	public void setLeagueShortList(List<LigaShortDTO> leagueShortList) {
		this.leagueShortList = leagueShortList;
	}




	/**
	 * Stores the list only; the pager's titles and count change just through updateLeagues.
	 */
	public void setLeagueTitles(List<String> leagueTitles) {
		this.leagueTitles = leagueTitles;
	}

}
