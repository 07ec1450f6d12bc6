package com.pelrator.mobile.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Boton plano: si el layout le da un color de fondo, lo pinta como un rectangulo de esquinas
 * redondeadas, sin sombra, que se oscurece al pulsarlo.
 */
public class FButton extends Button {

	public FButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only a plain colour background is replaced. Drawables and selectors set in the layout
		// are left as they are.
		if (getBackground() instanceof ColorDrawable) {
			int color = ((ColorDrawable) getBackground()).getColor();
			StateListDrawable fondo = new StateListDrawable();
			// The pressed state goes first, because the first matching entry is used and the empty
			// state set matches everything.
			fondo.addState(new int[] { android.R.attr.state_pressed }, plano(oscurecer(color)));
			fondo.addState(new int[] {}, plano(color));
			setBackground(fondo);
		}
	}

	private GradientDrawable plano(int color) {
		GradientDrawable forma = new GradientDrawable();
		forma.setColor(color);
		// This converts a 4dp radius to pixels.
		forma.setCornerRadius(4 * getResources().getDisplayMetrics().density);
		return forma;
	}

	/**
	 * Each channel is multiplied by 4/5 with integer division, so 200 becomes 160. Alpha is kept.
	 */
	private static int oscurecer(int color) {
		return Color.argb(Color.alpha(color), Color.red(color) * 4 / 5,
				Color.green(color) * 4 / 5, Color.blue(color) * 4 / 5);
	}
}
