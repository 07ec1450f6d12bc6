/*
 * Caches one league row's badge, name and background container for reuse.
 */
package com.pelrator.mobile.adapters.situacion;

import android.widget.LinearLayout;
import android.widget.TextView;

class LigasListViewHolder {
    TextView leagueImage;
    TextView name;
    LinearLayout linear;
}
