package com.pelrator.mobile.utils;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

/**
 * Color de texto con transparencia variable, para desvanecer el titulo de la action bar al
 * hacer scroll.
 */
public class AlphaForegroundColorSpan extends ForegroundColorSpan {

	/**
	 * Only the RGB of the span's colour is kept, and its own alpha is replaced rather than
	 * multiplied.
	 */
	private float alpha = 1f;

	public AlphaForegroundColorSpan(int color) {
		super(color);
	}

	/**
	 * alpha entre 0 (invisible) y 1 (opaco); se aplica la proxima vez que se pinte el texto.
	 */
	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		int color = getForegroundColor();
		// The cast truncates, so alpha 0.5 gives (int) 127.5 = 127.
		ds.setColor(Color.argb((int) (alpha * 255), Color.red(color), Color.green(color), Color.blue(color)));
	}
}
