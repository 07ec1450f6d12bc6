/*
 * Shows one photo full screen in a TouchImageView, loaded with centerInside so the whole image
 * fits. A null URL shows the generic match drawable instead. newInstance stores the URL and pager
 * directly in fields, not in arguments, so they are lost if the system recreates the fragment.
 */
package com.pelrator.mobile.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.pelrator.mobile.R;
import com.pelrator.mobile.utils.CustomSwipeViewPager;
import com.pelrator.mobile.utils.TouchImageView;
import com.squareup.picasso.Picasso;

public class MatchCommentsImageZoomFragment extends SherlockFragment{
   
	private Context mContext;
    private String photoUrl;
    private MatchCommentsImageZoomFragment imageFragment = this;
    private CustomSwipeViewPager mPager;
    private TouchImageView matchImage;
	
	/**
	 * The context parameter is not kept; mContext is set later in onCreate from the activity.
	 */
	public static MatchCommentsImageZoomFragment newInstance(Context context, String photoUrl, CustomSwipeViewPager mPager) {
		MatchCommentsImageZoomFragment f = new MatchCommentsImageZoomFragment();
		f.photoUrl = photoUrl;
		f.mPager = mPager;
        return f;
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }
	    
    @SuppressLint("NewApi")
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    	View view = null;
    	
        if (container == null) {
            return null;
        }

        view = inflater.inflate(R.layout.match_image_zoom_fragment, container, false);
        
        matchImage = (TouchImageView)view.findViewById(R.id.imageFullScreen);
        // Picasso's placeholder and error use the same generic drawable, so a failed load looks
        // the same as having no URL.
        if(photoUrl == null){
        	matchImage.setImageResource(R.drawable.generic_match_image);
        }else{
        	Picasso.with(mContext).load(photoUrl).fit().centerInside().placeholder(R.drawable.generic_match_image).error(R.drawable.generic_match_image).into(matchImage);
        }

        
        return view;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
