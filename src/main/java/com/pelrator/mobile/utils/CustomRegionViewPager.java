/*
 * ViewPager whose swiping can be turned off and on. It starts enabled, and setPagingEnabled
 * controls both touch handling and interception.
 */
package com.pelrator.mobile.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomRegionViewPager extends ViewPager {

	private boolean isPagingEnabled;

	public CustomRegionViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.isPagingEnabled = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When disabled, super is skipped, so the pager neither scrolls nor takes touches from its
		// children.
		return this.isPagingEnabled && super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return this.isPagingEnabled && super.onInterceptTouchEvent(event);
	}

	public void setPagingEnabled(boolean b) {
		this.isPagingEnabled = b;
	}

}
