/*
 * Caches one category row's views in the row tag for reuse.
 */
package com.pelrator.mobile.adapters.situacion;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CategoriasListViewHolder {
    ImageView icon;
    TextView name;
    LinearLayout linear;
}
