/*
 * Caches one country row's views in its tag for reuse.
 */
package com.pelrator.mobile.adapters.situacion;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class PaisesChildHolder {
	ImageView icon;
    TextView name;
    LinearLayout linear;
}
