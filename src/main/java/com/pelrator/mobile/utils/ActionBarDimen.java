package com.pelrator.mobile.utils;

import android.content.Context;
import android.util.TypedValue;

import com.pelrator.mobile.R;

/**
 * Medidas de la action bar del tema, para colocar cabeceras y el icono animado.
 */
public class ActionBarDimen {

	/**
	 * Margen del icono de la action bar respecto a su borde izquierdo y superior, en dp.
	 */
	private static final int MARGEN_ICONO = 8;

	/**
	 * Altura de la action bar en px: actionBarSize de ActionBarSherlock o del sistema, o 48dp si el
	 * tema no tiene ninguno.
	 */
	public static int getABSize(Context context) {
		TypedValue tv = new TypedValue();
		// The ActionBarSherlock attribute is tried first, then the platform one.
		if (context.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)
				|| context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
			return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
		}
		// 48dp in px, for example 72 px at density 1.5.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
	}

	/**
	 * Medidas del icono de la action bar en dp: 1 su lado, 2 su izquierda, 3 su parte de arriba;
	 * cualquier otro valor da la altura de la barra.
	 */
	public static int getABIconDim(int dim, Context context) {
		// The height converted back to dp and rounded, for example 96 px at density 2.0 gives 48
		// dp.
		int altura = Math.round(getABSize(context) / context.getResources().getDisplayMetrics().density);
		switch (dim) {
		case 1:
			// The bar height less the margin above and below, for example 48 - 2*8 = 32 dp.
			return altura - 2 * MARGEN_ICONO;
		case 2:
		case 3:
			return MARGEN_ICONO;
		default:
			return altura;
		}
	}
}
