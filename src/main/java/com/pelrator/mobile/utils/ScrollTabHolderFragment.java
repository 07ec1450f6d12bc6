/*
 * Base fragment for ScrollTabHolder pages that ignores scroll events and holds a settable holder.
 * Subclasses must supply adjustScroll, initScroll and getListElementsHeight.
 */
package com.pelrator.mobile.utils;

import android.widget.AbsListView;

import com.actionbarsherlock.app.SherlockFragment;

public abstract class ScrollTabHolderFragment extends SherlockFragment implements ScrollTabHolder {
	/**
	 * Null until setScrollTabHolder is called, so subclasses must check it before forwarding to
	 * it.
	 */
	protected ScrollTabHolder mScrollTabHolder;
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {}
	
	public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
		mScrollTabHolder = scrollTabHolder;
	}
}
