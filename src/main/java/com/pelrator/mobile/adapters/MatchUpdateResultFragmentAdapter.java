/*
 * Supplies a three-page pager with yesterday, today and tomorrow tabs, each a
 * MatchUpdateResultFragment, titled from string resources in that order. The fragments are built
 * up front, and getItem hands them out by position. instantiateItem replaces each stored reference
 * with whatever the FragmentPagerAdapter returns for that position, so the public getters expose
 * the fragment the pager actually holds.
 */
package com.pelrator.mobile.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MatchUpdateResultActivity;
import com.pelrator.mobile.fragments.MatchUpdateResultFragment;

public class MatchUpdateResultFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Placeholders that the constructor replaces; the array's length of 3 is the page count.
     */
    private   String[]         titles               = { "", "", "" };
    private   MatchUpdateResultFragment       matchUpdateResultYesterdayFragment;
    private   MatchUpdateResultFragment       matchUpdateResultTodayFragment;
    private   MatchUpdateResultFragment       matchUpdateResultTomorrowFragment;
    
    public MatchUpdateResultFragmentAdapter(FragmentManager fm, MatchUpdateResultActivity context) {
        super(fm);
        titles[0] = context.getString(R.string.yesterday);
        titles[1] = context.getString(R.string.today);
        titles[2] = context.getString(R.string.tomorrow);
        // The fragments are created here; instantiateItem swaps in any instances the pager
        // restores, so the getters below return the same instances the pager shows.
        matchUpdateResultYesterdayFragment = new MatchUpdateResultFragment();
        matchUpdateResultTodayFragment = new MatchUpdateResultFragment();
        matchUpdateResultTomorrowFragment = new MatchUpdateResultFragment();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0-2 return null; with getCount at 3, the pager does not ask for them.
        Fragment fragment = null;
        switch (position) {
        case 0:
            fragment = matchUpdateResultYesterdayFragment;
            break;
        case 1:
            fragment = matchUpdateResultTodayFragment;
            break;
        case 2:
            fragment = matchUpdateResultTomorrowFragment;
            break;
        default:
            break;
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment the FragmentManager already holds, for example one
        // restored after recreation, rather than calling getItem.
        Object item = super.instantiateItem(container, position);
        switch (position) {
        case 0:
            matchUpdateResultYesterdayFragment = (MatchUpdateResultFragment) item;
            break;
        case 1:
            matchUpdateResultTodayFragment = (MatchUpdateResultFragment) item;
            break;
        case 2:
            matchUpdateResultTomorrowFragment = (MatchUpdateResultFragment) item;
            break;
        default:
            break;
        }
        return item;
    }

    public MatchUpdateResultFragment getMatchUpdateResultTodayFragment() {
        return matchUpdateResultTodayFragment;
    }

    public MatchUpdateResultFragment getMatchUpdateResultTomorrowFragment() {
        return matchUpdateResultTomorrowFragment;
    }

    public MatchUpdateResultFragment getMatchUpdateResultYesterdayFragment() {
        return matchUpdateResultYesterdayFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes titles directly, so a position outside 0-2 throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
