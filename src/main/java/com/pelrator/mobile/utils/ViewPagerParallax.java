package com.pelrator.mobile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager con una imagen de fondo que se desplaza mas despacio que las paginas: al pasar de la
 * primera a la ultima pagina el fondo recorre todo su ancho.
 */
public class ViewPagerParallax extends ViewPager {

	private Bitmap fondo;
	private int max_pages = 1;
	private boolean pagingEnabled = true;

	public ViewPagerParallax(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Decodifica el recurso de imagen resId como fondo.
	 */
	public void setBackgroundAsset(int resId) {
		fondo = BitmapFactory.decodeResource(getResources(), resId);
		invalidate();
	}

	public void setPagingEnabled(boolean enabled) {
		this.pagingEnabled = enabled;
	}

	/**
	 * Numero de paginas sobre el que se reparte el ancho del fondo.
	 */
	public void set_max_pages(int max_pages) {
		this.max_pages = max_pages;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (fondo != null && getWidth() > 0) {
			// El fondo cubre la vista entera; lo que sobra de ancho se recorre con el scroll.
			float escala = Math.max((float) getHeight() / fondo.getHeight(), (float) getWidth() / fondo.getWidth());
			float sobrante = fondo.getWidth() * escala - getWidth();
			// The value is 0 on the first page and 1 on the last, and it is clamped beyond that.
			// With one page the background never moves.
			float recorrido = max_pages > 1 ? Math.min(1f, (float) getScrollX() / ((max_pages - 1) * getWidth())) : 0f;
			canvas.save();
			// Adding getScrollX cancels the canvas's own scroll, so the background stays with the
			// view and slides only by its share of sobrante.
			canvas.translate(getScrollX() - sobrante * recorrido, 0);
			canvas.scale(escala, escala);
			canvas.drawBitmap(fondo, 0, 0, null);
			canvas.restore();
		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When paging is disabled, swipes are neither handled nor intercepted, so touches still
		// reach the pages' children.
		return pagingEnabled && super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return pagingEnabled && super.onInterceptTouchEvent(event);
	}
}
