// Stand-in for the Google Maps Android API (com.google.android.gms.maps), whose served versions are
// androidx-only: own code with the library's names, only the members this app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Makes CameraUpdates. */
public class CameraUpdateFactory {

	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new CameraUpdate(latLng, zoom);
	}
}
