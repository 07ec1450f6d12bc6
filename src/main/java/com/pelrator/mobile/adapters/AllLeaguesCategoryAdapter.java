/*
 * Feeds a ViewPager one page per category. The titles come from each CategoryTitle, and the page
 * count is the number of titles. Subclasses build each page through initFragment. Live pages are
 * tracked by position through weak references, so callers can reach a shown fragment with
 * getFragment. Because every item reports POSITION_NONE, a caller that changes titles with
 * updateAdapter and then calls notifyDataSetChanged gets all pages rebuilt.
 */
package com.pelrator.mobile.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.pelrator.mobile.model.utils.CategoryTitle;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class AllLeaguesCategoryAdapter  extends FragmentStatePagerAdapter {

	private Context mContext;
	private String[] titles = null; 
	/**
	 * Position to a weak reference to the live page: filled in instantiateItem and cleared in
	 * destroyItem.
	 */
	private SparseArray<WeakReference<Fragment>> mPageReferenceMap =new SparseArray<WeakReference<Fragment>>();
	private List<CategoryTitle> categoryTitles;


	public abstract Fragment initFragment(int position);


	public AllLeaguesCategoryAdapter(FragmentManager fm, Context mContext,List<CategoryTitle> categoryTitles) {
		super(fm);
		this.mContext=mContext;
		this.categoryTitles=categoryTitles;
		// Fills titles; without it, getCount would dereference a null array.
		updateAdapter(categoryTitles);
	}

	/**
	 * The page fragment is kept only weakly by position so getFragment can find it without holding
	 * it alive.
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
	 * Returns null when the position has no page yet, when its page was destroyed, or when the
	 * fragment has been collected.
	 */
	public  Fragment getFragment(int key) {
		WeakReference<Fragment> weakReference = mPageReferenceMap.get(key);
		if (weakReference != null) {
			return weakReference.get();
		} else {
			return null;
		}
	}

	/**
	 * Builds the page for the position through initFragment.
	 */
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
	 * Replaces titles with one entry per category, in list order. An empty list gives zero pages,
	 * and a null list throws.
	 */
	public void updateAdapter(List<CategoryTitle> categoryTitles){
		titles = new String[categoryTitles.size()]; 
		for(int i = 0; i < categoryTitles.size();i++){
			titles[i] = categoryTitles.get(i).getCategoryTitle();
		}
	}

	@Override
	public int getItemPosition (Object object)
	{
		// Makes the pager treat every existing page as gone on notifyDataSetChanged, so each one
		// is rebuilt through getItem.
		return POSITION_NONE;
	}

}
