/*
 * Holds a list row's views plus a row type that only subclasses or same-package code can set.
 */
package com.pelrator.mobile.utils;

import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ViewHolder {
	public TextView  title, date,subtitle, userName;
	public ImageView category;
	protected int type;
	public  CircleImageView userImage;

	public int getType() {
		return type;
	}

}
