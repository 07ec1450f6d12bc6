// Stand-in for ActionBar-PullToRefresh (uk.co.senab.actionbarpulltorefresh), which Maven Central
// does not serve: own code with the library's names, only the members this app calls.
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

/** Told when a pull starts a refresh; view is the child that was pulled. */
public interface OnRefreshListener {
	void onRefreshStarted(View view);
}
