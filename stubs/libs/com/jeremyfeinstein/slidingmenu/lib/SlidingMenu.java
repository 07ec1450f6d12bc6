// Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib), which Maven Central does not
// serve: own code with the library's names, only the members this app calls.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu behind the activity's content: toggle() moves the content aside to show the menu at the
 * left, and back to hide it. The closed listeners run after the menu is hidden, on the next pass
 * of the main loop, as the real library calls them when its closing animation ends.
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int SLIDING_WINDOW = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	/** Called when the menu starts to close. */
	public interface OnCloseListener {
		void onClose();
	}

	/** Called once the menu is closed. */
	public interface OnClosedListener {
		void onClosed();
	}

	/** Called once the menu is closed, after OnClosedListener. */
	public interface OnClosedCustomListener {
		void onClosedCustom();
	}

	private final FrameLayout menu;
	private View content;
	private boolean showing;
	private Drawable shadow;
	private int shadowWidth;
	private OnCloseListener closeListener;
	private OnClosedListener closedListener;
	private OnClosedCustomListener closedCustomListener;

	public SlidingMenu(Context context) {
		super(context);
		menu = new FrameLayout(context);
		menu.setVisibility(INVISIBLE);
		addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Only the left menu exists here. */
	public void setMode(int mode) {
	}

	/** The menu opens by toggle() only; dragging is not followed. */
	public void setTouchModeAbove(int mode) {
	}

	/** The content keeps this much of the screen when the menu shows. */
	public void setBehindOffsetRes(int resId) {
		((LayoutParams) menu.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(resId);
		menu.requestLayout();
	}

	/** The fade applies while dragging, which the stand-in does not follow. */
	public void setFadeDegree(float degree) {
	}

	public void setShadowDrawable(int resId) {
		shadow = getResources().getDrawable(resId);
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	/** Takes the whole window's content (action bar included) and puts the menu beside it. */
	public void attachToActivity(Activity activity, int slideStyle) {
		// This stub ignores slideStyle and always moves the whole window. The real library can
		// also move only the content below the action bar.
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		content = decor.getChildAt(0);
		decor.removeView(content);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutRes) {
		menu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, menu, true);
	}

	public void toggle() {
		showing = !showing;
		menu.setVisibility(showing ? VISIBLE : INVISIBLE);
		content.setTranslationX(showing ? menu.getWidth() : 0);
		invalidate();
		if (showing)
			return;
		if (closeListener != null)
			closeListener.onClose();
		post(new Runnable() {
			@Override
			public void run() {
				if (closedListener != null)
					closedListener.onClosed();
				if (closedCustomListener != null)
					closedCustomListener.onClosedCustom();
			}
		});
	}

	public void setOnCloseListener(OnCloseListener listener) {
		closeListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		closedListener = listener;
	}

	public void setOnClosedCustomListener(OnClosedCustomListener listener) {
		closedCustomListener = listener;
	}

	/** While the menu shows, a tap on the content beside it closes the menu. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return showing && ev.getX() >= menu.getWidth();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!onInterceptTouchEvent(ev))
			return false;
		if (ev.getActionMasked() == MotionEvent.ACTION_UP)
			toggle();
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (showing && shadow != null) {
			shadow.setBounds(menu.getWidth() - shadowWidth, 0, menu.getWidth(), getHeight());
			shadow.draw(canvas);
		}
	}
}
