/*
 * Feeds a ViewPager one page per region, built by subclasses through initFragment. Live pages are
 * recorded weakly by position, so getFragment can return the shown fragment. The map itself can be
 * read or swapped through its getter and setter.
 */
package com.pelrator.mobile.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.pelrator.mobile.model.RegionDTO;
import com.pelrator.mobile.model.utils.RegionTitle;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Pager of region pages; page titles and the page count both come from
 * regionList.
 */
public abstract class AllLeaguesRegionAdapter  extends FragmentStatePagerAdapter {

	private Context mContext;
	private List<RegionDTO> regions;
	private String[] titles = null; 
	private Integer maxSize=0;
	private List<RegionTitle> regionList; 
	private SparseArray<WeakReference<Fragment>> mPageReferenceMap =new SparseArray<WeakReference<Fragment>>();
	private FragmentManager fm;


	public abstract Fragment initFragment(int position);


	public AllLeaguesRegionAdapter(FragmentManager fm, Context mContext, List<RegionTitle> regionList,List<RegionDTO> regions) {
		super(fm);
		this.mContext=mContext;
		this.regions=regions;
   		// regionList must hold at least regions.size() entries, or the title loop below throws
   		// IndexOutOfBoundsException.
   		this.regionList = regionList;	
		this.fm = fm;
		// The titles array is sized from regions, but getCount and getPageTitle read regionList
		// directly.
		maxSize=regions.size();
		titles = new String[maxSize]; 

		for(int i = 0; i < maxSize; i++){

			titles[i] = regionList.get(i).getRegionTitle();
					
		}
	}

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
	 * Returns null for a position with no live page or a collected fragment.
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
		return regionList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return regionList.get(position).getRegionTitle();
	}

	@Override
	public int getItemPosition (Object object)
	{
		// Every page is rebuilt after notifyDataSetChanged.
		return POSITION_NONE;
	}

	public SparseArray<WeakReference<Fragment>> getmPageReferenceMap() {
		return mPageReferenceMap;
	}

	public void setmPageReferenceMap(
			SparseArray<WeakReference<Fragment>> mPageReferenceMap) {
		// Replaces the map that instantiateItem and destroyItem write to, so entries recorded
		// earlier are no longer tracked.
		this.mPageReferenceMap = mPageReferenceMap;
	}

}
