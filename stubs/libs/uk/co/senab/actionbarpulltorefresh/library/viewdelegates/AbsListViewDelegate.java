// Stand-in for ActionBar-PullToRefresh (uk.co.senab.actionbarpulltorefresh), which Maven Central
// does not serve: own code with the library's names, only the members this app calls.
package uk.co.senab.actionbarpulltorefresh.library.viewdelegates;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * Ready when the list shows its first item from the top. A view that wraps a list (a
 * StickyListHeadersListView) is asked through the list among its children.
 */
public class AbsListViewDelegate implements ViewDelegate {

	@Override
	public boolean isReadyForPull(View view, float x, float y) {
		if (view instanceof AbsListView) {
			AbsListView list = (AbsListView) view;
			return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0
					&& list.getChildAt(0).getTop() >= list.getPaddingTop());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				if (group.getChildAt(i) instanceof AbsListView)
					return isReadyForPull(group.getChildAt(i), x, y);
		}
		return !view.canScrollVertically(-1);
	}
}
