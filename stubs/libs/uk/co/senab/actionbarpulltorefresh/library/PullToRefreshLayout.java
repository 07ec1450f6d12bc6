// Stand-in for ActionBar-PullToRefresh (uk.co.senab.actionbarpulltorefresh), which Maven Central
// does not serve: own code with the library's names, only the members this app calls.
package uk.co.senab.actionbarpulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.viewdelegates.ViewDelegate;

/**
 * A layout whose pullable children refresh when dragged down, from their top, further than the
 * options' scroll distance: the listener's onRefreshStarted runs once, and the layout stays
 * refreshing until setRefreshComplete(). The touches still reach the children.
 */
public class PullToRefreshLayout extends FrameLayout {

	private Options options;
	private OnRefreshListener listener;
	private Map<Class<?>, ViewDelegate> delegates;
	private boolean allChildrenArePullable;
	private boolean refreshing;
	private View pulled;
	private float startY;

	public PullToRefreshLayout(Context context) {
		super(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void setup(Options options, OnRefreshListener listener, Map<Class<?>, ViewDelegate> delegates,
			boolean allChildrenArePullable) {
		this.options = options;
		this.listener = listener;
		this.delegates = delegates;
		this.allChildrenArePullable = allChildrenArePullable;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void setRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Without allChildrenArePullable, no child is pullable in this stub. The real library
			// can also name pullable views one by one.
			pulled = allChildrenArePullable ? readyChildAt(ev.getX(), ev.getY()) : null;
			startY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (pulled != null && !refreshing && listener != null
					&& ev.getY() - startY > options.scrollDistance * getHeight()) {
				refreshing = true;
				listener.onRefreshStarted(pulled);
				pulled = null;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/** The visible child under the point, if it is at its top; else null. */
	private View readyChildAt(float x, float y) {
		for (int i = getChildCount() - 1; i >= 0; i--) {
			View child = getChildAt(i);
			if (child.getVisibility() != VISIBLE || x < child.getLeft() || x >= child.getRight()
					|| y < child.getTop() || y >= child.getBottom())
				continue;
			for (Map.Entry<Class<?>, ViewDelegate> entry : delegates.entrySet())
				if (entry.getKey().isInstance(child))
					return entry.getValue().isReadyForPull(child, x - child.getLeft(), y - child.getTop()) ? child : null;
			return child.canScrollVertically(-1) ? null : child;
		}
		return null;
	}
}
