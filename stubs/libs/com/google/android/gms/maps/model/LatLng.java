// Stand-in for the Google Maps Android API (com.google.android.gms.maps), whose served versions are
// androidx-only: own code with the library's names, only the members this app calls.
package com.google.android.gms.maps.model;

/** A point in degrees. */
public class LatLng {

	public final double latitude;
	public final double longitude;

	/**
	 * The values are stored as given in this stub, while the real LatLng clamps latitude and wraps
	 * longitude.
	 */
	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
