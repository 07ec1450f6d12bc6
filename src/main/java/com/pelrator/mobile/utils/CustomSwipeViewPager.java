/*
 * ViewPager with switchable swiping that lets a TouchImageView child pan horizontally before the
 * pager turns the page. Disabling it skips both touch handling and interception.
 */
package com.pelrator.mobile.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomSwipeViewPager extends ViewPager {

	private Boolean enabled = true;

	public CustomSwipeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * For a TouchImageView, the pager asks the image's own canScrollHorizontallyFroyo, negating dx
	 * the way ViewPager's default check does. A true answer keeps the drag in the image. Any other
	 * view gets the normal check.
	 */
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if (v instanceof TouchImageView) {
			return ((TouchImageView) v).canScrollHorizontallyFroyo(-dx);
		} else {
			return super.canScroll(v, checkV, dx, x, y);
		}
	}// fin de metodo canScroll

	public CustomSwipeViewPager(Context context) {
		super(context);
	}

	public boolean getPagingEnabled() {
		return enabled;
	}

	public void setPagingEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return enabled && super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return enabled && super.onInterceptTouchEvent(event);
	}

}
