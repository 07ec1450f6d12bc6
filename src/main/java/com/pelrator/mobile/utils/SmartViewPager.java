package com.pelrator.mobile.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A ViewPager that swallows touch streams that look like drags. This keeps small taps or vertical
 * moves from switching pages by mistake.
 */
public class SmartViewPager extends ViewPager {
	private GestureDetector mGestureDetector;
	private boolean mIsLockOnHorizontalAxis = false;
	
	/**
	 * In order to avoid switching fragments by mistake
	 * we check:
	 * 1- If the move stays within a small distance of the last position
	 * 2- Check how many times we already invoke the dispatch touch function
	 */

	private int clickCounter = 0;
	private Boolean isActionMove = false;
	private float lastx = 0;
	private float lasty = 0;

	public SmartViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.v("","lastcustomSmartViewPager" + getId());
         // The scroll counts as horizontal when |dx| is more than twice |dy|. For example, dx=10
         // and dy=4 gives 20 > 4, which locks the horizontal axis.
         mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
             @Override
             public boolean onScroll(MotionEvent e1, MotionEvent e2,float distanceX, float distanceY) {
                 return (Math.abs(distanceX)*2 > Math.abs(distanceY));
             }
         } );
	}
	
	/*
	 * Overridden to help with the conflict between the viewpager and other views.
	 */
	@Override
    public boolean dispatchTouchEvent (MotionEvent ev){
		isActionMove = true;
		boolean result;
		// onTouchEvent is fed every event before the filter below, so the gesture lock and the
		// parent-intercept request always see the whole stream.
		onTouchEvent(ev);
		 if (ev.getAction() == MotionEvent.ACTION_MOVE){
			 // A move of more than 6 px on either axis since the last event stops forwarding for
			 // the rest of the gesture.
			 if( Math.abs(lastx-ev.getX())>6 || Math.abs(lasty-ev.getY())>6 ){
				 isActionMove = false;
			 }
			 clickCounter++;
		 }
		 lastx = ev.getX();
		 lasty = ev.getY();
		// Only up to 3 move events within the 6 px jitter are forwarded. After that, every event
		// is swallowed until ACTION_UP resets the counter.
		if ( clickCounter  < 4 && isActionMove){//click counter consider how many interceptions has ever been
			if(ev.getAction() == MotionEvent.ACTION_UP){
				clickCounter = 0;
			}
			result = super.dispatchTouchEvent(ev);	
		}else{
			if(ev.getAction() == MotionEvent.ACTION_UP){
				clickCounter = 0;
				isActionMove = false;
			}else{
				clickCounter ++;
			}
			result = true;
		}
	
        return result;
    }

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mIsLockOnHorizontalAxis) {
			mIsLockOnHorizontalAxis = mGestureDetector.onTouchEvent(ev);
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			mIsLockOnHorizontalAxis = false;
		}
		// Stops parent views from stealing the gesture once the pager has seen it.
		this.getParent().requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(ev);
	}
	
}
