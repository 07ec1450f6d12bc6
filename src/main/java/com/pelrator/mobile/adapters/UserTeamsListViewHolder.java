/*
 * Holds one team row's views so recycled rows skip findViewById.
 */
package com.pelrator.mobile.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class UserTeamsListViewHolder {
	ImageView image;
    TextView title;
    TextView teamLeague;
}
