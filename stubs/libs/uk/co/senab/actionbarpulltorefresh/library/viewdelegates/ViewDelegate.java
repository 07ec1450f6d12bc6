// Stand-in for ActionBar-PullToRefresh (uk.co.senab.actionbarpulltorefresh), which Maven Central
// does not serve: own code with the library's names, only the members this app calls.
package uk.co.senab.actionbarpulltorefresh.library.viewdelegates;

import android.view.View;

/** Says whether a pullable view is at its top, so that a pull down refreshes instead of scrolling. */
public interface ViewDelegate {
	boolean isReadyForPull(View view, float x, float y);
}
