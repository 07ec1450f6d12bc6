// Stand-in for the Google Maps Android API (com.google.android.gms.maps), whose served versions are
// androidx-only: own code with the library's names, only the members this app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A camera move, made by CameraUpdateFactory. */
public class CameraUpdate {

	final LatLng target;
	final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
