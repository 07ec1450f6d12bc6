/*
 * Supplies a zoom pager with one MatchCommentsImageZoomFragment per photo URL, each built with the
 * custom swipe pager. The constructor pads a null or empty URL list to a single null entry, so
 * there is always at least one page. For example, an empty list gives a count of 1.
 */
package com.pelrator.mobile.adapters;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelrator.mobile.activities.MatchCommentPhotoZoomActivity;
import com.pelrator.mobile.fragments.MatchCommentsImageZoomFragment;
import com.pelrator.mobile.utils.CustomSwipeViewPager;

import java.util.ArrayList;

public class MatchCommentsImageZoomFragmentAdapter extends FragmentPagerAdapter {

	private Context mContext;
	private CustomSwipeViewPager mPager;
	private FragmentManager fm;
	private int mCount;
	protected ArrayList<String> photos;
	private ArrayList<MatchCommentsImageZoomFragment> fragments;

	public MatchCommentsImageZoomFragmentAdapter(FragmentManager fm, MatchCommentPhotoZoomActivity activity,
			ArrayList<String> photosUrls, CustomSwipeViewPager mPager) {
		super(fm);
		this.fm = fm;
		this.mPager = mPager;
		this.photos = photosUrls;
		this.mContext = activity;

		// An empty list from the caller gets the null entry appended in place.
		if (photosUrls != null) {
			if (photosUrls.size() == 0) {
				photos.add(null);
			}
			mCount = photosUrls.size();
		} else {
			photos = new ArrayList<String>();
			photos.add(null);
			mCount = 1;
		}

		fragments = new ArrayList<MatchCommentsImageZoomFragment>();
		for (int i = 0; i < photos.size(); i++) {
			MatchCommentsImageZoomFragment fragment = MatchCommentsImageZoomFragment.newInstance(mContext,
					photos.get(i), mPager);
			fragments.add(fragment);
		}

	}

	@Override
	public int getCount() {
		return mCount;
	}

	/**
	 * Each call builds a new fragment from the URL at that position.
	 */
	@Override
	public MatchCommentsImageZoomFragment getItem(int arg0) {
		return MatchCommentsImageZoomFragment.newInstance(mContext, photos.get(arg0), mPager);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return null;
	}

	/**
	 * Only changes the stored count; the pager sees it once notifyDataSetChanged is called.
	 */
	public void setCount(int count) {
		mCount = count;

	}

}
