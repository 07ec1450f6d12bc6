package com.pelrator.mobile.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Un Toast que cancela el anterior al mostrarse, asi solo queda en pantalla el ultimo mensaje.
 */
public class Boast {
	/**
	 * El ultimo mostrado; es el que se cancela al mostrar otro.
	 */
	private static Boast actual;

	private final Toast toast;

	private Boast(Toast toast) {
		this.toast = toast;
	}

	public static Boast makeText(Context context, String text, int duration) {
		return new Boast(Toast.makeText(context, text, duration));
	}

	public void show() {
		// actual is static, so a message from any screen cancels the previous one. It is null only
		// before the first show.
		if (actual != null) {
			actual.toast.cancel();
		}
		actual = this;
		toast.show();
	}
}
