/*
 * Autocomplete text field with a clear zone at its right edge. Each constructor installs a touch
 * listener that empties the text when a finger lifts inside that zone and sets the clear flag. On
 * Froyo, dismissDropDown closes the suggestion list only after such a clear and resets the flag;
 * on other versions it closes normally. Filtering runs only when the adapter reports elements.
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
import com.pelrator.mobile.activities.ProfileActivity;
import com.pelrator.mobile.adapters.SearchAdapter;

public class CustomAutoCompleteTextView extends AutoCompleteTextView {

	private Rect rBounds;
	private Drawable dRight;

	Boolean clear = false;

	/**
	 * Loaded in the field initializer, so it exists before init runs. Only its intrinsic width is
	 * read, to size the clear zone.
	 */
	public Drawable imgClearButton = getResources().getDrawable(
			R.drawable.sl_ic_btn_editext_icon_left);

	private ProfileActivity activity;

	public CustomAutoCompleteTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {

		super(context, attrs);

		init();
	}

	public CustomAutoCompleteTextView(Context context) {

		super(context);

		init();
	}

	private void init() {
		OnTouchListener otl = new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				CustomAutoCompleteTextView autoComplete = CustomAutoCompleteTextView.this;
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// For example, a width of 400, right padding of 10 and a 48 px icon make any
					// lift with x above 342 clear the text.
					if (event.getX() > autoComplete.getWidth()
							- autoComplete.getPaddingRight()
							- autoComplete.imgClearButton
									.getIntrinsicWidth()) {

						autoComplete.setText("");
						autoComplete.clear = true;
					}
				}
				// Returning false still passes the event to the normal text handling, so cursor
				// placement and the dropdown keep working.
				return false;
			}
		};

		this.setOnTouchListener(otl);

	}

	@Override
	public void dismissDropDown() {
		CustomAutoCompleteTextView editTextCustom = CustomAutoCompleteTextView.this;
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
		if (getAdapter() != null
				&& ((SearchAdapter) this.getAdapter()).getElementsSize() != 0) {
			super.performFiltering(text, keyCode);
		}
	}

	public void setActivity(ProfileActivity activity) {
		this.activity = activity;
	}

}
