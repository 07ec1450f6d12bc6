/*
 * League search field that clears its text when a touch ends over the icon area at its right edge,
 * and records that in the clear flag. On Froyo the suggestion list closes only right after such a
 * clear, and dismissDropDown resets the flag. Other versions close it as usual. Filtering is
 * skipped while the adapter is missing or empty.
 */
package com.pelrator.mobile.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.situacion.SeleccionActivity;
import com.pelrator.mobile.adapters.situacion.SearchLeagueAdapter;

public class CustomAutoCompleteTextViewLigas extends AutoCompleteTextView {

	private Rect rBounds;
	private Drawable dRight;

	Boolean clear = false;

	/**
	 * Its intrinsic width alone sets how wide the clear zone is. It is ready before init because
	 * field initializers run after super.
	 */
	public Drawable imgClearButton = getResources().getDrawable(
			R.drawable.sl_ic_btn_editext_icon_left);

	private SeleccionActivity activity;

	public CustomAutoCompleteTextViewLigas(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CustomAutoCompleteTextViewLigas(Context context, AttributeSet attrs) {

		super(context, attrs);

		init();
	}

	public CustomAutoCompleteTextViewLigas(Context context) {

		super(context);

		init();
	}

	private void init() {
		OnTouchListener otl = new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				CustomAutoCompleteTextViewLigas autoComplete = CustomAutoCompleteTextViewLigas.this;
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// The zone is the last icon-width strip inside the right padding, measured
					// from the view's left edge.
					if (event.getX() > autoComplete.getWidth()
							- autoComplete.getPaddingRight()
							- autoComplete.imgClearButton
									.getIntrinsicWidth()) {

						autoComplete.setText("");
						autoComplete.clear = true;
					}
				}
				// The touch is never consumed, so text editing still sees it.
				return false;
			}
		};

		this.setOnTouchListener(otl);

	}

	@Override
	public void dismissDropDown() {
		CustomAutoCompleteTextViewLigas editTextCustom = CustomAutoCompleteTextViewLigas.this;
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO) {
			if (editTextCustom.clear) {
				editTextCustom.clear = false;

				super.dismissDropDown();
			}
		} else {
			super.dismissDropDown();
		}
	}

	@Override
	protected void performFiltering(CharSequence text, int keyCode) {
		// The adapter must be a SearchLeagueAdapter, or this cast throws.
		if (getAdapter() != null
				&& ((SearchLeagueAdapter) this.getAdapter()).getElementsSize() != 0) {
			super.performFiltering(text, keyCode);
		}
	}

	public void setActivity(SeleccionActivity activity) {
		this.activity = activity;
	}

}
