/*
 * Keeps, for each list index, the largest top value reported so far, and can sum them.
 * getRelativeTop measures a view's top offset from its root view.
 */
package com.pelrator.mobile.utils;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ListElementsTopsManager 
{
	private List<Integer> tops;
	
    public ListElementsTopsManager()
    {
    	tops = new ArrayList<Integer>();
    }
    
    public static int getRelativeTop(View myView) 
    {
        // Recurses up the parents and adds each top; a view at top 10 inside a parent at top 30
        // under the root gives 40.
        if (myView.getParent() == myView.getRootView())
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent());
    }
    
    /**
     * Any index at or past the end appends at the end, not at that index. An existing entry is
     * only ever raised, so tops [50] after addTop(0, 30) stays [50].
     */
    public void addTop(int index, int top)
    {
    	if ( index >= tops.size() )
    	{
    		tops.add(top);
    	}
    	else
    	{
    		if( top > tops.get(index) )
    		{
    			tops.set(index, top);
    		}
    	}
    }
    
    public int getSizeTops()
    {
    	return tops.size();
    }
    
    public int getTops(int index)
    {
    	return tops.get(index).intValue();
    }
    
    public int getTotalTops()
    {
    	// Gives 0 when no tops were added.
    	int total = 0;
    	
    	for (int i = 0; i < tops.size(); i++)
    	{
			total += tops.get(i).intValue();
		}
    	
    	return total;
    }
}
