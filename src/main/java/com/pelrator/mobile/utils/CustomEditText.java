package com.pelrator.mobile.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.pelrator.mobile.utils.DrawableClickListener.DrawablePosition;

/**
 * EditText que avisa cuando se toca uno de sus drawables compuestos (la lupa o la cruz del
 * buscador).
 */
public class CustomEditText extends EditText {

	private DrawableClickListener clickListener;

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawableClickListener(DrawableClickListener listener) {
		this.clickListener = listener;
	}

	/**
	 * Un toque que termina sobre un drawable se entrega al listener y se cancela para el texto.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (clickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
			DrawablePosition posicion = getPosicionDrawable(event.getX(), event.getY());
			if (posicion != null) {
				clickListener.onClick(posicion);
				// Turning the UP into a CANCEL lets EditText end the gesture without treating it
				// as a tap on the text.
				event.setAction(MotionEvent.ACTION_CANCEL);
			}
		}
		return super.onTouchEvent(event);
	}

	private DrawablePosition getPosicionDrawable(float x, float y) {
		// The array order is left, top, right, bottom. The touch zone is the compound padding
		// along that edge, and right is checked first, so in a corner it wins.
		Drawable[] drawables = getCompoundDrawables();
		if (drawables[2] != null && x >= getWidth() - getCompoundPaddingRight()) {
			return DrawablePosition.RIGHT;
		} else if (drawables[0] != null && x <= getCompoundPaddingLeft()) {
			return DrawablePosition.LEFT;
		} else if (drawables[1] != null && y <= getCompoundPaddingTop()) {
			return DrawablePosition.TOP;
		} else if (drawables[3] != null && y >= getHeight() - getCompoundPaddingBottom()) {
			return DrawablePosition.BOTTOM;
		}
		return null;
	}
}
