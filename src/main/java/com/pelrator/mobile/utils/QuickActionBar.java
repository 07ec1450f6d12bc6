package com.pelrator.mobile.utils;

import android.widget.PopupWindow;

/**
 * Barra emergente de acciones rapidas sobre una vista.
 */
public class QuickActionBar extends PopupWindow {
}
