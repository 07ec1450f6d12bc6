// Stand-in for ActionBar-PullToRefresh (uk.co.senab.actionbarpulltorefresh), which Maven Central
// does not serve: own code with the library's names, only the members this app calls.
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.viewdelegates.ViewDelegate;

/**
 * Entry point: from(activity) gives a SetupWizard that collects the options, the listener and the
 * view delegates, and setup(layout) hands them to the PullToRefreshLayout.
 */
public class ActionBarPullToRefresh {

	public static SetupWizard from(Activity activity) {
		// This stub ignores the activity. The real library uses it to show its progress header
		// over the action bar.
		return new SetupWizard();
	}

	/** Collects the settings for one PullToRefreshLayout. */
	public static class SetupWizard {
		private Options options = Options.create().build();
		private boolean allChildrenArePullable;
		private OnRefreshListener listener;
		private final Map<Class<?>, ViewDelegate> delegates = new LinkedHashMap<Class<?>, ViewDelegate>();

		public SetupWizard options(Options options) {
			this.options = options;
			return this;
		}

		public SetupWizard allChildrenArePullable() {
			allChildrenArePullable = true;
			return this;
		}

		public SetupWizard listener(OnRefreshListener listener) {
			this.listener = listener;
			return this;
		}

		/** Children that are instances of viewClass ask delegate whether they are at their top. */
		public SetupWizard useViewDelegate(Class<?> viewClass, ViewDelegate delegate) {
			delegates.put(viewClass, delegate);
			return this;
		}

		public void setup(PullToRefreshLayout layout) {
			layout.setup(options, listener, delegates, allChildrenArePullable);
		}
	}
}
