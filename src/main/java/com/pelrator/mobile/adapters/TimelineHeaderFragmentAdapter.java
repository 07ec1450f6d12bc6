/*
 * Serves one TimelineHeaderFragment per match in matchList, passing the context, the match and
 * this adapter to newInstance.
 */
package com.pelrator.mobile.adapters;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.pelrator.mobile.activities.MainActivity;
import com.pelrator.mobile.fragments.TimelineHeaderFragment;
import com.pelrator.mobile.model.equipo.PartidoEquipoDTO;

import java.util.ArrayList;

public class TimelineHeaderFragmentAdapter extends FragmentStatePagerAdapter {
    protected ArrayList<PartidoEquipoDTO> matchList;
    private Context mContext;
    /**
     * Set from the initial list size. setMatchList does not change it, so a caller replacing the
     * list also calls setCount to keep positions within matchList.
     */
    private int mCount;

    public TimelineHeaderFragmentAdapter(FragmentManager fm, MainActivity activity, ArrayList<PartidoEquipoDTO> matches) {
        super(fm);
        this.matchList = matches;
        this.mContext = activity;
        this.mCount = matchList.size();

    }

    public ArrayList<PartidoEquipoDTO> getMatchList() {
        return matchList;
    }

    public void setMatchList(ArrayList<PartidoEquipoDTO> matchList) {
        this.matchList = matchList;
    }

    @Override
    public int getCount() {
        return this.mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    @Override
    public TimelineHeaderFragment getItem(int position) {
        Log.v("", "getitem");
        return TimelineHeaderFragment.newInstance(this.mContext, matchList.get(position), this);
    }

    @Override
    public int getItemPosition(Object object) {
        Log.v("", "getitemposition");
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
        // the pages reflect a changed matchList or count.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

}
