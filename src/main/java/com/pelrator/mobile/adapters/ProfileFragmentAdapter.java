/*
 * Feeds a swipe view of a profile with at most two pages: page 0 is a ProfileFragment for the
 * first photo entry, and page 1 is a ProfileDetailFragment with the karma and titles. The
 * constructor fixes the page count from whether a photo list was given, and setCount can change it
 * later.
 */
package com.pelrator.mobile.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelrator.mobile.activities.ProfileActivity;
import com.pelrator.mobile.fragments.ProfileDetailFragment;
import com.pelrator.mobile.fragments.ProfileFragment;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.List;

public class ProfileFragmentAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter{
	private int mCount;
	private Context mContext;
	protected List<String> galeriaFotos;
	private ProfileActivity profileActivity;
	private String karma;
	private String titleEntry;
	private String titleRank;

	public ProfileFragmentAdapter(FragmentManager fm,
			ProfileActivity profileActivity, Context mContext,
			List<String> galeriaFotos, String locationName, String karma,
			String titleRank, String titleEntry) {
		super(fm);
		this.mContext = mContext;
		this.profileActivity = profileActivity;
		// A null list gives zero pages. An empty list gets locationName added to the caller's own
		// list, so page 0 has an entry at index 0.
		if (galeriaFotos != null) {
			if (galeriaFotos.size() == 0) {
				galeriaFotos.add(locationName);
			}
			this.mCount = 2;
		} else {
			this.mCount = 0;
		}
		this.galeriaFotos = galeriaFotos;
		this.karma = karma;
		this.titleEntry = titleEntry;
		this.titleRank = titleRank;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment f = null;
		// Any position other than 0 or 1 returns null.
		switch (position) {
		case 0:
			f = ProfileFragment.newInstance(profileActivity,
					galeriaFotos.get(position), position);
			break;
		case 1:
			f = ProfileDetailFragment.newInstance(mContext, position, karma,
					titleRank, titleEntry);
			break;
		}
		return f;
	}
	

	@Override
	public int getCount() {
		return mCount;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// No page has a title.
		return null;
	}
	
	public void setCount(int count) {
        // Counts outside 1 to 10 are ignored, and counts above 2 are limited to the two pages.
        if(count > 0 && count <= 10) {
            mCount = Math.min(count, 2);
            notifyDataSetChanged();
        }
    }

	@Override
	public int getIconResId(int index) {
		return 2;
	}

}
