// Stand-in for ActionBar-PullToRefresh (uk.co.senab.actionbarpulltorefresh), which Maven Central
// does not serve: own code with the library's names, only the members this app calls.
package uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock;

import android.content.Context;
import android.util.AttributeSet;

/** The PullToRefreshLayout for ActionBarSherlock activities, as layouts name it. */
public class PullToRefreshLayout extends uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout {

	public PullToRefreshLayout(Context context) {
		super(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
