/*
 * Caches a continent header's arrow and title in its tag for reuse.
 */
package com.pelrator.mobile.adapters.situacion;

import android.widget.ImageView;
import android.widget.TextView;

class PaisesGroupHolder {
    ImageView groupArrow;
    TextView name;
}
