// Stand-in for the Google Maps Android API (com.google.android.gms.maps), whose served versions are
// androidx-only: own code with the library's names, only the members this app calls.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** An image for a marker, made by BitmapDescriptorFactory. */
public class BitmapDescriptor {

	private final Bitmap bitmap;

	BitmapDescriptor(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** Stand-in only: the map draws this bitmap. */
	public Bitmap getBitmap() {
		return bitmap;
	}
}
