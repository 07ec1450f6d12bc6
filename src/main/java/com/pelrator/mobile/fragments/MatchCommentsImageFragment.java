/*
 * Shows one photo page: the entry at position in the list given to newInstance. It falls back to a
 * generic image when the list is null, the index is out of range or the URL is null. newInstance
 * sets the fields directly rather than through arguments, so an instance recreated by the system
 * through the no-arg constructor has null photos and position 0. A click reports the position to
 * MatchActivity; touches near the top are swallowed.
 */
package com.pelrator.mobile.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockFragment;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MatchActivity;
import com.pelrator.mobile.model.partido.FotoDTO;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MatchCommentsImageFragment extends SherlockFragment {
   
	private Context mContext;
    private ArrayList<FotoDTO> photos;
    private MatchCommentsImageFragment imageFragment = this;
    int position;
	
	/**
	 * The context parameter is not stored; only the photo list and index are kept.
	 */
	public static MatchCommentsImageFragment newInstance(Context context, ArrayList<FotoDTO> photos, int position) {
		MatchCommentsImageFragment f = new MatchCommentsImageFragment();
		f.photos = photos;
		f.position = position;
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

        view = inflater.inflate(R.layout.match_image_fragment, container, false);
        
        ImageView matchImage = (ImageView)view.findViewById(R.id.comment_match_image);

        // The index check guards against a position past the end of the list; the same drawable is
        // used as placeholder and error image.
        if(photos!=null && photos.size()>position && photos.get(position).getUrl()!=null){
        	Picasso.with(mContext).load(photos.get(position).getUrl()).fit().centerCrop().placeholder(R.drawable.generic_match_image).error(R.drawable.generic_match_image).into(matchImage);
        }else{
        	matchImage.setImageResource(R.drawable.generic_match_image);
        }
        
        // MatchActivity receives the index, not the photo.
        matchImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((MatchActivity)getActivity()).onClickPhotoMatch(position);
			}
		});
        
        
        // Touches in the top fifth of the image are consumed
        matchImage.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				Log.v("",v.getHeight()+"");
				Log.v("",event.getY()+"");
				// Returning true in the top 20% of the view stops the click listener from firing
				// there. For example, with a height of 500, any y up to 100 is consumed and lower
				// touches fall through to the click.
				if(v.getHeight() * 0.2 < event.getY())
					return false;
				else
					return true;
			}
		});
        
        return view;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
