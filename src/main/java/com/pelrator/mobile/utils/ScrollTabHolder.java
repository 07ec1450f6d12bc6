/*
 * Contract for pages that share scroll positions: they are given a scroll height to adjust to or
 * start from, receive list scroll events tagged with a page position, and report their list
 * elements' height.
 */
package com.pelrator.mobile.utils;

import android.widget.AbsListView;

public interface ScrollTabHolder {
	
	public void adjustScroll(int scrollHeight);
	
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);
	
	public void initScroll(int scrollHeight);
	
	public int getListElementsHeight();
	
}
