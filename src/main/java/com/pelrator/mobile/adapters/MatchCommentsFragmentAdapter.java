/*
 * Feeds a pager with one MatchCommentsImageFragment per match photo, building each page from the
 * shared photos list and its index. setPhotos always leaves at least one page. An empty list is
 * padded with the random photo URL, or with an empty FotoDTO while a RandomPhotoAsyncTask is
 * started. A null list is replaced by a fresh one-item list.
 */
package com.pelrator.mobile.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.pelrator.mobile.activities.MatchActivity;
import com.pelrator.mobile.asynctask.foto.RandomPhotoAsyncTask;
import com.pelrator.mobile.fragments.MatchCommentsImageFragment;
import com.pelrator.mobile.model.foto.RandomPhotoType;
import com.pelrator.mobile.model.partido.FotoDTO;

import java.util.ArrayList;

public class MatchCommentsFragmentAdapter extends FragmentStatePagerAdapter {

    private Context mContext;
    private MatchActivity activity;
    /**
     * Page count, set from the photo list but replaceable through setCount.
     */
    private int mCount;
    protected ArrayList<FotoDTO> photos;
    private String randomFoto;

    public MatchCommentsFragmentAdapter(FragmentManager fm, MatchActivity activity,
                                        ArrayList<FotoDTO> photos, String randomFotoUrl) {
        super(fm);
        this.mContext = activity;
        this.activity = activity;
        this.randomFoto = randomFotoUrl;
        setPhotos(photos, randomFotoUrl);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public Fragment getItem(int arg0) {
        return MatchCommentsImageFragment.newInstance(mContext, photos, arg0);
    }

    /**
     * POSITION_NONE makes every notifyDataSetChanged, as in setCount, drop and recreate all pages.
     */
    @Override
    public int getItemPosition(Object object) {
        Log.v("", "getitemposition");
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * Returning null saves no page state, so pages are rebuilt rather than restored.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    public void setCount(int count) {
        mCount = count;
        notifyDataSetChanged();
    }

    public void setPhotos(ArrayList<FotoDTO> photos, String randomFotoUrl) {
        this.photos = photos;
        // A given list is kept as is, and padding an empty one appends to the caller's list
        // itself; setPhotos does not notify the pager.
        if (photos != null) {
            if (photos.size() == 0) {
                if (randomFotoUrl != null) {
                    FotoDTO dto = new FotoDTO();
                    dto.setUrl(randomFotoUrl);
                    photos.add(dto);
                } else {
                    photos.add(new FotoDTO());
                    new RandomPhotoAsyncTask(activity, RandomPhotoType.PARTIDO).execute();
                }
            }
            mCount = photos.size();
        } else {
            this.photos = new ArrayList<FotoDTO>();
            this.photos.add(new FotoDTO());
            mCount = 1;
        }

    }

}
