package com.pelrator.mobile.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
	private int childId = -1;
	private int iniLocation;
	/**
	 * Sentinel meaning the inner pager's starting screen position is not yet recorded.
	 */
	private static int INI_LOC = -100000;
	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		iniLocation = INI_LOC;

	}

	public int getChildId() {
		return childId;
	}

	public void setChildId(int childId) {
		// The child id can only be set once; later calls are ignored.
		if (this.childId==-1) {
			this.childId = childId;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (childId > 0) {
			// Encontrar Id de Viewpager secundario
			ViewPager pager = (ViewPager) findViewById(this.childId);
			if (pager != null) {
				// Coordenadas
				int loc[] = new int[2];
				// Obtener coordenadas de viewpager secundario
				pager.getLocationOnScreen(loc);
				// Analisar si es la posición inicial
				if (this.iniLocation == INI_LOC) {
					// The first screen y of the inner pager is kept so later scroll offsets can be
					// subtracted from its height.
					iniLocation = loc[1];
				}
				/*
				 * Si el toque cae dentro de la altura visible del viewPager
				 * interno y este esta alineado al borde izquierdo, el control
				 * queda totalmente en el viewPager interno (interno cambia y
				 * externo no).
				 */
				if (pager.getMeasuredHeight() - (iniLocation - loc[1]) > event
						.getY()
						&& loc[0] == 0) {
					pager.requestDisallowInterceptTouchEvent(true);
					// The parent still sees the event to keep its gesture state, but returning
					// false leaves the touch with the inner pager.
					super.onInterceptTouchEvent(event);
					return false;
				}
			}
		}
		return super.onInterceptTouchEvent(event);
	}
}
